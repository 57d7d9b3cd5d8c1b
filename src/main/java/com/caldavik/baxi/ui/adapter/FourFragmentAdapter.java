/*
 * Holds a caller-supplied list of fragments for a pager that saves and restores page state;
 * setFragments swaps the list and refreshes the pager.
 */
package com.caldavik.baxi.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class FourFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference, so getItem and getCount read the caller's list directly.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public FourFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as changed, so after setFragments the pager rebuilds all pages rather
        // than reusing old ones.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container,position,object);
    }

    public void setFragments(ArrayList<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }
}
