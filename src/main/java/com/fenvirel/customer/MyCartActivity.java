/*
 * Every cart action goes to the server with the bearer token from file slot 1 and the device id.
 * Nearly every answer passes through cartCallback, which redraws the sections, totals and header
 * count from the returned cart. showCart is the one place that rebuilds sections, stores the count
 * in "cartValue" and mirrors quantities into the local database, so the product lists stay in step
 * with the cart. Coupon and points answers go through offerCallback, which reads the cart again
 * only on success. onResume reads everything again, so coming back from sign-in or another screen
 * refreshes the cart.
 */
package com.fenvirel.customer;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirel.customer.Interface.CartEvent;
import com.fenvirel.customer.adapter.CartListAdapter;
import com.fenvirel.customer.adapter.ValidateCartAdapter;
import com.fenvirel.customer.model.MyCartObject;
import com.fenvirel.customer.model.other.MyCartItemHeaderObject;
import com.fenvirel.customer.model.remote.AddNoteResponse;
import com.fenvirel.customer.model.remote.CartListResponse;
import com.fenvirel.customer.model.remote.EmptyCartResponse;
import com.fenvirel.customer.model.remote.StatusResponse;
import com.fenvirel.customer.model.remote.ValidateCartResponse;
import com.fenvirel.customer.util.ConstantAndFunctions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The cart, one section per store: quantities, removing, emptying, each store's order note, a
 * coupon and reward points, and the totals. Checkout has the server validate the cart first; a
 * signed-out customer is then sent to sign in, a signed-in one on to address and time slot.
 */
