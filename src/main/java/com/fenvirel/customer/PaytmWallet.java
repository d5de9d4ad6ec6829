/*
 * Displays the activity_paytm_wallet layout with no behaviour of its own.
 */
package com.fenvirel.customer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class PaytmWallet extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paytm_wallet);
    }
}
