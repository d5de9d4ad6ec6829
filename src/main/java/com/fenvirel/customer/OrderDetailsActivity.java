/*
 * Shows one order's details from the server and lets the customer cancel it, rate it, return
 * products from it and call the driver. onCreate reads the order id from the intent extras and
 * starts getOrderDetails, whose onPostExecute fills the status track, driver card, product lists
 * and totals. While the activity is resumed, a Handler repeats that fetch every mInterval
 * milliseconds. CancelOrder, Dorating and ReturnOrder post form-encoded requests with OkHttp, and
 * each of them then starts a new getOrderDetails so the screen shows the server's state. State is
 * shared through fields, some of them static: orderId, imageUrl, and the return parameters that
 * the return dialog sets just before ReturnOrder reads them.
 */
package com.fenvirel.customer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.fenvirel.customer.Interface.productReturn;
import com.fenvirel.customer.adapter.OrderDetailProductAdapter;
import com.fenvirel.customer.model.OrderDetailsProductObject;
import com.fenvirel.customer.util.ConstantAndFunctions;
import com.fenvirel.customer.util.Utils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * OrderDetailProductAdapter is given this activity, and selectedProductToReturn is the
 * productReturn entry point that opens the return dialog for a product id and quantity.
 */
public class OrderDetailsActivity extends MasterActivity implements productReturn {

