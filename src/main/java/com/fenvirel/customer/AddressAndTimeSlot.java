/*
 * Runs the checkout step where the customer confirms a delivery address and picks a delivery time
 * slot for each shipping entry before going on to payment. Every time the screen resumes it
 * reloads the saved addresses, shows only the first one, and then requests the shipping methods
 * for that address's id. A CheckOutDeliveryModeAdapter built from the shipping reply collects the
 * chosen slots and calls back into this activity through PriceChange to update the shown price,
 * recolour the checkout bar or open a product sheet. The address id, city id, server cart total
 * and the adapter's slot map are kept in fields and handed to PaymentOptionActivity once every
 * slot is chosen.
 */
package com.fenvirel.customer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirel.customer.Interface.PriceChange;
import com.fenvirel.customer.adapter.CheckOutDeliveryModeAdapter;
import com.fenvirel.customer.model.other.TimeSlotSelectedObject;
import com.fenvirel.customer.model.remote.AddressListResponse;
import com.fenvirel.customer.model.remote.ShippingMethodResponse;
import com.fenvirel.customer.retrofit.GetDataService;
import com.fenvirel.customer.retrofit.RetrofitClientInstance;
import com.fenvirel.customer.util.ConstantAndFunctions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own PriceChange listener, so the delivery-mode adapter reports price updates,
 * selection changes and product-list taps straight back to this screen.
 */
public class AddressAndTimeSlot extends MasterActivity implements PriceChange {
    TextView deliveryAddressHeading, addressInText, notDeliveredText, addressTypeText, nameText, totalSavingText, deliveryLabel, amountText, promoCodeText, myAddressText, zipCodeText, addressLine3Text, addressLine2Text, addressLine1Text;
    LinearLayout totalSavingsLayout, addNewAddressLayout;
    ImageView editImage;
    RecyclerView deliveryModeList;
    CheckOutDeliveryModeAdapter deliveryModeAdapter;
    ConstraintLayout checkOutLayout, addressAreaLayout, containerLayout;
    ProgressBar addressProgressBar, dateTimeProgressBar;
    String addressData, addressId;
    private GetDataService service;
    private TextView totalCashback;
    private String totalCashbackText, cityId;
    /**
     * Taken once from the launching intent and passed on unchanged to the payment screen.
     */
    private int totalSavingsValue;

