/*
 * Shows the products of one saved list and lets the user move all of them into the cart with one
 * tap. onCreate reads the list name and id from the launching intent, binds listItems to the
 * RecyclerView through ListDetailsAdapter, checks the stored store-selection flag and calls
 * myListProducts to fill the rows. The add-to-cart button sends one addToCart request per row, and
 * every reply raises the shared responseCount. When the count equals the batch size, the activity
 * opens the cart screen. If the last reply has status 10038, showCartChangePopup opens instead,
 * and its add button runs removeAllCartItems, which empties the server cart and sends the same
 * batch again.
 */
package com.fenvirel.customer;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirel.customer.Interface.AnimalItemClickListener;
import com.fenvirel.customer.adapter.ListDetailsAdapter;
import com.fenvirel.customer.model.MyCartObject;
import com.fenvirel.customer.model.ProductViewObject;
import com.fenvirel.customer.model.remote.CartListResponse;
import com.fenvirel.customer.model.remote.EmptyCartResponse;
import com.fenvirel.customer.model.remote.Message;
import com.fenvirel.customer.model.remote.MyListProductsResponse;
import com.fenvirel.customer.retrofit.GetDataService;
import com.fenvirel.customer.retrofit.RetrofitClientInstance;
import com.fenvirel.customer.util.ConstantAndFunctions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for a single list; screenMode, readBelowText, storeId, storeNameString, savePath, prefs,
 * progressDialog and the regular/medium fonts are inherited from MasterActivity.
 */
