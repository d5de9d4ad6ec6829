/*
 * Lists each ThannksObject as one RecyclerView row showing its store name and its time slot.
 */
package com.fenvirel.customer.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirel.customer.R;
import com.fenvirel.customer.model.ThannksObject;
import com.fenvirel.customer.util.CustomTextViewForTimeSlotInTimeDatePage;

import java.util.List;

public class ThanksAdapter extends RecyclerView.Adapter<ThanksAdapter.StoreHomeViewHolder> {
    private List<ThannksObject> itemList;
    private Context context;

    public ThanksAdapter(Context context, List<ThannksObject> itemList){
        this.itemList = itemList;
        this.context = context;
    }
    private int itemSize;

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(ThanksAdapter.StoreHomeViewHolder holder, int position) {
        ThannksObject item = itemList.get(position);
        holder.storeName.setText(item.getStoreName());
        holder.slot.setText(item.getSlot());
    }
    @Override
    public ThanksAdapter.StoreHomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Rows are inflated with the parent for layout parameters but not attached, because
        // RecyclerView adds them itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thanks, parent, false);
        return new ThanksAdapter.StoreHomeViewHolder(view);
    }



    public class StoreHomeViewHolder extends RecyclerView.ViewHolder {
        TextView storeName;
        CustomTextViewForTimeSlotInTimeDatePage slot;
        public StoreHomeViewHolder(View itemView) {
            super(itemView);
            storeName = itemView.findViewById(R.id.tvreturnDetailsStoreName);
            // The cast needs tvTime in item_thanks to be a
            // CustomTextViewForTimeSlotInTimeDatePage, else building the holder throws
            // ClassCastException.
            slot = (CustomTextViewForTimeSlotInTimeDatePage) itemView.findViewById(R.id.tvTime);

        }
    }
}
