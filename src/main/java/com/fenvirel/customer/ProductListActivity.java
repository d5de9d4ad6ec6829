/*
 * Shows one store's products as a paged vertical list and lets the user add them to the cart or
 * change their quantities. The "status" extra picks the mode. Offer, banner and previously ordered
 * modes fetch raw JSON through GetProduct and parseJsonFile; search and deals modes use Retrofit
 * calls. Every mode appends its rows to productList, which the adapter displays. Scrolling to the
 * last row raises page and calls loadProducts again until listEnded is set. Cart actions from the
 * adapter go to the server and then to local storage, and onResume copies locally stored
 * quantities back onto the rows.
 */
package com.fenvirel.customer;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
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
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.fenvirel.customer.Interface.AnimalItemClickListener;
import com.fenvirel.customer.Interface.ProductQuantityChange;
import com.fenvirel.customer.adapter.ProductViewAdapter;
import com.fenvirel.customer.model.ProductViewObject;
import com.fenvirel.customer.model.remote.CartListResponse;
import com.fenvirel.customer.model.remote.EmptyCartResponse;
import com.fenvirel.customer.model.remote.GetAllDealsProductResponse;
import com.fenvirel.customer.model.remote.Message;
import com.fenvirel.customer.model.remote.SearchResultResponse;
import com.fenvirel.customer.retrofit.GetDataService;
import com.fenvirel.customer.retrofit.RetrofitClientInstance;
import com.fenvirel.customer.util.ConstantAndFunctions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductListActivity extends MasterActivity implements AnimalItemClickListener, ProductQuantityChange {

    /**
     * Intent extra key under which productItemClick passes the whole ProductViewObject to
     * ProductDetailsActivity.
     */
    public static final String EXTRA_PRODUCT_ITEM = "image_url";
    /**
     * Intent extra key for the shared image's transition name, passed so the detail screen can
     * match the scene transition.
     */
    public static final String EXTRA_PRODUCT_IMAGE_TRANSITION_NAME = "image_transition_name";
    RecyclerView recyclerView;
    TextView messageText;
    ProductViewAdapter productAdapter;
    /**
     * Holds every page loaded so far, in order; the adapter receives this list in onCreate, and
     * each loader appends to it before notifying the adapter.
     */
    ArrayList<ProductViewObject> productList = new ArrayList<>();
    LinearLayoutManager layoutManager;
    RelativeLayout noItemLayout;
    TextView noProductText;
    String searchKeyword = "";
    ProgressBar progressBar;
    /**
     * status is read from the launch extras and tested by loadProducts, parseJsonFile and the
     * search callbacks; collectionId is only set in banner mode.
     */
    String collectionId, status;
    /**
     * page is the 1-based page number sent with every request and is raised by the scroll
     * listener; productCount is the size of the last page parsed by parseJsonFile.
     */
    int productCount = 0, page = 1;
    /**
     * Static, so every instance of this activity shares it; onCreate resets it to false so a new
     * list can page again.
     */
    static boolean listEnded;
    private GetDataService service;

    /**
     * Fetches one URL off the main thread and hands the raw response text to parseJsonFile on the
     * main thread.
     */
    @SuppressLint("StaticFieldLeak")
    public class GetProduct extends AsyncTask<String, Void, String>{
        @Override
        protected String doInBackground(String... strings) {
            // The saved token is read in the background because it comes from a file.
            String token = ConstantAndFunctions.readToFile(savePath, 1);
            String result;
            // Either branch fetches strings[0] with the stored token and returns the raw response
            // text for onPostExecute.
            if (status.equals("previously_ordered")){
                result = ConstantAndFunctions.getHtmlWithToken(strings[0], token);
            } else {
                result = ConstantAndFunctions.getHtmlWithToken(strings[0], token);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dismissProgressDialog();
            // Parsing runs here on the main thread because parseJsonFile touches views and the
            // adapter.
            parseJsonFile(s);
            // The progress bar is hidden only after the rows are added; the scroll listener will
            // not request another page while it is shown.
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Loads one page of deal products for the current store and appends them to productList. The
     * Retrofit callback runs on the main thread after onCreate has returned, so productAdapter is
     * already set when rows are added.
     */
    private void getDealsProduct(){
        // The stored token is sent as a Bearer authorization value.
        String token = "Bearer " + ConstantAndFunctions.readToFile(savePath, 1);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("api_id", ConstantAndFunctions.getUniqueId(getBaseContext()));
        params.put("store_id", storeId);
        // The current page number decides which slice the server returns; the scroll listener has
        // already incremented it before a later call.
        params.put("page", String.valueOf(page));

        Call<GetAllDealsProductResponse> call = service.getAllDealsProduct(token, params);
        call.enqueue(new Callback<GetAllDealsProductResponse>() {
            @Override
            public void onResponse(@NonNull Call<GetAllDealsProductResponse> call, @NonNull Response<GetAllDealsProductResponse> response) {
                // Both the dialog and the inline progress bar are cleared first, so a failed or
                // rejected response still unblocks paging.
                dismissProgressDialog();
                progressBar.setVisibility(View.GONE);
                GetAllDealsProductResponse getAllDealsProductResponse = response.body();
                // A non-2xx response adds nothing and shows nothing beyond hiding the progress
                // indicators.
                if (response.isSuccessful()){
                    if (getAllDealsProductResponse.getStatus() == 200) {
                        readBelowText.setText(getAllDealsProductResponse.getData().getHeading());
                        // An empty page ends paging straight away.
                        listEnded = getAllDealsProductResponse.getData().getOfferProducts().size() == 0;

                        // The "No products here" state is shown only for an empty first page; an
                        // empty later page keeps the rows already listed.
                        if (getAllDealsProductResponse.getData().getOfferProducts().size() == 0 && page == 1) {
                            noItemLayout.setVisibility(View.VISIBLE);
                            noProductText.setText("No products here");
                        } else {
                            noItemLayout.setVisibility(View.GONE);
                        }

                        for (int i = 0; i < getAllDealsProductResponse.getData().getOfferProducts().size(); i++) {
                            int totalCount = getAllDealsProductResponse.getData().getTotalProduct();
                            // A page is assumed to hold 10 products. For example, with 25 products
                            // fullPages is 2, so pages 1 and 2 leave paging open and page 3 sets
                            // listEnded. With 20 products, page 2 leaves it open, and the empty
                            // page 3 then ends paging through the size check above.
                            int fullPages = totalCount / 10;
                            if (fullPages < page) {
                                listEnded = true;

                            }

                            GetAllDealsProductResponse.OfferProduct offerProduct = getAllDealsProductResponse.getData().getOfferProducts().get(i);
                            ProductViewObject productViewObject = new ProductViewObject();

                            productViewObject.setImageUrl(offerProduct.getThumb());
                            productViewObject.setName(offerProduct.getName());
                            productViewObject.setOfferPercentage(offerProduct.getSaveAmount());
                            productViewObject.setPriceCrossed(offerProduct.getPrice());
                            productViewObject.setPrice(offerProduct.getSpecial());
                            productViewObject.setShowSpecialPrice(offerProduct.getSpecial());
                            productViewObject.setStoreName(storeNameString);
                            productViewObject.setMax_quantity(offerProduct.getMaxQty());
                            productViewObject.setProductStoreId(offerProduct.getProductStoreId());
                            productViewObject.setWeight(offerProduct.getWeight());
                            productViewObject.setStoreId(storeId);
                            productViewObject.setQtyInCart(offerProduct.getQtyInCart());
                            productViewObject.setUnit(offerProduct.getUnit());
                            productViewObject.setCartId(offerProduct.getCartId());
                            productViewObject.setDeal(offerProduct.getDealText());
                            // Each row gets a randomly generated hash id; the value from the
                            // second call is the one stored.
                            productViewObject.setHashId(ConstantAndFunctions.generateRandomId());
                            long id = ConstantAndFunctions.generateRandomId();
                            productViewObject.setHashId(id);
                            productList.add(productViewObject);
                        }

                        // The whole list is refreshed because any number of rows may have been
                        // appended.
                        productAdapter.notifyDataSetChanged();
                    } else {
                        // A server status other than 200 shows the first message body as a toast
                        // and adds no rows.
                        Toast.makeText(getBaseContext(), getAllDealsProductResponse.getMessage().get(0).getBody(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<GetAllDealsProductResponse> call, @NonNull Throwable error) {
                // A transport failure only clears the progress indicators, so the same page can be
                // requested again through tryAgainButton or further scrolling.
                dismissProgressDialog();
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads one page of results for searchKeyword and appends them in the same way as
     * getDealsProduct, also showing the total match count under the header.
     */
    private void getSearchResult(){
        String token = "Bearer " + ConstantAndFunctions.readToFile(savePath, 1);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("api_id", ConstantAndFunctions.getUniqueId(getBaseContext()));
        params.put("search", searchKeyword);
        params.put("store_id", storeId);
        params.put("page", String.valueOf(page));

        Call<SearchResultResponse> call = service.getSearchResult(token, params);
        call.enqueue(new Callback<SearchResultResponse>() {
            @Override
            public void onResponse(@NonNull Call<SearchResultResponse> call, @NonNull Response<SearchResultResponse> response) {
                dismissProgressDialog();
                progressBar.setVisibility(View.GONE);
                SearchResultResponse searchResultResponse = response.body();
                if (response.isSuccessful()){
                    if (searchResultResponse.getStatus() == 200) {

                        // The header is replaced with the search text echoed by the server.
                        readBelowText.setText(searchResultResponse.getData().getSearch());
                        // The count line uses the server's total for the whole search, not the
                        // size of this page; the drawable on subHeading is removed first.
                        if (status.equals("search")){
                            subHeading.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            subHeading.setText("Found "+searchResultResponse.getData().getTotalProduct()+" Items");
                            subHeading.setVisibility(View.VISIBLE);
                        }

                        // As with deals, an empty page ends paging, and the division below ends it
                        // once page passes the count of full 10-item pages.
                        listEnded = searchResultResponse.getData().getProducts().size() == 0;

                        if (searchResultResponse.getData().getProducts().size() == 0 && page == 1) {
                            noItemLayout.setVisibility(View.VISIBLE);
                            noProductText.setText("No products here");
                        } else {
                            noItemLayout.setVisibility(View.GONE);
                        }

                        for (int i = 0; i < searchResultResponse.getData().getProducts().size(); i++) {
                            int totalCount = searchResultResponse.getData().getTotalProduct();
                            int fullPages = totalCount / 10;
                            if (fullPages < page) {
                                listEnded = true;
                            }

                            SearchResultResponse.Product product = searchResultResponse.getData().getProducts().get(i);
                            ProductViewObject productObject = new ProductViewObject();

                            productObject.setImageUrl(product.getThumb());
                            productObject.setName(product.getName());
                            productObject.setOfferPercentage(product.getSaveAmount());
                            productObject.setPriceCrossed(product.getPrice());
                            productObject.setPrice(product.getSpecial());
                            productObject.setShowSpecialPrice(product.getSpecial());
                            productObject.setStoreName(storeNameString);
                            productObject.setMax_quantity(product.getMaxQty());
                            productObject.setProductStoreId(product.getProductStoreId());
                            productObject.setWeight(product.getWeight());
                            productObject.setStoreId(storeId);
                            productObject.setQtyInCart(product.getQtyInCart());
                            productObject.setUnit(product.getUnit());
                            productObject.setCartId(product.getCartId());
                            productObject.setDeal(product.getDealText());
                            productObject.setHashId(ConstantAndFunctions.generateRandomId());
                            long id = ConstantAndFunctions.generateRandomId();
                            productObject.setHashId(id);
                            productList.add(productObject);
                        }

                        // Rows are added to the same productList the adapter holds, so one notify
                        // shows them.
                        productAdapter.notifyDataSetChanged();
                    } else {
                        // Only the first message of a refused request is shown.
                        Toast.makeText(getBaseContext(), searchResultResponse.getMessage().get(0).getBody(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<SearchResultResponse> call, @NonNull Throwable error) {
                dismissProgressDialog();
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base activity sees this screen's mode during its own
        // setup.
        screenMode = 4;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        // Cleared here because the static flag may still be true from an earlier list.
        listEnded = false;

        // readBelowText and subHeading are used right after setContentView, so the base class must
        // find them in this layout; the header starts as the store name.
        Bundle extras = getIntent().getExtras();
        readBelowText.setText(storeNameString);
        subHeading.setVisibility(View.GONE);
        noItemLayout = findViewById(R.id.tvNoitem);
        noProductText = findViewById(R.id.tvNoProductText);

        // The "status" extra chooses the data source in loadProducts. The header starts as
        // "Results for" plus the keyword and is overwritten for the offer, banner and previously
        // ordered modes.
        if (extras != null) {
            // In search mode the keyword is read here and used both in the header and as the
            // "search" parameter.
            searchKeyword = extras.getString("searchKeyWord");
            readBelowText.setText("Results for " + searchKeyword);
            status = extras.getString("status");
            if (status.equals("offer_list")) {
                readBelowText.setText(getString(R.string.today_offer_text));
            } else if (status.equals("banner")) {
                readBelowText.setText(extras.getString("name"));
                collectionId = extras.getString("product_collection_id");
            } else if (status.equals("previously_ordered")) {
                readBelowText.setText(getString(R.string.prev_ordered_text));
            }
        }

        // One Retrofit service is built here and used for the search, deals and cart calls.
        service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);

        // Set up the progress bar
        progressBar = findViewById(R.id.pbLoadingItemProduct);
        messageText = findViewById(R.id.tvNoProductText);
        // The bar starts hidden; each branch of loadProducts shows it while its request is in
        // flight.
        progressBar.setVisibility(View.GONE);

        //Check Network Availability
        tryAgainButton.setOnClickListener(view -> {
            // The retry reloads the current page only when the network is reported available;
            // otherwise the tap does nothing.
            if (ConstantAndFunctions.NetworkIsAvailable(getBaseContext())){
                loadProducts();
            }
        });

        //Set product value as request is send to server
        loadProducts();

        final HorizontalScrollView horizontalScrollView = findViewById(R.id.horizontalScrollView);
        final LinearLayout llScrollableCategory = findViewById(R.id.llScrollableCategory);
        recyclerView = findViewById(R.id.rvProductList);
        // Rows are created and bound only after loadProducts has started, but responses arrive
        // later on the main thread, once the adapter set below is in place.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter gets this activity twice: once as the item click listener and once as the
        // quantity change listener, so taps come back to productItemClick, addToCart and
        // quantityChange.
        productAdapter = new ProductViewAdapter(ProductListActivity.this, productList, this, isStoreDeliverInLocation, this);
        // Solve blinking when notifying View
        productAdapter.setHasStableIds(true);
        // With change animations off, notifyItemChanged after a cart update redraws the row
        // without a fade.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        recyclerView.setAdapter(productAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // More rows are requested only when the last row is visible, at least 9 rows
                // exist, no load is showing and listEnded is false. For example, after a 10-row
                // first page, scrolling to index 9 triggers page 2; while that request is loading,
                // the visible bar blocks a repeat trigger.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == productList.size() - 1 && productList.size() >= 9 && !progressBar.isShown() && !listEnded) {
                    // The page number is raised before loading so the request asks for the next
                    // slice, and new rows are appended rather than replacing the list.
                    page++;
                    loadProducts();
                }
            }
        });

        notificationBell.setOnClickListener(v -> {
            // Quantities are cleared before leaving so that, on return, onResume's copy from the
            // local table is the only source; products no longer stored locally stay at 0.
            makeAllItemQuantityToZero();
            Intent intent = new Intent(getBaseContext(), MyCartActivity.class);
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        // Set again before super.onResume for the same reason as in onCreate.
        screenMode = 4;
        super.onResume();
        //Local Database related work
        Disposable disposable = localDatabase.productLocalDao().getAllProductQuantity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(productLocalItems -> {

                    // Each stored product is matched to list rows by product_store_id, compared as
                    // strings, and only matched rows are redrawn. This costs stored items times
                    // rows comparisons; rows with no stored entry keep their current quantity.
                    for (int i = 0; i < productLocalItems.size(); i++){
                        for (int j = 0; j < productAdapter.itemList.size(); j++){
                            // The local id is turned into a String with + "" so it compares equal
                            // to the string ids held by the rows.
                            if (productAdapter.itemList.get(j).getProductStoreId().equals(productLocalItems.get(i).getProductStoreId() + "")){
                                productAdapter.itemList.get(j).setQtyInCart(productLocalItems.get(i).getQty_in_local());
                                productAdapter.notifyItemChanged(j);
                            }
                        }
                    }

                }, throwable -> {
                });
        // The subscription is kept in disposables so the base activity can dispose of it; errors
        // from the query are ignored.
        disposables.add(disposable);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void productItemClick(int position, ProductViewObject product, ImageView sharedImageView) {
        // 1. Setup the intent
        makeAllItemQuantityToZero();
        // Quantities are cleared before opening details for the same reason as with the cart bell.
        // requireNonNull below throws if the shared image view has no transition name.
        Intent detailIntent = new Intent(getBaseContext(), ProductDetailsActivity.class);
        // 2. Put extras
        // a. Put information about the product
        detailIntent.putExtra(EXTRA_PRODUCT_ITEM, product);
        // b. Put the image transition name
        detailIntent.putExtra(EXTRA_PRODUCT_IMAGE_TRANSITION_NAME, ViewCompat.getTransitionName(sharedImageView));
        // 3. Generate the options
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, sharedImageView, Objects.requireNonNull(ViewCompat.getTransitionName(sharedImageView)));
        // 4. Start the activity
        startActivity(detailIntent, options.toBundle());
    }

    /**
     * Starts the request for the current page in the mode named by status; a status matching none
     * of the branches loads nothing. Each branch shows the progress bar first, which the scroll
     * listener treats as a request in flight.
     */
    private void loadProducts(){
        //Check Status for getting data from server
        if (status.equals("offer_list")){
            progressBar.setVisibility(View.VISIBLE);
            new GetProduct().execute("customer/stores/allofferproducts?store_id="
                    + storeId + "&api_id=" + ConstantAndFunctions.getUniqueId(getBaseContext()) + "&page=" + page);
        } else if (status.equals("previously_ordered")){
            progressBar.setVisibility(View.VISIBLE);
            new GetProduct().execute("customer/stores/allPastOrderProducts?store_id="
                    + storeId + "&api_id=" + ConstantAndFunctions.getUniqueId(getBaseContext()) + "&page=" + page);
        } else if (status.equals("search")){
            // In search mode the header search icon is hidden.
            searchIcon.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            getSearchResult();
        } else if (status.equals("banner")){
            progressBar.setVisibility(View.VISIBLE);
            new GetProduct().execute("customer/products/productcollectionproducts?" +
                    "product_collection_id=" + collectionId + "&store_id=" + storeId
                    + "&api_id=" + ConstantAndFunctions.getUniqueId(getBaseContext()) + "&page=" + page);
        } else if (status.equals("deals")){
            progressBar.setVisibility(View.VISIBLE);
            getDealsProduct();
            // The header is cleared right after the call is enqueued; the heading from the deals
            // response replaces it when the callback runs later.
            readBelowText.setText("");
        }
    }


    /**
     * Turns one raw GetProduct response into rows: it checks the status, updates the header,
     * applies the paging rule and appends each product to productList.
     */
    private void parseJsonFile(String jsonString){

        try {
             JSONObject innerJson;
             // A body that is not a JSON object throws here and is caught by the outer catch, so
             // the page adds nothing.
             final JSONObject json = new JSONObject(jsonString);

             try {
                 // The status is compared as a string, so 200 counts whether the server sends it
                 // as a number or as text.
                 if (json.getString("status").equals("200")) {
                     innerJson = json.getJSONObject("data");
                     // total_product is a required key; without it the inner catch ends parsing
                     // before any rows are added.
                     String totalProduct = innerJson.getString("total_product");
                     // The name key is optional; when it is absent the header keeps its current
                     // text.
                     try {
                         readBelowText.setText(innerJson.getString("name"));
                     } catch (Exception e){
                     }

                     if (status.equals("search")){
                         subHeading.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                         subHeading.setText("Found "+totalProduct+" Items");
                         subHeading.setVisibility(View.VISIBLE);
                     }

                     // Same 10-per-page rule as the Retrofit loaders. For example, a total of 30
                     // gives 3 full pages, so page 4 sets listEnded. A total of 0 ends paging on
                     // page 1. An empty later page does not end paging here.
                     int fullPages = Integer.parseInt(totalProduct) / 10;

                     if (fullPages < page) {
                         listEnded = true;

                     }

                     JSONArray allProducts;
                     // Offer mode reads the "offer_products" array; banner and previously ordered
                     // modes read "products".
                     if (status.equals("offer_list")){
                         allProducts = innerJson.getJSONArray("offer_products");
                     } else {
                         allProducts = innerJson.getJSONArray("products");
                     }

                     productCount = allProducts.length();

                     // Check whether there are products or not; an empty later page keeps the rows
                     if (productCount == 0 && page == 1) {
                         noItemLayout.setVisibility(View.VISIBLE);
                         // The empty-state text comes from the first server message, and only when
                         // it has a body.
                         JSONArray jsonArrayMessage = json.getJSONArray("message");
                         if (jsonArrayMessage.getJSONObject(0).has("body")) {
                             messageText.setText(json.getJSONArray("message").getJSONObject(0).getString("body"));
                         }
                     }

                     // A product missing any required key throws JSONException and stops the loop.
                     // Rows added before it stay in productList, but the notify below is skipped.
                     for (int i = 0; i < productCount; i++) {
                         JSONObject productJson = allProducts.getJSONObject(i);

                         // Create object of product data to store in arraylist
                         ProductViewObject productObject = new ProductViewObject();

                         productObject.setImageUrl(productJson.getString("thumb"));
                         productObject.setName(productJson.getString("name"));
                         productObject.setOfferPercentage(productJson.getString("save_amount"));
                         productObject.setPriceCrossed(productJson.getString("price"));
                         productObject.setPrice(productJson.getString("special"));
                         productObject.setShowSpecialPrice(productJson.getString("special"));
                         productObject.setStoreName(storeNameString);
                         productObject.setMax_quantity(productJson.getString("max_qty"));
                         productObject.setProductStoreId(productJson.getString("product_store_id"));
                         productObject.setWeight(productJson.getString("weight"));
                         productObject.setStoreId(storeId);
                         // qty_in_cart arrives as a string and is parsed to the int quantity shown
                         // on the row.
                         productObject.setQtyInCart(Integer.parseInt(productJson.getString("qty_in_cart")));
                         productObject.setUnit(productJson.getString("unit"));
                         productObject.setCartId(productJson.getString("cart_id"));
                         // deal_text is optional and becomes an empty string when absent.
                         productObject.setDeal(productJson.has("deal_text") ? productJson.getString("deal_text") : "");
                         productObject.setHashId(ConstantAndFunctions.generateRandomId());
                         long id = ConstantAndFunctions.generateRandomId();
                         productObject.setHashId(id);
                         productList.add(productObject);
                     }
                     // One refresh covers every row appended from this page.
                     productAdapter.notifyDataSetChanged();
                 } else if (json.getString("status").equals("10012")) {
                     // Status 10012 closes this screen without adding rows.
                     finish();
                 }
             } catch (JSONException parseError) {
             }
        } catch (JSONException e){
        }
    }

    @Override
    public void addToCart(final int position, final ProductViewObject product) {
        // Sends the row's current quantity for a product not yet in the cart. On success it stores
        // the returned cart id on the row, so later quantity changes can name it.
        String token = "Bearer " + ConstantAndFunctions.readToFile(savePath, 1);
        HashMap<String, String> params = new HashMap<String, String>();
        // The quantity is whatever the adapter has already set on the product when it asked to add
        // it.
        params.put("quantity", String.valueOf(product.getQtyInCart()));
        params.put("product_id", product.getProductStoreId());
        params.put("store_id", storeId);
        params.put("api_id", ConstantAndFunctions.getUniqueId(getBaseContext()));

        // The server replies with the whole cart grouped by store, which is then saved locally.
        Call<CartListResponse> call = service.addCart(token, params);
        call.enqueue(new Callback<CartListResponse>() {
            @Override
            public void onResponse(@NonNull Call<CartListResponse> call, @NonNull Response<CartListResponse> response) {
                // The progress dialog is dismissed for every reply, including the retry started
                // from removeAllCartItems.
                dismissProgressDialog();
                // An HTTP error has no body and is handled as a failed call.
                if (response.body() == null) {
                    onFailure(call, new Exception("HTTP " + response.code()));
                    return;
                }
                // Status 200 means the item was added; 10038 means the cart must be emptied first;
                // any other status only dismisses the dialog.
                if (response.body().getStatus() == 200){

                    // The store's part of the cart is looked up under "store_id_" plus the
                    // product's store id; requireNonNull throws if the reply has no such entry.
                    CartListResponse.FormattedCart formattedCart = Objects.requireNonNull(response.body().getData().getFormattedCart().get("store_id_" + product.getStoreId()));

                    // Each cart line is checked, and the one with this product's store id supplies
                    // the cart_id that quantityChange later sends.
                    for (CartListResponse.Cart cartItem : formattedCart.getCart().values()) {
                        if (cartItem.getProductStoreId().equals(product.getProductStoreId())) {
                            try {
                                productAdapter.itemList.get(position).setCartId(cartItem.getCartId());
                            } catch (Exception e) {
                            }
                        }
                    }

                    // Row access is wrapped because position may no longer be valid if the list
                    // changed while the request was in flight.
                    try {
                        productAdapter.itemList.get(position).setLoading(false);
                        productAdapter.itemList.get(position).setAllDisabled(false);
                    } catch (Exception e){
                    }
                    // The product is passed as a payload so the adapter can update the row in
                    // place.
                    productAdapter.notifyItemChanged(position, product);
                    // The local table is rewritten from the server cart, and the cart count stored
                    // in prefs drives the badge that setCartNumber shows.
                    saveCartLocally(response.body().getData().getFormattedCart());
                    prefs.edit().putString("cartValue", response.body().getData().getCartCount()).apply();
                    setCartNumber();
                } else if (response.body().getStatus() == 10038){
                    //Show dialog and remove all cart items
                    try {
                        // The row is re-enabled before the popup so the user is not left with a
                        // spinner while deciding.
                        productAdapter.itemList.get(position).setLoading(false);
                        productAdapter.itemList.get(position).setAllDisabled(false);
                        productAdapter.notifyItemChanged(position);
                    } catch (Exception e){
                    }
                    // Only the first message is shown; the popup keeps position and product so the
                    // add can be retried after the cart is emptied.
                    showCartChangePopup(response.body().getMessage().get(0), position, product);
                }
            }

            @Override
            public void onFailure(@NonNull Call<CartListResponse> call, @NonNull Throwable error) {
                String url = String.valueOf(call.request().url());
                String body = String.valueOf(call.request());
                dismissProgressDialog();
                // Nothing was added, so the row goes back to 0 and can be tapped again.
                try {
                    productAdapter.itemList.get(position).setQtyInCart(0);
                    productAdapter.itemList.get(position).setLoading(false);
                    productAdapter.itemList.get(position).setAllDisabled(false);
                    productAdapter.notifyItemChanged(position);
                } catch (Exception e){
                }
            }
        });
    }

    @Override
    public void quantityChange(int position, ProductViewObject product) {
        // Sends the new quantity for a row that is already in the cart, identified by the cart_id
        // saved by addToCart.
        String token = "Bearer " + ConstantAndFunctions.readToFile(savePath, 1);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("quantity", String.valueOf(product.getQtyInCart()));
        params.put("product_id", product.getProductStoreId());
        params.put("store_id", storeId);
        // If the product was never added through addToCart in this list, this is the cart id that
        // came with the product data.
        params.put("cart_id", product.getCartId());
        params.put("api_id", ConstantAndFunctions.getUniqueId(getBaseContext()));

        Call<CartListResponse> call = service.updateCartQuantity(token, params);
        call.enqueue(new Callback<CartListResponse>() {
            @Override
            public void onResponse(@NonNull Call<CartListResponse> call, @NonNull Response<CartListResponse> response) {
                // The loading state is cleared before the status is checked, so the row becomes
                // usable whatever the reply.
                try {
                    productAdapter.itemList.get(position).setLoading(false);
                    productAdapter.notifyItemChanged(position, productAdapter.itemList);
                } catch (Exception e){
                }
                // An HTTP error or a refusal carries no cart to save.
                if (response.body() == null || response.body().getStatus() != 200) {
                    return;
                }
                // Only an accepted change updates the local table and the cart count, keeping both
                // in step with the server.
                saveCartLocally(response.body().getData().getFormattedCart());
                prefs.edit().putString("cartValue", response.body().getData().getCartCount()).apply();
                setCartNumber();
            }

            @Override
            public void onFailure(@NonNull Call<CartListResponse> call, @NonNull Throwable error) {
                String url = String.valueOf(call.request().url());
                String body = String.valueOf(call.request());
            }
        });
    }

    /**
     * Sets every row's cart quantity to 0 and refreshes the adapter; with an empty list nothing is
     * notified.
     */
    private void makeAllItemQuantityToZero(){
        for (int i = 0; i < productList.size(); i++){
            productList.get(i).setQtyInCart(0);
            productAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Empties the whole server cart and then retries addToCart for the same row and product. It is
     * reached only from the popup's add button.
     */
    public void removeAllCartItems(final int position, final ProductViewObject product) {
        // Empty cart related work and again call addcart item request
        String token = "Bearer " + ConstantAndFunctions.readToFile(savePath, 1);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("api_id", ConstantAndFunctions.getUniqueId(getBaseContext()));
        // Only api_id is sent; the token header identifies whose cart is emptied.
        Call<EmptyCartResponse> call = service.emptyCart(token, params);
        call.enqueue(new Callback<EmptyCartResponse>() {
            @Override
            public void onResponse(@NonNull Call<EmptyCartResponse> call, @NonNull Response<EmptyCartResponse> response) {

                // The retry starts on any reply, whatever its status; addToCart's reply then
                // dismisses the progress dialog.
                addToCart(position, product);
                // The count is set to 0 after the add is enqueued; the add's own reply later
                // overwrites it with the server's count.
                prefs.edit().putString("cartValue", "0").apply();

            }

            @Override
            public void onFailure(@NonNull Call<EmptyCartResponse> call, @NonNull Throwable error) {
                // The cart was not emptied, so the product is not added and its row goes back to 0.
                dismissProgressDialog();
                // The progress dialog shown by the add button is dismissed here.
                productAdapter.itemList.get(position).setQtyInCart(0);
                productAdapter.notifyItemChanged(position);
            }
        });
    }

    /*
    * Shows a pop up asking whether to empty the cart before adding the product
    * */
    public void showCartChangePopup(Message msg, final int position, final ProductViewObject product){
        Button cancelButton;
        ImageView closeButton;
        // Asks whether to empty the cart and add this product. Closing or cancelling resets the
        // row to 0, and confirming empties the cart and re-adds the product.
        final Dialog addCartDialog = new Dialog(ProductListActivity.this);
        addCartDialog.setContentView(R.layout.custom_change_cart);
        // Not cancelable, so back presses and outside taps do nothing; only the three buttons end
        // the dialog.
        addCartDialog.setCancelable(false);
        TextView contentTV = addCartDialog.findViewById(R.id.tvContent);
        contentTV.setText(msg.getBody());
        Button btnAdd = addCartDialog.findViewById(R.id.btnAdd);
        closeButton = addCartDialog.findViewById(R.id.ivCloseButton);
        // Close and cancel behave the same: the add is abandoned, so the row's quantity goes back
        // to 0.
        closeButton.setOnClickListener(view -> {
            addCartDialog.dismiss();
            productAdapter.itemList.get(position).setQtyInCart(0);
            productAdapter.notifyItemChanged(position);
        });
        cancelButton = addCartDialog.findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(view -> {
            addCartDialog.dismiss();
            productAdapter.itemList.get(position).setQtyInCart(0);
            productAdapter.notifyItemChanged(position);
        });

        btnAdd.setOnClickListener(view -> {

            // The request is started before the dialog closes; its callbacks later clear the
            // progress dialog shown next.
            removeAllCartItems(position, product);
            addCartDialog.dismiss();
            // This progress dialog stays up until addToCart's reply or removeAllCartItems's
            // failure dismisses it.
            progressDialog.show();
        });
        // The window background is made transparent so only the custom layout is drawn; the dialog
        // is shown only when it has a window.
        if (addCartDialog.getWindow() != null){
            addCartDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            addCartDialog.show();
        }
    }
}
