/*
 * Gives the loading row a span size equal to the GridLayoutManager's span count, so the row fills
 * the full width, or 1 for any other layout manager. The value is read once at construction, so
 * later span count changes are not reflected.
 */
package ru.selritor.nopaginate.item;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class DefaultGridLayoutItem implements BaseGridLayoutManagerItem {

    private final int loadingListItemSpan;

    public DefaultGridLayoutItem(RecyclerView.LayoutManager layoutManager) {
        loadingListItemSpan = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
    }

    @Override
    public int getSpanSize() {
        return loadingListItemSpan;
    }
}
