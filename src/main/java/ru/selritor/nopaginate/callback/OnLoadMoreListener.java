/*
 * Callback through which NoPaginate asks its caller to fetch the next page.
 */
package ru.selritor.nopaginate.callback;

/**
 * Called when the list nears its end and the next page should be loaded.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
