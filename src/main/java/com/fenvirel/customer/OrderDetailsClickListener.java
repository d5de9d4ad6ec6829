package com.fenvirel.customer;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Click handler for the plus button of the return dialog. It holds the shared count, its maximum
 * and the dialog's views and passes them, with the clicked view, to incrementCount.
 */
public final class OrderDetailsClickListener implements View.OnClickListener {
    public final OrderDetailsActivity orderDetailsActivity;

    public final int[] count;

    public final int maxCount;

    public final Button minusButton;

    public final TextView countText;

    public final Button plusButton;

    public OrderDetailsClickListener(final OrderDetailsActivity orderDetailsActivity, final int[] count, final int maxCount, final Button minusButton, final TextView countText, final Button plusButton) {
        this.orderDetailsActivity = orderDetailsActivity;
        // Stores the caller's array itself, so later changes to it are seen here.
        this.count = count;
        this.maxCount = maxCount;
        this.minusButton = minusButton;
        this.countText = countText;
        this.plusButton = plusButton;
    }

    @Override
    public final void onClick(View view) {
        this.orderDetailsActivity.incrementCount(this.count, this.maxCount, this.minusButton, this.countText, this.plusButton, view);
    }
}
