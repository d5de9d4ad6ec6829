/*
 * Shows addresses read-only in the same item_address_list layout, with a grey02 background and a
 * hidden radio button. It sets no click listeners, so rows cannot be selected, edited or deleted.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirel.customer.Interface.DeliveryAddressData;
import com.fenvirel.customer.Interface.addressDeleteClickAction;
import com.fenvirel.customer.R;
import com.fenvirel.customer.model.AddressListObject;

import java.util.List;

public class AddressNotListAdapter extends RecyclerView.Adapter<AddressNotListAdapter.StoreViewHolder> {
    private List<AddressListObject> itemList;
    private Context context;

    /**
     * Takes the same arguments as AddressListAdapter, but stores only the context and the list.
     */
    public AddressNotListAdapter(Context context, List<AddressListObject> itemList, addressDeleteClickAction deleteClickAction, DeliveryAddressData deliveryAddressData) {
        this.itemList = itemList;
        this.context = context;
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
        // A comma is added after line one, so the value "X" shows as "X,".
        holder.addressLine1.setText(itemList.get(i).getAddressLineOne()+",");
        // INVISIBLE keeps the radio button's space, so text lines up as it does in the selectable
        // list.
        holder.radioButton.setVisibility(View.INVISIBLE);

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
        LinearLayout addressListBackground;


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
            addressListBackground=view.findViewById(R.id.addressListBackground);
            // Set once when the holder is created, so every recycled row keeps the grey
            // background.
            addressListBackground.setBackgroundColor(view.getResources().getColor(R.color.grey02));


        }
    }


}
