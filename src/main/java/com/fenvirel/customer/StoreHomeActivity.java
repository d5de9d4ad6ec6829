/*
 * Loads one store's home screen from the server and fills four lists (banners, design blocks,
 * offers and categories) that back the adapters in a single category RecyclerView. onCreate builds
 * the adapters and starts GetStoreHomeItems, whose result reaches showStoreHome on the main
 * thread. showStoreHome reads the status and then does one of three things: opens a forced notice
 * screen, returns to the store list, or hands the data to fillStoreHome. Tapping a category
 * scrolls the list so that category snaps to the top.
 */
package com.fenvirel.customer;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fenvirel.customer.Interface.clickAction;
import com.fenvirel.customer.adapter.StoreHomeBanerAdapter;
import com.fenvirel.customer.adapter.StoreHomeCategoryAdapter;
import com.fenvirel.customer.adapter.StoreHomeMenuAdapter;
import com.fenvirel.customer.adapter.StoreHomeOfferAdapter;
import com.fenvirel.customer.model.StoreHomeBannerObject;
import com.fenvirel.customer.model.StoreHomeCategoryObject;
import com.fenvirel.customer.model.StoreHomeMenuObject;
import com.fenvirel.customer.model.StoreOffersObject;
import com.fenvirel.customer.util.ConstantAndFunctions;
import com.fenvirel.customer.util.CustomLayoutManager;
import com.fenvirel.customer.util.DatabaseHelper;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds on MasterActivity, which supplies context, storeNameTitle, storeId, the progress dialog,
 * the no-internet area and the try-again button used below.
 */
public class StoreHomeActivity extends MasterActivity {

    RecyclerView categoriesView;
    StoreHomeBanerAdapter bannerAdapter;
    StoreHomeOfferAdapter offerAdapter;
    StoreHomeCategoryAdapter categoryAdapter;
    StoreHomeMenuAdapter menuAdapter;
    /**
     * These lists are passed to the adapters at creation, so they are cleared and refilled in
     * place rather than replaced.
     */
    ArrayList<StoreHomeBannerObject> bannerObjects = new ArrayList<>();
    ArrayList<StoreHomeCategoryObject> categoryObjects = new ArrayList<>();
    ArrayList<StoreOffersObject> offerObjects = new ArrayList<>();
    ArrayList<StoreHomeMenuObject> menuObjects = new ArrayList<>();
    private CustomLayoutManager categoryLayoutManager;


    /**
     * Handles the raw response string; a JSONException or NullPointerException while parsing only
     * dismisses the progress dialog and leaves the lists as they are.
     */
    private void showStoreHome(String result) {
        // On the first load categoryAdapter is still null and the lists are already empty; on a
        // reload (try again) the old items are cleared so the new ones do not append to them.
        if (categoryAdapter != null) {
            bannerObjects.clear();
            offerObjects.clear();
            menuObjects.clear();
            categoryObjects.clear();
            categoryAdapter.notifyDataSetChanged();
        }

        SharedPreferences pref = context.getSharedPreferences("storeHomePref", MODE_PRIVATE);
        try {
            JSONObject answer = new JSONObject(result);
            // Status is compared as a string, so a numeric 200 in the JSON would still match
            // through getString, but "200.0" would not.
            if (answer.getString("status").equals("200")) {
                JSONObject dataObj = answer.getJSONObject("data");
                try {
                    JSONObject notices = dataObj.getJSONObject("notices");
                    // A notice_force of 1 replaces the whole task with NoticeActivity and skips
                    // filling the home screen; any other value shows the home normally.
                    if (notices.getInt("notice_force") == 1) {
                        Intent intent = new Intent(this, NoticeActivity.class);
                        String noticeUrl = notices.getString("image").replace("\\", "");
                        intent.putExtra("imageUrl", noticeUrl);
                        // NEW_TASK together with CLEAR_TASK removes this activity and everything
                        // under it, so back does not return here.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();

                    } else {
                        fillStoreHome(dataObj);
                    }
                } catch (JSONException e) {
                    // no notice block in the response
                    fillStoreHome(dataObj);
                }

            } else if (answer.getString("status").equals("10006")) {
                // Status 10006 empties the local cart, forgets the selected store and sends the
                // user back to the store list.
                new DatabaseHelper(getBaseContext()).deleteAllCartItems();
                pref.edit().remove("isSelected").apply();
                startActivity(new Intent(getBaseContext(), StoreListActivity.class));
                finish();
            }

        } catch (JSONException | NullPointerException je) {
            dismissProgressDialog();
        }
        dismissProgressDialog();

    }

