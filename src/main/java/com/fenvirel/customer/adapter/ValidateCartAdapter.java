/*
 * Shows cart items in read-only item_unavailable_r rows with heading, quantity, unit, price, a
 * struck-through old price and an offer label, and loads each image with Glide. No click handling
 * is set on any row. onCreateViewHolder loads the preferences that each bind reads for the
 * currency symbol, so binding relies on a holder having been created first.
 */
package com.fenvirel.customer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.fenvirel.customer.R;
import com.fenvirel.customer.model.MyCartObject;
import com.fenvirel.customer.util.DatabaseHelper;

import java.util.List;

public class ValidateCartAdapter extends RecyclerView.Adapter<ValidateCartAdapter.StoreHomeViewHolder> {
    private List<MyCartObject> itemList;
    /**
     * Set in onCreateViewHolder and replaced for each new holder; read under key cashSymbol with
     * "?" as fallback.
     */
    SharedPreferences preferences;
    private Context context;

    public ValidateCartAdapter(Context context, List<MyCartObject> itemList){
        this.itemList = itemList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(StoreHomeViewHolder holder, final @SuppressLint("RecyclerView") int position) {
        // The offer label shows the getOfferPrice text as it is, with no currency symbol added.
        holder.offerPercentage.setText(itemList.get(position).getOfferPrice());
        holder.heading.setText(itemList.get(position).getHeading());
        // Quantity is shown with a trailing space, for example 3 becomes "3 ".
        holder.itemCount.setText(itemList.get(position).getQuantity()+" ");
        holder.unit.setText(itemList.get(position).getUnit());

        holder.priceCrossed.setText(preferences.getString("cashSymbol","?")+itemList.get(position).getPriceCrossed());
        holder.price.setText(preferences.getString("cashSymbol","?")+itemList.get(position).getPrice());
        // A string comparison decides both views at once. "40" against "40" hides the old price
        // and the offer label with GONE, while "40" against "40.0" keeps both visible.
        if (itemList.get(position).getPriceCrossed().equals(itemList.get(position).getPrice())){
            holder.priceCrossed.setVisibility(View.GONE);
            holder.offerPercentage.setVisibility(View.GONE);
        }
        else {
            holder.priceCrossed.setVisibility(View.VISIBLE);
            holder.offerPercentage.setVisibility(View.VISIBLE);
        }

        AnimationDrawable drawable;
        // Context.getDrawable is used from API 21 and Resources.getDrawable below it; either cast
        // needs anim_image_placeholder to be an animation drawable, else it throws
        // ClassCastException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = (AnimationDrawable) context.getDrawable(R.drawable.anim_image_placeholder);
        }

        else {
             drawable = (AnimationDrawable) context.getResources().getDrawable(R.drawable.anim_image_placeholder);
        }
        drawable.start();
        // The circle placeholder shows while the image loads, and circle_white shows if the load
        // fails; the image is center-cropped.
        Glide
                .with(context)
                .load(itemList.get(position).getImageUrl())
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(new RequestOptions().placeholder(R.drawable.circle)
                        .centerCrop().error(R.drawable.circle_white).dontAnimate())
                .into((holder.productImage));
    }

    @NonNull
    @Override
    public StoreHomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        new DatabaseHelper(context);
        // Each new holder reloads this field, and binds read it, relying on RecyclerView creating
        // a holder before the first bind.
        preferences = context.getSharedPreferences("storeHomePref", Context.MODE_PRIVATE);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unavailable_r, parent, false);
        return new StoreHomeViewHolder(view);
    }



    public class StoreHomeViewHolder extends RecyclerView.ViewHolder {

        TextView unit;
        TextView itemCount;
        TextView offerPercentage;
        TextView price;
        TextView heading;
        TextView priceCrossed;

        ImageView productImage;



        public StoreHomeViewHolder(View itemView) {
            super(itemView);

            itemCount = itemView.findViewById(R.id.tvItemCount);

            price = itemView.findViewById(R.id.tvPrice);
            priceCrossed = itemView.findViewById(R.id.tvMyCartPriceCrossed);
            heading = itemView.findViewById(R.id.tvProductNameNew);
            unit = itemView.findViewById(R.id.tvProductUnit);
            offerPercentage = itemView.findViewById(R.id.tvOfferPercentage);
            productImage = itemView.findViewById(R.id.ivproductImage);
            // The strike-through flag is added once per holder and is kept across later binds.
            priceCrossed.setPaintFlags(priceCrossed.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
