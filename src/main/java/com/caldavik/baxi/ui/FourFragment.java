/*
 * Two-tab screen that hosts FourPageFragment and FourAllPageFragment in a ViewPager under custom
 * tab headers, with create-folder and search buttons. Tab clicks and swipes both update
 * currentTab, the header styling and currentFragment. After a search returns a result, the page on
 * screen reloads at once and the other page is flagged as pending, and onPageSelected reloads it
 * when it is next shown. When the fragment is shown again, the current page's cachedSpFlag is
 * compared with the value stored in SPUtils to decide whether it reloads.
 */
package com.caldavik.baxi.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.caldavik.baxi.R;
import com.caldavik.baxi.app.Config;
import com.caldavik.baxi.databinding.ActivityFourFragmentBinding;
import com.caldavik.baxi.ui.adapter.FourFragmentAdapter;
import com.caldavik.baxi.ui.base.BaseFragment;
import com.caldavik.baxi.ui.base.HttpResponseHandler;
import com.caldavik.baxi.ui.four.FourAllPageFragment;
import com.caldavik.baxi.ui.four.FourPageFragment;
import com.caldavik.baxi.ui.four.FourSearchActivity;
import com.caldavik.baxi.utils.CommonUtil;
import com.caldavik.baxi.utils.HttpParamModel;
import com.caldavik.baxi.utils.SPUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 包含两个分页的Fragment
 */
public class FourFragment extends BaseFragment {

    private ActivityFourFragmentBinding binding;

    public Activity activity;

    /**
     * initFragments sets it and onPageSelected updates it; createFolder, onFolderNameEntered,
     * onActivityResult and onHiddenChanged act on it.
     */
    private Fragment currentFragment;   // 当前Fragment

    private FourFragmentAdapter pagerAdapter;

    /**
     * Counts tabs from 1 (1 is the first tab, 2 the second), unlike the pager's 0 and 1 indices.
     */
    private int currentTab = 1;     // 标识当前显示的是哪个页

    /**
     * Set when a search result arrives while the other page is current, and cleared when the page
     * is selected and reloaded.
     */
    private boolean pageRefreshPending;
    private boolean allPageRefreshPending;

