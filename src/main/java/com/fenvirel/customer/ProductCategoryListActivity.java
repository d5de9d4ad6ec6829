/*
 * Shows one store category as tappable subcategory tabs above a paged vertical product list, and
 * lets the user add products to the cart or change their quantity from the rows. onCreate makes a
 * Retrofit request for page 1 of the category. If the reply has subcategories, tabs are built and
 * each tab's products are fetched as raw JSON pages by an AsyncTask; otherwise the reply's own
 * products fill the list directly. Both paths append to productList, which the adapter is built
 * with, and share currentPage, isListEnd and the static currentCategoryCallId that the scroll
 * listener uses to ask for the next page. Cart calls update rows by position through the adapter's
 * itemList, store the server cart count under cartValue and save the cart locally; quantities are
 * zeroed when leaving the screen and reloaded from the local database in onResume.
 */
package com.fenvirel.customer;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.fenvirel.customer.Interface.AnimalItemClickListener;
import com.fenvirel.customer.Interface.ProductQuantityChange;
import com.fenvirel.customer.adapter.ProductViewAdapter;
import com.fenvirel.customer.data.AppDatabase;
import com.fenvirel.customer.data.DatabaseClient;
import com.fenvirel.customer.model.ProductViewObject;
import com.fenvirel.customer.model.remote.CartListResponse;
import com.fenvirel.customer.model.remote.EmptyCartResponse;
import com.fenvirel.customer.model.remote.Message;
import com.fenvirel.customer.model.remote.ProductCategoryListResponse;
import com.fenvirel.customer.retrofit.GetDataService;
import com.fenvirel.customer.retrofit.RetrofitClientInstance;
import com.fenvirel.customer.util.ConstantAndFunctions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives row clicks and cart quantity events from ProductViewAdapter, which is given this
 * activity as both listeners in onCreate.
 */
public class ProductCategoryListActivity extends MasterActivity implements AnimalItemClickListener, ProductQuantityChange {

    static String savedStateKey = "savedState";
    /**
     * Static, so it outlives a single instance and onCreate resets it. It is set once the server's
     * total shows the pages are used up, is cleared on a tab change, and stops the scroll listener
     * from asking for more pages.
     */
    static boolean isListEnd;
    public static final String EXTRA_PRODUCT_ITEM = "image_url";
    public static final String EXTRA_PRODUCT_ITEM_TRANSITION_NAME = "image_transition_name";
    RecyclerView productRecyclerView;
    String storeId;
    RelativeLayout noItemLayout;
    ProgressBar progressBar;
    private AppDatabase appDatabase;
    private String subCategoryId;
    HorizontalScrollView categoryScrollView;
    private GetDataService service;
    TextView noProductTextView;
    LinearLayoutManager layoutManager;
    /**
     * Either "categories" or "products", set by the first getProductList reply. It decides whether
     * scroll paging calls getProductList or the AsyncTask. Rows exist only after a reply has set
     * it, so it is never null when the scroll listener reads it.
     */
    String listType;
    static LinearLayout categoryTabLayout;
    String categoryId;
    ProductViewAdapter productAdapter;
    Parcelable savedLayoutState = null;
    ArrayList<ProductViewObject> productList = new ArrayList<ProductViewObject>();
    /**
     * 1-based page number. The scroll listener increments it before each fetch, and
     * moveToSubCategory resets it to 1 for a new tab.
     */
    int currentPage = 1;
    /**
     * The call id of the tab whose products are shown. moveToSubCategory sets it, the "search"
     * page URL is built from it, and NextProductPage compares against it to drop pages of a tab
     * that is no longer selected.
     */
    static String currentCategoryCallId;
    /**
     * The tab that carries the underline. The delayed scroll code centers this view, and the click
     * handler clears its background before underlining the new tab.
     */
    View selectedCategoryView;

