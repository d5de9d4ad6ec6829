/*
 * Shows store offer products in a RecyclerView with an Add button and a plus/minus stepper, and
 * keeps each product's quantity in the local cart database. onCreateViewHolder sets the
 * databaseHelper and preferences fields that every bind and click reads. Each bind reads the
 * stored count for its product. Its click listeners then raise or lower that count within the
 * product's maximum and pass it to doDatabaseAndLocalBroadcast, which builds a cart record, writes
 * it when the count is above zero and sends a local "myFunction" broadcast. When isActive is
 * false, every cart button only shows a toast.
 */
package com.fenvirel.customer.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.fenvirel.customer.MasterActivity;
import com.fenvirel.customer.ProductDetailsActivity;
import com.fenvirel.customer.R;
import com.fenvirel.customer.model.CartItemsDatabaseObject;
import com.fenvirel.customer.model.StoreOffersObject;
import com.fenvirel.customer.util.DatabaseHelper;

import java.util.List;

public class StoreHomeOfferAdapter  extends RecyclerView.Adapter<StoreHomeOfferAdapter.StoreHomeViewHolder> {
    private List<StoreOffersObject> itemList;
    private Context context;
    /**
     * Created in onCreateViewHolder and created again for each new holder; binds and clicks use
     * it, and it is null until the first holder exists.
     */
    DatabaseHelper databaseHelper;
    /**
     * Fixed at construction; false makes the Add, plus and minus buttons show the delivery-area
     * toast instead of changing the cart.
     */
    private final boolean isActive;
    /**
     * Set in onCreateViewHolder; binds read the currency symbol from it under key cashSymbol,
     * falling back to "?".
     */
    SharedPreferences preferences;
    /**
     * A shared list, replaced by a full database read on each bind and on each replaceableStatus
     * call.
     */
    List<CartItemsDatabaseObject> cartItems;

    public StoreHomeOfferAdapter(Context context, List<StoreOffersObject> itemList, boolean isActive) {
        this.itemList = itemList;
        this.context = context;
        this.isActive = isActive;
    }

    /**
     * Returns the replaceable status of the cart entry whose product store id matches row position
     * and whose count is above 0. Returns "" when there is no such entry; if several match, the last
     * one wins. Also overwrites the cartItems field with a fresh database read.
     */
    private String replaceableStatus(int position){
        String status = "";
        cartItems = databaseHelper.getAllCartItems();
        for (CartItemsDatabaseObject cartItem : cartItems) {
            if (itemList.get(position).getProductStoreId().equals(cartItem.getProductStoreId()) && cartItem.getProductCount()> 0) {
                // Only the exact string "Replaceable" is kept as such; any other stored value, for
                // example "replaceable", maps to "Non Replaceable".
                if(cartItem.getProductReplaceable().equals("Replaceable")){
                    status = "Replaceable";
                }
                else {
                    status = "Non Replaceable";
                }

            }
        }
        return status;
    }



    /**
     * Builds a full cart record for row position with the given count and writes it with
     * createCartItems when count is above 0. Store id, name and minimum come from MasterActivity's static fields, so they
     * must be set before any click.
     */
    private void doDatabaseAndLocalBroadcast(View v, TextView itemCount, int position,int count) {
        // Every caller goes through this label update, so the visible count always matches the
        // count being written.
        itemCount.setText(count+"");
        // currentCartItem is a field, so each call replaces the record built by the previous
        // click; only this method uses it.
        currentCartItem = new CartItemsDatabaseObject();
        currentCartItem.setProductName(itemList.get(position).getHeading());
        currentCartItem.setProductId(itemList.get(position).getProductId());
        // The count is parsed back from the text set just above, so it always equals count.
        currentCartItem.setProductCount(Integer.parseInt(itemCount.getText().toString()));
        currentCartItem.setProductStoreId(itemList.get(position).getProductStoreId());
        currentCartItem.setHeading(itemList.get(position).getHeading());
        currentCartItem.setPrice(itemList.get(position).getPrice());
        currentCartItem.setPriceCrossed(itemList.get(position).getPriceCrossed());
        currentCartItem.setUnit(itemList.get(position).getUnit());
        currentCartItem.setImageUrl(itemList.get(position).getImageUrl());
        currentCartItem.setOfferPercentage(itemList.get(position).getOfferPercentage());
        currentCartItem.setStoreId(MasterActivity.storeId);
        currentCartItem.setStoreName(MasterActivity.storeNameString);
        currentCartItem.setProductWeight(itemList.get(position).getProductWeight());
        currentCartItem.setStoreMinimum(MasterActivity.storeMinimum);

        // keep the status already stored in the cart, otherwise default by the store's fixed status
        if(MasterActivity.fixedStatus ==0){

            // Each replaceableStatus call reloads every cart item from the database.
            if(replaceableStatus(position).equals("")){
                currentCartItem.setProductReplaceable("Non Replaceable");
            }else {
                currentCartItem.setProductReplaceable(replaceableStatus(position));
            }
        }
        else {
            if(replaceableStatus(position).equals("")){
                currentCartItem.setProductReplaceable("Replaceable");
            }
            else {
                currentCartItem.setProductReplaceable(replaceableStatus(position));
            }
        }

        // Counts of zero or below skip the write, so this method never removes a cart row itself;
        // removal is done by deleteCartItems in the minus listener.
        if (count > 0) {
            databaseHelper.createCartItems(currentCartItem);
        }
        // Sent for both add and remove clicks, always with itemAdded "+", through
        // LocalBroadcastManager so only receivers in this app process get it.
        Intent intent = new Intent("myFunction");
        intent.putExtra("itemAdded", "+");
        LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(intent);
    }

