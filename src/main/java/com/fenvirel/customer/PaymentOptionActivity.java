/*
 * Builds the last checkout step from the intent extras: the goods total plus each store's shipping
 * cost, a per-store delivery summary, and radio buttons filled from the server's answer. The
 * place-order tap reads the checked button's id back as an index into methods, so
 * getPaymentMethods must have answered first. Both server calls start from params() and token().
 * placeOrder adds the city, the method code and an encoded per-store shipping object, then uses
 * the method code to pick both the create call and the next screen, passing shippingDetails on.
 */
package com.fenvirel.customer;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirel.customer.adapter.OrderSummaryAdapter;
import com.fenvirel.customer.model.SummaryObject;
import com.fenvirel.customer.model.other.TimeSlotSelectedObject;
import com.fenvirel.customer.model.remote.OrderCreateResponse;
import com.fenvirel.customer.model.remote.PaymentMethodResponse;
import com.fenvirel.customer.util.ConstantAndFunctions;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Order summary and the server's payment methods. Cash on delivery places the order and opens the
 * thanks page; any other method makes an unpaid order and opens its payment screen (M-Pesa or iPay).
 */
public class PaymentOptionActivity extends MasterActivity {
    /**
     * The chosen delivery per store, taken from the intent. It feeds both the summary rows and the
     * order's shipping_details, and is passed on to the next screen.
     */
    private HashMap<String, TimeSlotSelectedObject> shippingDetails;
    private String addressId, cityId;
    private RadioGroup methodGroup;
    /**
     * Filled only by a successful payment-methods answer. Its order fixes the radio ids, so it
     * must not change while those buttons exist.
     */
    private List<PaymentMethodResponse.PaymentMethod> methods = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so anything inside that call already sees this mode.
        screenMode = 8;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_option);
        readBelowText.setText("Payment");
        Bundle extras = getIntent().getExtras();
        // Only the goods total; each store's shipping cost is added in the loop below before
        // display.
        float total = extras.getFloat("totalAmount");
        addressId = extras.getString("addressId");
        cityId = extras.getString("cityId");
        shippingDetails = (HashMap<String, TimeSlotSelectedObject>) extras.getSerializable("shippingDetails");
        ArrayList<SummaryObject> summary = new ArrayList<>();
        // Example: a total of 120.4 with shipping of 30 and 49.8 gives 200.2, which Math.round
        // turns into 200 before formatting. The number is shown after the saved cash symbol, or
        // after ? when none is saved.
        for (TimeSlotSelectedObject slot : shippingDetails.values()) {
            total += slot.getShippingCost();
            SummaryObject store = new SummaryObject();
            store.setStoreName(slot.getStoreName());
            store.setTotalProduct(String.valueOf(slot.getTotalProduct()));
            store.setDeliveryMode(slot.getShippingCode());
            store.setTime(slot.getSelectedTime());
            store.setSlot(slot.getFormattedSelectedDate() + " " + slot.getSelectedTime());
            summary.add(store);
        }
        ((TextView) findViewById(R.id.tvPaymentTotal)).setText(prefs.getString("cashSymbol", "?") + ConstantAndFunctions.convertToNaturalValues(Math.round(total)));
        RecyclerView summaryList = findViewById(R.id.rvOrderSummary);
        summaryList.setLayoutManager(new LinearLayoutManager(this));
        summaryList.setAdapter(new OrderSummaryAdapter(this, summary));
        methodGroup = findViewById(R.id.rgPaymentMethods);
        Button placeOrder = findViewById(R.id.btnPlaceOrder);
        placeOrder.setOnClickListener(view -> placeOrder());
        getPaymentMethods();
    }

    /**
     * The parameters both calls share. The map is new on each call, so the keys placeOrder adds
     * never reach getPaymentMethods.
     */
    private HashMap<String, String> params() {
        HashMap<String, String> params = new HashMap<>();
        params.put("api_id", ConstantAndFunctions.getUniqueId(getBaseContext()));
        params.put("address_id", addressId);
        return params;
    }

    /**
     * Reads the stored token afresh on every call and puts Bearer in front of it.
     */
    private String token() {
        return "Bearer " + ConstantAndFunctions.readToFile(savePath, 1);
    }

    /**
     * Shows progress until the answer arrives. A missing body or a status other than 200 shows an
     * error; a network failure only hides the progress and leaves no method to pick.
     */
    private void getPaymentMethods() {
        progressDialog.show();
        service.paymentGateway(token(), params()).enqueue(new Callback<PaymentMethodResponse>() {
            @Override
            public void onResponse(@NonNull Call<PaymentMethodResponse> call, @NonNull Response<PaymentMethodResponse> response) {
                dismissProgressDialog();
                if (response.body() == null || response.body().getStatus() != 200) {
                    showErrorMessage("Payment", "Payment methods are not available now", false, true);
                    return;
                }
                methods = response.body().getData().getPaymentMethods();
                // Each button's id is its index in methods; the first method is chosen.
                for (int i = 0; i < methods.size(); i++) {
                    RadioButton button = new RadioButton(PaymentOptionActivity.this);
                    button.setId(i);
                    button.setText(methods.get(i).getTitle());
                    button.setTypeface(regular);
                    methodGroup.addView(button);
                }
                methodGroup.check(0);
            }

            @Override
            public void onFailure(@NonNull Call<PaymentMethodResponse> call, @NonNull Throwable t) {
                dismissProgressDialog();
            }
        });
    }

    private void placeOrder() {
        // The checked id is -1 while nothing is checked, for example after the methods call
        // failed, and the tap then does nothing.
        if (methodGroup.getCheckedRadioButtonId() < 0) {
            return;
        }
        // The checked id doubles as the index into methods, matching how the buttons were
        // numbered.
        String code = methods.get(methodGroup.getCheckedRadioButtonId()).getCode();
        HashMap<String, String> params = params();
        params.put("city_id", cityId);
        params.put("payment_method", code);
        // Per store: {"storeId": {"shipping_method", "delivery_date", "delivery_timeslot"}}.
        JsonObject stores = new JsonObject();
        for (TimeSlotSelectedObject slot : shippingDetails.values()) {
            JsonObject store = new JsonObject();
            store.addProperty("shipping_method", slot.getShippingCode());
            store.addProperty("delivery_date", slot.getSelectedDate());
            store.addProperty("delivery_timeslot", slot.getSelectedTime());
            stores.add(slot.getStoreId(), store);
        }
        // The per-store object is sent as URL-encoded JSON text. UTF-8 is a charset every Java
        // runtime must support, so the catch is not expected to run.
        try {
            params.put("shipping_details", URLEncoder.encode(stores.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        // Only the exact code cod counts as cash on delivery and goes to createOrder; every other
        // code goes to createMissingOrder.
        boolean cashOnDelivery = code.equals("cod");
        progressDialog.show();
        Call<OrderCreateResponse> call = cashOnDelivery ? service.createOrder(token(), params) : service.createMissingOrder(token(), params);
        call.enqueue(new Callback<OrderCreateResponse>() {
            @Override
            public void onResponse(@NonNull Call<OrderCreateResponse> call, @NonNull Response<OrderCreateResponse> response) {
                dismissProgressDialog();
                OrderCreateResponse order = response.body();
                // A missing body or a non-200 status keeps the customer on this screen. When there
                // is a body, the server's first message is shown.
                if (order == null || order.getStatus() != 200) {
                    showErrorMessage("Order not placed", order == null ? "Some error in response" : order.getMessage().get(0).getBody(), false, false);
                    return;
                }
                Intent intent;
                if (cashOnDelivery) {
                    intent = new Intent(getBaseContext(), ThanksPageActivity.class);
                    intent.putExtra("total", order.getData().getTotalText());
                    // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from the
                    // thanks page cannot return to checkout.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else if (code.equals("mpesa")) {
                    intent = new Intent(getBaseContext(), mPesaActivity.class);
                    intent.putExtra("refId", order.getData().getOrderReferenceNumber());
                    intent.putExtra("totalAmount", order.getData().getTotal());
                } else {
                    intent = new Intent(getBaseContext(), iPayActivity.class);
                    intent.putExtra("id", order.getData().getOrderReferenceNumber());
                    intent.putExtra("total", order.getData().getTotal());
                }
                // Every path passes the shipping map on, and finish removes this screen so Back
                // does not return to it.
                intent.putExtra("shippingDetails", shippingDetails);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(@NonNull Call<OrderCreateResponse> call, @NonNull Throwable t) {
                dismissProgressDialog();
                // A network failure shows a connection hint instead of a server message; the
                // customer stays here and can tap again.
                showErrorMessage("Order not placed", "Please check your internet connection", false, false);
            }
        });
    }
}
