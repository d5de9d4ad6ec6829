/*
 * Shows either the privacy policy or the terms and conditions in a WebView, chosen by the status
 * extra. The URL comes from preferences.
 */
package com.fenvirel.customer;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

public class PrivacyPolicy extends MasterActivity {
TextView readBelowLabel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        screenMode = 8;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        // The inherited progress dialog is dismissed at once; nothing here waits for the page to
        // load.
        progressDialog.dismiss();
        WebView myWebView = findViewById(R.id.webview);
        readBelowLabel = findViewById(R.id.tvReadBelowText);
        readBelowLabel.setTypeface(medium);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String status = extras.getString("status");
            // Any status other than privacy_policy shows the terms and conditions.
            if (status.equals("privacy_policy")) {
                readBelowText.setText(getResources().getString(R.string.privacy_policy));
                // Falls back to ? when no URL is stored under the key.
                myWebView.loadUrl(prefs.getString("privacy_policy", "?"));
            } else {
                readBelowText.setText("Terms And Conditions");
                myWebView.loadUrl(prefs.getString("terms_conditions", "?"));
            }
        }
    }
}
