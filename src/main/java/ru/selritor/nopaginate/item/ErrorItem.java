/*
 * Defines how the error row of a paginated RecyclerView is created and bound. The DEFAULT
 * implementation inflates item_error and wires its repeat button to the supplied OnRepeatListener
 * on every bind.
 */
package ru.selritor.nopaginate.item;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import ru.selritor.nopaginate.R;
import ru.selritor.nopaginate.callback.OnRepeatListener;

public interface ErrorItem {

    ErrorItem DEFAULT = new ErrorItem() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_error, parent, false);
            // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, final OnRepeatListener onRepeatListener) {
            Button button = holder.itemView.findViewById(R.id.btnRepeat);
            // Uses the ripple background on API 21 and above, and the selector drawable on older
            // versions.
            button.setBackgroundResource(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    ? R.drawable.no_pagination_button_ripple : R.drawable.no_pagination_button_selector);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener is allowed, and the click then does nothing.
                    if (onRepeatListener != null) {
                        onRepeatListener.onClickRepeat();
                    }
                }
            });
        }
    };

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(RecyclerView.ViewHolder holder, int position, OnRepeatListener onRepeatListener);
}
