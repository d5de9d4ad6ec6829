/*
 * Lists the saved addresses and lets the user pick one to edit or delete. lastCheckedPosition
 * marks the picked row. A tap on a row or on its select icon stores that position and rebinds
 * every row, so the picked row shows edit and delete and every other row shows only the select
 * icon. Edits and deletes are handed to the AddressListCommunication listener, and deleting the
 * last address also clears a file through ConstantAndFunctions.
 */
package com.fenvirel.customer.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirel.customer.Interface.AddressListCommunication;
import com.fenvirel.customer.MasterActivity;
import com.fenvirel.customer.R;
import com.fenvirel.customer.model.AddressListObject;
import com.fenvirel.customer.util.ConstantAndFunctions;

import java.util.List;

public class MyAddressAdapter extends RecyclerView.Adapter<MyAddressAdapter.StoreViewHolder> {

    private List<AddressListObject> itemList;
    /**
     * -1 means no row is picked. Otherwise it holds an adapter position, and it goes back to -1
     * whenever a row is deleted.
     */
    private int lastCheckedPosition = -1;
    private Context context;
    /**
     * Receives every edit and delete request and must be non-null, since both listeners call it
     * without a check.
     */
    private final AddressListCommunication mListner;

    public MyAddressAdapter(Context context, List<AddressListObject> list,AddressListCommunication mListner) {
        this.itemList = list;
        this.context = context;
        this.mListner = mListner;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(final StoreViewHolder holder, final int position) {
        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "celias_medium.otf");

        holder.addressLine2.setText(itemList.get(position).getAddressLineTwo());
        holder.name.setText(itemList.get(position).getName());
        holder.addressType.setText(itemList.get(position).getAddressType());
        holder.addressLine1.setText(itemList.get(position).getAddressLineOne());
        holder.addressLine3.setText(itemList.get(position).getAddressLineThree());


        holder.delete.setOnClickListener(view -> {
            // The listener is told first, with the id read before the item leaves the list.
            mListner.deleteAddress(itemList.get(position).getAddressId());
            itemList.remove(position);
            // Only the checked row shows delete, so no row is checked once it is gone.
            lastCheckedPosition = -1;
            // Runs only when the removed address was the last one; while one or more addresses
            // remain, the stored file is left alone.
            if(itemList.size()==0){
                ConstantAndFunctions.deleteToFile(MasterActivity.savePath,2);
            }
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, getItemCount());
        });

        holder.edit.setOnClickListener(view -> {
            // The whole AddressListObject goes to the listener, not just its id.
            mListner.editAddress(itemList.get(position));
        });

        // Every bind sets all three icons, so a recycled holder never keeps the picked state of
        // the row it showed before.
        if (!(position == lastCheckedPosition)){
            holder.edit.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
            holder.selected.setVisibility(View.VISIBLE);
        }
        else {
            holder.selected.setVisibility(View.GONE);
            holder.edit.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.VISIBLE);
        }

        // Only the exact value "Home" gets the home icon. Any other type, including "home" in
        // lower case, gets the building icon, and a null type throws here.
        if(itemList.get(position).getAddressType().equals("Home")){
            holder.addressTypeIcon.setImageDrawable(context.getDrawable(R.drawable.ic_home_new));
        }
        else {
            holder.addressTypeIcon.setImageDrawable(context.getDrawable(R.drawable.ic_building));
        }
    }

    @Override
    public StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_address, parent, false);
        return new StoreViewHolder(view);
    }

    public  class StoreViewHolder extends RecyclerView.ViewHolder  {
        public TextView name,addressType;
        public TextView addressLine1;
        public TextView addressLine2;
        public TextView addressLine3;
        public ImageView edit;
        public ImageView delete;
        public ImageView selected;
        ImageView addressTypeIcon;

        public StoreViewHolder(View view) {
            super(view);
            addressType=view.findViewById(R.id.tvAddressType);
            addressTypeIcon=view.findViewById(R.id.ivAddressType);
            name=view.findViewById(R.id.tvName);
            addressLine1=view.findViewById(R.id.tvAddressLine1);
            addressLine2=view.findViewById(R.id.tvAddressLine2);
            addressLine3=view.findViewById(R.id.tvAddressLine3);
            edit = view.findViewById(R.id.ivEdit);
            delete = view.findViewById(R.id.ivDelete);
            selected = view.findViewById(R.id.IvSelectAddress);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // notifyDataSetChanged is used instead of a single-item change because the row
                    // that was picked before must also be rebound to hide its edit and delete
                    // icons.
                    lastCheckedPosition = getAdapterPosition();

                    /** Re-call the onBindViewHolder method for this position
                     * to handle the UI state for other item viewHolder
                     */

                    notifyDataSetChanged();

                }
            });
            // A tap on the select icon marks the row just as a tap on the row does, since the icon
            // handles its own clicks.
            selected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    lastCheckedPosition = getAdapterPosition();

                    /** Re-call the onBindViewHolder method for this position
                     * to handle the UI state for other item viewHolder
                     */

                    notifyDataSetChanged();
                }
            });
        }


    }
}
