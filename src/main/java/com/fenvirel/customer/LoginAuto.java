/*
 * Verifies a one-time code for one of three flows (sign-up, login or phone-number change), chosen
 * by the "status" extra that onCreate reads from the launching intent. The verify button and
 * resendOTP both post a form body through VerifyLoginOTP, which runs the OkHttp call on a
 * background thread and handles the reply on the main thread. A successful sign-up or login stores
 * the returned bearer token in file slot 1, which later calls then read: the device-token upload,
 * the cart refresh and the location save. After the reply is handled, the user JSON goes to slot 3
 * and saveProfileLocation sends the cached coordinates, which then triggers getCustomerDetails.
 * status must be set in onCreate before any click or resend, because every branch reads it.
 */
package com.fenvirel.customer;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.iid.FirebaseInstanceId;
import com.fenvirel.customer.model.CustomerDataResponse;
import com.fenvirel.customer.model.remote.CartListResponse;
import com.fenvirel.customer.model.remote.UserProfileLocationResponse;
import com.fenvirel.customer.retrofit.GetDataService;
import com.fenvirel.customer.retrofit.RetrofitClientInstance;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.fenvirel.customer.util.ConstantAndFunctions.baseUrl;
import static com.fenvirel.customer.util.ConstantAndFunctions.deleteToFile;
import static com.fenvirel.customer.util.ConstantAndFunctions.getUniqueId;
import static com.fenvirel.customer.util.ConstantAndFunctions.readToFile;
import static com.fenvirel.customer.util.ConstantAndFunctions.writeToFile;

public class LoginAuto extends MasterActivity {
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

    /**
     * Static, so the value outlives this activity instance within the process; the login and
     * profile flows set it from the intent and send it as customer_id.
     */
    static String customerId;
    /**
     * status is compared with "signUp", "login" and "profile"; the other fields are filled only
     * for the flow that uses them.
     */
    String firstName, lastName, email, mobileNumber, status, newPhone;
    TextView verificationInfoView, resendOtpView, enterManuallyView;

    EditText otpEditText;
    Button verifyButton;
    /**
     * Replaced with a new client on every VerifyLoginOTP run.
     */
    OkHttpClient httpClient;
    private GetDataService service;

    /**
     * Only the profile flow returns RESULT_OK with the original intent, so the caller can tell the
     * number changed; sign-up and login finish without setting a result.
     */
    private void finishActivity() {
        if (status.equals("profile")) {
            setResult(RESULT_OK, getIntent());
        }
        finish();
    }

    /**
     * Sends the stored bearer token and device id; a reply with a body stores the cart count under
     * "cartValue" and refreshes the badge, while a failed call resets the count to "0".
     */
    private void getCartList() {
        String token = "Bearer " + readToFile(savePath, 1);

        HashMap<String, String> requestBody = new HashMap<>();
        requestBody.put("api_id", getUniqueId(getBaseContext()));
        Call<CartListResponse> call = service.getCart(token, requestBody);

        call.enqueue(new Callback<CartListResponse>() {
            @Override
            public void onResponse(@NonNull Call<CartListResponse> call, @NonNull Response<CartListResponse> response) {
                // Retrofit gives a null body for non-2xx replies, so in that case nothing is
                // written and the old cart value stays.
                if (response.body() != null) {
                    prefs.edit()
                            .putString("cartValue",
                                    response.body().getData().getCartCount())
                            .apply();
                    setCartNumber();
                }
            }

            @Override
            public void onFailure(@NonNull Call<CartListResponse> call, @NonNull Throwable t) {
                prefs.edit()
                        .putString("cartValue", "0")
                        .apply();
            }
        });
    }

