package com.fenvirel.customer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shown when the server offers a newer version of the app: its button opens the app's store page.
 */
public class NewUpdateAvailable extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_update_available);
        // The package comes from BuildConfig.APPLICATION_ID, so the link always matches the
        // build's own package.
        findViewById(R.id.btnUpdate).setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID))));
    }
}
