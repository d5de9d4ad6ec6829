/*
 * Drives the account screens under Robolectric against the shared shop server, and checks both
 * what each screen shows and what the server's data holds afterwards. signIn writes a server token
 * and a user record into file slots, creating a cloned customer for an unknown id. newCustomer
 * hands each test a fresh id, so no edit touches customer 1. Tests that need a failure swap a
 * route's handler for one that throws, then restore it in finally so later tests see the normal
 * route. row and text settle the main looper before reading a laid-out row; message finds the open
 * custom_popup dialog.
 */
package com.fenvirel.customer;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvirel.customer.util.ConstantAndFunctions;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account screens of the header's menu against the shop server: customer 1 (wallet credits
 * and reward points in the server's data) and customers of the tests' own for changes.
 */
public class AccountTest extends ShopTestBase {
    /**
     * Static and only ever increased, so every call to newCustomer in one run gets an id that no
     * earlier test used.
     */
    private static int nextCustomer = 700;

    /**
     * The application's files directory, passed to ConstantAndFunctions as the base of its
     * numbered slots.
     */
    private static String files() {
        return RuntimeEnvironment.getApplication().getFilesDir().toString();
    }

    /** Signs in as the app leaves it: the server's token in slot 1, the user's details in slot 3. */
    private static JsonObject signIn(String customerId) throws Exception {
        JsonObject customer = server.find("customers", "customer_id", customerId);
        // An unknown id becomes a deep copy of customer 1, so customer 1's own entry is left
        // unchanged. Last name and email are copied from it, while the id, first name and
        // telephone are overridden.
        if (customer == null) {
            customer = server.find("customers", "customer_id", "1").deepCopy();
            customer.addProperty("customer_id", customerId);
            customer.addProperty("firstname", "Amina");
            // The telephone embeds the id, so each cloned customer gets its own number.
            customer.addProperty("telephone", "0799" + customerId + "000");
            // The copy goes into the server's live data, so the routes find it and later
            // assertions can read the server's changes straight from the returned object.
            server.data.getAsJsonArray("customers").add(customer);
        }
        ConstantAndFunctions.writeToFile(files(), 1, server.issueToken(customerId));
        // The name is first and last name joined by a space. Gender and date of birth start empty,
        // which the first test relies on when its save is refused for lack of a date of birth.
        JSONObject user = new JSONObject().put("name", customer.get("firstname").getAsString() + " " + customer.get("lastname").getAsString())
                .put("firstName", customer.get("firstname").getAsString()).put("lastName", customer.get("lastname").getAsString())
                .put("email", customer.get("email").getAsString()).put("image", "").put("phoneNumber", customer.get("telephone").getAsString())
                .put("customerId", customerId).put("gender", "").put("dob", "").put("reward", "0");
        ConstantAndFunctions.writeToFile(files(), 3, user.toString());
        return customer;
    }

    private static JsonObject newCustomer() throws Exception {
        return signIn(String.valueOf(nextCustomer++));
    }

