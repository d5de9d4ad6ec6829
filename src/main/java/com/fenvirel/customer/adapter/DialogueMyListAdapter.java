/*
 * Shows each list as a row with its name and a check box, for picking lists inside a dialog.
 * onCreateViewHolder inflates item_list_dialogue, the holder finds both views and wires the box,
 * and onBindViewHolder fills them by position from the list the caller passed in. A tap on the box
 * is passed to the ListClicked callback with the box itself, the row position and that row's list
 * id, and the caller decides what a tick means.
 */
package com.fenvirel.customer.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirel.customer.Interface.ListClicked;
import com.fenvirel.customer.R;
import com.fenvirel.customer.model.MyListObject;

import java.util.List;

public class DialogueMyListAdapter extends RecyclerView.Adapter<DialogueMyListAdapter.StoreHomeViewHolder> {

    private List<MyListObject> itemList;
    private Context context;
    private int itemSize;
    /**
     * Receives every check-box tap and must be non-null, since the box listener calls it without a
     * check.
     */
    ListClicked clickListener;

    public DialogueMyListAdapter(Context activity, List<MyListObject> list, ListClicked clickListener) {
        this.itemList = list;
        this.context = activity;
        this.clickListener=clickListener;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(final StoreHomeViewHolder holder, final int position) {
        holder.name.setText(itemList.get(position).getListName());
        // The checked flag is held as a string, so only the exact value "true" ticks the box, and
        // any other value clears a tick left by the row this holder showed before. A null flag
        // throws NullPointerException here.
        holder.checkBox.setChecked(itemList.get(position).getSetChecked().equals("true"));
    }

    @Override
    public StoreHomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_dialogue, parent, false);
        return new StoreHomeViewHolder(view);
    }

    public class StoreHomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView name;
        CheckBox checkBox;


        public StoreHomeViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tvName);
            checkBox = view.findViewById(R.id.cbList);
            view.setOnClickListener(this);
            // CompoundButton flips its own checked state before it runs this listener, so the box
            // handed to clickAction already shows the new state. The position is read at tap time,
            // so it follows rows that moved after binding.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.clickAction(checkBox, getAdapterPosition(),itemList.get(getAdapterPosition()).getListId());
                }
            });
        }

        @Override
        public void onClick(View view) {

        }
    }
}
