/*
 * Holds the app on a maintenance screen until a retry finds maintenance switched off. Try again
 * shows the progress dialog and runs AdminSettings, which fetches the admin settings using a
 * bearer token read from the app's files directory. It stores the config_maintenance value in the
 * storeHomePref preferences. When that value is 0 and a network is available it moves on to
 * EnterLocationActivity; otherwise the screen stays.
 */
package com.fenvirel.customer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvirel.customer.util.ConstantAndFunctions;
import com.fenvirel.customer.util.MyEditTextMedium;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class MaintenanceMode extends AppCompatActivity {
    TextView maintenanceText;
    TextView headingText;
    MyEditTextMedium tryAgainButton;
    /**
     * Static path of the app's internal files directory. It is set in onCreate and read by
     * AdminSettings to load the token, so onCreate must have run before the task starts.
     */
    public static String savePath="";
    SharedPreferences preferences;
    ProgressDialog progressDialog;

    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout draw under the status bar, which changeStatusBarColor then makes
        // transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_maintenance_mode);
        changeStatusBarColor();
        Typeface medium = Typeface.createFromAsset(getAssets(), "celias_medium.otf");
        Typeface bold = Typeface.createFromAsset(getAssets(), "celias_bold.otf");
        // Built once with a transparent window and the custom progress layout, made
        // non-cancellable, then dismissed at once so the button can show and hide this same
        // dialog.
        progressDialog = ProgressDialog.show(this, null, null, false, true);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progress_bar);
        progressDialog.setCancelable(false);
        progressDialog.dismiss();
        maintenanceText =findViewById(R.id.tvMaintananceText);
        maintenanceText.setTypeface(medium);
        headingText =findViewById(R.id.tvHeading);
        headingText.setTypeface(bold);
        tryAgainButton =findViewById(R.id.btnTryAgain);
        tryAgainButton.setTypeface(medium);
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog.show();
                // admin Setting
                new AdminSettings().execute();
            }
        });
        savePath = getFilesDir().toString();
        preferences = getSharedPreferences("storeHomePref", Context.MODE_PRIVATE);

    }

    public class AdminSettings extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String result = "error";
            try {
                // No body is set, so the request is a GET; the token comes from
                // ConstantAndFunctions.readToFile on savePath.
                OkHttpClient httpClient = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .build();
                Request request = new Request.Builder()
                        .header("X-user", "customer")
                        .header("Content-Type", "application/x-www-form-urlencoded")
                        .header("Authorization", "Bearer " +  ConstantAndFunctions.readToFile(savePath, 1))
                        .url(ConstantAndFunctions.baseUrl + "/api/customer/settings/adminSettings")
                        .build();
                Response response = httpClient.newCall(request).execute();
                result = response.body().string();
                // Network errors, exceptions and HTML error pages all become "error", which then
                // fails JSON parsing in onPostExecute.
                if (result.contains("<!DOCTYPE html>")) result = "error";
            } catch (Exception e) {
                result = "error";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            try {
                JSONObject mainJSONObject = new JSONObject(result);
                String status = mainJSONObject.getString("status");
                if (status.equals("200")) {
                    JSONArray payload = mainJSONObject.getJSONArray("data");
                    preferences = getBaseContext().getSharedPreferences("storeHomePref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    // Scans every key/value pair but stores only config_maintenance, parsed as an
                    // int; for example {"key":"config_maintenance","value":"0"} stores 0. A
                    // non-numeric value throws and skips the rest of the loop.
                    for (int i=0; i<payload.length(); i++){
                        JSONObject jsonObject = payload.getJSONObject(i);
                        if (jsonObject.getString("key").equals("config_maintenance")) {
                            editor.putInt("config_maintenance", Integer.parseInt(jsonObject.getString("value")));
                            editor.apply();
                        }
                    }
                }
            } catch (Exception e) {
                // A failed parse leaves the previously stored value in place for the check below.
                progressDialog.dismiss();
            }
            // Runs whether or not the fetch succeeded, so a stored 0 from an earlier run, or no
            // stored key, still lets the user through when online. Any nonzero value, or no
            // network, keeps this screen open.
            if (preferences.getInt("config_maintenance",0)== 0&&ConstantAndFunctions.NetworkIsAvailable(getBaseContext())){
                startActivity(new Intent(MaintenanceMode.this, EnterLocationActivity.class));
                finish();
            }
        }
    }
}