public class MyCartActivity extends MasterActivity implements CartEvent {
    /**
     * Owned here and shared by reference with cartAdapter; showCart clears and refills it in
     * place, so the adapter sees the new lists after notifyDataSetChanged.
     */
    private final List<CartListAdapter.SectionHeader> sections = new ArrayList<>();
    private CartListAdapter cartAdapter;
    /**
     * The last cart shown. It is null until the first successful read, and checkout does nothing
     * until then.
     */
    private CartListResponse.Data cartData;
    private View emptyCartText, cartLayout, rewardLayout;
    private TextView totalAmountText, totalSavingText, offerMessageText;
    private EditText couponInput, rewardInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        screenMode = 8;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cart);
        readBelowText.setText("My Cart");
        RecyclerView cartList = findViewById(R.id.rvMyCart);
        cartList.setLayoutManager(new LinearLayoutManager(this));
        cartList.setNestedScrollingEnabled(false);
        cartAdapter = new CartListAdapter(this, sections, this);
        cartList.setAdapter(cartAdapter);
        emptyCartText = findViewById(R.id.tvEmptyCart);
        cartLayout = findViewById(R.id.llCart);
        rewardLayout = findViewById(R.id.llRewardPoints);
        totalAmountText = findViewById(R.id.tvTotalAmount);
        totalAmountText.setTypeface(medium);
        totalSavingText = findViewById(R.id.tvTotalSavings);
        totalSavingText.setTypeface(regular);
        offerMessageText = findViewById(R.id.tvOfferMessage);
        couponInput = findViewById(R.id.etCouponCode);
        rewardInput = findViewById(R.id.etRewardPoints);
        findViewById(R.id.btnEmptyCart).setOnClickListener(v -> empty());
        findViewById(R.id.btnApplyCoupon).setOnClickListener(v -> applyCoupon());
        findViewById(R.id.btnApplyReward).setOnClickListener(v -> applyReward());
        findViewById(R.id.btnCheckout).setOnClickListener(v -> validateCart());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // read again on every return, e.g. after signing in from checkout
        boolean signedIn = ConstantAndFunctions.checkToFile(savePath, 1);
        // The points area needs both a saved token and the "reward_status" preference, which
        // counts as false when it was never saved.
        rewardLayout.setVisibility(signedIn && prefs.getBoolean("reward_status", false) ? View.VISIBLE : View.GONE);
        getCartList();
    }

    private String token() {
        // Built again for each call, so signing in between calls takes effect at once.
        return "Bearer " + ConstantAndFunctions.readToFile(savePath, 1);
    }

    /** The fields every cart call sends: the device id, which keeps a signed-out customer's cart. */
    private HashMap<String, String> params() {
        HashMap<String, String> params = new HashMap<>();
        params.put("api_id", ConstantAndFunctions.getUniqueId(getBaseContext()));
        return params;
    }

    private void getCartList() {
        // Dismissed in cartCallback on either outcome.
        progressDialog.show();
        service.getCart(token(), params()).enqueue(cartCallback(false));
    }

    /**
     * Shows the cart the server answers with; any other answer is told and, after a change
     * (readAgain), the cart read again.
     */
    private Callback<CartListResponse> cartCallback(boolean readAgain) {
        return new Callback<CartListResponse>() {
            @Override
            public void onResponse(@NonNull Call<CartListResponse> call, @NonNull Response<CartListResponse> response) {
                dismissProgressDialog();
                CartListResponse body = response.body();
                // A null body, as with an HTTP error status, leaves the screen unchanged and shows
                // no message.
                if (body == null) {
                    return;
                }
                if (body.getStatus() == 200) {
                    showCart(body.getData());
                } else if (body.getStatus() == 10022) {
                    // The dialog's button opens sign-in and finishes this screen.
                    showErrorMessage("Session Expired !", "Sorry session expired please login", true, true);
                } else {
                    Toast.makeText(getBaseContext(), body.getMessage().get(0).getBody(), Toast.LENGTH_SHORT).show();
                    // After a rejected change, reading again puts the server's quantities back on
                    // screen. A failed plain read is not repeated, so it cannot loop.
                    if (readAgain) {
                        getCartList();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<CartListResponse> call, @NonNull Throwable t) {
                dismissProgressDialog();
                // A network failure never reads again, even after a change, so the screen may keep
                // the quantities shown before the call.
                Toast.makeText(getBaseContext(), "Could not reach the shop, please try again", Toast.LENGTH_SHORT).show();
            }
        };
    }

    private void showCart(CartListResponse.Data data) {
        cartData = data;
        sections.clear();
        // Sections follow the map's iteration order. Each gets its index, so the section numbers
        // the adapter passes back index into sections.
        for (CartListResponse.FormattedCart storeCart : data.getFormattedCart().values()) {
            MyCartItemHeaderObject header = new MyCartItemHeaderObject();
            header.setStoreId(storeCart.getStoreDetails().getStoreId());
            header.setStoreName(storeCart.getStoreDetails().getName());
            header.setOrderNote(storeCart.getNotes());
            // Boolean.TRUE.equals turns a null flag into false instead of failing on unboxing.
            header.setStoreMinReached(Boolean.TRUE.equals(storeCart.getStoreMinAmountReached()));
            header.setStoreMinReachedText(storeCart.getErrorStoreMinAmountReached());
            header.setFreeDeliveryAmountReached(Boolean.TRUE.equals(storeCart.getStoreFreedeliveryAmountReached()));
            header.setFreeDeliveryAmountReachedText(storeCart.getErrorStoreFreedeliveryAmountReached());
            header.setShowBanner(Boolean.TRUE.equals(storeCart.getShowBanner()));
            List<CartListResponse.Cart> lines = new ArrayList<>(storeCart.getCart().values());
            sections.add(new CartListAdapter.SectionHeader(lines, header, sections.size()));
        }
        cartAdapter.notifyDataSetChanged();
        emptyCartText.setVisibility(sections.isEmpty() ? View.VISIBLE : View.GONE);
        cartLayout.setVisibility(sections.isEmpty() ? View.GONE : View.VISIBLE);
        totalAmountText.setText(data.getCartTotal());
        totalSavingText.setText("You save " + data.getCartSavingText());
        // The saving line shows only when the plain total is above zero; its text is set even when
        // it is hidden.
        totalSavingText.setVisibility(data.getPlainSavingTotal() > 0 ? View.VISIBLE : View.GONE);
        // Runs on every display, so local quantities are replaced, not merged.
        saveCartLocally(data.getFormattedCart());
        prefs.edit().putString("cartValue", data.getCartCount()).apply();
        setCartNumber();
    }

    @Override
    public void quantityChange(int position, int section, CartListResponse.Cart cart, boolean removed) {
        // Sends the quantity already held in cart. The answer, through cartCallback(true), decides
        // what is then shown.
        HashMap<String, String> params = params();
        params.put("quantity", String.valueOf(cart.getQtyInCart()));
        params.put("product_id", cart.getProductStoreId());
        params.put("store_id", cart.getStoreId());
        params.put("cart_id", cart.getCartId());
        service.updateCartQuantity(token(), params).enqueue(cartCallback(true));
    }

    @Override
    public void addToCart(int position, CartListResponse.Cart cart, int section) {
        // Unlike quantityChange, no cart_id is sent.
        HashMap<String, String> params = params();
        params.put("quantity", String.valueOf(cart.getQtyInCart()));
        params.put("product_id", cart.getProductStoreId());
        params.put("store_id", cart.getStoreId());
        service.addCart(token(), params).enqueue(cartCallback(true));
    }

    @Override
    public void productDetails(String productId, CartListResponse.Cart cart) {
        Intent intent = new Intent(this, ProductDetailsActivity.class);
        intent.putExtra("store_product_id", cart.getProductStoreId());
        intent.putExtra("imageUrl", cart.getImage());
        intent.putExtra("heading", cart.getName());
        startActivity(intent);
    }

    @Override
    public void addNotePopup(String storeId, String note, int section) {
        EditText noteInput = new EditText(this);
        noteInput.setText(note);
        // Cancel does nothing; Save sends the edited text even if it is unchanged.
        new AlertDialog.Builder(this)
                .setTitle("Order note")
                .setView(noteInput)
                .setPositiveButton("Save", (dialog, which) -> saveNote(storeId, noteInput.getText().toString(), section))
                .setNegativeButton("Cancel", null)
                .show();
    }

    private void saveNote(String storeId, String note, int section) {
        HashMap<String, String> params = params();
        params.put("store_id", storeId);
        // Encoded with Uri.encode, so spaces and symbols travel as percent escapes.
        params.put("notes", Uri.encode(note));
        service.updateOrderNotes(token(), params).enqueue(new Callback<AddNoteResponse>() {
            @Override
            public void onResponse(@NonNull Call<AddNoteResponse> call, @NonNull Response<AddNoteResponse> response) {
                AddNoteResponse body = response.body();
                // The note is set on the header in place instead of reading the cart again. The
                // bound check covers a list rebuilt with fewer sections meanwhile.
                if (body != null && body.getStatus() == 200 && section < sections.size()) {
                    sections.get(section).getMyCartHeaderObject().setOrderNote(note);
                    cartAdapter.notifyDataSetChanged();
                } else if (body != null) {
                    Toast.makeText(getBaseContext(), body.getMessage().get(0).getBody(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<AddNoteResponse> call, @NonNull Throwable t) {
                Toast.makeText(getBaseContext(), "Could not save the note", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void empty() {
        progressDialog.show();
        service.emptyCart(token(), params()).enqueue(new Callback<EmptyCartResponse>() {
            @Override
            public void onResponse(@NonNull Call<EmptyCartResponse> call, @NonNull Response<EmptyCartResponse> response) {
                // Reads the cart again whatever the answer, even an error, so the screen shows the
                // server's actual cart.
                getCartList();
            }

            @Override
            public void onFailure(@NonNull Call<EmptyCartResponse> call, @NonNull Throwable t) {
                // On failure only the dialog closes; the cart on screen stays as it was.
                dismissProgressDialog();
            }
        });
    }

    private void applyCoupon() {
        HashMap<String, String> params = params();
        // Trimmed, so " ABC " is sent as "ABC"; an empty field is still sent.
        params.put("coupon", Uri.encode(couponInput.getText().toString().trim()));
        service.applyCoupon(token(), params).enqueue(offerCallback("Could not apply the coupon"));
    }

    private void applyReward() {
        HashMap<String, String> params = params();
        params.put("points", Uri.encode(rewardInput.getText().toString().trim()));
        service.appyReward(token(), params).enqueue(offerCallback("Could not apply the points"));
    }

    /** Shows the server's word on a coupon or points; once applied, the cart's totals are read again. */
    private <T extends StatusResponse> Callback<T> offerCallback(String failure) {
        return new Callback<T>() {
            @Override
            public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
                T body = response.body();
                if (body == null) {
                    return;
                }
                offerMessageText.setVisibility(View.VISIBLE);
                offerMessageText.setText(body.getMessage().get(0).getBody());
                // Green for status 200, red otherwise. The message stays visible until the next
                // answer replaces it.
                offerMessageText.setTextColor(getResources().getColor(body.getStatus() == 200 ? R.color.green : R.color.red));
                if (body.getStatus() == 200) {
                    getCartList();
                }
            }

            @Override
            public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
                Toast.makeText(getBaseContext(), failure, Toast.LENGTH_SHORT).show();
            }
        };
    }

    private void validateCart() {
        // Does nothing until a cart has been shown once.
        if (cartData == null) {
            return;
        }
        progressDialog.show();
        service.validateCart(token(), params()).enqueue(new Callback<ValidateCartResponse>() {
            @Override
            public void onResponse(@NonNull Call<ValidateCartResponse> call, @NonNull Response<ValidateCartResponse> response) {
                dismissProgressDialog();
                ValidateCartResponse body = response.body();
                // On a null body, checkout is neither started nor explained.
                if (body != null && body.isValidCart()) {
                    checkout();
                } else if (body != null) {
                    showInvalidCart(body);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ValidateCartResponse> call, @NonNull Throwable t) {
                dismissProgressDialog();
                Toast.makeText(getBaseContext(), "Could not reach the shop, please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void checkout() {
        // A present slot 1 is the same signed-in test onResume uses. A signed-out customer goes to
        // LoginOTP, and on return onResume reads the cart again.
        if (!ConstantAndFunctions.checkToFile(savePath, 1)) {
            startActivity(new Intent(this, LoginOTP.class));
            return;
        }
        Intent intent = new Intent(this, AddressAndTimeSlot.class);
        intent.putExtra("totalAmount", cartData.getPlainCartTotal());
        // Rounded to the nearest whole number, so 12.6 becomes 13.
        intent.putExtra("totalSavings", Math.round(cartData.getPlainSavingTotal()));
        intent.putExtra("totalCashback", cartData.getCashbackFormat());
        startActivity(intent);
    }

    /** The server's reason, with the lines that keep the cart from checkout (out of stock or below a store's least order). */
    private void showInvalidCart(ValidateCartResponse body) {
        List<MyCartObject> items = new ArrayList<>();
        for (ValidateCartResponse.Datum line : body.getData()) {
            // A line is listed when either flag is false or missing, so a null flag counts as a
            // problem.
            if (!Boolean.TRUE.equals(line.getHasStock()) || !Boolean.TRUE.equals(line.getValidCartMin())) {
                MyCartObject item = new MyCartObject();
                item.setHeading(line.getName());
                item.setUnit(line.getUnit());
                // The quantity arrives as text; parseInt throws on non-numeric text.
                item.setQuantity(Integer.parseInt(line.getQuantity()));
                item.setPrice(line.getPrice());
                item.setPriceCrossed(String.valueOf(line.getSpecialPrice()));
                item.setImageUrl(line.getImage());
                items.add(item);
            }
        }
        // A RecyclerView built in code becomes the dialog's body beneath the server's error text.
        RecyclerView itemList = new RecyclerView(this);
        itemList.setLayoutManager(new LinearLayoutManager(this));
        itemList.setAdapter(new ValidateCartAdapter(this, items));
        new AlertDialog.Builder(this)
                .setTitle("Cannot check out yet")
                .setMessage(body.getErrorMessage())
                .setView(itemList)
                .setPositiveButton("OK", null)
                .show();
    }
}
