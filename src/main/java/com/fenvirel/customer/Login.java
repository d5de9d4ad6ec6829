/*
 * Signs a customer in with a username and the text of the second field, which is sent as the
 * password, then stores the returned token and profile for the rest of the app. Pressing Enter on
 * the second field (with network available and both fields filled) or tapping the login button
 * starts DoLogin, an AsyncTask that posts a form with OkHttp off the main thread and passes the
 * raw reply text to onPostExecute. There the token goes to file slot 1, which other screens read
 * back as the Bearer token, and a profile JSON goes to slot 3. Depending on the "status" extra,
 * the screen then either moves on to AddressAndTimeSlot with the cart totals or simply closes. A
 * Google sign-in client is also built in onCreate, a silent sign-in is attempted in onStart, and
 * every Google result ends in handleSignInResult.
 */
package com.fenvirel.customer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.fenvirel.customer.util.ConstantAndFunctions;

import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Suppresses warnings for deprecated APIs used here, such as ProgressDialog, AsyncTask and
 * GoogleApiClient.
 */
@SuppressWarnings("deprecation")
public class Login extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "SignInActivity";
    /**
     * Request code linking the startActivityForResult call in signIn to the check in
     * onActivityResult.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Static, so the value persists across Login instances; it is only replaced when the launching
     * intent carries extras.
     */
    private static String status;
    EditText usernameField;
    EditText phoneField;
    Button loginButton;
    /**
     * totalAmount, totalWeight and totalSavings are passed unchanged to AddressAndTimeSlot after a
     * checkout login.
     */
    String totalAmount;
    String totalWeight;
    String totalSavings;
    ProgressDialog progressDialog;
    /**
     * A new client with its own timeouts is built on every login attempt.
     */
    OkHttpClient httpClient;
    GoogleApiClient googleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        usernameField = findViewById(R.id.etUsername);
        phoneField = findViewById(R.id.etPhoneNumber);
        loginButton = findViewById(R.id.btnLogin);

        TextView signupNow = findViewById(R.id.tvSignupNowText);
        signupNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signUpPage();
            }
        });

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            status = extras.getString("status");
            totalAmount = extras.getString("totalAmount");
            totalWeight = extras.getString("totalWeight");
            totalSavings = extras.getString("totalSavings");
        }
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // enableAutoManage ties the client's connection to this activity's lifecycle and sends
        // unresolvable connection errors to onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        // Enter on the username field consumes the key and requests the soft keyboard for the
        // second field.
        usernameField.setOnKeyListener((view, keycode, keyEvent) -> {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && (keycode == KeyEvent.KEYCODE_ENTER)) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(phoneField, InputMethodManager.SHOW_IMPLICIT);
                return true;
            }
            return false;
        });

        phoneField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keycode, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && (keycode == KeyEvent.KEYCODE_ENTER)) {
                    // Enter starts a login only when the network is available and both fields are
                    // non-empty; with an empty field the key is consumed and nothing happens.
                    if (ConstantAndFunctions.NetworkIsAvailable(getBaseContext())) {
                        if (usernameField.length() > 0 && phoneField.length() > 0) {
                            // A dialog with no title or message; it is made non-cancellable and
                            // given a transparent background, so only the progress_bar layout
                            // shows.
                            progressDialog = ProgressDialog.show(Login.this, null, null, false, true);
                            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            progressDialog.setContentView(R.layout.progress_bar);
                            progressDialog.setCancelable(false);
                            // The username and the second field's text become params[0] and
                            // params[1] in doInBackground.
                            new DoLogin().execute(usernameField.getText().toString(), phoneField.getText().toString());
                        }
                    } else {
                        Toast.makeText(getBaseContext(), "Network Unavailable", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                return false;
            }
        });
        // The button starts a login directly, without the network and empty-field checks used by
        // the Enter key.
        loginButton.setOnClickListener(view -> {
            progressDialog = ProgressDialog.show(Login.this, null, null, false, true);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(R.layout.progress_bar);
            progressDialog.setCancelable(false);
            progressDialog.show();
            new DoLogin().execute(usernameField.getText().toString(), phoneField.getText().toString());
        });
        ImageView googleSignIn = findViewById(R.id.ivGoogleSignIn);
        googleSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signIn();
            }
        });
    }

    //sign in with google
    @Override
    public void onStart() {
        super.onStart();
        // silentSignIn uses any cached Google credentials and tries to complete without showing
        // UI.
        OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(googleApiClient);
        if (opr.isDone()) {
            // If the user's cached credentials are valid, the OptionalPendingResult will be "done"
            // and the GoogleSignInResult will be available instantly.
            GoogleSignInResult result = opr.get();
            handleSignInResult(result);
        } else {
            // Otherwise wait for the silent sign-in attempt to finish.
            opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(@NonNull GoogleSignInResult googleSignInResult) {
                    handleSignInResult(googleSignInResult);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    /**
     * Both the silent attempt from onStart and the interactive result from onActivityResult end
     * here.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            result.getSignInAccount();
        }
        updateUI(result.isSuccess());
    }

    /**
     * Opens the Google account chooser; the result comes back through onActivityResult under
     * RC_SIGN_IN.
     */
    private void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    private void revokeAccess() {
        Auth.GoogleSignInApi.revokeAccess(googleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(@NonNull Status status) {
                        updateUI(false);
                    }
                });
    }

    private void updateUI(boolean loggedIn) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // An unresolvable error has occurred and Google APIs (including Sign-In) will not
        // be available.
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Performs the login request on a worker thread and returns the raw reply text, or "error", to
     * onPostExecute on the main thread.
     */
    public class DoLogin extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // Stays "error" when the server answers with an HTML page instead of data.
            String writtenMessage = "error";
            try {
                // Allows 30 seconds to connect or write and 60 seconds to read the reply.
                httpClient = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .build();
                MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
                // Both values are URL-encoded as UTF-8; for example, "a b&c" is sent as "a+b%26c",
                // so the text cannot break the form. The device id is appended as it is.
                RequestBody body = RequestBody.create(mediaType, "username=" + URLEncoder.encode(params[0], "UTF-8")
                        + "&password=" + URLEncoder.encode(params[1], "UTF-8") + "&api_id=" + ConstantAndFunctions.getUniqueId(getBaseContext()));
                // The X-user header marks the call as a customer login.
                okhttp3.Request request = new okhttp3.Request.Builder()
                        .header("X-user", "customer")
                        .url(ConstantAndFunctions.baseUrl + "/api/customer/login")
                        .post(body)
                        .build();
                // A blocking execute is acceptable here because doInBackground runs off the main
                // thread.
                String responseBody = httpClient.newCall(request).execute().body().string();
                // A reply containing an HTML doctype is treated as a failure and the "error"
                // default is kept.
                if (!responseBody.contains("<!DOCTYPE html>")) {
                    writtenMessage = responseBody;
                }
            } catch (Exception e) {
                // A network error, a timeout or any other exception also yields "error".
                return "error";
            }
            return writtenMessage;
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Any response containing "Warning" shakes both fields and tints them red. Everything
            // else is parsed as JSON, and a result of "error" or any other reply without a token
            // fails there and ends in a toast.
            if (result.contains("Warning")) {
                Animation shake = AnimationUtils.loadAnimation(getBaseContext(), R.anim.shake);
                usernameField.startAnimation(shake);
                phoneField.startAnimation(shake);
                usernameField.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.holo_red_light), PorterDuff.Mode.SRC_ATOP);
                phoneField.getBackground().mutate().setColorFilter(getResources().getColor(android.R.color.holo_red_light), PorterDuff.Mode.SRC_ATOP);
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws if "token" is missing, which skips all storing and
                    // navigation and ends in the toast below.
                    String token = jsonObject.getString("token");
                    ConstantAndFunctions.writeToFile(MasterActivity.savePath, 1, token);
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONObject userData = new JSONObject();
                    // The full name joins first and last name with a space; for example, "A" and
                    // "B" become "A B".
                    userData.put("name", data.getString("firstname") + " " + data.getString("lastname"));
                    userData.put("firstName", data.getString("firstname"));
                    userData.put("lastName", data.getString("lastname"));
                    // Gender and date of birth are saved as empty strings because the login reply
                    // does not provide them.
                    userData.put("gender", "");
                    userData.put("dob", "");
                    userData.put("email", data.getString("email"));
                    userData.put("customerId", data.getString("customer_id"));
                    userData.put("phoneNumber", data.getString("telephone"));
                    userData.put("image", "http://www.askamathematician.com/wp-content/uploads/2014/09/relevantstructure.jpg");
                    // The profile is stored as a JSON string in file slot 3, separate from the
                    // token in slot 1.
                    ConstantAndFunctions.writeToFile(MasterActivity.savePath, 3, String.valueOf(userData));
                    // When opened from the navigation drawer, the screen only closes and returns
                    // to the caller; otherwise checkout continues at the address and time-slot
                    // screen with the totals.
                    if (!status.equals("navigationDrawer")) {
                        Intent intent = new Intent(getBaseContext(), AddressAndTimeSlot.class);
                        intent.putExtra("totalSavings", totalSavings);
                        intent.putExtra("totalAmount", totalAmount);
                        intent.putExtra("totalWeight", totalWeight);
                        startActivity(intent);
                    }
                    finish();
                } catch (Exception e) {
                    Toast.makeText(getBaseContext(), "Something went wrong ! ", Toast.LENGTH_SHORT).show();
                }
            }
            // Runs after every branch, so the progress dialog closes on a warning, on a success
            // and on a parse failure.
            progressDialog.dismiss();
        }
    }

    //sign up page
    public void signUpPage() {
        // finish removes the login screen, so going back from sign-up does not return here.
        Intent intent = new Intent(getBaseContext(), SignUp.class);
        startActivity(intent);
        finish();
    }

    //forgot password page
    public void forgetPassword(View view) {
        // The View parameter matches the signature that layout onClick handlers use; the login
        // screen is also finished here.
        Intent intent = new Intent(getBaseContext(), ForgotPasswordActivity.class);
        startActivity(intent);
        finish();
    }

}
