/*
 * Binds return requests to rows showing date, store, order id and return id, plus three check
 * boxes that show how far each return has progressed. The progress comes from a JSON list of
 * return statuses in the storeHomePref preferences, matched to each item by status id. The View
 * Details button opens ReturnDetailsActivity with the row's return id.
 */
package com.fenvirel.customer.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirel.customer.R;
import com.fenvirel.customer.ReturnDetailsActivity;
import com.fenvirel.customer.model.ReturnObject;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReturnsAdapter extends RecyclerView.Adapter<ReturnsAdapter.StoreHomeViewHolder> {


    private List<ReturnObject> itemList;
    private Context context;
    /**
     * Assigned in onCreateViewHolder and read on each bind for the status list.
     */
    SharedPreferences preferences;

    private int itemSize;

    public ReturnsAdapter(Context context, List<ReturnObject> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Expects a non-null list.
        return itemList.size();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(final ReturnsAdapter.StoreHomeViewHolder holder, int position) {

        holder.returnDate.setText(" Requested on " + itemList.get(position).getReturDate());
        holder.storeName.setText(itemList.get(position).getStoreName());
        holder.orderId.setText("Order ID - " + itemList.get(position).getOrderId());
        holder.returnId.setText("Return ID - " + itemList.get(position).getReturnId());

        // The boxes are cleared before the lookup because holders are recycled. Without this, a
        // row could keep ticks from the return it showed before.
        holder.awaitingCheckBox.setChecked(false);
        holder.pendingCheckBox.setChecked(false);
        holder.completedCheckBox.setChecked(false);
        try {
            // Statuses are a JSON array under "return_statuses". The "?" fallback is not valid
            // JSON, so with nothing stored a JSONException is caught and the boxes stay
            // unticked.
            JSONArray jsonArray = new JSONArray(preferences.getString("return_statuses", "?"));

            // Every entry is checked with no early exit, so if two entries share the item's status
            // id, the last one decides the boxes.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject statusJsonObject = jsonArray.getJSONObject(i);
                // A missing key throws JSONException. That ends the loop and leaves whatever boxes
                // were already set.
                String status_id = statusJsonObject.getString("return_status_id");
                // Ids are compared as text: "2" matches a status of "2" but not "02".
                if (status_id.equals(itemList.get(position).getReturnStatus())) {
                    // The boxes fill in order, Awaiting then Pending then Complete. A name outside
                    // these three leaves the boxes unticked.
                    switch (statusJsonObject.getString("name")) {
                        case "Complete":
                            holder.awaitingCheckBox.setChecked(true);
                            holder.pendingCheckBox.setChecked(true);
                            holder.completedCheckBox.setChecked(true);

                            break;
                        case "Pending":
                            holder.awaitingCheckBox.setChecked(true);
                            holder.pendingCheckBox.setChecked(true);
                            holder.completedCheckBox.setChecked(false);

                            break;
                        case "Awaiting Products":
                            holder.awaitingCheckBox.setChecked(true);
                            holder.pendingCheckBox.setChecked(false);
                            holder.completedCheckBox.setChecked(false);

                            break;
                    }
                }

            }
        } catch (JSONException e) {
            // Errors are only logged; the row still shows its text fields.
            e.printStackTrace();
        }

    }

    @Override
    public ReturnsAdapter.StoreHomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        String PREFS_NAME = "storeHomePref";
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_return, parent, false);
        return new ReturnsAdapter.StoreHomeViewHolder(view);
    }

    public class StoreHomeViewHolder extends RecyclerView.ViewHolder {
        public TextView returnDate;
        public TextView storeName;

        public TextView orderId;
        public TextView returnId;
        public Button viewDetails;
        CheckBox awaitingCheckBox;
        CheckBox pendingCheckBox;
        CheckBox completedCheckBox;

        public StoreHomeViewHolder(View itemView) {
            super(itemView);


            returnDate = itemView.findViewById(R.id.tvReturnDate);
            storeName = itemView.findViewById(R.id.tvreturnDetailsStoreName);
            orderId = itemView.findViewById(R.id.tvOrderId);
            returnId = itemView.findViewById(R.id.tvReturnId);
            viewDetails = itemView.findViewById(R.id.btnViewDetails);
            awaitingCheckBox = itemView.findViewById(R.id.cbAwaiting);
            pendingCheckBox = itemView.findViewById(R.id.cbPending);
            completedCheckBox = itemView.findViewById(R.id.cbCompleted);
            // One listener per holder reads the position at click time, so it follows the row
            // through recycling.
            viewDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the row is being removed or not yet laid out, and indexing
                    // the list with it would throw.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Intent intent = new Intent(v.getContext(), ReturnDetailsActivity.class);
                    intent.putExtra("returnId",itemList.get(getAdapterPosition()).getReturnId());
                    v.getContext().startActivity(intent);
                }
            });
        }
    }

}
