/*
 * Binds order summaries into item_my_orders rows and draws a four-step progress tracker from each
 * order's delivery status. The status string is parsed to an int and turned into a label by
 * ConstantAndFunctions.orderStatus. The switch then maps Placed, Packed, On the way and Delivered
 * to a growing number of checked radio buttons, green connector views and active labels.
 * Cancelled, Failed UI, Returned and Refunded instead hide the tracker, show an error message and
 * strike through the schedule text. The View details button reports the row's order id to the
 * OrderCommunication listener.
 */
package com.fenvirel.customer.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirel.customer.Interface.OrderCommunication;
import com.fenvirel.customer.R;
import com.fenvirel.customer.model.MyOrderObject;
import com.fenvirel.customer.util.ConstantAndFunctions;

import java.util.List;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.StoreHomeViewHolder> {


    /**
     * Held by reference. Counting, binding and the details click all index into it, so it must be
     * non-null and match what the view was last notified of.
     */
    private List<MyOrderObject> itemList;
    private Context context;

    private final OrderCommunication mListner;

    public MyOrderAdapter(Context context, List<MyOrderObject> itemList, OrderCommunication mListner) {
        this.itemList = itemList;
        this.context = context;
        this.mListner = mListner;

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(final StoreHomeViewHolder holder, final int i) {

        // Fixed prefixes are added here, and string concatenation shows a null value from a getter
        // as the text "null".
        holder.placedDate.setText("Placed on " + itemList.get(i).getPlacedDate());
        holder.deliveryMode.setText(itemList.get(i).getDeliverymode());
        holder.storeName.setText(itemList.get(i).getStoreName());
        // The inner amount view gets the subtotal and the outer one gets the total.
        holder.totalAmountInside.setText(itemList.get(i).getSubTotal());
        holder.totalAmountOutside.setText(itemList.get(i).getTotalAmount());
        holder.orderId.setText("Order ID - " + itemList.get(i).getOrderId());
        holder.totalItems.setText(itemList.get(i).getTotalItems());

        // The switch needs a non-null string, and this default is what reaches it whenever the try
        // block fails.
        String orderStatus = "Placed";
        // Delivery charges are set before the status is parsed. An exception from either one
        // leaves orderStatus as "Placed", and an exception from the charges step also skips the parse.
        try {
            // Only the exact string "0" becomes FREE; "0.00" or " 0" are shown as they are. A null
            // value throws into the catch below before the status is read.
            holder.deliveryCharges.setText(itemList.get(i).getDeliveryCharges().equals("0") ? "FREE"
                    : itemList.get(i).getDeliveryCharges());
            // Example: a status of "2" is parsed to 2 and handed to orderStatus. A non-numeric
            // value such as "" throws NumberFormatException, so the row falls back to the Placed
            // tracker.
            orderStatus = ConstantAndFunctions.orderStatus(Integer.parseInt(itemList.get(i).getDeliveryStatus()));
        } catch (Exception e) {

        }
        // There is no default branch, so a label that matches no case leaves every tracker view as
        // the previous binding of this reused holder left it.
        switch (orderStatus) {

            // Placed resets the whole tracker: only the first radio is checked, the three labels
            // are inactive and the three connectors are grey. This undoes any later state that a
            // recycled holder still shows.
            case "Placed":

                holder.awaitingRadio.setChecked(true);
                holder.packedRadio.setChecked(false);
                holder.pendingRadio.setChecked(false);
                holder.completedRadio.setChecked(false);
                holder.errorText.setVisibility(View.GONE);
                holder.orderStatusLayout.setVisibility(View.VISIBLE);
                holder.scheduledDelivery.setText("Scheduled for " + itemList.get(i).getDeliveryDate());
                // ANDing with the inverted flag clears only strike-through and keeps the other
                // paint flags. This is needed because the failure branches below set that flag on
                // holders that may later be reused for active orders.
                holder.scheduledDelivery.setPaintFlags(holder.scheduledDelivery.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                holder.packedLabel.setTextColor(context.getResources().getColor(R.color.navigation_drawer_text_in_active));
                holder.onTheWayLabel.setTextColor(context.getResources().getColor(R.color.navigation_drawer_text_in_active));
                holder.deliveredLabel.setTextColor(context.getResources().getColor(R.color.navigation_drawer_text_in_active));
                holder.packedView.setBackgroundColor(context.getResources().getColor(R.color.grey));
                holder.onTheWayView.setBackgroundColor(context.getResources().getColor(R.color.grey));
                holder.deliveredView.setBackgroundColor(context.getResources().getColor(R.color.grey));
                break;


            // Packed checks the first two radios, colours only the first connector green and makes
            // only the packed label active. Every tracker view is still set, so nothing carries
            // over from a reused holder.
            case "Packed":
                holder.awaitingRadio.setChecked(true);
                holder.packedLabel.setTextColor(context.getResources().getColor(R.color.navigation_drawer_text_active));
                holder.scheduledDelivery.setText("Scheduled for " + itemList.get(i).getDeliveryDate());
                holder.scheduledDelivery.setPaintFlags(holder.scheduledDelivery.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                holder.onTheWayLabel.setTextColor(context.getResources().getColor(R.color.navigation_drawer_text_in_active));
                holder.deliveredLabel.setTextColor(context.getResources().getColor(R.color.navigation_drawer_text_in_active));
                holder.errorText.setVisibility(View.GONE);
                holder.orderStatusLayout.setVisibility(View.VISIBLE);
                holder.packedRadio.setChecked(true);
                holder.pendingRadio.setChecked(false);
                holder.completedRadio.setChecked(false);
                holder.packedView.setBackgroundColor(context.getResources().getColor(R.color.green));
                holder.onTheWayView.setBackgroundColor(context.getResources().getColor(R.color.grey));
                holder.deliveredView.setBackgroundColor(context.getResources().getColor(R.color.grey));
                break;

            // On the way checks three radios and colours the first two connectors green, while the
            // delivered step stays grey and inactive.
            case "On the way":
                holder.awaitingRadio.setChecked(true);
                holder.packedRadio.setChecked(true);
                holder.pendingRadio.setChecked(true);
                holder.completedRadio.setChecked(false);
                holder.scheduledDelivery.setText("Scheduled for " + itemList.get(i).getDeliveryDate());
                holder.scheduledDelivery.setPaintFlags(holder.scheduledDelivery.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                holder.errorText.setVisibility(View.GONE);
                holder.orderStatusLayout.setVisibility(View.VISIBLE);
                holder.packedLabel.setTextColor(context.getResources().getColor(R.color.navigation_drawer_text_active));
                holder.onTheWayLabel.setTextColor(context.getResources().getColor(R.color.navigation_drawer_text_active));
                holder.deliveredLabel.setTextColor(context.getResources().getColor(R.color.navigation_drawer_text_in_active));
                holder.packedView.setBackgroundColor(context.getResources().getColor(R.color.green));
                holder.onTheWayView.setBackgroundColor(context.getResources().getColor(R.color.green));
                holder.deliveredView.setBackgroundColor(context.getResources().getColor(R.color.grey));
                break;

            // Delivered checks and colours every step, and the schedule line shows the delivered
            // time instead of the delivery date.
            case "Delivered":
                holder.awaitingRadio.setChecked(true);
                holder.packedRadio.setChecked(true);
                holder.pendingRadio.setChecked(true);
                holder.completedRadio.setChecked(true);

                holder.scheduledDelivery.setText("Delivered  " + itemList.get(i).getDeliveredTime());
                holder.scheduledDelivery.setPaintFlags(holder.scheduledDelivery.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                holder.errorText.setVisibility(View.GONE);
                holder.orderStatusLayout.setVisibility(View.VISIBLE);
                holder.packedLabel.setTextColor(context.getResources().getColor(R.color.navigation_drawer_text_active));
                holder.onTheWayLabel.setTextColor(context.getResources().getColor(R.color.navigation_drawer_text_active));
                holder.deliveredLabel.setTextColor(context.getResources().getColor(R.color.navigation_drawer_text_active));
                holder.packedView.setBackgroundColor(context.getResources().getColor(R.color.green));
                holder.onTheWayView.setBackgroundColor(context.getResources().getColor(R.color.green));
                holder.deliveredView.setBackgroundColor(context.getResources().getColor(R.color.green));
                break;

            // The terminal states only hide the tracker, so its radios and colours keep whatever a
            // previous binding set. Each active case sets them all again before the tracker is
            // shown.
            case "Cancelled":
                holder.scheduledDelivery.setText("Scheduled for " + itemList.get(i).getDeliveryDate());
                // ORing sets strike-through while keeping the other paint flags.
                holder.scheduledDelivery.setPaintFlags(holder.scheduledDelivery.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.orderStatusLayout.setVisibility(View.GONE);
                holder.errorText.setVisibility(View.VISIBLE);
                holder.errorText.setText("Order Cancelled");
                break;

            case "Failed UI":
                holder.scheduledDelivery.setText("Scheduled for " + itemList.get(i).getDeliveryDate());
                holder.scheduledDelivery.setPaintFlags(holder.scheduledDelivery.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.orderStatusLayout.setVisibility(View.GONE);
                holder.errorText.setVisibility(View.VISIBLE);
                holder.errorText.setText("ORDER FAILED");
                break;

            // Unlike Cancelled and Failed UI, the date is shown without the "Scheduled for"
            // prefix.
            case "Returned":
                // condition for returned orders
                holder.scheduledDelivery.setText(itemList.get(i).getDeliveryDate());
                holder.scheduledDelivery.setPaintFlags(holder.scheduledDelivery.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.orderStatusLayout.setVisibility(View.GONE);
                holder.errorText.setVisibility(View.VISIBLE);
                holder.errorText.setText("ORDER RETURNED");
                break;
            // Uses the same layout as Returned, with a different message.
            case "Refunded":
                //condition for refunded orders
                holder.scheduledDelivery.setText(itemList.get(i).getDeliveryDate());
                holder.scheduledDelivery.setPaintFlags(holder.scheduledDelivery.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.orderStatusLayout.setVisibility(View.GONE);
                holder.errorText.setVisibility(View.VISIBLE);
                holder.errorText.setText("ORDER REFUNDED");

                break;
        }

    }

    @Override
    public StoreHomeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        context.getSharedPreferences("storeHomePref", Context.MODE_PRIVATE);

        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_orders, viewGroup, false);


        return new StoreHomeViewHolder(view);
    }

    public class StoreHomeViewHolder extends RecyclerView.ViewHolder {

        public TextView placedDate, scheduledDelivery, deliveryMode, storeName, totalAmountInside,
                deliveryCharges, orderId, totalItems, totalAmountOutside;
        Button viewDetailsButton;
        ConstraintLayout orderStatusLayout;
        TextView errorText;
        RadioButton awaitingRadio, packedRadio, pendingRadio, completedRadio;
        View packedView, onTheWayView, deliveredView;
        TextView packedLabel, onTheWayLabel, deliveredLabel;

        /**
         * All view lookups happen once per holder, so binding only has to set values.
         */
        public StoreHomeViewHolder(View view) {
            super(view);
            placedDate = view.findViewById(R.id.tvPlacedTime);
            scheduledDelivery = view.findViewById(R.id.tvScheduldedDelivery);
            deliveryMode = view.findViewById(R.id.tvDeliveryMode);
            storeName = view.findViewById(R.id.tvreturnDetailsStoreName);
            totalAmountInside = view.findViewById(R.id.tvAmountInside);
            deliveryCharges = view.findViewById(R.id.tvDeliveryChargesValue);
            orderId = view.findViewById(R.id.tvOrderId);
            totalItems = view.findViewById(R.id.tvTotalItemCount);
            totalAmountOutside = view.findViewById(R.id.tvTotalAmountValueBottom);
            viewDetailsButton = view.findViewById(R.id.btnViewDetails);
            orderStatusLayout = view.findViewById(R.id.clOrderStaus);
            errorText = view.findViewById(R.id.tvError);

            // The switch checks these in the order awaiting, packed, pending, completed as the
            // order moves through Placed, Packed, On the way and Delivered.
            awaitingRadio = view.findViewById(R.id.cbAwaiting);
            packedRadio = view.findViewById(R.id.rbPacked);
            pendingRadio = view.findViewById(R.id.cbPending);
            completedRadio = view.findViewById(R.id.cbCompleted);
            packedView = view.findViewById(R.id.viewPacked);
            onTheWayView = view.findViewById(R.id.viewOnTheWay);
            deliveredView = view.findViewById(R.id.viewDelivered);
            packedLabel = view.findViewById(R.id.tvPlaced);
            packedLabel = view.findViewById(R.id.tvPacked);
            onTheWayLabel = view.findViewById(R.id.tvOntheWay);
            deliveredLabel = view.findViewById(R.id.tvDelivered);

            // getAdapterPosition is read at click time, so the id follows the row's current place
            // in the list rather than its position at bind time.
            viewDetailsButton.setOnClickListener(view1 -> {
                mListner.orderDetailsClick(itemList.get(getAdapterPosition()).getOrderId());

            });
        }
    }


}
