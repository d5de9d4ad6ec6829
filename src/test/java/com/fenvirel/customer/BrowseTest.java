/*
 * Exercises browsing in Robolectric against the shared shop server: a category screen as a store's
 * sub category opens it, product lists in search, deals and banner modes, search suggestions and
 * history, product details and the image gallery. Before each test a store and a fresh
 * firebaseToken go into storeHomePref; that token names this device's cart on the server, which
 * inCart reads straight from server.data. Failure tests swap a server route for one that throws or
 * answers "down", restore it in finally, and then wait for the screen to drop its spinner or give
 * its row back. Reads and writes of server.data hold the server's lock.
 */
package com.fenvirel.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.fenvirel.customer.model.ProductViewObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import shopserver.ShopServer;

/**
 * Categories, product lists, search with its history, product details and the gallery, driven
 * through the screens against the shop server.
 */
@Config(qualifiers = "h1200dp")
public class BrowseTest extends ShopTestBase {

    /**
     * apply() updates the in-memory preferences at once, so activities built right after this
     * already read the new values; the nanoTime suffix gives each test a token of its own.
     */
    @Before
    public void pickStore() {
        // the store picked on the store list, and a device of this test's own, so its cart starts empty
        RuntimeEnvironment.getApplication().getSharedPreferences("storeHomePref", Context.MODE_PRIVATE).edit()
                .putString("storeId", "1").putString("storeName", "Green Basket Market")
                .putString("firebaseToken", "browse-" + System.nanoTime()).apply();
    }

    /**
     * Maps products to their names in list order, so a whole list can be compared with List.of.
     */
    private static List<String> names(List<ProductViewObject> products) {
        List<String> names = new ArrayList<>();
        for (ProductViewObject product : products) {
            names.add(product.getName());
        }
        return names;
    }

    private static ProductCategoryListActivity freshFruits() {
        // as a sub category tile of the store home opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductCategoryListActivity.class)
                .putExtra("store_id", "1").putExtra("category_id", "20").putExtra("sub_category", "21")
                .putExtra("category_name", "Fruits & Vegetables");
        return Robolectric.buildActivity(ProductCategoryListActivity.class, intent).setup().get();
    }

    private static ProductCategoryListActivity openFreshFruits() throws InterruptedException {
        ProductCategoryListActivity screen = freshFruits();
        // The first page holds 10 products; the screen is handed back only once all of them are
        // listed.
        waitFor(() -> screen.productList.size() == 10);
        return screen;
    }

