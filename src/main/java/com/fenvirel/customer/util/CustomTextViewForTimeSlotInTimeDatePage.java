/*
 * An AppCompatTextView that adds nothing of its own; its two-argument constructor is the one XML
 * inflation calls, so it takes its look from layout attributes.
 */
package com.fenvirel.customer.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view of a store's delivery date and time slot in the order summary and thanks lists.
 */
public class CustomTextViewForTimeSlotInTimeDatePage extends AppCompatTextView {
    public CustomTextViewForTimeSlotInTimeDatePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
