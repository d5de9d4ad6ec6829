/*
 * An AppCompatImageView that adds nothing; its two-argument constructor is the one XML inflation
 * calls.
 */
package com.fenvirel.customer.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image of one gallery page.
 */
public class CustomImageVIew extends AppCompatImageView {

    public CustomImageVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
