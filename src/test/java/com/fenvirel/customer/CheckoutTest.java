/*
 * Walks a signed-in customer from the address and time-slot screen through payment to the thanks
 * page or the failed page, checking the screens and the test server's stored orders and cart.
 * Setup posts raw form requests with OkHttp, so every test begins with the same cart and the same
 * default address. Helpers build screens in the order the app opens them, and next() takes the
 * activity a click started. Several tests swap a server route for a failing or altered one and put
 * the old route back in finally, because the static server and its routes outlive a single test.
 */
package com.fenvirel.customer;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvirel.customer.model.remote.ShippingMethodResponse;
import com.fenvirel.customer.retrofit.GetDataService;
import com.fenvirel.customer.retrofit.RetrofitClientInstance;
import com.fenvirel.customer.util.ConstantAndFunctions;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Customer 1, signed in, with 3 bananas (99 each) of store 1 in the cart and a saved address,
 * checks out from AddressAndTimeSlot as the cart screen opens it.
 */
public class CheckoutTest extends ShopTestBase {

    @Before
    public void signedInWithCartAndAddress() throws IOException {
        // Set first, because the slot writes below use it as their folder.
        MasterActivity.savePath = RuntimeEnvironment.getApplication().getFilesDir().toString();
        String token = server.issueToken("1");
        // Customer 1's token goes in slot 1 and the profile in slot 3; the phone number in this
        // profile is the one the M-Pesa screen fills in.
        ConstantAndFunctions.writeToFile(MasterActivity.savePath, 1, token);
        ConstantAndFunctions.writeToFile(MasterActivity.savePath, 3, "{\"name\":\"Amina Otieno\",\"firstName\":\"Amina\",\"lastName\":\"Otieno\","
                + "\"email\":\"amina@mail.example\",\"image\":\"\",\"phoneNumber\":\"0722000111\",\"customerId\":\"1\",\"gender\":\"\",\"dob\":\"\"}");
        // the settings that the welcome screen keeps from the server
        JsonObject settings = server.data.getAsJsonObject("settings");
        // Copies the server's currency symbol and iPay mode into the preferences the screens read.
        RuntimeEnvironment.getApplication().getSharedPreferences("storeHomePref", 0).edit()
                .putString("cashSymbol", settings.get("left_symbol_currency").getAsString())
                .putString("iPay_payment_software_mode", settings.get("iPay_payment_software_mode").getAsString()).apply();
        // Emptying first matters because all tests share the server and an earlier test may have
        // left lines in customer 1's cart. Afterwards the cart holds exactly 3 × 1001.
        post(token, "/api/customer/cart/EmptyCart", "");
        post(token, "/api/customer/cart/cart", "product_id=1001&quantity=3");
        // Form bodies are sent as given, so values must already be URL-encoded, as in
        // "Moi+Avenue+20".
        JsonObject added = post(token, "/api/customer/address/address", "name_title=Ms&name=Amina&address_type=home"
                + "&address_street=Moi+Avenue+20&flat_number=4B&landmark=Market&zipcode=00100&latitude=-1.2833&longitude=36.8167");
        // The id from the add reply is made the default, which addressAndTimeSlot later sees as
        // "Moi Avenue 20".
        post(token, "/api/customer/address/makedefaultaddress", "address_id=" + added.getAsJsonObject("data").get("address_id").getAsString());
    }

