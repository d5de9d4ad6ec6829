/*
 * Loads the customer's saved addresses for the stored location and splits them into two lists,
 * each held in a static list with its own RecyclerView adapter. onResume clears both lists and
 * starts GetAddressList, whose onPostExecute fills them, shows the headers and the add row, and
 * then clicks the first deliverable row. seletedAction is the DeliveryAddressData callback given
 * to both adapters; it records selectedAddressId and writes the address as JSON into slot 2 of the
 * save file, which MakeAsActiveAddress later sends. actionPerformed is the delete callback. Every
 * request runs on an AsyncTask thread and sends the bearer token read from slot 1 of the same
 * file.
 */
package com.fenvirel.customer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirel.customer.Interface.DeliveryAddressData;
import com.fenvirel.customer.Interface.addressDeleteClickAction;
import com.fenvirel.customer.adapter.AddressListAdapter;
import com.fenvirel.customer.adapter.AddressNotListAdapter;
import com.fenvirel.customer.model.AddressListObject;
import com.fenvirel.customer.util.ConstantAndFunctions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists saved addresses in two groups: those the current area delivers to, and those it does not.
 * Tapping an address selects it. "Deliver here" makes the selection the default address on the
 * server and, once the server has taken it, closes the screen.
 */
public class AddressListActivity extends MasterActivity implements addressDeleteClickAction, DeliveryAddressData {
    RecyclerView deliveryRecyclerView, nonDeliveryRecyclerView;
    /**
     * Static, so both lists outlive any one activity instance and are shared by every instance;
     * onResume empties them before each fetch.
     */
    static ArrayList<AddressListObject> deliveryAddressList                             = new ArrayList<AddressListObject>();
    static ArrayList<AddressListObject> nonDeliveryAddressList                          = new ArrayList<AddressListObject>();
    AddressListAdapter addressListAdapter;
    AddressNotListAdapter addressNotListAdapter;
    LinearLayoutManager layoutManager;
    LinearLayout addNewAddressLayout;
    TextView deliveredInText, notDeliveredInText, addressInText, zipCodeText, deliveryHereText;
    OkHttpClient httpClient;
    /**
     * Stays null until seletedAction runs. String concatenation then turns it into the text "null"
     * in the request MakeAsActiveAddress posts.
     */
    String selectedAddressId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so the value is already set while the parent's
        // onCreate executes.
        screenMode =8;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        readBelowText.setText("Address List");
        deliveredInText = findViewById(R.id.tvDeliveredIn);
        deliveredInText.setTypeface(regular);
        notDeliveredInText = findViewById(R.id.tvNotDeliveredIn);
        notDeliveredInText.setTypeface(regular);
        deliveryRecyclerView            =findViewById(R.id.rvDeliveryList);
        deliveryRecyclerView.setNestedScrollingEnabled(false);
        nonDeliveryRecyclerView         =findViewById(R.id.rvNotDeliveyList);
        nonDeliveryRecyclerView.setNestedScrollingEnabled(false);
        addressInText                   = findViewById(R.id.tvAddressIn);
        addressInText.setTypeface(regular);
        addNewAddressLayout             = findViewById(R.id.llAddNewAddress);
        addNewAddressLayout.setOnClickListener(view -> {
            addAddress();
        });
        // The add row and both headers stay hidden until GetAddressList has parsed a response.
        addNewAddressLayout.setVisibility(View.GONE);
        deliveredInText.setVisibility(View.GONE);
        notDeliveredInText.setVisibility(View.GONE);
        addNewAddressLayout.setOnClickListener(view -> {
            Intent i = new Intent(getBaseContext(), AddAddressActivity.class);
            i.putExtra("status", "add");
            i.putExtra("streetEditable","no");
            startActivity(i);
        });
        zipCodeText                     = findViewById(R.id.tvZipCodeHere);
        zipCodeText.setTypeface(regular);
        // Each RecyclerView gets its own LinearLayoutManager, because a layout manager can be
        // attached to only one RecyclerView at a time.
        layoutManager = new LinearLayoutManager(AddressListActivity.this,
                LinearLayoutManager.VERTICAL, false);
        deliveryRecyclerView.setLayoutManager(layoutManager);
        addressListAdapter = new AddressListAdapter(AddressListActivity.this
                , deliveryAddressList, this, this);
        deliveryRecyclerView.setAdapter(addressListAdapter);

        layoutManager = new LinearLayoutManager(AddressListActivity.this,
                LinearLayoutManager.VERTICAL, false);
        nonDeliveryRecyclerView.setLayoutManager(layoutManager);
        addressNotListAdapter = new AddressNotListAdapter(AddressListActivity.this
                , nonDeliveryAddressList, this, this);
        nonDeliveryRecyclerView.setAdapter(addressNotListAdapter);

