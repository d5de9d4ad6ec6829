/*
 * Shows the products of one wish list with their availability, a quantity stepper and a delete
 * control, and keeps the server's copy in step. onBindViewHolder fills each row from itemList and
 * attaches click listeners that change the row's count, which is held in a one-element array
 * captured by those listeners. A changed count is written to the MyCartObject and sent by
 * UpdateQuantity. Deleting a row, or stepping down from one, removes the row and sends
 * DeleteProducts. Both tasks run off the main thread and build the same form-encoded PUT with
 * bearer auth.
 */
package com.fenvirel.customer.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.fenvirel.customer.MasterActivity;
import com.fenvirel.customer.ProductDetailsActivity;
import com.fenvirel.customer.R;
import com.fenvirel.customer.model.MyCartObject;
import com.fenvirel.customer.util.ConstantAndFunctions;
import com.fenvirel.customer.util.DatabaseHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ListDetailsAdapter extends RecyclerView.Adapter<ListDetailsAdapter.StoreHomeViewHolder> {

    /**
     * Stored as passed, not copied, so removing rows here also shrinks the caller's list.
     */
    private List<MyCartObject> itemList;
    private Context context;


    /**
     * Set by every onCreateViewHolder call. The subtract listener uses it to drop the local cart
     * row, and it is always set by then, because a click needs a holder that has already been
     * created.
     */
    DatabaseHelper databaseHelper;
    /**
     * Replaced with a freshly built client on every UpdateQuantity or DeleteProducts run.
     */
    private OkHttpClient client;

    public ListDetailsAdapter(Context activity, List<MyCartObject> list) {
        this.itemList = list;
        this.context = activity;
    }


    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(final StoreHomeViewHolder holder, final int position) {
        // A one-element array lets the anonymous listeners below change the count, because they
        // may only capture effectively final locals. Each bind makes a new array, so the count
        // belongs to one binding, not to the holder.
        final int[] quantity = {0};
        String productName=itemList.get(position).getHeading();
        holder.productName.setText(productName);
        holder.productUnit.setText(itemList.get(position).getUnit());

        AnimationDrawable animationDrawable;
        // Context.getDrawable(int) exists from API 21; older releases go through
        // Resources.getDrawable instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animationDrawable = (AnimationDrawable) context.getDrawable(R.drawable.anim_image_placeholder);
        } else {
            animationDrawable = (AnimationDrawable) context.getResources().getDrawable(R.drawable.anim_image_placeholder);
        }
        animationDrawable.start();


        // Glide shows the circle drawable while loading and circle_white if the load fails, then
        // cross-fades to the image. centerCrop fills the view and trims whatever overflows.
        Glide.with(context)
                .load(itemList.get(position).getImageUrl())
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.circle)
                        .centerCrop()
                        .error(R.drawable.circle_white))
                .into(holder.productImage);

        // The font is read from the assets folder again on every bind.
        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "celias.otf");

        holder.productName.setTypeface(myTypeface);
        holder.productUnit.setTypeface(myTypeface);

        // Seeds the local count from the stored item; the check further down uses this value to
        // choose between the stepper and the Add button.
        quantity[0] =itemList.get(position).getQuantity();

        // There are three outcomes. If storeSelected is exactly "false", the name is struck
        // through, the label reads "Not Available" and the details icon turns grey. Otherwise
        // isAvailable() chooses between a green "Available" label with no strike and the same
        // struck, red "Not Available" state. A null storeSelected throws here.
        if( !itemList.get(position).getStoreSelected().equals("false")){
            // ANDing with the flag's complement clears only the strike and keeps the other paint
            // flags. The strike must be cleared on every bind, because the holder may still carry
            // one from an earlier row.
            holder.productName.setPaintFlags(holder.productName.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
            if(itemList.get(position).isAvailable()){
                holder.price.setText("Available");
                holder.price.setTextColor(context.getResources().getColor(R.color.green));
                holder.productName.setPaintFlags(holder.productName.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
            }
            else{
                holder.productName.setPaintFlags(holder.productName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.price.setText("Not Available");
                // SRC_ATOP tints the icon background grey only where it already has pixels, so its
                // shape is kept.
                holder.viewDetails.getBackground().setColorFilter(context.getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_ATOP);
                holder.price.setTextColor(context.getResources().getColor(R.color.red));
            }
        }
        else{
            holder.productName.setPaintFlags(holder.productName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.price.setText("Not Available");
            holder.viewDetails.getBackground().setColorFilter(context.getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_ATOP);
            holder.price.setTextColor(context.getResources().getColor(R.color.red));
        }

        // The stepper starts hidden and Add shown. The stepper is shown only when the stored count
        // is at least 1, or after a tap on Add.
        holder.layoutAddMinus.setVisibility(View.GONE);
        holder.addToCart.setVisibility(View.VISIBLE);
        // Only the local count and the visibility change here; the item and the server stay as
        // they were until the stepper is used. Example: with a stored count of 0, a tap on Add
        // makes the local count 1 and shows the stepper.
        holder.addToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quantity[0] = quantity[0] + 1;
                holder.addToCart.setVisibility(View.GONE);
                holder.layoutAddMinus.setVisibility(View.VISIBLE);
            }
        });

        // Example: a stored count of 3 hides Add, shows the stepper and writes "3" into itemCount.
        // A count of 0 keeps the Add-only layout set above.
        if (quantity[0] >= 1) {
            holder.addToCart.setVisibility(View.GONE);
            holder.layoutAddMinus.setVisibility(View.VISIBLE);
            holder.itemCount.setText("" + quantity[0]);
        }

       holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                // The item is updated as well as the label, so a later rebind shows the new count.
                // Example: 2 becomes 3, and UpdateQuantity sends quantity=3.
                quantity[0] = quantity[0] + 1;
                holder.itemCount.setText("" + quantity[0]);
                itemList.get(position).setQuantity(quantity[0]);
                sendQuantity(itemList.get(position).getWhishListId(),quantity[0],itemList.get(position).getProductId());
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time; a row already being removed has none.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                // The server delete is started before the row leaves itemList, because both ids
                // are read from that item.
                new DeleteProducts().execute(itemList.get(position).getWhishListId(),itemList.get(position).getProductId());
                itemList.remove(position);
                // notify the item removed by position
                // to perform recycler view delete animations
                notifyItemRemoved(position);
                // The following rows are rebound too, though their listeners now read the position
                // at click time rather than keep the bind-time one.
                notifyItemRangeChanged(position, getItemCount());
            }
        });


        holder.subtractButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                // At a count of one or less, stepping down removes the product: the local cart row
                // keyed by productStoreId, the server entry and the visible row all go together.
                // Example: a count of 1 and a tap on minus removes the row, while a count of 4
                // becomes 3 and that total is sent instead.
                if (quantity[0] <= 1) {
                    databaseHelper.deleteCartItems(itemList.get(position).getProductStoreId());
                    holder.layoutAddMinus.setVisibility(View.GONE);
                    holder.addToCart.setVisibility(View.VISIBLE);
                    quantity[0] = quantity[0] - 1;
                    new DeleteProducts().execute(itemList.get(position).getWhishListId(),itemList.get(position).getProductId());
                    // remove the item from recycler view
                    itemList.remove(position);
                    // notify the item removed by position
                    // to perform recycler view delete animations
                    notifyItemRemoved(position);
                    // The rows below shift up by one, so they are rebound from their new
                    // positions.
                    notifyItemRangeChanged(position, getItemCount());

                } else {
                    quantity[0] = quantity[0] - 1;
                    holder.itemCount.setText("" + quantity[0]);
                    itemList.get(position).setQuantity(quantity[0]);
                    sendQuantity(itemList.get(position).getWhishListId(),quantity[0],itemList.get(position).getProductId());
                }
            }
        });
    }

    /**
     * Only starts an UpdateQuantity request with the wish list id, the new total and the product
     * id.
     */
    private void sendQuantity(String whishListId, int quantity, String productId) {

        new UpdateQuantity().execute(whishListId, String.valueOf(quantity),productId);

    }


    @Override
    public StoreHomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A new DatabaseHelper is created for each holder and replaces the field, so the field
        // always holds the helper from the most recently created holder.
        databaseHelper = new DatabaseHelper(context);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_detailst, parent, false);
        return new StoreHomeViewHolder(view);
    }

    /**
     * Holds one row's views. A tap on the row opens ProductDetailsActivity with the product store
     * id, the image url and the heading, but only when the item is available.
     */
    public class StoreHomeViewHolder extends RecyclerView.ViewHolder {
            private TextView addToCart;
            RelativeLayout layoutAddMinus;
            Button addButton;
            Button subtractButton;
            TextView itemCount;
        TextView price;
            ImageView viewDetails;
        TextView productName;
            TextView productUnit;
            ImageView productImage;
            ImageView deleteButton;

        public StoreHomeViewHolder(View view) {
            super(view);
            addToCart = view.findViewById(R.id.btnAdd);
            layoutAddMinus = view.findViewById(R.id.rlAddMinusbutton);
            addButton = view.findViewById(R.id.btnAdditem);
            subtractButton = view.findViewById(R.id.btnSubtract);
            itemCount = view.findViewById(R.id.tvItemCount);
            price = view.findViewById(R.id.tvPrice);
            viewDetails=view.findViewById(R.id.ivViewDetails);
            productName=view.findViewById(R.id.tvProductNameNew);
            productUnit=view.findViewById(R.id.tvProductUnit);
            productImage=view.findViewById(R.id.ivproductImage);
            deleteButton=view.findViewById(R.id.rlDeleteProduct);
            view.setOnClickListener(itemView -> {
                // NO_POSITION means the row is being removed or is not laid out yet; returning
                // early avoids reading itemList at index -1.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                if(itemList.get(getAdapterPosition()).isAvailable()==true) {
                    Intent intent = new Intent(itemView.getContext(), ProductDetailsActivity.class);
                    intent.putExtra("store_product_id", itemList.get(getAdapterPosition()).getProductStoreId());
                    intent.putExtra("imageUrl", itemList.get(getAdapterPosition()).getImageUrl());
                    intent.putExtra("heading", itemList.get(getAdapterPosition()).getHeading());
                    itemView.getContext().startActivity(intent);
                }
            });
        }
    }

    /**
     * Sends a new quantity for one wish-list product. params must be the wish list id, the
     * quantity and the product id, in that order. They are joined into a form body and sent by PUT
     * with the customer header and a bearer token, which ConstantAndFunctions.readToFile reads
     * from MasterActivity.savePath.
     */
    public class UpdateQuantity extends AsyncTask<String,Void,String> {

        @Override
        protected String doInBackground(String... params) {
            String server_response = "error";

            try {
                // Each run builds a client with 30-second connect and write timeouts and a
                // 60-second read timeout. The blocking execute() call is allowed here because
                // doInBackground runs off the main thread.
                client = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .build();

                MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
                RequestBody body = RequestBody.create(mediaType,String.valueOf("wishlist_id="+params[0]+"&quantity="+params[1]+"&product_id="+params[2]));
                Request request = new Request.Builder()
                        .header("X-user", "customer")
                        .header("Content-Type","application/x-www-form-urlencoded")
                        .header("Authorization", "Bearer "+ ConstantAndFunctions.readToFile(MasterActivity.savePath,1))
                        .url(ConstantAndFunctions.baseUrl+"/api/customer/wishlist/wishlistProduct")
                        .put(body)
                        .build();

                okhttp3.Response response = client.newCall(request).execute();
                server_response = response.body().string();

                // An HTML page in place of the API's reply is treated as a failure, so the task
                // returns either "error" or the reply body.
                if (server_response.contains("<!DOCTYPE html>")) {
                    server_response = "error";
                }

            } catch (Exception e) {
                // Any failure also gives "error" instead of ending the task with an exception,
                // whether it is a network error or a response with no body.
                server_response = "error";
            }

            return server_response;
        }


    }

    /**
     * Removes one product from a wish list. params are the wish list id and then the product id,
     * sent as a form-encoded PUT to deleteWishlistProduct with the same headers, timeouts and
     * "error" handling as UpdateQuantity.
     */
    public class DeleteProducts extends AsyncTask<String,Void,String> {

        @Override
        protected String doInBackground(String... params) {
            String server_response = "error";

            try {
                client = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .build();

                MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
                RequestBody body = RequestBody.create(mediaType,String.valueOf("wishlist_id="+params[0]+"&product_id="+params[1]));
                Request request = new Request.Builder()
                        .header("X-user", "customer")
                        .header("Content-Type","application/x-www-form-urlencoded")
                        .header("Authorization", "Bearer "+ ConstantAndFunctions.readToFile(MasterActivity.savePath,1))
                        .url(ConstantAndFunctions.baseUrl+"/api/customer/wishlist/deleteWishlistProduct")
                        .put(body)
                        .build();

                okhttp3.Response response = client.newCall(request).execute();
                server_response = response.body().string();

                if (server_response.contains("<!DOCTYPE html>")) {
                    server_response = "error";
                }

            } catch (Exception e) {
                server_response = "error";
            }

            return server_response;
        }


    }

}