    private static JsonObject post(String token, String path, String form) throws IOException {
        // Uses a plain OkHttpClient rather than the app's service, so these calls go straight to
        // the server paths without the app's client.
        Request request = new Request.Builder().url(server.url() + path).header("Authorization", "Bearer " + token)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form)).build();
        // try-with-resources closes each response once its body has been read and parsed.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    private static int cartQuantity() {
        JsonObject lines = server.data.getAsJsonObject("carts").getAsJsonObject("customer:1").getAsJsonObject("lines");
        // Gives 0 when the cart has no lines and otherwise the banana quantity; any other product
        // in the cart is ignored.
        return lines.size() == 0 ? 0 : lines.getAsJsonObject("1001").get("quantity").getAsInt();
    }

    private static JsonObject lastOrder() {
        JsonArray orders = server.data.getAsJsonArray("orders");
        // The newest order is the last element, so this reads the order the test just placed.
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** AddressAndTimeSlot once it shows the address and store 1's delivery row. */
    private static AddressAndTimeSlot addressAndTimeSlot() throws InterruptedException {
        // The extras hold the totals for 3 bananas: 297 = 3 × 99, and 63 = 3 × (120 − 99) saved.
        Intent intent = new Intent().putExtra("totalAmount", 297f).putExtra("totalSavings", 63).putExtra("totalCashback", "");
        AddressAndTimeSlot screen = Robolectric.buildActivity(AddressAndTimeSlot.class, intent).setup().get();
        RecyclerView modes = screen.findViewById(R.id.rvDeliveryMode);
        // One row only, because every product in the cart comes from store 1.
        waitFor(() -> modes.getChildCount() == 1);
        assertEquals("Moi Avenue 20", text(screen.findViewById(R.id.tvAddressLine1)));
        assertEquals("Green Basket Market", text(modes.getChildAt(0).findViewById(R.id.tvreturnDetailsStoreName)));
        return screen;
    }

    /** Picks store 1's first delivery date and its first slot, then goes on to payment. */
    private static PaymentOptionActivity payment() throws InterruptedException {
        AddressAndTimeSlot screen = addressAndTimeSlot();
        View row = ((RecyclerView) screen.findViewById(R.id.rvDeliveryMode)).getChildAt(0);
        // Opens the picker as a dialog, which is then the latest dialog.
        row.findViewById(R.id.ivEditTimeSlot).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView times = picker.findViewById(R.id.rvTime);
        // the picker scrolls its date wheel to the first date on its own, frame by frame
        waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return times.getChildCount() == 3;
        });
        // Without any scrolling, Add takes the first date and its first slot, 09:00 - 12:00, which
        // comes after the date in the row's text.
        picker.findViewById(R.id.btnAdd).performClick();
        assertTrue(text(row.findViewById(R.id.tvTimeSlot)).endsWith(" 09:00 - 12:00"));
        RecyclerView modes = screen.findViewById(R.id.rvDeliveryMode);
        // Rebinding the row checks that the chosen slot and the checked first option survive being
        // drawn again, not just the view the picker wrote to.
        modes.getAdapter().notifyDataSetChanged();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(2, ((RadioGroup) modes.getChildAt(0).findViewById(R.id.rgSelectCategories)).getChildCount());
        assertTrue(text(modes.getChildAt(0).findViewById(R.id.tvTimeSlot)).endsWith(" 09:00 - 12:00"));
        assertTrue(((RadioButton) ((RadioGroup) modes.getChildAt(0).findViewById(R.id.rgSelectCategories)).getChildAt(0)).isChecked());
        screen.findViewById(R.id.clCheckOut).performClick();
        // Checkout moves on only now that store 1 has a slot; without one it shows a toast
        // instead.
        PaymentOptionActivity payment = next(screen, PaymentOptionActivity.class);
        RadioGroup methods = payment.findViewById(R.id.rgPaymentMethods);
        // Three methods, picked by the tests as 0 for cash on delivery, 1 for iPay and 2 for
        // M-Pesa.
        waitFor(() -> methods.getChildCount() == 3);
        return payment;
    }

    private static void placeOrder(PaymentOptionActivity payment, int method) throws InterruptedException {
        ((RadioGroup) payment.findViewById(R.id.rgPaymentMethods)).check(method);
        payment.findViewById(R.id.btnPlaceOrder).performClick();
        // Placing goes through the server first, so this waits for the next activity instead of a
        // fixed time.
        waitFor(() -> shadowOf(payment).peekNextStartedActivity() != null);
    }

    @Test
    public void cashOnDeliveryPlacesOrderShowsItOnThanksPageAndEmptiesCart() throws Exception {
        PaymentOptionActivity payment = payment();
        RadioGroup methods = payment.findViewById(R.id.rgPaymentMethods);
        // The titles come from the server's list, in the same order.
        JsonArray offered = server.data.getAsJsonArray("payment_methods");
        for (int i = 0; i < 3; i++) {
            assertEquals(offered.get(i).getAsJsonObject().get("title").getAsString(), ((RadioButton) methods.getChildAt(i)).getText().toString());
        }
        // 397 is 100 more than the 297 the address screen was opened with; this screen shows no
        // decimals.
        assertEquals("KSh 397", text(payment.findViewById(R.id.tvPaymentTotal)));

        placeOrder(payment, 0);
        ThanksPageActivity thanks = next(payment, ThanksPageActivity.class);
        JsonObject order = lastOrder();
        // Cash on delivery leaves missing false, while the unpaid iPay and M-Pesa flows leave it
        // true, as failedPage checks.
        assertFalse(order.get("missing").getAsBoolean());
        assertEquals("Cash on delivery", order.get("payment_method").getAsString());
        JsonObject bananas = order.getAsJsonArray("products").get(0).getAsJsonObject();
        assertEquals("Bananas", bananas.get("name").getAsString());
        assertEquals(3, bananas.get("quantity").getAsInt());
        // The stored total equals the 397 on the payment screen.
        assertEquals(397, order.get("total").getAsDouble(), 0.001);
        assertEquals("09:00 - 12:00", order.get("delivery_timeslot").getAsString());

        // "3 items" counts the units of the single bananas line.
        assertEquals("Thank you! Your order of 3 items is placed.", text(thanks.findViewById(R.id.tvThanksText)));
        assertEquals("KSh 397.00", text(thanks.findViewById(R.id.tvThanksTotal)));
        RecyclerView stores = thanks.findViewById(R.id.rvThanks);
        waitFor(() -> stores.getChildCount() == 1);
        assertEquals("Green Basket Market", text(stores.getChildAt(0).findViewById(R.id.tvreturnDetailsStoreName)));
        assertTrue(text(stores.getChildAt(0).findViewById(R.id.tvTime)).endsWith(" 09:00 - 12:00"));
        // The server cart is emptied, and the cached count in preferences reads "0".
        assertEquals(0, cartQuantity());
        assertEquals("0", thanks.prefs.getString("cartValue", null));
    }

    @Test
    public void storeRowListsItsProductsAndCheckoutWithoutSlotShowsMessage() throws Exception {
        AddressAndTimeSlot screen = addressAndTimeSlot();
        ((RecyclerView) screen.findViewById(R.id.rvDeliveryMode)).getChildAt(0).findViewById(R.id.tvTotalCount).performClick();
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("ActionBottomDialog") != null);
        RecyclerView products = screen.getSupportFragmentManager().findFragmentByTag("ActionBottomDialog").requireView().findViewById(R.id.rvProduct);
        waitFor(() -> products.getChildCount() == 1);
        assertEquals("Bananas", text(products.getChildAt(0).findViewById(R.id.tvProductNameNew)));
        // Shows quantity times unit price: 3 x KSh 99.00.
        assertEquals("3 x KSh 99.00", text(products.getChildAt(0).findViewById(R.id.tvMultiply)));

        // No slot has been picked yet, so checkout shows the message and starts nothing.
        screen.findViewById(R.id.clCheckOut).performClick();
        assertEquals("Please select delivery time slot", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).peekNextStartedActivity());
    }

    @Test
    public void expressSlotNotReadLeavesTheStoreWithoutSlot() throws Exception {
        String path = "/api/customer/checkout/DeliveryTimeslot";
        ShopServer.Route old = server.route(path);
        // An unchecked exception and an IOException each go through the same checks, and finally
        // restores the real route after every round.
        for (ShopServer.Route down : new ShopServer.Route[]{c -> { throw new RuntimeException("down"); }, c -> { throw new IOException("down"); }}) {
            server.on(path, down);
            try {
                AddressAndTimeSlot screen = addressAndTimeSlot();
                View row = ((RecyclerView) screen.findViewById(R.id.rvDeliveryMode)).getChildAt(0);
                ((RadioGroup) row.findViewById(R.id.rgSelectCategories)).getChildAt(1).performClick();
                waitFor(() -> row.findViewById(R.id.pbSelectTimeSlot).getVisibility() == View.GONE);
                assertEquals(View.VISIBLE, row.findViewById(R.id.tvTimeSlot).getVisibility());
                screen.findViewById(R.id.clCheckOut).performClick();
                assertEquals("Please select delivery time slot", ShadowToast.getTextOfLatestToast());
            } finally {
                server.on(path, old);
            }
        }
    }

    @Test
    public void addressAddedAtCheckoutKeepsTheStreetOfThePlaceChosenForDelivery() throws Exception {
        // customer 20 has no saved address; the delivery place is picked on the location screen
        ConstantAndFunctions.writeToFile(MasterActivity.savePath, 1, server.issueToken("20"));
        EnterLocationActivity enter = Robolectric.buildActivity(EnterLocationActivity.class).setup().get();
        enter.findViewById(R.id.btnFindStores).performClick();
        searchPlace(enter, "Westlands Mall, Nairobi, Kenya", "-1.2864,36.8172");

        AddressAndTimeSlot screen = Robolectric.buildActivity(AddressAndTimeSlot.class, new Intent().putExtra("totalCashback", "")).setup().get();
        View addNew = screen.findViewById(R.id.llAddNewAddress);
        // With no saved address, the link to add one becomes visible.
        waitFor(() -> addNew.getVisibility() == View.VISIBLE);
        addNew.performClick();
        AddAddressActivity form = next(screen, AddAddressActivity.class);
        // The street field is filled in with the full text of the place picked on the location
        // screen.
        assertEquals("Westlands Mall, Nairobi, Kenya", text(form.etStreetAddres));
        form.etName.setText("Brian");
        form.etFlatOfficeNumber.setText("12");
        form.btnAddAddress.performClick();
        // Waits for the address to be stored on the server before reading it.
        waitFor(() -> server.find("addresses", "customer_id", "20") != null);
        JsonObject added = server.find("addresses", "customer_id", "20");
        // The building name is the text before the first comma, "Westlands Mall", while the
        // landmark keeps the whole place text.
        assertEquals("Westlands Mall", added.get("building_name").getAsString());
        assertEquals("Westlands Mall, Nairobi, Kenya", added.get("landmark").getAsString());
    }

    @Test
    public void addressReplyWithAnotherStatusClosesTheProgressDialog() throws Exception {
        ShopServer.Route old = server.route("/api/customer/address/alladdress");
        // Any reply with a status of 400 here has to close the progress dialog anyway, or the wait
        // below never ends.
        server.on("/api/customer/address/alladdress", c -> ShopServer.message(400, "Bad"));
        try {
            AddressAndTimeSlot screen = Robolectric.buildActivity(AddressAndTimeSlot.class, new Intent().putExtra("totalCashback", "")).setup().get();
            waitFor(() -> !screen.progressDialog.isShowing());
        } finally {
            server.on("/api/customer/address/alladdress", old);
        }
    }

    @Test
    public void iPayWithoutAStoredModeOpensLiveKeepsOneFragmentWhenRecreatedAndReportsAFailedCheck() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("storeHomePref", 0).edit().remove("iPay_payment_software_mode").apply();
        Intent intent = new Intent().putExtra("id", "REF1").putExtra("total", "297");
        ActivityController<iPayActivity> iPay = Robolectric.buildActivity(iPayActivity.class, intent).setup();
        // With no stored mode, the fragment is given "live" as "1".
        assertEquals("1", iPay.get().getSupportFragmentManager().findFragmentByTag("fragment").requireArguments().getString("live"));
        iPay.recreate();
        // After being recreated the screen still has one fragment, not a second one added on top
        // of the restored one.
        assertEquals(1, iPay.get().getSupportFragmentManager().getFragments().size());
        ShopServer.Route old = server.route("/api/customer/order/orderStatusByReferenceId");
        // A plain-text answer where JSON is expected has to end in the error toast.
        server.on("/api/customer/order/orderStatusByReferenceId", c -> "Service unavailable");
        try {
            // Going back checks the order's status with the server by reference id.
            iPay.get().onBackPressed();
            waitFor(() -> "Some error in response".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.on("/api/customer/order/orderStatusByReferenceId", old);
        }
    }

    @Test
    public void iPayLeftUnpaidOpensFailedPageAndCartKeepsItsProducts() throws Exception {
        PaymentOptionActivity payment = payment();
        // Option 1 is iPay; going back without paying leads to the failed page.
        placeOrder(payment, 1);
        iPayActivity iPay = next(payment, iPayActivity.class);
        iPay.onBackPressed();
        waitFor(() -> shadowOf(iPay).peekNextStartedActivity() != null);
        failedPage(next(iPay, FailedOrderActivity.class));
    }

    @Test
    public void mPesaLeftUnpaidOpensFailedPage() throws Exception {
        PaymentOptionActivity payment = payment();
        placeOrder(payment, 2);
        mPesaActivity mPesa = next(payment, mPesaActivity.class);
        // Filled in from the profile written to slot 3 during setup.
        assertEquals("0722000111", text(mPesa.findViewById(R.id.etPhoneNumber)));
        mPesa.findViewById(R.id.btnPayNow).performClick();
        // Pay now goes through the server, and the retry button shows once that request has
        // finished.
        waitFor(() -> mPesa.findViewById(R.id.btnRetry).getVisibility() == View.VISIBLE);
        mPesa.onBackPressed();
        waitFor(() -> shadowOf(mPesa).peekNextStartedActivity() != null);
        failedPage(next(mPesa, FailedOrderActivity.class));
    }

    @Test
    public void dateWithoutSlotsShowsNoTimesAndItsDoneShowsMessage() throws Exception {
        ShopServer.Route old = server.route("/api/customer/checkout/DeliveryTimeslot");
        // Wraps the real handler: the first day keeps its slots and every later day gets an empty
        // list.
        server.on("/api/customer/checkout/DeliveryTimeslot", c -> {
            JsonObject answer = (JsonObject) old.handle(c);
            JsonObject slots = answer.getAsJsonObject("data").getAsJsonObject("timeslots");
            slots.keySet().stream().skip(1).forEach(day -> slots.add(day, new JsonArray()));
            return answer;
        });
        try {
            addressAndTimeSlot().<RecyclerView>findViewById(R.id.rvDeliveryMode).getChildAt(0).findViewById(R.id.ivEditTimeSlot).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            RecyclerView dates = picker.findViewById(R.id.rvDate), times = picker.findViewById(R.id.rvTime);
            waitFor(() -> {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                return times.getChildCount() == 3;
            });
            // A date row's height is the step, so each scroll moves a wheel by one row.
            int row = dates.getChildAt(0).getHeight();
            // The wheels scroll in the order times, dates, times, with two idle seconds before
            // each so every smooth scroll settles. The date ends one row down, on a day with no
            // slots.
            for (RecyclerView wheel : new RecyclerView[]{times, dates, times}) {
                ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
                wheel.smoothScrollBy(0, row);
            }
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            // After the last settle the time wheel shows nothing.
            assertEquals(0, times.getChildCount());
            picker.findViewById(R.id.btnAdd).performClick();
            assertEquals("Sorry no time slot available !", ShadowToast.getTextOfLatestToast());
        } finally {
            server.on("/api/customer/checkout/DeliveryTimeslot", old);
        }
    }

    @Test
    public void timeSlotValidationSendsItsParameters() {
        HashMap<String, String> params = new HashMap<>();
        params.put("store_id", "1");
        // Builds the request without sending it, so only the URL is checked: store_id must be a
        // query parameter on it.
        assertEquals("1", RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class)
                .validateTimeSlot("Bearer t", params).request().url().queryParameter("store_id"));
    }

    @Test
    public void shippingMethodsAnswerCanBeSerialized() throws Exception {
        ShippingMethodResponse answer = new Gson().fromJson("{\"status\":200,\"data\":{\"cart_total\":297,\"shipping_methods\":{\"1\":{\"products\":"
                + "[{\"name\":\"Bananas\"}],\"shipping_methods\":[{\"code\":\"flat.flat\"}],\"store\":{\"store_id\":\"1\"},\"quantity\":3}}}}", ShippingMethodResponse.class);
        // writeObject throws NotSerializableException if any object it reaches is not
        // Serializable, so this passes only when the answer and every nested part are.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(answer);
    }

    @Test
    public void mPesaRequestsThatFailShowAMessageAndRetryStaysOffered() throws Exception {
        PaymentOptionActivity payment = payment();
        placeOrder(payment, 2);
        mPesaActivity mPesa = next(payment, mPesaActivity.class);
        View retry = mPesa.findViewById(R.id.btnRetry);
        mPesa.findViewById(R.id.btnPayNow).performClick();
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        ShopServer.Route confirm = server.route("/api/customer/payment/mpesaConfirm");
        ShopServer.Route status = server.route("/api/customer/order/orderStatusByReferenceId");
        // Confirming fails on the server, and the status check gets plain text instead of JSON.
        server.on("/api/customer/payment/mpesaConfirm", c -> {
            throw new RuntimeException("down");
        });
        server.on("/api/customer/order/orderStatusByReferenceId", c -> "Service unavailable");
        try {
            retry.performClick();
            waitFor(() -> retry.getVisibility() == View.VISIBLE);
            assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
            // Counting toasts tells the message from going back apart from the earlier one with
            // the same screen.
            int toasts = ShadowToast.shownToastCount();
            mPesa.onBackPressed();
            waitFor(() -> ShadowToast.shownToastCount() == toasts + 1);
            // When the status check fails, going back shows a message but keeps the screen open
            // and starts nothing.
            assertFalse(mPesa.isFinishing());
            assertNull(shadowOf(mPesa).peekNextStartedActivity());
        } finally {
            server.on("/api/customer/payment/mpesaConfirm", confirm);
            server.on("/api/customer/order/orderStatusByReferenceId", status);
        }
    }

    private static void failedPage(FailedOrderActivity failed) {
        JsonObject order = lastOrder();
        // An unpaid order is stored with missing true.
        assertTrue(order.get("missing").getAsBoolean());
        // The reason shown includes the order's reference number.
        assertTrue(text(failed.findViewById(R.id.tvFailedReason)).contains(order.get("reference_number").getAsString()));
        // The cart keeps its 3 bananas, and the back button leads to the cart screen.
        assertEquals(3, cartQuantity());
        failed.findViewById(R.id.btnBackToCart).performClick();
        assertEquals(MyCartActivity.class.getName(), shadowOf(failed).getNextStartedActivity().getComponent().getClassName());
    }
}
