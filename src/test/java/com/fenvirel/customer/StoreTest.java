/*
 * Each test builds screens with Robolectric, taps real views and reads what the laid out rows show
 * once the shop server has answered. storeList and pickStore are the shared path: the location
 * screen's place search leads to the store list, and tapping a row opens that store's home, each
 * waiting until its rows have names. Tests that change the server swap a route or a notice and
 * restore it in finally or in @After. The tall h1200dp screen lets enough rows lay out for texts()
 * to see all of them.
 */
package com.fenvirel.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvirel.customer.adapter.StoreHomeOfferAdapter;
import com.fenvirel.customer.model.StoreOffersObject;
import com.fenvirel.customer.util.DatabaseHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

/**
 * Location, store list and store home, driven through the screens against the shop server.
 */
@Config(qualifiers = "h1200dp")
public class StoreTest extends ShopTestBase {

    /**
     * The notice is set on the server, so one left behind would show over the list in the tests
     * that follow.
     */
    @After
    public void dropNotice() {
        server.setNotice(null, false);
    }

    /** Picks the place at the location on its screen and follows on to the store list once it has answered. */
    private static StoreListActivity storeList(String location) throws InterruptedException {
        EnterLocationActivity enter = Robolectric.buildActivity(EnterLocationActivity.class).setup().get();
        enter.findViewById(R.id.btnFindStores).performClick();
        searchPlace(enter, "Westlands Mall, Nairobi, Kenya", location);
        StoreListActivity list = next(enter, StoreListActivity.class);
        // Either outcome ends the wait: the empty message for a location with no stores, or at
        // least one named row.
        waitFor(() -> shown(list, R.id.tvNoitem) || texts(list.findViewById(R.id.rvStoreItems), R.id.tvCategoriesHeading).size() > 0);
        return list;
    }

    private static StoreHomeActivity pickStore(StoreListActivity list, int position) throws InterruptedException {
        RecyclerView stores = list.findViewById(R.id.rvStoreItems);
        // position is a child index among laid out rows, so it only reaches stores that are on
        // screen.
        stores.getChildAt(position).performClick();
        StoreHomeActivity home = next(list, StoreHomeActivity.class);
        // Store home is ready once its category rows have headings.
        waitFor(() -> texts(home.findViewById(R.id.rvCategories), R.id.tvCategoriesHeading).size() > 0);
        return home;
    }

    private static boolean shown(android.app.Activity a, int id) {
        // findViewById gives null for an id the screen lacks, and this then throws a
        // NullPointerException.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The texts of the views with the given id in the list's laid out rows. */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Only laid out children are read, so rows scrolled off screen are missing. Rows without
        // the view are skipped, and a view with no text adds "".
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void locationListsTheStoresNearItNearestFirst() throws Exception {
        StoreListActivity list = storeList("-1.2864, 36.8172");

        // For these coordinates the nearest store is Green Basket Market, ahead of Daily Fresh
        // Mart, and only it carries the sponsored ribbon.
        assertEquals(List.of("Green Basket Market", "Daily Fresh Mart"), texts(list.findViewById(R.id.rvStoreItems), R.id.tvCategoriesHeading));
        assertEquals(List.of("sponsored", ""), texts(list.findViewById(R.id.rvStoreItems), R.id.tvStoreRibbon));
        View second = ((RecyclerView) list.findViewById(R.id.rvStoreItems)).getChildAt(1);
        // The second row is bound to the sponsored first item, as a reused row would be, and must
        // then turn its ribbon image on.
        rebind(list.findViewById(R.id.rvStoreItems), second, 0);
        assertEquals(View.VISIBLE, second.findViewById(R.id.ivRibbon).getVisibility());
        ((RecyclerView) list.findViewById(R.id.rvStoreItems)).getAdapter().notifyDataSetChanged();
        // After notifyDataSetChanged and before a new layout, holders report no adapter position,
        // so this tap checks that the list stays open.
        second.performClick();
        assertFalse(list.isFinishing());
        assertEquals(View.GONE, list.findViewById(R.id.tvNoitem).getVisibility());
        // The address bar shows the picked place name, not the coordinates.
        assertEquals("Westlands Mall, Nairobi, Kenya", list.addressNav.getText().toString());
    }

    /** Binds the row's holder to the item at the position, as a reused row is. */
    @SuppressWarnings("unchecked")
    private static void rebind(RecyclerView list, View row, int position) {
        // Calls the adapter directly instead of scrolling, so the test decides which item the
        // row's holder gets.
        list.getAdapter().onBindViewHolder(list.getChildViewHolder(row), position);
    }

    @Test
    public void cancelledPlaceSearchStaysOnTheLocationScreen() {
        EnterLocationActivity enter = Robolectric.buildActivity(EnterLocationActivity.class).setup().get();
        enter.findViewById(R.id.btnFindStores).performClick();
        // Answers the place search that the button started with RESULT_CANCELED and no data, as
        // when the user backs out.
        shadowOf(enter).receiveResult(shadowOf(enter).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);

        assertEquals("Please choose your delivery location", ShadowToast.getTextOfLatestToast());
        assertFalse(enter.isFinishing());
    }

    @Test
    public void locationWithoutStoresShowsTheEmptyMessage() throws Exception {
        // The server has no store near these coordinates.
        StoreListActivity list = storeList("10.0, 10.0");

        assertTrue(shown(list, R.id.tvNoitem));
        assertEquals(0, texts(list.findViewById(R.id.rvStoreItems), R.id.tvCategoriesHeading).size());
    }

    @Test
    public void typingANameFiltersTheList() throws Exception {
        StoreListActivity list = storeList("-1.2864, 36.8172");
        RecyclerView stores = list.findViewById(R.id.rvStoreItems);

        list.search.setText("fresh");
        // Moves the main looper's clock on by one second, so delayed work from the text change
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> texts(stores, R.id.tvCategoriesHeading).size() == 1);

        // Lower-case "fresh" matches "Daily Fresh Mart", so the filter ignores case, and Green
        // Basket Market drops out.
        assertEquals(List.of("Daily Fresh Mart"), texts(stores, R.id.tvCategoriesHeading));
    }

