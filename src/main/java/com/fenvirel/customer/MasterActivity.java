/*
 * Builds every screen inside one shared shell. onCreate loads preferences, fonts, the local
 * database and saved user details, inflates activity_master, prepares the progress dialog, and
 * wires the header according to the static screenMode. Subclasses then call setContentView, which
 * is overridden to fill only the inner content area, so the header stays. Much state is static and
 * shared by all screens, so the last screen to run onCreate overwrites savePath, storeId,
 * storeNameString and the fonts for all of them. onDestroy clears the disposables and closes the
 * dialog.
 */
package com.fenvirel.customer;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenvirel.customer.data.AppDatabase;
import com.fenvirel.customer.data.DatabaseClient;
import com.fenvirel.customer.model.db.ProductLocalObject;
import com.fenvirel.customer.model.remote.CartListResponse;
import com.fenvirel.customer.retrofit.GetDataService;
import com.fenvirel.customer.retrofit.RetrofitClientInstance;
import com.fenvirel.customer.util.ConstantAndFunctions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the app's screens: the shared header (title, search, cart count, location, menu), the
 * no-internet area, fonts, preferences, the progress dialog and the message dialogs.
 * screenMode, set by a screen before super.onCreate, picks the header: 1 store list, 2 store home,
 * 4 product lists, 8 plain title with back.
 */
public class MasterActivity extends AppCompatActivity {

    /**
     * Static and reassigned in every onCreate; it is empty until the first screen has been
     * created.
     */
    public static String savePath = "";
    public static Typeface regular, medium, light, bold;
    /**
     * Read once in onCreate, so a subclass must assign it before calling super.onCreate. Being
     * static, an unassigned value keeps whatever the previous screen left.
     */
    public static int screenMode = 8;
    public static String storeId = "";
    public static String storeNameString = "";
    public static String storeMinimum = "";
    public static boolean showDecimal = false;
    public static int decimalRequiredToadjust = 2;
    public static HashMap<String, String> maxCount;
    public static boolean isStoreDeliverInLocation = true;
    public static int mobileNumberLength = 10;
    public static int fixedStatus = 0;

    public Context context;
    public SharedPreferences prefs;
    public GetDataService service;
    public ProgressDialog progressDialog;
    public AppDatabase localDatabase;
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Filled from file slot 3 only when that slot exists; otherwise it stays an empty map, never
     * null.
     */
    public HashMap<String, String> userDetaills = new HashMap<>();
    /**
     * Empty until assigned; checkDeliverInLocation shows them as the dialog's title and message.
     */
    public String errorTextFirstValue = "", errorTextSecondValue = "";

    /**
     * Looked up from activity_master in onCreate, so they are null until super.onCreate has run.
     */
    public TextView readBelowText, subHeading, storeNameTitle, storeNameHeader, addressNav, zipCode, notificationBell;
    public ImageView backButton, searchIcon;
    public EditText search, searchProductInput;
    public View noInternetArea;
    public Button tryAgainButton;
    /**
     * The area inside activity_master that the overridden setContentView fills.
     */
    ViewGroup content;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        savePath = getFilesDir().toString();
        prefs = getSharedPreferences("storeHomePref", MODE_PRIVATE);
        // Read again on each screen's creation, overwriting the static values any earlier screen
        // set.
        storeId = prefs.getString("storeId", "");
        storeNameString = prefs.getString("storeName", "");
        regular = Typeface.createFromAsset(getAssets(), "celias.otf");
        // light is the same face as regular; no separate light font is loaded.
        light = regular;
        medium = Typeface.createFromAsset(getAssets(), "celias_medium.otf");
        bold = Typeface.createFromAsset(getAssets(), "celias_bold.otf");
        localDatabase = DatabaseClient.getInstance(getApplicationContext()).getAppDatabase();
        if (ConstantAndFunctions.checkToFile(savePath, 3)) {
            userDetaills = ConstantAndFunctions.convertToHashMapUserData(ConstantAndFunctions.readToFile(savePath, 3));
        }

