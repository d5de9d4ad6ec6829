/*
 * Shows the customer's wish lists from customer/wishlist/userList and lets each one be opened or
 * deleted. Every onResume runs GetMyList, which clears wishLists and refills it from page 1 alone,
 * so each load replaces what was shown instead of adding to it. The adapter calls back into this
 * activity through MyListAdapterCommunication: gotoListDetails opens ListDetails, deleteList
 * starts DeleteListItems, and empty shows the empty layout. Each finished delete starts GetMyList
 * again, so the shown lists follow the server after a delete.
 */
package com.fenvirel.customer;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirel.customer.Interface.MyListAdapterCommunication;
import com.fenvirel.customer.adapter.MyListAdapter;
import com.fenvirel.customer.model.MyListObject;
import com.fenvirel.customer.util.ConstantAndFunctions;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyLists extends MasterActivity implements MyListAdapterCommunication {

    RecyclerView recyclerView;
    MyListAdapter listAdapter;

    /**
     * Built anew by every DeleteListItems run; GetMyList does not use it.
     */
    OkHttpClient httpClient;
    ArrayList<MyListObject> wishLists = new ArrayList<>();
    RelativeLayout noListLayout;
    TextView noListTextView,noListSubHeadingView,makeListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so MasterActivity's onCreate already sees it.
        MasterActivity.screenMode = 8;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_lists);

        readBelowText.setText("My Lists");
        noListLayout = findViewById(R.id.rlNoListItems);

        recyclerView = findViewById(R.id.rvReturns);
        recyclerView.setNestedScrollingEnabled(false);

        makeListView = findViewById(R.id.tvMakeList);
        makeListView.setTypeface(medium);
        // Opens StoreHomeActivity as a fresh task through gotoStoreHome.
        makeListView.setOnClickListener(v -> gotoStoreHome());

        noListTextView = findViewById(R.id.tvNoList);
        noListTextView.setTypeface(medium);

        noListSubHeadingView = findViewById(R.id.tvNoListSubHeading);
        noListSubHeadingView.setTypeface(regular);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // This activity is passed as the callback target for empty(), gotoListDetails() and
        // deleteList().
        listAdapter = new MyListAdapter(getBaseContext(),wishLists,MyLists.this);
        recyclerView.setAdapter(listAdapter);
    }

    public void gotoStoreHome(){
        Intent i = new Intent(getBaseContext(), StoreHomeActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, leaving StoreHomeActivity
        // alone; finish() closes this one as well.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }


    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
            super.onResume();
            // Runs on each return to this screen, such as coming back from ListDetails, so changes
            // made there appear here.
            new GetMyList().execute();
    }

    @Override
    public void empty() {
        // Only shows the layout; GetMyList hides it again when lists come back.
        noListLayout.setVisibility(View.VISIBLE);
    }

        @Override
        public void gotoListDetails(MyListObject listObject) {
            // The list's products travel as the raw JSON string taken from the response, under the
            // key "data".
            Intent i = new Intent(this,ListDetails.class);
            i.putExtra("listName",listObject.getListName());
            i.putExtra("listId",listObject.getListId());
            i.putExtra("data",listObject.getData());
            startActivity(i);
        }

        @Override
        public void deleteList(String listId) {
        // This listId becomes strings[0] inside DeleteListItems.
        new DeleteListItems().execute(listId);
    }

    public class DeleteListItems extends AsyncTask<String ,Void,String>{

        @Override
        protected String doInBackground(String... strings) {
            String error = "error";
            try {
                // Connect and write time out after 30 s, and read after 60 s.
                httpClient = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .build();
                MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
                // Form body with a single field, for example wishlist_id=42 for listId "42".
                RequestBody body = RequestBody.create(mediaType, "wishlist_id="+strings[0]);
                // PUT to baseUrl plus /api/customer/wishlist/deleteWishlist. The value stored
                // under savePath goes in a Bearer Authorization header, and X-user is set to
                // customer.
                Request request = new Request.Builder()
                        .header("X-user", "customer")
                        .header("Content-Type", "application/x-www-form-urlencoded")
                        .header("Authorization","Bearer "+ ConstantAndFunctions.readToFile(MasterActivity.savePath,1))
                        .url(ConstantAndFunctions.baseUrl+"/api/customer/wishlist/deleteWishlist").put(body)
                        .build();

                // execute() blocks until the reply arrives, which doInBackground allows because it
                // runs off the main thread.
                okhttp3.Response response = httpClient.newCall(request).execute();
                String responseData = response.body().string();
                // A reply containing an HTML page is turned into "error", and any thrown exception
                // also ends in "error". onPostExecute ignores the result either way.
                if (!responseData.contains("<!DOCTYPE html>")) {
                    return responseData;
                }
                return error;
            }catch (Exception e){
            }
            return error;
        }

        @Override
        protected void onPostExecute(String s) {
            // The lists are loaded again, so a list whose delete failed comes back on screen.
            super.onPostExecute(s);
            new GetMyList().execute();

        }
    }

        public class GetMyList extends AsyncTask<String,Void,String>{

        @Override
        protected String doInBackground(String... strings) {
            // Only page 1 is ever requested, and no further pages are loaded.
            String requestUrl = "customer/wishlist/userList?page=1";
            return ConstantAndFunctions.getHtmlWithToken(requestUrl, ConstantAndFunctions.readToFile(savePath,1));
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Dismissed first, so the dialog closes even when parsing below fails.
            dismissProgressDialog();
            if (listAdapter != null){
                // Cleared before parsing, so a failed or non-200 response leaves an empty list.
                // The empty layout keeps whatever visibility it last had.
                wishLists.clear();
                listAdapter.notifyDataSetChanged();
            }
            try {
                JSONObject mainObject = new JSONObject(s);
                if (mainObject.getString("status").equals("200")){
                    JSONObject dataObject = mainObject.getJSONObject("data");
                    JSONArray wishlistArray = dataObject.getJSONArray("wishlists");
                    // The empty layout is shown for zero lists and hidden when lists exist.
                    if (wishlistArray.length() == 0){
                        noListLayout.setVisibility(View.VISIBLE);
                    } else {
                        noListLayout.setVisibility(View.GONE);
                    }
                    for (int i = 0;i< wishlistArray.length();i++){
                        JSONObject wishObject = wishlistArray.getJSONObject(i);
                        MyListObject listObject = new MyListObject();
                        // All five fields are read with getString, so one missing key throws and
                        // stops the rest of the array; lists already added stay.
                        listObject.setAddedOn(wishObject.getString("date_added"));
                        listObject.setListName(wishObject.getString("name"));
                        listObject.setProductCount(wishObject.getString("product_count"));
                        listObject.setListId(wishObject.getString("wishlist_id"));
                        listObject.setData(wishObject.getString("products"));
                        wishLists.add(listObject);
                        listAdapter.notifyDataSetChanged();

                    }
                }

            }catch (Exception e){
            }

        }
    }
}
