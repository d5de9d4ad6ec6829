/*
 * Shows one checkout row per store, with its shipping methods as radio buttons, the delivery
 * charge and a delivery time line. Choosing a method, by bind default or by tap, runs
 * openTimeSlotSelect, which saves the store's choice in totalValues keyed by store id, adds every
 * store's shipping cost to the fixed order total and reports it through PriceChange. For the
 * express method the slot is then read from the server; for the others the user picks a date and
 * time in SelectedDatePopup from the edit icon or time text. Callers read totalValues through
 * getStoreShippingDetails, and the callback is told after each change so it can check whether
 * every store is filled in.
 */
package com.fenvirel.customer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirel.customer.Interface.PriceChange;
import com.fenvirel.customer.MasterActivity;
import com.fenvirel.customer.R;
import com.fenvirel.customer.model.OrderDetailsProductObject;
import com.fenvirel.customer.model.other.TimeSlotSelectedObject;
import com.fenvirel.customer.model.remote.DeliveryTimeSlotResponse;
import com.fenvirel.customer.model.remote.ShippingMethodResponse;
import com.fenvirel.customer.retrofit.GetDataService;
import com.fenvirel.customer.retrofit.RetrofitClientInstance;
import com.fenvirel.customer.util.ConstantAndFunctions;
import com.fenvirel.customer.util.SelectedDatePopup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckOutDeliveryModeAdapter extends RecyclerView.Adapter<CheckOutDeliveryModeAdapter.StoreHomeViewHolder> {

    private ArrayList<ShippingMethodResponse.AllDetails> itemList;
    private Context context;
    /**
     * Set in onCreateViewHolder, so it is ready before any row binds and is shared by all requests
     * and popups.
     */
    private GetDataService service;
    private PriceChange action;
    /**
     * Order total before shipping; each new method choice adds all stores' shipping costs to it.
     */
    private final float totalAmountValue;
    private TimeslotProductAdapter pordutAdapter;
    private ArrayList<OrderDetailsProductObject> listtItems = new ArrayList<>();
    /**
     * One entry per store id with its chosen method, cost and slot; it outlives row recycling, so
     * a rebind restores the choice from it.
     */
    private HashMap<String, TimeSlotSelectedObject> totalValues = new HashMap<>();

    private LinearLayoutManager layoutManager3;

    public CheckOutDeliveryModeAdapter(Context context, ArrayList<ShippingMethodResponse.AllDetails> allDetails, PriceChange priceChange, float totalAmountValue) {
        this.itemList = allDetails;
        this.context = context;
        this.action = priceChange;
        this.totalAmountValue = totalAmountValue;

    }

    public class StoreHomeViewHolder extends RecyclerView.ViewHolder {
        TextView storeName, timeSlot, itemCountText, deliveryCharge;
        ImageView editTimeSlot;
        RadioGroup shippingMethodGroup;
        ProgressBar progressBar;
        LinearLayout totalCountLayout;

        public StoreHomeViewHolder(@NonNull View itemView) {
            super(itemView);
            storeName = itemView.findViewById(R.id.tvreturnDetailsStoreName);
            timeSlot = itemView.findViewById(R.id.tvTimeSlot);
            itemCountText = itemView.findViewById(R.id.tvText);
            editTimeSlot = itemView.findViewById(R.id.ivEditTimeSlot);
            shippingMethodGroup = itemView.findViewById(R.id.rgSelectCategories);
            progressBar = itemView.findViewById(R.id.pbSelectTimeSlot);

            totalCountLayout = itemView.findViewById(R.id.tvTotalCount);

            deliveryCharge = itemView.findViewById(R.id.llDeliveryCharge);

        }
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull StoreHomeViewHolder holder, final int position) {
        // The row shows the store name and the item count from getTotalItems.
        holder.storeName.setText(itemList.get(position).getStore().getName());
        holder.itemCountText.setText("View " + itemList.get(position).getTotalItems() + " items");
        holder.progressBar.setVisibility(View.GONE);
        // Passes this store's products and store to the callback, which shows them.
        holder.totalCountLayout.setOnClickListener(view -> {
            action.setCartProuduts(itemList.get(position).getProducts(), itemList.get(position).getStore());
        });

        // Each button's id is set to its index so the checked id can index getShippingMethods()
        // directly. A recycled row first drops the buttons it was bound with before.
        final RadioButton[] rb = new RadioButton[itemList.get(position).getShippingMethods().size()];
        holder.shippingMethodGroup.removeAllViews();
        holder.shippingMethodGroup.clearCheck();
        // Null until the store has a saved choice, as on its first bind.
        TimeSlotSelectedObject chosen = totalValues.get(itemList.get(position).getStore().getStoreId());

        for (int i = 0; i < itemList.get(position).getShippingMethods().size(); i++) {
            rb[i] = new RadioButton(context);
            rb[i].setText(itemList.get(position).getShippingMethods().get(i).getTitle());
            rb[i].setId(i);
            rb[i].setTypeface(MasterActivity.regular);
            holder.shippingMethodGroup.addView(rb[i]);  //the RadioButtons are added to the radioGroup instead of the layout


            // Copied into an effectively final local so the click listener below can capture it.
            int methodIndex = i;
            // The first method is checked by default, and its lookup runs right away, so a store
            // with at least one method has a totalValues entry after binding. An empty method list
            // creates no entry. A store bound again keeps its entry: its method is checked back,
            // an express slot is read again and a picked date is shown again.
            if (chosen == null ? i == 0 : itemList.get(position).getShippingMethods().get(i).getCode().equals(chosen.getShippingCode())) {
                rb[i].setChecked(true);
                checkedOneShippingMethod(holder, itemList.get(position).getShippingMethods().get(i));
                // A first bind, or a saved express choice, goes through openTimeSlotSelect; with a
                // saved choice the edit flag is true, so the entry is kept and the total is not
                // sent again.
                if (chosen == null || chosen.getShippingCode().equals("express.express")) {
                    openTimeSlotSelect(holder, position, chosen != null);
                } else {
                    // A saved non-express choice is shown from totalValues with no server call or
                    // popup; one without a picked slot shows the prompt.
                    holder.timeSlot.setVisibility(View.VISIBLE);
                    holder.timeSlot.setText(chosen.isDateAndTimeSelected() ? chosen.getFormattedSelectedDate() + " " + chosen.getSelectedTime() : "Select Delivery Date & Time");
                    holder.editTimeSlot.setVisibility(View.VISIBLE);
                }
            }

            // A tap passes false, so the store's entry is replaced, any picked date is dropped and
            // the total is computed again; a non-express popup opens only from the edit icon or
            // the time text.
            rb[i].setOnClickListener(view -> {
                checkedOneShippingMethod(holder, itemList.get(position).getShippingMethods().get(methodIndex));
                openTimeSlotSelect(holder, position, false);

            });



        }



        // The edit icon and the time text both keep the saved entry: express reads the slot again,
        // other methods open the date popup.
        holder.editTimeSlot.setOnClickListener(view -> {
            openTimeSlotSelect(holder, position, true);
        });



        holder.timeSlot.setOnClickListener(view -> {
            openTimeSlotSelect(holder, position, true);
        });


    }

    /**
     * Shows the method's formatted charge text in the row.
     */
    private void checkedOneShippingMethod(@NonNull StoreHomeViewHolder holder, ShippingMethodResponse.ShippingMethod shippingMethod) {
        holder.deliveryCharge.setText(shippingMethod.getText());
    }

    @SuppressLint("SetTextI18n")
    private void openTimeSlotSelect(@NonNull StoreHomeViewHolder holder, int position, boolean calledUsingEditButton) {


        // The checked button's id equals its method's index, as set at bind, so it indexes
        // getShippingMethods() directly.
        int checkedId = holder.itemView.findViewById(holder.shippingMethodGroup.getCheckedRadioButtonId()).getId();
        itemList.get(position).getShippingMethods().get(checkedId).getCode();
        // Told before the entry below is replaced, and again each time a slot is set.
        action.someEventOccuredCheckForAllDetailsFilled();
        String shippingCode = itemList.get(position).getShippingMethods().get(checkedId).getCode();
        String shippingMethodName = itemList.get(position).getShippingMethods().get(checkedId).getTitle();


        // Only a method choice, not the edit path, writes a fresh entry and recomputes the total.
        if (!calledUsingEditButton) {

            ShippingMethodResponse.Store store = itemList.get(position).getStore();

            TimeSlotSelectedObject timeSlotSelectedObject = new TimeSlotSelectedObject();
            timeSlotSelectedObject.setStoreId(store.getStoreId());
            timeSlotSelectedObject.setStoreName(store.getName());
            timeSlotSelectedObject.setTotalProduct(getTotalProductCount(itemList.get(position).getProducts()));
            timeSlotSelectedObject.setFormattedCost(itemList.get(position).getShippingMethods().get(checkedId).getText());
            timeSlotSelectedObject.setShippingCost(itemList.get(position).getShippingMethods().get(checkedId).getCost());
            timeSlotSelectedObject.setShippingCode(shippingCode);
            timeSlotSelectedObject.setShippingMethod(shippingMethodName);
            timeSlotSelectedObject.setDateAndTimeSelected(false);

            totalValues.put(store.getStoreId(), timeSlotSelectedObject);

            // Sums every store's saved cost, so a change in one store keeps the others. Example:
            // order total 100, store A 20, store B 30 gives 150.
            int totalShippingCost = 0;

            for (TimeSlotSelectedObject storeShipping : totalValues.values()) {
                totalShippingCost += storeShipping.getShippingCost();
            }

            float totalAmount = totalAmountValue + totalShippingCost;

            action.priceChange(totalAmount);
        }


        // The token is read through readToFile from MasterActivity.savePath; the same params also
        // go to the popup for its request.
        final String token = "Bearer " + ConstantAndFunctions.readToFile(MasterActivity.savePath, 1);
        HashMap<String, String> params = new HashMap<>();
        params.put("api_id", ConstantAndFunctions.getUniqueId(context));
        params.put("shipping_method", shippingCode);
        params.put("store_id", itemList.get(position).getStore().getStoreId());
        // The progress bar shows and the edit icon hides until the branch below settles them.
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.editTimeSlot.setVisibility(View.GONE);
        Call<DeliveryTimeSlotResponse> call = service.getDeliveryTimeSlot(token, params);


        // Only the express method's slot comes from the server; the call built above is enqueued
        // here and cancelled otherwise.
        if (shippingCode.equals("express.express")) {
            holder.timeSlot.setVisibility(View.GONE);

            call.enqueue(new Callback<DeliveryTimeSlotResponse>() {
                @Override
                public void onResponse(@NonNull Call<DeliveryTimeSlotResponse> call, @NonNull Response<DeliveryTimeSlotResponse> response) {
                    // An error answer carries no slot and is shown as a failure.
                    if (response.body() == null || response.body().getData() == null) {
                        onFailure(call, new IOException("No delivery time slot"));
                        return;
                    }

                    holder.timeSlot.setVisibility(View.VISIBLE);
                    holder.timeSlot.setText(response.body().getData().getDeliveryTimeslot());
                    holder.progressBar.setVisibility(View.GONE);
                    // The one slot string fills the date, formatted date and time alike, and the
                    // store is marked as having its slot. This needs the store's entry, which an
                    // earlier method choice creates; requireNonNull throws without it.
                    Objects.requireNonNull(totalValues.get(itemList.get(position).getStore().getStoreId())).setSelectedDate(response.body().getData().getDeliveryTimeslot());
                    Objects.requireNonNull(totalValues.get(itemList.get(position).getStore().getStoreId())).setDateAndTimeSelected(true);
                    Objects.requireNonNull(totalValues.get(itemList.get(position).getStore().getStoreId())).setFormattedSelectedDate(response.body().getData().getDeliveryTimeslot());
                    Objects.requireNonNull(totalValues.get(itemList.get(position).getStore().getStoreId())).setSelectedTime(response.body().getData().getDeliveryTimeslot());
                    action.someEventOccuredCheckForAllDetailsFilled();

                }

                @Override
                public void onFailure(@NonNull Call<DeliveryTimeSlotResponse> call, @NonNull Throwable t) {
                    // The store stays without a slot; tapping the text reads it again.
                    holder.timeSlot.setVisibility(View.VISIBLE);
                    holder.timeSlot.setText("Could not get the delivery time");
                    holder.progressBar.setVisibility(View.GONE);
                }
            });
        }
        else
        {
            // The call is cancelled unsent, because a non-express slot is picked by the user.
            call.cancel();
        holder.timeSlot.setVisibility(View.VISIBLE);
            holder.timeSlot.setText("Select Delivery Date & Time");
        holder.progressBar.setVisibility(View.GONE);
        holder.editTimeSlot.setVisibility(View.VISIBLE);
            action.someEventOccuredCheckForAllDetailsFilled();
            // Marked unpicked before any popup, so the store counts as incomplete until the popup
            // returns a choice.
            Objects.requireNonNull(totalValues.get(itemList.get(position).getStore().getStoreId())).setDateAndTimeSelected(false);
            if (calledUsingEditButton) {

                // The popup returns the raw date, its display form and the time; all three are
                // saved, and the display form and time are shown.
                new SelectedDatePopup((selectedDate, formattedDate, time) -> {

                    holder.timeSlot.setText(formattedDate + " " + time);
                    Objects.requireNonNull(totalValues.get(itemList.get(position).getStore().getStoreId())).setSelectedDate(selectedDate);
                    Objects.requireNonNull(totalValues.get(itemList.get(position).getStore().getStoreId())).setDateAndTimeSelected(true);
                    Objects.requireNonNull(totalValues.get(itemList.get(position).getStore().getStoreId())).setFormattedSelectedDate(formattedDate);
                    Objects.requireNonNull(totalValues.get(itemList.get(position).getStore().getStoreId())).setSelectedTime(time);
                    action.someEventOccuredCheckForAllDetailsFilled();

                }, context, null, params, service);
            }

        }

    }

    /**
     * Sums the quantity strings: "2" and "3" give 5. Integer.parseInt throws NumberFormatException
     * for a non-numeric quantity.
     */
    private int getTotalProductCount(List<ShippingMethodResponse.Product> products) {
        int totalProduct = 0;
        for (int i = 0; i < products.size(); i++) {
            totalProduct = totalProduct + Integer.parseInt(products.get(i).getQuantity());
        }
        return totalProduct;
    }

    @NonNull
    @Override
    public StoreHomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Builds the service each time a holder is created; every row then uses the latest one.
        service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_delivery_mode_r, parent, false);

        return new StoreHomeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Returns null for a store with no choice yet.
     */
    public TimeSlotSelectedObject getStoreShippingDetails(String storeId) {
        return totalValues.get(storeId);
    }

    /**
     * Returns the map itself, so callers see later changes and any edit they make changes the
     * adapter's data.
     */
    public HashMap<String, TimeSlotSelectedObject> getStoreShippingDetails() {
        return totalValues;
    }


}
