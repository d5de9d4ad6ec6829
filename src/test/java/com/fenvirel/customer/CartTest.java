/*
 * Drives the cart screen end to end against the test server. Each test fills a cart through the
 * app's own Retrofit service, opens MyCartActivity and acts on its rows, buttons and dialogs. It
 * then checks both the texts on screen and the server's copy of the cart. The random device id
 * ties the two sides together, so the test's requests and the activity's requests use one server
 * cart. A test that signs in must call signIn before adding, because add and serverCart send
 * whatever token is held at that moment.
 */
package com.fenvirel.customer;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvirel.customer.model.remote.CartListResponse;
import com.fenvirel.customer.retrofit.GetDataService;
import com.fenvirel.customer.retrofit.RetrofitClientInstance;
import com.fenvirel.customer.util.ConstantAndFunctions;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cart screen on a device of its own (a new device id, signed out unless a test signs in),
 * its cart filled through the app's own add-to-cart call. Bananas (1001) cost 99 instead of 120,
 * apples (1002) 350, both of store 1 (least order 200); milk (2005) 62 at store 2 (least order 300).
 */
public class CartTest extends ShopTestBase {
    /**
     * Built from the app's Retrofit instance, so the test's requests reach the same server, by the
     * same paths, as the activity's.
     */
    private final GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
    /**
     * JUnit makes a new instance for every test method, so each test gets its own id and starts
     * with an empty cart on the server.
     */
    private final String device = UUID.randomUUID().toString();
    /**
     * Empty means signed out: requests then carry just "Bearer " and the cart is found by the
     * device id alone.
     */
    private String token = "";

    @Before
    public void newDevice() {
        // Runs before every test. Storing the device id as the firebase token is what lets the
        // activity reach the cart the test fills, and the trailing space in the symbol gives texts
        // such as "KSh 198.00".
        prefs().edit().putString("firebaseToken", device).putString("cashSymbol", "KSh ").apply();
    }

    /**
     * Mode 0 is the private mode; the file name has to match the preferences file the screens read
     * their settings from.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("storeHomePref", 0);
    }

    /**
     * Returns a new map on each call, so callers can add fields without changing any other
     * request.
     */
    private HashMap<String, String> params() {
        HashMap<String, String> params = new HashMap<>();
        params.put("api_id", device);
        return params;
    }

    /**
     * Sends synchronously and ignores the reply, so a refused add only shows up later as a wrong
     * total or count.
     */
    private void add(String productStoreId, int quantity) throws IOException {
        HashMap<String, String> params = params();
        params.put("product_id", productStoreId);
        params.put("quantity", String.valueOf(quantity));
        service.addCart("Bearer " + token, params).execute();
    }

    /** Signs in as a new customer with 100 reward points, as the sign-in screens leave it. */
    private void signIn() {
        // The customer id is the device id, and 100 points is the balance the reward test measures
        // against.
        JsonObject customer = new JsonObject();
        customer.addProperty("customer_id", device);
        customer.addProperty("user_rewards_available", 100);
        // Locked on the server object because the server's threads read the same data; quantity
        // takes the same lock.
        synchronized (server) {
            server.data.getAsJsonArray("customers").add(customer);
        }
        token = server.issueToken(device);
        // Slot 1 is the same file slot CheckoutTest writes its token to, so screens opened after
        // this send the token.
        ConstantAndFunctions.writeToFile(RuntimeEnvironment.getApplication().getFilesDir().toString(), 1, token);
    }

    private CartListResponse.Data serverCart() throws IOException {
        // Reads the cart straight from the server with the test's own token and device id,
        // independent of what the screen draws.
        return service.getCart("Bearer " + token, params()).execute().body().getData();
    }

    private static MyCartActivity open() throws InterruptedException {
        // setup runs create, start and resume. The progress dialog stays up while the cart loads,
        // so its closing means the first answer has been shown.
        MyCartActivity cart = Robolectric.buildActivity(MyCartActivity.class).setup().get();
        waitFor(() -> !cart.progressDialog.isShowing());
        return cart;
    }