    /** The message dialog (custom_popup) on screen, or null. */
    private static Dialog message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // tvNoList marks the custom_popup layout, so other dialogs, such as the date picker, yield
        // null; a dismissed popup yields null too.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tvNoList) != null ? dialog : null;
    }

    /** Lets the screen lay out its lists. */
    private static void settle() {
        // Runs the main looper for 100 ms of simulated time, so posted work and short delays such
        // as layout passes have finished.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** The laid out row at the position. */
    private static View row(RecyclerView list, int position) {
        settle();
        // The position must be laid out after settling. Otherwise findViewHolderForAdapterPosition
        // returns null and the call throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void editedFirstNameIsSavedOnTheServerAndShownAgain() throws Exception {
        JsonObject customer = newCustomer();
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        assertEquals("Amina", account.firstNameField.getText().toString());
        account.findViewById(R.id.ivEdit2).performClick();
        assertTrue(account.firstNameField.isEnabled());
        account.firstNameField.setText("Zawadi");
        account.femaleButton.setChecked(true);

        // without a date of birth the server refuses and the screen shows its message
        account.saveButton.performClick();
        waitFor(() -> message() != null);
        assertEquals("Please select date of birth", ((TextView) message().findViewById(R.id.tvNoList)).getText().toString());
        message().findViewById(R.id.btnAdd).performClick();
        // The server's copy of the customer still holds the old first name, which shows that the
        // refused save changed nothing.
        assertEquals("Amina", customer.get("firstname").getAsString());

        account.findViewById(R.id.ivEdit7).performClick();
        settle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so 4 is May. The screen then shows day/month/year without
        // padding, as 12/5/1990.
        picker.updateDate(1990, 4, 12);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("12/5/1990", account.dateOfBirthView.getText().toString());
        account.saveButton.performClick();
        // A successful save finishes the screen, so waiting for isFinishing waits for the server's
        // answer.
        waitFor(account::isFinishing);
        assertEquals("Zawadi", customer.get("firstname").getAsString());
        assertEquals("12/5/1990", customer.get("dob").getAsString());

        // A fresh screen reads the profile again, which shows that both the name and the female
        // gender came back from the server.
        MyAccountActivity again = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        assertEquals("Zawadi", again.firstNameField.getText().toString());
        assertTrue(again.femaleButton.isChecked());
    }

    @Test
    public void changedPhoneNumberIsVerifiedWithTheCodeSentToIt() throws Exception {
        JsonObject customer = newCustomer();
        // Uses a different prefix from signIn's, so the number really changes. The id keeps it
        // unique across tests.
        String phone = "0788" + customer.get("customer_id").getAsString() + "000";
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        account.findViewById(R.id.ivEdit4).performClick();
        account.phoneField.setText(phone);
        // no gender chosen, as LoginAuto leaves the profile after a number change
        account.saveButton.performClick();
        // A changed number makes the save start an activity for a result rather than finish the
        // screen.
        waitFor(() -> shadowOf(account).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(account).getNextStartedActivityForResult();
        LoginAuto verify = Robolectric.buildActivity(LoginAuto.class, started.intent).setup().get();
        ((EditText) verify.findViewById(R.id.etpOTP)).setText(shopserver.AuthRoutes.lastCode(server, phone));
        verify.findViewById(R.id.btnDone).performClick();
        waitFor(verify::isFinishing);
        // The server stores the new number once the verification screen has finished.
        assertEquals(phone, customer.get("telephone").getAsString());
        // Returning the verification screen's result to the account screen is what finishes the
        // account screen.
        shadowOf(account).receiveResult(started.intent, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        assertTrue(account.isFinishing());
    }

    @Test
    public void walletShowsBalanceAndHistory() throws Exception {
        signIn("1");
        MyCashActivity cash = Robolectric.buildActivity(MyCashActivity.class).setup().get();
        waitFor(() -> cash.cashList.size() == 3);
        // 375 and the three wallet entries are customer 1's values in the server's data.
        assertEquals("375", cash.rewardPointsView.getText().toString());
        assertEquals(View.VISIBLE, cash.cashierLayout.getVisibility());
        assertEquals("Paid for order #1005", text(cash.recyclerView, 0, R.id.tvReadBelow));
        TextView amount = row(cash.recyclerView, 0).findViewById(R.id.tvAmount);
        // The amount is split over two views: the whole part with its sign, shown red for a debit,
        // and the decimals in tvDecimals.
        assertEquals("-150", amount.getText().toString());
        assertEquals(cash.getResources().getColor(R.color.red), amount.getCurrentTextColor());
        assertEquals(".50", text(cash.recyclerView, 0, R.id.tvDecimals));
        assertEquals("Welcome bonus", cash.cashList.get(2).getHeading());
    }

    @Test
    public void walletShownAgainListsEachRowOnceAndAFailedLaterPageHidesTheBar() throws Exception {
        // Building the controller does not create the activity, so calling signIn before setup()
        // is enough.
        org.robolectric.android.controller.ActivityController<MyCashActivity> controller = Robolectric.buildActivity(MyCashActivity.class);
        signIn("1");
        MyCashActivity cash = controller.setup().get();
        waitFor(() -> cash.cashList.size() == 3);
        // Clearing the points text gives the wait a signal that the reload on resume has finished.
        // The size check after it shows that reloading replaces the list rather than appending to
        // it.
        cash.rewardPointsView.setText("");
        controller.pause().resume();
        waitFor(() -> cash.rewardPointsView.length() > 0);
        assertEquals(3, cash.cashList.size());

        JsonObject customer = newCustomer();
        // Ten copies of the first credit, each given this customer's id element, fill exactly the
        // first page, so scrolling to the end asks for a second page.
        for (int i = 0; i < 10; i++) {
            JsonObject credit = server.data.getAsJsonArray("credits").get(0).getAsJsonObject().deepCopy();
            credit.add("customer_id", customer.get("customer_id"));
            server.data.getAsJsonArray("credits").add(credit);
        }
        MyCashActivity more = Robolectric.buildActivity(MyCashActivity.class).setup().get();
        waitFor(() -> more.cashList.size() == 10);
        ShopServer.Route old = server.route("/api/customer/account/userCash");
        // Every later wallet request fails, so the second page meets an error.
        server.on("/api/customer/account/userCash", c -> { throw new RuntimeException("down"); });
        try {
            settle();
            more.recyclerView.scrollToPosition(9);
            settle();
            // The progress bar shows while the second page is requested and hides once the failure
            // comes back.
            assertTrue(more.progressBar.isShown());
            waitFor(() -> !more.progressBar.isShown());
        } finally {
            server.on("/api/customer/account/userCash", old);
        }
    }

    @Test
    public void rewardPageLostToTheNetworkIsAskedForAgain() throws Exception {
        signIn("1");
        MyRewardPoints rewards = Robolectric.buildActivity(MyRewardPoints.class).setup().get();
        // The first page holds 10 entries. Failing the route after that point means only later
        // pages fail.
        waitFor(() -> rewards.rewards.size() == 10);
        ShopServer.Route old = server.route("/api/customer/account/userRewards");
        server.on("/api/customer/account/userRewards", c -> { throw new IOException("down"); });
        try {
            // The scroll is retried inside the wait because a request may still be running.
            // Position 10 is just past the ten loaded rows, where NoPaginate's extra row sits, and
            // btnRepeat shows that it is the error row.
            waitFor(() -> {
                settle();
                rewards.rewardsList.scrollToPosition(rewards.rewardsList.getAdapter().getItemCount() - 1);
                settle();
                RecyclerView.ViewHolder last = rewards.rewardsList.findViewHolderForAdapterPosition(10);
                return last != null && last.itemView.findViewById(ru.selritor.nopaginate.R.id.btnRepeat) != null;
            });
        } finally {
            // The route is restored before repeat is pressed, so the retried page succeeds. That
            // page brings the list to 12 entries.
            server.on("/api/customer/account/userRewards", old);
        }
        row(rewards.rewardsList, 10).findViewById(ru.selritor.nopaginate.R.id.btnRepeat).performClick();
        waitFor(() -> rewards.rewards.size() == 12);
    }

    @Test
    public void rewardPointsLoadPageByPageAsTheListEnds() throws Exception {
        JsonObject customer = signIn("1");
        // The expected length is counted from the server's data, so the test follows however many
        // rewards customer 1 has.
        int total = entries("rewards", customer).size();
        MyRewardPoints rewards = Robolectric.buildActivity(MyRewardPoints.class).setup().get();
        waitFor(() -> rewards.rewards.size() == 10);
        assertEquals(customer.get("user_rewards_available").getAsString(), rewards.rewardPointsText.getText().toString());
        for (int i = 0; i < 2; i++) {
            settle();
            // The last adapter position includes any extra row. Scrolling there brings the last
            // real item within the trigger threshold, and settling lets the requested page arrive.
            rewards.rewardsList.scrollToPosition(rewards.rewardsList.getAdapter().getItemCount() - 1);
            settle();
        }
        waitFor(() -> rewards.rewards.size() == total);
        // The last entry shown matches the server's last reward, so the pages arrive in order and
        // none is lost or doubled.
        assertEquals("Points for order #1001", rewards.rewards.get(total - 1).getDescription());
    }

    @Test
    public void helpTopicsOpenTheirAnswers() throws Exception {
        NeedHelpActivity help = Robolectric.buildActivity(NeedHelpActivity.class).setup().get();
        waitFor(() -> help.helpAdapter != null);
        // The five rows mix category headings and questions: heading at 0 and 3, question at 1.
        assertEquals(5, help.helpAdapter.getItemCount());
        assertEquals("Orders", text(help.helpRecyclerView, 0, R.id.tvCategoryheading));
        TextView question = row(help.helpRecyclerView, 1).findViewById(R.id.tvQuestion);
        View answer = row(help.helpRecyclerView, 1).findViewById(R.id.llShowAnswer);
        assertEquals("How do I track my order?", question.getText().toString());
        assertEquals(View.GONE, answer.getVisibility());
        row(help.helpRecyclerView, 1).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals("Open My Orders and pick the order.", text(help.helpRecyclerView, 1, R.id.tvAnswer));
        row(help.helpRecyclerView, 1).performClick();
        Animation collapse = answer.getAnimation();
        // The collapse animation is stepped to its start, middle and end by hand, and only its end
        // sets the answer to GONE.
        for (long time : new long[]{0, collapse.getDuration() / 2, collapse.getDuration()}) {
            collapse.getTransformation(time, new Transformation());
        }
        assertEquals(View.GONE, answer.getVisibility());
        row(help.helpRecyclerView, 1).performClick();
        // Expanding leaves the answer's height at WRAP_CONTENT rather than a measured pixel value.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, answer.getLayoutParams().height);
        RecyclerView.Adapter adapter = help.helpRecyclerView.getAdapter();
        // Binding row 1's holder with the data of position 2 shows that a reused holder does not
        // keep the answer expanded.
        adapter.onBindViewHolder(help.helpRecyclerView.getChildViewHolder(row(help.helpRecyclerView, 1)), 2);
        assertEquals(View.GONE, answer.getVisibility());
        assertEquals("Payments", text(help.helpRecyclerView, 3, R.id.tvCategoryheading));
    }

    @Test
    public void aboutUsAndPrivacyPolicyComeFromTheServer() throws Exception {
        // the welcome screen keeps the server's settings, among them the privacy policy link
        WelcomeScreen welcome = Robolectric.buildActivity(WelcomeScreen.class).setup().get();
        // Skipping ends the welcome screen, which starts the next screen once the settings have
        // been stored.
        welcome.findViewById(R.id.btn_skip).performClick();
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);

        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        waitFor(() -> about.mainLayout.getVisibility() == View.VISIBLE);
        assertEquals(server.data.get("about_us").getAsString(), about.aboutUsText.getText().toString());
        about.privacyPolicyText.performClick();
        PrivacyPolicy policy = next(about, PrivacyPolicy.class);
        assertEquals("Privacy Policy", policy.readBelowText.getText().toString());
        // The WebView loads the link from the server's settings unchanged.
        assertEquals(server.data.getAsJsonObject("settings").get("privacy_policy_link").getAsString(),
                shadowOf((android.webkit.WebView) policy.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** Fills the address form, picks the street through the place search and saves. */
    private static void saveAddress(AddAddressActivity form, String name, String flat, String place, String latLong) throws Exception {
        form.etName.setText(name);
        form.etFlatOfficeNumber.setText(flat);
        // One pixel inside the right edge is where the field opens the place search, as
        // streetFieldOpensThePlaceSearchFromItsIconOnly checks.
        tapStreet(form, form.etStreetAddres.getRight() - 1);
        searchPlace(form, place, latLong);
        form.btnAddAddress.performClick();
        closeDoneMessage(form);
    }

    private static void tapStreet(AddAddressActivity form, int x) {
        settle();
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_UP at x, with y = 1, is sent; the field opens the search on that event
        // alone when x is at its icon.
        form.etStreetAddres.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1, 0));
    }

    /** Closes the "Done" message that closes the form. */
    private static void closeDoneMessage(AddAddressActivity form) throws Exception {
        waitFor(() -> message() != null);
        assertEquals("Done", ((TextView) message().findViewById(R.id.tvReadBelow)).getText().toString());
        message().findViewById(R.id.btnAdd).performClick();
        // Closing the Done message also finishes the form.
        assertTrue(form.isFinishing());
    }

    /** The customer's entries in the server's list, in the order added. */
    private static List<JsonObject> entries(String name, JsonObject customer) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray(name)) {
            if (e.getAsJsonObject().get("customer_id").equals(customer.get("customer_id"))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static String defaultId(JsonObject customer) {
        // The customer's address_id marks the default address; a customer with no default gives
        // null.
        return customer.has("address_id") ? customer.get("address_id").getAsString() : null;
    }

    @Test
    public void addTwoAddressesMakeOneDefaultEditOneDeleteOne() throws Exception {
        JsonObject customer = newCustomer();
        MyAddressActivity mine = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        for (String[] address : new String[][]{{"Jane Doe", "Flat 4", "Green Court, Moi Avenue, Nairobi", "-1.2840,36.8200"},
                {"Jane Doe", "Office 12", "Kenya House, Koinange Street, Nairobi", "-1.2850,36.8190"}}) {
            mine.findViewById(R.id.llAddNewAddress).performClick();
            saveAddress(next(mine, AddAddressActivity.class), address[0], address[1], address[2], address[3]);
            // The newest of this customer's server entries is the one just saved, and its id must
            // become the default.
            String added = entries("addresses", customer).get(entries("addresses", customer).size() - 1).get("address_id").getAsString();
            waitFor(() -> added.equals(defaultId(customer)));
        }
        JsonObject first = entries("addresses", customer).get(0);
        // The form puts a title before the name. The building name is the part of the picked place
        // before its first comma, and the landmark keeps the whole place.
        assertEquals("Mr. Jane Doe", first.get("name").getAsString());
        assertEquals("Green Court", first.get("building_name").getAsString());
        assertEquals("Green Court, Moi Avenue, Nairobi", first.get("landmark").getAsString());
        assertEquals("Home", first.get("address_type").getAsString());

        // the default (last added) address is listed first; choosing the second makes it the default
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        waitFor(() -> AddressListActivity.deliveryAddressList.size() == 2);
        // The default address, which is the last one added, comes first in the list.
        assertEquals("Office 12", text(list.deliveryRecyclerView, 0, R.id.tvAddressLine2));
        // Clicking a row chooses it; deliveryHereText then asks the server to make the chosen
        // address the default.
        row(list.deliveryRecyclerView, 1).performClick();
        settle();
        list.deliveryHereText.performClick();
        waitFor(list::isFinishing);
        assertEquals(first.get("address_id").getAsString(), defaultId(customer));

        mine = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        // A final copy for the lambda, because mine is reassigned.
        MyAddressActivity screen = mine;
        waitFor(() -> screen.addresses.size() == 2);
        assertEquals("Flat 4", text(mine.addressList, 0, R.id.tvAddressLine2));
        // Choosing the row shows its edit and delete icons; without a choice the delete icon stays
        // GONE.
        row(mine.addressList, 0).performClick();
        row(mine.addressList, 0).findViewById(R.id.ivEdit).performClick();
        AddAddressActivity edit = next(mine, AddAddressActivity.class);
        assertEquals("Jane Doe", edit.etName.getText().toString());
        edit.etFlatOfficeNumber.setText("Flat 9");
        edit.btnAddAddress.performClick();
        closeDoneMessage(edit);
        assertEquals("Flat 9", first.get("flat_number").getAsString());
        // Editing only the flat number leaves the building name as it was stored.
        assertEquals("Green Court", first.get("building_name").getAsString());

        row(mine.addressList, 1).performClick();
        row(mine.addressList, 1).findViewById(R.id.ivDelete).performClick();
        waitFor(() -> entries("addresses", customer).size() == 1);
        // The edited first address is the one left, so delete removed the other row.
        assertEquals(first, entries("addresses", customer).get(0));
    }

    @Test
    public void addressWithSignsIsKeptWholeAndAFailedDefaultKeepsTheList() throws Exception {
        JsonObject customer = newCustomer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAddressActivity.class)
                .putExtra("status", "add").putExtra("streetEditable", "yes");
        saveAddress(Robolectric.buildActivity(AddAddressActivity.class, intent).setup().get(),
                "Jane & John", "Flat 4+5", "Rose & Thorn Court, Moi Avenue, Nairobi", "-1.2840,36.8200");
        JsonObject address = entries("addresses", customer).get(0);
        // The ampersand and plus sign reach the server intact in every field, including the
        // building name split from the place.
        assertEquals("Mr. Jane & John", address.get("name").getAsString());
        assertEquals("Flat 4+5", address.get("flat_number").getAsString());
        assertEquals("Rose & Thorn Court", address.get("building_name").getAsString());

        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        waitFor(() -> AddressListActivity.deliveryAddressList.size() == 1);
        row(list.deliveryRecyclerView, 0).performClick();
        ShopServer.Route old = server.route("/api/customer/address/makedefaultaddress");
        server.on("/api/customer/address/makedefaultaddress", c -> { throw new RuntimeException("down"); });
        try {
            list.deliveryHereText.performClick();
            // The toast text must match exactly, including the space before and after the "!".
            waitFor(() -> "Something went wrong ! ".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.on("/api/customer/address/makedefaultaddress", old);
        }
        // After a failed default change the list stays open, so the customer can try again.
        assertFalse(list.isFinishing());
    }

    @Test
    public void deletingTheChosenAddressChoosesNoOther() throws Exception {
        JsonObject customer = newCustomer();
        for (String id : new String[]{"9001", "9002"}) {
            JsonObject address = new JsonObject();
            // Placeholder values like name9001 are written straight into the server's data, so no
            // form is involved.
            for (String key : new String[]{"name", "address_type", "building_name", "flat_number", "landmark", "city", "city_id"}) {
                address.addProperty(key, key + id);
            }
            address.addProperty("address_id", id);
            address.add("customer_id", customer.get("customer_id"));
            server.data.getAsJsonArray("addresses").add(address);
        }
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        waitFor(() -> AddressListActivity.deliveryAddressList.size() == 2);
        row(list.deliveryRecyclerView, 0).performClick();
        row(list.deliveryRecyclerView, 0).findViewById(R.id.ivDelete).performClick();
        waitFor(() -> entries("addresses", customer).size() == 1);
        // After the chosen address is deleted, the remaining row is neither checked nor shows its
        // delete icon.
        assertFalse(((RadioButton) row(list.deliveryRecyclerView, 0).findViewById(R.id.IvSelectAddress)).isChecked());
        assertEquals(View.GONE, row(list.deliveryRecyclerView, 0).findViewById(R.id.ivDelete).getVisibility());
    }

    @Test
    public void addressFormWithoutNameShakesTheNameAndSendsNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAddressActivity.class)
                .putExtra("status", "add").putExtra("streetEditable", "yes");
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class, intent).setup().get();
        form.etFlatOfficeNumber.setText("Flat 4");
        form.btnAddAddress.performClick();
        // An animation on the name field is the shake. The closed progress dialog shows that no
        // request was sent.
        assertNotNull(form.etAddAddressName.getAnimation());
        assertFalse(form.progressDialog.isShowing());
    }

    @Test
    public void streetFieldOpensThePlaceSearchFromItsIconOnly() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAddressActivity.class)
                .putExtra("status", "add").putExtra("streetEditable", "yes");
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class, intent).setup().get();
        tapStreet(form, 1);
        assertNull(shadowOf(form).peekNextStartedActivityForResult());
        tapStreet(form, form.etStreetAddres.getRight() - 1);
        assertNotNull(shadowOf(form).peekNextStartedActivityForResult());
    }

    @Test
    public void eachMenuEntryOpensItsScreen() {
        AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        screen.findViewById(R.id.ivMenu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        Class<?>[] screens = {MyAccountActivity.class, MyAddressActivity.class, MyOrdersActivity.class, MyLists.class,
                MyCashActivity.class, MyRewardPoints.class, ReturnsActivity.class, NeedHelpActivity.class, AboutUsActivity.class};
        // The menu holds exactly these nine entries, in this order.
        assertEquals(screens.length, menu.getMenu().size());
        for (int i = 0; i < screens.length; i++) {
            menu.getMenu().performIdentifierAction(menu.getMenu().getItem(i).getItemId(), 0);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // screen that its own menu entry started.
            assertEquals(screens[i].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void walletAndRewardsSendSignedOutCustomersToSignIn() {
        // Deleting slot 1 removes the token, so the customer counts as signed out.
        ConstantAndFunctions.deleteToFile(files(), 1);
        for (Class<? extends MasterActivity> type : new Class[]{MyCashActivity.class, MyRewardPoints.class}) {
            MasterActivity screen = Robolectric.buildActivity(type).setup().get();
            Intent signIn = shadowOf(screen).getNextStartedActivity();
            // Both screens send the customer to LoginOTP with the status navigationDrawer and show
            // a toast, as soon as they are created.
            assertEquals(LoginOTP.class.getName(), signIn.getComponent().getClassName());
            assertEquals("navigationDrawer", signIn.getStringExtra("status"));
            assertEquals("Login First", ShadowToast.getTextOfLatestToast());
        }
    }
}