    @Test
    public void storeLinkWhoseStoreFailsToLoadListsTheStores() throws Exception {
        // The current handler is kept so that finally can put it back for the other tests.
        ShopServer.Route detail = server.route("/api/customer/stores/storedetail");
        try {
            server.on("/api/customer/stores/storedetail", c -> { throw new RuntimeException("down"); });
            // A link as the app would receive it: store_id names the store and latlong the place
            // used for the list.
            Intent link = new Intent(RuntimeEnvironment.getApplication(), StoreListActivity.class)
                    .setData(Uri.parse("fenvirel://store?store_id=1")).putExtra("latlong", "-1.2864,36.8172");
            StoreListActivity list = Robolectric.buildActivity(StoreListActivity.class, link).setup().get();
            // Even though the store detail fails, the list still loads both nearby stores.
            waitFor(() -> texts(list.findViewById(R.id.rvStoreItems), R.id.tvCategoriesHeading).size() == 2);
        } finally {
            server.on("/api/customer/stores/storedetail", detail);
        }
    }

    @Test
    public void pickedStoreHomeShowsItsNameOffersAndCategories() throws Exception {
        // Row 1 is the second nearest store, Daily Fresh Mart.
        StoreHomeActivity home = pickStore(storeList("-1.2864, 36.8172"), 1);
        RecyclerView rows = home.findViewById(R.id.rvCategories);

        assertEquals("Daily Fresh Mart", home.storeNameTitle.getText().toString());
        assertEquals("Westlands Mall, Nairobi, Kenya", home.addressNav.getText().toString());
        // Rows 0 and 1 are the banner and offer strips and have no heading, so the three headings
        // come from rows 2 to 4.
        assertEquals(List.of("Fruits & Vegetables", "Dairy & Bakery", "Beverages"), texts(rows, R.id.tvCategoriesHeading));
        assertEquals(List.of("Up to 20% off", "", ""), texts(rows, R.id.tvCategoryOffers));
        assertEquals("Milk, Bread, Eggs", texts(rows, R.id.tvCategoryDescription).get(1));
        // the strip of offer blocks under the banners
        assertEquals(3, ((RecyclerView) rows.getChildAt(1).findViewById(R.id.rvSample)).getChildCount());
        for (String id : new String[]{"1001", "1002"}) {
            // Offer 1001 has no discount (percentage "0", crossed price equal to the price of
            // 100), while offer 1002 is 10% off 120.
            StoreOffersObject offer = new StoreOffersObject();
            offer.setProductStoreId(id);
            offer.setOfferPercentage(id.equals("1001") ? "0" : "10% off");
            offer.setPrice("100");
            offer.setPriceCrossed(id.equals("1001") ? "100" : "120");
            offer.setMax_quantity("5");
            home.offerObjects.add(offer);
        }
        StoreHomeOfferAdapter.StoreHomeViewHolder offer = home.offerAdapter.onCreateViewHolder(rows, 0);
        // One holder is bound to position 0, added to the cart and then bound to position 1, as a
        // recycled row is. The add button, the percentage and the crossed price must all show
        // again.
        home.offerAdapter.onBindViewHolder(offer, 0);
        offer.itemView.findViewById(R.id.btnAdd).performClick();
        home.offerAdapter.onBindViewHolder(offer, 1);
        assertEquals(View.VISIBLE, offer.itemView.findViewById(R.id.btnAdd).getVisibility());
        assertEquals(View.VISIBLE, offer.itemView.findViewById(R.id.tvOfferPercentage).getVisibility());
        assertEquals(View.VISIBLE, offer.itemView.findViewById(R.id.tvMyCartPriceCrossed).getVisibility());
        home.offerAdapter.onBindViewHolder(offer, 0);
        // Subtracting right after the single add brings the quantity back to zero, and the cart
        // database must then be empty.
        offer.itemView.findViewById(R.id.btnSubtract).performClick();
        assertEquals(0, new DatabaseHelper(home).getAllCartItems().size());

        // A reload must give three menu objects again once the progress dialog has closed.
        home.tryAgainButton.performClick();
        waitFor(() -> !home.progressDialog.isShowing());
        assertEquals(3, home.menuObjects.size());
        ShopServer.Route storeHome = server.route("/api/customer/stores/storehome");
        try {
            // While store home fails, a retry must clear the category rows.
            server.on("/api/customer/stores/storehome", c -> { throw new RuntimeException("down"); });
            home.tryAgainButton.performClick();
            waitFor(() -> texts(rows, R.id.tvCategoriesHeading).isEmpty());
        } finally {
            server.on("/api/customer/stores/storehome", storeHome);
        }
    }

