package com.fenvirel.customer;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Click handler for one order row. It holds the row's views and index and passes them, with the
 * clicked view, to incrementCount.
 */
public final class OrderDetailsClickListener implements View.OnClickListener {
    public final OrderDetailsActivity orderDetailsActivity;

    public final int[] ids;

    public final int index;

    public final Button primaryButton;

    public final TextView statusView;

    public final Button secondaryButton;

    public OrderDetailsClickListener(final OrderDetailsActivity orderDetailsActivity, final int[] ids, final int index, final Button primaryButton, final TextView statusView, final Button secondaryButton) {
        this.orderDetailsActivity = orderDetailsActivity;
        // Stores the caller's array itself, so later changes to it are seen here.
        this.ids = ids;
        this.index = index;
        this.primaryButton = primaryButton;
        this.statusView = statusView;
        this.secondaryButton = secondaryButton;
    }

    @Override
    public final void onClick(View view) {
        this.orderDetailsActivity.incrementCount(this.ids, this.index, this.primaryButton, this.statusView, this.secondaryButton, view);
    }
}
