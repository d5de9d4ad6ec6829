/*
 * Supplies NoPaginate's loading row as a ProgressBar built in code, with no layout file.
 */
package com.fenvirel.customer.view;

import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import ru.selritor.nopaginate.item.LoadingItem;

/**
 * The row shown at the end of a paged list while its next page loads: a centred progress
 * spinner.
 */
public class CustomLoadingItem implements LoadingItem {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ProgressBar spinner = new ProgressBar(parent.getContext());
        // The params are RecyclerView.LayoutParams because the spinner is itself the row view:
        // full width and wrap-content height.
        spinner.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the spinner.
        return new RecyclerView.ViewHolder(spinner) {
        };
    }

    /**
     * Left empty: the spinner holds nothing that depends on the position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
