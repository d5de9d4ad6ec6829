/*
 * Lists search suggestions by name. A tap does three things in order: it saves the suggestion's
 * getOnlyName text to the local search-history table on an IO thread, opens ProductDetailsActivity
 * for its product store id, and finishes the hosting activity. The context must be a
 * SearchProducts instance, because the click handler casts it in order to finish it.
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

import com.fenvirel.customer.ProductDetailsActivity;
import com.fenvirel.customer.R;
import com.fenvirel.customer.SearchProducts;
import com.fenvirel.customer.data.AppDatabase;
import com.fenvirel.customer.data.DatabaseClient;
import com.fenvirel.customer.model.AutoSuggestionObject;
import com.fenvirel.customer.model.db.ProductHistoryObject;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class AutoSuggestionAdapter extends RecyclerView.Adapter<AutoSuggestionAdapter.StoreHomeViewHolder> {
    private final List<AutoSuggestionObject> itemList;
    private final Context context;

    public AutoSuggestionAdapter(Context context, List<AutoSuggestionObject> itemList) {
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
        // The row shows getName(), while the history entry stores getOnlyName().
        holder.name.setText(itemList.get(i).getName());
    }

    @Override
    public StoreHomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.item_auto_suggestion, parent, false);

        return new StoreHomeViewHolder(itemView);
    }

    public class StoreHomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView name;


        public StoreHomeViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tvAutoSuggstion);
            // The holder acts as its own listener, so a tap anywhere on the row opens the product.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            String nameText = "";
            try {
                nameText = URLEncoder.encode(itemList.get(getAdapterPosition()).getName(), "utf-8");
            } catch (UnsupportedEncodingException e) {
            }

            // The history entry is built from the item at the holder's current adapter position.
            ProductHistoryObject productHistoryObject = new ProductHistoryObject();
            productHistoryObject.setHistoryText(itemList.get(getAdapterPosition()).getOnlyName());
            AppDatabase db = DatabaseClient.getInstance(context).getAppDatabase();
            CompositeDisposable compositeDisposable = new CompositeDisposable();
            // The insert runs on Schedulers.io() and is not awaited, so navigation goes on at
            // once. Both handlers are empty, so a failed insert is ignored and the product still
            // opens.
            compositeDisposable.add(Completable.fromAction(() -> db.productSearchHistoryDao().insertHistoryItems(productHistoryObject)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        // insert to local db complete
                    }, throwable -> {
                    }));
            // The extras carry the product store id, a fixed placeholder image URL and the
            // suggestion's full name as the heading.
            Intent intent = new Intent(view.getContext(), ProductDetailsActivity.class);
            intent.putExtra("store_product_id", itemList.get(getAdapterPosition()).getProductStoreId());
            intent.putExtra("imageUrl", "http://www.rssins.com/wp-content/themes/micron/images/placeholders/placeholder_small_dark.jpg");
            intent.putExtra("heading", itemList.get(getAdapterPosition()).getName());
            // The cast throws ClassCastException if this adapter is hosted anywhere other than
            // SearchProducts. Finishing it means back from the details screen skips the search
            // screen.
            context.startActivity(intent);
            ((SearchProducts) context).finish();

        }
    }
}