    /**
     * Fetches the customer record and caches the last order location, if there is one, for later
     * screens and for the next saveProfileLocation.
     */
    private void getCustomerDetails() {
        if (!isFinishing()) {
            if (progressDialog != null)
                progressDialog.show();
        }
        String token = "Bearer " + readToFile(savePath, 1);
        Call<CustomerDataResponse> call = service.getCustomerData(token);
        call.enqueue(new Callback<CustomerDataResponse>() {
            @Override
            public void onResponse(@NonNull Call<CustomerDataResponse> call, @NonNull Response<CustomerDataResponse> response) {
                dismissProgressDialog();
                // HTTP success and the status field inside the body are checked separately; both
                // must hold before anything is cached.
                if (response.isSuccessful()) {
                    if (response.body().getStatus() == 200) {
                        try {
                            // An empty location string leaves the cached address untouched; a null
                            // data object or location throws and the catch below ignores it, with
                            // the same effect.
                            if (response.body().getData().getLastOrderLocation().length() > 0) {
                                prefs.edit()
                                        .putString("latlong", response.body().getData().getLastOrderLocation())
                                        .apply();
                                // Slots 0 and 9 both receive the last order address and slot 8 the
                                // street name; onPostExecute reads 8 and 9 back as the street and
                                // address arguments of saveProfileLocation.
                                writeToFile(savePath, 0, response.body().getData().getLastOrderAddress());
                                writeToFile(savePath, 8, response.body().getData().getLastOrderStreetName());
                                writeToFile(savePath, 9, response.body().getData().getLastOrderAddress());
                                addressNav.setText(readToFile(savePath, 0));
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<CustomerDataResponse> call, Throwable t) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Posts coordinates and address for the device; success, an error response or a failed call
     * all lead to getCustomerDetails, so the cached address is refreshed in every case.
     */
    private void saveProfileLocation(LatLng latLng, String streetAddress, String addressLine) {
        String token = "Bearer " + readToFile(savePath, 1);
        HashMap<String, String> requestBody = new HashMap<>();
        requestBody.put("api_id", getUniqueId(getBaseContext()));
        // Reads latLng directly; when onPostExecute passes null, the NullPointerException goes to
        // its outer catch and no request is sent.
        requestBody.put("latitude", String.valueOf(latLng.latitude));
        requestBody.put("longitude", String.valueOf(latLng.longitude));
        requestBody.put("location", addressLine);
        requestBody.put("street_address", streetAddress);
        Call<UserProfileLocationResponse> call = service.setUserProfilelocation(token, requestBody);
        call.enqueue(new Callback<UserProfileLocationResponse>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(@NonNull Call<UserProfileLocationResponse> call, @NonNull Response<UserProfileLocationResponse> response) {
                getCustomerDetails();
                if (!response.isSuccessful()) {
                    Toast.makeText(getBaseContext(), "Some error in response", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserProfileLocationResponse> call, @NonNull Throwable t) {
                getCustomerDetails();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the base class already sees this value while its own
        // onCreate runs.
        screenMode = 8;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_auto);
        dismissProgressDialog();
        // Every readToFile and writeToFile call in this class resolves its slot index under this
        // directory.
        savePath = getFilesDir().toString();

        //init button
        verifyButton = findViewById(R.id.btnDone);
        verifyButton.setTypeface(medium);
        // Stays disabled until the TextWatcher below sees at least four characters.
        verifyButton.setEnabled(false);

        //init textfield
        otpEditText = findViewById(R.id.etpOTP);
        otpEditText.setTypeface(regular);

        //textview
        verificationInfoView = findViewById(R.id.tvSMSSend);
        verificationInfoView.setTypeface(regular);

        resendOtpView = findViewById(R.id.tvReSendOTP);
        resendOtpView.setOnClickListener(v -> resendOTP());
        resendOtpView.setTypeface(medium);

        enterManuallyView = findViewById(R.id.tvEnterManually);
        enterManuallyView.setTypeface(medium);

        //create class instance
        Bundle bundle = getIntent().getExtras();
        service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);

        if (bundle != null) {
            //Extract the data.
            verificationInfoView.setText("Please enter verification code sent to your phone and/or email id");
            // A missing bundle leaves status null; every later status check depends on this value.
            status = bundle.getString("status");
            if (status.equals("signUp")) {
                readBelowText.setText("SignUp");
                firstName = bundle.getString("firstName");
                lastName = bundle.getString("lastName");
                email = bundle.getString("email");
                mobileNumber = bundle.getString("mobileNumber");
            } else if (status.equals("login")) {
                readBelowText.setText("Login");
                customerId = bundle.getString("customerId");
                mobileNumber = bundle.getString("mobileNumber");
            } else if (status.equals("profile")) {
                readBelowText.setText("Change Mobile Number");
                newPhone = bundle.getString("new_phone");
                customerId = bundle.getString("customerId");
                // Replaces the generic message set above with one that names the new number.
                verificationInfoView.setText("We have send an SMS with verification code to: " + (newPhone));
            }
        }

        otpEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Example: "123" gives a grey, disabled button, while "1234" or anything longer
                // gives a green, enabled one; onTextChanged runs after each edit, so deleting back
                // to three characters disables it again.
                if (otpEditText.getText().toString().length() >= 4) {
                    verifyButton.setBackgroundTintList(getBaseContext().getResources().getColorStateList(R.color.green));
                    verifyButton.setEnabled(true);
                } else {
                    verifyButton.setBackgroundTintList(getBaseContext().getResources().getColorStateList(R.color.grey));
                    verifyButton.setEnabled(false);
                }
            }
        });
        // Builds the form body for the current flow; execute gets the body as its first argument
        // and the endpoint path as its second.
        verifyButton.setOnClickListener(v -> {
            if (!isFinishing()) {
                if (progressDialog != null)
                    progressDialog.show();
            }
            if (status.equals("signUp")) {
                String url = "/api/customer/signup/signupVerifyOtp";
                // Uri.encode percent-encodes user-entered fields so that characters such as & or
                // spaces cannot split the form body; for example, "a&b" becomes "a%26b". The OTP
                // and device id are appended as they are.
                String urlParameters = "signup_otp=" + otpEditText.getText().toString()
                        + "&firstname=" + Uri.encode(firstName)
                        + "&lastname=" + Uri.encode(lastName)
                        + "&email=" + Uri.encode(email)
                        + "&telephone=" + Uri.encode(mobileNumber)
                        + "&api_id=" + getUniqueId(getBaseContext());
                new VerifyLoginOTP().execute(urlParameters, url);
            } else if (status.equals("login")) {
                //first verify and then login

                String url = "/api/customer/login/loginVerifyOtp";
                // Login needs the customer_id from the intent, not the phone number, to match the
                // code.
                String urlParameters = "otp=" + otpEditText.getText().toString() + "&customer_id=" + customerId + "&api_id=" + getUniqueId(getBaseContext());
                new VerifyLoginOTP().execute(urlParameters, url);
            } else if (status.equals("profile")) {
                String url = "/api/customer/account/verifyphonenumberotp";
                // The profile request carries the new number so the server can apply it once the
                // code matches.
                String urlParameters = "new_phone=" + Uri.encode(newPhone) + "&otp=" + otpEditText.getText().toString() + "&customer_id=" + customerId + "&api_id=" + getUniqueId(getBaseContext());
                new VerifyLoginOTP().execute(urlParameters, url);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Asks the server for a new code; only sign-up and login can resend, and the profile flow
     * returns without a request.
     */
    public void resendOTP() {
        String postUrl = "";
        String urlParameters = "";
        if (status.equals("signUp")) {
            postUrl = "/api/customer/signup/signupByOtp";
            urlParameters = "firstname=" + Uri.encode(firstName)
                    + "&lastname=" + Uri.encode(lastName)
                    + "&email=" + Uri.encode(email)
                    + "&telephone=" + Uri.encode(mobileNumber);
        } else if (status.equals("login")) {
            postUrl = "/api/customer/login/loginByOtp";
            urlParameters = "phone=" + Uri.encode(mobileNumber);
        } else {
            return;
        }
        // Reuses VerifyLoginOTP, so its onPostExecute also handles the resend reply; a reply
        // without the expected token or data fields throws inside the try there and is ignored.
        new VerifyLoginOTP().execute(urlParameters, postUrl);
        // Shown right after the task starts, before any reply arrives.
        Toast.makeText(getBaseContext(), "OTP succesfully send", Toast.LENGTH_SHORT).show();
    }

    /**
     * Registers the Firebase device token against the logged-in customer using the bearer token
     * from slot 1; no onPostExecute is overridden, so the returned string is discarded.
     */
    @SuppressLint("StaticFieldLeak")
    public class saveUniqueIDToDataBase extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... uniqueID) {
            try {
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .build();
                MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
                String formBody = "device_id=" + uniqueID[0] + "&device_type=android&api_id=" + getUniqueId(getBaseContext());

                RequestBody body = RequestBody.create(mediaType, formBody);
                Request request = null;
                request = new Request.Builder()
                        .header("X-user", "customer")
                        .header("Authorization", "Bearer " + readToFile(savePath, 1))
                        .url(baseUrl + "/api/customer/settings/deviceIdToCustomer")
                        .post(body)
                        .build();

                okhttp3.Response response = client.newCall(request).execute();
                String data = response.body().string();
                // An HTML page in the body is treated like an exception: either way "error" is
                // returned.
                if (!data.contains("<!DOCTYPE html>"))
                    return data;

            } catch (Exception e) {
            }
            return "error";
        }
    }

    /**
     * Performs the form POST to baseUrl plus the given path and, on the main thread, interprets
     * the reply for the current flow.
     */
    @SuppressLint("StaticFieldLeak")
    public class VerifyLoginOTP extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urlParameters) {
            try {

                httpClient = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .build();

                MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
                RequestBody body = RequestBody.create(mediaType, urlParameters[0]);

                Request request = null;
                // Only the profile flow sends the bearer token; for sign-up and login the token in
                // slot 1 is written from this very reply.
                if (status.equals("profile")) {
                    request = new Request.Builder()
                            .header("X-user", "customer")
                            .header("Authorization", "Bearer " + readToFile(savePath, 1))
                            .url(baseUrl + urlParameters[1])
                            .post(body)
                            .build();
                } else {
                    request = new Request.Builder()
                            .header("X-user", "customer")
                            .url(baseUrl + urlParameters[1])
                            .post(body)
                            .build();
                }

                okhttp3.Response response = httpClient.newCall(request).execute();
                String data = response.body().string();
                // A reply containing "<!DOCTYPE html>" is treated as a failure and yields "error".
                if (!data.contains("<!DOCTYPE html>"))
                    return data;

            } catch (Exception e) {
            }
            return "error";
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Toast toast;
            // Replies are matched first by substring; "error" matches neither case, so it reaches
            // the JSON parse, which throws, and the catch ends quietly with only the dialog
            // dismissed.
            if (result.contains("Invalid OTP")) {
                toast = Toast.makeText(getBaseContext(), "Invalid OTP", Toast.LENGTH_SHORT);
                toast.show();
            } else if (result.contains("User with phone number already exists")) {
                toast = Toast.makeText(getBaseContext(), "Number Already Exist", Toast.LENGTH_SHORT);
                toast.show();
            } else {
                try {
                    JSONObject response = new JSONObject(result);
                    // A phone-change reply issues no new token, so the stored one is kept.
                    if (!status.equals("profile")) {
                        String token = response.getString("token");
                        // Must be written before the Firebase callback below, because
                        // saveUniqueIDToDataBase reads slot 1 for its Authorization header.
                        writeToFile(savePath, 1, token);

                        // The instance id arrives asynchronously; on success it is cached under
                        // "firebaseToken" and uploaded, and on failure nothing is stored or sent.
                        FirebaseInstanceId.getInstance().getInstanceId()
                                .addOnCompleteListener(task -> {
                                    if (!task.isSuccessful()) {
                                        return;
                                    }
                                    String deviceToken = Objects.requireNonNull(task.getResult()).getToken();
                                    prefs.edit()
                                            .putString("firebaseToken", deviceToken)
                                            .apply();
                                    new saveUniqueIDToDataBase().execute(deviceToken);
                                });
                    }
                    // Runs after the token write, so the cart request already uses the new token.
                    getCartList();
                    // The success dialog is posted 30 ms later; the profile flow shows none here.
                    new Handler().postDelayed(() -> {
                        if (status.equals("signUp")) {
                            actionCompletedDialogeBox("SignUp Successfully", true);
                        } else if (status.equals("login")) {
                            actionCompletedDialogeBox("Logged in Successfully", true);
                        }
                    }, 30);
                    // customer_id, names, email and telephone are required, since getString throws
                    // when a key is missing and that skips the local save and location update
                    // below; only the reward count is optional and defaults to "0".
                    JSONObject data = response.getJSONObject("data");
                    String customer_id = data.getString("customer_id");
                    String firstname = data.getString("firstname");
                    String lastname = data.getString("lastname");
                    String email = data.getString("email");
                    String telephone = data.getString("telephone");
                    String reward = data.has("user_rewards_available") ? data.getString("user_rewards_available") : "0";

                    JSONObject userData = new JSONObject();
                    userData.put("name", (firstname + " " + lastname));
                    userData.put("firstName", firstname);
                    userData.put("lastName", lastname);
                    userData.put("dob", "");
                    userData.put("gender", "");
                    userData.put("reward", reward);
                    userData.put("email", email);
                    userData.put("customerId", customer_id);
                    userData.put("phoneNumber", telephone);
                    userData.put("image", "https://www.store.example/image/data/assets/logo-sqr.png");

                    // Slot 3 is cleared, then rewritten with the whole user record as one JSON
                    // string.
                    deleteToFile(savePath, 3);
                    writeToFile(savePath, 3, String.valueOf(userData));
                    // finish() does not return early, so the profile flow still goes on to the
                    // location update below.
                    if (status.equals("profile")) finishActivity();
                    LatLng latLng = null;
                    try {
                        // Expects "lat,lng"; for example, "12.5,77.6" becomes LatLng(12.5, 77.6),
                        // while the default "?" fails to parse and leaves latLng null.
                        String latlong = prefs.getString("latlong", "?");
                        String[] latlongSplit = Objects.requireNonNull(latlong).split(",");
                        latLng = new LatLng(Double.parseDouble(latlongSplit[0]), Double.parseDouble(latlongSplit[1]));
                    } catch (Exception ignored) {
                    }
                    saveProfileLocation(latLng, readToFile(savePath, 8), readToFile(savePath, 9));

                } catch (Exception e) {
                }
            }
            // Runs on every path, including the invalid-code toasts and swallowed parse errors, so
            // the dialog shown by the click never stays open.
            dismissProgressDialog();
        }
    }
}
