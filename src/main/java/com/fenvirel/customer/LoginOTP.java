/*
 * Login screen that starts a one-time-password sign-in with either a mobile number or an email
 * address. onCreate wires the views, asks for SMS permissions and installs the listeners. These
 * keep only one of the two inputs filled, hide the sign-up row while the keyboard is up and
 * validate the entry on Next. A valid entry is posted by SendOTP, whose reply either opens
 * LoginAuto with the returned customer id or shows the server's message. The shared progress
 * dialog is shown before the task and dismissed when it ends.
 */
package com.fenvirel.customer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenvirel.customer.util.ConstantAndFunctions;
import com.fenvirel.customer.util.NonFocusingScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class LoginOTP extends MasterActivity {
    EditText phoneNumberInput ,emailInput;
    Button nextButton;
    OkHttpClient httpClient;
    TextView countryCodeText,signUpNowText;
    RelativeLayout rootView;
    LinearLayout signUpLayout;
    TextView alreadyText,sendSmsText;
    NonFocusingScrollView scrollView;

    /**
     * Checks the three SMS permissions and requests only the ones not yet granted, together in one
     * dialog with request code 1. Returns true only when all three are already granted; onCreate
     * does not use the result.
     */
    private boolean checkAndRequestPermissions() {
        int sendSms =  ContextCompat.checkSelfPermission(this, android.Manifest.permission.SEND_SMS);
        int receiveSms = ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECEIVE_SMS);
        int readSms = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (receiveSms != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECEIVE_SMS);
        }
        if (readSms != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_SMS);
        }
        if (sendSms != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.SEND_SMS);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
            return false;
        }
        return true;
    }
    public boolean emailValidator(String email)
    {
        Pattern pattern;
        Matcher matcher;
        final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(email);
        return matcher.matches();
    }
    private void scrollToBottom() {
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState)
    {
        screenMode = 8;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_otp);
        dismissProgressDialog();
        readBelowText.setText("Login");
        signUpLayout =findViewById(R.id.llSignUp);
        nextButton =findViewById(R.id.btnNext);
        nextButton.setTypeface(medium);
        emailInput= findViewById(R.id.etEmailAddress);
        countryCodeText =findViewById(R.id.etContryCode);
        countryCodeText.setTypeface(medium);
        checkAndRequestPermissions();
        scrollView = findViewById(R.id.scrollView);
        // prefs must be loaded here, before the country code prefix is read from it further down.
        prefs = getSharedPreferences("storeHomePref", Context.MODE_PRIVATE);
        phoneNumberInput= findViewById(R.id.etPhoneNumber);
        phoneNumberInput.setTypeface(regular);
        phoneNumberInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mobileNumberLength)});
        signUpLayout.setVisibility(View.VISIBLE);
        rootView =findViewById(R.id.RlRootView);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() ->
        {
            Rect r = new Rect();
            //r will be populated with the coordinates of your view that area still visible.
            rootView.getWindowVisibleDisplayFrame(r);

            // Height lost at the bottom of the window, usually to the soft keyboard. For example,
            // a 2000 px root with the visible bottom at 1200 gives 800, which is above the 300 px
            // threshold, so the sign-up row is hidden.
            int heightDiff = rootView.getRootView().getHeight() - r.bottom;
            if (heightDiff > rootView.getRootView().getHeight() * 0.15)//15 percent of the screen
            {
                signUpLayout.setVisibility(View.GONE);
            } else {
                signUpLayout.setVisibility(View.VISIBLE);
            }
        });

        signUpNowText = findViewById(R.id.tvSignupNowText);
        signUpNowText.setOnClickListener(view -> signUpPage());
        signUpNowText.setText(Html.fromHtml("<font color=#7C7C7C><u>Sign Up Now !</u></font>"));
        signUpNowText.setTypeface(MasterActivity.medium);
        // The prefix is "+" plus the stored countryCode, or the literal default when none is
        // saved. It is for display only and is not sent with the request.
        countryCodeText.setText("+"+prefs.getString("countryCode", "254"));
        countryCodeText.setClickable(false);
        alreadyText = findViewById(R.id.tvAlredy);
        alreadyText.setTypeface(medium);
        alreadyText.setOnClickListener(view -> startActivity(new Intent(this, Login.class).putExtra("status", "navigationDrawer")));
        sendSmsText= findViewById(R.id.tvSendSms);
        sendSmsText.setTypeface(medium);

        Animation startAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.shake);

        // Returning false lets the EditText still handle the touch for focus and cursor. The
        // scroll to the bottom runs 300 ms later, after the layout has reacted to the touch.
        emailInput.setOnTouchListener((v, event) -> {
            new Handler().postDelayed(() -> {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }, 300);
            return false;
        });
        phoneNumberInput.setOnTouchListener((v, event) -> {
            new Handler().postDelayed(() -> {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                phoneNumberInput.requestFocus();
            }, 300);
            return false;
        });

        nextButton.setOnClickListener(view -> {
            if (emailInput.length() == 0 && !(phoneNumberInput.length() == mobileNumberLength)) {
                Toast.makeText(getBaseContext(), "Invalid Mobile number", Toast.LENGTH_SHORT).show();
                phoneNumberInput.startAnimation(startAnimation);

            } else if (phoneNumberInput.length() == 0 && !emailValidator(emailInput.getText().toString())) {
                Toast.makeText(getBaseContext(), "Invalid email", Toast.LENGTH_SHORT).show();
                emailInput.startAnimation(startAnimation);

            } else {
                progressDialog.show();
                // Both texts are joined, but the focus listeners below clear one field whenever
                // the other gains focus, so normally only the phone or the email is sent.
                new SendOTP().execute(phoneNumberInput.getText().toString()+emailInput.getText().toString());
            }
        });
        emailInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                phoneNumberInput.setText("");
                phoneNumberInput.clearFocus();
            }
        });
        phoneNumberInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                emailInput.setText("");
                emailInput.clearFocus();
            }
        });

    }

    /**
     * Replaces this screen with SignUpOTP; finish removes LoginOTP from the back stack.
     */
    public void signUpPage(){
        Intent i = new Intent(this, SignUpOTP.class);
        startActivity(i);
        finish();
    }

    /**
     * Posts the entered phone or email to the loginByOtp endpoint off the main thread, then
     * handles the JSON reply on it. Every failure in doInBackground, including an HTML page in
     * place of JSON, yields the string "error".
     */
    public class SendOTP extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... values) {
            String result = "error";
            try {
                // A new client with these timeouts is built for each request and stored in the
                // activity's httpClient field.
                httpClient = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .build();
                MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
                // The entry goes in the phone field whether it is a number or an email, alongside
                // the value from ConstantAndFunctions.getUniqueId.
                RequestBody body = RequestBody.create(mediaType, "phone="+values[0]+"&api_id="+ConstantAndFunctions.getUniqueId(getBaseContext()));
                Request request = new Request.Builder()
                        .header("X-user", "customer")
                        .url(ConstantAndFunctions.baseUrl+"/api/customer/login/loginByOtp")
                        .post(body)
                        .build();
                Response response = httpClient.newCall(request).execute();
                result = response.body().string();
                if (result.contains("<!DOCTYPE html>")){
                    result = "error";
                }
            } catch (Exception e) {
                result = "error";
            }
            return result;
        }
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // "error" is not valid JSON, so that case throws here and ends in the generic
                // toast.
                JSONObject mainJSONObject = new JSONObject(result);
                String status = mainJSONObject.getString("status");
                if (status.equals("200")) {
                    JSONObject jsonObject = mainJSONObject.getJSONObject("data");
                    Intent intent = new Intent(getBaseContext(), LoginAuto.class);
                    // mobileNumber is the raw phone field, so it is an empty string when the login
                    // was by email.
                    intent.putExtra("mobileNumber",phoneNumberInput.getText().toString());
                    intent.putExtra("status","login");
                    intent.putExtra("customerId",jsonObject.getString("customer_id"));
                    startActivity(intent);

                    finish();
                }else {
                    // Only the first message entry's body is shown; a missing array throws and
                    // ends in the toast.
                    JSONObject messageObject = mainJSONObject.getJSONArray("message").getJSONObject(0);
                    showErrorMessage("",messageObject.getString("body"),false,false);

                }

            } catch (Exception e) {
                Toast.makeText(getBaseContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }
            // Reached on every path, since all exceptions above are caught.
            dismissProgressDialog();
        }
    }
}
