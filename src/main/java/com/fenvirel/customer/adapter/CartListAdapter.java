/*
 * Shows the cart as store sections on a sectioned RecyclerView adapter, each a header row followed
 * by the store's product rows. Quantity taps change the cart item and its button at once, then a
 * Handler debounces them: each item's pending update is posted with the item as token, so the
 * CartEvent callback gets only the last quantity through onRealChange. Dropping to zero skips the
 * delay and removes the row, and going past the maximum sends the current quantity at once.
 * Headers show the store name, order note and a minimum-order or free-delivery banner, and pass
 * note edits to the same callback.
 */
package com.fenvirel.customer.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.fenvirel.customer.Interface.CartEvent;
import com.fenvirel.customer.MasterActivity;
import com.fenvirel.customer.R;
import com.fenvirel.customer.model.other.MyCartItemHeaderObject;
import com.fenvirel.customer.model.remote.CartListResponse;
import com.fenvirel.customer.view.AddToCart;
import com.intrusoft.sectionedrecyclerview.Section;
import com.intrusoft.sectionedrecyclerview.SectionRecyclerViewAdapter;

import java.util.List;

//child item list :item_mycart
//top header list :header_test
public class CartListAdapter extends SectionRecyclerViewAdapter<CartListAdapter.SectionHeader, CartListResponse.Cart, CartListAdapter.SectionViewHolder, CartListAdapter.ChildViewHolder> {

    private SharedPreferences sharedPreferences;
    /**
     * The latest delayed quantity update. Each is posted with its item as token, so a tap cancels
     * only that item's pending update: taps on one item within 500 ms send only its last quantity.
     */
    private Runnable runnable;
    /**
     * Bound to the Looper of the thread that builds the adapter, so delayed quantity updates run
     * on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Gets every quantity change, first add, product detail open and note edit; the adapter makes
     * no network calls of its own.
     */
    private CartEvent action;
    Context context;

    /**
     * The section list goes to the library base class, which holds the sections and the child
     * lists that removeChild edits.
     */
    public CartListAdapter(Context mContext, List<SectionHeader> sectionItemList, CartEvent action) {
        super(mContext, sectionItemList);
        this.context = mContext;
        this.action = action;
        sharedPreferences = context.getSharedPreferences("storeHomePref", Context.MODE_PRIVATE);


    }


    /**
     * Marks the item as loading and redraws before notifying, so the button shows its loading
     * state while the change is sent. The flag removed is true only when the quantity has dropped to
     * zero and the row is being removed.
     */
    private void onRealChange(CartListResponse.Cart cart, int childPosition, int sectionPosition, boolean removed) {
        cart.setLoading(true);
        notifyDataSetChanged();
        action.quantityChange(childPosition, sectionPosition, cart, removed);

    }


    private void showMaxReachedSnackBar() {
        Snackbar snackbar = Snackbar.make(((Activity) context).findViewById(android.R.id.content), "You have reached maximum quantity per order for this product", Snackbar.LENGTH_SHORT);
        View snackBarview = snackbar.getView();
        snackBarview.setBackgroundColor(ContextCompat.getColor((Activity) context, R.color.red));
        snackbar.show();
    }


