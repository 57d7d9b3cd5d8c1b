/*
 * Supplies a pager with fragments from a list that setFragments replaces as a whole and then
 * announces with notifyDataSetChanged. getItemPosition returns POSITION_NONE, so on each such
 * change FragmentStatePagerAdapter treats every existing page as removed and asks getItem again.
 * getItem returns the stored instance at that position.
 */
package com.caldavik.baxi.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class ThirdFragmentAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> fragments = new ArrayList<>();

    public ThirdFragmentAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    // Always report the item as gone so pages are rebuilt on every data change
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup group, int position, Object object) {
        super.setPrimaryItem(group, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance and never creates a new one. position must lie between 0 and
        // getCount() - 1, or ArrayList throws.
        return fragments.get(position);
    }

    public void setFragments(ArrayList<Fragment> fragments) {
        // The caller's list is kept by reference, and the notify call makes the pager rebuild its
        // pages from it.
        this.fragments = fragments;
        notifyDataSetChanged();
    }

}
