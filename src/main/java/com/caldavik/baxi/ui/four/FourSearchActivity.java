/*
 * Hosts the search screen: a text field, two tabs and a ViewPager holding FourSearchPageFragment
 * and FourSearchAllPageFragment. A search click or editor action stores the text in the public
 * keyword field, which the child fragments read when they load, and then asks currentFragment to
 * reload. Tab clicks and page swipes both end in onPageSelected. That method keeps currentFragment
 * and currentTab in step and reruns the search on the page now shown when a keyword is set. Back,
 * by button or hardware key, sets result 2001 for the caller.
 */
package com.caldavik.baxi.ui.four;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.caldavik.baxi.R;
import com.caldavik.baxi.databinding.ActivityFoursearchLayoutBinding;
import com.caldavik.baxi.filter.EditFilter;
import com.caldavik.baxi.filter.TextChangeClear;
import com.caldavik.baxi.ui.adapter.FourFragmentAdapter;
import com.caldavik.baxi.ui.base.BaseActivity;
import com.caldavik.baxi.utils.CommonUtil;

import java.util.ArrayList;

public class FourSearchActivity extends BaseActivity {

    private ActivityFoursearchLayoutBinding binding;

    /**
     * 1-based tab number, equal to pager position + 1. Tab clicks use it to ignore a click on the
     * tab already shown.
     */
    private int currentTab = 1;
    private FourFragmentAdapter pagerAdapter;
    private Fragment currentFragment;
    /**
     * Read directly by the child fragments; FourSearchAllPageFragment casts its activity to reach
     * it. While it is empty, that fragment skips loading.
     */
    public String keyword;

