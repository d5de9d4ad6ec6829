/*
 * Sets screenMode before super.onCreate so MasterActivity builds the plain title header with a
 * back arrow, then fills in the reason using the "refId" extra. The button opens a fresh cart
 * screen and finishes this one, so Back does not come here again.
 */
package com.fenvirel.customer;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * An order whose payment was not made: tells so and goes back to the cart, which still holds its
 * products.
 */
public class FailedOrderActivity extends MasterActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        screenMode = 8;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_failed_order);
        readBelowText.setText("Order failed");
        ((TextView) findViewById(R.id.tvFailedReason)).setText("The payment for order " + getIntent().getStringExtra("refId")
                + " was not received, so the order was not placed.");
        findViewById(R.id.btnBackToCart).setOnClickListener(view -> {
            startActivity(new Intent(this, MyCartActivity.class));
            finish();
        });
    }
}
