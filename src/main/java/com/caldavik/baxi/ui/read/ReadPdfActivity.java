/*
 * Shows a document as a pager of page images with a matching scrollable strip of thumbnail tabs.
 * onCreate reads the title, file name, object id and a JSON array of image URLs from the intent.
 * initView then builds one adapter page and one custom tab per URL and links them, so picking a
 * tab moves the pager and swiping the pager selects the tab. The title bar's right button opens a
 * popup menu whose entries start ShareCommonActivity, JoinFeaturListActivity or
 * ReadPdfSelectActivity, each with the object id as an extra.
 */
package com.caldavik.baxi.ui.read;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.caldavik.baxi.R;
import com.caldavik.baxi.databinding.ActivityReadimgLayoutBinding;
import com.caldavik.baxi.ui.ShareCommonActivity;
import com.caldavik.baxi.ui.adapter.ImgFragmentAdapter;
import com.caldavik.baxi.ui.base.BaseActivity;
import com.caldavik.baxi.ui.four.JoinFeaturListActivity;
import com.caldavik.baxi.utils.CommonUtil;
import com.caldavik.baxi.utils.ModelUtil;
import com.caldavik.baxi.utils.PopMenuUtil;
import com.caldavik.baxi.view.imageload.ImageLoad;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;

import java.util.Objects;

public class ReadPdfActivity extends BaseActivity {
    private ActivityReadimgLayoutBinding binding;

    private String title, objectId, fileName;
    /**
     * Page image URLs as strings; onCreate replaces this before initView reads it, and the whole
     * array is also forwarded to the page picker.
     */
    private JSONArray images = new JSONArray();

    private void bindListeners() {
        binding.titleBinding.returnButton.setOnClickListener(this::onBackClick);
        binding.titleBinding.rightImageButton.setOnClickListener(this::showMoreMenu);
    }

    private void initView() {
        bindListeners();
        binding.titleBinding.titleText.setText(title);
        binding.titleBinding.titleText.setVisibility(View.VISIBLE);

        binding.titleBinding.returnButton.setVisibility(View.VISIBLE);
        binding.titleBinding.rightImageButton.setVisibility(View.VISIBLE);

        // The adapter and the tab loop read the same array, so tab position i and pager page i
        // show the same image.
        ImgFragmentAdapter adapter = new ImgFragmentAdapter(getSupportFragmentManager());
        adapter.setPages(images);
        binding.viewPager.setAdapter(adapter);

        binding.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        for (int i = 0; i < images.length(); i++) {
            TabLayout.Tab newTab = binding.tabLayout.newTab();
            View tabView = View.inflate(this, R.layout.tab_title_layout, null);
            ImageView tabImg = tabView.findViewById(R.id.tab_img);
            TextView tabTxt = tabView.findViewById(R.id.tab_txt);
            View yView = tabView.findViewById(R.id.select_y_view);
            View nView = tabView.findViewById(R.id.select_n_view);
            // The selection listener is added only after this loop, so it does not run for the
            // first tab; the first tab is drawn in its selected style here and every other tab in
            // its unselected style.
            int color;
            if (i == 0) {
                yView.setVisibility(View.VISIBLE);
                nView.setVisibility(View.GONE);
                color = R.color.color_white;
            } else {
                yView.setVisibility(View.GONE);
                nView.setVisibility(View.VISIBLE);
                color = R.color.color_0000;
            }
            tabTxt.setTextColor(CommonUtil.getColor(this, color));
            ImageLoad.displayWithStrategy(this, ModelUtil.getStringAt(images, i), tabImg);
            // Labels count from 1, so the image at index 0 gets the label with 1.
            tabTxt.setText(String.format("第%s页", i + 1));
            newTab.setCustomView(tabView);
            binding.tabLayout.addTab(newTab);
        }
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The selected and unselected looks are two overlay views toggled opposite each
                // other plus a text colour; both callbacks must change all three together so that
                // exactly one tab looks highlighted.
                tab.getCustomView().findViewById(R.id.select_y_view).setVisibility(View.GONE);
                tab.getCustomView().findViewById(R.id.select_n_view).setVisibility(View.VISIBLE);
                TextView tabTxt = tab.getCustomView().findViewById(R.id.tab_txt);
                tabTxt.setTextColor(CommonUtil.getColor(ReadPdfActivity.this, R.color.color_0000));
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                binding.viewPager.setCurrentItem(tab.getPosition());
                tab.getCustomView().findViewById(R.id.select_y_view).setVisibility(View.VISIBLE);
                tab.getCustomView().findViewById(R.id.select_n_view).setVisibility(View.GONE);
                TextView tabTxt = tab.getCustomView().findViewById(R.id.tab_txt);
                tabTxt.setTextColor(CommonUtil.getColor(ReadPdfActivity.this, R.color.color_white));
            }
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private void selectTab(int position) {
                // getTabAt gives null for a position with no tab, and requireNonNull turns that
                // into an exception rather than a silent no-op.
                Objects.requireNonNull(binding.tabLayout.getTabAt(position)).select();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // The tab is selected 100 ms later rather than at once. Selecting it calls
                // setCurrentItem on the page already shown, which reports no new page, so the two
                // listeners do not call each other again.
                binding.tabLayout.postDelayed(() -> selectTab(position), 100);
            }
        });
        binding.viewPager.setCurrentItem(0);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void showMoreMenu(final View v) {
        // onMenuItemSelected tells entries apart only by the ids action_item1 to action_item3; any
        // other id returns without starting anything.
        PopMenuUtil.showMenu(this, binding.titleBinding.rightImageButton, new String[]{"分享", "加入精选集", "选择文件加入", "无"}, new boolean[]{true, true, true, false}, this::onMenuItemSelected);
    }

    private void onMenuItemSelected(MenuItem item) {
        Intent intent;
        // 1004 stays in place for the share branch, and the other branches switch to 1003 or 1005;
        // this activity's onActivityResult only passes results on to super.
        int code = 1004;
        if (item.getItemId() == R.id.action_item1) {
            intent = new Intent(this, ShareCommonActivity.class);
            intent.putExtra("ObjectType", 1);
            intent.putExtra("ObjectId", objectId);
        } else if (item.getItemId() == R.id.action_item2) {
            intent = new Intent(this, JoinFeaturListActivity.class);
            intent.putExtra("ContentId", objectId);
            code = 1003;
        } else if (item.getItemId() == R.id.action_item3) {
            code = 1005;
            intent = new Intent(this, ReadPdfSelectActivity.class);
            intent.putExtra("ContentId", objectId);
            intent.putExtra("FileName", fileName);
            // The picker gets the raw URL array as a string and rebuilds its own page items from
            // it, using FileName to form each page id.
            intent.putExtra("imgArray", images.toString());
        } else {
            return;
        }
        startActivityForResult(intent, code);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityReadimgLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        systemBarUtil.applyDefaultStatusBar(this);

        title = getIntent().getStringExtra("Title");
        fileName = getIntent().getStringExtra("FileName");
        objectId = getIntent().getStringExtra("ObjectId");
        // Must be set before initView, which sizes both the adapter and the tab strip from this
        // array.
        images = ModelUtil.parseJsonArray(getIntent().getStringExtra("imgArray"));
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Only back is routed through the return button here; focus and camera keys are swallowed.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            binding.titleBinding.returnButton.performClick();
            return true;
        } else if ((keyCode == KeyEvent.KEYCODE_FOCUS) || (keyCode == KeyEvent.KEYCODE_CAMERA))
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
