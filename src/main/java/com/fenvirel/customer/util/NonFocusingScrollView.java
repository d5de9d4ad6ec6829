/*
 * Scrolls smoothly to the top or bottom of the only child without calling ScrollView's own
 * fullScroll, and never moves focus.
 */
package com.fenvirel.customer.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView whose fullScroll only scrolls: ScrollView's own moves the focus to a field in view,
 * which would take it from the field being typed in.
 */
public class NonFocusingScrollView extends ScrollView {

    public NonFocusingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean fullScroll(int direction) {
        // The furthest scroll is the child's bottom plus bottom padding minus the view's height;
        // for example 1200 + 16 - 800 gives 416. With no child, or content shorter than the view,
        // 0 is used.
        int bottom = getChildCount() > 0 ? getChildAt(0).getBottom() + getPaddingBottom() - getHeight() : 0;
        int y = direction == FOCUS_DOWN ? Math.max(0, bottom) : 0;
        // The return value is computed before smoothScrollTo starts, so it tells whether a move
        // was asked for, not whether the move has finished.
        boolean moved = y != getScrollY();
        smoothScrollTo(0, y);
        return moved;
    }
}