    /**
     * Return request parameters. The return dialog's submit handler writes them just before
     * starting ReturnOrder, and ReturnOrder.doInBackground reads them to build its form body.
     * Because they are static, every instance of this activity shares them, and they keep the last
     * values written.
     */
    private static String productIdReturn;
    private static String openStatusReturn;
    private static String ReasonSelectedIdReturn;
    private static String reasonTextReturn;
    private static String countReturn;
    /**
     * Prefix for the original-order heading. The details task sets it to an "Initial Order" label
     * when is_edited is true and to an empty string otherwise, then prepends it to the real_order
     * summary.
     */
    private static String isEditedValue;
    LinearLayout mainLayout, editedOrdersArea;
    TextView storeNameText, orderIdText, deliveredLabel, driverNameText, shippingNameText, callDriverButton, phoneText,
            addressLine1,
            addressLine2, addressLine3, deliveryAddressTitle, transactionIdText, orderNoteText, paymentSummaryText, amountPayableText,
            statusText,
            vatText, realOrdersText, totalEditedOrdersText, orderNoteTitle,
            amountPayableValue, totalSavingsValue, totalSavingsText, paymentModeText, deliveryTimeText, placedDateText, deliveryTimeHeading;
    /**
     * Order id from the launching intent. The details, cancel, rate and return requests all read
     * it. It is static, so all instances of the activity share it.
     */
    static String orderId;
    /**
     * Both lists are rebuilt from scratch on each successful details response. products feeds the
     * final-order recycler and realOrderProducts the original-order recycler.
     */
    ArrayList<OrderDetailsProductObject> products;
    ArrayList<OrderDetailsProductObject> realOrderProducts;
    /**
     * Each posting task builds a new client just before its request, with 30 s connect and write
     * timeouts and a 60 s read timeout.
     */
    OkHttpClient httpClient;
    RecyclerView realOrdersRecycler, editedOrdersRecycler;
    /**
     * Holds whichever adapter was created last, because the details task assigns it first for the
     * final list and then for the original list.
     */
    OrderDetailProductAdapter productAdapter;
    /**
     * Steps of the status track. The status switch checks them cumulatively: a Delivered order
     * checks all four and a Placed order only the first.
     */
    RadioButton awaitingRadio, packedRadio, pendingRadio, completedRadio;
    TextView placedText, packedText, onTheWayText, deliveredStatusText;
    View totalSavingsLine, packedView, onTheWayView, deliveredView;
    NestedScrollView scrollView;
    LinearLayout valuesLeftLayout, valuesRightLayout, cancelledBanner;
    /**
     * Rows of the cancel dialog. The tapped row's own text is sent as the cancel comment, so
     * changing the wording changes what the server receives.
     */
    String[] cancelReasons = {
            "I needed earlier delivery",
            "I was just trying out the app",
            "Forget to add/remove items",
            "I don't need products anymore",
            "Not available to receive order",
            "I selected wrong address"
    };
    /**
     * Tapping it opens the full-size driver photo dialog.
     */
    ImageView driverImage;
    TextView deliveredByText;
    /**
     * Auto-refresh period in milliseconds (20000 ms is 20 s), used when onResume and
     * refreshRunnable post the next fetch.
     */
    private int mInterval = 20000;
    /**
     * onResume creates a new Handler each time. onPause and onDestroy remove refreshRunnable from
     * the current one.
     */
    private Handler mHandler;
    /**
     * Raises the return quantity held in count[0] by one, unless it already equals totalCount, and
     * updates the button drawables to match. After a step the minus button is always active, and
     * the plus button turns grey on reaching the maximum. Example: with totalCount 3, count goes
     * from 2 to 3 and plus is greyed. A one-element array is used so the dialog's other handlers
     * see the new value.
     */
    public void incrementCount(int[] count, int totalCount, Button minusButton, TextView countText, Button plusButton, View v) {
        // Nothing happens once the maximum is reached, so the count never goes above the ordered
        // quantity.
        if (count[0] < totalCount) {
            minusButton.setBackground(getResources().getDrawable(R.drawable.ic_remove));
            count[0] = count[0] + 1;
            countText.setText("" + count[0]);
            if (count[0] == totalCount) {
                plusButton.setBackground(getResources().getDrawable(R.drawable.ic_add_grey));
            } else {
                plusButton.setBackground(getResources().getDrawable(R.drawable.ic_add));
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState)

    {
        // It is assigned before super.onCreate, so the value is already in place while the
        // superclass's onCreate runs.
        screenMode = 8;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_details_r);
        // initView must run before the listener setup below, because rateButton, orderNoteText and
        // the other views are looked up there.
        initView();
        // The rate button becomes visible only for a Delivered order without an order rating. That
        // same branch of the details task is the only place showDriverRating gets a value.
        rateButton.setOnClickListener(v -> {
            rateDeliveryAndDriver(showDriverRating);
        });
        orderNoteText.setTypeface(regular);
        // returnStatus starts false, so no product is marked returnable until a response reports a
        // Delivered order that allows returns.
        returnStatus=false;
        driverImage=findViewById(R.id.ivDriverImage);
        driverImage.setOnClickListener(v -> {
            showCustomerImageFullSize();
        });
        // Without extras nothing is loaded and the main layout stays hidden, because only the
        // details task makes it visible.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getString("orderId");
            String orders = getResources().getString(R.string.order_details)+" #";
            readBelowText.setText(orders+orderId);
            // If checkToFile fails, the user sees "Login First" and is sent to LoginOTP with
            // status navigationDrawer, and no fetch is made.
            if (ConstantAndFunctions.checkToFile(savePath, 1)) {
                // The progress dialog shown here is dismissed at the end of
                // getOrderDetails.onPostExecute, whether the load succeeds or fails.
                progressDialog.show();
                new getOrderDetails().execute(orderId);
            } else {
                Toast.makeText(getBaseContext(), "Login First", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getBaseContext(), LoginOTP.class);
                intent.putExtra("status", "navigationDrawer");
                startActivity(intent);
            }
            orderIdText.setText("Order ID #"+orderId);
        }
    }
    /**
     * These show saved ratings, formatted to one decimal, in the rated area.
     */
    TextView driverRatingText, orderRatingText;
    /**
     * Builds a new rating dialog on each call and keeps it in ratingDialog. Both bars are held to
     * at least one star. When isDriverRateOrderShown is false, the driver bar and its label are
     * hidden and a driver rating of "0" is sent. Submit clears the driverSelectedRating
     * preference, starts Dorating with both ratings as strings, and closes the dialog.
     */
    private void rateDeliveryAndDriver(Boolean isDriverRateOrderShown) {
        ratingDialog = new Dialog(this);
        ratingDialog.setContentView(R.layout.custom_popup_rate_order);
        ratingDialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;
        ImageView imageView = ratingDialog.findViewById(R.id.ivClose);
        RatingBar orderRatingBar = ratingDialog.findViewById(R.id.rbOrder);
        RatingBar driverRatingBar = ratingDialog.findViewById(R.id.rbDriver);
        TextView rateDriverText = ratingDialog.findViewById(R.id.tvRateDriver);
        TextView submitButton = ratingDialog.findViewById(R.id.btnSubmit);
        orderRatingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            // Dragging below one star snaps back to 1.0. setRating fires this listener again with
            // 1.0, which passes the check, so there is no loop.
            if (rating < 1.0f) {
                ratingBar.setRating(1.0f);
            }
        });
        driverRatingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            if (rating < 1.0f) {
                ratingBar.setRating(1.0f);
            }
        });
        if (!isDriverRateOrderShown) {
            driverRatingBar.setVisibility(View.GONE);
            rateDriverText.setVisibility(View.GONE);
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // String.valueOf turns a float into text such as "4.0" for four stars, and that
                // text goes into the form body unchanged.
                String orderRating=String.valueOf(orderRatingBar.getRating());
                String driverRatingValue = String.valueOf(driverRatingBar.getRating());
                // A hidden driver bar still holds a value, so the value sent is forced to "0"
                // here.
                if(!isDriverRateOrderShown){driverRatingValue = "0";}
                prefs.edit().putBoolean("driverSelectedRating",false).apply();
                new Dorating().execute(orderRating,driverRatingValue);
                ratingDialog.dismiss();
            }
        });
        imageView.setOnClickListener(v -> {
            ratingDialog.dismiss();
        });
        ratingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ratingDialog.show();
    }
    /**
     * Looks up every view, applies the shared typefaces and sets the starting state. The main
     * layout, rating areas, delivered label and rate button start hidden, and the cancel button
     * starts grey and not clickable. getOrderDetails later changes these according to the order
     * status.
     */
    private void initView() {
        deliveredByText = findViewById(R.id.tvDeliveryNameBy);
        orderRatingText = findViewById(R.id.tvOrderRatingText);
        deliveredLabel = findViewById(R.id.tvDeliveredText);
        deliveredLabel.setVisibility(View.GONE);
        ratedArea = findViewById(R.id.llRating);
        ratedDoneAread = findViewById(R.id.llRated);
        driverRatingArea = findViewById(R.id.llDriverRatingArea);
        driverRatingArea.setVisibility(View.GONE);
        ratedDoneAread.setVisibility(View.GONE);
        packedView = findViewById(R.id.viewPacked);
        onTheWayView = findViewById(R.id.viewOnTheWay);
        deliveredView = findViewById(R.id.viewDelivered);
        driverRatingText = findViewById(R.id.tvDriverRating);
        mainLayout = findViewById(R.id.llMainLayout);
        // Kept hidden until a details response has been processed, so a half-filled screen is
        // never shown.
        mainLayout.setVisibility(View.GONE);
        totalSavingsLine = findViewById(R.id.totalSavingsAboveLine);
        deliveryAddressTitle = findViewById(R.id.tvDeliveryAddressT);
        deliveryAddressTitle.setTypeface(medium);
        addressLine1 = findViewById(R.id.tvAddressLine1);
        addressLine1.setTypeface(regular);
        addressLine2 = findViewById(R.id.tvAddressLine2);
        addressLine2.setTypeface(regular);
        addressLine3 = findViewById(R.id.tvAddressLine3);
        addressLine3.setTypeface(regular);
        placedDateText = findViewById(R.id.tvPlacedOrderDate);
        placedDateText.setTypeface(regular);
        deliveryTimeText = findViewById(R.id.tvDeliveryTime);
        deliveryTimeText.setTypeface(medium);
        paymentModeText = findViewById(R.id.tvModeOfDelivery);
        paymentModeText.setTypeface(regular);
        amountPayableText = findViewById(R.id.tvAmountPayable);
        amountPayableText.setTypeface(regular);
        vatText = findViewById(R.id.tvInclusiveOfVat);
        vatText.setTypeface(regular);
        valuesLeftLayout = findViewById(R.id.llValueLeftSide);
        valuesRightLayout = findViewById(R.id.llRightSide);
        driverNameText = findViewById(R.id.tvDeliveryPersonName);
        driverNameText.setTypeface(medium);
        phoneText = findViewById(R.id.tvPhoneNumber);
        phoneText.setTypeface(regular);
        transactionIdText = findViewById(R.id.tvTransactionId);
        transactionIdText.setTypeface(regular);
        shippingNameText = findViewById(R.id.tvDeliveryName);
        shippingNameText.setTypeface(regular);
        paymentSummaryText = findViewById(R.id.tvPaymentSmmary);
        paymentSummaryText.setTypeface(medium);
        realOrdersText = findViewById(R.id.tvRealOrders);
        realOrdersText.setTypeface(medium);
        totalEditedOrdersText = findViewById(R.id.tvTotalEditedOrders);
        totalEditedOrdersText.setTypeface(medium);
        driverLayout = findViewById(R.id.clDriver);
        storeNameText = findViewById(R.id.tvOrderDtailsStoreName);
        storeNameText.setTypeface(medium);
        orderNoteTitle = findViewById(R.id.tvOrderNoteT);
        orderNoteTitle.setTypeface(medium);
        orderIdText = findViewById(R.id.tvStoreId);
        orderIdText.setTypeface(regular);
        awaitingRadio = findViewById(R.id.cbAwaiting);
        packedRadio = findViewById(R.id.rbPacked);
        pendingRadio = findViewById(R.id.cbPending);
        completedRadio = findViewById(R.id.cbCompleted);
        placedText = findViewById(R.id.tvPlaced);
        placedText.setTypeface(regular);
        packedText = findViewById(R.id.tvPacked);
        packedText.setTypeface(regular);
        onTheWayText = findViewById(R.id.tvOntheWay);
        onTheWayText.setTypeface(regular);
        deliveredStatusText = findViewById(R.id.tvDelivered);
        deliveredStatusText.setTypeface(regular);
        callDriverButton = findViewById(R.id.tvCallDriver);
        callDriverButton.setTypeface(bold);
        orderStatusLayout = findViewById(R.id.clOrderStaus);
        cancelledBanner = findViewById(R.id.tvOrderCancelledBaner);
        cancelOrderButton = findViewById(R.id.tvCancelOrder);
        cancelOrderButton.setTypeface(medium);
        cancelOrderButton.setOnClickListener(v -> {
            showDialogueBoxCancel();
        });
        // setOnClickListener makes a view clickable, so setClickable(false) has to come after it
        // for the button to start disabled. Only the Placed status turns it back on.
        cancelOrderButton.setBackgroundColor(getResources().getColor(R.color.grey));
        cancelOrderButton.setClickable(false);
        deliveryTimeHeading = findViewById(R.id.tvDeliveryTimeHeading);
        deliveryTimeHeading.setTypeface(regular);
        editedOrdersArea = findViewById(R.id.llEditedOrders);
        realOrdersRecycler = findViewById(R.id.rvRealOrders);
        // With nested scrolling off, the recyclers scroll together with the outer NestedScrollView
        // instead of on their own.
        realOrdersRecycler.setNestedScrollingEnabled(false);
        scrollView = findViewById(R.id.nsScrollView);
        editedOrdersRecycler = findViewById(R.id.rvEditedOrders);
        editedOrdersRecycler.setNestedScrollingEnabled(false);
        amountPayableValue = findViewById(R.id.tvAmountPayableValue);
        amountPayableValue.setTypeface(regular);
        totalSavingsValue = findViewById(R.id.tvTotalSavingsValue);
        totalSavingsValue.setTypeface(medium);
        totalSavingsText = findViewById(R.id.tvTotalSavingsText);
        totalSavingsText.setTypeface(medium);
        statusText = findViewById(R.id.tvOrderStatusCancelOrFailureText);
        statusText.setTypeface(medium);
        orderNoteText = findViewById(R.id.tvOrderNote);
        rateButton = findViewById(R.id.tvRateButton);
        rateButton.setVisibility(View.GONE);
    }
    final void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }
    /**
     * The cancel button is red and clickable only while the order is Placed. It is grey and not
     * clickable in every other status and after a cancel or return.
     */
    TextView cancelOrderButton;
    ConstraintLayout driverLayout, orderStatusLayout;
    /**
     * Opens a dialog showing the driver photo from the static imageUrl, which the details task
     * sets from delivery_data. A circle placeholder shows while it loads and a white circle if
     * loading fails.
     */
    private void showCustomerImageFullSize() {
        Dialog customImagedialog = new Dialog(this);
        customImagedialog.setContentView(R.layout.custom_driver_image_full);
        customImagedialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;
        ImageView ivDriverImage = customImagedialog.findViewById(R.id.ivDriverImage);
        ImageView imageView = customImagedialog.findViewById(R.id.ivClose);
        Glide.with(customImagedialog.getContext())
                .load(imageUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.circle)
                        .centerCrop()
                        .error(R.drawable.circle_white)
                        .dontAnimate())
                .into(ivDriverImage);
        imageView.setOnClickListener(v -> {
            customImagedialog.dismiss();
        });
        customImagedialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        customImagedialog.show();
    }
    /**
     * Places a direct ACTION_CALL to the number shown in phoneText. Without CALL_PHONE it returns
     * without doing anything. isPermissionGranted and onRequestPermissionsResult are the paths
     * that ask for the permission and then call.
     */
    @Override
    public void call_action() {
        try {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + phoneText.getText().toString()));
            // The permission is checked again here because starting ACTION_CALL without CALL_PHONE
            // throws a SecurityException.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startActivity(callIntent);
        } catch (ActivityNotFoundException activityException) {
            Toast.makeText(getBaseContext(), "error" + activityException.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Driver photo URL. The details task stores it with backslashes removed, and the full-size
     * photo dialog reads it.
     */
    private static String imageUrl;
    /**
     * The return dialog calls this when its comment field loses focus and when its layout is
     * touched.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    /**
     * Returns true when a call can be placed now. On API 23 and above without CALL_PHONE, it
     * starts a permission request with code 1 and returns false; if the user grants it, the call
     * happens in onRequestPermissionsResult. Below API 23 the permission is granted at install.
     */
    @Override
    public boolean isPermissionGranted() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED) {

                return true;
            } else {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation

            return true;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Request code 1 matches the one used in isPermissionGranted. On a grant the call is made
        // straight away, so the user does not have to tap again.
        switch (requestCode) {
            case 1: {
                // An empty grantResults means the request was interrupted, and it is handled as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "Permission granted", Toast.LENGTH_SHORT).show();
                    call_action();
                } else {
                    Toast.makeText(getApplicationContext(), "Permission denied", Toast.LENGTH_SHORT).show();

                }
            }

            break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the progress dialog and stops the periodic reload, so that no delayed fetch
        // starts after the activity is gone.
        dismissProgressDialog();
        if (refreshRunnable != null && mHandler != null) {
            mHandler.removeCallbacks(refreshRunnable);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Stops the auto-refresh while the activity is not in the foreground. onResume posts it
        // again.
        if (refreshRunnable != null && mHandler != null) {
            mHandler.removeCallbacks(refreshRunnable);
        }
    }
    /**
     * Each run starts a details fetch and posts itself again, so fetches repeat every mInterval ms
     * until removed. It does not show the progress dialog, so a background refresh is visible only
     * when it fails and the Snackbar appears.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            new getOrderDetails().execute(orderId);
            // It re-posts on mHandler, the handler onResume created last, which is the one onPause
            // and onDestroy remove it from.
            mHandler.postDelayed(refreshRunnable, mInterval);
        }
    };
    @Override
    protected void onResume() {
        super.onResume();
        // The first reload happens mInterval after resume, not immediately, on a fresh mHandler,
        // so onPause and onDestroy remove it as well.
        mHandler = new Handler();
        mHandler.postDelayed(refreshRunnable, mInterval);
    }
    /**
     * The product adapter calls this for a return. quantity must be an integer string, because the
     * dialog parses it as the maximum return count.
     */
    @Override
    public void selectedProductToReturn(String productId, String quantity) {
        showDialogueBoxReturns(productId, quantity);
    }
    /**
     * Cancel popup. selectedReason[0] holds the last tapped reason row. Submitting with no row
     * tapped only closes the dialog.
     */
    public void showDialogueBoxCancel() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.cancell_order);
        // An array is used because lambdas can only capture effectively final locals, and the row
        // listener has to replace the selection.
        final TextView[] selectedReason = new TextView[1];
        ImageView imageView = dialog.findViewById(R.id.ivClose);
        TextView submitButton = dialog.findViewById(R.id.btnCancel);
        submitButton.setClickable(false);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.item_cancel, cancelReasons);
        ListView listView = dialog.findViewById(R.id.lvItems);
        listView.setAdapter(arrayAdapter);
        Utils.setListViewHeightBasedOnItems(listView);
        imageView.setOnClickListener(v -> {
            dialog.dismiss();
        });
        listView.setOnItemClickListener(((parent, view, position, id) -> {
            // The cast shows each row is a TextView from item_cancel, so its text is exactly the
            // reason string passed to CancelOrder.
            selectedReason[0] = (TextView) view;
            view.setSelected(true);
            submitButton.setClickable(true);
            submitButton.setBackground(dialog.getContext().getResources().getDrawable(R.drawable.dialogue_box_bottom));
        }));
        submitButton.setOnClickListener(v -> {
            if (selectedReason[0] != null) {
                progressDialog.show();
                // The reason text goes to CancelOrder as its only parameter and becomes the
                // URL-encoded comment.
                new CancelOrder().execute(selectedReason[0].getText().toString());
            }
            dialog.dismiss();
        });
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }
    /**
     * Opens the return dialog for one product. It has a quantity stepper from 1 up to the ordered
     * quantity, a condition radio group from the layout, reason radio buttons built from the
     * cached return_reasons JSON, and a free-text comment. Submit copies the choices into the
     * static return fields and starts ReturnOrder, together with a details reload.
     */
    public void showDialogueBoxReturns(String productId, String quantity) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.return_order);
        int[] count = {1};
        // A quantity that is not an integer throws NumberFormatException here, before the dialog
        // is shown.
        int countMax = Integer.parseInt(quantity);
        ImageView imageView = dialog.findViewById(R.id.ivClose);
        TextView returnButton = dialog.findViewById(R.id.btnSubmit);
        RadioGroup conditionGroup = dialog.findViewById(R.id.radioGroup);
        LinearLayout reasonLayout = dialog.findViewById(R.id.llReason);
        Button plusButton = dialog.findViewById(R.id.btnAdditem);
        Button minusButton = dialog.findViewById(R.id.btnSubtract);
        TextView countText = dialog.findViewById(R.id.tvItemCount);
        // Both buttons start grey because the count starts at 1, and plus becomes active only if
        // more than one unit can be returned. Example: quantity 1 leaves both grey, and quantity 3
        // turns plus active.
        minusButton.setBackground(getResources().getDrawable(R.drawable.ic_remove_grey));
        plusButton.setBackground(getResources().getDrawable(R.drawable.ic_add_grey));
        if (countMax > 1) {
            plusButton.setBackground(getResources().getDrawable(R.drawable.ic_add));
        }
        plusButton.setOnClickListener(new OrderDetailsClickListener(this, count, countMax, minusButton, countText, plusButton));
        // Minus lowers the count but never below 1, and greys itself on reaching 1. Any step down
        // re-enables plus, because the count is then below the maximum.
        minusButton.setOnClickListener(v -> {
            if (count[0] != 1) {
                count[0] = count[0] - 1;
                countText.setText("" + count[0]);
                if (count[0] == 1) {
                    minusButton.setBackground(getResources().getDrawable(R.drawable.ic_remove_grey));
                }
                plusButton.setBackground(getResources().getDrawable(R.drawable.ic_add));
            }
        });
        EditText commentInput = dialog.findViewById(R.id.tv);
        commentInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus){
                hideKeyboard(v);
            }
        });
        ConstraintLayout dialogLayout = dialog.findViewById(R.id.mainLayout);
        // Touches elsewhere in the dialog hide the keyboard and go on to normal handling.
        dialogLayout.setOnTouchListener((v, event) -> {
            hideKeyboard(v);
            return false;
        });
        // Holds the selected reason id. The reason buttons' listeners update it, and it defaults
        // to the first reason's id.
        final String[] selectedReasonId = new String[1];
        // Stays null if parsing fails before the group is created; the submit handler checks for
        // that.
        RadioGroup reasonGroup = null;
        imageView.setOnClickListener(v -> {
            dialog.dismiss();
        });
        try {
            // Reasons come from the return_reasons preference, and each object needs name and
            // return_reason_id. A missing preference yields the default "?", which is not a JSON
            // array, so parsing ends in the empty catch.
            JSONArray array = new JSONArray(prefs.getString("return_reasons", "?"));
            RadioButton[] reasonButtons = new RadioButton[array.length()];
            reasonGroup = new RadioGroup(this);
            reasonGroup.setOrientation(RadioGroup.VERTICAL);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);

                reasonButtons[i] = new RadioButton(this);
                reasonButtons[i].setText(jsonObject.getString("name"));
                // Ids 100+i let the submit handler find the checked button through
                // dialog.findViewById.
                reasonButtons[i].setId(100 + i);
                reasonGroup.addView(reasonButtons[i]);
                // The first reason is preselected, so a reason id is set even if the user taps
                // nothing.
                if (i == 0) {
                    reasonButtons[0].setChecked(true);
                    selectedReasonId[0] = jsonObject.getString("return_reason_id");
                }

                // Each listener captures its own jsonObject, so a tap stores that button's id.
                reasonButtons[i].setOnClickListener(v -> {
                    try {
                        selectedReasonId[0] = jsonObject.getString("return_reason_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            }
            reasonLayout.addView(reasonGroup);
        } catch (JSONException e) {
        }
        // An effectively final copy is needed for the lambda, because reasonGroup is reassigned
        // inside the try.
        RadioGroup finalReasonGroup = reasonGroup;
        returnButton.setOnClickListener(v -> {
            // Without the cached reasons there is no reason to send, so submit only closes the
            // dialog.
            if (finalReasonGroup == null) {
                dialog.dismiss();
                return;
            }
            // If the checked condition button is labelled "No", opened=0 is sent; any other label
            // sends 1.
            int selectedId = conditionGroup.getCheckedRadioButtonId();
            int selectedReason = finalReasonGroup.getCheckedRadioButtonId();
            RadioButton radioButton = dialog.findViewById(selectedId);
            String conditionStatus;
            if (radioButton.getText().toString().equals("No")) {
                conditionStatus = "0";
            } else {
                conditionStatus = "1";
            }
            RadioButton reasonButton = dialog.findViewById(selectedReason);
            String reason = reasonButton.getText().toString();
            // ReturnOrder.doInBackground reads these static fields and ignores its own params, so
            // they must be set before execute is called.
            productIdReturn = productId;
            openStatusReturn = conditionStatus;
            ReasonSelectedIdReturn = selectedReasonId[0];
            reasonTextReturn = commentInput.getText().toString();
            countReturn = countText.getText().toString();
            progressDialog.show();
            new getOrderDetails().execute(orderId);
            dialog.dismiss();
            progressDialog.show();
            new ReturnOrder().execute(productId, conditionStatus, selectedReasonId[0], commentInput.getText().toString(), countText.getText().toString());
        });
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }
    /**
     * Made visible only when a Delivered order has not been rated yet.
     */
    TextView rateButton;
    private LinearLayout driverRatingArea, ratedArea, ratedDoneAread;
    /**
     * Set only for a Delivered order without an order rating: true when the response has a
     * driver_rating key, false otherwise.
     */
    Boolean showDriverRating;
    Dialog ratingDialog;
    /**
     * canReturn copies the response's can_return and is false if that value is missing or not
     * boolean. returnStatus becomes true only for a Delivered order with canReturn, and it is
     * copied into the products to enable their return action.
     */
    Boolean returnStatus,canReturn;
    /**
     * Fetches the order and fills the whole screen in onPostExecute. Any exception outside the
     * inner try blocks, such as a non-JSON body or a missing required key, shows an indefinite
     * Snackbar whose Refresh action runs the task again. A status other than "200" leaves the
     * fields as they were but still makes the main layout visible. The progress dialog is
     * dismissed in every case.
     */
    public class getOrderDetails extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread. The order id arrives as params[0], and the stored token is
            // read from savePath.
            String response = ConstantAndFunctions.getHtmlWithToken("customer/order/order?order_id=" + params[0], ConstantAndFunctions.readToFile(MasterActivity.savePath, 1));
            return response;
        }
        @SuppressLint({"SetTextI18n", "DefaultLocale"})
        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getString("status").equals("200")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    placedDateText.setText(getString(R.string.placed_on)+" "+data.getString("date_added"));
                    // getBoolean throws if is_edited is missing, which sends the whole update to
                    // the Snackbar path.
                    Boolean isEdited = data.getBoolean("is_edited");
                    // An edited order shows two lists: the final one in editedOrdersArea and the
                    // original one under an "Initial Order" label. An unedited order hides the
                    // final list and colours the original heading green, because that list is the
                    // order.
                    if(isEdited){
                        isEditedValue="Initial Order -  ";
                        editedOrdersArea.setVisibility(View.VISIBLE);
                    }else{
                        editedOrdersArea.setVisibility(View.GONE);
                        realOrdersText.setBackgroundColor(getResources().getColor(R.color.green));
                        isEditedValue="";
                    }
                    paymentModeText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                    paymentModeText.setText(data.getString("payment_method"));
                    amountPayableText.setText(data.getString("payment_text"));
                    orderNoteText.setText(data.getString("comment"));
                    deliveryTimeText.setText(data.getString("delivery_date_formated") + "   " + data.getString("delivery_timeslot"));
                    shippingNameText.setText(data.getString("shipping_name"));
                    storeNameText.setText(data.getString("store_name"));
                    amountPayableValue.setText(data.getString("total"));
                    totalSavingsValue.setText(data.getString("newTotal"));
                    // Savings are hidden only when newTotal is exactly the currency symbol
                    // followed by "0" or "0.00". With symbol "$", "$0" and "$0.00" hide them,
                    // while a form such as "$ 0" is still shown.
                    if (data.getString("newTotal").equals(prefs.getString("cashSymbol", "?") + "0") || data.getString("newTotal").equals(prefs.getString("cashSymbol", "?") + "0.00")) {
                        totalSavingsValue.setVisibility(View.GONE);
                        totalSavingsText.setVisibility(View.GONE);
                        totalSavingsLine.setVisibility(View.GONE);
                    } else {
                        totalSavingsValue.setVisibility(View.VISIBLE);
                        totalSavingsText.setVisibility(View.VISIBLE);
                        totalSavingsLine.setVisibility(View.VISIBLE);
                    }
                    addressLine1.setText(data.getString("shipping_building_name"));
                    addressLine2.setText(data.getString("shipping_flat_number"));
                    addressLine3.setText(data.getString("shipping_city"));
                    // Reset on every reload, so a later status other than Delivered never leaves
                    // products returnable.
                    returnStatus = false;
                    try {
                        canReturn = data.getBoolean("can_return");
                    } catch (Exception e) {
                        canReturn = false;
                    }


                    // orderStatus maps the numeric app_order_status_id to a label. Only the six
                    // labels below change the track; any other label leaves it as earlier loads
                    // set it. A non-numeric id makes parseInt throw and ends in the Snackbar.
                    String status = ConstantAndFunctions.orderStatus(Integer.parseInt(data.getString("app_order_status_id")));
                    // Each case sets the track for its step: radios checked up to the current
                    // step, connector views green up to it and grey after it. The cancel button is
                    // enabled only for Placed.
                    switch (status) {
                        case "Placed":
                            awaitingRadio.setChecked(true);
                            cancelOrderButton.setBackgroundColor(getResources().getColor(R.color.red));
                            cancelOrderButton.setClickable(true);
                            packedView.setBackgroundColor(getResources().getColor(R.color.grey));
                            onTheWayView.setBackgroundColor(getResources().getColor(R.color.grey));
                            deliveredView.setBackgroundColor(getResources().getColor(R.color.grey));
                            break;
                        case "Packed":
                            cancelOrderButton.setClickable(false);
                            cancelOrderButton.setBackgroundColor(getResources().getColor(R.color.grey));
                            awaitingRadio.setChecked(true);
                            packedText.setTextColor(getResources().getColor(R.color.navigation_drawer_text_active));
                            packedRadio.setChecked(true);
                            packedView.setBackgroundColor(getResources().getColor(R.color.green));
                            onTheWayView.setBackgroundColor(getResources().getColor(R.color.grey));
                            deliveredView.setBackgroundColor(getResources().getColor(R.color.grey));
                            break;
                        case "On the way":
                            cancelOrderButton.setClickable(false);
                            cancelOrderButton.setBackgroundColor(getResources().getColor(R.color.grey));
                            packedView.setBackgroundColor(getResources().getColor(R.color.green));
                            onTheWayView.setBackgroundColor(getResources().getColor(R.color.green));
                            deliveredView.setBackgroundColor(getResources().getColor(R.color.grey));
                            awaitingRadio.setChecked(true);
                            packedRadio.setChecked(true);
                            pendingRadio.setChecked(true);
                            packedText.setTextColor(getResources().getColor(R.color.navigation_drawer_text_active));
                            onTheWayText.setTextColor(getResources().getColor(R.color.navigation_drawer_text_active));
                            break;
                        case "Delivered":
                            cancelOrderButton.setClickable(false);
                            cancelOrderButton.setBackgroundColor(getResources().getColor(R.color.grey));
                            packedView.setBackgroundColor(getResources().getColor(R.color.green));
                            onTheWayView.setBackgroundColor(getResources().getColor(R.color.green));
                            deliveredView.setBackgroundColor(getResources().getColor(R.color.green));
                            awaitingRadio.setChecked(true);
                            packedRadio.setChecked(true);
                            pendingRadio.setChecked(true);
                            completedRadio.setChecked(true);
                            // Products become returnable only when the order is Delivered and the
                            // response allows returns.
                            if(canReturn){returnStatus = true;}else{returnStatus = false;}
                            deliveredLabel.setVisibility(View.GONE);
                            // A JSON null order_rating reads as the string "null" through
                            // getString, which means not rated yet. In that case the rate button
                            // is shown, and the driver bar is offered if a driver_rating key
                            // exists.
                            if (data.has("order_rating")) {
                                if (data.getString("order_rating").equals("null")) {
                                    showDriverRating = false;
                                    if (data.has("driver_rating")) {
                                        showDriverRating = true;
                                    } else {
                                        driverRatingArea.setVisibility(View.GONE);
                                    }
                                    ratedDoneAread.setVisibility(View.GONE);
                                    rateButton.setVisibility(View.VISIBLE);
                                } else {
                                    // Already rated: the rated area shows the values to one
                                    // decimal, so "4" becomes "4.0". A parse error is swallowed,
                                    // so the rest of the Delivered setup still runs.
                                    try {
                                        ratedArea.setVisibility(View.VISIBLE);
                                        rateButton.setVisibility(View.GONE);
                                        Float orderRating = Float.parseFloat(data.getString("order_rating"));
                                        if (!data.getString("driver_rating").equals("null")) {
                                            driverRatingText.setText(String.format("%.1f", Float.parseFloat(data.getString("driver_rating"))));
                                            driverRatingArea.setVisibility(View.VISIBLE);
                                        }
                                        ratedDoneAread.setVisibility(View.VISIBLE);
                                        orderRatingText.setText(String.format("%.1f", orderRating));
                                        if (data.has("driver_rating")) {
                                            driverRatingArea.setVisibility(View.VISIBLE);
                                        }
                                    } catch (Exception ex) {
                                    }
                                }
                            }
                            deliveryTimeHeading.setText("Delivered");
                            deliveryTimeHeading.setVisibility(View.GONE);
                            // For a delivered order, the time line shows the actual delivery date
                            // and time in place of the slot set earlier.
                            deliveryTimeText.setText(data.getString("delivered_date") + "   " + data.getString("delivered_time"));
                            packedText.setTextColor(getResources().getColor(R.color.navigation_drawer_text_active));
                            onTheWayText.setTextColor(getResources().getColor(R.color.navigation_drawer_text_active));
                            deliveredStatusText.setTextColor(getResources().getColor(R.color.navigation_drawer_text_active));
                            break;
                        // Cancelled and Failed UI get the same treatment: a grey track, the banner
                        // with the status text, the status track and payable text hidden, and the
                        // delivery time struck through.
                        case "Cancelled":
                            cancelOrderButton.setClickable(false);
                            cancelOrderButton.setBackgroundColor(getResources().getColor(R.color.grey));
                            packedView.setBackgroundColor(getResources().getColor(R.color.grey));
                            onTheWayView.setBackgroundColor(getResources().getColor(R.color.grey));
                            deliveredView.setBackgroundColor(getResources().getColor(R.color.grey));
                            cancelledBanner.setVisibility(View.VISIBLE);
                            statusText.setText("Cancelled");
                            orderStatusLayout.setVisibility(View.GONE);
                            amountPayableText.setVisibility(View.GONE);
                            deliveryTimeHeading.setText("Cancelled ");
                            // The strike-through flag is OR-ed onto the existing flags, so setting
                            // it again on each refresh changes nothing.
                            deliveryTimeText.setPaintFlags(deliveryTimeText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            break;
                        case "Failed UI":
                            cancelOrderButton.setClickable(false);
                            cancelOrderButton.setBackgroundColor(getResources().getColor(R.color.grey));
                            packedView.setBackgroundColor(getResources().getColor(R.color.grey));
                            onTheWayView.setBackgroundColor(getResources().getColor(R.color.grey));
                            deliveredView.setBackgroundColor(getResources().getColor(R.color.grey));
                            cancelledBanner.setVisibility(View.VISIBLE);
                            statusText.setText("ORDER FAILED");
                            orderStatusLayout.setVisibility(View.GONE);
                            amountPayableText.setVisibility(View.GONE);
                            deliveryTimeHeading.setText("Order Failed");
                            deliveryTimeText.setPaintFlags(deliveryTimeText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            break;
                    }
                    // The driver card is shown first, then hidden again if delivery_data has no
                    // driver or any lookup inside this block throws.
                    try {
                        driverLayout.setVisibility(View.VISIBLE);
                        JSONObject deliveryData = data.getJSONObject("delivery_data");
                        if (deliveryData.has("driver")) {
                            JSONObject driver = deliveryData.getJSONObject("driver");
                            try {
                                // Only the first word of first_name is shown.
                                driverNameText.setText(driver.getString("first_name").split(" ")[0]);
                            } catch (Exception ex) {
                                driverNameText.setText(driver.getString("first_name"));
                            }
                            deliveredByText.setText("Delivery by . Veh. No. "+driver.getJSONObject("profile").getString("auto_tag_number"));
                            // Shown as "+<countryCode> <phone_number>". call_action dials exactly
                            // this text.
                            phoneText.setText("+" + prefs.getString("countryCode", "?") + " " + driver.getString("phone_number"));
                            // Backslashes are removed from the photo URL before it is stored for
                            // the full-size dialog and loaded into the small image.
                            imageUrl = driver.getJSONObject("profile").getString("drivers_photo").replace("\\", "");
                            Glide.with(getBaseContext())
                                    .load(imageUrl)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .apply(new RequestOptions()
                                            .placeholder(R.drawable.circle)
                                            .centerCrop()
                                            .error(R.drawable.circle_white)
                                            .dontAnimate())
                                    .into(driverImage);
                        } else {
                            driverLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception ex ) {
                        driverLayout.setVisibility(View.GONE);
                    }
                    // The listener is set again on every reload. The call happens at once only if
                    // the permission is already held; otherwise the permission result triggers it.
                    callDriverButton.setOnClickListener(v -> {
                        if (isPermissionGranted()) {
                            call_action();
                        }
                    });
                    // Final-order list. If any product lacks a required field, the exception skips
                    // the adapter swap without notice and the previous list stays on screen.
                    try {
                        products = new ArrayList<>();
                        JSONArray productsArray = data.getJSONArray("products");
                        // Heading such as "Final Order -  3 Items - $12.00", built from
                        // total_quantity and total.
                        totalEditedOrdersText.setText("Final Order -  "+data.getString("total_quantity")+" Items - "+data.getString("total"));
                        for (int i = 0; i < productsArray.length(); i++) {
                            JSONObject productJson = productsArray.getJSONObject(i);
                            OrderDetailsProductObject product = new OrderDetailsProductObject();
                            product.setHeading(productJson.getString("name"));
                            product.setProductId(productJson.getString("product_id"));
                            // deal_text is optional and stays null when absent.
                            product.setDeals(productJson.has("deal_text")?productJson.getString("deal_text"):null);
                            // return_status and return_id are read together; a product that has
                            // the first but not the second throws and ends this list's update.
                            if(productJson.has("return_status")){
                                product.setReturnSatusText(productJson.getString("return_status"));
                                product.setReturnSatusId(productJson.getString("return_id"));
                            }
                            product.setProductId(productJson.getString("product_id"));
                            product.setPricePerProductTotal(productJson.getString("total"));
                            product.setImageUrl(productJson.getString("image"));
                            product.setUnit(productJson.getString("unit"));
                            // Every final-order product gets the same returnable flag, taken from
                            // the status switch.
                            product.setReturnSatus(returnStatus);
                            product.setQuantity(productJson.getString("quantity"));
                            product.setPrice(productJson.getString("price"));
                            products.add(product);
                        }
                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(OrderDetailsActivity.this, LinearLayoutManager.VERTICAL, false);
                        editedOrdersRecycler.setLayoutManager(layoutManager);
                        productAdapter = new OrderDetailProductAdapter(OrderDetailsActivity.this, products, OrderDetailsActivity.this);
                        editedOrdersRecycler.setAdapter(productAdapter);
                    } catch (Exception ex) {
                    }
                    try {
                        realOrderProducts = new ArrayList<>();
                    }catch (Exception ex){
                    }
                    try {
                        // Original-order list. Its heading begins with isEditedValue, so an
                        // unedited order reads, for example, "3 Items - $12.00".
                        JSONArray productsArray = data.getJSONArray("real_order");
                        realOrdersText.setText(isEditedValue+data.getString("original_total_quantity")+" Items - "+data.getString("original_total"));
                        for (int i = 0; i < productsArray.length(); i++) {
                            JSONObject productJson = productsArray.getJSONObject(i);
                            OrderDetailsProductObject product = new OrderDetailsProductObject();
                            product.setHeading(productJson.getString("name"));
                            product.setProductId(productJson.getString("product_id"));
                            if(productJson.has("return_status")){
                                product.setReturnSatusText(productJson.getString("return_status"));
                                product.setReturnSatusId(productJson.getString("return_id"));
                            }
                            product.setDeals(productJson.has("deal_text")?productJson.getString("deal_text"):null);
                            product.setProductId(productJson.getString("product_id"));
                            product.setPricePerProductTotal(productJson.getString("total"));
                            product.setImageUrl(productJson.getString("image"));
                            product.setUnit(productJson.getString("unit"));
                            // For an edited order, products in the original list are never
                            // returnable; only the final list carries returnStatus.
                            product.setReturnSatus(isEdited?false:returnStatus);
                            product.setQuantity(productJson.getString("quantity"));
                            product.setPrice(productJson.getString("price"));
                            realOrderProducts.add(product);
                        }
                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(OrderDetailsActivity.this, LinearLayoutManager.VERTICAL, false);
                        realOrdersRecycler.setLayoutManager(layoutManager);
                        productAdapter = new OrderDetailProductAdapter(OrderDetailsActivity.this, realOrderProducts, OrderDetailsActivity.this);
                        realOrdersRecycler.setAdapter(productAdapter);
                    } catch (Exception ex) {
                    }

                    // The totals rows are rebuilt on every load. Both columns are cleared first so
                    // that auto-refresh does not add duplicate rows. A missing totals array ends
                    // in the Snackbar.
                    JSONArray totals = data.getJSONArray("totals");
                    valuesLeftLayout.removeAllViews();
                    valuesRightLayout.removeAllViews();
                    TextView titleValuesTv[] = new TextView[totals.length()];
                    TextView textValuesTV[] = new TextView[totals.length()];
                    for (int i = 0; i < totals.length(); i++) {
                        JSONObject totalEntry = totals.getJSONObject(i);
                        // Each totals entry keeps its title and text in a nested object under some
                        // key. If there are several, the last one found is used; if there is none,
                        // totalValues stays null and the next line throws into the Snackbar path.
                        Iterator<String> keys = totalEntry.keys();
                        JSONObject totalValues = null;
                        while (keys.hasNext()) {
                            String key = keys.next();
                            if (totalEntry.get(key) instanceof JSONObject) {
                                // getString on a nested object returns its JSON text, which is
                                // parsed back into an object here.
                                totalValues = new JSONObject(String.valueOf(totalEntry.getString(key)));
                            }
                        }
                        String title = totalValues.getString("title");
                        titleValuesTv[i] = new TextView(getBaseContext());
                        titleValuesTv[i].setId(i);
                        titleValuesTv[i].setTextColor(getResources().getColor(R.color.tab_text_color));
                        titleValuesTv[i].setTextSize(14);
                        titleValuesTv[i].setSingleLine(false);
                        titleValuesTv[i].setTypeface(regular);
                        titleValuesTv[i].setPadding(0, 0, 0, 8);
                        titleValuesTv[i].setEllipsize(TextUtils.TruncateAt.END);
                        // Titles longer than 30 characters are cut to their first 30 and followed
                        // by "...", so a 35-character title loses its last 5.
                        String truncatedTitle = title.substring(0, Math.min(title.length(), 30));
                        if (title.length() > 30) {
                            titleValuesTv[i].setText(truncatedTitle + "...");
                        } else {
                            titleValuesTv[i].setText(title);
                        }
                        textValuesTV[i] = new TextView(getBaseContext());
                        textValuesTV[i].setId(i);
                        // A value containing "-" is coloured red, and any other value green.
                        if (totalValues.getString("text").contains("-")) {
                            textValuesTV[i].setTextColor(getResources().getColor(R.color.red));
                        } else {
                            textValuesTV[i].setTextColor(getResources().getColor(R.color.green));
                        }
                        textValuesTV[i].setTextSize(14);
                        textValuesTV[i].setTypeface(regular);
                        textValuesTV[i].setPadding(0, 0, 0, 8);
                        textValuesTV[i].setGravity(Gravity.RIGHT);
                        // A zero amount written as symbol+"0" or symbol+"0.00" is shown as "FREE".
                        // Any other text is shown as received.
                        if (totalValues.getString("text").equals(prefs.getString("cashSymbol", "?") + "0") || totalValues.getString("text").equals(prefs.getString("cashSymbol", "?") + "0.00")) {
                            textValuesTV[i].setText("FREE");
                        } else {
                            textValuesTV[i].setText(totalValues.getString("text"));
                        }
                        valuesLeftLayout.addView(titleValuesTv[i]);
                        valuesRightLayout.addView(textValuesTV[i]);
                    }
                }
                // Reached for any response that parses, including one whose status is not "200".
                mainLayout.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                // Reached on a parse failure or a missing required field. The Snackbar stays until
                // Refresh is tapped, which shows the progress dialog and runs the fetch again.
                final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Something went wrong ! ", Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction("Refresh", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackbar.dismiss();
                        progressDialog.show();
                        new getOrderDetails().execute(orderId);
                    }
                });
                snackbar.show();
            }
            // Dismissed on both outcomes, closing the dialog shown by whichever caller started
            // this load.
            dismissProgressDialog();
        }
    }
    /**
     * Posts order_id and the URL-encoded reason as comment to the cancel endpoint, with the bearer
     * token. An HTML page or any exception becomes "error", which fails JSON parsing in
     * onPostExecute and so counts as not cancelled.
     */
    public class CancelOrder extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String response;
            try {
                httpClient = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .build();
                MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
                RequestBody body = RequestBody.create(mediaType, "order_id=" + orderId + "&comment=" + URLEncoder.encode(params[0], "UTF-8"));
                Request request = new Request.Builder()
                        .header("X-user", "customer")
                        .header("Authorization", "Bearer " + ConstantAndFunctions.readToFile(MasterActivity.savePath, 1))
                        .url(ConstantAndFunctions.baseUrl + "/api/customer/order/ordercancel")
                        .post(body)
                        .build();
                Response okHttpResponse = httpClient.newCall(request).execute();
                response = okHttpResponse.body().string();
                // A body containing an HTML doctype is turned into "error", so the caller treats
                // it the same as a network failure.
                return response.contains("<!DOCTYPE html>") ? "error" : response;
            } catch (Exception e) {
                return "error";
            }
        }
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // The cancelled look is applied only when the server answers status 200; otherwise a
            // message is shown. The reload then brings in the server's actual state.
            dismissProgressDialog();
            boolean cancelled;
            try {
                cancelled = new JSONObject(response).getString("status").equals("200");
            } catch (JSONException e) {
                cancelled = false;
            }
            if (!cancelled) {
                Toast.makeText(getBaseContext(), "Order could not be cancelled", Toast.LENGTH_SHORT).show();
                progressDialog.show();
                new getOrderDetails().execute(orderId);
                return;
            }
            cancelOrderButton.setClickable(false);
            cancelOrderButton.setBackgroundColor(getResources().getColor(R.color.grey));
            cancelOrderButton.setClickable(false);
            cancelledBanner.setVisibility(View.VISIBLE);
            orderStatusLayout.setVisibility(View.GONE);
            amountPayableText.setVisibility(View.GONE);
            deliveryTimeHeading.setText("Cancelled ");
            deliveryTimeText.setPaintFlags(deliveryTimeText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            Toast.makeText(getBaseContext(), "Order Cancelled", Toast.LENGTH_SHORT).show();
            // The scroll is posted so that it runs after layout and brings the cancelled banner at
            // the top into view.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(View.FOCUS_UP);
                }
            });
            progressDialog.show();
            new getOrderDetails().execute(orderId);
        }
    }
    /**
     * Posts the order and driver ratings, with an empty review, to the rate endpoint.
     * onPostExecute ignores the response and reloads the details after 300 ms, which switches the
     * screen to the rated view if the server stored the rating.
     */
    public class Dorating extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String response;
            try {
                httpClient = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .build();
                MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
                RequestBody body = RequestBody.create(mediaType, "order_id=" + orderId + "&order_rating=" + params[0] + "&driver_rating=" + params[1] + "&review=");
                Request request = new Request.Builder()
                        .header("X-user", "customer")
                        .url(ConstantAndFunctions.baseUrl + "/api/customer/order/rate")
                        .post(body)
                        .build();
                Response okHttpResponse = httpClient.newCall(request).execute();
                response = okHttpResponse.body().string();
                return response.contains("<!DOCTYPE html>") ? "error" : response;
            } catch (Exception e) {
                return "error";
            }
        }
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // This Handler is created on the main thread in onPostExecute, so the delayed reload
            // and progressDialog.show run there too.
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                new getOrderDetails().execute(orderId);
                progressDialog.show();
            }, 300);
        }
    }
    /**
     * Posts the return built from the static return fields (not its params) to the return
     * endpoint, with the bearer token. onPostExecute ignores the response: it greys and disables
     * the cancel button and reloads after 300 ms, so each product's return status comes from the
     * refreshed data.
     */
    public class ReturnOrder extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String response;
            try {
                httpClient = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .build();
                MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
                // Only the comment is URL-encoded; an empty comment is sent as "comment=".
                RequestBody body = RequestBody.create(mediaType, "order_id=" + orderId + "&product_id=" + productIdReturn + "&opened=" + openStatusReturn + "&return_reason_id=" + ReasonSelectedIdReturn + "&comment=" + URLEncoder.encode(reasonTextReturn, "UTF-8") + "&quantity=" + countReturn);
                Request request = new Request.Builder()
                        .header("X-user", "customer")
                        .header("Authorization", "Bearer " + ConstantAndFunctions.readToFile(MasterActivity.savePath, 1))
                        .url(ConstantAndFunctions.baseUrl + "/api/customer/return/ReturnProducts")
                        .post(body)
                        .build();
                Response okHttpResponse = httpClient.newCall(request).execute();
                response = okHttpResponse.body().string();
                return response.contains("<!DOCTYPE html>") ? "error" : response;
            } catch (Exception e) {
                return "error";
            }
        }
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            cancelOrderButton.setClickable(false);
            cancelOrderButton.setBackgroundColor(getResources().getColor(R.color.grey));
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                new getOrderDetails().execute(orderId);
                progressDialog.show();
            }, 300);
        }
    }
}
