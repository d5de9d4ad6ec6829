/*
 * Loads one product by its store product id, shows it, and lets the customer pick a quantity
 * bounded by the server's maximum. The details answer supplies productId, imageUrl and
 * maxQuantity, which later actions read. The cart call sends productStoreId, while the list calls
 * send productId. The list dialog works on the shared lists field through the adapter it made most
 * recently. GetLists refills that field in the background and notifies the adapter, and ticks in
 * the dialog come back through clickAction into changeList.
 */
package com.fenvirel.customer;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenvirel.customer.Interface.CreateWhishList;
import com.fenvirel.customer.Interface.ListClicked;
import com.fenvirel.customer.adapter.DialogueMyListAdapter;
import com.fenvirel.customer.adapter.ProductDetailsAdapter;
import com.fenvirel.customer.model.MyListObject;
import com.fenvirel.customer.model.ProductDetailsObject;
import com.fenvirel.customer.model.ProductViewObject;
import com.fenvirel.customer.model.remote.AddProductToList;
import com.fenvirel.customer.model.remote.CartListResponse;
import com.fenvirel.customer.model.remote.ProductDetailsResponse;
import com.fenvirel.customer.util.ConstantAndFunctions;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One product of the store: image (a tap opens the gallery), price, details, a quantity to add to
 * the cart, and a dialog to keep it in one of the customer's shopping lists or in a new one. The
 * product comes as a ProductViewObject from the product lists, or as "store_product_id" from
 * search, offers, lists and links.
 */
public class ProductDetailsActivity extends MasterActivity implements ListClicked, CreateWhishList {