    /**
     * Throws JSONException on the first missing key, so earlier sections may already be filled
     * when a later one fails; a non-numeric sort_order throws NumberFormatException from parseInt
     * instead.
     */
    private void fillStoreHome(JSONObject dataObj) throws JSONException {
        JSONArray banner = dataObj.getJSONArray("banner_logos");
        for (int i = 0; i < banner.length(); i++) {
            JSONObject bannerJson = banner.getJSONObject(i);

            StoreHomeBannerObject bannerObject = new StoreHomeBannerObject();
            bannerObject.setImageUrl(bannerJson.getString("image"));
            bannerObject.setProduct_collection_id(bannerJson.getString("link"));
            bannerObject.setOfferName(bannerJson.getString("name"));
            bannerObjects.add(bannerObject);
            bannerAdapter.notifyDataSetChanged();

        }

        JSONArray designBlocks = dataObj.getJSONArray("design_blocks");
        for (int i = 0; i < designBlocks.length(); i++) {
            JSONObject blockJson = designBlocks.getJSONObject(i);

            StoreHomeMenuObject menuObject = new StoreHomeMenuObject();
            menuObject.setImageUrl(blockJson.getString("image"));
            menuObject.setSortOrder(Integer.parseInt(blockJson.getString("sort_order")));

            menuObjects.add(menuObject);
        }
        // Menu items are announced once after the loop, while banners and categories notify on
        // every item.
        menuAdapter.notifyDataSetChanged();


        JSONArray catObjArray = dataObj.getJSONArray("categories");

        for (int i = 0; i < catObjArray.length(); i++) {
            JSONObject catObj = catObjArray.getJSONObject(i);


            StoreHomeCategoryObject categoryObject = new StoreHomeCategoryObject();
            categoryObject.setCatgeoryoffer(catObj.getString("note"));
            categoryObject.setCatgeoryImageUrl(catObj.getString("thumb"));
            categoryObject.setCatgeoryName(catObj.getString("name"));
            categoryObject.setCatgeoryId(catObj.getString("id"));
            // Each category copies the store name from the title view at parse time.
            categoryObject.setStoreName(storeNameTitle.getText().toString());
            categoryObject.setCatgeoryDescription(catObj.getString("csv_sub_category"));


            JSONArray catChildArray = catObj.getJSONArray("sub_category");

            // pad the sub categories up to a multiple of three
            int remainder = catChildArray.length() % 3;
            // Pads the children to a full row of three; for 7 children the remainder is 1, size is
            // 2 and the arrays hold 9 entries, the last two empty. For 6 children the remainder is
            // 0, size would be 3 and is reset to 0, so no padding is added.
            int size = 3 - remainder;
            if (size == 3) {
                size = 0;
            }

            String[] childName = new String[catChildArray.length() + size];
            String[] childImage = new String[catChildArray.length() + size];
            String[] childOffer = new String[catChildArray.length() + size];
            String[] childId = new String[catChildArray.length() + size];

            for (int j = 0; j < catChildArray.length(); j++) {
                JSONObject childJson = catChildArray.getJSONObject(j);
                childName[j] = childJson.getString("name");
                childImage[j] = childJson.getString("thumb");
                childOffer[j] = childJson.getString("note");
                childId[j] = childJson.getString("id");
            }

            // Fills the padding slots with empty strings so the arrays hold no nulls.
            for (int j = catChildArray.length(); j < catChildArray.length() + size; j++) {

                childName[j] = "";
                childImage[j] = "";
                childOffer[j] = "";
                childId[j] = "";
            }

            // All four arrays share one length and index, so position j in each describes the same
            // subcategory or the same empty slot.
            categoryObject.setSubCategoryName(childName);
            categoryObject.setSubCategoryimage(childImage);
            categoryObject.setSubCategoryoffer(childOffer);
            categoryObject.setSubCatgeoryId(childId);

            categoryObjects.add(categoryObject);
            categoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onCreate(Bundle savedInstanceState) {
        screenMode = 2;
        super.onCreate(savedInstanceState);

        // Sets the inherited title from storeNameString before this layout is inflated.
        storeNameTitle.setText(storeNameString);
        setContentView(R.layout.activity_store_home);
        storeNameHeader = findViewById(R.id.tvreturnDetailsStoreName);
        zipCode = findViewById(R.id.tvZipCode);
        categoriesView = findViewById(R.id.rvCategories);

        categoriesView.setFocusable(false);
        Bundle extras = getIntent().getExtras();
        // Each recognised extra key opens its own detail screen on top of this one, so one intent
        // carrying several keys opens several screens; the store home still loads underneath.
        if (extras != null) {
            Set<String> keys = extras.keySet();
            for (String key : keys) {
                if (key.equals("order_id")) {
                    Intent order = new Intent(getBaseContext(), OrderDetailsActivity.class);
                    order.putExtra("orderId", extras.getString(key));
                    startActivity(order);
                }
                if (key.equals("return_id")) {
                    Intent orderReturn = new Intent(getBaseContext(), ReturnDetailsActivity.class);
                    orderReturn.putExtra("returnId", extras.getString(key));
                    startActivity(orderReturn);
                }
                if (key.equals("wallet_id")) {
                    Intent wallet = new Intent(getBaseContext(), MyCashActivity.class);
                    startActivity(wallet);
                }
            }
        }

        // Runs before the adapters below exist; this is fine because onPostExecute is posted to
        // the main thread and can only run after onCreate returns.
        new GetStoreHomeItems().execute(storeId);


//      Try Again Press
        tryAgainButton.setOnClickListener(v -> {
            if (ConstantAndFunctions.NetworkIsAvailable(getBaseContext())) {
                noInternetArea.setVisibility(View.GONE);
                new GetStoreHomeItems().execute(storeId);
                progressDialog.show();
            } else {
                Toast.makeText(getBaseContext(), "Not Connected to internet", Toast.LENGTH_SHORT).show();
            }
        });

        bannerAdapter = new StoreHomeBanerAdapter(this, bannerObjects);

        offerAdapter = new StoreHomeOfferAdapter(this, offerObjects, isStoreDeliverInLocation);

        menuAdapter = new StoreHomeMenuAdapter(this, menuObjects);

        categoryLayoutManager = new CustomLayoutManager(this);
        categoriesView.setLayoutManager(categoryLayoutManager);
        // Snapping to the start makes the target item's top line up with the top of the list
        // instead of just coming into view.
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(getBaseContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }


        };

        // The 350 ms delay lets the tapped category's layout settle before scrolling; the single
        // smoothScroller is reused, with only its target position changed on each tap.
        clickAction scrollToCategory = (v, position) -> new android.os.Handler().postDelayed(() -> {
            smoothScroller.setTargetPosition(position);
            categoryLayoutManager.startSmoothScroll(smoothScroller);
        }, 350);
        // The category adapter also receives the banner, offer and menu adapters, which are not
        // set on any view here.
        categoryAdapter = new StoreHomeCategoryAdapter(this, bannerAdapter, offerAdapter, categoryObjects, scrollToCategory, menuAdapter);

        categoriesView.setAdapter(categoryAdapter);


    }

    @SuppressLint("StaticFieldLeak")
    public class GetStoreHomeItems extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            return ConstantAndFunctions.getHtml("customer/stores/storehome?store_id=" + strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            showStoreHome(s);
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Reset on every resume as well as in onCreate, before the superclass runs.
        screenMode = 2;
        super.onResume();
        // Redraws categories on return from another screen; guarded because onResume can run while
        // the adapter is still unset.
        if (categoryAdapter != null) {
            categoryAdapter.notifyDataSetChanged();
        }
        // Registers this activity with the application for connectivity changes each time it comes
        // to the front.
        MyApplication.getInstance().setConnectivityListener(this);
    }

    public void showNoticeStoreHome(String imageUrl, String imagetitle, String details) {

        // Skips the dialog while the activity is finishing, since its window may be going away.
        if (!isFinishing()) {
            final Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.custom_notice);
            dialog.setCanceledOnTouchOutside(false);


            // getWindow() is used without a null check; it is present for a Dialog built from an
            // activity context.
            dialog.getWindow().getAttributes().windowAnimations = R.style.animationdialog;
            ImageView image = dialog.findViewById(R.id.ivDriverImage);
            ImageView close = dialog.findViewById(R.id.ivClose);
            TextView tvDetails = dialog.findViewById(R.id.tvNoticeDetails);
            tvDetails.setText(details);
            tvDetails.setTypeface(regular);

            Button okButton = dialog.findViewById(R.id.btnOk);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Shows a circle placeholder while loading and a white circle on error, with no
            // fade-in.
            Glide.with(dialog.getContext()).load(imageUrl)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.circle)
                            .centerCrop()
                            .error(R.drawable.circle_white)
                            .dontAnimate()).into(image);

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // A transparent window background lets the custom_notice layout draw its own shape.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.show();
        }
    }
}
