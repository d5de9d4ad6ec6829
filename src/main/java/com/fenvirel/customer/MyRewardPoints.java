/*
 * Shows the signed-in customer's reward point balance and a paged list of reward entries fetched
 * from the server. onCreate binds the views and attaches the adapter to the shared rewards list.
 * It points both start-shopping controls at the store home and builds a NoPaginate paginator. Both
 * the load-more callback and the first getCashBack call fetch through getMyCashbackRepo. Each
 * request raises pageNumber first; a successful page is appended to rewards, while a failed call
 * steps pageNumber back so the same page is asked for again. A first page with no rewards shows
 * the empty-state layout instead of the list.
 */
package com.fenvirel.customer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvirel.customer.adapter.MyRewardAdapter;
import com.fenvirel.customer.model.remote.RewardResponse;
import com.fenvirel.customer.util.ConstantAndFunctions;
import com.fenvirel.customer.view.CustomLoadingItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.selritor.nopaginate.paginate.NoPaginate;

public class MyRewardPoints extends MasterActivity {
    RelativeLayout noRewardLayout;
    TextView rewardPointsText;
    TextView walletBalanceText;
    TextView startShoppingBottomText;
    TextView noRewardText;
    TextView noRewardSubHeadingText;
    TextView transactionsText;
    ConstraintLayout rewardsContainer;
    /**
     * Backing list shared with rewardAdapter; each page is appended here in arrival order and the
     * shown code never clears it.
     */
    ArrayList<RewardResponse.Reward> rewards = new ArrayList<>();

    Button startShoppingBtn;
    private TextView startShoppingButton;

    RecyclerView rewardsList;
    MyRewardAdapter rewardAdapter;

    ProgressBar progressBar;