        // Slot 0 of the save file holds the zip code text shown on screen.
        zipCodeText.setText(ConstantAndFunctions.readToFile(savePath, 0));
        deliveryHereText = findViewById(R.id.tvDeliveryHere);
        deliveryHereText.setTypeface(medium);
        deliveryHereText.setOnClickListener(view -> {
            // Sends whatever address was selected last. The dialog shown on the next line is
            // dismissed in MakeAsActiveAddress.onPostExecute.
            new MakeAsActiveAddress().execute(selectedAddressId);
            progressDialog.show();
        });
    }
    public void addAddress() {
        Intent i = new Intent(getBaseContext(), AddAddressActivity.class);
        i.putExtra("status","add");
        i.putExtra("streetEditable","no");
        startActivity(i);
    }
    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is torn down, so its window is not left
        // attached to a destroyed activity.
        dismissProgressDialog();
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // onCreate always runs before onResume, so both adapters exist and both lists are emptied
        // here. Without this, returning from AddAddressActivity would add every row a second time.
        if(addressListAdapter != null) {
            deliveryAddressList.clear();
        }
        if(addressNotListAdapter != null) {
            nonDeliveryAddressList.clear();
        }
        new GetAddressList().execute();
    }
    @Override
    public void actionPerformed(View view, int position, String addressId) {
        // The delete runs in the background. The lists on screen are rebuilt only on the next
        // onResume fetch.
        new DeleteAddress().execute(addressId);
    }
    @SuppressLint("StaticFieldLeak")
    public class DeleteAddress extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            String result           = "error";
            try {
                // Connect and write time out after 30 s and read after 60 s. The client is stored
                // in the shared httpClient field, which each task replaces.
                httpClient  = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .build();
                Request request         = new Request.Builder()
                        .header("X-user","customer")
                        .header("Content-Type","application/x-www-form-urlencoded")
                        .header("Authorization", "Bearer "  + ConstantAndFunctions.readToFile(savePath, 1))
                        .url(ConstantAndFunctions.baseUrl + "/api/customer/address/address" +
                                "?address_id=" + strings[0])
                        .delete()
                        .build();
                Response response       = httpClient.newCall(request).execute();
                String bodyString = response.body().string();
                // A body containing an HTML doctype, such as a server error page, leaves result as
                // "error". Any exception also yields "error".
                if (!bodyString.contains("<!DOCTYPE html>")) {
                    result = bodyString;
                }
                return result;
            } catch (Exception i) {
                return "error";
            }
        }

        @Override
        protected void onPostExecute(String aVoid) {
            super.onPostExecute(aVoid);
        }
    }
    @SuppressLint("StaticFieldLeak")
    public class MakeAsActiveAddress extends AsyncTask<String, Void, String> {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dismissProgressDialog();
            try {
                // Success means the JSON field "status" equals the string "200". Any other status,
                // a body that is not JSON, or "error" falls through to the toast.
                if (new JSONObject(s).getString("status").equals("200")) {
                    // Closing the screen hands control back to the previous activity once the
                    // server has accepted the new default.
                    finish();
                    return;
                }
            } catch (Exception i) {
            }
            Toast.makeText(getBaseContext(), "Something went wrong ! ", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Uses OkHttp's default timeouts, unlike the explicit ones in DeleteAddress.
                httpClient      = new OkHttpClient();
                MediaType mediaType     = MediaType.parse("application/x-www-form-urlencoded");
                HashMap<String, String>hashMap = new HashMap<>();
                String post     = null;
                try {
                    // The user data in slot 3 is parsed into a map to get customerId. For example,
                    // address "12" and customer "7" give "address_id=12&customer_id=7".
                    hashMap     = ConstantAndFunctions.convertToHashMapUserData(ConstantAndFunctions.readToFile(savePath, 3));
                    String cid  = hashMap.get("customerId");
                    post        = "address_id=" + params[0] + "&customer_id=" + cid;
                } catch (Exception o) {
                }
                // If building the form failed, post is still null, and String.valueOf turns it
                // into the body "null".
                RequestBody body = RequestBody.create(mediaType,String.valueOf(post));
                Request req = new Request.Builder()
                        .header("X-user", "customer")
                        .header("Authorization", "Bearer " +  ConstantAndFunctions.readToFile(savePath, 1))
                        .url(ConstantAndFunctions.baseUrl + "/api/customer/address/makedefaultaddress")
                        .post(body)
                        .build();
                Response response = null;
                response        = httpClient.newCall(req).execute();
                String bodyString = response.body().string();
                // An HTML page is reported as "error" so that onPostExecute shows the failure
                // toast.
                if(bodyString.contains("<!DOCTYPE html>")) {
                    bodyString = "error";
                }
                return bodyString;
            } catch (Exception i) {
                return "error";
            }

        }
    }
    @Override
    public void seletedAction(String addressType, String name, String flatNumber, String fullAddress, String addressId, String cityId) {
        // The id is recorded before the JSON is built, so it stays set even if writing the file
        // throws.
        selectedAddressId = addressId;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", name);
            jsonObject.put("addressType", addressType);
            jsonObject.put("address", fullAddress);
            jsonObject.put("address_id", addressId);
            jsonObject.put("cityId", cityId);
            jsonObject.put("flatNumber", flatNumber);
            // Slot 2 receives the selected address as JSON with the keys name, addressType,
            // address, address_id, cityId and flatNumber.
            ConstantAndFunctions.writeToFile(savePath, 2, String.valueOf(jsonObject));
        } catch (Exception i){
        }
    }
    @SuppressLint("StaticFieldLeak")
    public class GetAddressList extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... voids) {
            // The zipcode parameter takes the "latlong" preference, and falls back to "??" when it
            // is absent.
            String url = "customer/address/alladdress" + "?zipcode=" + prefs.getString("latlong","??");
              return ConstantAndFunctions.getHtmlWithToken(url,ConstantAndFunctions.readToFile(savePath, 1));
        }

        @Override
        protected void onPostExecute(String aVoid) {
            super.onPostExecute(aVoid);
            try {
                // Any missing key or non-JSON body throws and lands in the catch. Rows added
                // before the failure stay in the lists.
                JSONObject mainObject = new JSONObject(aVoid);
                String status = mainObject.getString("status");
                if(status.equals("200")) {
                    JSONObject dataObject = mainObject.getJSONObject("data");
                    JSONArray addresses = dataObject.getJSONArray("delivery_addresses");
                    for(int c = 0 ; c<addresses.length();c++) {
                        JSONObject json = addresses.getJSONObject(c);
                        AddressListObject obj = new AddressListObject();
                        // For deliverable rows, landmark fills fullAddress. Non-deliverable rows
                        // put it in address instead.
                        obj.setFullAddress(json.getString("landmark"));
                        obj.setAddressLineThree(json.getString("city"));
                        obj.setAddressLineOne(json.getString("building_name"));
                        obj.setAddressLineTwo(json.getString("flat_number"));
                        obj.setName(json.getString("name"));
                        obj.setAddressType(json.getString("address_type"));
                        obj.setAddressId(json.getString("address_id"));
                        obj.setCityId(json.getString("city_id"));
                        // Latitude and longitude are joined with a comma, so "12.9" and "77.6"
                        // give "12.9,77.6". If either key is missing, the value is "0,0".
                        if(json.has("latitude") && json.has("longitude")){
                            obj.setLatLong(json.getString("latitude") + "," + json.getString("longitude"));
                        } else {
                            obj.setLatLong("0,0");
                        }
                            deliveryAddressList.add(obj);
                            // The adapter is notified after each added row, so the list redraws as
                            // it fills.
                            addressListAdapter.notifyDataSetChanged();

                    }
                    JSONArray nonDeliveryAddresses = dataObject.getJSONArray("non_delivery_addresses");
                    // An empty array keeps the "not delivered" header hidden. Otherwise the first
                    // loop pass shows it.
                    if (String.valueOf(nonDeliveryAddresses).equals("[]")) {
                        notDeliveredInText.setVisibility(View.GONE);
                    }
                    for(int c = 0 ; c< nonDeliveryAddresses.length();c++) {
                         notDeliveredInText.setVisibility(View.VISIBLE);
                        JSONObject json             = nonDeliveryAddresses.getJSONObject(c);
                        AddressListObject obj       = new AddressListObject();
                        obj.setAddress(json.getString("landmark"));
                        obj.setName(json.getString("name"));
                        obj.setAddressId(json.getString("address_id"));
                        obj.setCityId(json.getString("city_id"));
                        obj.setAddressType(json.getString("address_type"));
                        obj.setAddressLineOne(json.getString("building_name"));
                        obj.setAddressLineTwo(json.getString("flat_number"));
                        obj.setAddressLineThree(json.getString("city"));
                        if(json.has("latitude") && json.has("longitude")){
                            obj.setLatLong(json.getString("latitude") + "," + json.getString("longitude"));
                        } else {
                            obj.setLatLong("0,0");
                        }
                        nonDeliveryAddressList.add(obj);
                        addressNotListAdapter.notifyDataSetChanged();
                    }
             }
                // This runs for any response that parses as JSON, including one whose status is
                // not "200", so the add row and header then appear over empty lists.
                dismissProgressDialog();
                addNewAddressLayout.setVisibility(View.VISIBLE);
                deliveredInText.setVisibility(View.VISIBLE);
            } catch (Exception i) {
                dismissProgressDialog();
            }
            // Select the first deliverable address once the list has been laid out
            new Handler().postDelayed(() -> {
                try {
                    // findViewHolderForAdapterPosition returns null if row 0 has not been laid out
                    // yet. The resulting exception is swallowed, and then no address is selected
                    // automatically.
                    if(addressListAdapter.getItemCount() != 0) {
                        deliveryRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
                    }
                } catch (Exception i) {
                }
            },100);
        }
    }
}