    @Override
    @SuppressLint("SetTextI18n")
    public void onBindChildViewHolder(ChildViewHolder holder, int sectionPosition, int childPosition, CartListResponse.Cart cart) {

        int x[] = {0};

        holder.addToCartButton.setQuantity(cart.getQtyInCart());
        // A cart id of "0" marks a free item: its quantity buttons are disabled, its price reads
        // FREE in red and a tap on the row does nothing.
        holder.addToCartButton.disableAllButton(cart.getCartId().equals("0"));

        holder.productName.setText(cart.getName());
        holder.productUnit.setText(cart.getUnit());
        holder.deals.setTypeface(MasterActivity.medium);
        holder.deals.setText(cart.getDealText());
        // The deal line is shown only for non-null, non-empty text, so recycled rows lose an
        // earlier item's deal.
        if (cart.getDealText() != null && cart.getDealText().length() > 0) {
            holder.deals.setVisibility(View.VISIBLE);
        } else {
            holder.deals.setVisibility(View.GONE);
        }

        boolean maxReached = false;
        // Example: quantity 5 with maximum 5 sets the max flag; quantity 4 clears it.
        if (cart.getQtyInCart() >= cart.getMaxQty()) {
            maxReached = true;
        }
        holder.addToCartButton.setIsMaxReached(maxReached);

        holder.addToCartButton.setLoading(cart.isLoading());

        // The quantity is read from the item at tap time, not from the bind, so repeated taps
        // build up: 2 becomes 3, then 4, each restarting the 500 ms wait.
        holder.addToCartButton.setOnAddListner(() -> {
            int newQuantity = cart.getQtyInCart();
            newQuantity++;
            // Example with maximum 5: quantity 4 becomes 5 and a new update is scheduled; quantity
            // 5 would give 6, so the else branch runs instead.
            if (newQuantity <= cart.getMaxQty()) {
                holder.addToCartButton.setQuantity(newQuantity);
                cart.setQtyInCart(newQuantity);
                holder.addToCartButton.setIsMaxReached(false);
                handler.removeCallbacksAndMessages(cart);
                runnable = () -> onRealChange(cart, childPosition, sectionPosition, false);
                // uptimeMillis is the clock postAtTime uses, so the update runs 500 ms after this
                // tap.
                handler.postAtTime(runnable, cart, SystemClock.uptimeMillis() + 500);
            } else {
                // The quantity was not changed, so any pending update is dropped and the current
                // quantity is sent at once without the loading flag that onRealChange sets.
                handler.removeCallbacksAndMessages(cart);
                holder.addToCartButton.setIsMaxReached(true);
                notifyDataSetChanged();
                action.quantityChange(childPosition, sectionPosition, cart, false);

                Toast.makeText(context, "Max. Quantity Reached ", Toast.LENGTH_SHORT).show();
            }

        });

        // Raises the quantity by one and reports it through addToCart at once, with no delay,
        // loading flag or maximum check.
        holder.addToCartButton.setOnAddToCart(() -> {
            int newQuantity = cart.getQtyInCart();
            newQuantity++;
            cart.setQtyInCart(newQuantity);
            holder.addToCartButton.setQuantity(newQuantity);
            action.addToCart(childPosition, cart, sectionPosition);
        });
        holder.addToCartButton.setOnSubtractListner(() -> {
            // Example: quantity 1 becomes 0 and takes the removal branch; quantity 3 becomes 2 and
            // is debounced.
            int qtyUpdated = cart.getQtyInCart();

            qtyUpdated--;
            cart.setQtyInCart(qtyUpdated);
            // At zero, the pending delay is dropped, the change is sent at once with removed set to
            // true, and the row is taken out of its section.
            if (qtyUpdated <= 0) {
                handler.removeCallbacksAndMessages(cart);

                onRealChange(cart, childPosition, sectionPosition, true);
                // The row is removed after the callback, so the callback still gets the positions
                // the row had.
                removeChild(sectionPosition, childPosition);

            } else {

                holder.addToCartButton.setQuantity(qtyUpdated);
                handler.removeCallbacksAndMessages(cart);
                runnable = () -> onRealChange(cart, childPosition, sectionPosition, false);
                handler.postAtTime(runnable, cart, SystemClock.uptimeMillis() + 500);

            }

        });


        // Reset to black first because a recycled row may still carry the red of a free item.
        holder.price.setTextColor(context.getResources().getColor(R.color.black));
        // A null saving shows empty text, and the line is hidden below unless the text is
        // non-empty.
        holder.offerPercentage.setText(cart.getSaveAmount() != null ? cart.getSaveAmount() : "");

        if (cart.getSaveAmount() != null && !cart.getSaveAmount().isEmpty()) {
            holder.offerPercentage.setVisibility(View.VISIBLE);
        } else {
            holder.offerPercentage.setVisibility(View.GONE);
        }
        if (cart.getCartId().equals("0")) {
            holder.crossedPrice.setVisibility(View.GONE);
            holder.price.setText("FREE");
            holder.price.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            // With a special price, the main price still shows getPriceText and the struck-through
            // line shows getSpecialPriceText.
            if (cart.getSpecialPrice() == null) {
                holder.crossedPrice.setVisibility(View.GONE);
                holder.price.setText(cart.getPriceText());
            } else {
                holder.crossedPrice.setVisibility(View.VISIBLE);
                holder.price.setText(cart.getPriceText());
                holder.crossedPrice.setText(cart.getSpecialPriceText());
            }
        }


        AnimationDrawable drawable;
        // API 21 and up use Context.getDrawable, older versions Resources.getDrawable; both load
        // the same placeholder animation, which is started below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = (AnimationDrawable) context.getDrawable(R.drawable.anim_image_placeholder);

        }
        else
        {
            drawable = (AnimationDrawable) context.getResources().getDrawable(R.drawable.anim_image_placeholder);

        }
        drawable.start();

        // Glide shows circle while loading, circle_white if loading fails, and crops the image to
        // fill the view.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.circle);
        requestOptions.centerCrop();
        requestOptions.error(R.drawable.circle_white);
        Glide.with(context).load(cart.getImage()).apply(requestOptions).into(holder.productImage);


