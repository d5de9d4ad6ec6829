/*
 * Fills a horizontal strip with menu images sized so all items fit across the screen width, and
 * routes a tap on each image by the item's sort order. Order 1 opens ProductListActivity with
 * status "deals", 2 with "offer_list", and 3 with "previously_ordered" when
 * ConstantAndFunctions.checkToFile(MasterActivity.savePath, 1) is true. If that check is false,
 * order 3 shows a "Login First" toast and opens LoginOTP with status "navigationDrawer", and any
 * other order ignores the tap.
 */
package com.fenvirel.customer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.fenvirel.customer.LoginOTP;
import com.fenvirel.customer.MasterActivity;
import com.fenvirel.customer.ProductListActivity;
import com.fenvirel.customer.R;
import com.fenvirel.customer.model.StoreHomeMenuObject;
import com.fenvirel.customer.util.ConstantAndFunctions;

import java.util.List;

public class StoreHomeMenuAdapter extends RecyclerView.Adapter<StoreHomeMenuAdapter.StoreHomeViewHolder> {
    private List<StoreHomeMenuObject> itemList;
    private Context context;

    public StoreHomeMenuAdapter(Context context, List<StoreHomeMenuObject> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull StoreHomeViewHolder holder, @SuppressLint("RecyclerView") int position) {

        Typeface tfa = Typeface.createFromAsset(context.getAssets(), "celias.otf");
        StoreHomeMenuObject menuItem = itemList.get(position);
        // Each image is fitted inside the view and then given corners of radius 16 px.
        RequestOptions requestOptions = new RequestOptions().transforms(new FitCenter(), new RoundedCorners(16));
        Glide.with(context)
                .load(menuItem.getImageUrl())
                .apply(requestOptions)
                .into(holder.bannerImage);
        // The listener is replaced on every bind and captures this bind's menuItem, so a recycled
        // holder routes by the item it currently shows.
        holder.bannerImage.setOnClickListener(v -> {
            Intent intent = null;
            if (menuItem.getSortOrder() == 1) {
                // CLEAR_TOP removes activities above an existing ProductListActivity in the task;
                // all three ProductListActivity targets use the same two flags.
                intent = new Intent(context, ProductListActivity.class);
                String deals = "deals";
                intent.putExtra("status", deals);//Putting Extra
                //Flag
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else if (menuItem.getSortOrder() == 2) {
                intent = new Intent(context, ProductListActivity.class);
                String offerList = "offer_list";
                intent.putExtra("status", offerList);//Putting Extra
                //Flag
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else if (menuItem.getSortOrder() == 3) {
                if (!ConstantAndFunctions.checkToFile(MasterActivity.savePath, 1)) {
                    Toast.makeText(context, "Login First", Toast.LENGTH_SHORT).show();
                    intent = new Intent(context, LoginOTP.class);
                    intent.putExtra("status", "navigationDrawer");
                } else {
                    intent = new Intent(context, ProductListActivity.class);
                    String previouslyOrdered = "previously_ordered";
                    intent.putExtra("status", previouslyOrdered);//Putting Extra
                    //Flag
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            } else {
                // Other sort orders return here, so a null intent never reaches startActivity.
                return;
            }

            context.startActivity(intent);

        });
    }

    @NonNull
    @Override
    public StoreHomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("storeHomePref", Context.MODE_PRIVATE);
        // Every view type inflates the same item layout.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_home_menu_items, parent, false);
        return new StoreHomeViewHolder(layoutView);
    }

    public class StoreHomeViewHolder extends RecyclerView.ViewHolder {
        ImageView bannerImage;

        public StoreHomeViewHolder(View view) {
            super(view);
            bannerImage = view.findViewById(R.id.ivBannerImage);
            // Width per item is (screen width in px - count * 16) / count because each item also
            // takes 8 px margins on both sides; 1080 px and 3 items give (1080 - 48) / 3 = 344,
            // plus 16 of margin is 360, and 3 × 360 = 1080. The width is fixed when the holder is
            // created, so it uses the item count at that moment.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((context.getResources().getDisplayMetrics().widthPixels - (getItemCount() * 16)) / (getItemCount()), ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 8, 8, 8);
            view.setLayoutParams(params);
        }
    }
}
