/*
 * Supplies the guide pager with one BootPageFragment per entry in guideImages, passing each page
 * its index, its drawable and the source path given at construction.
 */
package com.caldavik.baxi.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.caldavik.baxi.R;
import com.caldavik.baxi.ui.start.BootPageFragment;

public class BootPageFragmentAdapter extends FragmentPagerAdapter {
    /**
     * The page count comes from this array, so its four entries give four pages, and getItem
     * indexes it directly by position.
     */
    protected static final int[] guideImages = new int[]{
            R.drawable.yindao_1,
            R.drawable.yindao_2,
            R.drawable.yindao_3,
            R.drawable.yindao_3
    };
    private String source;


    public BootPageFragmentAdapter(FragmentManager fm,String path) {
        super(fm);
        source = path;
    }

    @Override
    public Fragment getItem(int position) {
        return BootPageFragment.newInstance(position, guideImages[position],source);
    }

    @Override
    public int getCount() {
        return guideImages.length;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged.
        return POSITION_NONE;
    }

}
