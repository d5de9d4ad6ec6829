/*
 * Shows a notice image passed in the imageUrl extra and offers a change of location. The
 * change-location tap clears the isSelected preference and file slots 0 and 6 under the app files
 * directory. It then opens EnterLocationActivity and finishes this screen.
 */
package com.fenvirel.customer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.fenvirel.customer.util.ConstantAndFunctions;

public class NoticeActivity extends AppCompatActivity {
    /**
     * Static, and set in onCreate to the app files directory; the slot files deleted on
     * change-location live under it.
     */
    public static String savePath = "";
    ImageView noticeImage;
    TextView changeLocationText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        noticeImage = findViewById(R.id.ivNotice);
        changeLocationText = findViewById(R.id.tvChangeLocatiom);
        savePath = this.getFilesDir().toString();
        final SharedPreferences prefs = getSharedPreferences("storeHomePref", Context.MODE_PRIVATE);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String imageUrl = extras.getString("imageUrl");
            // Glide shows the circle placeholder while loading and circle_white if the load fails;
            // without extras, the image view is left as the layout defines it.
            Glide.with(getBaseContext()).load(imageUrl).transition(DrawableTransitionOptions.withCrossFade()).
                    apply(new RequestOptions().placeholder(R.drawable.circle).error(R.drawable.circle_white).dontAnimate()).into(noticeImage);
        }

        changeLocationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored location choice before the new location screen opens.
                prefs.edit().remove("isSelected").apply();
                ConstantAndFunctions.deleteToFile(savePath, 0);
                ConstantAndFunctions.deleteToFile(savePath, 6);
                Intent intent=new Intent(getBaseContext(),EnterLocationActivity.class);
                startActivity(intent);
                finish();

            }
        });
    }
}
