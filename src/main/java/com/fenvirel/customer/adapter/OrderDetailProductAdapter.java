/*
 * Binds the products of one order into rows showing name, unit, line total, an optional deals tag,
 * an image loaded with Glide, a "quantity x price" line and a return-status label. The line total
 * is parsed by stripping the currency symbol stored in the "storeHomePref" preferences, which are
 * loaded in onCreateViewHolder before any bind, and then stripping commas. A zero or unparsable
 * total is shown as a red "FREE". Tapping a return label with empty status text passes the product
 * id and quantity to the productReturn listener.
 */
package com.fenvirel.customer.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.fenvirel.customer.Interface.productReturn;
import com.fenvirel.customer.MasterActivity;
import com.fenvirel.customer.R;
import com.fenvirel.customer.model.OrderDetailsProductObject;

import java.util.List;
import java.util.Objects;

public class OrderDetailProductAdapter extends RecyclerView.Adapter<OrderDetailProductAdapter.StoreHomeViewHolder> {

    private List<OrderDetailsProductObject> itemList;
    private Context context;
    private int itemSize;
    productReturn productReturnListener;
    /**
     * Assigned in onCreateViewHolder; onBindViewHolder reads "cashSymbol" from it to strip the
     * symbol from prices.
     */
    private SharedPreferences sharedpreferences;

    public OrderDetailProductAdapter(Context context, List<OrderDetailsProductObject> itemList, productReturn productReturnListener) {
        this.itemList = itemList;
        this.context = context;
        this.productReturnListener = productReturnListener;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(final StoreHomeViewHolder holder, int position) {

        final OrderDetailsProductObject orderDetailsProductObject = itemList.get(position);

        holder.heading.setText(orderDetailsProductObject.getHeading());
        holder.unit.setText(orderDetailsProductObject.getUnit());

        // Stays 0 when anything below throws, such as a null price or text that is not a number,
        // so such rows also show "FREE".
        float priceF = 0;
        try {
            String price = orderDetailsProductObject.getPricePerProductTotal();
            // With cashSymbol "$", the price "$1,250.50" becomes "1,250.50", then "1250.50" after
            // the comma removal, and parses to 1250.5.
            price = price.replace(Objects.requireNonNull(sharedpreferences.getString("cashSymbol", "")), "");
            price = price.replace(",", "");
            priceF = Float.parseFloat(price);
        }catch (Exception e){

        }



        // Non-free rows show the original formatted string, not the parsed number.
        holder.price.setText(priceF == 0 ? "FREE" : orderDetailsProductObject.getPricePerProductTotal());
        holder.price.setTextColor(priceF == 0 ? context.getResources().getColor(R.color.red) : context.getResources().getColor(R.color.black));



        // A null deals value shows as empty text, and the tag is hidden when the value is null or
        // empty.
        holder.deals.setText(orderDetailsProductObject.getDeals() != null ? orderDetailsProductObject.getDeals() : "");
        holder.deals.setVisibility(orderDetailsProductObject.getDeals() != null && orderDetailsProductObject.getDeals().length() > 0 ? View.VISIBLE : View.GONE);




        final Drawable anim;
        if(android.os.Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.LOLLIPOP)
            anim = context.getDrawable(R.drawable.anim_image_placeholder);
        else
            anim = context.getResources().getDrawable(R.drawable.anim_image_placeholder);

        ((AnimationDrawable)anim).start();

        // Shows the circle drawable while loading and circle_white if the load fails, cross-fading
        // into the loaded image.
        Glide.with(context)
                .load(orderDetailsProductObject.getImageUrl())
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions().placeholder(R.drawable.circle).centerCrop().error(R.drawable.circle_white))
                .into(holder.image);
        // For example, quantity 3 and price "$2.00" show "3 x $2.00".
        holder.quantityText.setText(orderDetailsProductObject.getQuantity() + " x " + orderDetailsProductObject.getPrice());

        holder.heading.setTypeface(MasterActivity.regular);
        holder.unit.setTypeface(MasterActivity.regular);
        holder.price.setTypeface(MasterActivity.regular);

        // Four cases: returnable with no status text shows a "RETURN" button. Returnable with
        // text, or not returnable with text, shows that text on a grey background. Not returnable
        // with no text hides the label.
        if (orderDetailsProductObject.getReturnSatus()){
            holder.returnStatus.setVisibility(View.VISIBLE);
            if(orderDetailsProductObject.getReturnSatusText().equals("")){
                holder.returnStatus.setText("RETURN");
                holder.returnStatus.setBackground(context.getResources().getDrawable(R.drawable.unit_button_clicked));
            }else {
                holder.returnStatus.setText(orderDetailsProductObject.getReturnSatusText());
                holder.returnStatus.setBackgroundResource(R.drawable.unit_button_clicked_grey);
            }
        }else {
            if (orderDetailsProductObject.getReturnSatusText().equals("")){
                holder.returnStatus.setVisibility(View.GONE);
            }else{
                holder.returnStatus.setText(orderDetailsProductObject.getReturnSatusText());
                holder.returnStatus.setVisibility(View.VISIBLE);
                holder.returnStatus.setBackgroundResource(R.drawable.unit_button_clicked_grey);
            }
        }
        // Acts only when the status text is empty. Since a GONE label cannot be tapped, in
        // practice this is only the "RETURN" button case.
        holder.returnStatus.setOnClickListener(v -> {
            if(orderDetailsProductObject.getReturnSatusText().equals("")){
                productReturnListener.selectedProductToReturn(orderDetailsProductObject.getProductId(), orderDetailsProductObject.getQuantity());

            }

        });
    }

    @Override
    public StoreHomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Loaded here because RecyclerView creates a holder before binding it, so the price
        // parsing in onBindViewHolder can rely on this field.
        sharedpreferences = context.getSharedPreferences("storeHomePref", Context.MODE_PRIVATE);
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_details_product, parent, false);
        return new StoreHomeViewHolder(itemView);
    }


    public class StoreHomeViewHolder extends RecyclerView.ViewHolder {

        TextView heading, unit, price, quantityText, returnStatus, deals;
        ImageView image;

        public StoreHomeViewHolder(View view) {
            super(view);

            heading = view.findViewById(R.id.tvProductNameNew);
            unit = view.findViewById(R.id.tvProductUnit);
            price = view.findViewById(R.id.tvPrice);

            image = view.findViewById(R.id.ivproductImage);

            quantityText = view.findViewById(R.id.tvMultiply);

            returnStatus = view.findViewById(R.id.tvReturnStatusMenu);
            deals = view.findViewById(R.id.tvDeals);
            // The deals typeface is set once per holder, while the other fonts are set on every
            // bind.
            deals.setTypeface(MasterActivity.medium);

        }
    }
}