    @Test
    public void storeHomeTapsOpenTheBannerMenuAndSubCategoryLists() throws Exception {
        StoreHomeActivity home = pickStore(storeList("-1.2864, 36.8172"), 1);
        RecyclerView rows = home.findViewById(R.id.rvCategories);

        ((RecyclerView) rows.getChildAt(0).findViewById(R.id.rvSample)).getChildAt(0).performClick();
        // The first block of the banner strip opens the product list for collection 3, named Daily
        // Essentials.
        Intent banner = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals("Daily Essentials", banner.getStringExtra("name"));
        assertEquals("3", banner.getStringExtra("product_collection_id"));

        ((RecyclerView) rows.getChildAt(1).findViewById(R.id.rvSample)).getChildAt(1).findViewById(R.id.ivBannerImage).performClick();
        // A banner inside the offer strip opens the offer list.
        assertEquals("offer_list", shadowOf(home).getNextStartedActivity().getStringExtra("status"));

        rows.getChildAt(3).performClick();
        rows.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Row 3 is Dairy & Bakery, whose grid lists three subcategories; the second one opens
        // category 30 with subcategory 32.
        GridView subCategories = rows.getChildAt(3).findViewById(R.id.grid_view);
        assertEquals(3, subCategories.getChildCount());
        subCategories.getChildAt(1).performClick();
        Intent category = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductCategoryListActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("30", category.getStringExtra("category_id"));
        assertEquals("32", category.getStringExtra("sub_category"));

        View dairy = rows.getChildAt(3);
        View more = dairy.findViewById(R.id.ClOpenMoreItems);
        dairy.performClick();
        // Asking for frames at the start and at the halfway point applies the collapse only part
        // way, as for a row that is recycled mid-animation.
        Animation collapse = more.getAnimation();
        collapse.getTransformation(0, new Transformation());
        collapse.getTransformation(collapse.getDuration() / 2, new Transformation());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        rows.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Binding that holder to another position must reset the extra part to wrap_content rather
        // than keep the animated height.
        rebind(rows, dairy, 4);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, more.getLayoutParams().height);
    }

    @Test
    public void storeNameInStoreHomeGoesBackToTheListToChangeStore() throws Exception {
        StoreHomeActivity home = pickStore(storeList("-1.2864, 36.8172"), 0);

        // Tapping the store name returns to a new store list, where another store can be picked.
        home.storeNameTitle.performClick();
        StoreListActivity list = next(home, StoreListActivity.class);
        waitFor(() -> texts(list.findViewById(R.id.rvStoreItems), R.id.tvCategoriesHeading).size() == 2);
        assertEquals("Daily Fresh Mart", pickStore(list, 1).storeNameTitle.getText().toString());
    }

    @Test
    public void noticeFromTheServerIsShownOverTheList() throws Exception {
        // A notice that is not forced shows as a dialog, while the list still loads both stores.
        server.setNotice("Deliveries resume on Monday", false);
        StoreListActivity list = storeList("-1.2864, 36.8172");

        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("Deliveries resume on Monday", ((TextView) notice.findViewById(R.id.tvNoticeDetails)).getText().toString());
        assertEquals(2, texts(list.findViewById(R.id.rvStoreItems), R.id.tvCategoriesHeading).size());
    }

    @Test
    public void forcedNoticeReplacesStoreHomeUntilTheLocationChanges() throws Exception {
        StoreListActivity list = storeList("-1.2864, 36.8172");
        RecyclerView stores = list.findViewById(R.id.rvStoreItems);
        // Set after the list has loaded, so the list itself loads without it.
        server.setNotice("Closed for stock taking", true);
        stores.getChildAt(0).performClick();
        StoreHomeActivity home = next(list, StoreHomeActivity.class);
        // Store home closes itself and opens the notice screen in its place.
        waitFor(home::isFinishing);

        NoticeActivity notice = next(home, NoticeActivity.class);
        notice.findViewById(R.id.tvChangeLocatiom).performClick();
        next(notice, EnterLocationActivity.class);
    }
}
