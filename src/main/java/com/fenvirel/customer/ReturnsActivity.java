/*
 * Lists the user's product returns page by page. onCreate sets up a vertical RecyclerView backed
 * by the returns list and, when ConstantAndFunctions.checkToFile(savePath, 1) succeeds, starts
 * GetMyReturns for the first page; otherwise it shows a toast and opens LoginOTP. Each
 * GetMyReturns run requests the current page, appends each parsed ReturnObject to returns and
 * advances page. The scroll listener starts another run when the last row comes into view, and the
 * load-more progress bar marks a request in flight.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirel.customer.adapter.ReturnsAdapter;
import com.fenvirel.customer.model.ReturnObject;
import com.fenvirel.customer.util.ConstantAndFunctions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReturnsActivity extends MasterActivity {

    RecyclerView returnsList;
    /**
     * Holds the rows of every page loaded so far; the adapter is built with this list, and rows
     * added in onPostExecute are followed by notifyDataSetChanged.
     */
    ArrayList<ReturnObject> returns = new ArrayList<>();
    ReturnsAdapter adapter;
    /**
     * The next page to request. It starts at 1 and grows by one after each status 200 response,
     * even when that page held no returns.
     */
    int page = 1;
    static boolean isLoading;
    RelativeLayout noReturnsLayout;
    ProgressBar loadMoreProgress;
    TextView startShoppingButton;
    TextView returnSubHeading;
    TextView noReturnText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already set while MasterActivity's
        // onCreate runs.
        screenMode = 8;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_returns);

        readBelowText.setText("ReturnsActivity");

        returnsList = findViewById(R.id.rvReturns);

        loadMoreProgress = findViewById(R.id.pbLoadMore);
        returnsList.setNestedScrollingEnabled(false);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        returnsList.setLayoutManager(llm);

        adapter = new ReturnsAdapter(this, returns);
        returnsList.setAdapter(adapter);

        noReturnsLayout = findViewById(R.id.rlNoReturns);

        startShoppingButton = findViewById(R.id.tvStartShopingBottom);
        startShoppingButton.setTypeface(medium);
        startShoppingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToStoreHome();
            }
        });

        returnSubHeading = findViewById(R.id.tvReturnSubHeading);
        returnSubHeading.setTypeface(regular);

        noReturnText = findViewById(R.id.tvNoReturn);
        noReturnText.setTypeface(medium);

        // Without the check passing, no page is requested, LoginOTP opens with status
        // navigationDrawer, and this activity is not finished.
        if (ConstantAndFunctions.checkToFile(savePath, 1)) {
            new GetMyReturns().execute();
        } else {
            Toast.makeText(getBaseContext(), "Login First", Toast.LENGTH_SHORT).show();
            Intent i = new Intent(getBaseContext(), LoginOTP.class);
            i.putExtra("status", "navigationDrawer");
            startActivity(i);
        }

        // Load the next page once the last item becomes visible
        returnsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With an empty list, returns.size() - 1 is -1, which is also the position
                // LinearLayoutManager reports when nothing is visible, so here only the size check
                // below stops a request.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == returns.size() - 1) {
                    // At least 9 rows must be loaded, so a first page with fewer rows never leads
                    // to more; with 10 rows, bringing position 9 into view triggers the next page.
                    // The bar is made visible before the task starts and hidden in onPostExecute,
                    // so while it shows, scroll events start no second request.
                    if (returns.size() >= 9 && !loadMoreProgress.isShown() && !isLoading) {
                        loadMoreProgress.setVisibility(View.VISIBLE);
                        new GetMyReturns().execute();
                    }
                }
            }
        });
    }

    /**
     * Requests the page number held in page when doInBackground runs and merges the result into
     * returns on the main thread.
     */
    public class GetMyReturns extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            String s = ConstantAndFunctions.getHtmlWithToken("customer/return/userReturns?page=" + page, ConstantAndFunctions.readToFile(savePath, 1));
            return s;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Dismissed before parsing so they also close when the response is bad.
            dismissProgressDialog();
            // Hiding the bar lets the scroll listener trigger the next request.
            loadMoreProgress.setVisibility(View.GONE);
            // Any exception, such as a non-JSON body or a missing key, is swallowed. Rows added
            // before the failing item stay in the list, and page is not advanced because the
            // increment comes after the loop.
            try {
                JSONObject object = new JSONObject(s);
                if (object.getString("status").equals("200")) {
                    JSONObject data = object.getJSONObject("data");
                    JSONArray returnArray = data.getJSONArray("returns");
                    // The empty state appears only when this page is empty and no earlier page
                    // added rows; nothing in this class hides it again.
                    if (returnArray.length()==0 && returns.size()==0){
                        noReturnsLayout.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < returnArray.length(); i++) {
                        JSONObject itemObject = returnArray.getJSONObject(i);
                        ReturnObject currentObject = new ReturnObject();

                        currentObject.setStoreName(itemObject.getString("store_name"));
                        currentObject.setReturDate(itemObject.getString("date_added"));
                        currentObject.setOrderId(itemObject.getString("order_id"));
                        currentObject.setReturnId(itemObject.getString("return_id"));
                        currentObject.setReturnStatus(itemObject.getString("return_status_id"));
                        returns.add(currentObject);
                        // Called once for each appended row, inside the loop.
                        adapter.notifyDataSetChanged();
                    }
                    // The next scroll to the bottom asks for the following page.
                    page = page + 1;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * NEW_TASK combined with CLEAR_TASK clears the existing task so StoreHomeActivity becomes its
     * root, and finish() also ends this activity.
     */
    public void goToStoreHome() {
        Intent intent = new Intent(getBaseContext(), StoreHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy, while the activity has not yet been torn down.
        dismissProgressDialog();
        super.onDestroy();
    }
}
