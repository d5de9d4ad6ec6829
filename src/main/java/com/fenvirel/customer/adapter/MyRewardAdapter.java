/*
 * Shows reward history in the same item_my_cash_history rows used for cash history, using each
 * reward's description, date added and plain points. The transaction id line is always blanked and
 * hidden, and the points are coloured by sign. As in the cash adapter, the decimal view's
 * visibility comes from MasterActivity.showDecimal when each holder is made.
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
import com.fenvirel.customer.model.remote.RewardResponse;

import java.util.List;

public class MyRewardAdapter extends RecyclerView.Adapter<MyRewardAdapter.StoreHomeViewHolder> {


    private List<RewardResponse.Reward> itemList;
    private int itemSize;
    private Context context;

    public MyRewardAdapter(Context context, List<RewardResponse.Reward> itemList) {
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
        holder.heading.setText(itemList.get(i).getDescription());
        // Cleared on every bind so a reused holder never keeps old text, which means the length
        // check that follows always yields GONE.
        holder.transactionId.setText("");
        holder.transactionId.setVisibility(holder.transactionId.getText().length() > 0 ? View.VISIBLE : View.GONE);
        holder.date.setText(itemList.get(i).getDateAdded());
        holder.amount.setText(itemList.get(i).getPlainPoints());

        // Example: "-40" is coloured red and "40" green, and a null points value would throw here.
        if (itemList.get(i).getPlainPoints().contains("-")) {
            holder.amount.setTextColor(context.getResources().getColor(R.color.red));

        } else {
            holder.amount.setTextColor(context.getResources().getColor(R.color.green));

        }


    }

    @Override
    public StoreHomeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Because the cash history layout is reused, the holder looks up the same view ids as
        // MyCashAdapter.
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
            // This adapter never sets the decimal text, only this visibility, which is chosen once
            // per holder.
            amountDecimal.setVisibility(MasterActivity.showDecimal ? View.VISIBLE : View.INVISIBLE);

        }

    }


}
