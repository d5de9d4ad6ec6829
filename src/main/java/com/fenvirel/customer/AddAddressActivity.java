/*
 * Lets a customer add a new address or edit an existing one, then asks the server to make the
 * saved address the default. onCreate reads the intent extras: "status" chooses add or update
 * mode, "streetEditable" shows or hides the street field, and update mode fills the form from the
 * extras. The street can also be picked through the Places autocomplete screen, whose result in
 * onActivityResult overwrites street, fullAddress, latitude and longitude. The submit button
 * checks the name and starts AddAddressAsync, which posts or puts a form-encoded body built from
 * these fields. On a status 200 reply it starts MakeAsActiveAddress with the saved address id;
 * both tasks read activity fields set on the UI thread and replace the shared client field.
 */
package com.fenvirel.customer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.fenvirel.customer.util.ConstantAndFunctions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class AddAddressActivity extends MasterActivity {

    EditText etName, etFlatOfficeNumber, etStreetAddres, etZipCodeValue;

    Button tvHome, tvOffice, tvOthers, btnAddAddress;

    /**
     * Form state collected on the UI thread and read later by AddAddressAsync; status holds "add"
     * or "update" from the intent, and latitude and longitude are kept as strings and appended to
     * the form body as they are.
     */
    String addressType, name, flatNumber, street, addressId, latitude, longitude, status;
    TextView tvKnowYourLocation;
    OkHttpClient client;
    String fullAddress;
    RadioGroup rgSelectCategories;
    TextInputLayout etAddAddressName;
    TextView tvTypeOfAddress;
    /**
     * Static, so the last "yes"/"no" value from any instance is what AddAddressAsync checks when
     * it builds the add request.
     */
    static String streetEditable;

    RadioButton rbMr, rbMrs, rbMiss;
    String title;

    /**
     * Request code matched in onActivityResult to recognise the autocomplete result.
     */
    private static final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 33;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        screenMode = 8;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        progressDialog.dismiss();
        readBelowText.setText(R.string.add_address);
        // Default type, matching the Home button highlighted below; swithCondition replaces it
        // when another button is chosen.
        addressType = "home";

        tvHome = findViewById(R.id.tvHome);
        tvHome.setOnClickListener(this::selectAddress);
        tvHome.setTypeface(medium);
        tvOffice = findViewById(R.id.tvOffice);
        tvOffice.setOnClickListener(this::selectAddress);
        tvOffice.setTypeface(medium);

        tvOthers = findViewById(R.id.tvOthers);
        tvOthers.setOnClickListener(this::selectAddress);
        tvOthers.setTypeface(medium);
        etAddAddressName = findViewById(R.id.etAddAddressName);
        TextInputLayout etAddAddressStreet = findViewById(R.id.etAddAddressStreet);
        tvKnowYourLocation = findViewById(R.id.tvKnowYourLocation);
        tvKnowYourLocation.setTypeface(regular);

        final Bundle addAddressBundle = getIntent().getExtras();

        tvTypeOfAddress = findViewById(R.id.tvTypeOfAddress);
        tvTypeOfAddress.setTypeface(medium);

        rbMr = findViewById(R.id.rbMr);
        rbMr.setTypeface(medium);

        rbMrs = findViewById(R.id.rbMrs);
        rbMrs.setTypeface(medium);

        rbMiss = findViewById(R.id.rbMiss);
        rbMiss.setTypeface(medium);

        tvHome.setBackground(getResources().getDrawable(R.drawable.unit_button_clicked_green));
        tvHome.setTextColor(getResources().getColor(R.color.white));
        rgSelectCategories = findViewById(R.id.rgSelectCategories);

        btnAddAddress = findViewById(R.id.btnAddAddress);
        btnAddAddress.setTypeface(medium);

        etName = findViewById(R.id.etName);
        etName.setTypeface(regular);

        etFlatOfficeNumber = findViewById(R.id.etFlatOfficeNumber);
        etFlatOfficeNumber.setTypeface(regular);

        etStreetAddres = findViewById(R.id.etStreetAddres);
        etStreetAddres.setTypeface(regular);

        etZipCodeValue = findViewById(R.id.etZipCodeValue);
        etZipCodeValue.setTypeface(regular);

        try {
            // Reads a stored "lat,lng" pair, e.g. "-1.29,36.82" gives latitude "-1.29" and
            // longitude "36.82"; the default "?" makes parseDouble throw, so both stay null and
            // the catch leaves them unset.
            String[] latlong = Objects.requireNonNull(prefs.getString("latlong", "?")).split(",");
            latitude = String.valueOf(Double.parseDouble(latlong[0]));
            longitude = String.valueOf(Double.parseDouble(latlong[1]));
        } catch (Exception ignored) {
        }


        // A tap on the right-hand drawable opens the place autocomplete screen
        etStreetAddres.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == (MotionEvent.ACTION_UP)) {
                    // Index 2 of getCompoundDrawables is the right-hand drawable; with a right
                    // edge at 1000 and a 60-pixel icon, only a release at raw x of 940 or more
                    // opens autocomplete, and other touches return false so the field behaves
                    // normally.
                    if (event.getRawX() >= (etStreetAddres.getRight() - etStreetAddres.getCompoundDrawables()[2].getBounds().width())) {
                        // The dialog stays up while the autocomplete screen is open and is
                        // dismissed at the top of onActivityResult whatever the result code.
                        progressDialog.show();
                        // These three fields are exactly the ones onActivityResult reads from the
                        // returned Place.
                        List<Place.Field> fields = Arrays.asList(Place.Field.LAT_LNG, Place.Field.NAME, Place.Field.ADDRESS);
                        Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
                                .setCountry("KE").build(AddAddressActivity.this);
                        startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
                        return true;
                    }
                }
                return false;
            }
        });


        etZipCodeValue.setEnabled(false);
        etZipCodeValue.setText("00100");
        etZipCodeValue.setVisibility(View.GONE);
        // File slots 8 and 9 supply the default street and full address; update mode overwrites
        // both from the extras below.
        street = ConstantAndFunctions.readToFile(savePath, 8);
        fullAddress = ConstantAndFunctions.readToFile(savePath, 9);
        if (addAddressBundle != null) {
            status = addAddressBundle.getString("status");
            streetEditable = addAddressBundle.getString("streetEditable");
            // "yes" lets the user type or pick a street; any other value hides the field, and the
            // add request then takes street and landmark from slots 8 and 9 again.
            if (streetEditable.equals("yes")) {
                etStreetAddres.setEnabled(true);
                etStreetAddres.setClickable(true);
                etStreetAddres.setVisibility(View.VISIBLE);
                tvKnowYourLocation.setVisibility(View.GONE);
            } else {
                etStreetAddres.setEnabled(false);
                etStreetAddres.setClickable(false);
                etStreetAddres.setVisibility(View.GONE);
            }

            // Any status other than "update" falls to the else branch and shows the saved address
            // from slot 0.
            if (status.equals("update")) {
                tvKnowYourLocation.setVisibility(View.GONE);
                addressId = addAddressBundle.getString("addressId");
                readBelowText.setText("Update Address");
                btnAddAddress.setText("Update Address");

                fullAddress = addAddressBundle.getString("fullAddress");
                street = addAddressBundle.getString("address");
                name = addAddressBundle.getString("name");
                etName.setText(name);
                etFlatOfficeNumber.setText(addAddressBundle.getString("officeOrHomeNumber"));
                etStreetAddres.setText(fullAddress);
                // Expects "lat,lng"; this line is outside the try, so a missing "latLong" extra
                // throws out of onCreate through requireNonNull.
                String[] latlong = Objects.requireNonNull(addAddressBundle.getString("latLong")).split(",");




                latitude = String.valueOf(Double.parseDouble(latlong[0]));
                longitude = String.valueOf(Double.parseDouble(latlong[1]));


                try {
                    String nameNew = addAddressBundle.getString("name");

                    // The stored name is "Title. Name", e.g. "Mrs. Demo" splits to "Mrs" and "
                    // Demo", so the field shows "Demo" and Mrs is checked; a name without a dot
                    // makes listNames[1] throw, the catch keeps the full name from above, and
                    // neither a title nor a type button is set.
                    String[] listNames = nameNew.split("\\."); /*<---HERE, '\\.' stands for . not just any character*/
                    etName.setText(listNames[1].trim());

                    if (listNames[0].equals("Mr")) {
                        rbMr.setChecked(true);
                    } else if (listNames[0].equals("Mrs")) {
                        rbMrs.setChecked(true);
                    } else if (listNames[0].contains("Miss")) {
                        rbMiss.setChecked(true);
                    }
                    // The extra is compared with capitalised words, while swithCondition stores
                    // the lowercase value later sent as address_type.
                    if (addAddressBundle.getString("addressType").contains("Home")) {
                        swithCondition(R.id.tvHome);
                    } else if (addAddressBundle.getString("addressType").contains("Office")) {
                        swithCondition(R.id.tvOffice);
                    } else if (addAddressBundle.getString("addressType").contains("Other")) {
                        swithCondition(R.id.tvOthers);
                    }

                } catch (Exception ignored) {
                }
            } else {
                tvKnowYourLocation.setVisibility(View.VISIBLE);
                String savedAddress = ConstantAndFunctions.readToFile(savePath, 0);
                etStreetAddres.setText(savedAddress);
            }
        }


        btnAddAddress.setOnClickListener(view -> {
            // Shake animation for an empty name field
            Animation shake = AnimationUtils.loadAnimation(getBaseContext(), R.anim.shake);
            // The title sent as name_title is the label of whichever radio button is checked in
            // the group.
            int id = rgSelectCategories.getCheckedRadioButtonId();

            RadioButton radioButton = findViewById(id);

            title = radioButton.getText().toString();

            name = etName.getText().toString();
            flatNumber = etFlatOfficeNumber.getText().toString();
            // Only the name is required; an empty flat number is sent as an empty value.
            if (name.length() == 0) {
                etAddAddressName.startAnimation(shake);
            } else {
                progressDialog.show();
                // The task reads name, flatNumber, title and the other fields assigned just above,
                // so they must be set before it starts.
                new AddAddressAsync().execute();
            }
        });
    }

    public void selectAddress(View view) {
        swithCondition(view.getId());
    }

    /**
     * Keeps addressType and the three buttons in step: the chosen one gets the green background
     * and white text, the other two the plain background and black text; an id matching no case
     * changes nothing.
     */
    private void swithCondition(int id) {

        switch (id) {
            case R.id.tvOthers:
                addressType = "other";
                tvHome.setBackground(getResources().getDrawable(R.drawable.unit_button));
                tvOffice.setBackground(getResources().getDrawable(R.drawable.unit_button));
                tvOthers.setBackground(getResources().getDrawable(R.drawable.unit_button_clicked_green));
                tvOffice.setTextColor(getResources().getColor(R.color.black));
                tvHome.setTextColor(getResources().getColor(R.color.black));
                tvOthers.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.tvOffice:
                addressType = "office";
                tvHome.setBackground(getResources().getDrawable(R.drawable.unit_button));
                tvOffice.setBackground(getResources().getDrawable(R.drawable.unit_button_clicked_green));
                tvOthers.setBackground(getResources().getDrawable(R.drawable.unit_button));
                tvOffice.setTextColor(getResources().getColor(R.color.white));
                tvHome.setTextColor(getResources().getColor(R.color.black));
                tvOthers.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.tvHome:
                addressType = "home";
                tvHome.setBackground(getResources().getDrawable(R.drawable.unit_button_clicked_green));
                tvOffice.setBackground(getResources().getDrawable(R.drawable.unit_button));
                tvOthers.setBackground(getResources().getDrawable(R.drawable.unit_button));
                tvHome.setTextColor(getResources().getColor(R.color.white));
                tvOffice.setTextColor(getResources().getColor(R.color.black));
                tvOthers.setTextColor(getResources().getColor(R.color.black));
                break;
        }
    }

    /**
     * Sends the form in the background and hands back either the raw reply or the marker "error"
     * or "token_expired", which onPostExecute turns into a dialog or a snackbar.
     */
    public class AddAddressAsync extends AsyncTask<String, Void, String> {
        String resp;

        @Override
        protected String doInBackground(String... strings) {
            // A new client is built on each run and stored in the shared field that
            // MakeAsActiveAddress also replaces.
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
            final Request request;
            // "add" posts a new address; every other status puts an update carrying address_id in
            // both the query string and the body.
            if (status.equals("add")) {

                // Only free-text values go through Uri.encode, so a name like "A & B" is sent as
                // "A%20%26%20B" and cannot split the form; zipcode, type, coordinates and title
                // are appended raw, and null coordinates become the text "null".
                String formBody =
                        "name=" + Uri.encode(name) +
                                "&address_street=" + Uri.encode(streetEditable.equals("no") ? ConstantAndFunctions.readToFile(savePath, 8) : street) +
                                "&flat_number=" + Uri.encode(flatNumber) +
                                "&landmark=" + Uri.encode(streetEditable.equals("no") ? ConstantAndFunctions.readToFile(savePath, 9) : fullAddress) +
                                "&zipcode=" + (ConstantAndFunctions.readToFile(savePath, 6)) +
                                "&address_type=" + addressType +
                                "&latitude=" + (latitude) +
                                "&longitude=" + (longitude) +
                                "&name_title=" + (title);

                final RequestBody body = RequestBody.create(mediaType, formBody);

                request = new Request.Builder()
                        .header("X-user", "customer")
                        .header("Authorization", "Bearer " + ConstantAndFunctions.readToFile(savePath, 1))
                        .header("Content-Type", "application/x-www-form-urlencoded")
                        .url(ConstantAndFunctions.baseUrl + "/api/customer/address/address")
                        .post(body)
                        .build();
            } else {
                String formBody =
                        "name=" + Uri.encode(name) +
                                "&address_street=" + Uri.encode(street) +
                                "&flat_number=" + Uri.encode(flatNumber) +
                                "&landmark=" + Uri.encode(fullAddress) +
                                "&zipcode=" + (ConstantAndFunctions.readToFile(savePath, 6)) +
                                "&address_type=" + addressType +
                                "&latitude=" + latitude +
                                "&address_id=" + addressId +
                                "&longitude=" + longitude +
                                "&name_title=" + (title);


                final RequestBody body = RequestBody.create(mediaType, formBody);

                request = new Request.Builder()
                        .header("X-user", "customer")
                        .header("Authorization", "Bearer " + ConstantAndFunctions.readToFile(savePath, 1))
                        .header("Content-Type", "application/x-www-form-urlencoded")
                        .url(ConstantAndFunctions.baseUrl + "/api/customer/address/address?address_id=" + addressId)
                        .put(body)
                        .build();
            }
            Response response = null;
            try {
                response = client.newCall(request).execute();
                resp = response.body().string();
                // An HTML page in place of JSON becomes "error", and any body containing
                // "token_expired" becomes that marker; neither parses as JSON in onPostExecute, so
                // both end in the snackbar.
                if (resp.contains("<!DOCTYPE html>")) {
                    resp = "error";
                } else if (resp.contains("token_expired")) {
                    resp = "token_expired";
                }
            } catch (Exception e) {
                // Network failures, timeouts and body read errors all collapse into the same
                // "error" marker.
                resp = "error";
            }
            return resp;
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();

            try {

                // getString returns "200" whether the server sends the status as text or as a
                // number.
                JSONObject jsonObject = new JSONObject(s);
                String code = jsonObject.getString("status");
                if (code.equals("200")) {
                    // The branch is chosen by the message text in the raw reply; a 200 reply with
                    // neither message shows nothing.
                    if (s.contains("Added successfully")) {
                        actionCompletedDialogeBox("Address added successfully", true);
                        JSONObject data = jsonObject.getJSONObject("data");
                        // This local id shadows the field and carries the id the server assigned
                        // to the new address.
                        String addressId = data.getString("address_id");
                        new MakeAsActiveAddress().execute(addressId);
                    } else if (s.contains("Edited successfully")) {
                        // Update mode reuses the field addressId that came from the intent extras.
                        new MakeAsActiveAddress().execute(addressId);
                        actionCompletedDialogeBox("Address updated successfully", true);
                    }
                } else {
                    progressDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), "Something went wrong ! ", Snackbar.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                progressDialog.dismiss();
                Snackbar.make(findViewById(android.R.id.content), "Something went wrong ! ", Snackbar.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes the dialog opened by the autocomplete tap, even when the user cancelled.
        progressDialog.dismiss();
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                LatLng latLng = place.getLatLng();
                // street keeps only the place name, while fullAddress joins name and address, e.g.
                // "Mall, Ngong Rd" from name "Mall" and address "Ngong Rd".
                street = place.getName();
                fullAddress = place.getName() + ", " + place.getAddress();
                List<Address> address = new ArrayList<>();
                Geocoder gcd = new Geocoder(this, Locale.getDefault());
                try {
                    // The postal code is read but not kept; any exception, including get(0) on an
                    // empty result, shows the toast and leaves the text field unchanged.
                    address = gcd.getFromLocation(latLng.latitude, latLng.longitude, 1);
                    address.get(0).getPostalCode();
                    etStreetAddres.setText(place.getName() + ", " + place.getAddress());
                } catch (Exception e) {
                    Toast.makeText(getBaseContext(), "selected location not matching with your zipcode", Toast.LENGTH_LONG).show();
                }
                // Coordinates are updated even when the geocoder step failed, so the request uses
                // the picked place while the field may still show older text.
                latitude = String.valueOf(latLng.latitude);
                longitude = String.valueOf(latLng.longitude);
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class MakeAsActiveAddress extends AsyncTask<String, Void, String> {
        String resp;

        @Override
        protected String doInBackground(String... addressId) {
            try {
                // Longer timeouts than AddAddressAsync; this also replaces the shared client
                // field.
                client = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .build();
                MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
                final Request request;

                String formBody = null;
                try {
                    // File slot 3 holds the user data that supplies customerId. If it cannot be
                    // read, formBody stays null and the body sent is the text "null".
                    String info = ConstantAndFunctions.readToFile(savePath, 3);
                    HashMap<String, String> userData = ConstantAndFunctions.convertToHashMapUserData(info);
                    formBody = "address_id=" + addressId[0] +
                            "&customer_id=" + userData.get("customerId");
                } catch (Exception e) {
                }

                // The body's media type sets the form content type, as no Content-Type header is
                // added here.
                final RequestBody body = RequestBody.create(mediaType, String.valueOf(formBody));

                request = new Request.Builder()
                        .header("X-user", "customer")
                        .header("Authorization", "Bearer " + ConstantAndFunctions.readToFile(savePath, 1))
                        .url(ConstantAndFunctions.baseUrl + "/api/customer/address/makedefaultaddress")
                        .post(body)
                        .build();
                // Any failure in building or sending the request falls to the outer catch and
                // yields "error".
                Response response = client.newCall(request).execute();
                resp = response.body().string();
                if (resp.contains("<!DOCTYPE html>")) {
                    resp = "error";
                }
            } catch (Exception e) {
                resp = "error";
            }
            return resp;
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected void onPostExecute(String result) {
            // The reply is not inspected, so success or "error" leaves the screen as it is after
            // the confirmation dialog.
            super.onPostExecute(result);
        }
    }
}
