/*
 * Binds product rows in a list, each showing name, unit, prices, offer and deal labels, an image
 * and a quantity control, and turns quantity taps into calls on the ProductQuantityChange
 * listener. Plus and minus taps update the item and the control at once and are then debounced.
 * Each tap cancels the item's pending report and schedules a new one 500 ms later, so only the
 * last quantity of a burst reaches the listener through onRealChange. The first add to cart is
 * reported straight away, with the item marked loading and all its buttons disabled. Preferences
 * are opened in onCreateViewHolder and read in onBindViewHolder for the currency symbol.
 */
package com.fenvirel.customer.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;
import com.fenvirel.customer.Interface.AnimalItemClickListener;
import com.fenvirel.customer.Interface.ProductQuantityChange;
import com.fenvirel.customer.MasterActivity;
import com.fenvirel.customer.R;
import com.fenvirel.customer.model.ProductViewObject;
import com.fenvirel.customer.view.AddToCart;

import java.util.List;

public class ProductViewAdapter extends RecyclerView.Adapter<ProductViewAdapter.StoreHomeViewHolder> {


    /**
     * Public and may be null. Only getItemCount guards against null, so binding and getItemId
     * expect a non-null list.
     */
    public List<ProductViewObject> itemList;
    private Context context;
    /**
     * Assigned in onCreateViewHolder and read while binding. This works because RecyclerView
     * creates a holder before it binds one.
     */
    private SharedPreferences sharedpreferences;
    private AnimalItemClickListener clickListener;
    private boolean isEnabled;

    /**
     * One handler serves every row. Each report is posted with its item as token, so scheduling a
     * report removes only the one still pending for the same item.
     */
    private Handler handler = new Handler();
    /**
     * The last report built by a plus or minus tap. Scheduling and cancelling go by the item token
     * on the handler, not by this field.
     */
    private Runnable runnable;
    /**
     * Gets addToCart for a first add and quantityChange for each debounced or immediate quantity
     * report.
     */
    private final ProductQuantityChange quantityListiner;


    public ProductViewAdapter(Context context, List<ProductViewObject> itemList, AnimalItemClickListener clickListener, boolean isEnabled, ProductQuantityChange quantityListiner) {
        this.itemList = itemList;
        this.context = context;
        this.clickListener = clickListener;
        this.isEnabled = isEnabled;
        this.quantityListiner = quantityListiner;
    }

    @Override
    public int getItemCount() {
        return itemList != null ? itemList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The product's hash id serves as the row id.
        return itemList.get(position).getHashId();
    }