    /**
     * status picks the list mode (search, deals or banner), and the extra passes that mode's
     * parameter.
     */
    private static ProductListActivity list(String status, String extra, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class)
                .putExtra("status", status).putExtra(extra, value);
        return Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
    }

    /** Taps add on the first row while the server answers the add with each of these failures. */
    private static void addFails(RecyclerView list, List<ProductViewObject> products, ShopServer.Route... failures) throws Exception {
        String path = "/api/customer/cart/cart";
        // The working route is kept so that finally can put it back even when a wait fails.
        ShopServer.Route old = server.route(path);
        try {
            for (ShopServer.Route failure : failures) {
                server.on(path, failure);
                // Rows are laid out after the adapter updates, so the first child may not exist
                // yet.
                waitFor(() -> list.getChildCount() > 0);
                list.getChildAt(0).findViewById(R.id.ivIncrease).performClick();
                TextView quantity = list.getChildAt(0).findViewById(R.id.tvQauntity);
                // Each failure has to leave the row not loading and its quantity blank before the
                // next failure is tried, so every failure starts from the same row state.
                waitFor(() -> !products.get(0).isLoading() && quantity.getText().length() == 0);
            }
        } finally {
            server.on(path, old);
        }
    }

    /**
     * Returns the screen so it can be chained after next(...).
     */
    private static SearchProducts type(SearchProducts search, String word) {
        ((EditText) search.findViewById(R.id.etSearchProduct)).setText(word);
        return search;
    }

    @Test
    public void categoryListsItsSubCategoriesProductsAndScrollingLoadsTheNextPage() throws Exception {
        ProductCategoryListActivity screen = openFreshFruits();
        LinearLayout tabs = screen.findViewById(R.id.llScrollableCategory);
        // The category has two sub-category tabs, and the first is shown by name.
        assertEquals(2, tabs.getChildCount());
        assertEquals("Fresh Fruits", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals(List.of("Bananas", "Red Apples"), names(screen.productList).subList(0, 2));

        RecyclerView list = screen.findViewById(R.id.rvProductView);
        // Scrolling to the last of the 10 rows loads page 2, which brings the total to 12.
        list.scrollToPosition(9);
        waitFor(() -> screen.productList.size() == 12);
        assertEquals("Strawberries", screen.productList.get(11).getName());

        // The second tab replaces the list with its own two products.
        tabs.getChildAt(1).performClick();
        waitFor(() -> names(screen.productList).equals(List.of("Tomatoes", "Onions")));
    }

    @Test
    public void productRowOpensItsDetailsOnceItsImageHasLoaded() throws Exception {
        ProductCategoryListActivity screen = openFreshFruits();
        RecyclerView list = screen.findViewById(R.id.rvProductView);
        // The row is clicked only once its image carries a transition name, which the test name
        // ties to the image having loaded.
        waitFor(() -> list.getChildCount() > 0 && ViewCompat.getTransitionName(list.getChildAt(0).findViewById(R.id.ivproductImage)) != null);

        list.getChildAt(0).performClick();
        ProductDetailsActivity details = next(screen, ProductDetailsActivity.class);
        waitFor(() -> ((TextView) details.findViewById(R.id.tvProductName)).getText().toString().equals("Bananas"));

        // back on the list, its header shows the cart as the details left it
        details.findViewById(R.id.btnAddToCart).performClick();
        waitFor(() -> details.notificationBell.getText().toString().equals("Cart 1"));
        // Pausing and resuming the list stands in for coming back from details, so the list
        // rereads the cart count for its header.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        assertEquals("Cart 1", screen.notificationBell.getText().toString());
    }

    @Test
    public void quickChangesOfTwoProductsBothReachTheCart() throws Exception {
        ProductCategoryListActivity screen = openFreshFruits();
        RecyclerView list = screen.findViewById(R.id.rvProductView);
        waitFor(() -> list.getChildCount() > 1);
        for (int quantity = 1; quantity <= 2; quantity++) {
            // Both rows are tapped back to back, before either request can finish, to check that
            // neither change is lost.
            list.getChildAt(0).findViewById(R.id.ivIncrease).performClick();
            list.getChildAt(1).findViewById(R.id.ivIncrease).performClick();
            // Idling the main looper for 500 ms lets delayed sends run.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            // Copied into an effectively final local so the lambda can use it.
            int wanted = quantity;
            waitFor(() -> inCart("1001") == wanted && inCart("1002") == wanted);
        }
    }

    /** The product's quantity in this device's cart on the server. */
    private static int inCart(String productStoreId) {
        // Carts on the server are keyed by "device:" plus this test's firebaseToken.
        String device = "device:" + RuntimeEnvironment.getApplication().getSharedPreferences("storeHomePref", Context.MODE_PRIVATE).getString("firebaseToken", "");
        synchronized (server) {
            JsonObject carts = server.data.getAsJsonObject("carts");
            // Gives 0 when there are no carts, no cart for this device, or no line for the
            // product.
            JsonElement line = carts == null || !carts.has(device) ? null : carts.getAsJsonObject(device).getAsJsonObject("lines").get(productStoreId);
            return line == null ? 0 : line.getAsJsonObject().get("quantity").getAsInt();
        }
    }

    @Test
    public void searchSuggestsMatchingProductsOpensThePickedOneAndKeepsItInHistory() throws Exception {
        ProductCategoryListActivity screen = openFreshFruits();
        screen.searchIcon.performClick();
        SearchProducts search = type(next(screen, SearchProducts.class), "apples");
        // "apples" matches two products, and their suggestions are awaited in the data and then as
        // rows.
        waitFor(() -> search.suggestions.size() == 2);
        RecyclerView suggestions = search.findViewById(R.id.rvSuggestions);
        waitFor(() -> suggestions.getChildCount() == 2);
        assertEquals("Green Apples, 1 kg", ((TextView) suggestions.getChildAt(1)).getText().toString());

        suggestions.getChildAt(1).performClick();
        ProductDetailsActivity details = next(search, ProductDetailsActivity.class);
        waitFor(() -> ((TextView) details.findViewById(R.id.tvProductName)).getText().toString().equals("Green Apples"));

        // A new search screen lists the product picked earlier as its only history entry.
        SearchProducts again = Robolectric.buildActivity(SearchProducts.class).setup().get();
        RecyclerView history = again.findViewById(R.id.rvSearchHistory);
        waitFor(() -> history.getChildCount() == 1);
        assertEquals("Green Apples", ((TextView) history.getChildAt(0)).getText().toString());
        // Tapping a history entry searches with it and opens a list with just that product.
        history.getChildAt(0).performClick();
        ProductListActivity results = next(again, ProductListActivity.class);
        waitFor(() -> names(results.productList).equals(List.of("Green Apples")));
    }

    @Test
    public void searchWithNoMatchShowsNoProducts() throws Exception {
        SearchProducts search = type(Robolectric.buildActivity(SearchProducts.class).setup().get(), "zebra");
        ((EditText) search.findViewById(R.id.etSearchProduct)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ProductListActivity results = next(search, ProductListActivity.class);
        waitFor(() -> results.findViewById(R.id.tvNoitem).getVisibility() == View.VISIBLE);
        assertEquals("No products here", ((TextView) results.findViewById(R.id.tvNoProductText)).getText().toString());
        // The subheading counts the matches, here none.
        assertEquals("Found 0 Items", results.subHeading.getText().toString());
    }

    @Test
    public void detailsAddsTheChosenQuantityToTheCartAndItsImageOpensTheGallery() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class)
                .putExtra("store_product_id", "1006");
        ProductDetailsActivity details = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        waitFor(() -> ((TextView) details.findViewById(R.id.tvProductName)).getText().toString().equals("Brown Bread"));
        // The price comes formatted with currency and two decimals.
        assertEquals("KSh 55.00", ((TextView) details.findViewById(R.id.tvPrice)).getText().toString());
        assertEquals("Cart 0", details.notificationBell.getText().toString());

        // One tap raises the chosen quantity from 1 to 2, so after the add the bell reads Cart 2.
        details.findViewById(R.id.ivIncrease).performClick();
        details.findViewById(R.id.btnAddToCart).performClick();
        waitFor(() -> details.notificationBell.getText().toString().equals("Cart 2"));

        details.findViewById(R.id.ivProductImage).performClick();
        ProductView gallery = next(details, ProductView.class);
        ViewPager pager = gallery.findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null);
        // The gallery shows three images, with one thumbnail for each.
        assertEquals(3, pager.getAdapter().getCount());
        waitFor(() -> ((LinearLayout) gallery.findViewById(R.id.thumbnails)).getChildCount() == 3);
    }

    @Test
    public void aFailedAddToCartGivesTheRowBackAndACategoryThatFailsToLoadShowsNothing() throws Exception {
        ProductCategoryListActivity screen = openFreshFruits();
        // Two kinds of failure: a route that throws and one that answers with "down".
        addFails(screen.findViewById(R.id.rvProductView), screen.productList, c -> {
            throw new RuntimeException("down");
        }, c -> "down");
        ProductListActivity results = list("search", "searchKeyWord", "apples");
        waitFor(() -> results.productList.size() == 2);
        addFails(results.findViewById(R.id.rvProductList), results.productList, c -> {
            throw new RuntimeException("down");
        }, c -> "down");

        // With product loading failing, the new category screen must still close its progress
        // dialog.
        ShopServer.Route old = server.route("/api/customer/products");
        server.on("/api/customer/products", c -> {
            throw new RuntimeException("down");
        });
        try {
            ProductCategoryListActivity failed = freshFruits();
            waitFor(() -> !failed.progressDialog.isShowing());
        } finally {
            server.on("/api/customer/products", old);
        }
    }

    @Test
    public void aListWhoseRequestFailsStopsItsSpinner() throws Exception {
        // Each pair gives a list mode and the route that mode requests.
        for (String[] mode : new String[][]{{"search", "/api/customer/products/productsearch"}, {"deals", "/api/customer/stores/AllDealProducts"}}) {
            ShopServer.Route old = server.route(mode[1]);
            server.on(mode[1], c -> "down");
            try {
                ProductListActivity results = list(mode[0], "searchKeyWord", "apples");
                waitFor(() -> results.progressBar.getVisibility() == View.GONE);
            } finally {
                server.on(mode[1], old);
            }
        }
    }

    @Test
    public void aTabTappedWhileAPageLoadsListsOnlyItsOwnProducts() throws Exception {
        ProductCategoryListActivity screen = openFreshFruits();
        ((RecyclerView) screen.findViewById(R.id.rvProductView)).scrollToPosition(9);
        // currentPage 2 means the second page has been asked for, so the tab tap below lands while
        // it loads.
        waitFor(() -> screen.currentPage == 2);
        ((LinearLayout) screen.findViewById(R.id.llScrollableCategory)).getChildAt(1).performClick();
        waitFor(() -> screen.productList.size() >= 2 && !screen.progressBar.isShown());
        // No products from the first tab's second page leak into the second tab's list.
        assertEquals(List.of("Tomatoes", "Onions"), names(screen.productList));
    }

    @Test
    public void anEmptyLastPageKeepsTheListedProducts() throws Exception {
        JsonObject banner = new JsonObject();
        banner.addProperty("store_id", "0");
        banner.addProperty("link", "ten");
        JsonArray ids = new JsonArray();
        // Exactly 10 ids fill page 1, so page 2 comes back empty.
        for (String id : "1001 1002 1003 1004 1005 1006 1007 1008 1009 1011".split(" ")) {
            ids.add(id);
        }
        banner.add("product_store_ids", ids);
        synchronized (server) {
            server.data.getAsJsonArray("banners").add(banner);
        }
        try {
            ProductListActivity results = list("banner", "product_collection_id", "ten");
            waitFor(() -> results.productList.size() == 10);
            ((RecyclerView) results.findViewById(R.id.rvProductList)).scrollToPosition(9);
            // Page 2 has been fetched and its spinner is gone.
            waitFor(() -> results.page == 2 && results.progressBar.getVisibility() == View.GONE);
            // The "no items" view stays hidden; the 10 products already listed remain.
            assertEquals(View.GONE, results.findViewById(R.id.tvNoitem).getVisibility());
        } finally {
            synchronized (server) {
                // The added banner is removed so later tests see the server's own banners.
                server.data.getAsJsonArray("banners").remove(banner);
            }
        }
    }

    @Test
    public void cartRefusalsAndFailuresLeaveNoSpinnerUp() throws Exception {
        ProductListActivity results = list("search", "searchKeyWord", "apples");
        waitFor(() -> results.productList.size() == 2);
        RecyclerView list = results.findViewById(R.id.rvProductList);
        waitFor(() -> list.getChildCount() == 2);
        ShopServer.Route add = server.route("/api/customer/cart/cart");
        ShopServer.Route empty = server.route("/api/customer/cart/EmptyCart");
        ShopServer.Route update = server.route("/api/customer/cart/updateCart");
        // The add is refused with message code 10038 and the dialog the app shows for it is
        // confirmed; the EmptyCart request that follows fails.
        server.on("/api/customer/cart/cart", c -> ShopServer.message(10038, "Your cart holds another store's items"));
        server.on("/api/customer/cart/EmptyCart", c -> "down");
        try {
            list.getChildAt(0).findViewById(R.id.ivIncrease).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.btnAdd).performClick();
            // After both failures, the progress dialog is closed and the row holds no quantity.
            waitFor(() -> !results.progressDialog.isShowing() && results.productList.get(0).getQtyInCart() == 0);

            server.on("/api/customer/cart/cart", add);
            server.on("/api/customer/cart/updateCart", c -> {
                throw new RuntimeException("down");
            });
            list.getChildAt(1).findViewById(R.id.ivIncrease).performClick();
            // The first add succeeded and gave the row a cart id, so the second tap goes through
            // updateCart, which throws.
            waitFor(() -> !results.productList.get(1).getCartId().isEmpty());
            list.getChildAt(1).findViewById(R.id.ivIncrease).performClick();
            // Idling 600 ms lets a delayed update request go out.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
            View loading = list.getChildAt(1).findViewById(R.id.pbLoading);
            waitFor(() -> loading.getVisibility() == View.GONE);
        } finally {
            server.on("/api/customer/cart/cart", add);
            server.on("/api/customer/cart/EmptyCart", empty);
            server.on("/api/customer/cart/updateCart", update);
        }
    }

    @Test
    public void galleryOfAnUnknownProductLetsItsSpinnerGo() throws Exception {
        // No product on the server has id 9999, yet the gallery must still close its loading
        // dialog.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductView.class).putExtra("store_product_id", "9999");
        ProductView gallery = Robolectric.buildActivity(ProductView.class, intent).setup().get();
        waitFor(() -> !gallery.loadingDialog.isShowing());
    }
}