public class ListDetails extends MasterActivity implements AnimalItemClickListener {
    RecyclerView productsRecycler;
    SharedPreferences storePreferences;
    ListDetailsAdapter adapter;
    TextView errorView;
    private GetDataService service;
    /**
     * Number of add-to-cart replies received for the current batch, compared against the batch
     * size so that only the last reply navigates or opens the popup.
     */
    int responseCount;
    Boolean loadingFlag;
    String wishlistId;
    Boolean storeSelected;
    TextView addToCartButton;
    /**
     * The same list instance is handed to the adapter, so clearing or adding here followed by
     * notifyDataSetChanged is what changes the screen.
     */
    ArrayList<MyCartObject> listItems = new ArrayList();
    LinearLayoutManager layoutManager;
    /**
     * Raw server products; stays null until the first successful fetch, and the add-to-cart click
     * uses that null as its guard.
     */
    List<MyListProductsResponse.Product> products;
    /**
     * Copied into every row as the string "true" or "false".
     */
    Boolean storeSelectedValue = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already 8 while the base class's
        // onCreate runs.
        screenMode = 8;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_details);
        service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        Bundle extras = getIntent().getExtras();
        // Without extras, wishlistId stays null and is sent as a null value in the fetch map.
        if (extras != null) {
            readBelowText.setText(extras.getString("listName"));
            wishlistId = extras.getString("listId");
        }

        loadingFlag = false;

        errorView = findViewById(R.id.tvError);
        errorView.setTypeface(regular);
        errorView.setVisibility(View.GONE);
        productsRecycler = findViewById(R.id.rvListProducts);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        productsRecycler.setLayoutManager(layoutManager);
        adapter = new ListDetailsAdapter(this, listItems);
        productsRecycler.setAdapter(adapter);

        addToCartButton = findViewById(R.id.tvAddToCart);
        addToCartButton.setTypeface(medium);
        storePreferences = getSharedPreferences("storeHomePref", MODE_PRIVATE);
        storeSelected = storePreferences.getBoolean("isSelected", false);
        // With no store chosen, the message is shown and every row is flagged false, but the fetch
        // below still runs.
        if (!storeSelected) {
            errorView.setVisibility(View.VISIBLE);
            errorView.setText("Sorry, Store not selected");
            this.storeSelectedValue = false;
        }
        myListProducts();
        // Each product still listed (rows removed here are left out) gets its own add request,
        // and all of them run at the same time. The count is reset to zero so the callbacks can
        // tell when the last reply of this batch has arrived.
        addToCartButton.setOnClickListener(view ->{
            // Until the list has loaded successfully, a tap does nothing and shows no progress
            // dialog.
            if (products != null) {
                responseCount = 0;
                progressDialog.show();
                for (int i = 0; i < listItems.size(); i++) {
                    // listItems.size() is the expected batch size; with 3 rows, three requests
                    // each carry 3, and only the reply that brings responseCount to 3 acts on the
                    // batch.
                    addToCart(listItems.size(), listItems.get(i).getProductStoreId());
                }
            }
        });
    }

    @Override
    public void productItemClick(int position, ProductViewObject itemView, ImageView itemImage) {
    }

    /**
     * Fetches the list's products with the Bearer token stored in file slot 1, the list id, the
     * store id and the device id, and turns each product into a MyCartObject row.
     */
    public void myListProducts() {
        String token = "Bearer " + ConstantAndFunctions.readToFile(savePath, 1);
        HashMap<String, String> data = new HashMap<>();
        data.put("wishlist_id", wishlistId);
        data.put("store_id", storeId);
        data.put("api_id", ConstantAndFunctions.getUniqueId(getBaseContext()));
        // Old rows are dropped before the request, so a refetch replaces the list instead of
        // appending to it.
        if (adapter != null) {
            listItems.clear();
        }
        Call<MyListProductsResponse> call = service.getListProducts(token, data);
        call.enqueue(new Callback<MyListProductsResponse>() {
            @Override
            public void onResponse(@NonNull Call<MyListProductsResponse> call, @NonNull Response<MyListProductsResponse> response) {
                dismissProgressDialog();
                // Only an HTTP success whose body status is 200 fills rows; any other reply just
                // closes the dialog.
                if (response.isSuccessful() && response.body().getStatus()==200) {
                    products = response.body().getData().getProducts();
                    for (int i = 0; i < products.size(); i++) {
                        MyCartObject currentObject = new MyCartObject();
                        MyListProductsResponse.Product product = products.get(i);
                        currentObject.setHeading(product.getName());
                        currentObject.setImageUrl(product.getImage());
                        // Quantity arrives as text and is parsed into an int.
                        currentObject.setQuantity(Integer.parseInt(product.getQuantity()));
                        currentObject.setProductId(product.getProductId());
                        // The product's price is shown crossed out and its special is shown as the
                        // selling price.
                        currentObject.setPriceCrossed(product.getPrice());
                        currentObject.setPrice(product.getSpecial());
                        currentObject.setOfferPrice(product.getPercentOff());
                        currentObject.setUnit(product.getUnit());
                        currentObject.setProductStoreId(product.getProductStoreId());
                        currentObject.setAvailable(product.getIsFromActiveStore());
                        // An unavailable row disables the button and names the current store, but
                        // the store-not-selected message takes precedence over that text.
                        if (!product.getIsFromActiveStore()) {
                            addToCartButton.setEnabled(false);
                            addToCartButton.setClickable(false);
                            errorView.setVisibility(View.VISIBLE);
                            errorView.setText("Few items are not available in " + storeNameString);
                            if (!storeSelected) {
                                errorView.setText("Sorry, Store not selected");
                            }
                        } else {
                            // An available row turns the button green and enables it again.
                            addToCartButton.setBackgroundColor(getResources().getColor(R.color.green));
                            addToCartButton.setEnabled(true);
                            addToCartButton.setClickable(true);
                        }
                        currentObject.setStoreSelected(String.valueOf(storeSelectedValue));
                        currentObject.setWhishListId(wishlistId);
                        listItems.add(currentObject);
                        adapter.notifyDataSetChanged();
                    }
                    // The error view is hidden only if no message was written while building the
                    // rows.
                    if (errorView.getText().toString().equals("")) {
                        errorView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<MyListProductsResponse> call, @NonNull Throwable t) {
                // A failed fetch shows the same availability message, or the store message when no
                // store is chosen.
                errorView.setVisibility(View.VISIBLE);
                errorView.setText("Few items are not available in " + storeNameString);
                if (!storeSelected) {
                    errorView.setText("Sorry, Store not selected");
                }
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closes any open progress dialog before the activity goes away, so it is not left on a
        // destroyed window.
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Set again before super.onResume, so the base class sees this screen's mode each time it
        // returns to the foreground.
        screenMode = 8;
        super.onResume();
    }

    /**
     * Adds one unit of productStoreId to the cart for the current store; listSize is the number of
     * requests in the batch this call belongs to.
     */
    public void addToCart(int listSize, String productStoreId) {
        String token = "Bearer " + ConstantAndFunctions.readToFile(savePath, 1);
        HashMap<String, String> data = new HashMap<>();
        data.put("quantity", "1");
        data.put("product_id", productStoreId);
        data.put("store_id", storeId);
        data.put("api_id", ConstantAndFunctions.getUniqueId(getBaseContext()));
        Call<CartListResponse> call = service.addCart(token, data);
        call.enqueue(new Callback<CartListResponse>() {
            @Override
            public void onResponse(@NonNull Call<CartListResponse> call, @NonNull Response<CartListResponse> response) {
                // Counted before the status check, so an HTTP error or any body status still
                // counts toward the batch.
                responseCount++;
                if (!response.isSuccessful()) {
                    dismissProgressDialog();
                } else if (response.body().getStatus() == 200) {
                    // Each successful reply saves the server's cart locally, stores its count
                    // under "cartValue" and refreshes the badge, even before the batch completes.
                    saveCartLocally(response.body().getData().getFormattedCart());
                    prefs.edit().putString("cartValue", response.body().getData().getCartCount()).apply();
                    setCartNumber();
                    // Only the last reply of the batch closes the dialog, opens MyCartActivity and
                    // finishes this screen.
                    if (responseCount == listSize) {
                        dismissProgressDialog();
                        Intent intent = new Intent(getBaseContext(), MyCartActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else if (response.body().getStatus() == 10038){
                    if (responseCount == listSize) {
                        showCartChangePopup(response.body().getMessage().get(0));
                        dismissProgressDialog();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<CartListResponse> call, @NonNull Throwable t) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * This empties the cart on the server and resets the locally stored count to "0". It then
     * sends every product still listed again.
     */
    public void removeAllCartItems() {
        String token = "Bearer " + ConstantAndFunctions.readToFile(savePath, 1);
        HashMap<String, String> data = new HashMap<>();
        data.put("api_id", ConstantAndFunctions.getUniqueId(getBaseContext()));
        Call<EmptyCartResponse> call = service.emptyCart(token, data);
        call.enqueue(new Callback<EmptyCartResponse>() {
            @Override
            public void onResponse(@NonNull Call<EmptyCartResponse> call, @NonNull Response<EmptyCartResponse> response) {
                // Runs on any reply from the empty-cart call, including an HTTP error.
                dismissProgressDialog();
                prefs.edit().putString("cartValue", "0").apply();
                // The counter restarts so that the new batch is counted from zero, with the full
                // row count as its size.
                responseCount = 0;
                for (int i = 0; i < listItems.size(); i++) {
                    addToCart(listItems.size(), listItems.get(i).getProductStoreId());
                }
            }

            @Override
            public void onFailure(@NonNull Call<EmptyCartResponse> call, @NonNull Throwable t) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Non-cancellable dialog showing the server message body; the close icon and cancel only
     * dismiss it, and add replaces the cart contents with this list.
     */
    public void showCartChangePopup(Message message) {
        final Dialog alertDialog = new Dialog(this);
        alertDialog.setContentView(R.layout.custom_change_cart);
        alertDialog.setCancelable(false);

        TextView tvContent = alertDialog.findViewById(R.id.tvContent);
        Button btnAdd = alertDialog.findViewById(R.id.btnAdd);
        Button btnCancel = alertDialog.findViewById(R.id.btnCancel);
        ImageView ivCloseButton = alertDialog.findViewById(R.id.ivCloseButton);

        tvContent.setText(message.getBody());

        ivCloseButton.setOnClickListener(view -> {
            alertDialog.dismiss();
        });

        //cancel button click to close the popup
        btnCancel.setOnClickListener(view -> {
            alertDialog.dismiss();
        });

        //button add click to remove cart item and add item
        btnAdd.setOnClickListener(view -> {
            removeAllCartItems();
            alertDialog.dismiss();
            // The progress dialog covers the empty-cart call; its callback closes it before the
            // rows are re-added.
            progressDialog.show();
        });

        // The dialog is shown only when it has a window; the transparent background leaves just
        // the layout's own shape visible.
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            alertDialog.show();
        }

    }

}
