package com.fenvirel.customer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvirel.customer.util.ConstantAndFunctions;

/**
 * Asks where to deliver. The location, "latitude,longitude", is kept as the "latlong" preference
 * and in file slot 0, then the stores near it are listed. A location kept from before goes
 * straight on; the screens that change the location delete slot 0 first.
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
        if (saved != null && ConstantAndFunctions.checkToFile(savePath, 0)) {
            openStoreList(saved);
            return;
        }
        setContentView(R.layout.activity_enter_location);
        EditText locationInput = findViewById(R.id.etLocation);
        findViewById(R.id.btnFindStores).setOnClickListener(v -> {
            String[] parts = locationInput.getText().toString().split(",");
            try {
                String latLong = Double.parseDouble(parts[0].trim()) + "," + Double.parseDouble(parts[1].trim());
                prefs.edit().putString("latlong", latLong).apply();
                ConstantAndFunctions.writeToFile(savePath, 0, latLong);
                openStoreList(latLong);
            } catch (RuntimeException e) {
                Toast.makeText(this, "Please enter latitude and longitude, e.g. -1.2864,36.8172", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void openStoreList(String latLong) {
        Intent intent = new Intent(this, StoreListActivity.class);
        intent.putExtra("latlong", latLong);
        intent.setData(getIntent().getData());
        startActivity(intent);
        finish();
    }
}
