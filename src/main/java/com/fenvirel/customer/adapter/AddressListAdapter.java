/*
 * Shows saved addresses in item_address_list rows and keeps at most one row selected through
 * lastCheckedPosition. Tapping a row or its radio button selects it and rebinds every row. Binding
 * the selected row shows its edit and delete icons and sends its fields to DeliveryAddressData.
 * Delete reports the id to addressDeleteClickAction, then drops the row from the shared list, and
 * edit opens AddAddressActivity with the row's fields as extras.
 */
package com.fenvirel.customer.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirel.customer.AddAddressActivity;
import com.fenvirel.customer.Interface.DeliveryAddressData;
import com.fenvirel.customer.Interface.addressDeleteClickAction;
import com.fenvirel.customer.MasterActivity;
import com.fenvirel.customer.R;
import com.fenvirel.customer.model.AddressListObject;
import com.fenvirel.customer.util.ConstantAndFunctions;

import java.util.List;

public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.StoreViewHolder> {
    private List<AddressListObject> itemList;
    private Context context;
    addressDeleteClickAction deleteClickAction;
    DeliveryAddressData deliveryAddressData;
    /**
     * Index of the selected row, or -1 when none is selected, in which case no row shows edit or
     * delete and seletedAction is not called.
     */
    private int lastCheckedPosition = -1;

    public AddressListAdapter(Context context, List<AddressListObject> itemList, addressDeleteClickAction deleteClickAction, DeliveryAddressData deliveryAddressData) {
        this.itemList = itemList;
        this.context = context;
        this.deleteClickAction = deleteClickAction;
        this.deliveryAddressData = deliveryAddressData;

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }


    @TargetApi(Build.VERSION_CODES.M)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(final StoreViewHolder holder, final int i) {
        Typeface textFont = Typeface.createFromAsset(context.getAssets(), "celias_medium.otf");

        holder.addressLine2.setText(itemList.get(i).getAddressLineTwo());
        holder.addressLine3.setText(itemList.get(i).getAddressLineThree());
        holder.name.setText(itemList.get(i).getName());
        holder.addressType.setText(itemList.get(i).getAddressType());
        holder.addressLine1.setText(itemList.get(i).getAddressLineOne());

        holder.delete.setOnClickListener(v -> {
            deleteClickAction.actionPerformed(v, i, itemList.get(i).getAddressId());
            itemList.remove(i);
            // Only the checked row shows delete, so no row is checked once it is gone.
            lastCheckedPosition = -1;
            // Removing the last address calls ConstantAndFunctions.deleteToFile on
            // MasterActivity.savePath with argument 2.
            if (itemList.size() == 0) {
                ConstantAndFunctions.deleteToFile(MasterActivity.savePath, 2);
            }
            // Rows after i are rebound as well, so their captured indices follow the shift;
            // removing index 1 of four moves the old rows 2 and 3 to 1 and 2.
            notifyItemRemoved(i);//item removed from recylcerview
            notifyItemRangeChanged(i, getItemCount()); //item changed from recylcerview

        });


        holder.edit.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), AddAddressActivity.class);
            // Both marker extras are fixed strings that AddAddressActivity reads by these keys.
            intent.putExtra("status", "update");
            intent.putExtra("streetEditable", "no");
            intent.putExtra("name", itemList.get(i).getName());
            intent.putExtra("addressType", itemList.get(i).getAddressType());
            // The keys differ from the getters: "officeOrHomeNumber" carries line two and
            // "address" carries line one.
            intent.putExtra("officeOrHomeNumber", itemList.get(i).getAddressLineTwo());
            intent.putExtra("address", itemList.get(i).getAddressLineOne());
            intent.putExtra("fullAddress", itemList.get(i).getFullAddress());
            intent.putExtra("addressId", itemList.get(i).getAddressId());
            intent.putExtra("latLong", itemList.get(i).getLatLong());
            v.getContext().startActivity(intent);

        });
        // Holders are recycled, so both the checked state and both visibility branches must be set
        // on every bind, or a reused view keeps the old row's state.
        holder.radioButton.setChecked(i == lastCheckedPosition);

        if (i == lastCheckedPosition) {
            holder.edit.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.VISIBLE);
            // This runs on every bind of the selected row, so the listener fires again after each
            // notifyDataSetChanged; it sends getAddress(), not the displayed line fields.
            deliveryAddressData.seletedAction(itemList.get(i).getAddressType(), itemList.get(i).getName(), itemList.get(i).getAddressLineTwo(), itemList.get(i).getAddress(), itemList.get(i).getAddressId(), itemList.get(i).getCityId());

        } else {
            holder.edit.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
        }
    }

    @Override
    public StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.item_address_list, parent, false);

        return new StoreViewHolder(itemView);
    }

    public class StoreViewHolder extends RecyclerView.ViewHolder {
        public RadioButton radioButton;
        public TextView addressType;
        public ImageView edit, delete;
        public TextView name, addressLine1, addressLine2, addressLine3;


        public StoreViewHolder(View view) {
            super(view);
            addressType = view.findViewById(R.id.tvAddressType);
            name = view.findViewById(R.id.tvName);
            addressLine1 = view.findViewById(R.id.tvAddressLine1);
            addressLine2 = view.findViewById(R.id.tvAddressLine2);
            addressLine3 = view.findViewById(R.id.tvAddressLine3);
            edit = view.findViewById(R.id.ivEdit);
            delete = view.findViewById(R.id.ivDelete);
            radioButton = view.findViewById(R.id.IvSelectAddress);
            view.setOnClickListener(v -> {
                // The position is read at click time, not at bind time, so it stays right after
                // removals; NO_POSITION (-1) clears the selection.
                lastCheckedPosition = getAdapterPosition();
                // A full rebind is needed so the previously checked row unchecks and hides its
                // icons.
                notifyDataSetChanged();
            });
            radioButton.setOnClickListener(v -> {
                lastCheckedPosition = getAdapterPosition();
                notifyDataSetChanged();

            });

        }
    }


}
