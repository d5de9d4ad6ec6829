/*
 * Feeds a banner carousel that looks endless: the row count is Integer.MAX_VALUE and each position
 * maps to a banner modulo the list size. Binding loads the banner image and sets a click that
 * opens ProductListActivity with that banner's offer name and product collection id. The context
 * is cast to StoreHomeActivity, so the adapter must be built with that activity.
 */
package com.fenvirel.customer.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.fenvirel.customer.ProductListActivity;
import com.fenvirel.customer.R;
import com.fenvirel.customer.StoreHomeActivity;
import com.fenvirel.customer.model.StoreHomeBannerObject;

import java.util.List;

public class StoreHomeBanerAdapter extends RecyclerView.Adapter<StoreHomeBanerAdapter.StoreHomeViewHolder> {

    private List<StoreHomeBannerObject> itemList;
    private Context context;

    private int itemSize;

    public StoreHomeBanerAdapter(Context context, List<StoreHomeBannerObject> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Large enough that scrolling never reaches an end; the real banners repeat through the
        // modulo in onBindViewHolder.
        return Integer.MAX_VALUE;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(StoreHomeViewHolder holder, int i) {
        // With no banners, nothing is bound and the modulo below is never reached, so the row
        // keeps whatever it showed before.
        if (itemList.size() > 0) {
            // For example, three banners and position 7 give index 1.
            final int bannerIndex = i % itemList.size();
            // Glide is skipped once the activity is finishing.
            if (!((StoreHomeActivity) context).isFinishing()) {
                Glide.with(context)
                        .load(itemList.get(bannerIndex).getImageUrl())
                        .transition(new DrawableTransitionOptions().crossFade())
                        .into(holder.imageUrl);
            }
            // Clips the image to the view's outline, such as the rounded shape of its background.
            holder.imageUrl.setClipToOutline(true);

            // Replaces the holder's own empty click handler set in its constructor.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), ProductListActivity.class);

                    // The extras carry status "banner", the offer name, an empty search and the
                    // banner's collection id.
                    intent.putExtra("status", "banner");
                    intent.putExtra("name", itemList.get(bannerIndex).getOfferName());
                    intent.putExtra("search", "");
                    intent.putExtra("product_collection_id", itemList.get(bannerIndex).getProduct_collection_id());
                    ((StoreHomeActivity)v.getContext()).startActivity(intent);
                }
            });

        }
    }

    @Override
    public StoreHomeBanerAdapter.StoreHomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_baner, parent, false);
        return new StoreHomeViewHolder(view);
    }

    public class StoreHomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageUrl;


        public StoreHomeViewHolder(View itemView) {
            super(itemView);
            // The holder first handles clicks itself with an empty handler. onBindViewHolder swaps
            // in the real one when there are banners.
            itemView.setOnClickListener(this);


            imageUrl = itemView.findViewById(R.id.ivBanner);
        }

        @Override
        public void onClick(View v) {



        }
    }

}
