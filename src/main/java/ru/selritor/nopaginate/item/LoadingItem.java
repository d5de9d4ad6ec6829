/*
 * Creates and binds the extra row that NoPaginate shows while a page loads.
 */
package ru.selritor.nopaginate.item;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Builds and binds the row shown at the end of the list while the next page loads.
 */
public interface LoadingItem {

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(RecyclerView.ViewHolder holder, int position);
}
