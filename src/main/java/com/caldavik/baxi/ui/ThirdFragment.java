/*
 * Tracking tab of MainActivity: a two-page ViewPager of ThirdPageFragment instances with a custom
 * two-item tab bar above it. currentPage mirrors the selected page for the tab bar, and
 * currentFragment is the page on screen. When the tab becomes visible again, currentFragment is
 * reloaded if its saved flag no longer matches the stored SPUtils flag. initViewPager must run
 * before initPages, because initPages hands its fragments to the adapter that initViewPager
 * creates.
 */
package com.caldavik.baxi.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.caldavik.baxi.R;
import com.caldavik.baxi.databinding.ActivityThirdFragmentBinding;
import com.caldavik.baxi.ui.adapter.ThirdFragmentAdapter;
import com.caldavik.baxi.ui.base.BaseFragment;
import com.caldavik.baxi.ui.third.ThirdPageFragment;
import com.caldavik.baxi.utils.CommonUtil;
import com.caldavik.baxi.utils.SPUtils;

import java.util.ArrayList;

public class ThirdFragment extends BaseFragment {
    private ActivityThirdFragmentBinding binding;

    private Activity activity;
    private ThirdFragmentAdapter adapter;
    /**
     * 1 or 2, one more than the pager index; the tab clicks use it to ignore a tap on the page
     * already shown.
     */
    private int currentPage = 1;
    /**
     * Set to page 0 by initPages and updated on each page selection; onHiddenChanged acts on it.
     */
    private Fragment currentFragment;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding = ActivityThirdFragmentBinding.inflate(inflater, container, false);
        // Applied again in onHiddenChanged each time this tab becomes visible.
        systemBarUtil.applyDefaultStatusBar(activity);

        initViewPager();
        initPages();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Only the change to visible is handled.
        if (!hidden && systemBarUtil != null) {
            systemBarUtil.applyDefaultStatusBar(activity);

            if (activity != null && currentFragment instanceof ThirdPageFragment) {
                // 标记已变化时重新加载当前页
                if (((ThirdPageFragment) currentFragment).position == 0 &&
                        ((ThirdPageFragment) currentFragment).savedFlag != SPUtils.isThirdPage1Changed(activity)) {
                    SPUtils.toggleThirdPage1Changed(activity);
                } else if (((ThirdPageFragment) currentFragment).position == 1 &&
                        ((ThirdPageFragment) currentFragment).savedFlag != SPUtils.isThirdPage2Changed(activity)) {
                    SPUtils.toggleThirdPage2Changed(activity);
                } else {
                    // A page whose flag still matches is left as it is.
                    return;
                }

                ((ThirdPageFragment) currentFragment).showLoading();
                ((ThirdPageFragment) currentFragment).reload();
            }

        }
    }

    private void initPages() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Positions 0 and 1 fix which stored flag each page is checked against in onHiddenChanged.
        fragments.add(ThirdPageFragment.newInstance(0));
        fragments.add(ThirdPageFragment.newInstance(1));

        adapter.setFragments(fragments);
        binding.pager.setCurrentItem(0);
        // Assigned directly, because selecting page 0 while it is already current does not trigger
        // onPageSelected.
        currentFragment = fragments.get(0);
    }

    private void bindClicks() {
        binding.tabLayout1.setOnClickListener(this::onFirstTabClicked);
        binding.tabLayout2.setOnClickListener(this::onSecondTabClicked);
    }

    private void initViewPager() {
        bindClicks();

        binding.titleBinding.titleText.setText("追踪");
        binding.titleBinding.titleText.setVisibility(View.VISIBLE);

        // Uses the child fragment manager, so the pages belong to this fragment.
        adapter = new ThirdFragmentAdapter(getChildFragmentManager());
        binding.pager.setAdapter(adapter);

        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Takes the fragment by index from the child manager's list, which requires that
                // list to hold the two pages in pager order.
                currentFragment = getChildFragmentManager().getFragments().get(i);

                // Swipes update the underline and currentPage the same way the tab clicks do.
                if (i == 0) {
                    currentPage = 1;
                    binding.tabItemLine1.setVisibility(View.VISIBLE);
                    binding.tabItemLine2.setVisibility(View.INVISIBLE);

                    binding.tabItemTxt1.setTextColor(CommonUtil.getColor(activity, R.color.color_white));
                    binding.tabItemTxt2.setTextColor(CommonUtil.getColor(activity, R.color.color_white));

                    binding.pager.setCurrentItem(0);
                } else {
                    currentPage = 2;
                    binding.tabItemLine1.setVisibility(View.INVISIBLE);
                    binding.tabItemLine2.setVisibility(View.VISIBLE);

                    binding.tabItemTxt1.setTextColor(CommonUtil.getColor(activity, R.color.color_white));
                    binding.tabItemTxt2.setTextColor(CommonUtil.getColor(activity, R.color.color_white));

                    binding.pager.setCurrentItem(1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void onFirstTabClicked(View v) {
        // A tap on the tab already shown does nothing; otherwise the underline moves and the pager
        // switches, which also runs onPageSelected and updates currentFragment.
        if (currentPage != 1) {
            currentPage = 1;
            binding.tabItemLine1.setVisibility(View.VISIBLE);
            binding.tabItemLine2.setVisibility(View.INVISIBLE);

            binding.tabItemTxt1.setTextColor(CommonUtil.getColor(activity, R.color.color_white));
            binding.tabItemTxt2.setTextColor(CommonUtil.getColor(activity, R.color.color_white));

            binding.pager.setCurrentItem(0);
        }
    }

    private void onSecondTabClicked(View v) {
        if (currentPage != 2) {
            currentPage = 2;
            binding.tabItemLine1.setVisibility(View.INVISIBLE);
            binding.tabItemLine2.setVisibility(View.VISIBLE);

            binding.tabItemTxt1.setTextColor(CommonUtil.getColor(activity, R.color.color_white));
            binding.tabItemTxt2.setTextColor(CommonUtil.getColor(activity, R.color.color_white));

            binding.pager.setCurrentItem(1);
        }
    }
}
