/*
 * Full-screen gallery of one product's images, with a pager and a strip of thumbnails. onCreate
 * reads store_product_id, shows a spinner the user cannot cancel and starts GetImages. GetImages
 * fetches the images for that product and MasterActivity.storeId, fills imageUrls with each
 * image's thumb URL and attaches GalleryPagerAdapter. The first page the adapter instantiates also
 * builds the thumbnails and page listeners. Thumbnail taps and page changes both move the red
 * highlight, tracked in selectedThumb, keeping pager and strip in step. Back and the close button
 * both finish with the shared-element transition.
 */
package com.fenvirel.customer;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.fenvirel.customer.util.ConstantAndFunctions;
import com.fenvirel.customer.util.CustomImageVIew;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductView extends AppCompatActivity {

    public static final String TAG = "GalleryActivity";

    public static final String EXTRA_NAME = "images";
    ViewPager imagePager;
    LinearLayout thumbnailsLayout;
    /**
     * Thumbnail currently highlighted; it stays null until the first tap or page change, while
     * thumbs[0] holds the first highlight.
     */
    View selectedThumb;
    ImageButton closeButton;
    ProgressDialog loadingDialog;
    String productStoreId;
    /**
     * Filled in GetImages.onPostExecute before the adapter is attached, since getCount and
     * instantiateItem read it.
     */
    ArrayList<String> imageUrls;
    HorizontalScrollView thumbnailScroll;
    private GalleryPagerAdapter galleryAdapter;
    private ArrayList<String> imageList;
    /**
     * Gates the one-time thumbnail build in instantiateItem; cleared after the first page is
     * instantiated.
     */
    boolean firstLoad =
            true;

    /**
     * Only from Lollipop on is the status bar made transparent; earlier versions keep the default.
     */
    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.supportFinishAfterTransition();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setEnterTransition(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lays the content under the status bar, which changeStatusBarColor then makes
            // transparent.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_product_view);
        thumbnailScroll = findViewById(R.id.svSlide);
        changeStatusBarColor();
        Bundle bundle = getIntent().getExtras();
        imagePager = findViewById(R.id.pager);
        thumbnailsLayout = findViewById(R.id.thumbnails);
        closeButton = findViewById(R.id.btn_close);
        if (bundle != null) {
            productStoreId = bundle.getString("store_product_id");
        }
        // A blocking spinner that the user cannot cancel. It is dismissed once the response has
        // arrived, whatever it holds.
        loadingDialog = ProgressDialog.show(ProductView.this, null, null, false, true);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog's own view is replaced with the progress_bar layout over a transparent window
        // background.
        loadingDialog.setContentView(R.layout.progress_bar);
        loadingDialog.setCancelable(false);
        // storeId is read from MasterActivity's static field; this class extends
        // AppCompatActivity, not MasterActivity.
        new GetImages().execute(productStoreId, MasterActivity.storeId);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                supportFinishAfterTransition();
            }
        });
    }


    public class GetImages extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... ids) {

            // ids[0] is the product store id and ids[1] the store id. Both are concatenated into
            // the query as given.
            String result = ConstantAndFunctions.getHtml("customer/products/productimages?product_store_id=" + ids[0] + "&store_id=" + ids[1]);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                JSONObject jsonObj = new JSONObject(result);

                String status = jsonObj.getString("status");

                // On any other status no adapter is set and the pager stays empty, but the spinner
                // is still dismissed below.
                if (status.equals("200")) {
                    JSONObject jsonObject = jsonObj.getJSONObject("data");
                    JSONArray imageJsonArray = jsonObject.getJSONArray("images");
                    imageUrls = new ArrayList<>();
                    for (int pos = 0; pos < imageJsonArray.length(); pos++) {
                        JSONObject imageObj = imageJsonArray.getJSONObject(pos);
                        imageUrls.add(imageObj.getString("thumb"));
                    }

                    galleryAdapter = new GalleryPagerAdapter(getBaseContext());
                    imagePager.setAdapter(galleryAdapter);
                    // Keeps up to six pages alive on each side of the current one, so nearby pages
                    // are not rebuilt on every swipe.
                    imagePager.setOffscreenPageLimit(6);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loadingDialog.dismiss();
        }
    }


    class GalleryPagerAdapter extends PagerAdapter {
        Context context;
        LayoutInflater inflater;

        public GalleryPagerAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page root returned by instantiateItem is the key object, so it is removed from
            // the container directly.
            container.removeView((LinearLayout) object);
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            // Inflated without attaching and then added by hand, so the root itself is returned as
            // the page key.
            View root = inflater.inflate(R.layout.pager_gallery_item, view, false);
            view.addView(root);

            // Thumbnails are built once, on the first page instantiated
            if (firstLoad) {
                // Each thumbnail is 150 by 150 pixels with 20 pixels of horizontal and 5 of
                // vertical margin.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(150, 150);
                lp.setMargins(20, 5, 20, 5);
                final ImageView[] thumbs = new ImageView[imageUrls.size()];
                for (int i = 0; i < imageUrls.size(); i++) {
                    thumbs[i] = new ImageView(context);
                    thumbs[i].setScaleType(ImageView.ScaleType.FIT_XY);
                    thumbs[i].setLayoutParams(lp);
                    thumbs[i].setPadding(3, 3, 3, 3);
                    thumbs[i].setBackground(getResources().getDrawable(R.drawable.unit_button));
                    // The condition holds for every i, so thumbs[0] is marked red on each pass and
                    // the first image starts highlighted.
                    if (i >= 0) {
                        thumbs[0].setBackground(getResources().getDrawable(R.drawable.unit_button_red));
                    }
                    // Copied to a final local so the click listener can capture the index.
                    final int finalI = i;
                    thumbs[i].setOnClickListener(new View.OnClickListener() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void onClick(View view) {
                            // Unmarks the previous thumbnail, or thumbs[0] before any selection,
                            // then marks the tapped one and moves the pager to it.
                            if (selectedThumb != null)
                                selectedThumb.setBackground(getResources().getDrawable(R.drawable.unit_button));
                            else
                                thumbs[0].setBackground(getResources().getDrawable(R.drawable.unit_button));

                            thumbs[finalI].setBackground(getResources().getDrawable(R.drawable.unit_button_red));
                            imagePager.setCurrentItem(finalI);
                            selectedThumb = thumbs[finalI];

                        }
                    });
                    thumbnailsLayout.addView(thumbs[i]);
                    Glide.with(context).load(imageUrls.get(i)).transition(DrawableTransitionOptions.withCrossFade())
                            .apply(new RequestOptions().placeholder(R.drawable.circle).centerCrop().error(R.drawable.circle_white).dontAnimate()).into(thumbs[i]);
                    // Registered inside the loop, so one listener per image is added and each
                    // applies the same highlight update on a page change.
                    imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {


                                // The posted runnable reads selectedThumb when it runs, after this
                                // callback has set it to the new page's thumbnail, so the strip
                                // centres on the new selection.
                                if (selectedThumb != null) {
                                    selectedThumb.setBackground(getResources().getDrawable(R.drawable.unit_button));
                                    // E.g. a strip 1080 wide and a thumbnail at left 800 with
                                    // width 150 give scrollX = 800 - (1080 - 150) / 2 = 335.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override public void run() {
                                            // Centre the selected thumbnail in the scroll strip
                                            int scrollX = selectedThumb.getLeft() - (thumbnailScroll.getWidth()- selectedThumb.getWidth()) /2;
                                            thumbnailScroll.smoothScrollTo(scrollX, 0);
                                        }
                                    }, 10);
                                    }
                                    else
                                        thumbs[0].setBackground(getResources().getDrawable(R.drawable.unit_button));

                            // position indexes thumbs, which holds one entry per image, the same
                            // count getCount reports.
                            thumbs[position].setBackground(getResources().getDrawable(R.drawable.unit_button_red));
                            selectedThumb = thumbs[position];
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });

                }
            }
            // Cleared after the first instantiation whether or not thumbnails were built, so later
            // pages skip the block.
            firstLoad = false;
            final CustomImageVIew imageView = root.findViewById(R.id.image);
            // Each page loads its own image as a centre-cropped bitmap, with the same placeholder
            // and error drawables as the thumbnails.
            Glide.with(context).asBitmap().load(imageUrls.get(position)).apply(new RequestOptions().placeholder(R.drawable.circle).centerCrop().error(R.drawable.circle_white).dontAnimate()).into(imageView);

            return root;

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison against the root view that instantiateItem returned.
            return view == (LinearLayout) object;
        }

    }


}