    private void setupFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new FourSearchPageFragment());
        fragments.add(new FourSearchAllPageFragment());
        pagerAdapter.setFragments(fragments);
        // Selecting item 0 on a fresh pager may not fire onPageSelected, so currentFragment is set
        // here directly.
        binding.pager.setCurrentItem(0);
        currentFragment = fragments.get(0);
    }

    private void bindClickListeners() {
        binding.titleReturnBtn.setOnClickListener(view -> onBackClick(view));
        binding.tabLayout1.setOnClickListener(view -> onPageTabClick(view));
        binding.tabLayout2.setOnClickListener(view -> onAllTabClick(view));
        binding.findSubmitBtn.setOnClickListener(view -> onSearchClick(view));
    }

    private void setupViews() {
        bindClickListeners();
        binding.findEdit.setFocusable(true);
        binding.findEdit.setFocusableInTouchMode(true);
        binding.findEdit.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Read before any filter or listener is attached, so keyword starts as whatever text the
        // field holds at creation.
        keyword = binding.findEdit.getText().toString();
        binding.findEdit.setFilters(new InputFilter[]{new EditFilter()});
        binding.findEdit.addTextChangedListener(new TextChangeClear(binding.findEdit, binding.findEditClearBtn));
        binding.findEdit.setOnEditorActionListener((actionView, action, event) -> {
            return false;
        });
        binding.findEdit.setOnEditorActionListener((actionView, action, event) ->
                onEditorAction(actionView, action, event));
        pagerAdapter = new FourFragmentAdapter(getSupportFragmentManager());
        binding.pager.setAdapter(pagerAdapter);
        // With two pages, a limit of 1 keeps both fragments alive, so switching tabs does not
        // recreate their views. onPageSelected reruns the search instead.
        binding.pager.setOffscreenPageLimit(1);
        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Taken from the pager's own list: the fragment manager also holds the status bar's
                // headless fragment, so its index does not match the pager position.
                currentFragment = pagerAdapter.getItem(position);
                // The styling repeats the tab-click handlers because a swipe reaches this method
                // without passing through them.
                if (position == 0) {
                    currentTab = 1;
                    binding.tabItemLine1.setVisibility(View.VISIBLE);
                    binding.tabItemLine2.setVisibility(View.INVISIBLE);
                    binding.tabItemTxt1.setTextColor(CommonUtil.getColor(FourSearchActivity.this, R.color.color_white));
                    binding.tabItemTxt2.setTextColor(CommonUtil.getColor(FourSearchActivity.this, R.color.color_white));
                    if (currentFragment instanceof FourSearchPageFragment) {
                        if (!TextUtils.isEmpty(keyword)) {
                            ((FourSearchPageFragment) currentFragment).refresh();
                        }
                    }

                } else if (position == 1) {
                    currentTab = 2;
                    //搜索:全部
                    binding.tabItemLine1.setVisibility(View.INVISIBLE);
                    binding.tabItemLine2.setVisibility(View.VISIBLE);
                    binding.tabItemTxt1.setTextColor(CommonUtil.getColor(FourSearchActivity.this, R.color.color_white));
                    binding.tabItemTxt2.setTextColor(CommonUtil.getColor(FourSearchActivity.this, R.color.color_white));
                    if (currentFragment instanceof FourSearchAllPageFragment) {
                        if (!TextUtils.isEmpty(keyword)) {
                            ((FourSearchAllPageFragment) currentFragment).search();
                        }
                    }

                } else if (position == 2) {
                    currentTab = 3;
                    //搜索:个人
                    binding.tabItemLine1.setVisibility(View.INVISIBLE);
                    binding.tabItemLine2.setVisibility(View.INVISIBLE);
                    binding.tabItemTxt1.setTextColor(CommonUtil.getColor(FourSearchActivity.this, R.color.color_white));
                    binding.tabItemTxt2.setTextColor(CommonUtil.getColor(FourSearchActivity.this, R.color.color_white));

                    if (currentFragment instanceof FourSearchMyPageFragment) {
                        if (!TextUtils.isEmpty(keyword)) {
                            ((FourSearchMyPageFragment) currentFragment).refresh();
                        }
                    }

                }
            }
        });
    }

    /**
     * 返回键
     */
    private void onBackClick(View view) {
        // The result is set before finish so the caller receives 2001. onKeyDown routes the
        // hardware back key here too.
        setResult(2001);
        finish();
        CommonUtil.hideSoftInput(this);
    }

    /**
     * 页面
     */
    private void onPageTabClick(View view) {
        // The guard skips restyling and reselecting the tab already shown. setCurrentItem then
        // leads to onPageSelected, which sets the same values again and reruns the search.
        if (currentTab != 1) {
            currentTab = 1;
            binding.tabItemLine1.setVisibility(View.VISIBLE);
            binding.tabItemLine2.setVisibility(View.INVISIBLE);
            binding.tabItemTxt1.setTextColor(CommonUtil.getColor(this, R.color.color_white));
            binding.tabItemTxt2.setTextColor(CommonUtil.getColor(this, R.color.color_white));
            binding.pager.setCurrentItem(0);
        }
    }


    /**
     * 全部
     */
    private void onAllTabClick(View view) {
        if (currentTab != 2) {
            currentTab = 2;
            binding.tabItemLine1.setVisibility(View.INVISIBLE);
            binding.tabItemLine2.setVisibility(View.VISIBLE);
            binding.tabItemTxt1.setTextColor(CommonUtil.getColor(this, R.color.color_white));
            binding.tabItemTxt2.setTextColor(CommonUtil.getColor(this, R.color.color_white));
            binding.pager.setCurrentItem(1);
        }
    }

    /**
     * 搜索
     */
    private void onSearchClick(View view) {
        // Reads the field again, so the keyword stored here is the untrimmed text. Text of spaces
        // only is refused, as in onEditorAction().
        if (!TextUtils.isEmpty(binding.findEdit.getText().toString().trim())) {
            keyword = binding.findEdit.getText().toString();
            // Only the two fragment types are dispatched to. The page fragment refreshes, and the
            // all-items fragment restarts at page 1 through search().
            if (currentFragment instanceof FourSearchPageFragment) {
                ((FourSearchPageFragment) currentFragment).refresh();
            } else if (currentFragment instanceof FourSearchAllPageFragment) {
                ((FourSearchAllPageFragment) currentFragment).search();
            }
        } else {
            alertDialogUtil.showMessage("请输入搜索关键词");
        }
        // The keyboard is hidden on both outcomes.
        CommonUtil.hideSoftInput(this);
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent e) {
        if (actionId == EditorInfo.IME_ACTION_GO
                || actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_SEND
                || actionId == EditorInfo.IME_ACTION_DONE) {
            // A field holding only spaces stores an empty keyword here. The fragments then skip
            // loading, including on later tab switches, until a search succeeds.
            keyword = binding.findEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(keyword)) {
                onSearchClick(v);
            } else {
                alertDialogUtil.showMessage("请输入搜索关键词");
                CommonUtil.hideSoftInput(this);
            }
        }
        // Returning false leaves the action to the default handling as well.
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFoursearchLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        systemBarUtil.applyDefaultStatusBar(this);
        // setupViews creates pagerAdapter, which setupFragments then fills, so this order must
        // stay.
        setupViews();
        setupFragments();
    }

    //点击Back键退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes through the return button so result 2001 and keyboard hiding happen the
            // same way. Focus and camera keys are consumed.
            binding.titleReturnBtn.performClick();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_FOCUS) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_CAMERA) {
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

}
