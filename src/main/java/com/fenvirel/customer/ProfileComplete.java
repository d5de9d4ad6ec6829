/*
 * Displays the activity_profile_complete layout with no behaviour of its own.
 */
package com.fenvirel.customer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ProfileComplete extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_complete);
    }
}
