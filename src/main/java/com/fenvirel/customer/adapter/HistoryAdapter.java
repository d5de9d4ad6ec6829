/*
 * Lists past search terms and runs one again when it is tapped. Each row shows a HistoryItems
 * name. A tap opens ProductListActivity with that name as the keyword and status "search", then
 * closes the search screen.
 */
package com.fenvirel.customer.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirel.customer.ProductListActivity;
import com.fenvirel.customer.R;
import com.fenvirel.customer.SearchProducts;
import com.fenvirel.customer.model.HistoryItems;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.StoreHomeViewHolder> {

    private List<HistoryItems> itemList;
    private Context context;
    private int itemSize;


    /**
     * context must be a SearchProducts activity, because the row click starts the next screen
     * through it and then casts it to SearchProducts to finish it; any other context would throw
     * ClassCastException.
     */
    public HistoryAdapter(Context context, List<HistoryItems> list) {
        this.itemList = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(final StoreHomeViewHolder holder, final int position) {
        holder.history.setText(itemList.get(position).getName());
    }

    @Override
    public StoreHomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history, parent, false);
        return new StoreHomeViewHolder(view);
    }

    public class StoreHomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView history;

        public StoreHomeViewHolder(View view) {
            super(view);
            history = view.findViewById(R.id.tvAutoSuggstion);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The next screen receives two extras: searchKeyWord, which holds the tapped term, and
            // status, which is always "search" from this adapter.
            Intent intent = new Intent(view.getContext(), ProductListActivity.class);
            intent.putExtra("searchKeyWord", itemList.get(getAdapterPosition()).getName());
            intent.putExtra("status", "search");
            // The new screen is started before finish() is called, so it opens over the search
            // screen, and Back from it does not return there.
            context.startActivity(intent);

            ((SearchProducts) context).finish();
        }
    }

}
