/*
 * Pages through a JSONArray of strings, with one ReadPdfPageFragment per entry, and setPages swaps
 * the whole array.
 */
package com.caldavik.baxi.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.caldavik.baxi.ui.base.BasePageFragment;
import com.caldavik.baxi.ui.read.ReadPdfPageFragment;
import com.caldavik.baxi.utils.ModelUtil;

import org.json.JSONArray;

public class ImgFragmentAdapter extends FragmentStatePagerAdapter {

    private JSONArray pages=new JSONArray();

    public ImgFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return ReadPdfPageFragment.newInstance(ModelUtil.getStringAt(pages, position),position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The state adapter can hand back a fragment restored from saved state without calling
        // getItem, so the position field is set here on every instantiate to keep it in step with
        // its page.
        BasePageFragment baseFragment = (ReadPdfPageFragment) super.instantiateItem(container, position);
        baseFragment.position = position;
        return baseFragment;
    }
    @Override
    public int getCount() {
        return pages.length();
    }

    @Override
    public int getItemPosition(Object object) {
        // Together with setPages, POSITION_NONE makes every page rebuild for the new array.
        return POSITION_NONE;
    }

    public void setPages(JSONArray pages) {
        this.pages = pages;
        notifyDataSetChanged();
    }
}