    /**
     * Sets every row's cart quantity to 0 before opening another screen. onResume then writes back
     * only the quantities held in the local database, so a product removed elsewhere shows 0
     * rather than a stale count.
     */
    private void makeAllItemQuantityToZero() {
        for (int i = 0; i < productList.size(); i++) {
            productList.get(i).setQtyInCart(0);
            productAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Reads all locally stored product quantities on an IO thread and applies them on the main
     * thread. Each local entry is matched against every adapter row by product store id, with the
     * local id turned into a string by concatenation, and only matching rows are redrawn. Errors
     * are ignored, and the subscription is added to disposables.
     */
    private void refreshQuantity() {

        Disposable disposable = appDatabase.productLocalDao().getAllProductQuantity().subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(localProducts -> {
                    for (int i = 0; i < localProducts.size(); i++) {
                        for (int j = 0; j < productAdapter.itemList.size(); j++) {
                            if (productAdapter.itemList.get(j).getProductStoreId().equals("" + localProducts.get(i).getProductStoreId())) {
                                productAdapter.itemList.get(j).setQtyInCart(localProducts.get(i).getQty_in_local());
                                productAdapter.notifyItemChanged(j);
                            }
                        }
                    }
                }, throwable -> {
                });
        disposables.add(disposable);
    }

    /**
     * "search" fetches page currentPage of the selected tab through the AsyncTask and shows the
     * bottom progress bar, which also blocks further paging until the page arrives. Any other
     * value requests page 1 of the top category through Retrofit.
     */
    private void loadProducts(String type) {

        if (type.equals("search")) {
            progressBar.setVisibility(View.VISIBLE);
            NextProductPage nextPage = new NextProductPage();
            nextPage.execute(
                    "customer/products?category=" + currentCategoryCallId +
                            "&store_id=" + storeId+ "&page=" + currentPage+ "&api_id=" + ConstantAndFunctions.getUniqueId(getBaseContext()));
        } else {
            // Loading page for the first time
            getProductList(1);
        }
    }

    @Override
    public void addToCart(int position, ProductViewObject productViewObject) {

        // Every cart and list request sends the stored token, read from savePath, as a Bearer
        // authorization value.
        String token = "Bearer " + ConstantAndFunctions.readToFile(savePath, 1);
        final HashMap<String, String> params = new HashMap<>();

        // The row's quantity has already been raised by the adapter before this call, so it is
        // sent as the quantity to add.
        params.put("quantity", String.valueOf(productViewObject.getQtyInCart()));
        params.put("product_id", productViewObject.getProductStoreId());
        params.put("store_id", storeId);
        params.put("api_id", ConstantAndFunctions.getUniqueId(getBaseContext()));

        service.addCart(token, params).enqueue(new Callback<CartListResponse>() {
            @Override
            public void onFailure(@NonNull Call<CartListResponse> call, @NonNull Throwable t) {
                dismissProgressDialog();
                // Nothing was added, so the row goes back to 0 and can be tapped again.
                try {
                    productAdapter.itemList.get(position).setQtyInCart(0);
                    productAdapter.itemList.get(position).setLoading(false);
                    productAdapter.itemList.get(position).setAllDisabled(false);
                    productAdapter.notifyItemChanged(position);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onResponse(@NonNull Call<CartListResponse> call, @NonNull Response<CartListResponse> response) {
                dismissProgressDialog();
                // An HTTP error has no body and is handled as a failed call.
                if (response.body() == null) {
                    onFailure(call, new Exception("HTTP " + response.code()));
                    return;
                }
                // Status 200 means the product was added. Statuses other than 200 and 10038 change
                // nothing on the row.
                if (response.body().getStatus() == 200) {
                    dismissProgressDialog();

                    CartListResponse.Data responseData = response.body().getData();

                    // The reply groups cart lines by store under keys such as "store_id_7". The
                    // line with this product's store id supplies the cart id, which quantityChange
                    // later sends as cart_id.
                    CartListResponse.FormattedCart formattedCart = responseData
                            .getFormattedCart().get("store_id_" + productViewObject.getStoreId());

                    Collection<CartListResponse.Cart> cartData = formattedCart.getCart().values();
                    for (CartListResponse.Cart item : cartData) {
                        if (item.getProductStoreId().equals(productViewObject.getProductStoreId())) {
                            try {
                                productAdapter.itemList.get(position).setCartId(item.getCartId());
                            } catch (Exception ignored) {
                            }
                        }
                    }

                    try {
                        productAdapter.itemList.get(position).setLoading(false);
                        productAdapter.itemList.get(position).setAllDisabled(false);
                        productAdapter.notifyItemChanged(position);
                    } catch (Exception ignored) {
                    }

                    // The server's cart count is stored under cartValue, and setCartNumber is
                    // called only after that write.
                    prefs.edit().putString("cartValue",
                            response.body().getData().getCartCount()).apply();
                    setCartNumber();

                    // The full formatted cart is passed to saveCartLocally. Those stored
                    // quantities are what refreshQuantity reads back in onResume.
                    saveCartLocally(response.body().getData().getFormattedCart());
                } else if (response.body().getStatus() == 10038) {
                    // Cart contain another store item
                    productAdapter.itemList.get(position).setLoading(false);
                    productAdapter.itemList.get(position).setAllDisabled(false);
                    productAdapter.notifyItemChanged(position);
                    // The first message of the reply is shown in the dialog. The row keeps its
                    // raised quantity until the user closes, cancels or adds from the dialog.
                    showCartChangePopup(response.body().getMessage().get(0), position, productViewObject);
                }
            }
        });
    }

    /**
     * Requests one page of the category given in the intent. The callback runs later on the main
     * thread, which is why onCreate can call this before it looks up the views and creates the
     * adapter. A reply with subcategories builds the tab strip; a reply without them appends its
     * products to the list.
     */
    public void getProductList(int pageNo) {

        String token = "Bearer " + ConstantAndFunctions.readToFile(savePath, 1);
        final HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageNo));
        params.put("category", categoryId);
        params.put("store_id", storeId);
        params.put("api_id", ConstantAndFunctions.getUniqueId(getBaseContext()));

        service.getCategoryProductList(token, params).enqueue(new Callback<ProductCategoryListResponse>() {
            @Override
            public void onFailure(@NonNull Call<ProductCategoryListResponse> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
                dismissProgressDialog();
                // On a network failure the bottom progress bar and the dialog are hidden, so
                // scroll paging can try again on the next scroll.
                Toast.makeText(getBaseContext(), "ERROR::" + t, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(@NonNull Call<ProductCategoryListResponse> call, @NonNull Response<ProductCategoryListResponse> response) {
                progressBar.setVisibility(View.GONE);
                dismissProgressDialog();
                if (response.body() != null && response.body().getStatus() == 200) {
                    ProductCategoryListResponse.Data data = response.body().getData();

                    readBelowText.setText(data.getCategoryName());

                    if (data.getCategories().size() > 0) {

                        List<ProductCategoryListResponse.Categories> categories = response.body().getData().getCategories();

                        noItemLayout.setVisibility(View.GONE);
                        listType = "categories";
                        // One TextView is made per subcategory, and each is given the id of its
                        // index, 0 to n-1.
                        TextView[] categoryList = new TextView[categories.size()];

                        for (int i = 0; i < categories.size(); i++) {


                            ProductCategoryListResponse.Categories category = categories.get(i);

                            categoryList[i] = new TextView(getBaseContext());

                            categoryList[i].setId(i);
                            categoryList[i].setTextColor(getResources().getColor(R.color.tab_text_color));
                            categoryList[i].setTextSize(19);

                            categoryList[i].setTypeface(medium);
                            categoryList[i].setPadding(20, 15, 20, 15);
                            categoryList[i].setGravity(Gravity.NO_GRAVITY);
                            categoryList[i].setText(category.getName());

                            // Tabs are appended to the horizontal strip in reply order, so index i
                            // in categories matches index i in categoryList.
                            categoryTabLayout.addView(categoryList[i]);

                            // When the intent named a subcategory, the tab to select is the one
                            // whose call id equals the category id, an underscore and the
                            // subcategory id; category "12" with sub "5" matches "12_5". If no tab
                            // matches, nothing is selected and no products load until a tab is
                            // tapped.
                            if (subCategoryId != null) {

                                String programmedSubCategoryId = categoryId + "_" + subCategoryId;

                                if (category.getNextCategoryCallId().equals(programmedSubCategoryId)) {

                                    selectedCategoryView = categoryList[i];

                                    moveToSubCategory(categories.get(i));
                                    categoryList[i].setBackground(getResources().getDrawable(R.drawable.under_line));

                                    // Widths and positions read just after addView are still zero
                                    // before layout, so the centering runs after a short delay.
                                    new Handler().postDelayed(
                                            () -> {

                                                //Calculate the left & Width for the View
                                                int left = (categoryScrollView.getWidth() - selectedCategoryView.getWidth())
                                                        / 2;

                                                // The scroll offset centers the tab. With a 1000 px
                                                // wide strip and a 200 px tab, left is 400; a tab
                                                // starting at 1500 gives goTo 1100, which puts the
                                                // tab at 400 to 600 on screen.
                                                int tabLeft = selectedCategoryView.getLeft();
                                                int goTo = tabLeft - left;

                                                categoryScrollView.smoothScrollTo((goTo), 0);

                                            }, 10);
                                }

                            } else {
                                // With no subcategory requested, the first tab is underlined and
                                // its products are loaded.
                                if (i == 0) {
                                    selectedCategoryView = categoryList[0];
                                    moveToSubCategory(categories.get(0));
                                    categoryList[0].setBackground(getResources().getDrawable(R.drawable.under_line));
                                }
                            }

                            // The loop index is copied into an effectively final local so the
                            // click lambda can capture it.
                            int finalI = i;
                            categoryList[i].setOnClickListener(v -> {


                                // This runnable runs 10 ms after the click, after
                                // selectedCategoryView has been set to the clicked tab below, so
                                // it centers the new tab rather than the old one.
                                new Handler().postDelayed(
                                        () -> {

                                            //Calculate the left & Width for the View
                                            int left = (categoryScrollView.getWidth() - selectedCategoryView.getWidth())
                                                    / 2;

                                            int tabLeft = selectedCategoryView.getLeft();
                                            int goTo = tabLeft - left;

                                            categoryScrollView.smoothScrollTo((goTo), 0);

                                        }, 10);

                                // selectedCategoryView is still null only when a requested
                                // subcategory matched no tab. In that case the first tab's
                                // background is cleared instead.
                                if (selectedCategoryView != null) {
                                    selectedCategoryView.setBackground(null);
                                } else {
                                    categoryList[0].setBackground(null);
                                }
                                //clicked category item
                                categoryList[finalI].setBackground(getResources().getDrawable(R.drawable.under_line));

                                selectedCategoryView = categoryList[finalI];

                                // Loading the tapped tab clears the list and starts again from
                                // page 1.
                                moveToSubCategory(categories.get(finalI));


                            });

                        }

                    } else {

                        // The empty view is shown first. If reading the products throws, the catch
                        // below leaves it visible.
                        noItemLayout.setVisibility(View.VISIBLE);
                        try {

                            List<ProductCategoryListResponse.Product> products = data.getProducts();
                            listType = "products";

                            if (products.size() == 0 && productList.size() == 0) {
                                noItemLayout.setVisibility(View.VISIBLE);
                            } else {
                                noItemLayout.setVisibility(View.GONE);
                            }


                            // The server total is divided by 10 with integer division and compared
                            // with the previous page number. With a total of 25 the result is 2,
                            // so the flag is set when currentPage reaches 4 (2 < 3) but not at 3
                            // (2 < 2 is false).
                            if (data.getTotalProduct() / 10 < (currentPage - 1)) {
                                isListEnd = true;
                            }
                            for (int i = 0; i < products.size(); i++) {

                                ProductCategoryListResponse.Product productItem = products.get(i);
                                String specialPrice = "";
                                if (!productItem.getSpecial().equals("0")) {
                                    specialPrice = productItem.getSpecial().equals("0.00") ? "" :
                                            productItem.getSpecial();
                                }

                                String productImageUrl = productItem.getThumb();

                                ProductViewObject productViewObject = new ProductViewObject();
                                productViewObject.setImageUrl(productImageUrl);
                                productViewObject.setName(productItem.getName());
                                productViewObject.setOfferPercentage(productItem.getSaveAmount());
                                productViewObject.setPriceCrossed(productItem.getPrice());
                                productViewObject.setPrice(productItem.getSpecial());
                                productViewObject.setQtyInCart(productItem.getQtyInCart());
                                productViewObject.setShowSpecialPrice(productItem.getSpecial());
                                productViewObject.setStoreName(storeNameString);
                                productViewObject.setMax_quantity(productItem.getMaxQty());
                                productViewObject.setProductStoreId(productItem.getProductStoreId());
                                productViewObject.setWeight(productItem.getWeight());
                                productViewObject.setUnit(productItem.getUnit());
                                productViewObject.setCartId(productItem.getCartId());
                                productViewObject.setStoreId(storeId);
                                productViewObject.setDeal(productItem.getDealText());
                                productViewObject.setHashId(ConstantAndFunctions.generateRandomId());

                                // Products are appended rather than replacing the list, so each
                                // later page adds to the ones already shown.
                                productList.add(productViewObject);

                            }

                            productAdapter.notifyDataSetChanged();

                        } catch (Exception ignored) {

                        }


                    }
                }
            }
        });
    }


    /**
     * Switches the list to another tab. When the adapter exists, the list, the end flag and the
     * page number are reset. The selected call id is then recorded, so an AsyncTask still running
     * for the old tab drops its result. Page currentPage of the new tab is fetched, with both the
     * bottom progress bar and the dialog shown until onPostExecute hides them.
     */
    public void moveToSubCategory(ProductCategoryListResponse.Categories category) {

        if(productAdapter != null) {
            productList.clear();
            isListEnd = false;
            currentPage = 1;
        }

        try {
            currentCategoryCallId = category.getNextCategoryCallId();
            progressBar.setVisibility(View.VISIBLE);
            NextProductPage nextPage = new NextProductPage();
            nextPage.execute(
                    "customer/products?category=" + currentCategoryCallId +
                            "&store_id=" + storeId + "&api_id=" + ConstantAndFunctions.getUniqueId(getBaseContext()) + "&page=" + currentPage);
            progressDialog.show();

        } catch (Exception e) {
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        screenMode = 4;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_home);

        // The dialog stays up until the first getProductList reply or failure dismisses it.
        progressDialog.show();
        // isListEnd is static and may still be true from an earlier instance, so it is cleared for
        // this screen.
        isListEnd = false;

        Bundle bundle = getIntent().getExtras();

        service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);

        appDatabase = DatabaseClient.getInstance(getApplicationContext()).getAppDatabase();

        if (bundle != null) {

            storeId = bundle.getString("store_id");
            categoryId = bundle.getString("category_id");
            subCategoryId = bundle.getString("sub_category");
            readBelowText.setText(bundle.getString("category_name"));
            subHeading.setText(storeNameString);

        }

        loadProducts("initial_call");

        // Opening the cart first zeroes the row quantities; onResume reapplies the stored ones
        // when the user returns.
        notificationBell.setOnClickListener(v -> {

            makeAllItemQuantityToZero();
            startActivity(new Intent(getBaseContext(), MyCartActivity.class));

        });

        categoryScrollView = findViewById(R.id.horizontalScrollView);
        categoryTabLayout = findViewById(R.id.llScrollableCategory);
        productRecyclerView = findViewById(R.id.rvProductView);
        noItemLayout = findViewById(R.id.tvNoitem);
        noProductTextView = findViewById(R.id.tvNoProductTextShowing);
        noProductTextView.setTypeface(regular);
        progressBar = findViewById(R.id.pbLoadingItem);

        // The bar starts hidden. Its visibility doubles as the in-flight flag checked by the
        // scroll listener.
        progressBar.setVisibility(View.GONE);

        productRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //Calculating the last visible position for pagination
                int lastVisiblePosition = ((LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager())).findLastVisibleItemPosition();

                //lastVisiblePosition is -1 when totalItemCount is zero

                if (((LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager())).findLastVisibleItemPosition() == productList.size() - 1 && productList.size() >= 9 && !progressBar.isShown() && !isListEnd) {
                    //bottom of list!
                    currentPage++;

                    // A category without subcategories pages through getProductList. A tabbed
                    // category pages through the AsyncTask for the selected tab.
                    if (listType.equals("products")) {
                        getProductList(currentPage);
                        progressBar.setVisibility(View.VISIBLE);
                    } else {

                        loadProducts("search");

                    }

                }

            }
        });

        // Setup the RecyclerView
        productRecyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        productRecyclerView.setLayoutManager(layoutManager);
        // The adapter gets this activity as both click and quantity listener, along with whether
        // the store delivers to the current location.
        productAdapter = new ProductViewAdapter(this, productList,this, isStoreDeliverInLocation,this);
        productAdapter.setHasStableIds(true);
        productRecyclerView.setAdapter(productAdapter);
        RecyclerView.ItemAnimator itemAnimator = productRecyclerView.getItemAnimator();

        // Turning off change animations makes notifyItemChanged redraw a row in place instead of
        // crossfading it on each quantity update.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }


    }


