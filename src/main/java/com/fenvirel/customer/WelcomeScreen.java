/*
 * Runs the app's start-up. On each start it opens a deep-link session. Then it either shows a
 * three-page intro slider on first launch or goes straight into a chain of background requests.
 * Each task in the chain starts the next one from its onPostExecute. With a token file present,
 * the chain refreshes the access token, saves it, posts the messaging device token and then loads
 * admin settings; otherwise it loads admin settings directly. The settings are copied into the
 * storeHomePref preferences, and the stored maintenance and update values pick the next screen.
 */
package com.fenvirel.customer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.fenvirel.customer.util.ConstantAndFunctions;
import com.fenvirel.customer.util.MyEditTextMedium;
import com.fenvirel.customer.util.MyEditTextRegular;
import com.fenvirel.customer.util.PreferenceManager;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeScreen extends AppCompatActivity {

    /**
     * Directory that the ConstantAndFunctions file helpers work in. It stays empty until onCreate
     * sets it, so every task must start after onCreate.
     */
    public static String savePath = "";
    /**
     * Reassigned by each background task before its request, so it holds whichever client was
     * built last.
     */
    OkHttpClient httpClient;
    SharedPreferences preferences;
    /**
     * Shared editor for storeHomePref; onCreate, launchHomeScreen and AdminSettings all write
     * through it with apply().
     */
    SharedPreferences.Editor preferencesEditor;

    private ViewPager viewPager;
    private MyViewPagerAdapter myViewPagerAdapter;
    private LinearLayout dotsLayout;
    private TextView[] dots;
    /**
     * Layout IDs of the intro pages, set only on the first-launch path of openNormally. Its length
     * drives the adapter count, the dot count and the last-page tests.
     */
    private int[] layouts;
    private MyEditTextRegular btnSkip;
    private MyEditTextMedium btnNext;
    /**
     * Created in openNormally before either of its branches can reach launchHomeScreen, which
     * needs it to be non-null.
     */
    private PreferenceManager prefManager;



    /**
     * Attached only on the first-launch path, after layouts, dotsLayout and the buttons are set,
     * since both callbacks read them.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Rebuilds all dots so only the selected page's dot takes the active color.
            addBottomDots(position);


            // changing the next button text and the skip button visibility


            if (position == layouts.length - 1) {
                // With three layouts, position 2 is the last page: skip is hidden because the next
                // button now ends the intro.
                btnSkip.setVisibility(View.GONE);
                // last page. make button text to shop now
                btnNext.setText(R.string.shop_now);
            } else {
                // still pages are left
                btnSkip.setVisibility(View.VISIBLE);
                btnNext.setText(getResources().getString(R.string.next));

            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No content view is set here; the intro layout is inflated only in openNormally on first
        // launch.
        super.onCreate(savedInstanceState);

        // Set before anything touches the token files; deleteToFile below and every task use this
        // path.
        savePath = getFilesDir().toString();
        preferences = getSharedPreferences("storeHomePref", MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        // Subscribes this install to the topic all; start-up does not wait for the result.
        FirebaseMessaging.getInstance().subscribeToTopic("all").addOnSuccessListener(aVoid -> {

        });
        // Clears the file at index 2 under savePath each time the activity is created.
        ConstantAndFunctions.deleteToFile(savePath, 2);
        // Resets isUpdate to false on every creation, so a value from an earlier run does not
        // carry over.
        preferencesEditor.putBoolean("isUpdate", false).apply();

        // Fetches the messaging instance token asynchronously and stores it as firebaseToken; a
        // failed task returns early and leaves any earlier stored value in place.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        return;
                    }

                    // Get new Instance ID token
                    String firebaseToken =Objects.requireNonNull(task.getResult()).getToken();
                    preferences.edit().putString(
                            "firebaseToken", firebaseToken).apply();

                });

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart; the Branch session callback makes the first-launch check again
        // each time the activity becomes visible.
        initBranch();
    }

    /**
     * The session callback is the only path into openNormally, so start-up continues only once the
     * session resolves. The current intent's data is passed as the link to resolve.
     */
    private void initBranch() {

        //Initialise branch session for auto deep link param
        Branch.getInstance().initSession((BranchUniversalObject referringObject, LinkProperties linkProperties, BranchError error) -> {
            //to navigate after deep linking is complete
            if (referringObject != null) {
                // Replaces the intent's data with the click_action value from the link's custom
                // metadata; gotoEnterLocationActivity later forwards this data to the next screen.
                getIntent().setData(Uri.parse(referringObject.getContentMetadata().getCustomMetadata().
                        get("click_action")));
            }
            // Runs whether or not a referring object or an error came back, so a failed link
            // lookup still continues start-up.
            openNormally();
        }
        ,getIntent().getData(),this);

    }

    private void openNormally(){
        // The first-launch flag decides between showing the intro and going straight to the
        // network chain.
        prefManager = new PreferenceManager(this);
        if (!prefManager.isFirstTimeLaunch()) {
            launchHomeScreen();
            return;
        }else {
            // Making notification bar transparent
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Lets the layout draw under the status bar; together with changeStatusBarColor,
                // the slider fills the screen.
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }

            // The content view is set only here, so the view lookups, dots and pager below exist
            // only on first launch.
            setContentView(R.layout.activity_welcome_screen);

            viewPager = findViewById(R.id.view_pager);
            dotsLayout = findViewById(R.id.layoutDots);
            btnSkip = findViewById(R.id.btn_skip);
            btnNext = findViewById(R.id.btnShopNow);

            // layouts of all welcome sliders
            layouts = new int[]{
                    R.layout.welcome1,
                    R.layout.welcome2,
                    R.layout.welcome3};

            // adding bottom dots
            addBottomDots(0);

            // making notification bar transparent
            changeStatusBarColor();

            // The adapter reads layouts, so layouts must be assigned before this line.
            myViewPagerAdapter = new MyViewPagerAdapter();
            viewPager.setAdapter(myViewPagerAdapter);
            viewPager.addOnPageChangeListener(pageChangeListener);


            // Skip ends the intro from any page and runs the same chain as a repeat launch.
            btnSkip.setOnClickListener(v -> launchHomeScreen());

            btnNext.setOnClickListener(v -> {
                // checking for last page
                // if last page home screen will be launched
                int current = getItem(+1);
                // Example with three pages: from page 0, current is 1 and the pager moves on; from
                // page 2, current is 3, which is not below 3, so launchHomeScreen runs.
                if (current < layouts.length) {
                    // move to next screen
                    viewPager.setCurrentItem(current);
                } else {
                    launchHomeScreen();
                }
            });
        }
    }

    /**
     * Forwards the intent data, which the deep-link callback may have replaced, and finishes so
     * back does not return here. It is reached when settings allow normal use or when a token or
     * settings response cannot be parsed.
     */
    public void gotoEnterLocationActivity() {
        Intent intent = new Intent(this,EnterLocationActivity.class);
        intent.setData(getIntent().getData());
        startActivity(intent);
        finish();
    }

    /**
     * Clears the container and recreates every dot on each call, so the count always matches
     * layouts. Both color arrays are indexed by currentPage, so each needs at least layouts.length
     * entries. Every dot gets the current page's inactive color, and only the current dot gets its
     * active color.
     */
    private void addBottomDots(int currentPage) {
        dots = new TextView[layouts.length];

        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);

        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            // Each dot is an HTML entity rendered as one character at text size 50.
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(50);
            dots[i].setTextColor(colorsInactive[currentPage]);
            dotsLayout.addView(dots[i]);
        }

        // Guards against an empty layouts array; otherwise currentPage must be below dots.length.
        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive[currentPage]);
    }

    private int getItem(int i) {
        // Current page plus an offset; the next button passes 1 to find the following page.
        return viewPager.getCurrentItem() + i;
    }

    /**
     * Ends first launch and starts the network chain. It also runs on every later start, because
     * openNormally calls it straight away when the flag is already cleared.
     */
    private void launchHomeScreen() {
        // Cleared before the chain runs, so a relaunch skips the intro even if a request later
        // fails.
        prefManager.setFirstTimeLaunch(false);
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(instanceIdResult -> {
        });

        // Drops the reward flags before settings load, so a value from an earlier run does not
        // remain if the response omits these keys.
        preferencesEditor.remove("reward_status").apply();
        preferencesEditor.remove("config_reward_enabled").apply();

        // with a stored access token refresh it first, otherwise load the admin settings
        if(ConstantAndFunctions.checkToFile(savePath,1)){
            // RefreshNewToken leads on to saveUniqueIDToDataBase and then AdminSettings; when
            // checkToFile fails for index 1, only AdminSettings runs.
            new RefreshNewToken().execute();
        }else{
            new AdminSettings().execute();
        }
    }

    private void changeStatusBarColor() {
        // On API 21 and later, the system-bar-background flag is what lets setStatusBarColor take
        // effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Pages come straight from layouts. Each page is inflated when the pager asks for it and
     * removed when the pager drops it.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        MyViewPagerAdapter() {
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);


            // attachToRoot is false because the view is added by hand on the next line, as
            // PagerAdapter expects instantiateItem to do.
            View view = layoutInflater.inflate(layouts[position], container, false);
            container.addView(view);
            // The view itself is the page key, which is why isViewFromObject compares by identity.
            return view;
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object obj) {
            return view == obj;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            View view = (View) object;
            // Removes the same view that instantiateItem returned as the key.
            container.removeView(view);
        }
    }


    /**
     * Posts the device token passed as params[0], tied to the customer by the bearer token.
     * AdminSettings runs next whatever the server answers.
     */
    @SuppressLint("StaticFieldLeak")
    public class saveUniqueIDToDataBase extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String result = "error";
            try {
                // Timeouts of 30 s to connect and write and 60 s to read bound how long the chain
                // can stall here.
                httpClient = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .build();

                // Form body built by hand from params[0] and a fixed device_type of android.
                RequestBody requestBody = RequestBody.create(
                        MediaType.parse("application/x-www-form-urlencoded"), "device_id=" + params[0] + "&device_type=android");
                // Authorization sends what readToFile returns for index 1, the slot
                // RefreshNewToken has just written.
                Request request = new Request.Builder()
                        .header("X-user", "customer")
                        .header("Authorization", "Bearer " +
                                ConstantAndFunctions.readToFile(savePath, 1))
                        .url(ConstantAndFunctions.baseUrl + "/api/customer/settings/deviceIdToCustomer")
                        .post(requestBody)
                        .build();

                Response response = httpClient.newCall(request).execute();
                // Any exception in the call or body read skips to the catch and leaves result as
                // error.
                result = response.body().string();
                // An HTML page instead of JSON is treated as a failure.
                if (result.contains("<!DOCTYPE html>")) {
                    result = "error";
                }
            } catch (Exception e) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Settings load whether or not the device token was saved.
            new AdminSettings().execute();
        }
    }

    /**
     * Trades the stored access token for a new one through a POST with an empty form body, then
     * continues the chain. A response without a usable token sends the user to
     * EnterLocationActivity instead of loading settings.
     */
    @SuppressLint("StaticFieldLeak")
    public class RefreshNewToken extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String result = "error";
            try {
                // Plain client with default timeouts, unlike the builders in the other two tasks.
                httpClient = new OkHttpClient();
                FormBody.Builder formBuilder = new FormBody.Builder();
                RequestBody formBody = formBuilder.build();

                Request request = new Request.Builder()
                        .header("X-user", "customer")
                        .header("Authorization", "Bearer " +
                                ConstantAndFunctions.readToFile(savePath, 1))
                        .url(ConstantAndFunctions.baseUrl + "/api/customer/login/newAccessToken")
                        .post(formBody)
                        .build();

                Response response = httpClient.newCall(request).execute();
                result = response.body().string();
                // An HTML error page becomes error, which then fails JSON parsing in
                // onPostExecute.
                if (result.contains("<!DOCTYPE html>")) {
                    result = "error";
                }
            } catch (Exception e) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // A body that is not JSON, or has no token key, throws JSONException into the
                // catch below.
                JSONObject jsonObjectAll = new JSONObject(result);
                String accessToken = jsonObjectAll.getString("token");

                // Overwrites index 1 so the next two requests send the new token.
                ConstantAndFunctions.writeToFile(savePath, 1, accessToken);

                // Exactly one branch continues the chain. Success starts saveUniqueIDToDataBase,
                // and a failed task starts AdminSettings directly; on success the complete
                // listener sees a successful task and does nothing.
                FirebaseInstanceId.getInstance().getInstanceId()
                        .addOnSuccessListener(instanceIdResult -> {
                            String deviceToken = instanceIdResult.getToken();
                            new saveUniqueIDToDataBase().execute(deviceToken);
                        })
                        .addOnCompleteListener(task -> {
                            // Without a device ID the settings still load, as after a failed save.
                            if (!task.isSuccessful()) {
                                new AdminSettings().execute();
                            }
                        });
            } catch (JSONException e) {
                // Without a new token, settings are not fetched, and the next screen opens with
                // whatever preferences were stored before.
                gotoEnterLocationActivity();
            }
        }
    }

    /**
     * Loads the server settings, copies the known keys into preferences and then picks the next
     * screen from the stored maintenance and update values.
     */
    public class AdminSettings extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String result = "error";
            try {
                httpClient = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .build();

                // No method is set, so OkHttp sends a GET.
                Request request = new Request.Builder()
                        .header("X-user", "customer")
                        .header("Content-Type", "application/x-www-form-urlencoded")
                        .header("Authorization", "Bearer " +
                                ConstantAndFunctions.readToFile(savePath, 1))
                        .url(ConstantAndFunctions.baseUrl + "/api/customer/settings/adminSettings")
                        .build();

                Response response = httpClient.newCall(request).execute();
                result = response.body().string();
                // An HTML page counts as a failure, and the parse below then throws.
                if (result.contains("<!DOCTYPE html>")) {
                    result = "error";
                }
            } catch (Exception e) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);


            try {
                // A body that is not JSON, a missing field or a non-numeric value for a numeric
                // key throws into the catch. The catch opens EnterLocationActivity without
                // checking flags; entries written before the failing one stay stored.
                JSONObject jsonObjectAll = new JSONObject(result);
                // Only status 200 writes preferences. Any other status skips the loop but still
                // routes on previously stored values.
                if (jsonObjectAll.getString("status").equals("200")) {
                    JSONArray jsonArray = jsonObjectAll.getJSONArray("data");
                    // Each entry has a key and a value, and keys not listed are ignored. The
                    // if-else chain writes at most one preference per entry, and the maintenance
                    // check after it is tested separately.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // The first matching branch wins. Most keys are stored under their own
                        // name, but config_telephone_code, left_symbol_currency,
                        // privacy_policy_link and terms_conditions_link become countryCode,
                        // cashSymbol, privacy_policy and terms_conditions.
                        if (jsonObject.getString("key").equals("stripe_test_publishable_key")) {
                            preferencesEditor.putString("stripe_test_publishable_key", jsonObject.getString("value"));
                            preferencesEditor.apply();
                        } else if (jsonObject.getString("key").equals("config_telephone_code")) {
                            preferencesEditor.putString("countryCode", jsonObject.getString("value"));
                            preferencesEditor.apply();
                        } else if (jsonObject.getString("key").equals("config_telephone")) {
                            preferencesEditor.putString("config_telephone", jsonObject.getString("value"));
                            preferencesEditor.apply();
                        } else if (jsonObject.getString("key").equals("left_symbol_currency")) {
                            preferencesEditor.putString("cashSymbol", jsonObject.getString("value"));
                            preferencesEditor.apply();
                        } else if (jsonObject.getString("key").equals("stripe_test_secret_key")) {
                            preferencesEditor.putString("stripe_test_secret_key", jsonObject.getString("value"));
                            preferencesEditor.apply();
                        } else if (jsonObject.getString("key").equals("privacy_policy_link")) {
                            preferencesEditor.putString("privacy_policy", jsonObject.getString("value"));
                            preferencesEditor.apply();
                        } else if (jsonObject.getString("key").equals("terms_conditions_link")) {
                            preferencesEditor.putString("terms_conditions", jsonObject.getString("value"));
                            preferencesEditor.apply();
                        } else if (jsonObject.getString("key").equals("config_email")) {
                            preferencesEditor.putString("config_email", jsonObject.getString("value"));
                            preferencesEditor.apply();
                        } else if (jsonObject.getString("key").equals("return_reasons")) {
                            preferencesEditor.putString("return_reasons", jsonObject.getString("value"));
                            preferencesEditor.apply();
                        } else if (jsonObject.getString("key").equals("return_statuses")) {
                            preferencesEditor.putString("return_statuses", jsonObject.getString("value"));
                            preferencesEditor.apply();
                        } else if (jsonObject.getString("key").equals("reward_status")) {
                            // getInt must yield a number; a value of 1 stores true and any other
                            // number stores false.
                            preferencesEditor.remove("reward_status").apply();
                            preferencesEditor.putBoolean("reward_status", jsonObject.getInt("value") == 1).apply();
                        } else if (jsonObject.getString("key").equals("config_reward_enabled")) {
                            preferencesEditor.remove("config_reward_enabled").apply();
                            preferencesEditor.putBoolean("config_reward_enabled", jsonObject.getInt("value") == 1).apply();
                        } else if (jsonObject.getString("key").equals("refer_link")) {
                            preferencesEditor.putString("refer_link", jsonObject.getString("value"));
                            preferencesEditor.apply();
                        } else if (jsonObject.getString("key").equals("iPay_payment_software_mode")) {
                            preferencesEditor.putString("iPay_payment_software_mode", jsonObject.getString("value"));
                            preferencesEditor.apply();
                        } else if (jsonObject.getString("key").equals("iPay_payment_software_callback_url")) {
                            preferencesEditor.putString("iPay_payment_software_callback_url", jsonObject.getString("value"));
                            preferencesEditor.apply();
                        } else if (jsonObject.getString("key").equals("iPay_payment_software_merchant_name")) {
                            preferencesEditor.putString("iPay_payment_software_merchant_name", jsonObject.getString("value"));
                            preferencesEditor.apply();
                        } else if (jsonObject.getString("key").equals("iPay_payment_software_elipa_enabled")) {
                            preferencesEditor.putString("iPay_payment_software_elipa_enabled", jsonObject.getString("value"));
                            preferencesEditor.apply();
                        } else if (jsonObject.getString("key").equals("iPay_payment_software_airtel_enabled")) {
                            preferencesEditor.putString("iPay_payment_software_airtel_enabled", jsonObject.getString("value"));
                            preferencesEditor.apply();
                        } else if (jsonObject.getString("key").equals("iPay_payment_software_mpesa_enabled")) {
                            preferencesEditor.putString("iPay_payment_software_mpesa_enabled", jsonObject.getString("value"));
                            preferencesEditor.apply();
                        } else if (jsonObject.getString("key").equals("iPay_payment_software_equity_enabled")) {
                            preferencesEditor.putString("iPay_payment_software_equity_enabled", jsonObject.getString("value"));
                            preferencesEditor.apply();
                        } else if (jsonObject.getString("key").equals("iPay_payment_software_mvisa_enabled")) {
                            preferencesEditor.putString("iPay_payment_software_mvisa_enabled", jsonObject.getString("value"));
                            preferencesEditor.apply();
                        } else if (jsonObject.getString("key").equals("iPay_payment_software_creditcard_enabled")) {
                            preferencesEditor.putString("iPay_payment_software_creditcard_enabled", jsonObject.getString("value"));
                            preferencesEditor.apply();
                        } else if (jsonObject.getString("key").equals("config_telephone")) {
                            preferencesEditor.putString("config_telephone", jsonObject.getString("value"));
                            preferencesEditor.apply();
                        }   else if (jsonObject.getString("key").equals("iPay_payment_software_merchant_key")) {
                            preferencesEditor.putString("iPay_payment_software_merchant_key", jsonObject.getString("value"));
                            preferencesEditor.apply();
                        }
                        else if (jsonObject.getString("key").equals("config_update_android")) {
                            // an update is offered when the server version is above this build's version
                            if (Integer.parseInt(jsonObject.getString("value")) > BuildConfig.VERSION_CODE) {
                                // Example: a server value of 42 with VERSION_CODE 40 stores true;
                                // a value of 40 or lower stores false.
                                preferencesEditor.putBoolean("config_update_android", true).apply();
                            } else {
                                preferencesEditor.putBoolean("config_update_android", false).apply();
                            }
                        }
                        // Outside the if-else chain. The value is parsed as an int and stored, and
                        // any non-zero value sends the user to maintenance handling below.
                        if (jsonObject.getString("key").equals("config_maintenance")) {
                            int config_maintenance = Integer.parseInt(jsonObject.getString("value"));
                            preferencesEditor.putInt("config_maintenance", config_maintenance);
                            preferencesEditor.apply();
                        }
                    }
                }
            } catch (Exception e) {
                gotoEnterLocationActivity();
                return;
            }
            // Routing reads preferences, not the response, so an earlier run's values apply when
            // this response lacks a key. Maintenance 0 with no update opens EnterLocationActivity,
            // which finishes this activity itself; with an update flagged, NewUpdateAvailable
            // opens.
            if (preferences.getInt("config_maintenance", 0) == 0) {
                if (!preferences.getBoolean("config_update_android", false)) {
                    gotoEnterLocationActivity();
                    return;
                } else {
                    Intent intent = new Intent(getBaseContext(), NewUpdateAvailable.class);
                    startActivity(intent);
                }
            } else if (ConstantAndFunctions.NetworkIsAvailable(getBaseContext())) {

                // The maintenance screen opens only when NetworkIsAvailable reports a connection.
                Intent intent = new Intent(WelcomeScreen.this, MaintenanceMode.class);
                startActivity(intent);
            } else {
                // With maintenance set but no network, the task returns without finishing, so this
                // activity stays open.
                return;
            }
            // Reached after NewUpdateAvailable or MaintenanceMode has been started.
            finish();
        }
    }


}
