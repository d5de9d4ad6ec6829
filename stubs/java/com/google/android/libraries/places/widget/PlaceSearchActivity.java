// Stand-in for the places library's search screen: the user types "name, address" and "latitude,longitude";
// Done returns that place (read with Autocomplete.getPlaceFromIntent), back returns cancelled.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class PlaceSearchActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText place = new EditText(this);
        place.setId(android.R.id.text1);
        place.setHint("Place name, address");
        EditText coordinates = new EditText(this);
        coordinates.setId(android.R.id.text2);
        coordinates.setHint("latitude,longitude");
        Button done = new Button(this);
        done.setId(android.R.id.button1);
        done.setText("Done");
        done.setOnClickListener(v -> {
            String text = place.getText().toString().trim();
            String[] latLng = coordinates.getText().toString().split(",");
            Intent data = new Intent();
            try {
                data.putExtra(Autocomplete.EXTRA_LATITUDE, Double.parseDouble(latLng[0].trim()));
                data.putExtra(Autocomplete.EXTRA_LONGITUDE, Double.parseDouble(latLng[1].trim()));
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                // The screen stays open on bad coordinates, so it never ends with an error, unlike
                // the library's screen, which can finish with AutocompleteActivity.RESULT_ERROR.
                coordinates.setError("Enter latitude,longitude");
                return;
            }
            // "Mall, Nairobi, Kenya" gives name "Mall" and address "Nairobi, Kenya".
            int comma = text.indexOf(',');
            data.putExtra(Autocomplete.EXTRA_NAME, comma < 0 ? text : text.substring(0, comma).trim());
            data.putExtra(Autocomplete.EXTRA_ADDRESS, comma < 0 ? "" : text.substring(comma + 1).trim());
            setResult(RESULT_OK, data);
            finish();
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(place);
        layout.addView(coordinates);
        layout.addView(done);
        setContentView(layout);
    }
}
