/*
 * Pages through a list of integer image values, one PageFragment per value;
 * FragmentStatePagerAdapter creates each fragment when its page is needed and keeps only the saved
 * state of pages it destroys.
 */
package com.fenvirel.customer.util;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fenvirel.customer.fragment.PageFragment;

import java.util.List;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<Integer> images;
    private Drawable drawable;

    public ViewPagerAdapter(FragmentManager fm, List<Integer> images, Drawable drawable)
    {
        super(fm);
        this.images = images;
        this.drawable = drawable;
    }

    @Override
    public int getCount()
    {
        // The list is read live, so after it changes notifyDataSetChanged must be called on this
        // adapter.
        return images.size();
    }

    @Override
    public Fragment getItem(int position)
    {
        return PageFragment.getInstance(images.get(position));
    }
    @Override
    public int getItemPosition(Object object) {
        // POSITION_UNCHANGED default
        return super.getItemPosition(object);
    }
}
