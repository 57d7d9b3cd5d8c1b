/*
 * Hosts the guide pages in a pager with an indicator, and gives the adapter the "content" string
 * the activity was started with. Permissions are requested through CommonUtil each time the
 * activity starts. Their results are passed to EasyPermissions, which calls back here: a grant
 * does nothing, and a denial shows a dialog leading to the system settings. Back finishes the
 * activity, and the focus and camera keys are swallowed.
 */
package com.caldavik.baxi.ui.start;

import android.os.Bundle;
import android.view.KeyEvent;

import com.caldavik.baxi.R;
import com.caldavik.baxi.app.Config;
import com.caldavik.baxi.databinding.ActivityBootBinding;
import com.caldavik.baxi.ui.adapter.BootPageFragmentAdapter;
import com.caldavik.baxi.ui.base.BaseFragmentActivity;
import com.caldavik.baxi.utils.CommonUtil;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class BootPageActivity extends BaseFragmentActivity implements EasyPermissions.PermissionCallbacks {

    private String content;

    //数据绑定
    private ActivityBootBinding binding;

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time the activity becomes visible again, so the request is repeated
        // on each return and not only at first launch.
        CommonUtil.requestPermissions(this);
    }

    /**
     * 加载引导页
     */
    private void setupViewPager() {
        BootPageFragmentAdapter bootPageFragmentAdapter =
                new BootPageFragmentAdapter(getSupportFragmentManager(), content);
        binding.pager.setAdapter(bootPageFragmentAdapter);
        // The indicator is attached only after the pager has its adapter, so it follows a pager
        // that already has pages.
        binding.indicator.setViewPager(binding.pager);
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //请求权限成功
    }
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //请求权限失败，跳转到系统设置页面
        CommonUtil.showPermissionSettingsDialog(this, Config.PERMISSION.storageAccessDeniedMsg, Config.PERMISSION.imageDisplayHintMsg);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //数据绑定
        binding = ActivityBootBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        systemBarUtil.applyStatusBar(this,R.color.color_transparent,false);
        // Must be read before setupViewPager, because the adapter is built with this value. If the
        // extra is absent, the adapter receives null.
        content = getIntent().getStringExtra("content");

        setupViewPager();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            this.finish();
            return true;
        }else if (keyCode == KeyEvent.KEYCODE_FOCUS || keyCode == KeyEvent.KEYCODE_CAMERA) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing this activity as the callbacks target is what routes the results to
        // onPermissionsGranted and onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

}