    private void initFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Index 0 must be FourPageFragment and index 1 FourAllPageFragment to match the i == 0 and
        // i == 1 branches in onPageSelected and the indices used by the tab clicks.
        fragments.add(new FourPageFragment());      // 顺序不能随意改变
        fragments.add(new FourAllPageFragment());
        pagerAdapter.setFragments(fragments);
        binding.pager.setCurrentItem(0);
        // Assigned directly because currentTab already defaults to 1, which matches page 0.
        currentFragment = fragments.get(0);
    }

    private void bindTabClicks() {
        binding.tabLayout1.setOnClickListener(v -> onFirstTabClick(v));
        binding.tabLayout2.setOnClickListener(v -> onSecondTabClick(v));
        binding.item1Img.setOnClickListener(v -> onCreateFolderClick(v));
        binding.item3Img.setOnClickListener(v -> onSearchClick(v));
    }

    private void initPager() {
        bindTabClicks();
        pagerAdapter = new FourFragmentAdapter(getChildFragmentManager());
        binding.pager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 1 keeps both pages alive while either is on screen.
        binding.pager.setOffscreenPageLimit(1);
        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {
                // Takes the i-th fragment held by the child fragment manager, so that list's order
                // has to match the pager's.
                currentFragment = getChildFragmentManager().getFragments().get(i);
                if (i == 0) {
                    currentTab = 1;
                    binding.tabItemLine1.setVisibility(View.VISIBLE);
                    binding.tabItemLine2.setVisibility(View.INVISIBLE);
                    binding.item1Img.setVisibility(View.VISIBLE);
                    // Both tab labels get the same colour; only the underline and the
                    // create-folder button show which tab is selected.
                    binding.tabItemTxt1.setTextColor(CommonUtil.getColor(activity, R.color.color_white));
                    binding.tabItemTxt2.setTextColor(CommonUtil.getColor(activity, R.color.color_white));
                    // Example: a search returned while tab 2 was current set pageRefreshPending;
                    // swiping to tab 1 reloads FourPageFragment once and clears the flag.
                    if (pageRefreshPending && currentFragment instanceof FourPageFragment) {
                        pageRefreshPending = false;
                        ((FourPageFragment) currentFragment).reload();
                    }
                } else if (i == 1) {
                    currentTab = 2;
                    binding.tabItemLine1.setVisibility(View.INVISIBLE);
                    binding.tabItemLine2.setVisibility(View.VISIBLE);
                    // The create-folder button exists only on the first tab.
                    binding.item1Img.setVisibility(View.GONE);
                    binding.tabItemTxt1.setTextColor(CommonUtil.getColor(activity, R.color.color_white));
                    binding.tabItemTxt2.setTextColor(CommonUtil.getColor(activity, R.color.color_white));
                    if (allPageRefreshPending && currentFragment instanceof FourAllPageFragment) {
                        allPageRefreshPending = false;
                        ((FourAllPageFragment) currentFragment).reloadFirstPage();
                    }
                }
            }
        });
    }

    private void createFolder(String title) {
        HttpParamModel paramModel = HttpParamModel.newInstance();
        paramModel.addParam("Title", title);
        progressUtil.show(null, "加载中...", false);
        // onFinish closes this dialog; on success the page reloads.
        httpUtil.post(activity, FourFragment.class.getSimpleName(), Config.URL.choiceInsertUrl, paramModel, new HttpResponseHandler() {
            @Override
            public void onJsonResult(JSONObject jsonObject) {
                ((FourPageFragment) currentFragment).reload();
            }

            @Override
            public void onFinish(int requestCode) {
                progressUtil.hide();
            }
        });
    }

    // 点击第一个Tab
    private void onFirstTabClick(View v) {
        // Clicking the tab that is already active does nothing.
        if (currentTab != 1) {
            currentTab = 1;
            binding.tabItemLine1.setVisibility(View.VISIBLE);
            binding.tabItemLine2.setVisibility(View.INVISIBLE);
            binding.item1Img.setVisibility(View.VISIBLE);
            binding.tabItemTxt1.setTextColor(CommonUtil.getColor(activity, R.color.color_white));
            binding.tabItemTxt2.setTextColor(CommonUtil.getColor(activity, R.color.color_white));
            // setCurrentItem triggers onPageSelected, which updates currentFragment and handles
            // any pending reload.
            binding.pager.setCurrentItem(0);
        }
    }

    // 点击第二个Tab
    private void onSecondTabClick(View v) {
        if (currentTab != 2) {
            currentTab = 2;
            binding.tabItemLine1.setVisibility(View.INVISIBLE);
            binding.tabItemLine2.setVisibility(View.VISIBLE);
            binding.item1Img.setVisibility(View.GONE);
            binding.tabItemTxt1.setTextColor(CommonUtil.getColor(activity, R.color.color_white));
            binding.tabItemTxt2.setTextColor(CommonUtil.getColor(activity, R.color.color_white));
            binding.pager.setCurrentItem(1);
        }
    }

    // 创建文件夹
    private void onCreateFolderClick(View v) {
        alertDialogUtil.showInput("创建文件夹", null, "请输入文件夹名称", text -> onFolderNameEntered(text));
    }

    // 搜索
    private void onSearchClick(View v) {
        // 1007 is the request code that onActivityResult matches.
        startActivityForResult(new Intent(activity, FourSearchActivity.class), 1007);
    }

    private void onFolderNameEntered(CharSequence text) {
        // An empty name is ignored, and a folder is created only while the first page is current.
        if (!TextUtils.isEmpty(text.toString()) && currentFragment instanceof FourPageFragment) {
            createFolder(text.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 2001 for request 1007 starts a refresh; every result is still passed to
        // super.
        if (requestCode == 1007 && resultCode == 2001) {

            // Each page either reloads now, if it is current, or gets a pending flag that
            // onPageSelected consumes.
            if (currentFragment instanceof FourPageFragment) {
                ((FourPageFragment) currentFragment).reload();
            } else {
                pageRefreshPending = true;
            }

            if (currentFragment instanceof FourAllPageFragment) {
                ((FourAllPageFragment) currentFragment).reloadFirstPage();
            } else {
                allPageRefreshPending = true;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means this fragment can only be attached to MainActivity.
        activity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = ActivityFourFragmentBinding.inflate(inflater, container, false);
        LinearLayout rootView = binding.getRoot();
        systemBarUtil.applyDefaultStatusBar(activity);
        // initPager must run first because initFragments uses the pagerAdapter it creates.
        initPager();
        initFragments();
        return rootView;
    }

    /**
     * 刷新页面
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && systemBarUtil != null) {
            systemBarUtil.applyDefaultStatusBar(activity);
            if (activity != null) {
                // Only the page on screen is checked. A mismatch between its cachedSpFlag and the
                // stored value toggles the stored value, shows loading and reloads once.
                if (currentFragment instanceof FourPageFragment && ((FourPageFragment) currentFragment).cachedSpFlag != SPUtils.isFourPageChanged(activity)) {
                    SPUtils.toggleFourPageChanged(activity);
                    ((FourPageFragment) currentFragment).showLoading();
                    ((FourPageFragment) currentFragment).reload();
                } else if (currentFragment instanceof FourAllPageFragment && ((FourAllPageFragment) currentFragment).cachedSpFlag != SPUtils.isFourAllPageChanged(activity)) {
                    SPUtils.toggleFourAllPageChanged(activity);
                    ((FourAllPageFragment) currentFragment).showLoading();
                    ((FourAllPageFragment) currentFragment).reloadFirstPage();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the destroyed view hierarchy is no longer referenced.
        binding = null;
    }
}