        Typeface fontAr = Typeface.createFromAsset(context.getAssets(), "celias.otf");
        holder.itemView.setOnClickListener(view -> {
            // Only items of the store in MasterActivity.storeId open details, and free items never
            // do.
            if (MasterActivity.storeId.equals(cart.getStoreId())&&!cart.getCartId().equals("0")) {


                // x[0] is set to 0 at bind and not changed here, so the first argument is "0".
                action.productDetails(x[0] + "", cart);


            }

        });

    }


    @Override
    public void onBindSectionViewHolder(SectionViewHolder holder, int sectionPosition, SectionHeader section) {
        // Each section carries one store's header data, read again on every bind.
        MyCartItemHeaderObject header = section.getMyCartHeaderObject();


        holder.title.setText(header.getStoreName());
        holder.orderNote.setText(header.getOrderNote());
        // The hint shows only when the note text is empty; a null note also leaves the text empty.
        if (holder.orderNote.getText().toString().equals("")) {
            holder.orderNote.setHint("Order Note ....");
        }

        // With the store minimum met, the banner shows only if showBanner is set, coloured
        // my_cart_baner_2 with the free-delivery prompt until that amount is reached, then green
        // with the free_delivery text. Below the minimum it is red with the minimum text and
        // always shown, which also undoes a hidden state on a recycled row.
        if (header.isStoreMinReached()) {
            holder.minPurchaseText.setVisibility(header.isShowBanner() ? View.VISIBLE : View.GONE);
            if (!header.isFreeDeliveryAmountReached()) {

                holder.minPurchaseText.setBackgroundColor(context.getResources().getColor(R.color.my_cart_baner_2));
                holder.minPurchaseText.setText(header.getFreeDeliveryAmountReachedText());
            } else {
                holder.minPurchaseText.setBackgroundColor(context.getResources().getColor(R.color.green));
                holder.minPurchaseText.setText(context.getResources().getString(R.string.free_delivery));
            }


        } else {
            holder.minPurchaseText.setBackgroundColor(context.getResources().getColor(R.color.red));
            holder.minPurchaseText.setText(header.getStoreMinReachedText());
            holder.minPurchaseText.setVisibility(View.VISIBLE);

        }
        // Passes the store id, the current note and the section position so the caller can edit
        // the note and refresh that section.
        holder.editIcon.setOnClickListener(v -> action.addNotePopup(header.getStoreId(), header.getOrderNote(), sectionPosition));

    }


    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup viewGroup, int childPosition) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mycart, viewGroup, false);
        return new ChildViewHolder(view);
    }

    @Override
    public SectionViewHolder onCreateSectionViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.header_test, viewGroup, false);
        return new SectionViewHolder(view);

    }

    /**
     * Finds each child view once and sets its font, so binding only sets texts, visibility and
     * listeners.
     */
    class ChildViewHolder extends RecyclerView.ViewHolder {


        ImageView productImage;

        TextView productUnit, price, crossedPrice, productName;
        AddToCart addToCartButton;
        TextView offerPercentage, deals;


        ChildViewHolder(View itemView) {
            super(itemView);
            addToCartButton = itemView.findViewById(R.id.btnAddToCart);
            offerPercentage = itemView.findViewById(R.id.tvOfferPercentage);
            offerPercentage.setTypeface(MasterActivity.medium);
            productName = itemView.findViewById(R.id.tvProductNameNew);
            productName.setTypeface(MasterActivity.regular);
            deals = itemView.findViewById(R.id.tvDeals);
            deals.setTypeface(MasterActivity.medium);

            productUnit = itemView.findViewById(R.id.tvProductUnit);
            productUnit.setTypeface(MasterActivity.regular);

            crossedPrice = itemView.findViewById(R.id.tvMyCartPriceCrossed);
            // ORs the strike-through flag in so the view's other paint flags are kept.
            crossedPrice.setPaintFlags(crossedPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            crossedPrice.setTypeface(MasterActivity.regular);

            price = itemView.findViewById(R.id.tvPrice);
            price.setTypeface(MasterActivity.regular);

            productImage = itemView.findViewById(R.id.ivproductImage);


        }
    }

    /**
     * Finds the header views once and sets their fonts; orderNoteText only gets a font and is not
     * bound.
     */
    class SectionViewHolder extends RecyclerView.ViewHolder {
        TextView title, orderNote, orderNoteText, minPurchaseText;
        ImageView editIcon;

        public SectionViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvHeadind);
            title.setTypeface(MasterActivity.regular);
            orderNote = itemView.findViewById(R.id.tvOrderNote);
            orderNote.setTypeface(MasterActivity.medium);
            orderNoteText = itemView.findViewById(R.id.tvOrderNoteText);
            orderNoteText.setTypeface(MasterActivity.medium);
            editIcon = itemView.findViewById(R.id.ivEdit);

            minPurchaseText = itemView.findViewById(R.id.tvMinPurcheseAndDelivery);
            minPurchaseText.setTypeface(MasterActivity.regular);


        }
    }

    /**
     * Wraps one store's cart items with its header data; position is used only for ordering.
     */
    public static class SectionHeader implements Section<CartListResponse.Cart>, Comparable<SectionHeader> {

        List<CartListResponse.Cart> childItems;
        MyCartItemHeaderObject headerObject;


        public SectionHeader(List<CartListResponse.Cart> itemDetails, MyCartItemHeaderObject headerObject, int position) {
            this.childItems = itemDetails;
            this.headerObject = headerObject;
            this.position = position;
        }


        int position;

        @Override
        public List<CartListResponse.Cart> getChildItems() {
            return childItems;
        }

        public MyCartItemHeaderObject getMyCartHeaderObject() {
            return headerObject;
        }

        /**
         * Higher positions sort first: positions 3 and 1 order as 3, then 1. Equal positions also
         * return 1.
         */
        @Override
        public int compareTo(SectionHeader o) {
            if (position > o.position)
                return -1;
            else
                return 1;
        }
    }
}
