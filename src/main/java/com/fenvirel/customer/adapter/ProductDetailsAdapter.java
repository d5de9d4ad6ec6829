/*
 * Shows a product's detail sections as rows, each with a plain-text heading and a description
 * parsed from HTML markup. The list passed to the constructor is read directly for the item count
 * and for binding.
 */
package com.fenvirel.customer.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirel.customer.R;
import com.fenvirel.customer.model.ProductDetailsObject;

import java.util.List;

public class ProductDetailsAdapter extends RecyclerView.Adapter<ProductDetailsAdapter.StoreHomeViewHolder> {

    private List<ProductDetailsObject> itemList;
    private Context context;
    private int itemSize;

    public ProductDetailsAdapter(Context context, List<ProductDetailsObject> itemList) {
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


        // The heading is set as plain text with no markup parsing.
        holder.heading.setText(itemList.get(position).getHeading());

        // Below API 24 (N) the one-argument fromHtml is used. From N on, FROM_HTML_MODE_COMPACT
        // separates block elements with single line breaks. Either way, markup such as
        // "<b>Fresh</b>" renders as styled text, not as literal tags.
        holder.description.setText(Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? Html.fromHtml(itemList.get(position).getDescription()) : Html.fromHtml(itemList.get(position).getDescription(), Html.FROM_HTML_MODE_COMPACT));




    }

    @Override
    public StoreHomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_product_details, parent, false);
        return new StoreHomeViewHolder(itemView);
    }


    public class StoreHomeViewHolder extends RecyclerView.ViewHolder {

        public TextView heading;
        public TextView description;

        public StoreHomeViewHolder(View view) {
            super(view);

            heading = view.findViewById(R.id.tvProductDetailsHeading);
            description = view.findViewById(R.id.tvProductDetailsDescription);
        }
    }
}
