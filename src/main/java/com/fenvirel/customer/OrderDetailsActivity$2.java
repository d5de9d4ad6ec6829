package com.fenvirel.customer;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hides the keyboard on touch. activity must be set before the first touch.
 */
class OrderDetailsActivity$2 implements View.OnTouchListener {
    OrderDetailsActivity activity;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.activity.hideSoftKeyboard();
        // Returning false lets the touch continue to normal handling.
        return false;
    }
}