    /**
     * Fetches one product page as a raw JSON string on a background thread and appends its
     * products to the list on the main thread. It is started by moveToSubCategory for page 1 of a
     * tab and by loadProducts("search") for later pages.
     */
    @SuppressLint("StaticFieldLeak")
    public class NextProductPage extends AsyncTask<String, Void, String> {
        // The category this page was asked for; a tab tapped meanwhile makes its page stale.
        final String categoryCallId = currentCategoryCallId;

        @Override
        protected String doInBackground(String... strings) {
            // The URL from execute is fetched together with the stored token.
            return ConstantAndFunctions.getHtmlWithToken(strings[0], ConstantAndFunctions.readToFile(savePath, 1));
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {

                JSONObject mainObject = new JSONObject(result);

                // Status is compared as a string, so a numeric 200 in the JSON still matches
                // through getString. A page of a category no longer shown is dropped.
                if (mainObject.getString("status").equals("200") && categoryCallId.equals(currentCategoryCallId)) {
                    JSONObject dataObject = mainObject.getJSONObject("data");

                    String totalProduct = dataObject.getString("total_product");

                    // Uses the same end-of-list rule as the Retrofit path; total_product arrives
                    // as a string and is parsed before dividing by 10.
                    if (Integer.parseInt(totalProduct) / 10 < (currentPage - 1)) {
                        isListEnd = true;
                    }


                    JSONArray products = dataObject.getJSONArray("products");

                    // The empty view is shown only when both this page and the list so far are
                    // empty, so an empty later page keeps the rows already loaded.
                    if (products.length() == 0 && productList.size() == 0) {
                        noItemLayout.setVisibility(View.VISIBLE);
                    } else {
                        noItemLayout.setVisibility(View.GONE);
                    }

                    for (int i = 0; i < products.length(); i++) {

                        JSONObject productItem = products.getJSONObject(i);

                        String productImageUrl = productItem.getString("thumb");

                        ProductViewObject productViewObject = new ProductViewObject();
                        productViewObject.setImageUrl(productImageUrl);
                        productViewObject.setName(productItem.getString("name"));
                        productViewObject.setOfferPercentage(productItem.getString("save_amount"));
                        productViewObject.setPriceCrossed(productItem.getString("price"));
                        // qty_in_cart arrives as a string and is parsed to an int for the row.
                        productViewObject.setQtyInCart(Integer.parseInt(productItem.getString("qty_in_cart")));
                        productViewObject.setPrice(productItem.getString("special"));
                        productViewObject.setShowSpecialPrice(productItem.getString("special"));
                        productViewObject.setUnit(productItem.getString("unit"));
                        productViewObject.setStoreName(storeNameString);
                        productViewObject.setMax_quantity(productItem.getString("max_qty"));
                        productViewObject.setProductStoreId(productItem.getString("product_store_id"));
                        productViewObject.setWeight(productItem.getString("weight"));
                        productViewObject.setCartId(productItem.getString("cart_id"));

                        productViewObject.setDeal(productItem.getString("deal_text"));
                        productViewObject.setStoreId(storeId);
                        productViewObject.setHashId(ConstantAndFunctions.generateRandomId());

                        // Rows are appended in the order the JSON array gives them.
                        productList.add(productViewObject);

                    }

                    productAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
            }

            // These run after every result, including a stale page or a JSON error, so the spinner
            // is cleared and scroll paging can continue.
            progressBar.setVisibility(View.GONE);
            dismissProgressDialog();

        }
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle state)
    {
        super.onRestoreInstanceState(state);

        // Restore state members from saved instance
        savedLayoutState = state.getParcelable(savedStateKey);
    }

