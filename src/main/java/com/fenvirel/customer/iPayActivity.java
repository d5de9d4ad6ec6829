/*
 * Takes payment for one order through the iPay library's Channel fragment, then works out the
 * order's outcome from the server. onCreate reads the order reference, total and cashback text
 * from the launching intent and the payment settings from prefs. It turns these into a Bundle of
 * string arguments and adds the fragment once. Back presses and the back button do not close the
 * screen directly; they run orderStatusByReferenceId, which opens the thanks or failed-order
 * screen. The fields filled in onCreate (refId, shippingDetails, totalCashbackText) must be set
 * before that status call reads them.
 */
package com.fenvirel.customer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenvirel.customer.model.other.TimeSlotSelectedObject;
import com.fenvirel.customer.model.remote.OrderStatusResponse;
import com.fenvirel.customer.retrofit.GetDataService;
import com.fenvirel.customer.retrofit.RetrofitClientInstance;
import com.fenvirel.customer.util.ConstantAndFunctions;
import com.libs.ipay.ipayLibrary.Channel;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class iPayActivity extends MasterActivity {
    /**
     * Filled from the "id" extra. It is sent as order_reference_number in the status call and as
     * each of p1 to p4 for the fragment. Being static, it is shared by every instance of this
     * activity.
     */
    private static String refId;
    private GetDataService service;
    private HashMap<String, TimeSlotSelectedObject> shippingDetails;
    /**
     * Filled from the "total" extra, then stripped of whitespace and rounded in onCreate before
     * being passed on as the amount.
     */
    private static String total;
    private String totalCashbackText;

    /**
     * Asks the server for the status of the order with refId. A paid order opens the thanks page,
     * an unpaid one opens the failed-order page. On a body status other than 200 the screen stays
     * as it is. A failed request or a non-successful HTTP response only shows a toast.
     */
    private void orderStatusByReferenceId() {
        progressDialog.show();
        // The bearer token is read from slot 1 of the save file on each call.
        String token = "Bearer " + ConstantAndFunctions.readToFile(savePath, 1);
        HashMap<String, String> mapData = new HashMap<>();
        mapData.put("order_reference_number", refId);
        Call<OrderStatusResponse> call2 = service.getOrderStatus(token, mapData);
        call2.enqueue(new Callback<OrderStatusResponse>() {
            @Override
            public void onFailure(@NonNull Call<OrderStatusResponse> call, @NonNull Throwable t) {
                String url = String.valueOf(call.request().url());
                String request = String.valueOf(call.request());
                dismissProgressDialog();
                Toast.makeText(getBaseContext(), "Some error in response", Toast.LENGTH_SHORT).show();
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(@NonNull Call<OrderStatusResponse> call, @NonNull Response<OrderStatusResponse> response) {
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    // This is the status field inside the JSON body, not the HTTP code, which
                    // isResponseSuccessful has already checked.
                    if (response.body().getStatus() == 200) {
                        Intent intent = null;
                        // A true data status means the order is paid and routes to the thanks
                        // page; false routes to the failed-order page.
                        if (response.body().getData().getStatus()) {
                            intent = new Intent(getBaseContext(), ThanksPageActivity.class);
                            intent.putExtra("shippingDetails", shippingDetails);
                            intent.putExtra("cashback_text", totalCashbackText);
                            // Clearing the task keeps back presses on the thanks page from
                            // returning to the payment screens. The failed-order intent sets no
                            // flags, so it keeps the existing back stack.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        } else {
                            intent = new Intent(getBaseContext(), FailedOrderActivity.class);
                            intent.putExtra("shippingDetails", shippingDetails);
                            intent.putExtra("errorMessage", "orderFailed");
                            intent.putExtra("refId", refId);
                        }
                        startActivity(intent);
                        // This screen is finished in both branches, so it is left only after the
                        // server has answered with status 200.
                        finish();
                    }
                } else {
                    Toast.makeText(getBaseContext(), "Some error in response", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Leaving is routed through the server check, so the user only goes back once the order's
        // state is known.
        orderStatusByReferenceId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This is set before super.onCreate so the value is already in place when MasterActivity's
        // onCreate runs.
        screenMode = 8;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_pay);
        readBelowText.setText("iPay");
        service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            refId = bundle.getString("id");
            total = bundle.getString("total");
            totalCashbackText = bundle.getString("cashback_text");
        }
        shippingDetails = (HashMap<String, TimeSlotSelectedObject>) getIntent().getSerializableExtra("shippingDetails");
        backButton.setOnClickListener(view -> orderStatusByReferenceId());
        dismissProgressDialog();
        try {
            // The user data comes from slot 3 of the save file. If it fails to parse, the
            // exception is dropped and userDetaills keeps whatever value it had.
            userDetaills = ConstantAndFunctions.convertToHashMapUserData(ConstantAndFunctions.readToFile(savePath, 3));
        } catch (Exception ignored) {

        }
        // A setting that is missing from prefs counts as enabled, because each of these defaults
        // to "1".
        String mpesa = prefs.getString("iPay_payment_software_mpesa_enabled", "1");
        String eliPa = prefs.getString("iPay_payment_software_elipa_enabled", "1");
        String airtel = prefs.getString("iPay_payment_software_airtel_enabled", "1");
        String easy = prefs.getString("iPay_payment_software_equity_enabled", "1");
        String visa = prefs.getString("iPay_payment_software_creditcard_enabled", "1");
        String debitCard = prefs.getString("iPay_payment_software_debitcard_enabled", "1");
        String visaMcardDIStatus = "0";
        // Credit and debit cards share one visa_status flag. For example, credit "0" with debit
        // "1" still gives "1"; it is "0" only when both are off.
        if (visa.equals("1") || debitCard.equals("1")) {
            visaMcardDIStatus = "1";
        }
        String mode = prefs.getString("iPay_payment_software_mode", null);
        // "1" means live mode, "0" means test mode
        String modeStatus = "1";
        if ("test".equals(mode)) {
            modeStatus = "0";
        }
        String merchantName = prefs.getString("iPay_payment_software_merchant_name", "demo");
        String callbackUrl = prefs.getString("iPay_payment_software_callback_url", "");
        String merchantKey = prefs.getString("iPay_payment_software_merchant_key", "");
        // All whitespace is removed and the value is rounded to a whole number. For example, " 1
        // 250.60 " becomes "1250.60", parses to 1250.6 and rounds to "1251", while "1250.49" gives
        // "1250".
        total = total.replaceAll("\\s", "").trim();
        String amount = String.valueOf(Math.round(Float.parseFloat(total)));
        String orderReference = refId;
        String customerMobileNumber = userDetaills.get("phoneNumber");
        // Numbers shorter than 10 characters are left-padded with zeros, so "712345678" becomes
        // "0712345678". The loop bound stays fixed because only temp grows while the loop runs.
        if (customerMobileNumber.length() < 10) {
            String temp = customerMobileNumber;
            for (int i = 0; i < 10 - customerMobileNumber.length(); i++) {
                temp = "0" + temp;
            }
            customerMobileNumber = temp;
        }
        String customerEmailId = userDetaills.get("email");
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Channel fragment = new Channel();
        // The currency is fixed here rather than read from prefs.
        String currency = "KES";
        Bundle args = new Bundle();
        // The bundle keys are the names the Channel fragment reads. "live" is "1" for live mode
        // and "0" for test.
        args.putString("live", modeStatus);
        args.putString("vid", merchantName);
        args.putString("cbk", callbackUrl);
        args.putString("key", merchantKey);
        args.putString("amount", amount);
        args.putString("p1", orderReference);
        args.putString("p2", orderReference);
        args.putString("p3", orderReference);
        args.putString("p4", orderReference);
        args.putString("currency", currency);
        args.putString("phone", customerMobileNumber);
        args.putString("email", customerEmailId);
        args.putString("mpesa_status", mpesa);
        args.putString("mbonga_status", eliPa);
        args.putString("airtel_status", airtel);
        args.putString("easy_status", easy);
        args.putString("visa_status", visaMcardDIStatus);
        fragment.setArguments(args);
        // Added with the tag "fragment" into main_content_content. Commit runs inside onCreate,
        // before the activity's state can have been saved. A recreated activity gets the fragment
        // back from its saved state.
        if (savedInstanceState == null) {
            transaction.add(R.id.main_content_content, fragment, "fragment");
            transaction.commit();
        }


    }
}