    /** The texts of the views with this id in the cart's rows, top to bottom. */
    private static List<String> texts(MyCartActivity cart, int id) {
        RecyclerView list = cart.findViewById(R.id.rvMyCart);
        List<String> texts = new ArrayList<>();
        // Visits only the children that are laid out now and skips rows without the id, so header
        // rows and product rows can be read from the same list.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    /**
     * Matches the product name exactly and fails the test instead of returning null when no row
     * shows it.
     */
    private static View row(MyCartActivity cart, String name) {
        RecyclerView list = cart.findViewById(R.id.rvMyCart);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(R.id.tvProductNameNew);
            if (view != null && view.getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not shown");
    }

    private static String text(MyCartActivity cart, int id) {
        return ((TextView) cart.findViewById(id)).getText().toString();
    }

    @Test
    public void groupsByStoreWithLineAndGrandTotals() throws Exception {
        add("1001", 2);
        add("1002", 1);
        add("2005", 1);
        MyCartActivity cart = open();

        // Bananas and apples share store 1's heading, and milk gets store 2's.
        assertEquals(Arrays.asList("Green Basket Market", "Daily Fresh Mart"), texts(cart, R.id.tvHeadind));
        // Line totals: 2 × 99 = 198, 1 × 350 and 1 × 62.
        assertEquals(Arrays.asList("KSh 198.00", "KSh 350.00", "KSh 62.00"), texts(cart, R.id.tvPrice));
        // The crossed price is the undiscounted line, 2 × 120 = 240, and it appears only on the
        // bananas row.
        assertEquals("KSh 240.00", texts(cart, R.id.tvMyCartPriceCrossed).get(0));
        // 198 + 350 + 62 = 610.
        assertEquals("KSh 610.00", text(cart, R.id.tvTotalAmount));
        // Bananas are the only discounted line: 240 − 198 = 42.
        assertEquals("You save KSh 42.00", text(cart, R.id.tvTotalSavings));
        // store 2 is below its least order: its banner says how much is missing
        assertEquals("Add KSh 238.00 more to reach the least order of KSh 300.00",
                texts(cart, R.id.tvMinPurcheseAndDelivery).get(1));
        // The bell counts units, not lines: 2 + 1 + 1 = 4.
        assertEquals("Cart 4", text(cart, R.id.tvCartBell));
    }

    @Test
    public void quantityChangeAndRemoveReachServerAndTotals() throws Exception {
        add("1001", 1);
        add("1002", 1);
        MyCartActivity cart = open();

        row(cart, "Bananas").findViewById(R.id.ivIncrease).performClick();
        // Moves the main looper's clock forward half a second so that work the click posts with a
        // delay gets to run before the wait begins.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // One more banana: 2 × 99 + 350 = 548.
        waitFor(() -> text(cart, R.id.tvTotalAmount).equals("KSh 548.00"));
        assertEquals(Arrays.asList("KSh 198.00", "KSh 350.00"), texts(cart, R.id.tvPrice));
        // The server's total has to agree as well as the screen's.
        assertEquals("548.00", String.format("%.2f", serverCart().getPlainCartTotal()));

        // at one, minus takes the line out at once
        row(cart, "Red Apples").findViewById(R.id.ivDecrese).performClick();
        // 548 − 350 = 198.
        waitFor(() -> text(cart, R.id.tvTotalAmount).equals("KSh 198.00"));
        assertEquals(Arrays.asList("Bananas"), texts(cart, R.id.tvProductNameNew));
        // The count is in units, so the two remaining bananas give "2".
        assertEquals("2", serverCart().getCartCount());
    }

    @Test
    public void quickChangesOfTwoLinesBothReachServer() throws Exception {
        add("1001", 1);
        add("1002", 1);
        MyCartActivity cart = open();
        // Both clicks land before any idling. Each change therefore has to reach the server rather
        // than one replacing the other, and the server's quantities are what get checked.
        row(cart, "Bananas").findViewById(R.id.ivIncrease).performClick();
        row(cart, "Red Apples").findViewById(R.id.ivIncrease).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        waitFor(() -> quantity("1001") == 2 && quantity("1002") == 2);
    }

    private int quantity(String productStoreId) {
        synchronized (server) {
            // A signed-out cart is filed under "device:" plus the id, with one entry per product
            // store id under "lines".
            return server.data.getAsJsonObject("carts").getAsJsonObject("device:" + device).getAsJsonObject("lines")
                    .getAsJsonObject(productStoreId).get("quantity").getAsInt();
        }
    }

    @Test
    public void storeNoteKeepsSpaces() throws Exception {
        add("1002", 1);
        MyCartActivity cart = open();
        ((RecyclerView) cart.findViewById(R.id.rvMyCart)).getChildAt(0).findViewById(R.id.ivEdit).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Ring the bell & wait");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        waitFor(() -> texts(cart, R.id.tvOrderNote).get(0).equals("Ring the bell & wait"));
        // Notes are kept per store, so store 1's note sits under "store_id_1".
        assertEquals("Ring the bell & wait", serverCart().getFormattedCart().get("store_id_1").getNotes());
    }

    private void apply(MyCartActivity cart, int input, int button, String text, String answer) throws InterruptedException {
        ((EditText) cart.findViewById(input)).setText(text);
        cart.findViewById(button).performClick();
        // Waits for the message first and then for the progress dialog to close, so the next call
        // starts with no request in flight.
        waitFor(() -> text(cart, R.id.tvOfferMessage).equals(answer));
        waitFor(() -> !cart.progressDialog.isShowing());
    }

    @Test
    public void couponLowersTotalOrShowsServerMessage() throws Exception {
        add("1002", 1);
        MyCartActivity cart = open();

        apply(cart, R.id.etCouponCode, R.id.btnApplyCoupon, "NOPE", "Coupon code NOPE is not valid");
        // 350 is under this coupon's 500, so it is refused and the total stays at 350.
        apply(cart, R.id.etCouponCode, R.id.btnApplyCoupon, "SAVE10", "This coupon needs an order of at least KSh 500.00");
        assertEquals("KSh 350.00", text(cart, R.id.tvTotalAmount));

        apply(cart, R.id.etCouponCode, R.id.btnApplyCoupon, "FLAT50", "Coupon FLAT50 applied");
        // 350 − 50 = 300.
        waitFor(() -> text(cart, R.id.tvTotalAmount).equals("KSh 300.00"));
    }

    @Test
    public void rewardPointsWithinBalanceThenCheckoutGoesOnWithThatTotal() throws Exception {
        signIn();
        // Stored before the cart screen is built, the same way signIn's token is.
        prefs().edit().putBoolean("reward_status", true).apply();
        add("1002", 1);
        MyCartActivity cart = open();

        // 150 is more than the 100 points signIn gave, so the points are refused.
        apply(cart, R.id.etRewardPoints, R.id.btnApplyReward, "150", "You have only 100 reward points");
        apply(cart, R.id.etRewardPoints, R.id.btnApplyReward, "40", "40 reward points applied");
        // Each point takes off one KSh here: 350 − 40 = 310.
        waitFor(() -> text(cart, R.id.tvTotalAmount).equals("KSh 310.00"));

        cart.findViewById(R.id.btnCheckout).performClick();
        waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(AddressAndTimeSlot.class.getName(), next.getComponent().getClassName());
        // The intent that starts checkout carries the total after points, as a float.
        assertEquals(310f, next.getFloatExtra("totalAmount", 0), 0.001);
    }

    @Test
    public void emptyCartEmptiesIt() throws Exception {
        add("1001", 1);
        add("2005", 2);
        MyCartActivity cart = open();

        cart.findViewById(R.id.btnEmptyCart).performClick();
        // Both stores' lines are gone, so the list is hidden and the empty message is shown.
        waitFor(() -> cart.findViewById(R.id.tvEmptyCart).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cart.findViewById(R.id.llCart).getVisibility());
        assertEquals("Cart 0", text(cart, R.id.tvCartBell));
        // The server's cart has to be empty too, not just the screen.
        assertEquals("0", serverCart().getCartCount());
    }

    @Test
    public void checkoutSignedOutOpensSignIn() throws Exception {
        add("1002", 1);
        MyCartActivity cart = open();

        // With no token, checkout starts sign-in instead of the address screen.
        cart.findViewById(R.id.btnCheckout).performClick();
        waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        assertEquals(LoginOTP.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checkoutBelowAStoresLeastOrderListsItsLinesAndStays() throws Exception {
        // Apples at 350 clear store 1's 200, but milk at 62 misses store 2's 300.
        add("1002", 1);
        add("2005", 1);
        MyCartActivity cart = open();

        cart.findViewById(R.id.btnCheckout).performClick();
        // The progress dialog is itself an AlertDialog, so waiting until the latest dialog is a
        // different one finds the warning.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != cart.progressDialog);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Daily Fresh Mart needs an order of at least KSh 300.00", shadowOf(dialog).getMessage().toString());
        RecyclerView lines = (RecyclerView) shadowOf(dialog).getView();
        // Only store 2's milk line is listed, not the apples.
        assertEquals(1, lines.getAdapter().getItemCount());
        // No screen is started, so checkout stays on the cart.
        assertNull(shadowOf(cart).getNextStartedActivity());
    }
}