    @Override
    protected void onResume() {
        screenMode = 4;
        super.onResume();
        // Each return to this screen reapplies quantities from the local database, after they were
        // zeroed on the way out.
        refreshQuantity();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // The layout manager's scroll state is saved under savedStateKey, and
        // onRestoreInstanceState reads it back into savedLayoutState.
        outState.putParcelable(savedStateKey, layoutManager.onSaveInstanceState());
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void productItemClick(int position, ProductViewObject product, ImageView productImage) {

        Intent intent = new Intent(this, ProductDetailsActivity.class);
        // Quantities are zeroed before leaving, so onResume shows only what the local database
        // holds after the details screen.
        makeAllItemQuantityToZero();
        // Pass data object in the bundle and populate details activity.
        intent.putExtra(EXTRA_PRODUCT_ITEM, product);
        intent.putExtra(EXTRA_PRODUCT_ITEM_TRANSITION_NAME, ViewCompat.getTransitionName(productImage));

        // A shared-element transition on the product image. requireNonNull throws if the image
        // view has no transition name.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, productImage, Objects.requireNonNull(ViewCompat.getTransitionName(productImage)));
        startActivity(intent, options.toBundle());
    }

    @Override
    public void quantityChange(int position, ProductViewObject productViewObject) {
        // Sends the row's new quantity with the cart id saved by addToCart. The failure path only
        // dismisses the dialog and leaves the row as it is.
        String token = "Bearer " + ConstantAndFunctions.readToFile(savePath, 1);
        final HashMap<String, String> params = new HashMap<>();

        params.put("quantity", String.valueOf(productViewObject.getQtyInCart()));
        params.put("product_id", productViewObject.getProductStoreId());
        params.put("store_id", storeId);
        params.put("cart_id", "" + productViewObject.getCartId());
        params.put("api_id", ConstantAndFunctions.getUniqueId(getBaseContext()));

        service.updateCartQuantity(token, params).enqueue(new Callback<CartListResponse>() {
            @Override
            public void onFailure(@NonNull Call<CartListResponse> call, @NonNull Throwable t) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(@NonNull Call<CartListResponse> call, @NonNull Response<CartListResponse> response) {
                // A null body or an error status shows a toast and leaves the row's loading state
                // unchanged.
                if (response.body() != null && response.body().getStatus() == 200) {
                    try {
                        productAdapter.itemList.get(position).setLoading(false);
                        productAdapter.notifyItemChanged(position);
                    } catch (Exception ignored) {
                    }

                    // The updated cart is saved locally before the count is written, and both
                    // happen only on status 200.
                    saveCartLocally(response.body().getData().getFormattedCart());

                    prefs.edit().putString("cartValue",
                            response.body().getData().getCartCount()).apply();
                    setCartNumber();
                } else {
                    Toast.makeText(getBaseContext(), "EROROROR", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Empties the whole cart and then adds the product again. Any reply, whatever its status, runs
     * addToCart, and cartValue is set to "0" at once. The add's own callback later replaces that
     * with the server count on success.
     */
    public void removeAllCartItems(int position, ProductViewObject productViewObject) {
        String token = "Bearer " + ConstantAndFunctions.readToFile(savePath, 1);
        final HashMap<String, String> params = new HashMap<>();

        params.put("api_id", ConstantAndFunctions.getUniqueId(getBaseContext()));

        service.emptyCart(token, params).enqueue(new Callback<EmptyCartResponse>() {
            @Override
            public void onFailure(@NonNull Call<EmptyCartResponse> call, @NonNull Throwable t) {
                // The cart was not emptied, so the product is not added and its row goes back to 0.
                dismissProgressDialog();
                productAdapter.itemList.get(position).setQtyInCart(0);
                productAdapter.notifyItemChanged(position);
            }

            @Override
            public void onResponse(@NonNull Call<EmptyCartResponse> call, @NonNull Response<EmptyCartResponse> response) {

                addToCart(position, productViewObject);
                prefs.edit().putString("cartValue",
                        "0").apply();

            }
        });
    }

    /**
     * Asks whether to replace a cart that holds another store's items. The dialog cannot be
     * cancelled, so only close, cancel or add end it. Close and cancel put the row back to 0. Add
     * empties the cart and re-adds the product, showing the progress dialog that addToCart's
     * callback dismisses.
     */
    public void showCartChangePopup(final Message message, int position, ProductViewObject productViewObject) {
        // custom dialog
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_change_cart);
        dialog.setCancelable(false);

        TextView content = dialog.findViewById(R.id.tvContent);

        content.setText(message.getBody());

        Button addButton = dialog.findViewById(R.id.btnAdd);

        ImageView closeImageBtn = dialog.findViewById(R.id.ivCloseButton);
        closeImageBtn.setOnClickListener(v -> {
            dialog.dismiss();
            productAdapter.itemList.get(position).setQtyInCart(0);
            productAdapter.notifyItemChanged(position);
        });

        Button cancelButton = dialog.findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(v -> {

            dialog.dismiss();
            productAdapter.itemList.get(position).setQtyInCart(0);
            productAdapter.notifyItemChanged(position);

        });

        addButton.setOnClickListener(v -> {

            removeAllCartItems(position, productViewObject);

            dialog.dismiss();
            progressDialog.show();
        });

        // The transparent background is set and the dialog shown only when it has a window.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.show();
        }

    }
}
