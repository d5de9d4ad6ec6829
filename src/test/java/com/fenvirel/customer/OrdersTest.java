/*
 * Robolectric tests run the customer app's order, return and list screens against the shared stub
 * shop server. They check what the screens show and also what the server's in-memory data ends up
 * holding. Each test starts signed in, builds a screen from an Intent, and then polls with
 * waitRunning until the server's answers have been applied, since those answers come back on
 * background work and are posted to the main looper. A test that swaps a server route saves the
 * old route and puts it back in finally. Rows a test adds to server.data are removed again,
 * because the server is static and every test class shares it.
 */
package com.fenvirel.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvirel.customer.util.ConstantAndFunctions;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/** Orders, their cancelling, rating and returns, signed in as customer 20 of the server's data. */
public class OrdersTest extends ShopTestBase {

    /**
     * Runs before every test, so each test begins signed in as customer 20. The returns test calls
     * it again after it has run WelcomeScreen.
     */
    @Before
    public void signIn() {
        // Writes the token the server issues for customer 20 into the app's files directory at
        // index 1, so that the screens' requests are made as that customer.
        ConstantAndFunctions.writeToFile(RuntimeEnvironment.getApplication().getFilesDir().toString(), 1, server.issueToken("20"));
    }

    /** waitFor, letting the main looper's clock run too (delayed reloads, layout passes). */
    static void waitRunning(BooleanSupplier cond) throws InterruptedException {
        // Each poll first moves the main looper's clock on by 50 ms and then checks the condition.
        // Over repeated polls this lets postDelayed work come due, such as delayed reloads, which
        // plain idling never reaches because it only runs work that is already due.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return cond.getAsBoolean();
        });
    }

    /**
     * Returns only once mainLayout is visible, which the tests take as the sign that the order has
     * been loaded and bound.
     */
    private static OrderDetailsActivity details(String orderId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("orderId", orderId);
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        waitRunning(() -> details.mainLayout.getVisibility() == View.VISIBLE);
        return details;
    }

    /**
     * Assumes the id names a TextView inside parent. A missing view makes this throw a
     * NullPointerException rather than fail an assertion.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * scrollToPosition only requests a layout, so the holder for the position exists only after a
     * layout pass; that is why this polls with the looper's clock running. A position past the end
     * never gets a holder and ends in waitFor's 30-second AssertionError.
     */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        waitRunning(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Binds the row's holder to the item at the position, as a reused row is. */
    @SuppressWarnings("unchecked")
    private static void rebind(RecyclerView list, View row, int position) {
        // Calls the adapter directly with the row's existing holder, which shows what a recycled
        // row displays once bound to another item. The list test, for example, binds row 0's view
        // to item 1. The adapter is used as a raw type, which is why unchecked warnings are
        // suppressed.
        list.getAdapter().onBindViewHolder(list.getChildViewHolder(row), position);
    }

    /**
     * Returns the live object from the server's data rather than a copy taken at one moment, so
     * the tests can poll it for changes the app makes through the server.
     */
    private static JsonObject order(String orderId) {
        return server.find("orders", "order_id", orderId);
    }

    /** Taps cancel, picks the second reason and sends it. */
    private static void cancel(OrderDetailsActivity details) {
        // The click opens the reason dialog. getLatestDialog finds that dialog only because
        // nothing else opens a dialog in between.
        details.cancelOrderButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView reasons = dialog.findViewById(R.id.lvItems);
        reasons.performItemClick(reasons.getAdapter().getView(1, null, reasons), 1, 1);
        dialog.findViewById(R.id.btnCancel).performClick();
    }

    @Test
    public void ordersAreListedNewestFirstAndOneOpensWithItsProductsAndTotals() throws Exception {
        MyOrdersActivity orders = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        // Customer 20 has three orders. The asserts below expect them in descending id order,
        // 1003, 1002, 1001.
        waitRunning(() -> orders.orderList.size() == 3);
        assertEquals("1003", orders.orderList.get(0).getOrderId());
        assertEquals("1002", orders.orderList.get(1).getOrderId());
        assertEquals("1001", orders.orderList.get(2).getOrderId());
        View newest = row(orders.recyclerView, 0);
        assertEquals("Order ID - 1003", text(newest, R.id.tvOrderId));
        // The same view shows the scheduled slot for order 1003 in row 0 and the delivery time for
        // order 1001 in row 2, so the adapter chooses the text per order.
        assertEquals("Scheduled for 07-04-2024  15:00 - 18:00", text(newest, R.id.tvScheduldedDelivery));
        assertEquals("Delivered  03-04-2024  10:40", text(row(orders.recyclerView, 2), R.id.tvScheduldedDelivery));

        // The click only starts an Intent. next() builds OrderDetailsActivity from that Intent,
        // and the screen still has to load before it is checked.
        newest.findViewById(R.id.btnViewDetails).performClick();
        OrderDetailsActivity details = next(orders, OrderDetailsActivity.class);
        waitRunning(() -> details.mainLayout.getVisibility() == View.VISIBLE);
        assertEquals("Order ID #1003", details.orderIdText.getText().toString());
        assertEquals("Green Basket Market", details.storeNameText.getText().toString());
        assertTrue(details.awaitingRadio.isChecked());
        View product = row(details.realOrdersRecycler, 0);
        assertEquals("Red Apples", text(product, R.id.tvProductNameNew));
        assertEquals("2 x KSh 350.00", text(product, R.id.tvMultiply));
        assertEquals(View.GONE, product.findViewById(R.id.tvReturnStatusMenu).getVisibility());
        // The totals are held in two parallel layouts, with titles on the left and amounts on the
        // right at the same index. Child 2 on each side is therefore the Total row and its amount.
        LinearLayout titles = details.valuesLeftLayout;
        assertEquals(3, titles.getChildCount());
        assertEquals("Total", ((TextView) titles.getChildAt(2)).getText().toString());
        assertEquals("KSh 800.00", ((TextView) details.valuesRightLayout.getChildAt(2)).getText().toString());
    }

    @Test
    public void cancellingAPlacedOrderCancelsItOnTheServerAndOnScreen() throws Exception {
        OrderDetailsActivity details = details("1002");
        // The cancel button is clickable before the cancel and must stop being clickable
        // afterwards.
        assertTrue(details.cancelOrderButton.isClickable());
        cancel(details);
        // Waits on the server first and then on the screen, because the screen changes only after
        // the answer to its own request has been processed. Status id "5" is the value the server
        // records here.
        waitRunning(() -> order("1002").get("app_order_status_id").getAsString().equals("5"));
        assertEquals("I was just trying out the app", order("1002").get("cancel_comment").getAsString());
        waitRunning(() -> details.statusText.getText().toString().equals("Cancelled"));
        assertEquals(View.VISIBLE, details.cancelledBanner.getVisibility());
        assertFalse(details.cancelOrderButton.isClickable());
    }

    @Test
    public void aRejectedCancelShowsAMessageAndKeepsTheOrderPlaced() throws Exception {
        ShopServer.Route old = server.route("/api/customer/order/ordercancel");
        server.on("/api/customer/order/ordercancel", c -> ShopServer.message(10071, "This order can no longer be cancelled"));
        try {
            OrderDetailsActivity details = details("1003");
            cancel(details);
            // The app shows its own toast text, not the server's message.
            waitRunning(() -> "Order could not be cancelled".equals(ShadowToast.getTextOfLatestToast()));
            // The progress dialog has to close on a rejected answer too. The order then stays
            // cancellable, with no banner.
            waitRunning(() -> !details.progressDialog.isShowing());
            assertEquals(View.GONE, details.cancelledBanner.getVisibility());
            assertTrue(details.cancelOrderButton.isClickable());
        } finally {
            server.on("/api/customer/order/ordercancel", old);
        }
    }

    @Test
    public void productsWithoutDealTextOrReturnStatusAreListedAndALeftScreenStopsReloading() throws Exception {
        // Wraps the real order route so that every load is counted. deal_text and return_status
        // are stripped from each product in the real answer, so the screen must still bind
        // products that lack these keys.
        ShopServer.Route old = server.route("/api/customer/order/order");
        // A one-element array, because the lambda cannot reassign a captured local.
        int[] loads = {0};
        server.on("/api/customer/order/order", c -> {
            loads[0]++;
            JsonObject answer = (JsonObject) old.handle(c);
            for (JsonElement product : answer.getAsJsonObject("data").getAsJsonArray("products")) {
                product.getAsJsonObject().remove("deal_text");
                product.getAsJsonObject().remove("return_status");
            }
            return answer;
        });
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("orderId", "1003");
            ActivityController<OrderDetailsActivity> screen = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup();
            OrderDetailsActivity details = screen.get();
            waitRunning(() -> details.mainLayout.getVisibility() == View.VISIBLE);
            assertEquals("Red Apples", text(row(details.realOrdersRecycler, 0), R.id.tvProductNameNew));
            // Even without those keys, the product still shows up in editedOrdersRecycler.
            assertEquals(1, details.editedOrdersRecycler.getAdapter().getItemCount());
            // Moving the screen to stopped should end any repeated reloading. The load count at
            // this point is the baseline.
            screen.pause().stop();
            int loaded = loads[0];
            // 25 seconds of looper time lets any reload scheduled by postDelayed fire. The real
            // one-second sleep then gives a request already sent time to reach the server before
            // the count is compared.
            ShadowLooper.idleMainLooper(25, TimeUnit.SECONDS);
            Thread.sleep(1000);
            assertEquals(loaded, loads[0]);
        } finally {
            server.on("/api/customer/order/order", old);
        }
    }

    @Test
    public void submittingAReturnWithoutCachedReasonsOnlyClosesTheDialog() throws Exception {
        // Clears the cached return reasons under storeHomePref, so the return dialog opens with
        // none to offer.
        RuntimeEnvironment.getApplication().getSharedPreferences("storeHomePref", 0).edit().remove("return_reasons").apply();
        OrderDetailsActivity details = details("1001");
        // Row 1 of delivered order 1001 shows a return badge. Clicking it opens the return dialog.
        row(details.realOrdersRecycler, 1).findViewById(R.id.tvReturnStatusMenu).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        int returns = server.data.getAsJsonArray("returns").size();
        // Without reasons, submitting closes the dialog and sends no return. The server's returns
        // list keeps the size recorded just before the submit.
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(returns, server.data.getAsJsonArray("returns").size());
    }

    @Test
    public void ratingADeliveredOrderKeepsTheRatingsAndShowsThem() throws Exception {
        OrderDetailsActivity details = details("1001");
        // The Rate button is offered on delivered order 1001 and must be hidden once a rating has
        // been sent.
        assertEquals(View.VISIBLE, details.rateButton.getVisibility());
        details.rateButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rbOrder)).setRating(4);
        ((RatingBar) dialog.findViewById(R.id.rbDriver)).setRating(5);
        dialog.findViewById(R.id.btnSubmit).performClick();
        waitRunning(() -> order("1001").has("order_rating"));
        // The server keeps the rating as the float text "4.0", and the screen shows both ratings
        // the same way, "4.0" and "5.0".
        assertEquals("4.0", order("1001").get("order_rating").getAsString());
        waitRunning(() -> details.rateButton.getVisibility() == View.GONE);
        assertEquals("4.0", details.orderRatingText.getText().toString());
        assertEquals("5.0", details.driverRatingText.getText().toString());
    }

    @Test
    public void returningOneProductOfADeliveredOrderListsItInReturnsWithItsDetails() throws Exception {
        // the launch keeps the server's return reasons and statuses, which the return screens read
        Robolectric.buildActivity(WelcomeScreen.class).setup().get().findViewById(R.id.btn_skip).performClick();
        // The welcome flow runs asynchronously, so this waits until return_statuses has been
        // stored under storeHomePref.
        waitFor(() -> RuntimeEnvironment.getApplication().getSharedPreferences("storeHomePref", 0).contains("return_statuses"));
        // Writes the token again after WelcomeScreen has run, so the requests below are made as
        // customer 20.
        signIn();
        OrderDetailsActivity details = details("1001");
        TextView badge = row(details.realOrdersRecycler, 0).findViewById(R.id.tvReturnStatusMenu);
        assertEquals("RETURN", badge.getText().toString());
        badge.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.rbYes)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.tv)).setText("Bruised");
        // Taps the dialog's background with a down event and an up event at (0,0), as a user
        // touching outside the fields would, before submitting.
        View background = dialog.findViewById(R.id.mainLayout);
        background.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        background.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        dialog.findViewById(R.id.btnSubmit).performClick();
        // Looks up the holder on each poll instead of keeping row 0's view, because the list may
        // rebind or replace rows once the order is reloaded after the return. The badge should end
        // up showing the return's status text.
        waitRunning(() -> {
            RecyclerView.ViewHolder shown = details.realOrdersRecycler.findViewHolderForAdapterPosition(0);
            return shown != null && text(shown.itemView, R.id.tvReturnStatusMenu).equals("Awaiting Products");
        });

        ReturnsActivity returns = Robolectric.buildActivity(ReturnsActivity.class).setup().get();
        waitRunning(() -> returns.returns.size() == 1);
        View request = row(returns.returnsList, 0);
        assertEquals("Order ID - 1001", text(request, R.id.tvOrderId));
        // cbAwaiting is checked because the new return is awaiting products.
        assertTrue(((CheckBox) request.findViewById(R.id.cbAwaiting)).isChecked());
        // Sets status "0" and rebinds the same holder, checking that a reused row clears
        // cbAwaiting when the new status does not match.
        returns.returns.get(0).setReturnStatus("0");
        rebind(returns.returnsList, request, 0);
        assertFalse(((CheckBox) request.findViewById(R.id.cbAwaiting)).isChecked());
        returns.returnsList.getAdapter().notifyDataSetChanged();
        request.findViewById(R.id.btnViewDetails).performClick();
        // Looks the row up again after notifyDataSetChanged, because the earlier view may no
        // longer be bound to position 0.
        request = row(returns.returnsList, 0);
        request.findViewById(R.id.btnViewDetails).performClick();
        ReturnDetailsActivity detail = next(returns, ReturnDetailsActivity.class);
        // Waits until the return has loaded. The values below echo what was entered: "Yes" from
        // rbYes, "Bruised" from the comment field, a quantity of 1, and the first reason.
        waitRunning(() -> detail.productName.getText().toString().equals("Bananas"));
        assertEquals("Quantity :  1", detail.quantity.getText().toString());
        assertEquals("Damaged product", detail.reason.getText().toString());
        assertEquals("Yes", detail.opened.getText().toString());
        assertEquals("Bruised", detail.comment.getText().toString());
        assertEquals("Order Id - #1001", detail.orderId.getText().toString());
    }

    /** Adds count copies of the row to the server's list, each with its own id and an older date. */
    private static void addCopies(String list, JsonObject row, String idKey, int count) {
        // Copy i gets id 2000 + i, so count 9 gives 2001 to 2009. Its date_added is built from i
        // as a zero-padded day, so copy 1 carries the earliest date.
        for (int i = 1; i <= count; i++) {
            // deepCopy keeps each change off the original row and off the other copies.
            JsonObject copy = row.deepCopy();
            copy.addProperty(idKey, String.valueOf(2000 + i));
            copy.addProperty("date_added", String.format("2024-01-%02d", i));
            server.data.getAsJsonArray(list).add(copy);
        }
    }

    /**
     * Removes the last count rows. This assumes the copies are still at the end of the list, so
     * nothing may append to that list between addCopies and this call.
     */
    private static void unlist(String list, int count) {
        JsonArray rows = server.data.getAsJsonArray(list);
        for (int i = 0; i < count; i++) {
            rows.remove(rows.size() - 1);
        }
    }

    @Test
    public void aFailedPageOfOrdersShowsAMessageAndIsAskedForAgainOnTheNextScroll() throws Exception {
        // Nine copies plus customer 20's three orders make 12, more than the first page of 10 that
        // the screen loads.
        addCopies("orders", order("1003"), "order_id", 9);
        ShopServer.Route old = server.route("/api/customer/order/orders");
        try {
            MyOrdersActivity orders = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
            waitRunning(() -> orders.orderList.size() == 10);
            server.on("/api/customer/order/orders", c -> {
                throw new RuntimeException("down");
            });
            // Scrolling to the last row asks for the next page, which the failing route answers
            // with an exception.
            row(orders.recyclerView, 9);
            waitRunning(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
            // The load-more spinner has to be hidden after the failure as well.
            assertEquals(View.GONE, orders.loadMoreProgressBar.getVisibility());
            server.on("/api/customer/order/orders", old);
            // Scrolls back to the top and then to the end again, so the page is requested a second
            // time, now from the restored route.
            row(orders.recyclerView, 0);
            row(orders.recyclerView, 9);
            waitRunning(() -> orders.orderList.size() == 12);
            // Copy 2001 carries the earliest date_added, so it comes last in newest-first order,
            // at index 11 of 12.
            assertEquals("2001", orders.orderList.get(11).getOrderId());
        } finally {
            server.on("/api/customer/order/orders", old);
            unlist("orders", 9);
        }
    }

    @Test
    public void aLoadedPageOfReturnsHidesItsProgressBar() throws Exception {
        // A return row for customer 20 on order 1001. Eleven copies give one full page of 10 and a
        // second page with 1 row.
        JsonObject request = new JsonObject();
        request.addProperty("customer_id", "20");
        request.addProperty("order_id", "1001");
        request.addProperty("product_id", "0");
        request.addProperty("return_status_id", "1");
        addCopies("returns", request, "return_id", 11);
        try {
            ReturnsActivity returns = Robolectric.buildActivity(ReturnsActivity.class).setup().get();
            waitRunning(() -> returns.returns.size() == 10);
            row(returns.returnsList, 9);
            // Any row past 10 means the second page arrived. Its progress bar must be hidden by
            // then.
            waitRunning(() -> returns.returns.size() > 10);
            assertEquals(View.GONE, returns.loadMoreProgress.getVisibility());
        } finally {
            unlist("returns", 11);
        }
    }

    /**
     * Waits until the product has loaded, then taps add-to-list, which opens the dialog for
     * creating or ticking lists.
     */
    private static ProductDetailsActivity product(String productStoreId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class).putExtra("store_product_id", productStoreId);
        ProductDetailsActivity product = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        waitRunning(() -> product.productId != null);
        product.findViewById(R.id.tvAddToList).performClick();
        return product;
    }

    /**
     * Picks out customer 20's wishlists from the server's data, in their stored order.
     */
    private static JsonArray listed() {
        JsonArray mine = new JsonArray();
        for (JsonElement list : server.data.getAsJsonArray("wishlists")) {
            if (list.getAsJsonObject().get("customer_id").getAsString().equals("20")) {
                mine.add(list);
            }
        }
        return mine;
    }

    /**
     * Assumes customer 20 has at least one list; get(0) throws otherwise.
     */
    private static int listedProducts() {
        return listed().get(0).getAsJsonObject().getAsJsonArray("products").size();
    }

    private static JsonObject listedProduct(int i) {
        return listed().get(0).getAsJsonObject().getAsJsonArray("products").get(i).getAsJsonObject();
    }

    @Test
    public void aListMadeFromProductDetailsIsOpenedTrimmedPutInTheCartAndDeleted() throws Exception {
        // the store is picked as the store list does it
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("storeHomePref", 0);
        // Stores a selected store under storeHomePref so the product and list screens have one to
        // work with.
        prefs.edit().putString("storeId", "1").putString("storeName", "Green Basket Market").putBoolean("isSelected", true).apply();
        // Customer 20 has no list yet, so add-to-list on Bananas shows the create-list dialog.
        // That dialog is kept and checked again near the end.
        ProductDetailsActivity bananas = product("1001");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etListName)).setText("Weekly");
        dialog.findViewById(R.id.btnCreateList).performClick();
        waitRunning(() -> bananas.lists.size() == 1);
        assertEquals("Weekly", listed().get(0).getAsJsonObject().get("name").getAsString());

        // With a list already made, add-to-list on the second product shows the existing list
        // unticked. Ticking it adds the product, giving 2 products on the server.
        ProductDetailsActivity apples = product("1002");
        waitRunning(() -> apples.lists.size() == 1);
        CheckBox tick = row(ShadowDialog.getLatestDialog().findViewById(R.id.rvMyLists), 0).findViewById(R.id.cbList);
        assertFalse(tick.isChecked());
        tick.performClick();
        waitRunning(() -> listedProducts() == 2);
        // Sets the second product's quantity to 0 directly in the server's data. The binding below
        // checks that such an item shows btnAdd instead of a count.
        listedProduct(1).addProperty("quantity", "0");

        MyLists lists = Robolectric.buildActivity(MyLists.class).setup().get();
        waitRunning(() -> lists.wishLists.size() == 1);
        View list = row(lists.recyclerView, 0);
        assertEquals("Products : 2", text(list, R.id.tvProductCount));
        list.findViewById(R.id.rlView).performClick();
        ListDetails details = next(lists, ListDetails.class);
        waitRunning(() -> details.listItems.size() == 2);
        View first = row(details.productsRecycler, 0);
        assertEquals("Bananas", text(first, R.id.tvProductNameNew));
        assertEquals("Available", text(first, R.id.tvPrice));
        // Adding one more Bananas raises its quantity on the server from 1 to 2. The rebinding
        // then shows "2" for item 0 and btnAdd for item 1.
        first.findViewById(R.id.btnAdditem).performClick();
        waitRunning(() -> listedProduct(0).get("quantity").getAsString().equals("2"));
        rebind(details.productsRecycler, first, 0);
        assertEquals("2", text(first, R.id.tvItemCount));
        rebind(details.productsRecycler, first, 1);
        assertEquals(View.VISIBLE, first.findViewById(R.id.btnAdd).getVisibility());
        rebind(details.productsRecycler, first, 0);
        // Two delete taps, an add tap and a tap on the row. Only one product is gone from the
        // server in the end, and the remaining item is the one with quantity 0.
        first.findViewById(R.id.rlDeleteProduct).performClick();
        first.findViewById(R.id.rlDeleteProduct).performClick();
        first.findViewById(R.id.btnAdditem).performClick();
        first.performClick();
        waitRunning(() -> listedProducts() == 1);
        // Makes the Bananas screen reload its lists. Bananas is no longer on the list, so its tick
        // clears both in the model and in the row of the original dialog.
        bananas.onCreateListFinished();
        waitRunning(() -> bananas.lists.get(0).getSetChecked().equals("false"));
        assertFalse(((CheckBox) row(dialog.findViewById(R.id.rvMyLists), 0).findViewById(R.id.cbList)).isChecked());
        assertEquals(1, details.listItems.size());
        assertEquals(0, details.listItems.get(0).getQuantity());
        ShopServer.Route cart = server.route("/api/customer/cart/cart");
        try {
            server.on("/api/customer/cart/cart", c -> { throw new RuntimeException("down"); });
            details.addToCartButton.performClick();
            waitRunning(() -> !details.progressDialog.isShowing());
            server.on("/api/customer/cart/cart", c -> ShopServer.message(10038, "Cart holds another store"));
            details.addToCartButton.performClick();
            waitRunning(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvContent) != null);
        } finally {
            server.on("/api/customer/cart/cart", cart);
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAdd).performClick();
        waitRunning(() -> Shadows.shadowOf(details).peekNextStartedActivity() != null);
        assertEquals(MyCartActivity.class.getName(), Shadows.shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", prefs.getString("cartValue", ""));

        // Deletes the list from the lists screen through the row kept earlier, then confirms. With
        // no list left, noListLayout is shown.
        list.findViewById(R.id.rlDeleteProduct).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAdd).performClick();
        waitRunning(() -> listed().size() == 0);
        assertEquals(View.VISIBLE, lists.noListLayout.getVisibility());
    }

    @Test
    public void aListWhoseDeleteFailsComesBackAndAFailedReloadLeavesNoRows() throws Exception {
        // A product-free list named "Party" for customer 20, put straight into the server's data.
        // The wishlists array is created first if the server has none yet.
        JsonObject party = new JsonObject();
        party.addProperty("wishlist_id", "950");
        party.addProperty("customer_id", "20");
        party.addProperty("name", "Party");
        party.addProperty("date_added", "2024-04-01");
        party.add("products", new JsonArray());
        if (!server.data.has("wishlists")) {
            server.data.add("wishlists", new JsonArray());
        }
        server.data.getAsJsonArray("wishlists").add(party);
        ShopServer.Route delete = server.route("/api/customer/wishlist/deleteWishlist");
        ShopServer.Route userList = server.route("/api/customer/wishlist/userList");
        try {
            ActivityController<MyLists> screen = Robolectric.buildActivity(MyLists.class).setup();
            MyLists lists = screen.get();
            waitRunning(() -> lists.wishLists.size() == 1);
            // With deleting failing, confirming the delete must leave the list shown: still one
            // item and noListLayout hidden.
            server.on("/api/customer/wishlist/deleteWishlist", c -> { throw new RuntimeException("down"); });
            row(lists.recyclerView, 0).findViewById(R.id.rlDeleteProduct).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btnAdd).performClick();
            waitRunning(() -> lists.wishLists.size() == 1 && lists.noListLayout.getVisibility() == View.GONE);
            // userList now answers with an error. Pausing and resuming reloads the lists, and the
            // failed reload leaves the recycler with no child rows.
            server.on("/api/customer/wishlist/userList", c -> ShopServer.message(400, "Bad"));
            screen.pause().resume();
            waitRunning(() -> lists.recyclerView.getChildCount() == 0);
        } finally {
            server.on("/api/customer/wishlist/deleteWishlist", delete);
            server.on("/api/customer/wishlist/userList", userList);
            // Removes the Party list by equality, restoring the shared data for other tests.
            server.data.getAsJsonArray("wishlists").remove(party);
        }
    }
}
