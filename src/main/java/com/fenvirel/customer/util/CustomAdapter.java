/*
 * Grid adapter over parallel arrays: the cell at position n takes its name, image, offer text and
 * sub category id from index n of each array. names sets the cell count, so the other arrays must
 * be at least as long. A tap starts ProductCategoryListActivity with the store id, this category's
 * id and name, and the cell's sub category id.
 */
package com.fenvirel.customer.util;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvirel.customer.MasterActivity;
import com.fenvirel.customer.ProductCategoryListActivity;
import com.fenvirel.customer.R;

/**
 * The sub categories of one store home category, as grid cells; a tap lists that sub category's
 * products. Cells with an empty name only pad the last row.
 */
public class CustomAdapter extends BaseAdapter {
    private final Context context;
    private final String[] names, images, offers, ids;
    private final String categoryId, categoryName;

    public CustomAdapter(Context context, String[] names, String[] images, String[] offers, String[] ids, String categoryId, String categoryName, String storeName) {
        this.context = context;
        this.names = names;
        this.images = images;
        this.offers = offers;
        this.ids = ids;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Grid cells are recycled, so each branch below sets the image and the click listener
        // again rather than keeping what an earlier cell left.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_store_home_sub_category, parent, false);
        ImageView image = view.findViewById(R.id.ivSubCategoryImage);
        ((TextView) view.findViewById(R.id.tvSubCategoryName)).setText(names[position]);
        ((TextView) view.findViewById(R.id.tvSubCategoryOffer)).setText(offers[position]);
        // A padding cell gets no image and no listener; clearing both matters when a recycled view
        // of a real cell lands here.
        if (names[position].isEmpty()) {
            image.setImageDrawable(null);
            view.setOnClickListener(null);
            return view;
        }
        Glide.with(context).load(images[position]).into(image);
        view.setOnClickListener(v -> {
            Intent intent = new Intent(context, ProductCategoryListActivity.class);
            // MasterActivity.storeId is read when the cell is tapped, not when the adapter is
            // built, so it follows any change of store made in between.
            intent.putExtra("store_id", MasterActivity.storeId);
            intent.putExtra("category_id", categoryId);
            intent.putExtra("sub_category", ids[position]);
            intent.putExtra("category_name", categoryName);
            context.startActivity(intent);
        });
        return view;
    }
}