    @Override
    @SuppressLint({"SetTextI18n"})
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(final ProductViewAdapter.StoreHomeViewHolder holder, int position) {

        final ProductViewObject item = itemList.get(position);
        // Fonts come from static typefaces on MasterActivity and are set again on every bind.
        holder.offerPercentage.setTypeface(MasterActivity.medium);
        holder.productUnit.setTypeface(MasterActivity.regular);
        holder.priceCrossed.setTypeface(MasterActivity.regular);
        holder.price.setTypeface(MasterActivity.regular);
        holder.deals.setTypeface(MasterActivity.medium);

        holder.deals.setText(item.getDeal());

        // The deal label shows only for a non-null, non-empty deal. An empty deal hides it as
        // GONE, so it takes no space.
        holder.deals.setVisibility(item.getDeal() != null && item.getDeal().length() > 0 ? View.VISIBLE : View.GONE);
        // The control is restored from the item on every bind, so quantity, loading and disabled
        // state survive recycling as long as the item fields stay current.
        holder.addToCartButton.setQuantity(item.getQtyInCart());
        holder.addToCartButton.setLoading(item.isLoading());
        holder.addToCartButton.disableAllButton(item.isAllDisabled());
        // max_quantity is a numeric string. With 5 in the cart and a max of "5", the plus button
        // starts in the max-reached state.
        boolean isMaxReached = item.getQtyInCart() >= Integer.parseInt(item.getMax_quantity());

        holder.addToCartButton.setIsMaxReached(isMaxReached);

        // Plus tap. For example, quantity 2 with a max of 5, tapped three times within 500 ms,
        // shows 3, 4 and 5 at once and sends a single report with 5.
        holder.addToCartButton.setOnAddListner(() -> {
            int newQuantity = item.getQtyInCart() + 1;
            // Above the max the quantity is left as it is, any pending report for the item is
            // dropped and the current quantity is reported at once.
            if (newQuantity > Integer.parseInt(item.getMax_quantity())) {
                handler.removeCallbacksAndMessages(item);
                Toast.makeText(context, "Max Reached", Toast.LENGTH_SHORT).show();
                holder.addToCartButton.setIsMaxReached(true);
                onRealChange(item, holder.getAdapterPosition(), holder);
            } else {
                item.setQtyInCart(newQuantity);
                holder.addToCartButton.setQuantity(newQuantity);
                handler.removeCallbacksAndMessages(item);
                // The position is read when the report runs, not when the tap happens, so a row
                // that moved meanwhile reports its new position. getAdapterPosition gives
                // NO_POSITION (-1) if the row has left the adapter.
                runnable = () -> onRealChange(item, holder.getAdapterPosition(), holder);
                // The item itself is the token, so removeCallbacksAndMessages(item) cancels only
                // this product's pending report.
                handler.postAtTime(runnable, item, SystemClock.uptimeMillis() + 500);
            }
        });


        // First add: no debounce. The quantity rises by one and the item is marked loading and
        // fully disabled before the listener is called, so a rebind shows the same locked state.
        holder.addToCartButton.setOnAddToCart(() -> {
            int newQuantity = item.getQtyInCart() + 1;
            item.setAllDisabled(true);
            item.setLoading(true);
            item.setQtyInCart(newQuantity);
            holder.addToCartButton.setQuantity(newQuantity);
            holder.addToCartButton.setLoading(true);
            holder.addToCartButton.disableAllButton(true);
            quantityListiner.addToCart(holder.getAdapterPosition(), item);
        });


        holder.addToCartButton.setOnSubtractListner(() -> {
            int newQuantity = item.getQtyInCart() - 1;
            // A minus tap from 1 to 0 is debounced like any other decrease.
            if (newQuantity >= 0) {
                item.setQtyInCart(newQuantity);
                holder.addToCartButton.setQuantity(newQuantity);
                handler.removeCallbacksAndMessages(item);
                runnable = () -> onRealChange(item, holder.getAdapterPosition(), holder);
                handler.postAtTime(runnable, item, SystemClock.uptimeMillis() + 500);
            } else {
                // Reached only when the quantity was already 0 or below. It is clamped to 0 and
                // reported at once, replacing any pending report.
                handler.removeCallbacksAndMessages(item);
                item.setQtyInCart(0);
                onRealChange(item, holder.getAdapterPosition(), holder);
            }

        });

        holder.productName.setText(item.name);
        //for unit and price

        holder.productUnit.setText(item.getUnit());
        // Prices are prefixed with the stored cashSymbol, or "?" when none is saved. For example,
        // symbol "$" and price "40" give "$40".
        holder.priceCrossed.setText(sharedpreferences.getString("cashSymbol", "?") + item.getPriceCrossed());
        holder.price.setText(sharedpreferences.getString("cashSymbol", "?") + item.getPrice());
        holder.offerPercentage.setText(item.getOfferPercentage() != null ? item.getOfferPercentage() : "");
        holder.offerPercentage.setVisibility(item.getOfferPercentage() != null && !item.getOfferPercentage().isEmpty() ? View.VISIBLE:View.GONE);
        // The struck-through price hides only when its text equals the selling price text, so "40"
        // and "40.00" both stay shown.
        holder.priceCrossed.setVisibility(item.getPriceCrossed().equals(item.getPrice()) ? View.GONE:View.VISIBLE);


        //Using Image Animator
        Drawable drawable = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ?
                context.getDrawable(R.drawable.anim_image_placeholder) :
                context.getResources().getDrawable(R.drawable.anim_image_placeholder);

        AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
        animationDrawable.start();
        //Using Glide library to load images

        Glide.with(context)
                .load(item.getImageUrl())
                .apply(new RequestOptions()
                        .centerCrop()
                        .dontAnimate()
                        .dontTransform()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                )
                .thumbnail(1f)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide handle the failure in its usual way.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        try {
                            ViewCompat.setTransitionName(holder.productImage, item.name);
                        } catch (Exception ignored) {

                        }
                        // Returning false lets Glide still put the image in the view. The product
                        // name set above becomes the image's transition name for shared-element
                        // transitions.
                        return false;
                    }

                })
                .into(holder.productImage);

        //On item click notify the listener
        holder.itemView.setOnClickListener(v -> {
            try {
                // The listener gets the current position, the item and the image view whose
                // transition name is set once its image loads.
                clickListener.productItemClick(holder.getAdapterPosition(),
                        item,
                        holder.productImage);
            } catch (Exception e) {
            }
        });


        // A per-store maximum from MasterActivity.maxCount, keyed by the trimmed product store id,
        // replaces max_quantity after this bind's max check. It therefore takes effect on later
        // taps and on the next bind.
        if (MasterActivity.maxCount != null && MasterActivity.maxCount.containsKey(item.getProductStoreId().trim())) {
            item.setMax_quantity(MasterActivity.maxCount.get(item.getProductStoreId().trim()));
        }


    }

    /**
     * Common end of every quantity report: it puts the control into loading state and passes the
     * position and item to quantityChange.
     */
    private void onRealChange(ProductViewObject item, int adapterPosition, StoreHomeViewHolder holder) {
        holder.addToCartButton.setLoading(true);
        quantityListiner.quantityChange(adapterPosition, item);
    }

    @NonNull
    @Override
    public ProductViewAdapter.StoreHomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        String PREFS_NAME = "storeHomePref";
        // Preferences are fetched again for each new holder from the same named file.
        sharedpreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_list, parent, false);
        return new ProductViewAdapter.StoreHomeViewHolder(view);
    }

    public class StoreHomeViewHolder extends RecyclerView.ViewHolder {

        ImageView productImage;
        TextView productName;
        TextView productUnit;
        TextView priceCrossed;
        TextView price;
        AddToCart addToCartButton;
        TextView offerPercentage;

        TextView deals;

        public StoreHomeViewHolder(View itemView) {
            super(itemView);


            addToCartButton = itemView.findViewById(R.id.btnAddToCart);
            offerPercentage = itemView.findViewById(R.id.tvOfferPercentage);
            productName = itemView.findViewById(R.id.tvProductNameNew);
            productUnit = itemView.findViewById(R.id.tvProductUnit);
            deals = itemView.findViewById(R.id.tvDeals);
            priceCrossed = itemView.findViewById(R.id.tvMyCartPriceCrossed);
            // Strike-through is set once per holder, so recycled rows keep it.
            priceCrossed.setPaintFlags(priceCrossed.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            price = itemView.findViewById(R.id.tvPrice);
            productImage = itemView.findViewById(R.id.ivproductImage);
        }
    }

    private void showErrorMessage() {
        Toast toast = Toast.makeText(context, "Store doesn't deliver to your location", Toast.LENGTH_SHORT);
        toast.show();
    }

    private void showMaxReachedSnackBar() {
        // The context must be an Activity for this cast. The snackbar attaches to the activity's
        // content view.
        Snackbar mSnackbar = Snackbar.make(((Activity) context).findViewById(android.R.id.content), "You have reached maximum quantity per order for this product", Snackbar.LENGTH_SHORT);

        View mView = mSnackbar.getView();
        mView.setBackgroundColor(ContextCompat.getColor(context, R.color.red));
        mSnackbar.show();
    }

}
