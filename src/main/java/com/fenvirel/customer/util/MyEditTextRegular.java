/*
 * Gives an AppCompatEditText the typeface loaded from the asset celias.otf, and it is built only
 * from a layout, through the two-argument constructor.
 */
package com.fenvirel.customer.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText in the app's regular font.
 */
public class MyEditTextRegular extends AppCompatEditText {

    public MyEditTextRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "celias.otf"));
    }
}
