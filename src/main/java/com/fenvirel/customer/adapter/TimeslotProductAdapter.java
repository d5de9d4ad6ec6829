/*
 * Lists the products of a shipping method response, each with its name, unit, image, a
 * quantity-times-price label, optional deals text and a total that reads FREE when it is zero.
 * onCreateViewHolder loads the preferences field that each bind needs for the currency symbol, so
 * binding relies on a holder having been created first.
 */
package com.fenvirel.customer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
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
import com.fenvirel.customer.MasterActivity;
import com.fenvirel.customer.R;
import com.fenvirel.customer.model.remote.ShippingMethodResponse;

import java.util.List;

public class TimeslotProductAdapter extends RecyclerView.Adapter<TimeslotProductAdapter.StoreHomeViewHolder> {
    private List<ShippingMethodResponse.Product> itemList;
    SharedPreferences preferences;

    private Context context;

    public TimeslotProductAdapter(Context context, List<ShippingMethodResponse.Product> itemList){
        this.itemList = itemList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(StoreHomeViewHolder holder, final @SuppressLint("RecyclerView") int position) {
        holder.name.setText(itemList.get(position).getName());
        holder.unit.setText(itemList.get(position).getUnit());
        // The FREE check below overwrites this total, so its later setText is the one that shows.
        holder.price.setText(itemList.get(position).getTotal());

        ShippingMethodResponse.Product product = itemList.get(position);

        // The currency symbol from preferences is stripped and the rest is compared to "0". With
        // symbol "$", "$0" gives "0" and shows FREE in red, while "$0.00" gives "0.00" and is
        // shown as it is, in black.
        holder.price.setText(product.getTotal().replace(preferences.getString("cashSymbol", "?"), "").equals("0") ? "FREE" : product.getTotal());
        holder.price.setTextColor(product.getTotal().replace(preferences.getString("cashSymbol", "?"), "").equals("0") ? context.getResources().getColor(R.color.red) : context.getResources().getColor(R.color.black));
        // A null deals value shows empty text and, like an empty string, hides the view with GONE
        // so it takes no space.
        holder.deals.setText(product.getDeals() != null ? product.getDeals() : "");
        holder.deals.setVisibility(product.getDeals() != null && product.getDeals().length() > 0 ? View.VISIBLE : View.GONE);

        Glide
                .with(context)
                .load(itemList.get(position).getImage())
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(new RequestOptions().placeholder(R.drawable.circle)
                        .centerCrop().error(R.drawable.circle_white).dontAnimate())
                .into((holder.productImage));
        // For example, quantity 2 and price "50" give "2 x 50"; no currency symbol is added to
        // either value here.
        holder.quantityLabel.setText(itemList.get(position).getQuantity()+" x "+itemList.get(position).getPrice());
        // The font asset is loaded on every bind and applied to name, unit and price, while deals
        // gets MasterActivity.medium once per holder.
        Typeface type = Typeface.createFromAsset(context.getAssets(), "celias.otf");
        holder.name.setTypeface(type);
        holder.unit.setTypeface(type);
        holder.price.setTypeface(type);




    }
    @NonNull
    @Override
    public StoreHomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        preferences = context.getSharedPreferences("storeHomePref", Context.MODE_PRIVATE);

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_details_product_r, parent, false);
        return new StoreHomeViewHolder(view);
    }



    public class StoreHomeViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView unit;
        TextView price;
        TextView deals;

        ImageView productImage;
        TextView quantityLabel;



        public StoreHomeViewHolder(View itemView) {
            super(itemView);


            name = itemView.findViewById(R.id.tvProductNameNew);
            unit = itemView.findViewById(R.id.tvProductUnit);
            deals = itemView.findViewById(R.id.tvDeals);
            // MasterActivity.medium is read when each holder is built, so it must be set before
            // the list first shows.
            deals.setTypeface(MasterActivity.medium);
            price = itemView.findViewById(R.id.tvPrice);
            productImage = itemView.findViewById(R.id.ivproductImage);
            quantityLabel = itemView.findViewById(R.id.tvMultiply);

        }
    }


}