        // Shown and then dismissed at once so the dialog is built and styled, with the transparent
        // background and progress_bar layout, before any subclass calls show.
        progressDialog = ProgressDialog.show(this, null, null, false, true);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.progress_bar);
        progressDialog.setCancelable(false);
        progressDialog.dismiss();

        // Calls the superclass version on purpose, because this class's override inflates into
        // content, which is still null at this point.
        super.setContentView(R.layout.activity_master);
        content = findViewById(R.id.masterContent);
        readBelowText = findViewById(R.id.tvReadBelowHeader);
        subHeading = findViewById(R.id.tvSubHeading);
        storeNameTitle = findViewById(R.id.tvStoreNameTitle);
        // storeNameHeader and searchProductInput are aliases of views already found, not separate
        // views.
        storeNameHeader = storeNameTitle;
        addressNav = findViewById(R.id.tvAddressNav);
        notificationBell = findViewById(R.id.tvCartBell);
        backButton = findViewById(R.id.ivBack);
        searchIcon = findViewById(R.id.ivSearch);
        search = findViewById(R.id.etSearch);
        searchProductInput = search;
        noInternetArea = findViewById(R.id.llNoInternet);
        tryAgainButton = findViewById(R.id.btnTryAgainMaster);
        readBelowText.setTypeface(medium);

        // Mode 2 shows the store name, address, search and cart, and hides the title and back
        // arrow. Mode 4 shows the title, search icon, cart and back. Mode 1 shows the title,
        // address and search. Mode 8 shows only the title and back. The menu is always wired.
        boolean storeHeader = screenMode == 1 || screenMode == 2;
        storeNameTitle.setVisibility(screenMode == 2 ? View.VISIBLE : View.GONE);
        readBelowText.setVisibility(screenMode == 2 ? View.GONE : View.VISIBLE);
        addressNav.setVisibility(storeHeader ? View.VISIBLE : View.GONE);
        // Filled on every screen, even where addressNav is hidden.
        addressNav.setText(ConstantAndFunctions.readToFile(savePath, 0));
        search.setVisibility(storeHeader ? View.VISIBLE : View.GONE);
        searchIcon.setVisibility(screenMode == 4 ? View.VISIBLE : View.GONE);
        notificationBell.setVisibility(screenMode == 2 || screenMode == 4 ? View.VISIBLE : View.GONE);
        backButton.setVisibility(screenMode == 1 || screenMode == 2 ? View.GONE : View.VISIBLE);
        backButton.setOnClickListener(v -> finish());
        // the store's name on store home leads back to the store list to change store
        storeNameTitle.setOnClickListener(v -> startActivity(new Intent(this, StoreListActivity.class)));
        notificationBell.setOnClickListener(v -> startActivity(new Intent(this, MyCartActivity.class)));
        searchIcon.setOnClickListener(v -> startActivity(new Intent(this, SearchProducts.class)));
        if (screenMode != 1) {
            // the store list filters by what is typed; elsewhere the field opens product search
            search.setHint("Search products");
            // Not focusable, so a tap opens the search screen instead of the keyboard.
            search.setFocusable(false);
            search.setOnClickListener(v -> startActivity(new Intent(this, SearchProducts.class)));
        }
        findViewById(R.id.ivMenu).setOnClickListener(this::showMenu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // shown on every resume, since another screen may have changed the cart meanwhile
        setCartNumber();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Replaces whatever was inflated before, so a second call leaves only the last layout.
        // Inflating with content as parent keeps the layout's own parameters.
        content.removeAllViews();
        getLayoutInflater().inflate(layoutResID, content, true);
    }

    /**
     * MENU_SCREENS and MENU_TITLES are parallel arrays. Each title's item id is its index, and the
     * click handler uses that id to pick the screen, so both arrays must keep the same order and
     * length.
     */
    private static final Class<?>[] MENU_SCREENS = {MyAccountActivity.class, MyAddressActivity.class,
            MyOrdersActivity.class, MyLists.class, MyCashActivity.class, MyRewardPoints.class,
            ReturnsActivity.class, NeedHelpActivity.class, AboutUsActivity.class};
    private static final String[] MENU_TITLES = {"My Account", "My Addresses", "My Orders", "My Lists",
            "My Wallet", "My Reward Points", "Returns", "Need Help", "About Us"};

    void showMenu(View anchor) {
        PopupMenu menu = new PopupMenu(this, anchor);
        for (int i = 0; i < MENU_TITLES.length; i++) {
            menu.getMenu().add(0, i, i, MENU_TITLES[i]);
        }
        menu.setOnMenuItemClickListener(item -> {
            startActivity(new Intent(this, MENU_SCREENS[item.getItemId()]));
            return true;
        });
        menu.show();
    }

    /**
     * Shows the cart count kept in the "cartValue" preference on the header's cart.
     */
    public void setCartNumber() {
        // Shows "Cart 0" when no count has been saved yet.
        notificationBell.setText("Cart " + prefs.getString("cartValue", "0"));
    }

    /**
     * Keeps the quantity of every product in the server's cart in the local database, where the
     * product lists read it.
     */
    public void saveCartLocally(LinkedHashMap<String, CartListResponse.FormattedCart> formattedCart) {
        // Built on the calling thread, so the map is read before the background job runs.
        ArrayList<ProductLocalObject> list = new ArrayList<>();
        if (formattedCart != null) {
            for (CartListResponse.FormattedCart storeCart : formattedCart.values()) {
                for (CartListResponse.Cart item : storeCart.getCart().values()) {
                    ProductLocalObject product = new ProductLocalObject();
                    // Ids arrive as text; a non-numeric one throws NumberFormatException here,
                    // before anything is written.
                    product.setProductStoreId(Integer.parseInt(item.getProductStoreId()));
                    product.setCart_id(Integer.parseInt(item.getCartId()));
                    product.setQty_in_local(item.getQtyInCart());
                    list.add(product);
                }
            }
        }
        // Deletes and then inserts on an io thread, so the table is briefly empty. A null map
        // leaves the list empty and so clears all stored quantities.
        Schedulers.io().scheduleDirect(() -> {
            localDatabase.productLocalDao().deleteAllProduct();
            localDatabase.productLocalDao().insertQuantity(list);
        });
    }

    /**
     * Tells, with the server's two texts, that the chosen store doesn't deliver to the location.
     */
    public void checkDeliverInLocation() {
        if (!isStoreDeliverInLocation) {
            showErrorMessage(errorTextFirstValue, errorTextSecondValue, false, false);
        }
    }

    /**
     * Whether calls may be made; asks for the permission when not.
     */
    public boolean isPermissionGranted() {
        // Returns false whenever the permission is still missing, even if the user grants it in
        // the dialog that follows. The answer comes back through onRequestPermissionsResult with
        // request code 1.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
        return false;
    }

    /**
     * Calls the shop's telephone number from the admin settings.
     */
    public void call_action() {
        // Dials "+", then countryCode, then config_telephone; for example "12" and "3456" give
        // tel:+123456. ACTION_CALL needs the CALL_PHONE permission that isPermissionGranted
        // checks.
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:+" + prefs.getString("countryCode", "")
                + prefs.getString("config_telephone", ""))));
    }

    public void dismissProgressDialog() {
        // Does nothing when the dialog is absent or already hidden, so callbacks can call it on
        // every outcome.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * A message dialog; its button opens sign-in when openLogin is set and closes this screen
     * when finishScreen is set.
     */
    public void showErrorMessage(String title, String message, boolean openLogin, boolean finishScreen) {
        Dialog dialog = messageDialog(title, message);
        // The flags act in this order: sign-in is started before this screen finishes, so with
        // both set the user lands on sign-in.
        dialog.findViewById(R.id.btnAdd).setOnClickListener(v -> {
            dialog.dismiss();
            if (openLogin) {
                startActivity(new Intent(this, LoginOTP.class));
            }
            if (finishScreen) {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Tells that an action is done; closing the dialog closes this screen when finishScreen is set.
     */
    public void actionCompletedDialogeBox(String message, boolean finishScreen) {
        Dialog dialog = messageDialog("Done", message);
        dialog.findViewById(R.id.btnAdd).setOnClickListener(v -> {
            dialog.dismiss();
            if (finishScreen) {
                finish();
            }
        });
        dialog.show();
    }

    private Dialog messageDialog(String title, String message) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_popup);
        // Not cancelable, so the dialog closes only through its button handler.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.tvReadBelow)).setText(title);
        ((TextView) dialog.findViewById(R.id.tvNoList)).setText(message);
        return dialog;
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes the screen's subscriptions so their results no longer reach it after
        // it is destroyed.
        disposables.clear();
        dismissProgressDialog();
        super.onDestroy();
    }
}