    ImageView productImage;
    TextView nameText, unitText, priceText, priceCrossedText, saveText, quantityText;
    ArrayList<ProductDetailsObject> details = new ArrayList<>();
    ProductDetailsAdapter detailsAdapter;
    /**
     * productStoreId comes from the intent. productId and imageUrl stay null until the details
     * answer arrives.
     */
    String productStoreId, productId, imageUrl;
    /**
     * quantity always stays within 1..maxQuantity. maxQuantity is 1 until the details load, so the
     * plus button does nothing before then.
     */
    int quantity = 1, maxQuantity = 1;
    /**
     * Shared with every dialog's adapter. GetLists clears and refills this same object rather than
     * replacing it, so the adapter keeps seeing it.
     */
    ArrayList<MyListObject> lists = new ArrayList<>();
    /**
     * Holds the adapter of the most recently opened dialog, which is the one GetLists notifies.
     */
    DialogueMyListAdapter listAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so anything inside that call already sees this mode.
        screenMode = 4;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);

        Bundle extras = getIntent().getExtras();
        ProductViewObject listed = extras.getParcelable(ProductListActivity.EXTRA_PRODUCT_ITEM);
        // A parcelled product from the product lists is used first; otherwise the plain id and
        // heading extras are read. The heading is replaced by the server's name once the details
        // load.
        productStoreId = listed != null ? listed.getProductStoreId() : extras.getString("store_product_id");
        readBelowText.setText(listed != null ? listed.getName() : extras.getString("heading"));

        productImage = findViewById(R.id.ivProductImage);
        nameText = findViewById(R.id.tvProductName);
        unitText = findViewById(R.id.tvProductUnit);
        priceText = findViewById(R.id.tvPrice);
        priceCrossedText = findViewById(R.id.tvPriceCrossed);
        saveText = findViewById(R.id.tvSaveAmount);
        quantityText = findViewById(R.id.tvQuantity);
        RecyclerView detailsList = findViewById(R.id.rvProductDetails);
        detailsList.setLayoutManager(new LinearLayoutManager(this));
        detailsAdapter = new ProductDetailsAdapter(this, details);
        detailsList.setAdapter(detailsAdapter);

        // Example with maxQuantity 3: plus taps from 1 give 2, 3, 3, and minus taps from 3 give 2,
        // 1, 1.
        findViewById(R.id.ivIncrease).setOnClickListener(v -> setQuantity(Math.min(quantity + 1, maxQuantity)));
        findViewById(R.id.ivDecrease).setOnClickListener(v -> setQuantity(Math.max(quantity - 1, 1)));
        findViewById(R.id.btnAddToCart).setOnClickListener(v -> addToCart());
        findViewById(R.id.tvAddToList).setOnClickListener(v -> showListDialog());
        // The gallery receives the store product id and the thumb url. The url is null if the
        // image is tapped before the details arrive.
        productImage.setOnClickListener(v -> {
            Intent intent = new Intent(this, ProductView.class);
            intent.putExtra("store_product_id", productStoreId);
            intent.putExtra("imageUrl", imageUrl);
            startActivity(intent);
        });
        getProductDetails();
    }

    /**
     * Keeps the field and the shown number in step; both buttons change the quantity only through
     * here.
     */
    private void setQuantity(int quantity) {
        this.quantity = quantity;
        quantityText.setText(String.valueOf(quantity));
    }

    private String token() {
        return "Bearer " + ConstantAndFunctions.readToFile(savePath, 1);
    }

    private void getProductDetails() {
        HashMap<String, String> params = new HashMap<>();
        params.put("product_store_id", productStoreId);
        params.put("store_id", storeId);
        params.put("api_id", ConstantAndFunctions.getUniqueId(getBaseContext()));
        progressDialog.show();
        service.getProductDetails(token(), params).enqueue(new Callback<ProductDetailsResponse>() {
            @Override
            public void onResponse(@NonNull Call<ProductDetailsResponse> call, @NonNull Response<ProductDetailsResponse> response) {
                dismissProgressDialog();
                // A refused answer shows the server's first message and a missing body shows a
                // retry hint. A network failure only hides the progress, leaving the screen
                // unfilled.
                if (response.body() == null || response.body().getStatus() != 200) {
                    showErrorMessage("Product", response.body() == null ? "Please try again"
                            : response.body().getMessage().get(0).getBody(), false, true);
                    return;
                }
                ProductDetailsResponse.Product product = response.body().getData().getProduct();
                ProductDetailsResponse.ProductInfo info = product.getProductInfo();
                productId = info.getProductId();
                imageUrl = product.getThumb();
                // A server maximum of 0 or less is raised to 1, so the quantity range is never
                // empty.
                maxQuantity = Math.max(info.getMaxQty(), 1);
                readBelowText.setText(info.getName());
                nameText.setText(info.getName());
                unitText.setText(info.getUnit());
                String symbol = product.getLeftSymbolCurrency();
                // A non-empty special price becomes the shown price and the regular price appears
                // in the crossed view. Example: price 120 with special 99 shows 99 and reveals 120
                // beside it; an empty special shows 120 and hides the crossed view.
                boolean special = info.getSpecialPrice() != null && !info.getSpecialPrice().isEmpty();
                priceText.setText(symbol + (special ? info.getSpecialPrice() : info.getPrice()));
                priceCrossedText.setText(symbol + info.getPrice());
                priceCrossedText.setVisibility(special ? View.VISIBLE : View.GONE);
                saveText.setText(product.getSaveAmount());
                Glide.with(ProductDetailsActivity.this).load(imageUrl).into(productImage);
                // This runs once from onCreate, so details starts empty and each extra detail
                // becomes one row.
                for (ProductDetailsResponse.ExtraDetail extra : response.body().getData().getExtraDetails()) {
                    ProductDetailsObject detail = new ProductDetailsObject();
                    detail.setHeading(extra.getTitle());
                    detail.setDescription(extra.getDescription());
                    details.add(detail);
                }
                detailsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(@NonNull Call<ProductDetailsResponse> call, @NonNull Throwable t) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Adds the chosen quantity to the cart; the header then shows the cart's new count.
     */
    private void addToCart() {
        HashMap<String, String> params = new HashMap<>();
        params.put("quantity", String.valueOf(quantity));
        // The cart takes the store product id under the key product_id, whereas the list calls
        // send productId.
        params.put("product_id", productStoreId);
        params.put("store_id", storeId);
        params.put("api_id", ConstantAndFunctions.getUniqueId(getBaseContext()));
        progressDialog.show();
        service.addCart(token(), params).enqueue(new Callback<CartListResponse>() {
            @Override
            public void onResponse(@NonNull Call<CartListResponse> call, @NonNull Response<CartListResponse> response) {
                dismissProgressDialog();
                // A missing body ends silently and a refused one shows the server's first message;
                // neither changes the saved cart count.
                if (response.body() == null) {
                    return;
                }
                if (response.body().getStatus() != 200) {
                    Toast.makeText(getBaseContext(), response.body().getMessage().get(0).getBody(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The new count is stored under cartValue before setCartNumber is called, and the
                // formatted cart is then kept through saveCartLocally.
                prefs.edit().putString("cartValue", response.body().getData().getCartCount()).apply();
                setCartNumber();
                saveCartLocally(response.body().getData().getFormattedCart());
                Toast.makeText(getBaseContext(), "Added to cart", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(@NonNull Call<CartListResponse> call, @NonNull Throwable t) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * The customer's lists, ticked where they hold this product, and a field to start a new list
     * with it.
     */
    private void showListDialog() {
        // Each tap builds a new dialog and adapter over the same lists, and the lists are fetched
        // again every time the dialog opens.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_add_to_list);
        RecyclerView listView = dialog.findViewById(R.id.rvMyLists);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new DialogueMyListAdapter(this, lists, this);
        listView.setAdapter(listAdapter);
        EditText listName = dialog.findViewById(R.id.etListName);
        dialog.findViewById(R.id.btnCreateList).setOnClickListener(v -> {
            try {
                // A new list is made by sending its URL-encoded name instead of an id, with the
                // current quantity and no tick to undo. The field is cleared at once, whatever the
                // server answers.
                changeList("wishlist_name", URLEncoder.encode(listName.getText().toString(), "utf-8"), quantity, null);
            } catch (UnsupportedEncodingException ignored) {
            }
            listName.setText("");
        });
        dialog.findViewById(R.id.btnDone).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        new GetLists().execute();
    }

    /**
     * Reloads the lists shown in the dialog.
     */
    @Override
    public void onCreateListFinished() {
        // Also called from changeList once a new list is accepted, so the new list appears in the
        // dialog already ticked.
        new GetLists().execute();
    }

    /**
     * A ticked list gets the product with the chosen quantity; an unticked one loses it.
     */
    @Override
    public void clickAction(CheckBox userDefineList, int position, String listId) {
        // The checkbox's state at the moment of the call decides the quantity sent; position is
        // not used.
        changeList("wishlist_id", listId, userDefineList.isChecked() ? quantity : 0, userDefineList);
    }

    /**
     * Sends the product to the list named by key (wishlist_id, or wishlist_name for a new list).
     * When refused, the server's message shows and the list's tick is turned back.
     */
    private void changeList(String key, String value, int quantity, CheckBox tick) {
        HashMap<String, String> params = new HashMap<>();
        params.put(key, value);
        params.put("product_id", productId);
        params.put("quantity", String.valueOf(quantity));
        params.put("api_id", ConstantAndFunctions.getUniqueId(getBaseContext()));
        service.addProductList(token(), params).enqueue(new Callback<AddProductToList>() {
            @Override
            public void onResponse(@NonNull Call<AddProductToList> call, @NonNull Response<AddProductToList> response) {
                if (response.body() == null) {
                    return;
                }
                // Any answer with a body shows the server's first message, whether the change was
                // accepted or refused.
                Toast.makeText(getBaseContext(), response.body().getMessage().get(0).getBody(), Toast.LENGTH_SHORT).show();
                // A refused change to an existing list flips the tick back to how it was before
                // the tap. An accepted new list, which has no tick, reloads the lists. A refused
                // new list or an accepted tick needs nothing more.
                if (response.body().getStatus() != 200 && tick != null) {
                    tick.setChecked(!tick.isChecked());
                } else if (response.body().getStatus() == 200 && tick == null) {
                    onCreateListFinished();
                }
            }

            // A network failure does nothing, so the tick stays as the customer set it.
            @Override
            public void onFailure(@NonNull Call<AddProductToList> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Fetches the customer's lists off the main thread through getHtmlWithToken, then rebuilds
     * lists on the main thread in onPostExecute.
     */
    class GetLists extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            // Only the first page of lists is requested, and the token is passed exactly as read,
            // not through token().
            return ConstantAndFunctions.getHtmlWithToken("customer/wishlist/userList?page=1", ConstantAndFunctions.readToFile(savePath, 1));
        }

        @Override
        protected void onPostExecute(String result) {
            // Cleared before parsing, so any failure below leaves it empty or holding only the
            // lists parsed so far.
            lists.clear();
            try {
                JSONObject answer = new JSONObject(result);
                // status is read as text and compared with "200". After a refusal, the return
                // still runs the finally block, so the dialog redraws with no lists.
                if (!answer.getString("status").equals("200")) {
                    Toast.makeText(getBaseContext(), answer.getJSONArray("message").getJSONObject(0).getString("body"), Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONArray wishlists = answer.getJSONObject("data").getJSONArray("wishlists");
                for (int i = 0; i < wishlists.length(); i++) {
                    JSONObject wishlist = wishlists.getJSONObject(i);
                    MyListObject list = new MyListObject();
                    list.setListId(wishlist.getString("wishlist_id"));
                    list.setListName(wishlist.getString("name"));
                    // Example: with productId 57 and list products 12 and 57, holds becomes true.
                    // The flag is stored as the text true or false.
                    boolean holds = false;
                    JSONArray products = wishlist.getJSONArray("products");
                    for (int j = 0; j < products.length(); j++) {
                        holds |= products.getJSONObject(j).getString("product_id").equals(productId);
                    }
                    list.setSetChecked(String.valueOf(holds));
                    lists.add(list);
                }
            } catch (JSONException ignored) {
            } finally {
                // Runs on every path, including the early return and a JSON error, so the adapter
                // always redraws from whatever lists now holds.
                listAdapter.notifyDataSetChanged();
            }
        }
    }
}
