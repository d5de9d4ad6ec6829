/*
 * Installs itself by swapping the RecyclerView's adapter for WrapperAdapter, which delegates every
 * real position to the old adapter and adds at most one row after them. The flags loading, error
 * and noMoreItems are the shared state. showLoading and showError set them and then let the
 * wrapper insert, swap or remove the extra row. The scroll listener reads the flags in
 * loadMoreIfNearEnd to decide whether to call the listener. The adapter and the layout manager
 * must both be on the RecyclerView before build(): the constructor reads the adapter, and it adds
 * the span lookup only to a GridLayoutManager it finds there.
 */
package ru.selritor.nopaginate.paginate;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.selritor.nopaginate.callback.OnLoadMoreListener;
import ru.selritor.nopaginate.item.DefaultGridLayoutItem;
import ru.selritor.nopaginate.item.ErrorItem;
import ru.selritor.nopaginate.item.LoadingItem;

/**
 * Paging for a RecyclerView. The list's adapter is wrapped so that a loading row or an error row
 * (with a repeat button) can follow the last item, and the load-more listener is called when the
 * last item comes within the trigger threshold of the screen. The first page is the caller's to
 * load; later pages are asked for only while nothing is loading, no error is shown and more items
 * may exist.
 */
public final class NoPaginate {

    /**
     * Both types sit at the top of the int range so they stay apart from the wrapped adapter's
     * view types, which must not reuse them. The value 0 means "no extra row" in WrapperAdapter,
     * so neither of these may be 0.
     */
    private static final int LOADING_VIEW_TYPE = Integer.MAX_VALUE - 1;
    private static final int ERROR_VIEW_TYPE = Integer.MAX_VALUE - 2;

    private final RecyclerView recyclerView;
    private final OnLoadMoreListener onLoadMoreListener;
    private final int loadingTriggerThreshold;
    private final LoadingItem loadingItem;
    /**
     * The adapter found when building; its positions 0..n-1 stay unchanged, and the extra row,
     * when shown, sits at position n.
     */
    private final RecyclerView.Adapter inner;
    private final WrapperAdapter wrapper = new WrapperAdapter();
    /**
     * Each setter that turns one of loading or error on clears the other, so the extra row shows
     * at most one of them. noMoreItems only blocks requests and adds or hides no row.
     */
    private boolean loading;
    private boolean error;
    private boolean noMoreItems;

