/*
 * Shows the name of each HistoryItems entry as one row of a RecyclerView, using the item_time_slot
 * layout.
 */
package com.fenvirel.customer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirel.customer.R;
import com.fenvirel.customer.model.HistoryItems;
import com.fenvirel.customer.util.customTextViewDateFormat;

import java.util.List;

public class TimeSlotAdapter extends RecyclerView.Adapter<TimeSlotAdapter.StoreHomeViewHolder> {
    private List<HistoryItems> itemList;
    private Context context;

    public TimeSlotAdapter(Context context, List<HistoryItems> itemList){
        this.itemList = itemList;
        this.context = context;
    }
    private int itemSize;

    @Override
    public int getItemCount() {
        // The list is read on each call, so the row count follows later changes to itemList once
        // RecyclerView is notified of them.
        return itemList.size();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(StoreHomeViewHolder holder, final @SuppressLint("RecyclerView") int position) {
        HistoryItems item = itemList.get(position);
        // Only the name is shown; position just selects the item, and no click handling is set
        // here.
        holder.availableDate.setText(item.getName());

    }
    @Override
    public StoreHomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_slot, parent, false);
        return new TimeSlotAdapter.StoreHomeViewHolder(view);
    }



    public class StoreHomeViewHolder extends RecyclerView.ViewHolder {
        public customTextViewDateFormat availableDate;
        public StoreHomeViewHolder(View itemView) {
            super(itemView);
            // The cast needs tvDate in item_time_slot to be a customTextViewDateFormat, else
            // building the holder throws ClassCastException.
            availableDate = (customTextViewDateFormat) itemView.findViewById(R.id.tvDate);

        }
    }
}
