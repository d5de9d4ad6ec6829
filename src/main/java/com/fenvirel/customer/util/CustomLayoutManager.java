/*
 * A LinearLayoutManager that adds nothing; the one-argument constructor gives the default
 * vertical, non-reversed orientation.
 */
package com.fenvirel.customer.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The store home's vertical list layout; the screen scrolls a tapped category to the top through
 * it.
 */
public class CustomLayoutManager extends LinearLayoutManager {
    public CustomLayoutManager(Context context) {
        super(context);
    }
}
