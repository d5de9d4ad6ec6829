/*
 * Shows a dialog where the user picks a delivery date and a time slot from two vertical snapping
 * lists, then reports the choice through SelectedDateInterface. The constructor opens the dialog
 * at once. showDialog asks loadTimeSlots for the slot response, and when it arrives the code
 * builds dateItems and the slotsByDate map and wires both lists with their scroll listeners. When
 * the date list settles on an item, timeSlotItems is refilled from slotsByDate and selectedTime is
 * reset; when the time list settles, selectedTime is read from the same map. The done button
 * dismisses the dialog and either reports the raw date, formatted date and time, or shows a toast.
 */
package com.fenvirel.customer.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirel.customer.MasterActivity;
import com.fenvirel.customer.R;
import com.fenvirel.customer.adapter.MiddleItemFinder;
import com.fenvirel.customer.adapter.TimeSlotAdapter;
import com.fenvirel.customer.model.HistoryItems;
import com.fenvirel.customer.model.remote.DeliveryTimeSlotResponse;
import com.fenvirel.customer.retrofit.GetDataService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectedDatePopup {
    private final GetDataService service;
    /**
     * Rows shown in the time list; the date callback clears and refills this same list in place
     * whenever the middle date changes.
     */
    private ArrayList<HistoryItems> timeSlotItems = new ArrayList<>();
    /**
     * Rows shown in the date list, one per response date, with name holding the raw date and
     * formatedDate its display form.
     */
    private ArrayList<HistoryItems> dateItems = new ArrayList<>();
    /**
     * Maps each raw date string to its time slot strings, in response order; it stays null until a
     * status 200 response arrives, and both middle-item callbacks read it without a null check.
     */
    private HashMap<String, ArrayList<String>> slotsByDate;
    private RecyclerView timeSlotReCycler;
    private RecyclerView dateRecycler;
    private Context context;
    private TimeSlotAdapter timeSlotAdapter;
    /**
     * Raw date of the item in the middle of the date list, used as the key into slotsByDate.
     */
    private String selectedDate = "";
    private String selectedFormatedDate;
    /**
     * Slot in the middle of the time list, or "" when none has been picked for the current date.
     */
    private String selectedTime = "";
    private String dateInTheCardComing;

    @SuppressLint("StaticFieldLeak")
    private static boolean checkFirstClick;
    /**
     * Request fields sent with the time slot call exactly as the caller passed them.
     */
    private final HashMap<String, String> params;
    private SelectedDateInterface dateInterface;
    private ProgressBar loading;
    private TextView done;
    private String storeId;


    /**
     * Stores the callback, context, request params and service, then opens the dialog right away,
     * so the context must be able to host a Dialog when this runs.
     */
    public SelectedDatePopup(SelectedDateInterface dateInterface, Context context,String dateInTheCardComing,HashMap<String, String> params,GetDataService service) {
        this.dateInterface = dateInterface;
        this.context = context;
        this.dateInTheCardComing = dateInTheCardComing;
        this.service = service;
        this.params = params;
        showDialog();
    }

    @SuppressLint("SimpleDateFormat")
    public void showDialog()
    {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.date_and_time_dialogue);
        loading = dialog.findViewById(R.id.pbAddressLoading);
        done = dialog.findViewById(R.id.btnAdd);
        // The lists are built only inside this callback, after the network reply; until then the
        // progress bar is shown.
        loadTimeSlots(new MyCallbackInterface() {
            @Override
            public void onDownloadFinished(DeliveryTimeSlotResponse response) {
                loading.setVisibility(View.GONE);
                // Only a non-null body with status 200 fills the lists; a null body or any other
                // status disables done, and the lists below are still set up, but empty.
                if(response != null && response.getStatus() == 200)
                {
                    done.setEnabled(true);
                    done.setBackground(context.getResources().getDrawable(R.drawable.dialogue_box_bottom_green));
                    slotsByDate = new HashMap<>();
                    dateItems.clear();
                    // Dates and formattedDates are read by the same index, so the response must
                    // give them with equal length and order; each date must also be a key in
                    // timeslots, since its slot list is used without a null check.
                    for(int i = 0; i< response.getData().getDates().size(); i++)
                    {
                        ArrayList<String> timeSlotList = new ArrayList<>();
                        HistoryItems historyItems = new HistoryItems();
                        historyItems.setName(response.getData().getDates().get(i));
                        historyItems.setFormatedDate(response.getData().getFormattedDates().get(i));
                        dateItems.add(historyItems);
                        List<DeliveryTimeSlotResponse.Timeslots> timeSlot = response.getData().getTimeslots().get(response.getData().getDates().get(i));
                        for(int j = 0; j<timeSlot.size(); j++)
                        {
                            timeSlotList.add(timeSlot.get(j).getTimeslot());
                        }
                        // For example, dates ["d1"] with two slots gives slotsByDate = {"d1": [slot1,
                        // slot2]} and one HistoryItems holding name "d1" and its formatted date.
                        slotsByDate.put(response.getData().getDates().get(i),timeSlotList);
                    }
                }
                else
                {
                    done.setClickable(false);
                    done.setEnabled(false);
                }
                //scroll listener
                final LinearSnapHelper dateSnapHelper = new LinearSnapHelper() {
                    @Override
                    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX,
                                                      int velocityY) {
                        View centerView = findSnapView(layoutManager);
                        if (centerView == null)
                            return RecyclerView.NO_POSITION;

                        int position = layoutManager.getPosition(centerView);
                        // When the manager can scroll both ways the vertical check runs second and
                        // wins; with neither axis, -1 is clamped up to 0.
                        int targetPosition = -1;
                        if (layoutManager.canScrollHorizontally()) {
                            if (velocityX < 0) {
                                targetPosition = position - 1;
                            } else {
                                targetPosition = position + 1;
                            }
                        }

                        if (layoutManager.canScrollVertically()) {
                            if (velocityY < 0) {
                                targetPosition = position - 1;
                            } else {
                                targetPosition = position + 1;
                            }
                        }

                        final int firstItem = 0;
                        // With zero items lastItem is -1, so the clamp returns -1, the same value
                        // as RecyclerView.NO_POSITION.
                        final int lastItem = layoutManager.getItemCount() - 1;
                        targetPosition = Math.min(lastItem, Math.max(targetPosition, firstItem));
                        return targetPosition;
                    }
                };

                // Same one-item-per-fling rule as dateSnapHelper, used for the time list.
                final LinearSnapHelper timeSnapHelper = new LinearSnapHelper() {
                    @Override
                    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX,
                                                      int velocityY) {
                        View centerView = findSnapView(layoutManager);
                        if (centerView == null)
                            return RecyclerView.NO_POSITION;

                        int position = layoutManager.getPosition(centerView);
                        int targetPosition = -1;
                        if (layoutManager.canScrollHorizontally()) {
                            if (velocityX < 0) {
                                targetPosition = position - 1;
                            } else {
                                targetPosition = position + 1;
                            }
                        }

                        if (layoutManager.canScrollVertically()) {
                            if (velocityY < 0) {
                                targetPosition = position - 1;
                            } else {
                                targetPosition = position + 1;
                            }
                        }

                        final int firstItem = 0;
                        final int lastItem = layoutManager.getItemCount() - 1;
                        targetPosition = Math.min(lastItem, Math.max(targetPosition, firstItem));
                        return targetPosition;
                    }
                };


                dateRecycler =  dialog.findViewById(R.id.rvDate);
                LinearLayoutManager dateLayoutManager = new LinearLayoutManager(dialog.getContext(), LinearLayoutManager.VERTICAL, false);

                dateSnapHelper.attachToRecyclerView(dateRecycler);


                // Scrolls its target to the top of the list rather than only into view.
                RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(context) {

                    // snap the target item to the start
                    @Override
                    protected int getVerticalSnapPreference() {
                        return SNAP_TO_START;
                    }
                };


                dateRecycler.setLayoutManager(dateLayoutManager);

                // The date list also uses TimeSlotAdapter, here with dateItems; timeSlotAdapter is
                // reassigned to the time list's adapter below, so later notifications through this
                // field reach the time list.
                timeSlotAdapter = new TimeSlotAdapter(dialog.getContext(), dateItems);
                dateRecycler.setAdapter(timeSlotAdapter);
                final Handler handler = new Handler();
                // Jumps to position 1, then smooth-scrolls back to 0 a millisecond later; the
                // delayed run happens after this callback returns, so the scroll listeners added
                // below are already attached when that scroll starts.
                dateLayoutManager.scrollToPosition(1);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        smoothScroller.setTargetPosition(0);
                        dateLayoutManager.startSmoothScroll(smoothScroller);
                    }
                }, 1);

                timeSlotReCycler = dialog.findViewById(R.id.rvTime);
                LinearLayoutManager timeLayoutManager = new LinearLayoutManager(dialog.getContext(), LinearLayoutManager.VERTICAL, false);

                timeSnapHelper.attachToRecyclerView(timeSlotReCycler);


                timeSlotReCycler.setLayoutManager(timeLayoutManager);

                // timeSlotItems is shared with the date callback, which changes it in place, so
                // this adapter only sees those changes through notifyDataSetChanged or a fresh
                // setAdapter.
                timeSlotAdapter = new TimeSlotAdapter(dialog.getContext(), timeSlotItems);
                timeSlotReCycler.setAdapter(timeSlotAdapter);
                MiddleItemFinder.MiddleItemCallback timeCallback = new MiddleItemFinder.MiddleItemCallback() {
                    @Override
                    public void onMiddleItemChanged(int position) {
                        // position indexes the current date's slot list directly, so it relies on
                        // the time list showing exactly that date's slots in map order.
                        ArrayList<String> timeArrayList = slotsByDate.get(selectedDate);
                        selectedTime = timeArrayList.get(position);
                    }

                };
                MiddleItemFinder.MiddleItemCallback dateCallback = new MiddleItemFinder.MiddleItemCallback() {
                    @Override
                    public void onMiddleItemChanged(int position) {
                        if(timeSlotAdapter != null)
                        {
                            timeSlotItems.clear();
                            timeSlotAdapter.notifyDataSetChanged();
                        }
                        // position comes from dateLayoutManager, so it indexes dateItems, the list
                        // the date adapter shows.
                        selectedDate = dateItems.get(position).getName();
                        selectedFormatedDate = dateItems.get(position).getFormatedDate();
                        ArrayList<String> list = slotsByDate.get(dateItems.get(position).getName());
                        // Clearing the time here keeps a slot of the previous date from being
                        // reported; done then falls back to the new date's first slot.
                        selectedTime = "";

                        // A date with no slots skips the loop, leaving the time list empty and
                        // selectedTime "".
                        for(int i = 0; i < list.size(); i++)
                        {
                            HistoryItems historyItems = new HistoryItems();
                            historyItems.setName(list.get(i)+ "");
                            timeSlotItems.add(historyItems);
                            // Runs once per slot added; each pass also schedules checkFirstClick
                            // to become false one second later.
                            if(checkFirstClick)
                            {
                                timeSlotAdapter.notifyDataSetChanged();
                            }
                            else
                            {
                                timeSlotReCycler.setAdapter(timeSlotAdapter);
                            }

                            new Handler().postDelayed(() -> checkFirstClick = false,1000);

                        }
                    }
                };

                MiddleItemFinder dateFinder = new MiddleItemFinder(context, dateLayoutManager, dateCallback,RecyclerView.SCROLL_STATE_IDLE);

                dateRecycler.addOnScrollListener(dateFinder);
                timeSlotReCycler.addOnScrollListener(new MiddleItemFinder(context, timeLayoutManager, timeCallback, RecyclerView.SCROLL_STATE_IDLE));
            }
        });
        //close done
        done.setOnClickListener(v -> {
            dialog.dismiss();
            // selectedDate and selectedTime start as "", but selectedFormatedDate stays null until
            // a date becomes the middle item. So the toast appears when no date was ever selected,
            // or when no time was chosen and the selected date has no slots.
            if (selectedDate == null || selectedFormatedDate == null || selectedTime == null
                    || (selectedTime.equals("") && slotsByDate.get(selectedDate).isEmpty())) {
                Toast.makeText(context, "Sorry no time slot available !", Toast.LENGTH_SHORT).show();
            } else {

                if (selectedTime.equals("")) {
                    // The selected date has at least one slot here. For example, with
                    // {"d1": ["s1", "s2"]} and no time scrolled to, "s1" is reported.
                    selectedTime = slotsByDate.get(selectedDate).get(0);
                }
                // Reports the raw date, its formatted form and the time slot, in that order.
                dateInterface.DateSelected(selectedDate, selectedFormatedDate, selectedTime);

            }

        });

        // The dialog is shown only when it has a window, after its default window background is
        // replaced with transparent.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.show();
        }
    }

    //request the available delivery dates and time slots
    public void loadTimeSlots(final MyCallbackInterface myCallback){

        // The token is read from the file at MasterActivity.savePath with argument 1 and sent as a
        // Bearer Authorization header.
        String authorization = "Bearer " + ConstantAndFunctions.readToFile(MasterActivity.savePath,1);

        Call<DeliveryTimeSlotResponse> response =  service.getDeliveryTimeSlot(authorization, params);
        // enqueue runs the request off the calling thread; on Android Retrofit delivers onResponse
        // on the main thread, where showDialog's callback touches views.
        response.enqueue(new Callback<DeliveryTimeSlotResponse>() {
            @Override
            public void onResponse(@NonNull Call<DeliveryTimeSlotResponse> call, @NonNull Response<DeliveryTimeSlotResponse> response) {
                // body() is null for a non-2xx reply, and that null is passed on; showDialog's
                // callback then disables done.
                DeliveryTimeSlotResponse root = response.body();
                myCallback.onDownloadFinished(root);
            }

            @Override
            public void onFailure(@NonNull Call<DeliveryTimeSlotResponse> call, @NonNull Throwable t) {

            }
        });
    }

    //interface
    interface MyCallbackInterface {
        //helps to call asynchronous interface
        void onDownloadFinished(DeliveryTimeSlotResponse response);
    }
}