    private NoPaginate(Builder builder) {
        recyclerView = builder.recyclerView;
        onLoadMoreListener = builder.onLoadMoreListener;
        loadingTriggerThreshold = builder.loadingTriggerThreshold;
        loadingItem = builder.loadingItem;
        inner = recyclerView.getAdapter();
        // RecyclerView refuses setHasStableIds once an adapter has observers, so the flag is
        // copied before the wrapper is attached by setAdapter.
        wrapper.setHasStableIds(inner.hasStableIds());
        // Without this observer the wrapper would never hear of the wrapped adapter's changes,
        // because RecyclerView now only observes the wrapper.
        inner.registerAdapterDataObserver(new ForwardingObserver());
        recyclerView.setAdapter(wrapper);

        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            // The previous lookup is captured here and keeps the spans of the real items. A lookup
            // set on the grid after build() would replace the combined one below.
            GridLayoutManager.SpanSizeLookup itemSpans = grid.getSpanSizeLookup();
            DefaultGridLayoutItem rowSpan = new DefaultGridLayoutItem(grid);
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Positions from n upward can only be the extra row, which takes the span that
                    // DefaultGridLayoutItem reports for this grid.
                    return position < inner.getItemCount() ? itemSpans.getSpanSize(position) : rowSpan.getSpanSize();
                }
            });
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // Called on every scroll event, so the check below runs repeatedly while the list
                // moves.
                loadMoreIfNearEnd();
            }
        });
    }

    public static Builder with(RecyclerView recyclerView) {
        return new Builder(recyclerView);
    }

    /**
     * Shows or hides the loading row. While it shows, no further page is asked for.
     */
    public void showLoading(boolean show) {
        // Turning loading on clears error first, so a single updateExtraRow call changes an error
        // row into a loading row. Turning loading off leaves error unchanged.
        if (show) {
            error = false;
        }
        loading = show;
        wrapper.updateExtraRow();
    }

    /**
     * Shows or hides the error row; its repeat button hides it and asks for the page again.
     */
    public void showError(boolean show) {
        // Mirrors showLoading: turning error on clears loading, so a failed page replaces the
        // spinner with the error row in one change.
        if (show) {
            loading = false;
        }
        error = show;
        wrapper.updateExtraRow();
    }

    /**
     * Only gates loadMoreIfNearEnd; it does not hide a loading row that is still showing.
     */
    public void setNoMoreItems(boolean noMoreItems) {
        this.noMoreItems = noMoreItems;
    }

    /**
     * Nothing here records that a request has started. The listener is called on every qualifying
     * scroll event until the caller sets loading, error or noMoreItems.
     */
    private void loadMoreIfNearEnd() {
        int count = inner.getItemCount();
        // An empty list never triggers, so the caller must load the first page itself. While
        // loading or error is set, the extra row exists, so count excludes it.
        if (loading || error || noMoreItems || count == 0) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager and takes the first branch. Any other
        // layout manager is treated as already at the end, so every scroll asks for a page.
        int lastVisible = layoutManager instanceof LinearLayoutManager
                ? ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() : count - 1;
        // With 10 items and a threshold of 2, the request fires once position 7 is visible (7 >=
        // 10 - 1 - 2). With a threshold of 0 it fires only when position 9 is visible.
        if (lastVisible >= count - 1 - loadingTriggerThreshold) {
            onLoadMoreListener.onLoadMore();
        }
    }

    /**
     * Holds the settings for the private constructor. The threshold defaults to 0, and the
     * listener and loading item stay null unless set, yet both are used without a null check.
     */
    public static final class Builder {
        private final RecyclerView recyclerView;
        private OnLoadMoreListener onLoadMoreListener;
        private int loadingTriggerThreshold;
        private LoadingItem loadingItem;

        private Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public Builder setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
            this.onLoadMoreListener = onLoadMoreListener;
            return this;
        }

        /**
         * How many items before the last one the next page is asked for; 0 waits for the last.
         */
        public Builder setLoadingTriggerThreshold(int loadingTriggerThreshold) {
            this.loadingTriggerThreshold = loadingTriggerThreshold;
            return this;
        }

        public Builder setCustomLoadingItem(LoadingItem loadingItem) {
            this.loadingItem = loadingItem;
            return this;
        }

        /**
         * Wraps the RecyclerView's current adapter, so the adapter must be set before.
         */
        public NoPaginate build() {
            return new NoPaginate(this);
        }
    }

    /**
     * The list's own rows, then one loading or error row when either is shown.
     */
    private final class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Holds LOADING_VIEW_TYPE, ERROR_VIEW_TYPE, or 0 when no extra row is shown; getItemCount
         * and getItemViewType both read it.
         */
        private int extraRowType;

        /**
         * Sends exactly one notification for the difference between the wanted row and the shown
         * one. With 5 items, showLoading(true) inserts at 5; showError(true) then changes position
         * 5 so it is rebound with the error type; showError(false) removes position 5.
         */
        void updateExtraRow() {
            int type = loading ? LOADING_VIEW_TYPE : error ? ERROR_VIEW_TYPE : 0;
            int position = inner.getItemCount();
            // Repeated calls with the same state send nothing, so showLoading(true) twice does not
            // insert two rows.
            if (type == extraRowType) {
                return;
            }
            if (extraRowType == 0) {
                // extraRowType is updated before each notify, because RecyclerView calls
                // getItemCount and getItemViewType back while it handles the notification.
                extraRowType = type;
                notifyItemInserted(position);
            } else if (type == 0) {
                extraRowType = 0;
                notifyItemRemoved(position);
            } else {
                extraRowType = type;
                notifyItemChanged(position);
            }
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + (extraRowType == 0 ? 0 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            return position < inner.getItemCount() ? inner.getItemViewType(position) : extraRowType;
        }

        @Override
        public long getItemId(int position) {
            // The extra row has no stable id. This keeps it from sharing an id with a real item
            // when stable ids are on.
            return position < inner.getItemCount() ? inner.getItemId(position) : RecyclerView.NO_ID;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Extra-row holders come from loadingItem or ErrorItem.DEFAULT; every other view type
            // is created by the wrapped adapter.
            if (viewType == LOADING_VIEW_TYPE) {
                return loadingItem.onCreateViewHolder(parent, viewType);
            } else if (viewType == ERROR_VIEW_TYPE) {
                return ErrorItem.DEFAULT.onCreateViewHolder(parent, viewType);
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (position < inner.getItemCount()) {
                inner.onBindViewHolder(holder, position);
            } else if (extraRowType == LOADING_VIEW_TYPE) {
                loadingItem.onBindViewHolder(holder, position);
            } else {
                // The repeat action removes the error row before asking again. If the listener
                // then calls showLoading(true), a loading row is inserted in its place.
                ErrorItem.DEFAULT.onBindViewHolder(holder, position, () -> {
                    showError(false);
                    onLoadMoreListener.onLoadMore();
                });
            }
        }
    }

    /**
     * Passes the list adapter's changes on to the wrapper, whose own rows have the same positions.
     */
    private final class ForwardingObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            // notifyDataSetChanged rebinds every row, the extra one included.
            wrapper.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapper.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapper.notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapper.notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            wrapper.notifyItemMoved(fromPosition, toPosition);
        }
    }
}
