/*
 * Hosts the app's five bottom tabs in a fragment tab host and reacts to a JSON "content" extra
 * that can switch tabs or open another screen. onCreate builds the tabs before reading the intent,
 * so a tab switch from the extra lands on a tab that already exists. onNewIntent replaces the
 * stored intent and runs the same handler for later deliveries. Back and Menu ask before
 * finishing. Permissions are requested on each onStart, and results go through EasyPermissions
 * back to this activity's callbacks.
 */
package com.caldavik.baxi.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.caldavik.baxi.R;
import com.caldavik.baxi.app.BaseApp;
import com.caldavik.baxi.app.Config;
import com.caldavik.baxi.databinding.ActivityMainBinding;
import com.caldavik.baxi.ui.base.BaseFragmentActivity;
import com.caldavik.baxi.ui.five.NewsListActivity;
import com.caldavik.baxi.utils.CommonUtil;
import com.caldavik.baxi.utils.LogUtil;
import com.caldavik.baxi.utils.ModelUtil;
import com.caldavik.baxi.utils.SPUtils;

import java.util.List;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseFragmentActivity implements EasyPermissions.PermissionCallbacks {
    private ActivityMainBinding binding;
    /**
     * The three arrays are read by the same index: position i gives a tab's title (also used as
     * its tag), its fragment class and its icon.
     */
    private final String[] tabTitles = new String[]{"内容", "动态", "追踪", "精选集", "账号"};
    private final Class<?>[] tabFragments = new Class<?>[]{HomeFragment.class, SecondFragment.class,
            ThirdFragment.class, FourFragment.class, FiveFragment.class};
    private final int[] tabIcons = new int[]{R.drawable.tab_item1_btn, R.drawable.tab_item2_btn,
            R.drawable.tab_item3_btn, R.drawable.tab_item4_btn, R.drawable.tab_item5_btn};
    /**
     * Tab selected once the tabs are added; setupTabs reads it a single time, so a change after
     * onCreate has no effect on the tab host.
     */
    public int defaultTab = 0;

    @SuppressLint("InflateParams")
    private View createTabView(int index) {
        // Inflated with a null parent, so the layout's own root layout params are not applied and
        // the tab widget sizes the indicator.
        View view = getLayoutInflater().inflate(R.layout.activity_main_bottom, null, false);

        ((ImageView) view.findViewById(R.id.index_bottom_title_icon)).setImageResource(tabIcons[index]);
        ((TextView) view.findViewById(R.id.index_bottom_title_txt)).setText(tabTitles[index]);
        return view;
    }

    /**
     * onCreate and onNewIntent call this. The "content" extra is a JSON string. Type 2 opens the news
     * list, or login when signed out. Type 3 selects tab 2 and type 1 selects tab 0. Any other
     * type, or content that does not parse, changes nothing.
     */
    private void handleIntentContent() {
        JSONObject contentJson = ModelUtil.parseJsonObject(getIntent().getStringExtra("content"));

        if (contentJson != null) {
            if (ModelUtil.getNestedInt(contentJson, "Type") == 2) {
                if (SPUtils.isUserLoggedIn(this)) {
                    startActivity(new Intent(MainActivity.this, NewsListActivity.class));
                } else {
                    startLoginActivity(this);
                }
            } else if (ModelUtil.getNestedInt(contentJson, "Type") == 3) {
                // Indices follow the tabFragments order, so index 2 is ThirdFragment and index 0
                // is HomeFragment.
                binding.tabHost.setCurrentTab(2); // 追踪
            } else if (ModelUtil.getNestedInt(contentJson, "Type") == 1) {
                binding.tabHost.setCurrentTab(0); // 内容
            }
        }
    }

    private void setupTabs() {
        // setup must run before any addTab; realtabcontent is the container the host swaps tab
        // fragments into.
        binding.tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        // The count comes from tabFragments, so tabTitles and tabIcons need at least as many
        // entries or createTabView throws ArrayIndexOutOfBoundsException.
        for (int index = 0, total = tabFragments.length; index < total; ++index) {
            // 创建标签, 并将 indicator 设置
            TabHost.TabSpec tabSpec = binding.tabHost.newTabSpec(tabTitles[index]).setIndicator(createTabView(index));

            // The host builds the fragment from its class when the tab is first shown; null means
            // it gets no arguments Bundle.
            binding.tabHost.addTab(tabSpec, tabFragments[index], null);
        }

        binding.tabHost.getTabWidget().setDividerDrawable(null);
        // Running before handleIntentContent means a Type in the intent can override defaultTab.
        binding.tabHost.setCurrentTab(defaultTab);

        // Only logs the tag of the newly selected tab; the switch itself is done by the host.
        binding.tabHost.setOnTabChangedListener(tabId -> LogUtil.logInfo("aaaaaa", tabId));
    }

    private void confirmExit() {
        // Confirming calls finish(); the cancel button has no action attached.
        alertDialogUtil.showDoubleButton("", "是否确认退出", "退出", this::finish, "取消", null);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Every denial, whatever the request code, shows the settings dialog with the
        // storage-denied message and the image hint.
        CommonUtil.showPermissionSettingsDialog(this, Config.PERMISSION.storageAccessDeniedMsg, Config.PERMISSION.imageDisplayHintMsg);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // 无需执行任何动作
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passing results to super keeps the fragment activity's own result dispatch working.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        systemBarUtil.applyDefaultStatusBar(this);

        setupTabs();
        handleIntentContent();

        // Registers this activity with the application through pushActivity once its views and
        // tabs are ready.
        app = (BaseApp) getApplication();
        app.pushActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back and Menu both show the exit prompt and return true, so the default back
            // handling does not close the activity at once.
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_MENU:
                confirmExit();
                return true;
            // Focus and camera keys are consumed and do nothing.
            case KeyEvent.KEYCODE_FOCUS:
            case KeyEvent.KEYCODE_CAMERA:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // handleIntentContent reads getIntent(), so without setIntent the old intent's content
        // would be handled again.
        setIntent(intent);
        handleIntentContent();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions then calls onPermissionsGranted or onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, including returns from other screens, not only the first.
        CommonUtil.requestPermissions(this);
    }

}
