/*
 * Shows the customer's past orders from customer/order/orders a page at a time, and opens
 * OrderDetailsActivity for a tapped order. onResume resets to page 1, clears orderList and loads
 * with the progress dialog shown. Scrolling to the last row starts the next GetMyOrders, which
 * reads pageNumber when it runs and raises it only after a page has been parsed.
 * loadMoreProgressBar marks a page request in flight, and the static listEnd flag becomes true
 * once a page adds no rows to a non-empty list. Back, the toolbar back button and the
 * start-shopping link all reset the task to StoreHomeActivity.
 */
package com.fenvirel.customer;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirel.customer.Interface.OrderCommunication;
import com.fenvirel.customer.adapter.MyOrderAdapter;
import com.fenvirel.customer.model.MyOrderObject;
import com.fenvirel.customer.util.ConstantAndFunctions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyOrdersActivity extends MasterActivity implements OrderCommunication {

    RecyclerView recyclerView;
    MyOrderAdapter orderAdapter;
    ArrayList<MyOrderObject> orderList = new ArrayList<>();
    TextView letsGetStartedView,noOrdersView,startShoppingBottomView;
    RelativeLayout noListItemsLayout;
    /**
     * Page the next GetMyOrders asks for. onResume resets it to 1, and each parsed page raises it.
     */
    int pageNumber = 1;
    /**
     * Static, so every instance shares it. Only a parsed page writes it; onResume leaves it as it
     * is.
     */
    static boolean listEnd;
    ProgressBar loadMoreProgressBar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        MasterActivity.screenMode = 8;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);
        readBelowText.setText(R.string.my_orders);

        recyclerView = findViewById(R.id.rvOrderList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        // This activity is the OrderCommunication target that receives orderDetailsClick.
        orderAdapter = new MyOrderAdapter(this,orderList,MyOrdersActivity.this);
        recyclerView.setAdapter(orderAdapter);

        loadMoreProgressBar = findViewById(R.id.pbLoadMore);
        loadMoreProgressBar.setVisibility(View.GONE);

        noListItemsLayout = findViewById(R.id.rlNoListItems);
        noOrdersView = findViewById(R.id.tvNoOrders);
        noOrdersView.setTypeface(medium);

        letsGetStartedView = findViewById(R.id.tvLetsGetUStarted);
        letsGetStartedView.setTypeface(regular);

        startShoppingBottomView = findViewById(R.id.tvStartShopingBottom);
        startShoppingBottomView.setTypeface(medium);
        startShoppingBottomView.setOnClickListener(v -> goHome());

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With an empty list, findLastVisibleItemPosition gives -1 (NO_POSITION), which
                // matches size()-1. The size check below keeps that case from loading.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == orderList.size() - 1) {
                    //bottom of list!
                    if(orderList.size()>=9 ){
                        // The bar doubles as a busy flag: while it shows, scroll events start
                        // nothing. pageNumber is not raised here; onPostExecute does that after
                        // parsing.
                        if(!loadMoreProgressBar.isShown()){
                            if(!listEnd){
                                loadMoreProgressBar.setVisibility(View.VISIBLE);
                                new MyOrdersActivity.GetMyOrders().execute();
                            }
                        }
                    }
                }
            }
        });

        tryAgainButton.setOnClickListener(v -> {
            // Retries the current pageNumber after hiding the no-internet area. Without a
            // connection, only a toast appears.
            if (ConstantAndFunctions.NetworkIsAvailable(getBaseContext())) {
                noInternetArea.setVisibility(View.GONE);
                progressDialog.show();
                new MyOrdersActivity.GetMyOrders().execute();
            } else {
                Toast.makeText(getBaseContext(), "Not Connected to internet", Toast.LENGTH_SHORT).show();
            }
        });

        backButton.setOnClickListener(v -> goHome());

    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen. Like goHome, it clears the task and opens
        // StoreHomeActivity.
        Intent i = new Intent(getBaseContext(), StoreHomeActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    private void goHome(){
        Intent i = new Intent(getBaseContext(), StoreHomeActivity.class);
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
        // Reset before the load so the refetch starts at page 1. orderList is emptied so earlier
        // rows are not added a second time.
        pageNumber = 1;
        if (orderAdapter != null){
            orderList.clear();
            orderAdapter.notifyDataSetChanged();
        }
        if (ConstantAndFunctions.checkToFile(savePath,1)){
            // Shown here and dismissed at the end of onPostExecute, whatever the result.
            progressDialog.show();
            new MyOrdersActivity.GetMyOrders().execute();

        }else {
            Toast.makeText(getBaseContext(),"Login First",Toast.LENGTH_SHORT).show();
            Intent i = new Intent(getBaseContext(), LoginOTP.class);
            i.putExtra("status","navigationDrawer");
            startActivity(i);
        }
    }

    @Override
    public void orderDetailsClick(String orderId) {
        // Opens OrderDetailsActivity with the order id the adapter passes.
        Intent i = new Intent(this,OrderDetailsActivity.class);
        i.putExtra("orderId",orderId);
        startActivity(i);
    }

    public class GetMyOrders extends AsyncTask<String,Void,String> {

        @Override
        protected String doInBackground(String... strings) {
            // Reads pageNumber at run time. For example, once page 1 is parsed pageNumber is 2, so
            // the next scroll asks for page=2.
            String requestUrl = "customer/order/orders?page=" +pageNumber ;
            String result = ConstantAndFunctions.getHtmlWithToken(requestUrl, ConstantAndFunctions.readToFile(savePath,1));
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // A null or non-JSON response throws and skips to the tail below.
                JSONObject mainObject = new JSONObject(s);
                if (mainObject.getString("status").equals("200")){
                    JSONObject dataObject = mainObject.getJSONObject("data");
                    JSONArray ordersArray = dataObject.getJSONArray("orders");

                    // Empty first page: the empty layout is shown, and pageNumber and listEnd stay
                    // as they were.
                    if(orderList.size() == 0 && ordersArray.length() == 0){
                        noListItemsLayout.setVisibility(View.VISIBLE);
                    }else {
                        for (int i = 0; i < ordersArray.length(); i++) {
                            JSONObject orderObject = ordersArray.getJSONObject(i);
                            MyOrderObject order = new MyOrderObject();
                            // Placed date and time are joined with one space and the ETA parts
                            // with two. The delivered time is set only when both of its keys are
                            // present.
                            order.setPlacedDate(orderObject.getString("date_added") + " " + orderObject.getString("time_added"));
                            order.setDeliveryDate(orderObject.getString("eta_date") + "  " + orderObject.getString("eta_time"));
                            order.setDeliverymode(orderObject.getString("shipping_method"));
                            if (orderObject.has("delivered_date") && orderObject.has("delivered_time")) {
                                order.setDeliveredTime(orderObject.getString("delivered_date") + "  " + orderObject.getString("delivered_time"));
                            }
                            order.setStoreName(orderObject.getString("store_name"));
                            order.setOrderId(orderObject.getString("order_id"));
                            // products is a count, so "3" becomes "3 Items".
                            order.setTotalItems(orderObject.getString("products") + " Items");
                            order.setTotalAmount(orderObject.getString("total"));
                            order.setDeliveryCharges(orderObject.getString("shipping_charge"));
                            order.setCurrencySymbol(orderObject.getString("left_symbol_currency"));
                            order.setSubTotal(orderObject.getString("sub_total"));
                            order.setDeliveryStatus(orderObject.getString("app_order_status_id"));
                            orderList.add(order);
                            // Drops the row views cached in the pool, so rows laid out after this
                            // do not reuse them.
                            recyclerView.getRecycledViewPool().clear();
                            orderAdapter.notifyDataSetChanged();
                        }
                        // Hidden on success here, so the check below does not show the error
                        // toast.
                        loadMoreProgressBar.setVisibility(View.GONE);
                        // The next scroll to the bottom asks for the following page; an empty
                        // page ends the list.
                        pageNumber++;
                        listEnd = ordersArray.length() == 0;

                    }
                }
            }catch (Exception e){
            }
            // A page that failed hides its bar with a message, and the next scroll to the bottom
            // asks for it again.
            if (loadMoreProgressBar.getVisibility() == View.VISIBLE) {
                loadMoreProgressBar.setVisibility(View.GONE);
                Toast.makeText(getBaseContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }
            // Closes the dialog from onResume or the retry on every outcome. A failed first page
            // had no bar showing, so it produces no toast.
            dismissProgressDialog();

        }
    }
}
