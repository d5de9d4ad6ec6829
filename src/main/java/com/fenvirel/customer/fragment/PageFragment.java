/*
 * Shows one drawable resource as an image page. getInstance stores the resource id in the
 * arguments, onCreate reads it back, onViewCreated decodes it into a downsampled bitmap for the
 * image view, and onDestroy recycles that bitmap.
 */
package com.fenvirel.customer.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.fenvirel.customer.R;

public class PageFragment extends Fragment {

    private int imageResource;
    private Bitmap bitmap;

    public static PageFragment getInstance(int imageSource) {
        PageFragment pageFragment = new PageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("image_source", imageSource);
        pageFragment.setArguments(bundle);
        return pageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the fragment was made through getInstance; a
        // fragment created any other way fails here.
        imageResource = getArguments().getInt("image_source");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_page, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycling releases the bitmap's pixel data, and clearing the field keeps a later call
        // from recycling it twice.
        if (bitmap != null) bitmap.recycle();
        bitmap = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView imageView = view.findViewById(R.id.image);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes every fourth pixel on each axis, so each side shrinks by 4 and the pixel count
        // by 16; a 2000 by 1200 source, for example, becomes 500 by 300.
        options.inSampleSize = 4;
        options.inDither = false;
        bitmap = BitmapFactory.decodeResource(getResources(), imageResource, options);
        imageView.setImageBitmap(bitmap);
    }

}