    /**
     * Last page requested; it starts at 0 so the first request sends page 1, because
     * getMyCashbackRepo increments before building the query.
     */
    int pageNumber;
    NoPaginate paginator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        screenMode = 8;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_reward_points);
        readBelowText.setText(getResources().getString(R.string.my_reward_points));
        initViews();
        initRecyclerView();

        startShoppingButton.setOnClickListener(v -> {

            gotoStoreHome();
        });

        startShoppingBtn.setOnClickListener(v -> {

            gotoStoreHome();
        });

        pageNumber = 0;
        // The load-more listener calls the same fetch as the first load, so every page, including
        // repeats from the error row, goes through getMyCashbackRepo.
        paginator = NoPaginate.with(rewardsList)

                .setOnLoadMoreListener(() -> {
                    getMyCashbackRepo();
                })
                .setLoadingTriggerThreshold(0)
                .setCustomLoadingItem(new CustomLoadingItem())
                .build();
        // Must come after the paginator is built, because getMyCashbackRepo calls
        // paginator.showLoading straight away.
        getCashBack();
    }

    private void getCashBack() {
        // File slot 1 under savePath holds the token that getMyCashbackRepo later reads; when the
        // check fails, no request is made and the user is sent to LoginOTP with status
        // navigationDrawer.
        boolean loggedIn = ConstantAndFunctions.checkToFile(savePath, 1);
        if (loggedIn) {
            getMyCashbackRepo();
        } else {
            Toast.makeText(getBaseContext(), "Login First", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(getBaseContext(), LoginOTP.class);
            intent.putExtra("status", "navigationDrawer");
            startActivity(intent);
        }

    }

    private void getMyCashbackRepo() {
        paginator.showLoading(true);

        // Raised before the call and lowered again in onFailure. E.g. page 2 fails: pageNumber
        // goes 1 to 2 and back to 1, and the repeat from the error row sends page 2 again.
        pageNumber++;
        // The token from file slot 1, prefixed with Bearer, is passed to getReward together with
        // the device id and page.
        String authToken = "Bearer " + ConstantAndFunctions.readToFile(savePath, 1);
        HashMap<String, String> params = new HashMap<>();
        params.put("api_id", ConstantAndFunctions.getUniqueId(getBaseContext()));
        params.put("page", String.valueOf(pageNumber));
        service.getReward(authToken, params).enqueue(new Callback<RewardResponse>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(@NonNull Call<RewardResponse> call, @NonNull Response<RewardResponse> response) {
                dismissProgressDialog();
                paginator.showLoading(false);
                dismissProgressDialog();
                // A non-successful HTTP response only hides the loading row; the list and the
                // empty-state layout stay as they were.
                if (response.isSuccessful()) {
                    RewardResponse rewardData = response.body();
                    // The status inside the body is checked separately, so an HTTP success can
                    // still carry an error, which is shown as a toast.
                    if (rewardData.getStatus() == 200) {
                        rewardPointsText.setText(rewardData.getData().getUserRewardsAvailable() + "");
                        List<RewardResponse.Reward> reward = rewardData.getData().getRewards();

                        // Only an empty first page shows the empty-state layout; an empty later
                        // page just ends paging and leaves the list visible.
                        if (reward.size() == 0 && pageNumber == 1) {
                            paginator.setNoMoreItems(true);
                            noRewardLayout.setVisibility(View.VISIBLE);
                            return;
                        }
                        // A non-empty page leaves paging open, so one more request follows the
                        // last page that has rewards, and its empty result ends paging.
                        paginator.setNoMoreItems(reward.isEmpty());

                        rewardsContainer.setVisibility(View.VISIBLE);
                        noRewardLayout.setVisibility(View.GONE);

                        rewards.addAll(reward);
                        rewardAdapter.notifyDataSetChanged();

                    } else {
                        // Shows the type field of the first message entry, or ERROR when that
                        // entry is null.
                        String message = rewardData.getMessage().get(0) != null ? (rewardData.getMessage().get(0).getType()) : "ERROR";
                        Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(@NonNull Call<RewardResponse> call, @NonNull Throwable t) {
                dismissProgressDialog();
                // The page is asked for again from the error row's repeat button.
                pageNumber--;
                paginator.showError(true);
            }
        });


    }

    private void gotoStoreHome() {
        Intent intent = new Intent(getBaseContext(), StoreHomeActivity.class);
        // Clearing the task leaves the store home as the only activity in the new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void initRecyclerView() {
        rewardsList = findViewById(R.id.rvReturns);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rewardsList.setLayoutManager(layoutManager);
        rewardAdapter = new MyRewardAdapter(this, rewards);
        rewardsList.setAdapter(rewardAdapter);
    }

    private void initViews() {
        noRewardLayout = findViewById(R.id.rlNoRewardPoints);

        rewardPointsText = findViewById(R.id.tvRewardPoints);

        walletBalanceText = findViewById(R.id.tvWalletBalance);
        walletBalanceText.setTypeface(medium);

        progressBar = findViewById(R.id.pbRewardpoints);
        progressBar.setVisibility(View.GONE);

        startShoppingBottomText = findViewById(R.id.tvStartShopingBottom);
        startShoppingBottomText.setTypeface(medium);

        transactionsText = findViewById(R.id.tvTrasactions);
        transactionsText.setTypeface(regular);

        noRewardText = findViewById(R.id.tvNoReward);
        noRewardText.setTypeface(medium);

        noRewardSubHeadingText = findViewById(R.id.tvNoRewardSubHeading);
        noRewardSubHeadingText.setTypeface(regular);

        rewardsContainer = findViewById(R.id.clRewardTheir);
        // Kept hidden until a non-empty page arrives in onResponse.
        rewardsContainer.setVisibility(View.GONE);

        startShoppingBtn = findViewById(R.id.btnStartShopping);
        startShoppingBtn.setTypeface(medium);

        // Same view id as startShoppingBottomText, so both fields refer to one TextView, and its
        // click also goes to the store home.
        startShoppingButton = findViewById(R.id.tvStartShopingBottom);
        startShoppingButton.setTypeface(medium);

        TextView cashSymbol = findViewById(R.id.tvCashSymbol);
        // Currency symbol from preferences, with ? when no cashSymbol is stored.
        cashSymbol.setText(prefs.getString("cashSymbol","?"));
    }
}
