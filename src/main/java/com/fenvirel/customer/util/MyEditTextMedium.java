/*
 * Gives an AppCompatEditText the typeface loaded from the asset celias_medium.otf, and it is built
 * only from a layout, through the two-argument constructor.
 */
package com.fenvirel.customer.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText in the app's medium font.
 */
public class MyEditTextMedium extends AppCompatEditText {

    public MyEditTextMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "celias_medium.otf"));
    }
}
