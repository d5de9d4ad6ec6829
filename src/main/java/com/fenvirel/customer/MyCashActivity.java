/*
 * Shows the signed-in customer's wallet: a rounded total and a paged list of credit entries
 * fetched from customer/account/userCash. onResume checks savePath for a stored value, then either
 * restarts loading from page 1 or sends the user to LoginOTP. Each GetMyCash task reads pageNumber
 * when it runs and appends the parsed rows to cashList, which the adapter displays. The scroll
 * listener raises pageNumber and starts the next task when the last row comes into view. Whether
 * another page may be requested depends on two things: the progress bar's visibility and the
 * static listEnd flag.
 */
package com.fenvirel.customer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirel.customer.adapter.MyCashAdapter;
import com.fenvirel.customer.model.MyCashObject;
import com.fenvirel.customer.util.ConstantAndFunctions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCashActivity extends MasterActivity {

    TextView walletBalanceView,noCashView,noCashSubHeadingView,startShoppingTextView,transactionsView,rewardPointsView,cashSymbolView,priceDecimalView,startShoppingLabelView;
    Button startShoppingButton;
    ConstraintLayout cashierLayout;
    RelativeLayout noItemsLayout;
    ArrayList<MyCashObject> cashList = new ArrayList<>();
    MyCashAdapter cashAdapter;
    /**
     * Page the next GetMyCash asks for; it starts at 1 and onResume resets it there before each
     * full reload.
     */
    int pageNumber = 1;
    /**
     * Static, so one flag is shared by every instance of this activity. A response whose
     * credit_total shows no later page sets it, and onCreate and onResume clear it.
     */
    static boolean listEnd;

    ProgressBar progressBar;

    RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while MasterActivity's
        // onCreate runs.
        screenMode = 8;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cash);
        readBelowText.setText("My Wallet");

        noItemsLayout = findViewById(R.id.rlNoListItems);
        progressBar = findViewById(R.id.pbMyCash);
        // Hidden at start; the scroll listener treats a shown bar as a page request that is still
        // running.
        progressBar.setVisibility(View.GONE);

        listEnd = false;
        walletBalanceView = findViewById(R.id.tvWalletBalance);
        walletBalanceView.setTypeface(medium);

        noCashView = findViewById(R.id.tvNoCash);
        noCashView.setTypeface(medium);

        noCashSubHeadingView = findViewById(R.id.tvNoCashSubHeading);
        noCashSubHeadingView.setTypeface(regular);

        startShoppingTextView = findViewById(R.id.tvSatrtShopping);
        startShoppingTextView.setTypeface(medium);

        startShoppingButton = findViewById(R.id.btnStartShopping);
        // The button only closes this screen, returning to whichever activity opened it.
        startShoppingButton.setOnClickListener(v -> finish());

        // Uses the same view id as startShoppingTextView, so both fields refer to one view; its
        // click listener is set further down.
        startShoppingLabelView = findViewById(R.id.tvSatrtShopping);
        startShoppingLabelView.setTypeface(medium);

        recyclerView = findViewById(R.id.rvReturns);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        cashAdapter = new MyCashAdapter(this,cashList);
        recyclerView.setAdapter(cashAdapter);

        cashierLayout = findViewById(R.id.clCashThier);
        // Stays hidden until a response brings at least one credit row, or arrives while rows are
        // already shown.
        cashierLayout.setVisibility(View.GONE);

        transactionsView = findViewById(R.id.tvTrasactions);
        transactionsView.setTypeface(medium);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With an empty list, findLastVisibleItemPosition gives -1 (NO_POSITION), which
                // equals size()-1. The size check below is what keeps that case from loading.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == cashList.size() - 1) {
                    //bottom of list!
                    if(cashList.size()>=9 ){
                        // While the bar is shown, further scroll events start nothing, so one
                        // request runs at a time.
                        if(!progressBar.isShown()){
                            if(!listEnd){
                                progressBar.setVisibility(View.VISIBLE);
                                // Raised before the task starts, as doInBackground reads
                                // pageNumber when it runs.
                                pageNumber++;
                                new GetMyCash().execute();
                            }
                        }
                    }
                }
            }
        });

        rewardPointsView = findViewById(R.id.tvRewardPoints);
        cashSymbolView = findViewById(R.id.tvCashSymbol);
        priceDecimalView = findViewById(R.id.tvPriceDecimal);

        // Currency symbol comes from prefs, with "?" when none is saved.
        cashSymbolView.setText(prefs.getString("cashSymbol","?"));

        // INVISIBLE rather than GONE keeps the decimal's space in the layout when decimals are
        // off.
        if (MasterActivity.showDecimal){
            priceDecimalView.setVisibility(View.VISIBLE);
        }else {
            priceDecimalView.setVisibility(View.INVISIBLE);
        }

        startShoppingLabelView.setOnClickListener(v -> {
            Intent i = new Intent(getBaseContext(), StoreHomeActivity.class);
            // NEW_TASK with CLEAR_TASK drops every activity in the task, leaving StoreHomeActivity
            // as the only one; finish() then closes this one as well.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        // Dismisses any progress dialog still showing before the window is destroyed.
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A stored value under savePath is required. Without one, a toast appears and LoginOTP
        // opens with status navigationDrawer, and this activity stays beneath it.
        if (ConstantAndFunctions.checkToFile(savePath,1)){
            // The list is loaded again from its first page, so rows shown before are not added twice.
            cashList.clear();
            cashAdapter.notifyDataSetChanged();
            pageNumber = 1;
            listEnd = false;
            new GetMyCash().execute();
        }else {
            Toast.makeText(getBaseContext(),"Login First",Toast.LENGTH_SHORT).show();
            Intent i = new Intent(getBaseContext(), LoginOTP.class);
            i.putExtra("status","navigationDrawer");
            startActivity(i);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class GetMyCash extends AsyncTask<String,Void,String>{

        @Override
        protected String doInBackground(String... strings) {
            // Reads pageNumber as it stands when the task runs. Example: after page 1 has loaded,
            // a scroll to the bottom raises it to 2, so this asks for page=2.
            String requestUrl = "customer/account/userCash?page=" + pageNumber;
            // The value stored under savePath is sent with the request as its token.
            String result = ConstantAndFunctions.getHtmlWithToken(requestUrl, ConstantAndFunctions.readToFile(savePath,1));
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // A null or non-JSON response throws here and ends in the catch, leaving the list
                // as it was.
                JSONObject mainObject = new JSONObject(s);
                // Any status other than "200" changes nothing on screen except hiding the bar and
                // dialog below.
                if (mainObject.getString("status").equals("200")){
                    JSONObject dataObject = mainObject.getJSONObject("data");
                    JSONArray creditArray = dataObject.getJSONArray("credits");
                    // The empty layout is shown only when nothing is on screen yet and this page
                    // brought nothing. An empty later page leaves the existing rows and layouts as
                    // they are.
                    if(cashList.size() == 0 && creditArray.length() == 0){
                        noItemsLayout.setVisibility(View.VISIBLE);
                    }else {
                        cashierLayout.setVisibility(View.VISIBLE);
                        noItemsLayout.setVisibility(View.GONE);

                        for (int i = 0; i < creditArray.length(); i++) {
                            JSONObject cashObject = creditArray.getJSONObject(i);
                            MyCashObject cashItem = new MyCashObject();
                            cashItem.setHeading(cashObject.getString("description"));
                            cashItem.setDate(cashObject.getString("date_added"));
                            cashItem.setTransactionId("");
                            // plain_amount is split at its dot: "12.50" gives amount "12" and
                            // decimal ".50". An amount with no dot throws at index 1, which drops
                            // that row and the rest of the page; rows added before it stay.
                            cashItem.setAmount(cashObject.getString("plain_amount").split("\\.")[0]);
                            cashItem.setDecimal("."+cashObject.getString("plain_amount").split("\\.")[1]);
                            cashList.add(cashItem);
                            cashAdapter.notifyDataSetChanged();
                        }
                    }
                    // plain_total is rounded to the nearest whole number for display: "12.6" shows
                    // 13 and "12.4" shows 12.
                    float total = Float.valueOf(dataObject.getString("plain_total"));
                    int roundedTotal = Math.round(total);
                    rewardPointsView.setText(""+roundedTotal);
                    // Integer division by 10: credit_total "25" gives 2, so the response to page 3
                    // sets listEnd and stops further requests. credit_total "30" gives 3, so page
                    // 3 is still requested and page 4 is not.
                    int page = Integer.parseInt(dataObject.getString("credit_total")) / 10 ;
                    if (page < pageNumber){
                        listEnd = true;
                    }

                }
            }catch (Exception e){
                progressBar.setVisibility(View.GONE);
            }
            // Runs on success and failure alike, so neither the bar nor the dialog stays after a response.
            progressBar.setVisibility(View.GONE);
            dismissProgressDialog();

        }
    }
}
