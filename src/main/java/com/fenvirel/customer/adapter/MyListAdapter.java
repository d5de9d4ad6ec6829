/*
 * Lists the user's saved lists, each row showing its name and a product count, and routes the
 * row's two actions to a MyListAdapterCommunication listener. The edit area passes the whole item
 * to gotoListDetails. The delete area opens a confirmation dialog; its confirm button reports the
 * list id through deleteList, removes the item from the shared list, calls empty once no items
 * remain, and then notifies the view. The dialog is built on the clicked view's context, so the
 * adapter must be shown inside a MyLists activity.
 */
package com.fenvirel.customer.adapter;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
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

import com.fenvirel.customer.Interface.MyListAdapterCommunication;
import com.fenvirel.customer.MyLists;
import com.fenvirel.customer.R;
import com.fenvirel.customer.model.MyListObject;

import java.util.List;

public class MyListAdapter extends RecyclerView.Adapter<MyListAdapter.StoreViewHolder> {

    private List<MyListObject> itemList;
    private Context context;
    private final MyListAdapterCommunication mListener;

    public MyListAdapter(Context context, List<MyListObject> itemList, MyListAdapterCommunication mListener) {
        this.itemList = itemList;
        this.context = context;
        this.mListener = mListener;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(final StoreViewHolder holder, final int position) {
        holder.listName.setText(itemList.get(position).getListName());
        holder.productCount.setText("Products : " + itemList.get(position).getProductCount());
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time. Rows after a deleted one are rebound by
                // notifyItemRangeChanged, which refreshes the position their listeners hold.
                showDialogueBox(position, v);
            }
        });

        holder.edit.setOnClickListener(v -> mListener.gotoListDetails(itemList.get(position)));
    }

    private void showDialogueBox(final int position, View v) {
        // The cast throws ClassCastException unless the view's context is a MyLists instance.
        final Dialog dialogue = new Dialog((MyLists) v.getContext());
        dialogue.setContentView(R.layout.custom_popup_delete_lis);
        TextView tvHeading = dialogue.findViewById(R.id.tvReadBelow);
        TextView tvNoList = dialogue.findViewById(R.id.tvNoList);
        Button done = dialogue.findViewById(R.id.btnAdd);
        ImageView ivClose = dialogue.findViewById(R.id.ivClose);
        tvHeading.setText("Delete List ?");
        tvNoList.setText("Do you really want to delete " + itemList.get(position).getListName());
        done.setOnClickListener(v1 -> {
            // The id must be read before remove(position), because afterwards get(position) would
            // return the next item, or throw if the last item was removed.
            mListener.deleteList(itemList.get(position).getListId());
            itemList.remove(position);
            // empty() runs before the notify calls, at a point where the backing list already has
            // size 0.
            if(itemList.size() == 0){
                mListener.empty();
            }
            notifyItemRemoved(position);
            // Example: deleting row 1 of 4 leaves 3 items. The old row 2 moves to position 1 and
            // is rebound here, so its delete and edit listeners capture 1.
            notifyItemRangeChanged(position, getItemCount());
            dialogue.dismiss();
        });

        ivClose.setOnClickListener(v12 -> dialogue.dismiss());
        // A transparent window background leaves only the popup layout's own drawing visible.
        dialogue.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogue.show();
    }

    @Override
    public StoreViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list, viewGroup, false);
        return new StoreViewHolder(view);
    }

    public class StoreViewHolder extends RecyclerView.ViewHolder {
        public TextView listName;
        public TextView productCount;
        public RelativeLayout edit;
        public RelativeLayout delete;
        public ImageView selected;

        public StoreViewHolder(View view) {
            super(view);
            listName = view.findViewById(R.id.tvListName);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                listName.setClipToOutline(true);

            productCount = view.findViewById(R.id.tvProductCount);
            edit = view.findViewById(R.id.rlView);
            delete = view.findViewById(R.id.rlDeleteProduct);
            selected = view.findViewById(R.id.ivListAction);
            // Hidden when each holder is made, and nothing in this adapter makes it visible again.
            selected.setVisibility(View.GONE);

            // Clicks on the row or on the icon change no data and only rebind every row.
            view.setOnClickListener(view1 -> notifyDataSetChanged());

            selected.setOnClickListener(view1 -> notifyDataSetChanged());
        }
    }


}
