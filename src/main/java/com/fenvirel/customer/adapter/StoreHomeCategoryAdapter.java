/*
 * Builds the store home list as a RecyclerView with three row kinds. Position 0 is a horizontally
 * snapping banner carousel backed by storeHomeBanerAdapter, and position 1 is a horizontal strip
 * backed by menuAdapter. Every later position shows itemList[position - 2] as a category card
 * whose sub-category area can open or close. A Handler loop advances the carousel one item every
 * mInterval ms; it starts on the first banner bind and is stopped by any touch on the carousel or
 * by detaching the adapter. expandedPosition records the open card, and a tap updates it and
 * rebinds every row so only that card is bound open.
 */
package com.fenvirel.customer.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.fenvirel.customer.Interface.clickAction;
import com.fenvirel.customer.R;
import com.fenvirel.customer.model.StoreHomeCategoryObject;
import com.fenvirel.customer.util.CustomAdapter;
import com.fenvirel.customer.util.MyGridView;

import java.util.List;

public class StoreHomeCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<StoreHomeCategoryObject> itemList;
    private Context context;
    private final StoreHomeOfferAdapter offerAdapter;
    StoreHomeMenuAdapter menuAdapter;
    /**
     * Static, so each newly constructed adapter overwrites it for every instance; the static
     * expand method reaches the listener only through this field.
     */
    static clickAction clickListener;
    /**
     * Count of carousel ticks taken so far; 0 means the loop has never started. It only grows, so
     * once startAutoScroll has run, a later banner bind neither restarts the loop nor resets the
     * offset from 1073741823.
     */
    int scrollIndex;
    /**
     * Last bound banner holder; autoScrollTick scrolls its inner list, so it must be set before
     * the first tick runs.
     */
    BannerViewHolder bannerHolder;
    /**
     * Index into itemList (adapter position minus 2) of the open category card, or -1 when no card
     * is open.
     */
    int expandedPosition = -1;
    private int itemSize;
    private Handler mHandler;
    /**
     * Delay in milliseconds between carousel ticks.
     */
    private int mInterval = 3000;
    private final StoreHomeBanerAdapter storeHomeBanerAdapter;
    /**
     * Row type codes returned by getItemViewType and switched on by onCreateViewHolder and
     * onBindViewHolder.
     */
    int viewTypeBanner = 1;
    int viewTypeMenu = 3;
    int viewTypeCategory = 2;
    /**
     * One carousel step: bump scrollIndex and smooth-scroll the banner list to 1073741823 +
     * scrollIndex, so the third tick targets 1073741826.
     */
    private Runnable autoScrollTick = new Runnable() {
        @Override
        public void run() {
            try {
                scrollIndex++;
                bannerHolder.recyclerView.smoothScrollToPosition(1073741823 + scrollIndex);
            } finally {
                // Posting in finally reschedules the tick even when the scroll call throws, so the
                // loop keeps running every mInterval ms until stopAutoScroll removes it.
                mHandler.postDelayed(autoScrollTick, mInterval);
            }
        }
    };

    public StoreHomeCategoryAdapter(Context context, StoreHomeBanerAdapter storeHomeBanerAdapter, StoreHomeOfferAdapter offerAdapter, List<StoreHomeCategoryObject> itemList, clickAction clickListener, StoreHomeMenuAdapter menuAdapter) {
        this.itemList = itemList;
        this.context = context;
        this.clickListener = clickListener;
        this.offerAdapter = offerAdapter;
        this.menuAdapter = menuAdapter;
        this.storeHomeBanerAdapter = storeHomeBanerAdapter;
    }

    /**
     * mHandler and bannerHolder must already be set. The first tick runs immediately, so
     * scrollIndex becomes 1 and the next tick is already posted before the jump below.
     */
    void startAutoScroll() {
        autoScrollTick.run();
        // The instant jump to 1073741822 cancels the smooth scroll the first tick just started;
        // the banner bind that calls this then jumps to 1073741823 + scrollIndex - 1 and animates
        // one item forward.
        bannerHolder.recyclerView.scrollToPosition(1073741822);

    }

    void stopAutoScroll() {
        // Removes only the pending ticks; scrollIndex is kept above 0, so a later banner bind does
        // not start the loop again.
        mHandler.removeCallbacks(autoScrollTick);
    }

    @Override
    public int getItemCount() {
        // Two fixed rows (banner and menu strip) come before the categories, so an empty itemList
        // still yields 2 rows.
        return itemList.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Banner is type 1, menu strip type 3, categories type 2.
        if (position == 0) {
            return viewTypeBanner;
        } else if (position == 1) {
            return viewTypeMenu;
        } else {
            return viewTypeCategory;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Category rows are shifted past the two fixed rows, so adapter position 4 reads itemList
        // index 2.
        if (getItemViewType(position) == viewTypeCategory) {
            position = position - 2;
            // Skips binding when the shifted index falls outside itemList.
            if (position <itemList.size() ) {
                StoreHomeCategoryObject category = itemList.get(position);
                StoreHomeViewHolder categoryHolder = (StoreHomeViewHolder) holder;
                Typeface tfa = Typeface.createFromAsset(context.getAssets(), "celias_medium.otf");

                String catgeoryName = itemList.get(position).getCatgeoryName();
                String storeName = itemList.get(position).getStoreName();
                // A new grid adapter is built on every bind from the item's sub-category lists
                // plus its category id, category name and store name.
                categoryHolder.gridView.setAdapter(new CustomAdapter(context, itemList.get(position).getSubCategoryName(), itemList.get(position).getSubCategoryimage(), itemList.get(position).getSubCategoryoffer(), itemList.get(position).getSubCatgeoryId(), itemList.get(position).getCatgeoryId(), catgeoryName, storeName));

                categoryHolder.offersText.setText(category.getCatgeoryoffer());
                categoryHolder.headingText.setText(itemList.get(position).getCatgeoryName());
                categoryHolder.descriptionText.setText(itemList.get(position).getCatgeoryDescription());

                // The open card is restored explicitly, and its height goes back to WRAP_CONTENT
                // because the collapse animation leaves a fixed pixel height in the layout params.
                if (position == expandedPosition) {
                    categoryHolder.expandIcon.animate().rotation(180).start();
                    categoryHolder.divider.setVisibility(View.GONE);
                    categoryHolder.expandLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    categoryHolder.expandLayout.setVisibility(View.VISIBLE);
                    categoryHolder.containerLayout.setBackgroundColor(context.getResources().getColor(R.color.categoryOpenBackground));
                } else {
                    // Every other card is bound closed, which is how the rebind after a tap closes
                    // the card that was open before.
                    categoryHolder.containerLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                    categoryHolder.expandIcon.animate().rotation(0f).start();
                    categoryHolder.divider.setVisibility(View.VISIBLE);
                    categoryHolder.expandLayout.setVisibility(View.GONE);
                }

                AnimationDrawable anim;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    anim = (AnimationDrawable) context.getDrawable(R.drawable.anim_image_placeholder);
                } else {
                    anim = (AnimationDrawable) context.getResources().getDrawable(R.drawable.anim_image_placeholder);
                }
                anim.start();

                // Loads the category image with no transition; skipMemoryCache(true) makes Glide
                // bypass its memory cache for this request, with circle shown while loading and
                // circle_white on failure.
                Glide.with(context)
                        .load(itemList.get(position).getCatgeoryImageUrl())
                        .transition(DrawableTransitionOptions.withCrossFade().dontTransition())
                        .apply(new RequestOptions().placeholder(R.drawable.circle)
                                .error(R.drawable.circle_white)
                                .dontAnimate()
                                .skipMemoryCache(true))
                        .into(categoryHolder.storeImage);
            }
        } else if (getItemViewType(position) == viewTypeBanner) {
            // Banner row: horizontally snapping, auto-scrolling carousel
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            // Stored for autoScrollTick, which always scrolls the banner holder bound most
            // recently.
            bannerHolder = bannerViewHolder;
            bannerViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // Snaps at most one item per fling: from the item at the snap point it moves back one
            // for negative velocity and forward one otherwise, zero included, then clamps to the
            // adapter's range; centre 10 with velocityX -800 gives 9, and with 0 gives 11.
            SnapHelper snapHelper = new LinearSnapHelper() {
                @Override
                public int findTargetSnapPosition(RecyclerView.LayoutManager lm, int velocityX, int velocityY) {

                    View centerView = findSnapView(lm);
                    if (centerView == null)
                        return RecyclerView.NO_POSITION;

                    int position = lm.getPosition(centerView);
                    int targetPosition = -1;
                    if (lm.canScrollHorizontally()) {
                        if (velocityX < 0) {
                            targetPosition = position - 1;
                        } else {
                            targetPosition = position + 1;
                        }
                    }

                    // Checked after the horizontal case, so vertical velocity wins if both
                    // directions scroll; if neither does, -1 is clamped up to 0.
                    if (lm.canScrollVertically()) {
                        if (velocityY < 0) {
                            targetPosition = position - 1;
                        } else {
                            targetPosition = position + 1;
                        }
                    }

                    final int firstItem = 0;
                    final int lastItem = lm.getItemCount() - 1;

                    targetPosition = Math.min(lastItem, Math.max(targetPosition, firstItem));
                    return targetPosition;

                }
            };
            // attachToRecyclerView throws when the list already has a fling listener, and each
            // bind attaches a new SnapHelper, so the previous one is cleared first.
            bannerViewHolder.recyclerView.setOnFlingListener(null);
            snapHelper.attachToRecyclerView(bannerViewHolder.recyclerView);
            bannerViewHolder.recyclerView.setAdapter(storeHomeBanerAdapter);
            // Only the first banner bind creates the Handler and starts the loop, after which
            // scrollIndex is at least 1.
            if (scrollIndex == 0) {
                mHandler = new Handler();
                startAutoScroll();
            }
            // Jumps to the item before the current tick's target and then animates one step
            // forward, so a rebind shows the carousel where the loop left it; scrollIndex 5 jumps
            // to 1073741827 and slides to 1073741828.
            bannerViewHolder.recyclerView.scrollToPosition(1073741823 + scrollIndex-1);

            bannerViewHolder.recyclerView.smoothScrollToPosition(1073741823 + scrollIndex);

            // Any touch event reaching the carousel stops the loop; returning false leaves the
            // gesture to the list's normal scrolling and snapping.
            bannerViewHolder.recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                    stopAutoScroll();
                    return false;
                }

                @Override
                public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                }
            });


        } else if (getItemViewType(position) == viewTypeMenu) {

            // The menu strip gets a new horizontal layout manager on each bind but reuses the
            // adapter passed to the constructor.
            MenuViewHolder menuViewHolder = (MenuViewHolder) holder;
            menuViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            menuViewHolder.recyclerView.setAdapter(menuAdapter);
        }


    }

    /**
     * Shrinks v from its current measured height to 0 and hides it on the last frame; duration is
     * 1 ms per dp, so 300 px at density 3 gives 100 ms.
     */
    public static void collapse(View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame sets GONE without restoring the height param, so expand or a
                // rebind must reset the height.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        anim.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(anim);
    }

    /**
     * Grows v from height 0 to its measured height and ends at WRAP_CONTENT so later content
     * changes still resize it. Duration is 10 ms per whole dp: 250 px at density 3 gives (int)
     * 83.3 = 83, times 10 = 830 ms.
     */
    public static void expand(final View v, int position) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();

        // Starting at 0 keeps the first frame from showing the full height.
        v.getLayoutParams().height = 0;

        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Every frame posts a visibility change 10 ms later, so the area, which starts
                // GONE, becomes visible shortly after the first frame.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        v.setVisibility(View.VISIBLE);
                    }
                }, 10);
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        int duration = (int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density) * 10;
        anim.setDuration(duration);
        // Reports the tap with the adapter position before the animation starts; clickListener
        // must be non-null by the time any card is tapped.
        clickListener.clickAction(v, position);
        v.startAnimation(anim);
        // A final post at the animation's duration leaves the view visible once growth ends.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                v.setVisibility(View.VISIBLE);
            }
        }, duration);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates one layout per row type; every type getItemViewType returns matches a branch,
        // so the null return is not reached for them.
        if (viewType == viewTypeCategory) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_categories_rl, parent, false);
            return new StoreHomeViewHolder(layoutView);
        } else if (viewType == viewTypeBanner) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_home_banner, parent, false);
            return new BannerViewHolder(layoutView);
        } else if (viewType == viewTypeMenu) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_home_offer, parent, false);
            return new MenuViewHolder(layoutView);
        }
        return null;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Without this, the finally block in autoScrollTick keeps reposting ticks after the list
        // is gone.
        stopAutoScroll();
    }

    /**
     * Holds the inner horizontal list of the menu strip row, found by the same id rvSample that
     * the banner layout uses.
     */
    class MenuViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerView recyclerView;
        private final TextView viewAll;
        private final RelativeLayout viewAllLayout;

        MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rvSample);
            viewAll = itemView.findViewById(R.id.tvViewAll);
            viewAllLayout = itemView.findViewById(R.id.rlOffers);
        }
    }

    /**
     * Holds the banner carousel's inner list, which autoScrollTick scrolls through bannerHolder.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerView recyclerView;

        BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rvSample);
        }
    }

    /**
     * Category card whose whole row is the tap target for opening and closing its sub-category
     * area.
     */
    public class StoreHomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView storeImage;
        LinearLayout expandLayout;
        RelativeLayout containerLayout;
        ImageView expandIcon;
        View divider;
        TextView offersText;
        TextView headingText;
        TextView descriptionText;
        MyGridView gridView;

        public StoreHomeViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            storeImage = itemView.findViewById(R.id.ivStoreImage);
            expandLayout = itemView.findViewById(R.id.ClOpenMoreItems);
            containerLayout = itemView.findViewById(R.id.clContainer);
            expandIcon = itemView.findViewById(R.id.ivExpandMore);
            divider = itemView.findViewById(R.id.viewUpdown);
            offersText = itemView.findViewById(R.id.tvCategoryOffers);
            headingText = itemView.findViewById(R.id.tvCategoriesHeading);
            descriptionText = itemView.findViewById(R.id.tvCategoryDescription);
            gridView = itemView.findViewById(R.id.grid_view);
            // Starts hidden so a new card stays closed until onBindViewHolder or a tap opens it.
            expandLayout.setVisibility(View.GONE);

        }

        @Override
        public void onClick(View v) {
            // A second tap before the list has rebound the rows finds no position.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // isShown is true only when the area and all its ancestors are visible, so it tells
            // whether this card is currently open.
            if (expandLayout.isShown()) {
                containerLayout.setBackgroundColor(v.getResources().getColor(R.color.white));
                expandIcon.animate().rotation(0f).start();
                divider.setVisibility(View.VISIBLE);
                collapse(expandLayout);
                // Clearing the open index and rebinding leaves every card closed.
                expandedPosition = -1;
                notifyDataSetChanged();
            } else {
                containerLayout.setBackgroundColor(v.getResources().getColor(R.color.categoryOpenBackground));
                expandIcon.animate().rotation(180).start();
                divider.setVisibility(View.GONE);
                // expand receives the adapter position (for example 4), while expandedPosition
                // stores the itemList index (for example 2).
                expand(expandLayout, getAdapterPosition());
                expandedPosition = getAdapterPosition() - 2;
                // Rebinding closes any other open card, since only index expandedPosition is bound
                // open.
                notifyDataSetChanged();
            }
        }


    }

}
