/*
 * Decides at launch whether a delivery location is already known and, if so, never shows its own
 * layout; otherwise it opens the full-screen place search and waits for its result. Both routes
 * end in openStoreList, which passes the coordinates on and finishes this screen, so Back from the
 * store list does not return here. The preference and the file slots must agree: a "latlong" value
 * without slot 0 still leads to the search.
 */
package com.fenvirel.customer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvirel.customer.util.ConstantAndFunctions;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.Arrays;

/**
 * Asks where to deliver through the place search, as AddAddressActivity does. The place's
 * "latitude,longitude" is kept as the "latlong" preference, its address in file slots 0 and 9
 * and its name, the street, in slot 8; then the stores near it are listed. A location kept from
 * before goes straight on; the screens that change the location delete slot 0 first.
 */
public class EnterLocationActivity extends AppCompatActivity {

    SharedPreferences prefs;
    String savePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savePath = getFilesDir().toString();
        prefs = getSharedPreferences("storeHomePref", MODE_PRIVATE);
        String saved = prefs.getString("latlong", null);
        // Requiring slot 0 as well as the preference means a leftover "latlong" is ignored.
        // Returning before setContentView means no layout is ever inflated.
        if (saved != null && ConstantAndFunctions.checkToFile(savePath, 0)) {
            openStoreList(saved);
            return;
        }
        setContentView(R.layout.activity_enter_location);
        // The search is limited to the country code "KE". It asks only for the three fields read
        // in onActivityResult.
        findViewById(R.id.btnFindStores).setOnClickListener(v -> startActivityForResult(
                new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN,
                        Arrays.asList(Place.Field.LAT_LNG, Place.Field.NAME, Place.Field.ADDRESS))
                        .setCountry("KE").build(this), 33));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed search, or a place without coordinates, ends in the toast and
        // leaves the button for another try; requestCode is not compared.
        Place place = resultCode == RESULT_OK && data != null ? Autocomplete.getPlaceFromIntent(data) : null;
        if (place == null || place.getLatLng() == null) {
            Toast.makeText(this, "Please choose your delivery location", Toast.LENGTH_SHORT).show();
            return;
        }
        // For example, latitude 1.5 and longitude 36.8 give "1.5,36.8". A place named "Main St"
        // with address "Town" gives "Main St, Town" in slots 0 and 9.
        String latLong = place.getLatLng().latitude + "," + place.getLatLng().longitude;
        String fullAddress = place.getName() + ", " + place.getAddress();
        prefs.edit().putString("latlong", latLong).apply();
        ConstantAndFunctions.writeToFile(savePath, 0, fullAddress);
        ConstantAndFunctions.writeToFile(savePath, 8, place.getName());
        ConstantAndFunctions.writeToFile(savePath, 9, fullAddress);
        openStoreList(latLong);
    }

    private void openStoreList(String latLong) {
        Intent intent = new Intent(this, StoreListActivity.class);
        intent.putExtra("latlong", latLong);
        // Forwards the launching intent's data Uri unchanged, which may be null.
        intent.setData(getIntent().getData());
        startActivity(intent);
        finish();
    }
}
