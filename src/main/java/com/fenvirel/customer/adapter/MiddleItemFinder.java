/*
 * Acts only on the scroll state equal to controlState. It then compares the vertical centre of
 * every attached child with half the layout manager's height and reports the adapter position of
 * the closest child through MiddleItemCallback.
 */
package com.fenvirel.customer.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener of a vertical list: when the list reaches the given scroll state (0 is idle),
 * reports the position of the item whose centre is nearest the list's centre.
 */
public class MiddleItemFinder extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;
    private final MiddleItemCallback callback;
    private final int controlState;

    public MiddleItemFinder(Context context, LinearLayoutManager layoutManager, MiddleItemCallback callback, int controlState) {
        this.layoutManager = layoutManager;
        this.callback = callback;
        this.controlState = controlState;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Other states, such as dragging, are ignored, so the search runs only when the list
        // enters controlState.
        if (newState != controlState) {
            return;
        }
        int middle = layoutManager.getHeight() / 2;
        View nearest = null;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            // A strict < keeps the earlier child on a tie. With a height of 1000 the middle is
            // 500; a child from 400 to 700 has centre 550 and distance 50, so it beats one from
            // 100 to 400 at distance 250.
            if (nearest == null || distance(child, middle) < distance(nearest, middle)) {
                nearest = child;
            }
        }
        // With no attached children, nearest stays null and nothing is reported.
        if (nearest != null) {
            callback.onMiddleItemChanged(layoutManager.getPosition(nearest));
        }
    }

    private static int distance(View child, int middle) {
        return Math.abs((child.getTop() + child.getBottom()) / 2 - middle);
    }

    public interface MiddleItemCallback {
        void onMiddleItemChanged(int position);
    }
}
