/*
 * Lists one row per store in an order summary, showing the store name, the product count followed
 * by " Items", and a delivery time. The time comes from getTime when the delivery mode contains
 * "express" and from getSlot otherwise.
 */
package com.fenvirel.customer.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirel.customer.R;
import com.fenvirel.customer.model.SummaryObject;
import com.fenvirel.customer.util.CustomTextViewForTimeSlotInTimeDatePage;

import java.util.List;

public class OrderSummaryAdapter extends RecyclerView.Adapter<OrderSummaryAdapter.StoreHomeViewHolder> {

    private List<SummaryObject> itemList;
    private Context context;
    private int itemSize;

    public OrderSummaryAdapter(Context context, List<SummaryObject> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(final StoreHomeViewHolder holder, int position) {

        SummaryObject summaryObject = itemList.get(position);

        holder.storeName.setText(summaryObject.getStoreName());
        // A total of 4 shows as "4 Items".
        holder.productCount.setText(summaryObject.getTotalProduct() + " Items");
        try {
            // The contains check is case-sensitive, so "express_delivery" matches but "Express"
            // does not. Any exception, such as a null mode, is swallowed, so the time view may
            // keep text from an earlier row bound to this holder.
            holder.timeSlot.setText(summaryObject.getDeliveryMode().contains("express") ? summaryObject.getTime():summaryObject.getSlot());
        }catch (Exception e){}

    }

    @Override
    public StoreHomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_summary, parent, false);
        return new StoreHomeViewHolder(itemView);
    }


    public class StoreHomeViewHolder extends RecyclerView.ViewHolder {

        public TextView storeName, productCount;
        /**
         * A project TextView subclass, bound from tvDate.
         */
        public CustomTextViewForTimeSlotInTimeDatePage timeSlot;

        public StoreHomeViewHolder(View view) {
            super(view);

            storeName = view.findViewById(R.id.tvStoreName);
            timeSlot = view.findViewById(R.id.tvDate);
            productCount = view.findViewById(R.id.tvItems);
        }
    }
}
