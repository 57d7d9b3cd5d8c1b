/*
 * Shows one guide page: it loads the page image with a cross-fade, and shows a start button only
 * on the page whose index is 3. The page index, image resource and push content are stored as
 * arguments in newInstance and read back in onCreate. Pressing start saves the current version
 * name as the guide version. After 1000 ms it opens the main screen if the user is logged in, or
 * the login screen otherwise, passes the content along and finishes the host activity.
 */
package com.caldavik.baxi.ui.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.caldavik.baxi.R;
import com.caldavik.baxi.databinding.ActivityBootPageBinding;
import com.caldavik.baxi.ui.MainActivity;
import com.caldavik.baxi.ui.login.LoginActivity;
import com.caldavik.baxi.utils.DeviceUtil;
import com.caldavik.baxi.utils.SPUtils;
import com.caldavik.baxi.view.imageload.GlideApp;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public final class BootPageFragment extends Fragment {

    /**
     * 页码
     */
    private int pageIndex;

    /**
     * 图片资源Id
     */
    private int imageResId = R.drawable.yindao_1;

    /**
     * 获取数据
     */
    private String content;

    /**
     * 负责与各个view的交互
     */
    private Activity activity;

    //数据绑定
    private ActivityBootPageBinding binding;


    /**
     * 启动主界面
     */
    private void openMainActivity() {
        // The host is finished right after starting the main screen. overridePendingTransition(0,
        // 0) then suppresses the transition animation, which happens only on this route and not on
        // the login route.
        startActivity(new Intent(activity, MainActivity.class).putExtra("content",content));
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    /**
     * 启动登录界面
     */
    private void openLoginActivity() {
        startActivity(new Intent(activity, LoginActivity.class).putExtra("content", content));
        activity.finish();
    }

    protected void scheduleLoginNavigation() {
        // The Handler uses the looper of the posting thread, which is the main thread when this is
        // reached from the button click. The screen opens after 1000 ms, unless the guide has
        // been closed and this page detached in the meantime.
        new Handler().postDelayed(() -> { if (isAdded()) openLoginActivity(); }, 1000);
    }
    private void scheduleMainNavigation() {
        // Uses the same 1000 ms delay and isAdded guard as scheduleLoginNavigation.
        new Handler().postDelayed(() -> { if (isAdded()) openMainActivity(); }, 1000);
    }

    /**
     * 添加启动按钮
     */
    private void setupGuideView() {
        // Glide is bound to this fragment, so the load follows the fragment's lifecycle. The click
        // listener is set on every page, but the button can only be pressed where it is visible.
        GlideApp.with(BootPageFragment.this)
                .load(imageResId)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.bootImg);
        //页码为3时显示启动按钮
        binding.bootBtn.setVisibility(pageIndex == 3 ? View.VISIBLE : View.GONE);
        //启动按钮点击事件
        binding.bootBtn.setOnClickListener(this::onStartClick);

    }

    /**
     * 保存引导页版本并跳转
     *
     * @param v
     */
    private void onStartClick(View v) {
        //保存当前引导页版本
        SPUtils.setGuideVersion(activity, DeviceUtil.getVersionName(activity));

        // The guide version was saved just before this call, so WelcomeActivity's comparison of
        // the version name with the guide version matches on later launches and the guide is
        // skipped.
        routeOnLaunchState();
    }

    /**
     * 判断是否需要登录
     */
    private void routeOnLaunchState() {
        // The login state is read at click time, not when the delayed navigation runs.
        if (SPUtils.isUserLoggedIn(activity)) {
            scheduleMainNavigation();
        } else {
            scheduleLoginNavigation();
        }
    }

    public static BootPageFragment newInstance(int pageIndex, int imageResId,String content) {
        BootPageFragment bootPageFragment = new BootPageFragment();
        // Values are kept in the fragment arguments, so an instance recreated by the system gets
        // them back in onCreate.
        Bundle args = new Bundle();
        args.putInt("pageIndex", pageIndex);
        args.putInt("imageResId", imageResId);
        args.putString("content", content);
        bootPageFragment.setArguments(args);
        return bootPageFragment;
    }

    /**
     * 初始化得到activity
     *
     * @param context Context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be BootPageActivity; attaching this fragment to any other
        // activity throws ClassCastException.
        this.activity = (BootPageActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, pageIndex stays 0, imageResId keeps its default drawable and content
        // stays null. The default drawable also applies when only the image key is missing.
        if (getArguments() != null) {
            pageIndex = getArguments().getInt("pageIndex");
            imageResId = getArguments().getInt("imageResId", imageResId);
            content = getArguments().getString("content");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before setupGuideView runs, because that method loads the image
        // and sets up the button through it.
        binding = ActivityBootPageBinding.inflate(inflater,container,false);
        View root = binding.getRoot();
        setupGuideView();
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing extra is saved here; the page's state is rebuilt from its arguments.
        super.onSaveInstanceState(outState);
    }

}
