/*
 * Runs an M-Pesa payment in three server steps, each an AsyncTask using OkHttp. CheckMpessa posts
 * the phone number and amount to mpesaConfirm. CompleteMpesa then posts the reference to
 * mpesaComplete. OrderStatusByRefId finally routes to the thanks or failed-order screen. Each task
 * does its network work in doInBackground and returns the response body or "error"; onPostExecute
 * then parses the JSON and updates the views. The static backButtonText decides what leaving does:
 * a successful confirm sets it, so back shows a cancel prompt, and a failed complete clears it, so
 * back goes straight to the status check.
 */
package com.fenvirel.customer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.fenvirel.customer.model.other.TimeSlotSelectedObject;
import com.fenvirel.customer.util.ConstantAndFunctions;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class mPesaActivity extends MasterActivity {
    TextView statusText;
    Button retryButton, completeButton, featureTextButton;
    /**
     * Filled from the "refId" extra and sent as the reference in all three requests.
     */
    String referenceId;
    /**
     * Each CheckMpessa or CompleteMpesa run replaces this client with a new one.
     */
    OkHttpClient httpClient;
    LinearLayout retryCompleteLayout;
    ProgressBar progressBar;
    TextView countryCodeText, phoneNumberInput, enterMobilePrompt;
    Button payButton;
    private HashMap<String, TimeSlotSelectedObject> shippingDetails;
    /**
     * Filled from the "totalAmount" extra and sent unchanged as the amount in the confirm request.
     */
    private static String totalAmount;

    private String totalCashbackText;
    /**
     * Stays null until a confirm succeeds, then holds the server's back_button text shown in the
     * cancel prompt. Being static, it is shared by every instance of this activity.
     */
    private static String backButtonText;

    // change the color of the status bar
    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_pesa);
        readBelowText.setText("mPesa");
        dismissProgressDialog();
        retryButton = findViewById(R.id.btnRetry);
        completeButton = findViewById(R.id.btnComplete);
        statusText = findViewById(R.id.tvText);
        progressBar = findViewById(R.id.pbMpessa);
        featureTextButton = findViewById(R.id.btnFeatureText);
        // The extra-message button stays hidden until the timer after a successful confirm runs
        // out.
        featureTextButton.setVisibility(View.GONE);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            totalAmount = bundle.getString("totalAmount");
            referenceId = bundle.getString("refId");
            totalCashbackText = bundle.getString("cashback_text");
        }
        shippingDetails = (HashMap<String, TimeSlotSelectedObject>) getIntent().getSerializableExtra("shippingDetails");
        // Retry hides itself before the request so it cannot be pressed again while waiting.
        // CheckMpessa shows it again unless the server confirms the payment request.
        retryButton.setOnClickListener(view -> {
            progressDialog.show();
            retryButton.setVisibility(View.GONE);
            new CheckMpessa().execute();
        });
        // The complete button and the extra-message button do the same thing; they differ only in
        // the labels the confirm response gives them.
        completeButton.setOnClickListener(view -> {
            progressDialog.show();
            new CompleteMpesa().execute();
        });
        featureTextButton.setOnClickListener(view -> {
            progressDialog.show();
            new CompleteMpesa().execute();
        });

        retryCompleteLayout = findViewById(R.id.llRetryCompleteLayout);
        // The retry and complete controls stay hidden until a confirm request has been sent.
        retryCompleteLayout.setVisibility(View.GONE);
        countryCodeText = findViewById(R.id.etCountryCode);
        phoneNumberInput = findViewById(R.id.etPhoneNumber);
        payButton = findViewById(R.id.btnPayNow);
        enterMobilePrompt = findViewById(R.id.tvTextEnterRegMobile);
        // This follows the same rule as onBackPressed, so the on-screen back button and the system
        // back behave alike.
        backButton.setOnClickListener(view -> {
            if (backButtonText != null) {
                showPromptMessage();
            } else checkOrderStatus();
        });
        phoneNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The pay button is enabled only when the input is at least mobileNumberLength
                // characters long, and it turns green or grey to match. Deleting a character below
                // the limit disables it again.
                if (phoneNumberInput.getText().toString().length() >= mobileNumberLength) {

                    payButton.setBackgroundTintList(getBaseContext().getResources().getColorStateList(R.color.green));
                    payButton.setEnabled(true);
                } else {

                    payButton.setBackgroundTintList(getBaseContext().getResources().getColorStateList(R.color.grey));
                    payButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        payButton.setOnClickListener(view -> {
            progressDialog.show();
            // The keyboard is hidden so it does not cover the status text and snackbar that
            // follow.
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            new CheckMpessa().execute();
        });
        userDetaills = ConstantAndFunctions.convertToHashMapUserData(ConstantAndFunctions.readToFile(savePath, 3));

        // Setting the saved number fires the TextWatcher, so the pay button's state already
        // matches the prefilled number.
        phoneNumberInput.setText(userDetaills.get("phoneNumber"));
        // The country code is for display only; the confirm request sends just the typed number.
        countryCodeText.setText("+" + prefs.getString("countryCode", ""));
        countryCodeText.setEnabled(false);
    }

    // call the order status by ref id method
    private void checkOrderStatus() {
        progressDialog.show();
        new OrderStatusByRefId().execute();
    }

    // show the prompt message
    private void showPromptMessage() {
        // OK and the close icon only dismiss the dialog and leave the payment running. Only "go
        // back" goes on to the order status check.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_popup_cancel_mpessa);
        TextView textView = dialog.findViewById(R.id.tvNoList);
        Button button = dialog.findViewById(R.id.btnOk);
        Button goback = dialog.findViewById(R.id.btnGoBack);
        ImageView ivClose = dialog.findViewById(R.id.ivClose);
        textView.setText(backButtonText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                checkOrderStatus();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    // this method is used in complete mpesa payment
    public void mPessaSuccessPopUp(String successText) {
        // The button starts the status check, and a status 200 answer ends with this activity
        // finishing.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_popup_password_reset);
        TextView tvReadBelow = dialog.findViewById(R.id.tvReadBelow);
        tvReadBelow.setText(successText);
        Button btnAdd = dialog.findViewById(R.id.btnAdd);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog.show();
                new OrderStatusByRefId().execute();
            }
        });
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        if (backButtonText != null) {
            showPromptMessage();
        } else checkOrderStatus();
    }

    // request the check mpesa method
    public class CheckMpessa extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {

            // "error" is not valid JSON, so a failed request reaches onPostExecute's JSONException
            // branch and shows a toast.
            String s = "error";

            try {

                httpClient = new OkHttpClient();
                MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
                // The form carries the reference id, the number currently in the input and the
                // amount.
                String formBody = "mpesa_refrence_id=" + referenceId;
                formBody = formBody + "&mpesa_phonenumber=" + phoneNumberInput.getText().toString();
                formBody = formBody + "&amount=" + totalAmount;
                RequestBody body = RequestBody.create(mediaType, formBody);
                Request request = new Request.Builder()
                        .header("X-user", "customer")
                        .header("Authorization", "Bearer " + ConstantAndFunctions.readToFile(savePath, 1))
                        .header("Content-Type", "application/x-www-form-urlencoded")
                        .url(ConstantAndFunctions.baseUrl + "/api/customer/payment/mpesaConfirm")
                        .post(body)
                        .build();
                Response response = httpClient.newCall(request).execute();
                // The body is returned whatever the HTTP code, and the JSON status field decides
                // the outcome.
                s = response.body().string();
            } catch (Exception e) {
                s = "error";
            }
            return s;
        }


        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dismissProgressDialog();
            // Retry is shown first so every failure path ends with it visible; the success branch
            // hides it again below.
            retryButton.setVisibility(View.VISIBLE);

            JSONObject answer;
            try {
                answer = new JSONObject(s);
                // org.json's getString turns a number or boolean into text, so a status of either
                // 200 or "200", and a data status of true or "true", both match.
                if (answer.getString("status").equals("200")) {
                    JSONObject data = answer.getJSONObject("data");
                    if (data.getString("status").equals("true")) {
                        JSONObject mpesaResponse = data.getJSONObject("response");
                        String CustomerMessage = mpesaResponse.getString("CustomerMessage");
                        statusText.setText(data.getString("message"));
                        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), mpesaResponse.getString("CustomerMessage"), Snackbar.LENGTH_SHORT);
                        View snackbarview = snackbar.getView();
                        // While the payment request is pending, the number is locked, the spinner
                        // shows, and back, retry, complete and extra-message are all hidden.
                        retryCompleteLayout.setVisibility(View.VISIBLE);
                        payButton.setVisibility(View.GONE);
                        enterMobilePrompt.setVisibility(View.GONE);
                        retryButton.setVisibility(View.GONE);
                        phoneNumberInput.setEnabled(false);
                        progressBar.setVisibility(View.VISIBLE);
                        backButton.setVisibility(View.INVISIBLE);
                        // From here on, back presses show the cancel prompt instead of checking
                        // the order status at once.
                        backButtonText = data.getString("back_button");
                        completeButton.setVisibility(View.GONE);
                        featureTextButton.setVisibility(View.GONE);
                        completeButton.setText(data.getString("confirm_button_text"));
                        featureTextButton.setText(data.getString("extra_message"));
                        // The server gives the timer in seconds, so 30 becomes 30000 ms.
                        int timer = (data.getInt("timer_value")) * 1000;
                        Handler handler = new Handler();
                        // When the delay ends, the spinner is hidden and back, complete and the
                        // extra-message button appear, so the user can finish the payment.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                                backButton.setVisibility(View.VISIBLE);
                                completeButton.setVisibility(View.VISIBLE);
                                featureTextButton.setVisibility(View.VISIBLE);
                            }
                        }, timer);
                        snackbarview.setBackgroundColor(ContextCompat.getColor(context, R.color.green));
                        snackbar.show();

                    } else {
                        // On a rejected confirm, the input is unlocked and retry is shown. The
                        // server's errorMessage stays in a red snackbar until it is dismissed.
                        phoneNumberInput.setEnabled(true);
                        retryButton.setVisibility(View.VISIBLE);
                        completeButton.setVisibility(View.GONE);
                        JSONObject mpesaResponse = data.getJSONObject("response");
                        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), mpesaResponse.getString("errorMessage"), Snackbar.LENGTH_INDEFINITE);
                        View snackbarView = snackbar.getView();
                        snackbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.red));
                        snackbar.show();
                    }

                } else {
                    Toast.makeText(getBaseContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(getBaseContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }
    }


    // request to complete mpesa payment method
    public class CompleteMpesa extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {

            String s = "error";

            try {

                // The 60 second read timeout allows for the server waiting on the payment result
                // before it answers.
                httpClient = new OkHttpClient.Builder()
                        .connectTimeout(20, TimeUnit.SECONDS)
                        .writeTimeout(20, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .build();
                MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
                // Only the reference is sent; the server matches it to the earlier confirm
                // request.
                String formBody = "mpesa_refrence_id=" + referenceId;
                RequestBody body = RequestBody.create(mediaType, formBody);
                Request request = new Request.Builder()
                        .header("X-user", "customer")
                        .header("Authorization", "Bearer " + ConstantAndFunctions.readToFile(savePath, 1))
                        .header("Content-Type", "application/x-www-form-urlencoded")
                        .url(ConstantAndFunctions.baseUrl + "/api/customer/payment/mpesaComplete")
                        .post(body)
                        .build();
                Response response = httpClient.newCall(request).execute();
                s = response.body().string();
            } catch (Exception e) {
                s = "error";
            }
            return s;
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dismissProgressDialog();
            JSONObject answer = null;
            try {
                answer = new JSONObject(s);

                // A status other than 200, or unparseable JSON, only closes the progress dialog
                // and leaves the screen as it is.
                if (answer.getString("status").equals("200")) {
                    JSONObject data = answer.getJSONObject("data");
                    if (data.getString("status").equals("true")) {
                        mPessaSuccessPopUp("mPesa Payment Success !");
                    } else {
                        // Clearing this makes the next back press go straight to the order status
                        // check without the prompt.
                        backButtonText = null;
                        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), data.getString("error"), Snackbar.LENGTH_INDEFINITE);
                        statusText.setText("Please enter your mpesa registered no above");
                        View snackbarview = snackbar.getView();
                        snackbarview.setBackgroundColor(ContextCompat.getColor(context, R.color.red));
                        snackbar.show();
                        completeButton.setVisibility(View.GONE);
                        featureTextButton.setVisibility(View.GONE);
                        // Retry and an unlocked input let the user correct the number and start a
                        // new confirm request.
                        retryButton.setVisibility(View.VISIBLE);
                        phoneNumberInput.setEnabled(true);
                    }
                }
            } catch (JSONException e) {
            }
        }
    }

    // get the order status by reference id
    private class OrderStatusByRefId extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            String s = "error";
            try {


                OkHttpClient client = new OkHttpClient();
                FormBody.Builder formBuilder = new FormBody.Builder();
                // FormBody URL-encodes the reference value.
                formBuilder.add("order_reference_number", referenceId);
                Request request = new Request.Builder()
                        .header("X-user", "customer")
                        .header("Authorization", "Bearer " + ConstantAndFunctions.readToFile(savePath, 1))
                        .url(ConstantAndFunctions.baseUrl + "/api/customer/order/orderStatusByReferenceId").post(formBuilder.build()).build();
                Response response = client.newCall(request).execute();
                String responseBody = response.body().string();
                // An HTML page in the body is treated like a failed request, so s stays "error".
                if (!responseBody.contains("<!DOCTYPE html>")) {
                    s = responseBody;
                }
            } catch (Exception e) {
                s = "error";
            }
            return s;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dismissProgressDialog();
            JSONObject answer = null;
            try {
                answer = new JSONObject(s);

                // Both routes finish this screen. Any status other than 200 closes it without
                // opening another screen.
                if (answer.getString("status").equals("200")) {
                    JSONObject data = answer.getJSONObject("data");

                    if (data.getString("status").equals("true")) {

                        // Unlike the iPay flow, this intent sets no task-clearing flags.
                        Intent intent = new Intent(getBaseContext(), ThanksPageActivity.class);
                        intent.putExtra("shippingDetails", shippingDetails);
                        intent.putExtra("cashback_text", totalCashbackText);
                        startActivity(intent);
                    } else {

                        Intent intent = new Intent(getBaseContext(), FailedOrderActivity.class);
                        intent.putExtra("shippingDetails", shippingDetails);
                        intent.putExtra("errorMessage", "orderFailed");
                        intent.putExtra("refId", referenceId);
                        startActivity(intent);
                    }
                    finish();
                } else {
                    finish();
                }
            } catch (Exception e) {
                Toast.makeText(getBaseContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
