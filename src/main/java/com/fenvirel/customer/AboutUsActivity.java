/*
 * Shows the about-us screen. onCreate sets fonts and click handlers, hides the main layout and
 * starts GetAboutUsDetails. That task fetches the about-us data off the UI thread, and
 * onPostExecute fills in the text when the response status is "200". It then shows the layout and
 * dismisses the progress dialog. Both links open PrivacyPolicy, and only the "status" extra they
 * pass differs.
 */
package com.fenvirel.customer;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvirel.customer.util.ConstantAndFunctions;

import org.json.JSONObject;

public class AboutUsActivity extends MasterActivity {

    TextView aboutUsText,versionText, privacyPolicyText, termsText;

    ConstraintLayout mainLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so anything in the parent's onCreate that reads
        // screenMode sees 8.
        screenMode=8;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        aboutUsText=findViewById(R.id.tvAboutUs);
        aboutUsText.setTypeface(regular);

        versionText=findViewById(R.id.tvVersion);
        versionText.setTypeface(medium);

        mainLayout=findViewById(R.id.clMainLayout);
        // Stays hidden until onPostExecute makes it visible, so the layout is not shown
        // half-filled while the request runs.
        mainLayout.setVisibility(View.GONE);

        privacyPolicyText=findViewById(R.id.tvPrivacyPolicy);
        privacyPolicyText.setTypeface(medium);
        privacyPolicyText.setOnClickListener(view -> privacyPolicyClickAction());

        termsText=findViewById(R.id.tvTermsAndCond);
        termsText.setTypeface(medium);
        termsText.setOnClickListener(view -> termsAndConditionClickAction());

        versionText.setText("Version 2.2.3");

        readBelowText.setText("About Us");

        // The fetched result is handled in onPostExecute, which runs back on the UI thread.
        new GetAboutUsDetails().execute();
    }

    public void privacyPolicyClickAction() {
        Intent intent=new Intent(AboutUsActivity.this,PrivacyPolicy.class);
        // The "status" value tells PrivacyPolicy which document to show; "terms_and_condition"
        // below selects the other one.
        intent.putExtra("status","privacy_policy");
        startActivity(intent);
    }

    public void termsAndConditionClickAction() {
        Intent intent=new Intent(AboutUsActivity.this,PrivacyPolicy.class);
        intent.putExtra("status","terms_and_condition");
        startActivity(intent);
    }

    public class GetAboutUsDetails extends AsyncTask<String,Void,String> {

        @Override
        protected String doInBackground(String... strings) {
            // Runs on a background thread and returns the raw response body that onPostExecute
            // parses as JSON.
            return ConstantAndFunctions.getHtml("customer/settings/aboutus");
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // If s is null or not JSON, lacks "status" or "data", or has a status other than
            // "200", the exception is swallowed and the text keeps its layout default.
            try {
                JSONObject jsonObject=new JSONObject(s);
                if (jsonObject.getString("status").equals("200")){
                    JSONObject dataObject=jsonObject.getJSONObject("data");
                    aboutUsText.setText(dataObject.getString("about_us"));
                }
            }catch (Exception e){

            }
            // Runs whatever the parse outcome, so the screen is always revealed and the inherited
            // progressDialog is always dismissed.
            mainLayout.setVisibility(View.VISIBLE);
            progressDialog.dismiss();
        }
    }
}
