/*
 * Fills rows of the item_my_cash_history layout from a list of MyCashObject entries. Each row
 * shows the heading, transaction id, date, amount and decimal part, and the amount is coloured by
 * its sign. The list reference is kept as given, so later changes by the caller show up only after
 * a notify call. The decimal part's visibility is fixed for each holder when it is created, from
 * MasterActivity.showDecimal, and is not rechecked at bind time.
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

import com.fenvirel.customer.MasterActivity;
import com.fenvirel.customer.R;
import com.fenvirel.customer.model.MyCashObject;

import java.util.List;

public class MyCashAdapter extends RecyclerView.Adapter<MyCashAdapter.StoreHomeViewHolder> {


    /**
     * Held by reference and read on every count and bind, so it must not be null.
     */
    private List<MyCashObject> itemList;
    private int itemSize;
    private Context context;

    public MyCashAdapter(Context context, List<MyCashObject> itemList) {
        this.itemList = itemList;
        this.context = context;

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(final StoreHomeViewHolder holder, final int i) {
        holder.heading.setText(itemList.get(i).getHeading());
        holder.transactionId.setText(itemList.get(i).getTransactionId());
        // Visibility is reset on every bind because holders are reused: an empty id such as ""
        // gives GONE and any other text gives VISIBLE.
        holder.transactionId.setVisibility(holder.transactionId.getText().length() > 0 ? View.VISIBLE : View.GONE);
        holder.date.setText(itemList.get(i).getDate());
        holder.amount.setText(itemList.get(i).getAmount());
        holder.amountDecimal.setText(itemList.get(i).getDecimal());

        // The sign test works on the text: "-25" is red and "25" is green. A hyphen anywhere in
        // the string counts, and a null amount would throw here.
        if (itemList.get(i).getAmount().contains("-")) {
            holder.amount.setTextColor(context.getResources().getColor(R.color.red));

        } else {
            holder.amount.setTextColor(context.getResources().getColor(R.color.green));

        }


    }

    @Override
    public StoreHomeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_cash_history, viewGroup, false);
        return new StoreHomeViewHolder(view);
    }



    public class StoreHomeViewHolder extends RecyclerView.ViewHolder {
        public TextView heading, transactionId, date, amount, amountDecimal;

        public StoreHomeViewHolder(View view) {
            super(view);
            heading = view.findViewById(R.id.tvReadBelow);
            transactionId = view.findViewById(R.id.tvTransactionId);
            date = view.findViewById(R.id.tvDate);
            amount = view.findViewById(R.id.tvAmount);
            amountDecimal = view.findViewById(R.id.tvDecimals);
            // Read once when the holder is made, so changing the flag later does not affect
            // holders that already exist.
            amountDecimal.setVisibility(MasterActivity.showDecimal ? View.VISIBLE : View.INVISIBLE);

        }

    }


}
