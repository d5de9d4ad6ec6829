/*
 * Shows a single product return. onCreate binds the layout's text views, check boxes and image,
 * applies the shared typefaces and reads the return id from the intent extras. When
 * ConstantAndFunctions.checkToFile(savePath, 1) succeeds, GetMyReturnsDetails fetches the return
 * detail endpoint off the main thread, using the token from readToFile(savePath, 1), and fills the
 * views from the JSON back on the main thread; otherwise a toast is shown and LoginOTP is opened.
 * The three progress check boxes come from matching the return's status id against a status list
 * cached in prefs under return_statuses.
 */
package com.fenvirel.customer;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.fenvirel.customer.util.ConstantAndFunctions;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReturnDetailsActivity extends MasterActivity {
    /**
     * Set from the "returnId" extra and used as the return_id query value; it stays null when the
     * activity is started without extras.
     */
    String returnId;
    TextView returnDate;
    TextView returnIdText;
    TextView orderId;
    TextView storeName;
    TextView productName;
    TextView unit;
    TextView quantity;
    TextView comment;
    TextView reason;
    TextView opened;
    TextView commentTitle;
    TextView reasonTitle;
    TextView openedTitle;
    TextView awaitingLabel;
    TextView pendingLabel;
    TextView completeLabel;
    ImageView productImage;
    CheckBox awaitingCheckBox;
    CheckBox pendingCheckBox;
    CheckBox completedCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already in place while MasterActivity's
        // onCreate runs.
        screenMode = 8;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_details);

        readBelowText.setText("Return Details");

        returnDate = findViewById(R.id.tvReturnDate);
        returnDate.setTypeface(regular);

        commentTitle = findViewById(R.id.tvCommentT);
        commentTitle.setTypeface(medium);

        reasonTitle = findViewById(R.id.tvReasonText);
        reasonTitle.setTypeface(regular);

        openedTitle = findViewById(R.id.tvOpenedText);
        openedTitle.setTypeface(regular);

        storeName = findViewById(R.id.tvSoreNameReurn);
        storeName.setTypeface(medium);

        orderId = findViewById(R.id.tvOrderId);
        orderId.setTypeface(regular);

        returnIdText = findViewById(R.id.tvReturnId);
        returnIdText.setTypeface(regular);

        productName = findViewById(R.id.tvProductNameNew);
        productName.setTypeface(regular);

        unit = findViewById(R.id.tvUnit);
        unit.setTypeface(regular);

        quantity = findViewById(R.id.tvQuantity);
        quantity.setTypeface(regular);

        comment = findViewById(R.id.tvComment);
        comment.setTypeface(regular);

        productImage = findViewById(R.id.ivProductImage);

        awaitingCheckBox = findViewById(R.id.cbAwaiting);
        pendingCheckBox = findViewById(R.id.cbPending);
        completedCheckBox = findViewById(R.id.cbCompleted);
        awaitingLabel = findViewById(R.id.tvAwaiting);
        awaitingLabel.setTypeface(regular);

        pendingLabel = findViewById(R.id.tvPending);
        pendingLabel.setTypeface(regular);

        completeLabel = findViewById(R.id.tvComplete);
        completeLabel.setTypeface(regular);

        reason = findViewById(R.id.tvReson);
        reason.setTypeface(regular);

        opened = findViewById(R.id.tvOpend);
        opened.setTypeface(regular);

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            returnId = bundle.getString("returnId");
        }

        // File slot 1 under savePath is checked here and read for the token in doInBackground.
        // When the check fails, no request is made: a toast shows, LoginOTP starts with status
        // navigationDrawer, and this activity stays open because finish is not called.
        if (ConstantAndFunctions.checkToFile(savePath, 1)) {
            new GetMyReturnsDetails().execute();
        } else {
            Toast.makeText(getBaseContext(), "Login First", Toast.LENGTH_SHORT).show();
            Intent i = new Intent(getBaseContext(), LoginOTP.class);
            i.putExtra("status", "navigationDrawer");
            startActivity(i);
        }

    }

    /**
     * The network call runs on a background thread and the result is applied on the main thread.
     * As an inner class it reads returnId, savePath, prefs and the view fields of the activity.
     */
    public class GetMyReturnsDetails extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            String s = ConstantAndFunctions.getHtmlWithToken("customer/return/returnDetail?return_id=" + returnId, ConstantAndFunctions.readToFile(savePath, 1));
            return s;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Called before parsing, so it runs even when the body is not valid JSON.
            dismissProgressDialog();
            // Any exception, such as a non-JSON body or a missing key, goes to the empty catch.
            // Views set before the failing line keep their new text and later ones stay as laid
            // out, so a failure partway leaves a partly filled screen.
            try {
                JSONObject object = new JSONObject(s);
                // For any status other than "200", the screen keeps its layout defaults.
                if (object.getString("status").equals("200")) {
                    JSONObject data = object.getJSONObject("data");

                    returnDate.setText("Placed " + data.getString("date_added"));

                    returnIdText.setText("Return Id - #" + data.getString("return_id"));
                    unit.setText(data.getString("unit"));
                    quantity.setText("Quantity :  " + data.getString("quantity"));
                    productName.setText(data.getString("product"));

                    // The status list comes from shared preferences, not from this response. If
                    // the key is missing, the default "?" is not a JSON array, so the constructor
                    // throws and the catch skips the check boxes and every field below, including
                    // order info, comment and image.
                    JSONArray statusesArray = new JSONArray(prefs.getString("return_statuses", "?"));

                    // Tick the progress check boxes up to the return's current status
                    for (int i = 0; i < statusesArray.length(); i++) {
                        JSONObject itemObject = statusesArray.getJSONObject(i);
                        // Only the entry whose return_status_id equals the return's own id changes
                        // the boxes; when that entry is named Pending, the first two boxes are
                        // ticked and Complete is cleared. A name outside the three cases, or no
                        // matching id, leaves all boxes in their layout state.
                        if (itemObject.getString("return_status_id").equals(data.getString("return_status_id"))) {
                            switch (itemObject.getString("name")) {
                                case "Awaiting Products":
                                    awaitingCheckBox.setChecked(true);
                                    pendingCheckBox.setChecked(false);
                                    completedCheckBox.setChecked(false);
                                    break;

                                case "Pending":
                                    awaitingCheckBox.setChecked(true);
                                    pendingCheckBox.setChecked(true);
                                    completedCheckBox.setChecked(false);
                                    break;

                                case "Complete":
                                    awaitingCheckBox.setChecked(true);
                                    pendingCheckBox.setChecked(true);
                                    completedCheckBox.setChecked(true);
                                    break;
                            }
                        }
                    }

                    // order_info is a nested object; if it is missing, the exception leaves
                    // comment, reason, opened and the image unset.
                    JSONObject orderInfo = data.getJSONObject("order_info");
                    orderId.setText("Order Id - #" + orderInfo.getString("order_id"));
                    storeName.setText(orderInfo.getString("store_name"));

                    comment.setText(data.getString("comment"));
                    reason.setText(data.getString("reason"));
                    opened.setText(data.getString("opened"));

                    final AnimationDrawable animationDrawable;
                    // Context.getDrawable(int) exists only from API 21, so older devices go
                    // through Resources.getDrawable.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        animationDrawable = (AnimationDrawable) getBaseContext().getDrawable(R.drawable.anim_image_placeholder);
                    } else {
                        animationDrawable = (AnimationDrawable) getBaseContext().getResources().getDrawable(R.drawable.anim_image_placeholder);
                    }
                    animationDrawable.start();

                    // Glide loads the image URL into productImage with a cross-fade and centre
                    // crop. It shows the circle drawable while loading and circle_white if the
                    // load fails.
                    Glide.with(getBaseContext()).load(data.getString("image"))
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .apply(new RequestOptions().placeholder(R.drawable.circle)
                                    .centerCrop()
                                    .error(R.drawable.circle_white))
                            .into(productImage);
                }
            } catch (Exception e) {
            }
        }
    }
}
