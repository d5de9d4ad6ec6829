/*
 * Binds stores to rows showing name, descriptions, three footer texts, review count, a ribbon, a
 * star rating and a round image. Tapping a row saves that store's name, id and order minimums to
 * the storeHomePref preferences, then calls the CheckForStoreListClick listener.
 */
package com.fenvirel.customer.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.fenvirel.customer.R;
import com.fenvirel.customer.communication.CheckForStoreListClick;
import com.fenvirel.customer.model.StoreObject;

import java.util.List;

public class StoreAdapter extends RecyclerView.Adapter<StoreAdapter.StoreViewHolder> {


    private List<StoreObject> itemList;
    private Context context;
    private final CheckForStoreListClick listner;
    /**
     * Assigned in the click handler rather than in onCreateViewHolder.
     */
    SharedPreferences preferences;

    public StoreAdapter(Context context, List<StoreObject> itemList, CheckForStoreListClick listner) {
        this.itemList = itemList;
        this.context = context;
        this.listner = listner;
    }

    @Override
    public int getItemCount() {
        // Expects a non-null list.
        return itemList.size();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(final StoreViewHolder holder, int position) {

        //Using Custom Typeface
        Typeface myCustomFont = Typeface.createFromAsset(context.getAssets(), "celias_medium.otf");
        // The font is read from the assets on every bind and applied to four of the text views.
        holder.heading.setTypeface(myCustomFont);
        holder.description.setTypeface(myCustomFont);
        holder.reviewCount.setTypeface(myCustomFont);
        holder.ribbon.setTypeface(myCustomFont);

        holder.heading.setText(itemList.get(position).getHeading());
        holder.description.setText(itemList.get(position).getDescription());
        holder.description2.setText(itemList.get(position).getDescription2());
        holder.bottom1Text.setText(itemList.get(position).getBottom1Text());
        holder.bottom2Text.setText(itemList.get(position).getBottom2Text());
        holder.bottom3Text.setText(itemList.get(position).getBottom3Text());

        holder.reviewCount.setText(itemList.get(position).getReviewCount());
        holder.ribbon.setText(itemList.get(position).getRibbon());


        // Visibility and background are reset first because holders are recycled. For example, a
        // row that hid its ribbon must show it again when reused for a sponsored store.
        holder.ribbonBackground.setVisibility(View.VISIBLE);
        holder.ribbonBackground.setBackground(null);
        // "sponsored" gets the orange ribbon. An empty ribbon hides the image but keeps its space
        // (INVISIBLE). Any other text leaves it visible with no background.
        if (this.itemList.get(position).getRibbon().equals("sponsored")) {
            holder.ribbonBackground.setBackground(context.getResources().getDrawable(R.drawable.ic_ribbon_orange));
        } else if (this.itemList.get(position).getRibbon().equals("")) {
            holder.ribbonBackground.setVisibility(View.INVISIBLE);
        }

        //Set star rating on review
        holder.ratingBar.setMax(5);
        // A max of 5 with a 0.01 step lets a rating string such as "4.37" fill 4.37 stars instead
        // of snapping to a coarser step.
        holder.ratingBar.setStepSize(0.01f);
        holder.ratingBar.setRating(Float.parseFloat(itemList.get(position).getStarRating()));
        holder.ratingBar.invalidate();

        //Using Image Animator
        Drawable drawable = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ?
                context.getDrawable(R.drawable.anim_image_placeholder) :
                context.getResources().getDrawable(R.drawable.anim_image_placeholder);

        AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
        animationDrawable.start();

        //Using Glide library to load images
        Glide.with(context)
                .load(itemList.get(position).getImageUrl())
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.circle)
                        .centerCrop()
                        .error(R.drawable.circle_white)
                        .dontAnimate()
                        .circleCrop()
                )
                .into(holder.storeImage);

    }

    @Override
    public StoreAdapter.StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store, parent, false);
        return new StoreViewHolder(view);
    }

    public class StoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView heading;
        public TextView description;
        TextView description2;
        ImageView storeImage;
        public TextView reviewCount;
        public RatingBar ratingBar;
        public ImageView ribbonBackground;
        TextView ribbon;
        TextView bottom1Text;
        TextView bottom2Text;
        TextView bottom3Text;


        public StoreViewHolder(View itemView) {
            super(itemView);
            // The holder is its own click listener, set once when it is created.
            itemView.setOnClickListener(this);
            heading = itemView.findViewById(R.id.tvCategoriesHeading);
            ribbon = itemView.findViewById(R.id.tvStoreRibbon);
            description = itemView.findViewById(R.id.tvCategoryDescription);
            description2 = itemView.findViewById(R.id.tvStoreDescription02);
            storeImage = itemView.findViewById(R.id.ivStoreImage);
            reviewCount = itemView.findViewById(R.id.tvStoreReadViewer);
            ratingBar = itemView.findViewById(R.id.ratingBarStore);
            ribbonBackground = itemView.findViewById(R.id.ivRibbon);
            bottom1Text = itemView.findViewById(R.id.tvBottom1Text);
            bottom2Text = itemView.findViewById(R.id.tvBottom2Text);
            bottom3Text = itemView.findViewById(R.id.tvBottom3Text);

        }

        @Override
        public void onClick(View v) {
            // Skips clicks on a row that is being removed or not yet laid out, since indexing with
            // -1 would throw.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;

            //Store Name, Store Id, minimum, minimum free delivery in shared preferences
            //Special keys included--> { storeMinimum||StoreName, minimumForFreeDelivery||StoreName }

            String PREFS_NAME = "storeHomePref";
            preferences = v.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();

            String storeName = itemList.get(getAdapterPosition()).getHeading();

            editor.putString("storeName", storeName);
            editor.putString("storeId", itemList.get(getAdapterPosition()).getStoreId());
            // The minimum keys carry the store name. Store "Green Mart" gives "storeMinimum||Green
            // Mart" and "minimumForFreeDelivery||Green Mart", so each store's values are kept
            // apart, while storeName and storeId record the one picked.
            editor.putString("storeMinimum||" + storeName, itemList.get(getAdapterPosition()).getStoreMinimum());
            editor.putString("minimumForFreeDelivery||" + storeName, itemList.get(getAdapterPosition()).getMinimumForFreeDelivery());
            // Records that a store has been chosen.
            editor.putBoolean("isSelected",true);

            //Apply to commit data in the background
            editor.apply();

            // apply has already updated the in-memory preferences, so the listener can read the
            // new values even while the disk write is still pending.
            listner.storeListItemClick();


        }
    }
}
