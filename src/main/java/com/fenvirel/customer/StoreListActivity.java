/*
 * Shows the stores that serve the saved location, lets the user search or refresh them, and opens
 * the store home screen when a store is picked or a deep-linked store resolves. On create it
 * either resolves a deep-linked store through the store-details API, or loads the list, first
 * restoring the last order location when autoNavigate is set and a token file exists. Every list
 * load goes through GetStoreDetails, which fetches raw JSON in the background and hands it to
 * showStores on the main thread. showStores may raise a notice dialog and calls addStores to fill
 * storeObjects behind storeAdapter. The location lives in the "latlong" preference, written by
 * onCreate and getRegularStoreList and read by each request.
 */
package com.fenvirel.customer;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.fenvirel.customer.adapter.StoreAdapter;
import com.fenvirel.customer.communication.CheckForStoreListClick;
import com.fenvirel.customer.model.CustomerDataResponse;
import com.fenvirel.customer.model.Message;
import com.fenvirel.customer.model.StoreDetailsResponse;
import com.fenvirel.customer.model.StoreObject;
import com.fenvirel.customer.model.remote.CartListResponse;
import com.fenvirel.customer.retrofit.GetDataService;
import com.fenvirel.customer.retrofit.RetrofitClientInstance;
import com.fenvirel.customer.util.ConstantAndFunctions;
import com.fenvirel.customer.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoreListActivity extends MasterActivity implements CheckForStoreListClick {
    /**
     * Backing list shared with storeAdapter: it is cleared before each new result and appended to
     * by addStores, so the adapter must be notified after either change.
     */
    ArrayList<StoreObject> storeObjects = new ArrayList<>();
    StoreAdapter storeAdapter;
    ProgressBar progressBar;
    private TextView storeName;
    String latLong;
    SwipeRefreshLayout swipeRefreshLayout;
    GetDataService dataService;
    Boolean redirectToHome;
    private Uri uri;

    RelativeLayout noItemLayout;

    @Override
    public void storeListItemClick() {
        MasterActivity.isStoreDeliverInLocation = true;
        Intent i=new Intent(getBaseContext(), StoreHomeActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }


    @SuppressLint("StaticFieldLeak")
    public class GetStoreDetails extends AsyncTask<String,Void,String>{
        private boolean isSearch;

        @Override
        protected String doInBackground(String... strings) {
            // Any non-empty filter counts as a search, so the empty string used by refresh, retry
            // and initial loads fetches the full list.
            if(strings[0].length() > 0) {
                isSearch = true;
            } else{
                isSearch = false;
            }

            // strings[0] must already be URL-encoded, since it is appended as is; callers pass
            // URLEncoder output, e.g. "pizza hut" becomes "pizza+hut". Without a saved location a
            // fixed placeholder is sent.
            return ConstantAndFunctions.getHtml("customer/stores/findstores?location="+prefs.getString("latlong","??")+"&filter_name="+strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if(storeAdapter != null) {
                // Clearing before showStores makes each result replace the previous stores instead of
                // adding to them.
                storeObjects.clear();
                storeAdapter.notifyDataSetChanged();
            }
            // The refresh spinner stops even when the body later fails to parse.
            swipeRefreshLayout.setRefreshing(false);

            showStores(s,isSearch);
        }
    }

    /**
     * Walks data.store_lists[].stores[] and turns each entry into a StoreObject. Any missing
     * required key throws JSONException and stops the walk, but stores added before it stay in the
     * list.
     */
    private void addStores(JSONObject answer) throws JSONException {

        JSONArray storeLists= answer.getJSONObject("data").getJSONArray("store_lists");
        for (int i = 0; i < storeLists.length(); i++) {
            JSONArray stores= storeLists.getJSONObject(i).getJSONArray("stores");

            for (int k = 0; k < stores.length(); k++) {
                JSONObject storeJson = stores.getJSONObject(k);
                StoreObject storeObject = new StoreObject();
                storeObject.setDescription(storeJson.getString("store_detail_one"));


                storeObject.setStoreId(storeJson.getString("store_id"));

                storeObject.setDescription2(storeJson.getString("store_detail_two"));
                storeObject.setHeading(storeJson.getString("name"));
                storeObject.setRibbon(storeJson.getString("store_note"));

                storeObject.setImageUrl(storeJson.getString("image"));
                storeObject.setStarRating(storeJson.getString("rating"));
                storeObject.setStoreMinimum(storeJson.getString("min_order_amount"));
                storeObject.setMinimumForFreeDelivery( storeJson.getString("min_order_cod"));

                // A fixed distance text is shown when the server sends no store_distance.
                if (storeJson.has("store_distance")) {
                    storeObject.setBottom1Text(storeJson.getString("store_distance"));
                } else {
                    storeObject.setBottom1Text("5.5 Km");
                }  if (storeJson.has("shipping_cost")&&storeJson.has("store_note")){
                    storeObject.setBottom2Text(""+storeJson.getString("shipping_cost"));
                    storeObject.setBottom3Text(storeJson.getString("store_note"));
                }
                // The count is wrapped for display, e.g. "12" becomes "(12)".
                storeObject.setReviewCount("(" + storeJson.getString("review_count") + ")");

                storeObjects.add(storeObject);

                // The list is rebound after every parsed store, so the empty layout and spinner
                // are hidden only once at least one store is parsed; with zero stores they keep
                // their previous state.
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                RecyclerView recyclerView = findViewById(R.id.rvStoreItems);
                recyclerView.setLayoutManager(layoutManager);
                storeAdapter = new StoreAdapter(this, storeObjects,this);
                recyclerView.setAdapter(storeAdapter);
                noItemLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Parses the body, raises any notice, and lists the stores unless the notice is forced.
     */
    private void showStores(String s, boolean isSearch) {
        dismissProgressDialog();


        JSONObject object = null;
        try {
            // A body that is not valid JSON lands in the outer catch and leaves the list empty,
            // because onPostExecute already cleared it.
            object = new JSONObject(s);
            // getString turns a numeric status into its text, so a numeric 200 and "200" both
            // match.
            if (object.getString("status").equals("200")) {
                try {
                    // A response without notices or notice_force jumps to the noNotice catch,
                    // which lists the stores with no dialog.
                    JSONObject notice = object.getJSONObject("data").getJSONObject("notices");
                    int noticeForce= notice.getInt("notice_force");
                    try{
                        // A forced notice blocks the store list until the location is changed
                        if (noticeForce==1){
                            showNoticeStoreList(notice.getString("image").replace("\\",""), notice.getString("notice_id"), notice.getString("notice"),1);
                        }
                        else {
                            showNoticeStoreList(notice.getString("image").replace("\\",""), notice.getString("notice_id"), notice.getString("notice"),0);
                            addStores(object);
                        }

                    }
                    catch (JSONException badNotice){
                        // A notice missing its image, id or text is dropped and the stores are
                        // listed anyway.
                        try {
                            addStores(object);
                        } catch (JSONException e) {
                        }
                    }
                } catch (JSONException noNotice) {
                    try {
                        addStores(object);
                    } catch (JSONException e) {
                    }
                }
            } else {
                // Any status other than 200 shows the empty-list layout.
                noItemLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
        }
    }

    /**
     * Latest URL-encoded search text. It is rewritten on each text change and read by the delayed
     * search, so a delayed task sends whatever was typed last, not the text at the moment it was
     * posted.
     */
    String encodedSearch="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so it is already in place while the superclass runs.
        screenMode = 1;
        super.onCreate(savedInstanceState);
        // Only an explicit false jumps to StoreHomeActivity; a null value takes the normal path.
        if (Objects.equals(redirectToHome, false)) {
            Intent i = new Intent(getBaseContext(), StoreHomeActivity.class);
            startActivity(i);
            finish();
        } else {
            Bundle extras = getIntent().getExtras();

            dataService = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);

            boolean isNavigate = false;
            if (extras != null) {
                    // If the extras lack latlong, putString with null removes the saved location.
                    latLong = extras.getString("latlong");
                prefs.edit().putString("latlong", latLong).apply();

                isNavigate = extras.getBoolean("autoNavigate");

                // The link URI is read only when the intent carries extras.
                uri = getIntent().getData();
                if (uri != null) {
                    // A link without store_id is routed by Utils.navigateToScreen here, and the
                    // regular list still loads through the else branch below.
                    if (uri.getQueryParameter("store_id")==null){
                        Utils.navigateToScreen(StoreListActivity.this, uri);
                    }
                }

            }
            // A deep link to a store opens that store directly
            if (uri != null && uri.getQueryParameter("store_id")!=null) {
                    String authorization = "Bearer " + ConstantAndFunctions.readToFile(savePath, 1);
                    // Copied into a final local so the Retrofit callback can use it.
                    final boolean autoNavigate = isNavigate;
                    if(prefs.getString("latlong", null)!=null){

                        Call<StoreDetailsResponse> call = dataService.getStoreDetails(authorization, prefs.getString("latlong", null), uri.getQueryParameter("store_id"));
                        call.enqueue(new Callback<StoreDetailsResponse>() {
                            @Override
                            public void onResponse(@NonNull Call<StoreDetailsResponse> call, @NonNull Response<StoreDetailsResponse> response) {

                                // An HTTP error falls back to the regular list.
                                if (!response.isSuccessful()) {
                                    getRegularStoreList(autoNavigate);
                                } else if (response.body().getStatus()==200){
                                    StoreDetailsResponse.Data data = response.body().getData();
                                    // Only the first two message bodies are kept, e.g. with three
                                    // messages the third is ignored.
                                    for (int i=0;i<response.body().getMessage().size();i++) {
                                        List<Message> messages = response.body().getMessage();

                                        if (i == 0) {
                                            errorTextFirstValue = messages.get(0).getBody();
                                        } else if (i == 1) {
                                            errorTextSecondValue = messages.get(1).getBody();
                                        }

                                    }
                                    isStoreDeliverInLocation = data.getStoreDeliverable();
                                    checkDeliverInLocation();
                                    // prefs is reassigned to the "storeHomePref" file, so later
                                    // reads of prefs in this activity use that file.
                                    prefs = StoreListActivity.this.getSharedPreferences("storeHomePref", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String shortname = data.getName();
                                    editor.putString("storeName", shortname);
                                    editor.putString("storeId", data.getStoreId());
                                    // Limits are keyed per store name, e.g. a store named "Corner"
                                    // gives "storeMinimum||Corner".
                                    editor.putString("storeMinimum" + "||" + shortname, data.getMinOrderAmount());
                                    editor.putString("minimumForFreeDelivery" + "||" + shortname, data.getMinOrderCod());
                                    editor.putBoolean("isSelected", true);
                                    editor.apply();

                                    // The home screen is started on a cleared task, then the link
                                    // is handed to navigateToScreen before this screen closes.
                                    Intent i = new Intent(getBaseContext(), StoreHomeActivity.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(i);
                                    Utils.navigateToScreen(StoreListActivity.this, uri);
                                    finish();
                                } else if (response.body().getStatus()==10006) {
                                    // For this status the first message's type is shown as a toast
                                    // and the regular list is loaded.
                                    Toast.makeText(getBaseContext(), response.body().getMessage().get(0).getType(), Toast.LENGTH_SHORT).show();
                                    getRegularStoreList(autoNavigate);

                                }

                            }
                            @Override
                            public void onFailure(@NonNull Call<StoreDetailsResponse> call, @NonNull Throwable t) {
                                String url = String.valueOf(call.request().url());
                                String requestJson = String.valueOf(call.request());

                                // A network failure also falls back to the regular list.
                                getRegularStoreList(autoNavigate);

                            }
                        });
                    }else {

                        // Without a saved location no store or list request is made.
                        Toast.makeText(getBaseContext(), "No Location Added ", Toast.LENGTH_SHORT).show();
                    }

            }else{
                getRegularStoreList(isNavigate);
            }

            // Requests started above can't touch the views early: their callbacks run on the main
            // thread, which is busy until onCreate returns, and the views exist by then.
            setContentView(R.layout.activity_list);

            storeName = findViewById(R.id.tvreturnDetailsStoreName);
            final TextView zipCode = findViewById(R.id.tvZipCode);

            progressBar = findViewById(R.id.pbLoading);
            progressBar.setVisibility(View.GONE);

            noItemLayout = findViewById(R.id.tvNoitem);
            noItemLayout.setVisibility(View.GONE);

            swipeRefreshLayout = findViewById(R.id.rvSwipeToRefresh);
            // A swipe reloads the full list with an empty filter, whatever is typed in the search
            // box.
            swipeRefreshLayout.setOnRefreshListener(() -> {
                swipeRefreshLayout.setRefreshing(true);
                new GetStoreDetails().execute("");
                progressDialog.show();
            });

            Typeface regularFont = Typeface.createFromAsset(getAssets(), "celias.otf");
            final Typeface mediumFont = Typeface.createFromAsset(getAssets(), "celias_medium.otf");

            storeName.setTypeface(mediumFont);
            zipCode.setTypeface(regularFont);

            tryAgainButton.setOnClickListener(v -> {

                // The list reloads only when a network is available; otherwise the no-internet
                // area stays visible.
                boolean connection = ConstantAndFunctions.NetworkIsAvailable(getBaseContext());
                if (connection) {
                    noInternetArea.setVisibility(View.GONE);

                    new GetStoreDetails().execute("");
                    progressDialog.show();

                } else {
                    Toast.makeText(getBaseContext(), "Not Connected to internet", Toast.LENGTH_SHORT).show();
                }

            });


            // Enter runs the search at once, without the one-second wait used while typing.
            search.setOnKeyListener((v, keyCode, event) -> {

                // Only the key-down event counts, so one press starts one search.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {

                    if (storeAdapter != null) {
                        storeObjects.clear();
                        storeAdapter.notifyDataSetChanged();
                    }
                    String encodedSearch="";
                    try {
                        encodedSearch= URLEncoder.encode(search.getText().toString(), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    new GetStoreDetails().execute(encodedSearch);

                    return true;
                }

                return false;
            });


            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
                @Override
                public void afterTextChanged(final Editable s) {

                    try {
                        // Encoding here keeps encodedSearch current for the delayed task posted
                        // below.
                        encodedSearch= URLEncoder.encode(search.getText().toString(), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    final int length = search.getText().toString().length();
                    final Handler handler = new Handler();
                    // Search only once the text has stayed unchanged for a second
                    handler.postDelayed(() -> {
                        // Each change posts its own task with the length at that moment. Typing
                        // "ab" quickly posts length 1 then 2; after a second the first sees length
                        // 2 and does nothing, the second matches and searches.
                        if (length == search.getText().toString().length()) {
                            if (search.getText().toString().length()>=1){
                                progressBar.setVisibility(View.VISIBLE);
                                new GetStoreDetails().execute(encodedSearch);
                            }else {

                                progressBar.setVisibility(View.VISIBLE);
                                // Clearing the box reloads the full list.
                                new GetStoreDetails().execute("");
                            }
                        }
                    }, 1000);
                }
            });
            // The cart badge is fetched on each create, whichever branch above ran.
            getCartList();
        }
    }

    /**
     * Requests the cart for this device with an empty store_id and stores its count in "cartValue"
     * for setCartNumber.
     */
    private void getCartList() {
        final String authorization = "Bearer "+ConstantAndFunctions.readToFile(savePath,1);
        HashMap<String, String> params = new HashMap<>();
        params.put("store_id","");
        params.put("api_id", ConstantAndFunctions.getUniqueId(getBaseContext()));

        Call<CartListResponse> call = dataService.getCart(authorization, params);

        call.enqueue(new Callback<CartListResponse>() {
            @Override
            public void onResponse(@NonNull Call<CartListResponse> call, @NonNull Response<CartListResponse> response) {

                if (response.isSuccessful()){

                    if (response.body().getStatus() == 200) {

                        prefs.edit().putString("cartValue", response.body().getData().getCartCount()).apply();
                        setCartNumber();

                    } else if (response.body().getStatus() == 10022) {
                        // Status 10022 shows the session-expired message instead of updating the
                        // count.
                        showErrorMessage("Session Expired !","Sorry session expired please login",true,false);
                    }

                }
            }
            @Override
            public void onFailure(@NonNull Call<CartListResponse> call, @NonNull Throwable t) {
                // On a network failure the badge falls back to zero rather than keeping an old
                // count.
                prefs.edit().putString("cartValue","0").apply();
                setCartNumber();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog shown by getRegularStoreList, refresh and retry so it does
        // not outlive the screen.
        dismissProgressDialog();
    }

    /**
     * Shows the loading dialog and loads the full list; with isNavigate and a token file, the
     * customer's last order location is restored first.
     */
    private void getRegularStoreList(boolean isNavigate) {

        progressDialog.show();
        if (isNavigate&&ConstantAndFunctions.checkToFile(savePath,1)) {
            final String authorization = "Bearer " + ConstantAndFunctions.readToFile(savePath,1);
            Call<CustomerDataResponse> call = dataService.getCustomerData(authorization);
            call.enqueue(new Callback<CustomerDataResponse>() {
                @Override
                public void onFailure(@NonNull Call<CustomerDataResponse> call, Throwable t) {
                    // A failed customer-data call shows the session-expired message but still
                    // loads the list.
                    showErrorMessage("Session Expired !","Sorry session expired please login",true,false);

                    new GetStoreDetails().execute("");
                }

                @Override
                public void onResponse(@NonNull Call<CustomerDataResponse> call, @NonNull Response<CustomerDataResponse> response) {

                    if (response.isSuccessful()) {

                        if (response.body().getStatus() == 200) {
                            response.body().getData().getLastOrderLocation();


                            try{
                           // Reuse the last order's location and address as the current one
                           if (response.body().getData().getLastOrderLocation().length()>0) {
                            // apply updates the in-memory preferences at once, so the
                            // GetStoreDetails started below reads the restored location.
                            prefs.edit().putString("latlong",response.body().getData().getLastOrderLocation()).apply();
                           ConstantAndFunctions.writeToFile(savePath, 0, response.body().getData().getLastOrderAddress());
                            ConstantAndFunctions.writeToFile(savePath, 8, response.body().getData().getLastOrderStreetName());
                            ConstantAndFunctions.writeToFile(savePath, 9, response.body().getData().getLastOrderAddress());
                           // Slot 0 now holds the last order address and is shown in the
                           // navigation header.
                           addressNav.setText(ConstantAndFunctions.readToFile(savePath, 0));
                              }
                                }catch (Exception ignored){

                               }

                        } else if (response.body().getStatus() == 10022) {
                            showErrorMessage("Session Expired !","Sorry session expired please login",true,false);

                        }

                    }
                    // Runs for every response, so the list loads even when the status is not 200
                    // or the restore failed.
                    new GetStoreDetails().execute("");  }
            });
        }else {
            new GetStoreDetails().execute("");
        }
    }


    @Override
    protected void onResume() {
        // Assigned before super.onResume so it is in place while the superclass runs.
        screenMode = 1;
        super.onResume();
    // The isUpdate flag is read through prefs but cleared in the "storeHomePref" file; when set,
    // the saved address slots 0 and 6 are deleted and the user is sent to enter a new location.
    if (prefs.getBoolean("isUpdate",false)){

        getBaseContext().getSharedPreferences("storeHomePref", Context.MODE_PRIVATE).edit().putBoolean("isUpdate",false).apply();
        ConstantAndFunctions.deleteToFile(savePath,0);
        ConstantAndFunctions.deleteToFile(savePath,6);
        Intent i=new Intent(getBaseContext(),EnterLocationActivity.class);
        startActivity(i);
        finish();
    }

    }

    /**
     * imageUrl is the image URL, notice the notice text; noticeFor 1 is forced, 0 can
     * be dismissed.
     */
    public void showNoticeStoreList(String imageUrl, String noticeId, String notice, int noticeFor){

        // Skips the dialog once the activity is finishing, since a dialog needs a live window to
        // attach to.
        if(!isFinishing()) {

            try {
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.custom_notice);
                // Touches outside the dialog do not close it, so a forced notice can't be
                // dismissed that way.
                dialog.setCanceledOnTouchOutside(false);

                Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.animationdialog;

                TextView noticeText = dialog.findViewById(R.id.tvNoticeDetails);
                noticeText.setTypeface(regular);
                noticeText.setText(notice);
                ImageView noticeImage = dialog.findViewById(R.id.ivDriverImage);
                ImageView close = dialog.findViewById(R.id.ivClose);
                Button ok = dialog.findViewById(R.id.btnOk);
                    // A forced notice hides the close icon and turns the button into a
                    // change-location action; otherwise the button just dismisses.
                    if (noticeFor==1){
                        close.setVisibility(View.GONE);
                        ok.setText(R.string.change_delivery_location);
                        ok.setTextSize(16);

                    }else {
                        close.setVisibility(View.VISIBLE);
                        ok.setTextSize(24);
                        ok.setText("OK");
                    }
                ok.setOnClickListener(v -> {
                    if (noticeFor==0){
                        dialog.dismiss();
                    }else if (noticeFor==1){

                        // Changing location clears the selected store and the saved address slots
                        // 0 and 6 before opening the location screen, so the old store is not
                        // reused.
                        prefs.edit().remove("isSelected").apply();
                        ConstantAndFunctions.deleteToFile(savePath, 0);
                        ConstantAndFunctions.deleteToFile(savePath, 6);
                        Intent intent = new Intent(getBaseContext(), EnterLocationActivity.class);
                        startActivity(intent);
                        dialog.dismiss();
                        finish();

                    }

                });


                // The notice image loads asynchronously, with one drawable shown while loading and
                // another shown if loading fails.
                Glide.with(dialog.getContext())
                        .load(imageUrl)
                        .transition(new DrawableTransitionOptions().crossFade())
                        .apply(new RequestOptions().placeholder(R.drawable.circle)
                                .centerCrop()
                                .error(R.drawable.circle_white)
                                .dontAnimate())
                        .into(noticeImage);

                close.setOnClickListener(v -> dialog.dismiss());

                // A transparent window background lets the custom layout's own shape show.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            } catch (Exception ignored ){

            }
        }

    }



    }