    /**
     * Shown by all three cart buttons when isActive is false.
     */
    private void showErrorMessage() {
        Toast.makeText(context,"Store doesn't deliver to your location",Toast.LENGTH_SHORT).show();
    }

    /**
     * Casts context to Activity to find its content view, so the adapter must be built with an
     * Activity context or this throws ClassCastException.
     */
    private void showMaxReachedSnackBar() {
        Snackbar snackbar = Snackbar.make(((Activity) context).findViewById(android.R.id.content), "You have reached maximum quantity per order for this product", Snackbar.LENGTH_SHORT);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(ContextCompat.getColor(((Activity) context), R.color.red));
        snackbar.show();
    }

    /**
     * Holds the last record built by doDatabaseAndLocalBroadcast between its steps.
     */
    CartItemsDatabaseObject currentCartItem;

    @Override
    public int getItemCount() {
        return itemList.size();
    }



    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(@NonNull StoreHomeViewHolder holder, final @SuppressLint("RecyclerView") int position) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "celias.otf");
        final StoreOffersObject offer = itemList.get(position);
        // A one-element array lets the click lambdas below change the count. Each bind makes a new
        // array and replaces the listeners, so clicks always work on the count of the latest bind.
        final int[] count = { 0 };
        holder.offerHeading.setText(offer.getHeading());

        // Compared as a string: "0" hides the badge but keeps its space with INVISIBLE, while a
        // value such as "0.0" would still be shown.
        if(offer.getOfferPercentage().equals("0")){
            holder.offerPercentage.setVisibility(View.INVISIBLE);
        }else {
            holder.offerPercentage.setVisibility(View.VISIBLE);
            holder.offerPercentage.setText(offer.getOfferPercentage());
        }

        holder.offerUnit.setText(offer.getUnit());
        holder.priceCrossed.setText(preferences.getString("cashSymbol","?") + offer.getPriceCrossed());

        holder.price.setText(preferences.getString("cashSymbol","?") + offer.getPrice());
        // Prices are compared as strings, so "50" and "50.00" count as different and the
        // struck-through price stays visible.
        if(offer.getPrice().equals(offer.getPriceCrossed())){
            holder.priceCrossed.setVisibility(View.INVISIBLE);
        }else {
            holder.priceCrossed.setVisibility(View.VISIBLE);
        }

        Glide
                .with(context)
                .load(offer.getImageUrl())
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(new RequestOptions().placeholder(R.drawable.circle)
                        .centerCrop().error(R.drawable.circle_white).dontAnimate())
                .into((holder.productImage));

        // If several cart rows share this productStoreId the last one's count wins; with none the
        // count stays 0 and the Add button stays shown.
        cartItems = databaseHelper.getAllCartItems();
        for (CartItemsDatabaseObject cartItem : cartItems) {
            if ( cartItem.getProductStoreId().equals(offer.getProductStoreId())) {
                count[0] = cartItem.getProductCount();
            }

        }

        // The stepper starts hidden and Add shown on every bind because holders are reused; the
        // stepper is shown again below when the stored count is at least 1.
        holder.addSubtract.setVisibility(View.GONE);
        holder.addToCart.setVisibility(View.VISIBLE);
        // Add is only left visible when the stored count is below 1, so a click normally moves the
        // count from 0 to 1 and swaps Add for the stepper.
        holder.addToCart.setOnClickListener(view -> {
            if (isActive) {
                count[0] =  count[0] + 1;

                holder.addToCart.setVisibility(View.GONE);
                holder.addSubtract.setVisibility(View.VISIBLE);
                holder.itemCount.setText(count[0]+"");

                doDatabaseAndLocalBroadcast(view, holder.itemCount, position,count[0]);
                // getMax_quantity must parse as an integer, else parseInt throws
                // NumberFormatException; with a maximum of 1 the first Add greys the plus button
                // at once.
                if (count[0] == Integer.parseInt(offer.getMax_quantity())) {
                    holder.addItemButton.setBackground(context.getDrawable(R.drawable.ic_add_grey));
                }
            }else {
                showErrorMessage();
            }
        });


        // A maximum found in MasterActivity.maxCount under the trimmed productStoreId replaces the
        // offer's own and is stored back into the offer object, so later binds use it; the Add
        // listener set above reads the maximum only when clicked, so it sees this value too.
        if (MasterActivity.maxCount != null) {

            if (MasterActivity.maxCount.containsKey(offer.getProductStoreId().trim())) {
                offer.setMax_quantity(MasterActivity.maxCount.get(offer.getProductStoreId().trim()));
            }
            }
        if (count[0]  >= 1) { // AFTER qty select in database
            holder.addToCart.setVisibility(View.GONE);
            holder.addSubtract.setVisibility(View.VISIBLE);

            // Equal to the maximum greys the plus button here; the clamp below greys it for larger
            // stored counts.
            if(count[0]==Integer.parseInt(offer.getMax_quantity())){
                holder.addItemButton.setBackground(context.getDrawable(R.drawable.ic_add_grey));
            }
            // Clamps the shown count to the maximum, e.g. stored 7 with max 5 shows 5. Only count[0]
            // and the label change here; the database keeps 7 until the next click writes.
            if (count[0] > Integer.parseInt(offer.getMax_quantity())) {
                count[0] = 0;
                count[0] =count[0] + Integer.parseInt(offer.getMax_quantity());
                holder.addItemButton.setBackground(context.getDrawable(R.drawable.ic_add_grey));

            }
            holder.itemCount.setText(count[0]+"");
        }

        holder.addItemButton.setOnClickListener(view -> {

            if (isActive) {
                // Below the maximum the count rises by one and is written; at or above it, for
                // example count 5 with maximum 5, only the snackbar shows and nothing is written.
                if (count[0]  < Integer.parseInt(offer.getMax_quantity())) {
                    count[0] =  count[0] + 1;

                    if (count[0] == Integer.parseInt(offer.getMax_quantity())) {
                        holder.addItemButton.setBackground(context.getDrawable(R.drawable.ic_add_grey));
                    }

                    doDatabaseAndLocalBroadcast(view, holder.itemCount, position,count[0]);
                }
                else {
                    showMaxReachedSnackBar();
                }
            }
            else {
                showErrorMessage();
            }
        });


        holder.subtractButton.setOnClickListener(view -> {
            // The plus button gets its normal icon back before the isActive check, so it is reset
            // even when only the toast follows.
            holder.addItemButton.setBackground(context.getDrawable(R.drawable.ic_add));
            if (isActive) {
                // At a count of 1 or less the cart row is deleted and the add button returns.
                // doDatabaseAndLocalBroadcast below still runs with the lowered count, 0 when
                // coming from 1, and then only announces the change.
                if (count[0]  <= 1) {
                    databaseHelper.deleteCartItems(offer.getProductStoreId());
                    holder.addSubtract.setVisibility(View.GONE);
                    holder.addToCart.setVisibility(View.VISIBLE);
                    count[0] =  count[0] - 1;
                }
                else {
                    count[0] =  count[0] - 1;
                }
                holder.itemCount.setText(  count[0] +"");

                doDatabaseAndLocalBroadcast(view, holder.itemCount, position,count[0]);


            }
            else {
                showErrorMessage();
            }
        });

        // Opens product details with the current count as a string, for example "3", and an empty
        // store_name; NEW_TASK lets the start work from a non-Activity context.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(view.getContext(), ProductDetailsActivity.class);
            intent.putExtra("store_product_id",offer.getProductStoreId());
            intent.putExtra("imageUrl",offer.getImageUrl());
            intent.putExtra("heading",offer.getHeading());
            intent.putExtra("store_name","");

            intent.putExtra("count",count[0]+"");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);

        });
    }



    @Override
    @NonNull
    public StoreHomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // These fields are shared by all holders and replaced each time a holder is created; bind
        // and click code rely on RecyclerView creating a holder before the first bind.
        databaseHelper = new DatabaseHelper(context);
        preferences = context.getSharedPreferences("storeHomePref", Context.MODE_PRIVATE);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offers, parent, false);
        return new StoreHomeViewHolder(view);
    }

    /**
     * Looks up the row views once per holder, and reused holders keep these references across
     * binds.
     */
    public class StoreHomeViewHolder extends RecyclerView.ViewHolder {
        public TextView addToCart;
        public RelativeLayout addSubtract;
        Button addItemButton;
        Button subtractButton;
        TextView itemCount;
        TextView offerPercentage;
        TextView offerHeading;
        TextView offerUnit;
        TextView priceCrossed;
        TextView price;
        ImageView productImage;




        public StoreHomeViewHolder(View itemView) {
            super(itemView);
            addToCart = itemView.findViewById(R.id.btnAdd);
            addSubtract = itemView.findViewById(R.id.rlAddMinusbutton);
            addItemButton = itemView.findViewById(R.id.btnAdditem);
            subtractButton = itemView.findViewById(R.id.btnSubtract);
            itemCount = itemView.findViewById(R.id.tvItemCount);
            offerPercentage = itemView.findViewById(R.id.tvOfferPercentage);
            offerHeading = itemView.findViewById(R.id.tvOfferHeading);
            offerUnit = itemView.findViewById(R.id.tvOfferUnit);
            priceCrossed = itemView.findViewById(R.id.tvMyCartPriceCrossed);
            // The strike-through flag is added once here and stays for every later bind of this
            // holder.
            priceCrossed.setPaintFlags(priceCrossed.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            price = itemView.findViewById(R.id.tvPrice);
            productImage = itemView.findViewById(R.id.ivproductImage);
        }
    }
}