    /**
     * Starts as the value passed in by the caller but is replaced by the server's cart original
     * total once shipping methods load; that later value is the one sent to payment.
     */
    float totalAmount;
    ArrayList<String> stringArrayList = new ArrayList<>();


    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        screenMode = 8;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_and_time_slot);
        initView();
        service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        readBelowText.setText("Address, Date & Time");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            totalAmount = extras.getFloat("totalAmount");
            totalCashbackText = extras.getString("totalCashback");
            totalSavingsValue = extras.getInt("totalSavings");
            // The float total is rounded to a whole number before formatting, e.g. 149.6 becomes
            // 150 after the currency symbol.
            amountText.setText(prefs.getString("cashSymbol", "?") + ConstantAndFunctions.convertToNaturalValues(Math.round(totalAmount)));
            totalSavingsLayout.setVisibility(View.GONE);
            totalSavingText.setText(prefs.getString("cashSymbol", "?") + ConstantAndFunctions.convertToNaturalValues(totalSavingsValue));
        }
        editImage.setOnClickListener(view -> {
            Intent intent = new Intent(getBaseContext(), AddressListActivity.class);
            intent.putExtra("addressData", addressData);
            startActivity(intent);
        });
        storeNameHeader.setText(storeNameString);
        // These views are looked up here rather than in initView, but still before onResume, which
        // is the first place getAddressList needs them.
        addNewAddressLayout = findViewById(R.id.llAddNewAddress);
        addNewAddressLayout.setOnClickListener(view -> addAddress());
        containerLayout= findViewById(R.id.clContainer);
        totalCashback = findViewById(R.id.tvTotalCashback);
        totalCashback.setTypeface(medium);
        totalCashback.setVisibility(View.GONE);
        // Entry 0 of the saved file is shown as the zip code; entry 1 of the same file is the
        // token used for every request.
        zipCodeText.setText(ConstantAndFunctions.readToFile(savePath, 0));
        // Checkout starts grey and only turns green from someEventOccuredCheckForAllDetailsFilled
        // once every slot is picked.
        checkOutLayout.setBackgroundColor(getResources().getColor(R.color.grey));
        checkOutLayout.setOnClickListener(view -> moveToPayment());
        deliveryModeList = findViewById(R.id.rvDeliveryMode);
        // Nested scrolling is turned off so the list scrolls with the outer layout instead of on
        // its own.
        deliveryModeList.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        deliveryModeList.setLayoutManager(linearLayoutManager);

    }

    private void initView() {
        deliveryAddressHeading = findViewById(R.id.tvDeliveryAddressheading);
        deliveryAddressHeading.setTypeface(regular);
        addressInText = findViewById(R.id.tvAddressIn);
        addressInText.setTypeface(regular);
        notDeliveredText = findViewById(R.id.tvNotDeliveredIn);
        notDeliveredText.setTypeface(regular);
        addressTypeText = findViewById(R.id.tvTypeOfAddress);
        addressTypeText.setTypeface(regular);
        nameText = findViewById(R.id.tvName);
        nameText.setTypeface(regular);
        nameText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        totalSavingsLayout = findViewById(R.id.llTotalSavings);
        totalSavingsLayout.setVisibility(View.GONE);
        promoCodeText = findViewById(R.id.tvPromoCodeCanbeApplied);
        promoCodeText.setTypeface(regular);
        dateTimeProgressBar = findViewById(R.id.pbDeliveryDateAndTime);
        checkOutLayout = findViewById(R.id.clCheckOut);
        myAddressText = findViewById(R.id.tvMyAddressCheckout);
        myAddressText.setTypeface(medium);
        addressLine3Text = findViewById(R.id.tvAddessLine3);
        addressLine3Text.setTypeface(regular);
        addressLine2Text = findViewById(R.id.tvAddressLine2);
        addressLine2Text.setTypeface(regular);
        addressLine1Text = findViewById(R.id.tvAddressLine1);
        addressLine1Text.setTypeface(regular);
        editImage = findViewById(R.id.ivEdit);
        addressAreaLayout = findViewById(R.id.clAddressArea);
        addressProgressBar = findViewById(R.id.pbAddress);
        totalSavingText = findViewById(R.id.tvAddressTotalSaving);
        deliveryLabel = findViewById(R.id.tvDelivery);
        deliveryLabel.setTypeface(medium);
        amountText = findViewById(R.id.tvAddressAmount);
        amountText.setTypeface(medium);
        zipCodeText = findViewById(R.id.tvZipCodeHereAdd);
        zipCodeText.setTypeface(regular);
    }

    public void addAddress() {
        Intent intent = new Intent(getBaseContext(), AddAddressActivity.class);
        intent.putExtra("status", "add");
        intent.putExtra("streetEditable", "no");
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getAddressList();
    }


    private void getAddressList() {
        // The flag is cleared before the request so a tap on checkout during the load is refused
        // with the "add a delivery address" message.
        progressDialog.show();
        isHaveValidAddress=false;
        addressProgressBar.setVisibility(View.VISIBLE);
        containerLayout.setVisibility(View.GONE);
        dateTimeProgressBar.setVisibility(View.VISIBLE);
        notDeliveredText.setVisibility(View.VISIBLE);
        deliveryModeList.setVisibility(View.VISIBLE);
        String token = "Bearer " + ConstantAndFunctions.readToFile(savePath, 1);
        HashMap<String, String> params = new HashMap<>();
        params.put("api_id", ConstantAndFunctions.getUniqueId(getBaseContext()));
        // The zipcode parameter is filled from the "latlong" preference, falling back to "??" when
        // it is absent.
        String zipCode = prefs.getString("latlong", "??");
        params.put("zipcode", zipCode);
        service.getAllAddress(token, params).enqueue(new Callback<AddressListResponse>() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(@NonNull Call<AddressListResponse> call, @NonNull Response<AddressListResponse> response) {
                AddressListResponse addressListResponse = response.body();
                // Retrofit returns a null body for an unsuccessful HTTP reply; the address spinner
                // then stays visible and the container stays hidden.
                if (addressListResponse == null) {
                    isHaveValidAddress=false;
                    dismissProgressDialog();
                    return;
                }

                if (addressListResponse.getStatus() == 200) {
                    addressProgressBar.setVisibility(View.GONE);
                    containerLayout.setVisibility(View.VISIBLE);
                    dismissProgressDialog();
                    // Only the first address in the list is used; any others are ignored on this
                    // screen.
                    if (addressListResponse.getData().getDeliveryAddresses().size() > 0) {
                        isHaveValidAddress=true;
                        AddressListResponse.DeliveryAddress data = addressListResponse.getData().getDeliveryAddresses().get(0);
                        addressId = data.getAddressId();
                        cityId = data.getCityId();
                        addressTypeText.setText(data.getAddressType());
                        nameText.setText(data.getName());
                        addressLine1Text.setText(data.getBuildingName());
                        addressLine2Text.setText(data.getFlatNumber());
                        addressLine3Text.setText(data.getCity());
                        addNewAddressLayout.setVisibility(View.GONE);
                        addressAreaLayout.setVisibility(View.VISIBLE);
                        checkOutLayout.setBackgroundColor(getResources().getColor(R.color.grey));
                        // The shipping request depends on this address id, so slots are only
                        // loaded after a valid address is known.
                        getShippingMethod(data.getAddressId());
                    } else {
                        isHaveValidAddress=false;
                        dateTimeProgressBar.setVisibility(View.GONE);
                        notDeliveredText.setVisibility(View.GONE);
                        deliveryModeList.setVisibility(View.GONE);
                        addressAreaLayout.setVisibility(View.GONE);
                        addNewAddressLayout.setVisibility(View.VISIBLE);
                        checkOutLayout.setBackgroundColor(getResources().getColor(R.color.grey));
                    }

                } else if (addressListResponse.getStatus() == 10022) {
                    isHaveValidAddress=false;
                    Toast.makeText(getBaseContext(), "Session Expired !", Toast.LENGTH_SHORT).show();
                    Intent loginIntent = new Intent(AddressAndTimeSlot.this, LoginOTP.class);
                    startActivity(loginIntent);
                    finish();
                } else {
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(@NonNull Call<AddressListResponse> call, @NonNull Throwable t) {
                String url = String.valueOf(call.request().url());
                String request = String.valueOf(call.request());
                isHaveValidAddress=false;
                dismissProgressDialog();
            }
        });

    }

    // Adds up the child's offsets through its parents until mainParent is reached.
    private void getDeepChildOffset(final ViewGroup mainParent, final ViewParent parent, final View child, final Point accumulatedOffset) {

        ViewGroup parentGroup = (ViewGroup) parent;
        accumulatedOffset.x += child.getLeft();
        accumulatedOffset.y += child.getTop();
        if (parentGroup.equals(mainParent)) {
            return;
        }
        getDeepChildOffset(mainParent, parentGroup.getParent(), parentGroup, accumulatedOffset);
    }

    /**
     * Fetches the shipping methods for one address and rebuilds the delivery-mode list from them.
     */
    private void getShippingMethod(String addressId) {
        String token = "Bearer " + ConstantAndFunctions.readToFile(savePath, 1);
        HashMap<String, String> params = new HashMap<>();
        params.put("api_id", ConstantAndFunctions.getUniqueId(getBaseContext()));
        params.put("shipping_address_id", addressId);
        service.getShippingMethod(token, params).enqueue(new Callback<ShippingMethodResponse>() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(@NonNull Call<ShippingMethodResponse> call, @NonNull Response<ShippingMethodResponse> response) {
                // Dismissed again here because the address callback has already dismissed it once;
                // both paths end with the dialog closed.
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getStatus() == 200) {
                        HashMap<String, ShippingMethodResponse.AllDetails> storeListWithString = response.body().getData().getShippingMethods();
                        // The methods come back keyed in a HashMap, so the list order follows the
                        // map's iteration order, not the order the server sent them.
                        ArrayList<ShippingMethodResponse.AllDetails> shippingMethodArrayList = new ArrayList<>(storeListWithString.values());
                        totalAmount = response.body().getData().getCartOriginalTotal();
                        // The adapter gets this activity both as its context and as its
                        // PriceChange listener, together with the server total it starts from.
                        deliveryModeAdapter = new CheckOutDeliveryModeAdapter(AddressAndTimeSlot.this, shippingMethodArrayList, AddressAndTimeSlot.this, totalAmount);
                        deliveryModeList.setAdapter(deliveryModeAdapter);
                    } else if (response.body().getStatus() == 10013) {
                        finish();
                    }
                } else {
                    Toast.makeText(getBaseContext(), "Some error in response", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ShippingMethodResponse> call, @NonNull Throwable t) {
                String url = String.valueOf(call.request().url());
                String request = String.valueOf(call.request());
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void priceChange(float finalPrice) {
        amountText.setText(prefs.getString("cashSymbol", "?") + ConstantAndFunctions.convertToNaturalValues(Math.round(finalPrice)));
    }

    @Override
    public void clickAction(View view, int position) {

    }

    /**
     * Leads to payment only when an address is loaded and every shipping entry has both a date and
     * a time chosen.
     */
    public void moveToPayment() {
        boolean isAllTimeSlotMapped = false;
        if (isHaveValidAddress) {


            try {
                // The flag ends true only if every entry is selected: the first unselected one
                // sets it false and stops the loop, and an empty map leaves it false.
                for (TimeSlotSelectedObject timeSlotSelectedObject : deliveryModeAdapter.getStoreShippingDetails().values()) {
                    if (timeSlotSelectedObject.isDateAndTimeSelected()) {
                        isAllTimeSlotMapped = true;
                    } else {
                        isAllTimeSlotMapped = false;
                        break;
                    }
                }

                if (isAllTimeSlotMapped) {
                    Intent intent = new Intent(getBaseContext(), PaymentOptionActivity.class);
                    intent.putExtra("totalAmount", totalAmount);
                    intent.putExtra("totalSavings", totalSavingsValue);
                    intent.putExtra("addressId", addressId);
                    intent.putExtra("cityId", cityId);
                    intent.putExtra("shippingDetails", deliveryModeAdapter.getStoreShippingDetails());
                    startActivity(intent);
                } else {
                    Toast.makeText(getBaseContext(), "Please select delivery time slot", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                Toast.makeText(getBaseContext(), "Please select delivery time slot", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getBaseContext(), "Please add a delivery address", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Set only after a 200 reply with at least one address, and cleared at the start of each
     * reload and on every failure path.
     */
    private boolean isHaveValidAddress =false;
    @Override
    public void someEventOccuredCheckForAllDetailsFilled() {
        boolean isAllTimeSlotMapped = false;
        for (TimeSlotSelectedObject timeSlotSelectedObject : deliveryModeAdapter.getStoreShippingDetails().values()) {
            if (timeSlotSelectedObject.isDateAndTimeSelected()) {
                isAllTimeSlotMapped = true;
            } else {
                isAllTimeSlotMapped = false;
                break;
            }
        }
        checkOutLayout.setBackgroundColor(isAllTimeSlotMapped ? getResources().getColor(R.color.green) : getResources().getColor(R.color.grey));
    }

    @Override
    public void setCartProuduts(List<ShippingMethodResponse.Product> cartProducts,ShippingMethodResponse.Store store) {
        // Opens a bottom sheet listing the cart products of the given store, tagged
        // "ActionBottomDialog" in the fragment manager.
        ActionBottomDialogFragment addPhotoBottomDialogFragment =
                ActionBottomDialogFragment.newInstance(cartProducts,store);
        addPhotoBottomDialogFragment.show(getSupportFragmentManager(),
                "ActionBottomDialog");
    }
}
