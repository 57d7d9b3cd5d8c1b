/*
 * Static Android helpers: fading a view in, reading colors across API levels, hiding or showing
 * the soft keyboard, matching a mobile-number pattern, sizing views in proportion to screen width,
 * and requesting runtime permissions. The three ratio helpers share one formula that scales a 360
 * dp design width to the real screen. They apply it only to LinearLayout or RelativeLayout params.
 * The permission helpers use EasyPermissions, and showPermissionSettingsDialog uses
 * AlertDialogUtil to send the user to the system settings.
 */
package com.caldavik.baxi.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.caldavik.baxi.app.Config;

import java.util.regex.Pattern;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * @ClassName CommonUtil
 * @Description
 **/
public class CommonUtil {
    /**
     * 渐变进入，设置可见
     *
     * @param view          view对象
     * @param duration      动画时间
     * @param listener      动画执行结束回调,可以为null
     * @param needAnimation 是否需要动画效果
     */
    public static AlphaAnimation fadeIn(final View view, final int duration,
                                        final Animation.AnimationListener listener, boolean needAnimation) {
        // A null view returns null at once, and no listener is called.
        if (view == null)
            return null;
        if (needAnimation) {
            // The view is made visible before the animation starts so that it is drawn during the
            // fade. Duration is in milliseconds.
            view.setVisibility(View.VISIBLE);
            // 渐变效果
            AlphaAnimation animation = new AlphaAnimation(0, 1.0f);
            // 设置动画效果减速变化
            animation.setInterpolator(new DecelerateInterpolator());
            // 设置动画执行时间
            animation.setDuration(duration);
            // 保持动画状态
            animation.setFillAfter(true);
            // The listener is attached only on the animated path. When needAnimation is false it
            // never fires.
            if (listener != null)
                animation.setAnimationListener(listener);
            view.startAnimation(animation);
            return animation;
        } else {
            // Alpha is reset to 1 explicitly in case an earlier fade left the view partly
            // transparent. This path always returns null.
            view.setAlpha(1f);
            view.setVisibility(View.VISIBLE);
            return null;
        }
    }
    /**
     * 获取对应资源颜色的输出，适配6之下
     *
     * @param context         上下文
     * @param colorResourceId 资源id
     * @return 颜色输出
     */
    public static int getColor(Context context, int colorResourceId)
    {
        // Context.getColor only exists from API 23 (M). Older devices go through
        // Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColor(colorResourceId);
        } else {
            return context.getResources().getColor(colorResourceId);
        }
    }
    /**
     * 尝试隐藏软键盘
     */
    public static void hideSoftInput(Activity uiActivity) {
        InputMethodManager inputMethodManager = (InputMethodManager) uiActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null)
            return;
        View view = uiActivity.getCurrentFocus();
        if (view == null) {
            // When nothing has focus, a new View is created so that getWindowToken can be called
            // without a null check.
            view = new View(uiActivity);
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 尝试隐藏软件盘，根据视图获取
     *
     * @param context   上下文
     * @param focusView 当前焦点视图
     */
    public static void hideSoftInputFromView(Context context, View focusView) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null)
            return;
        // focusView must not be null. Its window token picks which window's keyboard to hide.
        inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
    }

    /**
     * 弹出软键盘
     */
    public static void showKeyboard(Context context, EditText editText) {
        // Focus is requested first so that the input method targets this EditText. SHOW_IMPLICIT
        // asks for the keyboard without forcing it.
        editText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null)
            return;
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 正则
     *
     * @param pattern 正则表达式
     * @param str     字符串
     * @return boolean
     */
    private static boolean matchesRegex(String pattern, CharSequence str) {
        // Null or empty input returns false without running the regex. Pattern.matches needs the
        // whole string to match, not just a part of it.
        if (str != null && str.length() > 0) {
            return Pattern.matches(pattern, str);
        } else {
            return false;
        }
    }

    public static boolean isMobileNumber(CharSequence str) {
        // The result depends entirely on Config.mobileRegex, so empty or null input is false.
        return matchesRegex(Config.mobileRegex, str);
    }

    /**
     * 根据比例设置高度
     */
    public static void setHeightByRatio(View view, int value, Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The ratio is the screen width in dp over a 360 dp design width. Because size = value ×
        // ratio × density, the pixel result is value × widthPixels / 360. For example, with 1080
        // px and density 3 the ratio is 1, and 100 becomes 300 px.
        float ratio = (float) displayMetrics.widthPixels / displayMetrics.density / 360f;
        // Only LinearLayout and RelativeLayout params are resized. Any other params type is left
        // unchanged, though requestLayout still runs.
        if (view.getLayoutParams() instanceof android.widget.LinearLayout.LayoutParams) {
            android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.height = (int) (value * ratio * displayMetrics.density);
            view.setLayoutParams(layoutParams);
        } else if (view.getLayoutParams() instanceof android.widget.RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view
                    .getLayoutParams();
            layoutParams.height = (int) (value * ratio * displayMetrics.density);
            view.setLayoutParams(layoutParams);
        }
        view.requestLayout();
    }

    /**
     * 根据比例设置外边距
     */
    public static void setMarginsByRatio(View view, int l, int t, int r, int b, Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float ratio = (float) displayMetrics.widthPixels / displayMetrics.density / 360f;
        if (view.getLayoutParams() instanceof android.widget.LinearLayout.LayoutParams) {
            android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) view.getLayoutParams();
            // Each margin uses the same formula, truncated toward zero. On a 1440 px wide screen,
            // 10 becomes 40 px whatever the density.
            layoutParams.setMargins((int) (l * ratio * displayMetrics.density), (int) (t * ratio * displayMetrics.density), (int) (r * ratio * displayMetrics.density), (int) (b * ratio * displayMetrics.density));
            // setLayoutParams itself requests a new layout, which is why this method has no
            // separate requestLayout call.
            view.setLayoutParams(layoutParams);
        } else if (view.getLayoutParams() instanceof android.widget.RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view
                    .getLayoutParams();
            layoutParams.setMargins((int) (l * ratio * displayMetrics.density), (int) (t * ratio * displayMetrics.density), (int) (r * ratio * displayMetrics.density), (int) (b * ratio * displayMetrics.density));
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * 根据比例设置宽高
     */
    public static void setSizeByRatio(View view, int width, int height, Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Width and height scale by the same factor, so the design's aspect ratio is kept apart
        // from truncation.
        float ratio = (float) displayMetrics.widthPixels / displayMetrics.density / 360f;
        if (view.getLayoutParams() instanceof android.widget.LinearLayout.LayoutParams) {
            android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = (int) (width * ratio * displayMetrics.density);
            layoutParams.height = (int) (height * ratio * displayMetrics.density);
            view.setLayoutParams(layoutParams);
        } else if (view.getLayoutParams() instanceof android.widget.RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view
                    .getLayoutParams();
            layoutParams.width = (int) (width * ratio * displayMetrics.density);
            layoutParams.height = (int) (height * ratio * displayMetrics.density);
            view.setLayoutParams(layoutParams);
        }
        view.requestLayout();
    }

    /**
     * @param activity
     * @param callback 请求权限的视图回调，可以为空null
     */
    public static void requestPermissionsWithCallback(Activity activity, String[] perms, final PermissionsInterface callback) {
        // A null perms array falls back to four defaults: storage read and write, phone state and
        // network state.
        if (perms == null) {
            perms = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_NETWORK_STATE,
            };
        }
        // If every permission is already granted, the callback runs synchronously.
        if (EasyPermissions.hasPermissions(activity, perms)) {
            if (callback != null)
                callback.onSuccess();
        } else {
            // On this path the callback is not called. The result arrives through the activity's
            // permission-result handling under Config.REQUEST.requestCode, and the string given is
            // the rationale text.
            EasyPermissions.requestPermissions(activity, "请勿拒绝软件运行必要权限",
                    Config.REQUEST.requestCode, perms);
        }
    }

    /**
     * 初始化权限
     *
     * @param activity
     */
    public static void requestPermissions(Activity activity) {
        // Uses the default permission set and passes no callback, so nothing runs here even when
        // the permissions are already granted.
        requestPermissionsWithCallback(activity, null, null);
    }


    /**
     * 显示无法使用问题，可能需要去系统设置赋予
     */
    public static void showPermissionSettingsDialog(final Activity activity, final String title, final String message) {
        AlertDialogUtil alertDialogUtil = new AlertDialogUtil(activity);

        // The dialog has only the "去设置" button and cannot be cancelled, so the user can leave it
        // only by going to the settings.
        alertDialogUtil.showSingleButton(title, message, "去设置", new AlertDialogUtil.AlertDialogCallBack() {
            @Override
            public void onConfirm() {
                Intent intent;
                // Below API 23 the general application list is opened, because there are no
                // runtime permissions to point at.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.setClassName("com.android.settings", "com.android.settings.ManageApplications");
                } else {
                    // 跳转到应用详情设置页
                    intent = new Intent();
                    // FLAG_ACTIVITY_NEW_TASK is added only on this branch. The "package" URI with
                    // this app's package name opens its own details page.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                }
                activity.startActivity(intent);
            }
        });
    }

    public interface PermissionsInterface {
        /**
         * 成功赋予权限
         */
        void onSuccess();
    }
}
