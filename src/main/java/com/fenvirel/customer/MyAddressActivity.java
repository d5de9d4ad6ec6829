/*
 * Lists the customer's saved delivery addresses and lets them add, edit or delete one. onResume
 * clears the shared addresses list and starts GetAddressList each time the screen becomes visible,
 * including on return from AddAddressActivity. GetAddressList then appends the parsed entries and
 * notifies the adapter. The adapter calls back into editAddress and deleteAddress through
 * AddressListCommunication. A delete sends its request but does not reload the list.
 */
package com.fenvirel.customer;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirel.customer.Interface.AddressListCommunication;
import com.fenvirel.customer.adapter.MyAddressAdapter;
import com.fenvirel.customer.model.AddressListObject;
import com.fenvirel.customer.util.ConstantAndFunctions;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyAddressActivity extends MasterActivity implements AddressListCommunication {
    private LinearLayout addAddressLayout;
    /**
     * Handed to the adapter in onCreate. GetAddressList adds to this same list and then calls
     * notifyDataSetChanged.
     */
    ArrayList<AddressListObject> addresses = new ArrayList<>();
    MyAddressAdapter addressAdapter;
    RecyclerView addressList;
    OkHttpClient client;

    /**
     * Opens the form in "add" mode without waiting for a result. The list is reloaded by onResume
     * when the user returns.
     */
    public void addAddress() {
        Intent intent = new Intent(getBaseContext(), AddAddressActivity.class);
        intent.putExtra("status", "add");
        intent.putExtra("streetEditable", "yes");
        startActivity(intent);
    }

    TextView zipCodeView, addressInView, noAddressView, noAddressSubHeadingView, startShoppingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        screenMode = 8;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address);
        readBelowText.setText("My Addresses");
        addressList = findViewById(R.id.myAddress);


        addressList.setNestedScrollingEnabled(false);
        addAddressLayout = findViewById(R.id.llAddNewAddress);

        addAddressLayout.setOnClickListener(view -> addAddress());
        zipCodeView = findViewById(R.id.tvZipCodeHere);
        zipCodeView.setTypeface(regular);

        noAddressView = findViewById(R.id.tvNoAddress);
        noAddressView.setTypeface(medium);
        noAddressSubHeadingView = findViewById(R.id.tvNoAddressSubHeading);
        noAddressSubHeadingView.setTypeface(regular);
        startShoppingView = findViewById(R.id.tvStartShopingBottom);
        startShoppingView.setTypeface(medium);
        // The label shows slot 0 of the save file, while GetAddressList filters the request by the
        // zip code in slot 6.
        zipCodeView.setText(ConstantAndFunctions.readToFile(MasterActivity.savePath, 0));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false);
        addressList.setLayoutManager(layoutManager);
        addressAdapter = new MyAddressAdapter(getBaseContext(), addresses, this);
        addressList.setAdapter(addressAdapter);

        addressInView = findViewById(R.id.tvAddressIn);
        addressInView.setTypeface(regular);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Without a network the task is not started and the no-internet area is shown instead.
        if (ConstantAndFunctions.NetworkIsAvailable(getBaseContext())) {
            progressDialog.show();
            new GetAddressList().execute();
            // The clear runs after execute(), but onPostExecute runs later on the main thread, so
            // old entries are removed before the new ones are added. The adapter is always set by
            // then, because onCreate runs before onResume.
            if (addressAdapter != null) addresses.clear();
        } else {
            dismissProgressDialog();
            noInternetArea.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void deleteAddress(String address_id) {
        // Only sends the request. The deleted entry stays in the list until the next onResume
        // reloads it.
        new DeleteAddress().execute(address_id);

    }

    @Override
    public void editAddress(AddressListObject addressListObject) {
        Intent intent = new Intent(this, AddAddressActivity.class);
        intent.putExtra("status", "update");
        intent.putExtra("streetEditable", "yes");
        intent.putExtra("name", addressListObject.getName());
        intent.putExtra("addressType", addressListObject.getAddressType());
        intent.putExtra("officeOrHomeNumber", addressListObject.getAddressLineTwo());
        intent.putExtra("address", addressListObject.getAddressLineOne());
        intent.putExtra("fullAddress", addressListObject.getFullAddress());
        intent.putExtra("addressId", addressListObject.getAddressId());
        intent.putExtra("latLong", addressListObject.getLatLong());
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        // Closes the progress dialog before the activity is torn down.
        dismissProgressDialog();
        super.onDestroy();
    }

    public class GetAddressList extends AsyncTask<String, Void, String> {
        String response;

        @Override
        protected String doInBackground(String... data) {

            // GET request with the zip code from slot 6 and the token from slot 1.
            response = ConstantAndFunctions.getHtmlWithToken("customer/address/alladdress?zipcode=" + ConstantAndFunctions.readToFile(MasterActivity.savePath, 6), ConstantAndFunctions.readToFile(MasterActivity.savePath, 1));
            return response;
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("status");
                // A status other than "200" leaves the list empty. The dialog is dismissed on
                // every path, including parse errors.
                if (status.equals("200")) {
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    JSONArray deliveryAddresses = jsonData.getJSONArray("delivery_addresses");
                    int i = 0;
                    while (i < deliveryAddresses.length()) {
                        JSONObject data = deliveryAddresses.getJSONObject(i);

                        AddressListObject obj = new AddressListObject();
                        obj.setName(data.getString("name"));//name
                        obj.setAddressType(data.getString("address_type"));
                        obj.setAddressId(data.getString("address_id"));
                        obj.setCityId(data.getString("city_id"));
                        obj.setFullAddress(data.getString("landmark"));
                        obj.setAddressLineThree(data.getString("city"));
                        obj.setAddressLineOne(data.getString("building_name"));
                        obj.setAddressLineTwo(data.getString("flat_number"));
                        // Coordinates default to "0,0" unless both keys are present, in which case
                        // they are joined as, for example, "25.2,55.3".
                        String lat = "0";
                        String lng = "0";
                        if (data.has("latitude") && data.has("longitude")) {
                            lat = data.getString("latitude");
                            lng = data.getString("longitude");
                        }
                        obj.setLatLong(lat + "," + lng);
                        addresses.add(obj);
                        // Notifies after each item rather than once after the loop.
                        addressAdapter.notifyDataSetChanged();
                        i++;
                    }
                }
                dismissProgressDialog();
            } catch (Exception e) {
                dismissProgressDialog();
            }
        }
    }


    /**
     * Sends a DELETE with the address id in the query string, using the same timeouts and HTML
     * check as OTPSend in the account screen. The result is not used.
     */
    public class DeleteAddress extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            String responseString = "error";
            try {
                client = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS).build();
                Request request = new Request.Builder()
                        .header("X-user", "customer")
                        .header("Content-Type", "application/x-www-form-urlencoded")
                        .header("Authorization", "Bearer " + ConstantAndFunctions.readToFile(MasterActivity.savePath, 1))
                        .url(ConstantAndFunctions.baseUrl + "/api/customer/address/address?address_id=" + strings[0])
                        .delete()
                        .build();
                String res = client.newCall(request).execute().body().string();
                responseString = res.contains("<!DOCTYPE html>") ? "error" : res;

            } catch (Exception e) {
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }
}
