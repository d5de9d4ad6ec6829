/*
 * Resets the cart as soon as the screen opens, then builds one ThannksObject row per store from
 * the shippingDetails map in the intent, holding the store name and a slot text. The product
 * counts of all stores are summed for the headline, and the total and cashback texts are shown
 * exactly as the intent gives them. Continue shopping opens StoreHomeActivity and closes this
 * screen.
 */
package com.fenvirel.customer;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirel.customer.adapter.ThanksAdapter;
import com.fenvirel.customer.model.ThannksObject;
import com.fenvirel.customer.model.other.TimeSlotSelectedObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The placed order: its item count, each store with its delivery slot, the total when given and
 * the cashback text. The cart is empty from now on.
 */
public class ThanksPageActivity extends MasterActivity {

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        screenMode = 8;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thanks_page);
        readBelowText.setText("Order placed");
        // the placed order took the cart's products
        prefs.edit().putString("cartValue", "0").apply();
        saveCartLocally(null);
        HashMap<String, TimeSlotSelectedObject> shippingDetails = (HashMap<String, TimeSlotSelectedObject>) getIntent().getSerializableExtra("shippingDetails");
        ArrayList<ThannksObject> stores = new ArrayList<>();
        int items = 0;
        // A HashMap keeps no set order, so the store rows may appear in any order, not necessarily
        // the order the stores were chosen in.
        for (TimeSlotSelectedObject slot : shippingDetails.values()) {
            ThannksObject store = new ThannksObject();
            store.setStoreName(slot.getStoreName());
            // express deliveries carry their delivery time alone, as in the order summary
            store.setSlot(slot.getShippingCode().contains("express") ? slot.getSelectedTime() : slot.getFormattedSelectedDate() + " " + slot.getSelectedTime());
            stores.add(store);
            // Each slot's totalProduct is added up: stores with 3 and 2 products give "order of 5
            // items".
            items += slot.getTotalProduct();
        }
        ((TextView) findViewById(R.id.tvThanksText)).setText("Thank you! Your order of " + items + " items is placed.");
        ((TextView) findViewById(R.id.tvThanksTotal)).setText(getIntent().getStringExtra("total"));
        ((TextView) findViewById(R.id.tvCashback)).setText(getIntent().getStringExtra("cashback_text"));
        RecyclerView list = findViewById(R.id.rvThanks);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new ThanksAdapter(this, stores));
        findViewById(R.id.btnContinueShopping).setOnClickListener(view -> {
            startActivity(new Intent(this, StoreHomeActivity.class));
            finish();
        });
    }
}
