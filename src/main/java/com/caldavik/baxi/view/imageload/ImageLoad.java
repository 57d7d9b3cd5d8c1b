/*
 * Loads images into ImageViews through GlideRequests. The placeholder-based entry points create a
 * private instance that turns a relative path into a full address by putting the prefix in front.
 * That instance then requests the image with an error image and a cross-fade, either
 * centre-cropped or with all disk caching. loadImage and displayAvatar send the address straight
 * to Glide.
 */
package com.caldavik.baxi.view.imageload;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.caldavik.baxi.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoad {

    public static void display(Context context, String url, ImageView imageView) {
        // An empty prefix leaves relative paths unchanged, and default_bj becomes the image shown
        // on failure.
        displayWithPlaceholder(context, "", url, R.drawable.default_bj, imageView);
    }

    /**
     * 显示特定的占位图片
     */
    public static void displayWithPlaceholder(Context context, String prefix, String url, @DrawableRes int placeholder, ImageView imageView) {
        new ImageLoad(context, prefix, url, placeholder, imageView).loadImage();
    }

    /**
     * 显示图片，增加硬磁盘缓存策略
     */
    public static void displayWithStrategy(Context context, String url, ImageView imageView) {
        displayWithPlaceholderAndStrategy(context, "", url, R.drawable.default_bj, imageView);
    }

    /**
     * 显示特定占位图片，增加硬磁盘缓存策略
     */
    public static void displayWithPlaceholderAndStrategy(Context context, String prefix, String url, @DrawableRes int placeholder, ImageView imageView) {
        new ImageLoad(context, prefix, url, placeholder, imageView).loadImageWithStrategy();
    }


    public static void loadImage(Context context, String url, ImageView imageView) {
        // No error image, crop or transition options are applied here.
        GlideApp.with(context).load(url).into(imageView);
    }

    public static void displayAvatar(Context context, String url, ImageView imageView) {
        // circleCrop crops the image to a circle; no error image is set.
        GlideApp.with(context).load(url).circleCrop().into(imageView);
    }

    private String urlPrefix;//图片有没有域名统一加入域名前缀
    private String imageUrl;//图片路径
    private int placeholderRes;//占位图片
    private ImageView imageView;
    private Context context;

    private ImageLoad(Context context, String prefix, String url, int placeholder, ImageView imageView) {
        this.imageUrl = url;
        this.placeholderRes = placeholder;
        this.context = context;
        this.urlPrefix = prefix;
        this.imageView = imageView;
    }

    /**
     * 加载图片方法
     */
    private void loadImage() {
        String url = imageUrl;
        if (!isHttpUrl(imageUrl)) {
            // A null prefix is replaced by "" so the concatenation below never produces the text
            // "null".
            if (TextUtils.isEmpty(urlPrefix)) {
                urlPrefix = "";
            }

            if (!TextUtils.isEmpty(imageUrl)) {
                url = urlPrefix + imageUrl;
            }
        }

        // The placeholder image shows when the load fails. The result is delivered into imageView
        // with DrawableTransitionOptions.withCrossFade().
        RequestOptions requestOptions = new RequestOptions().centerCrop().error(placeholderRes);
        GlideApp.with(context).load(url).apply(requestOptions).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    /**
     * 加载图片，增加硬磁盘缓存策略
     */
    private void loadImageWithStrategy() {
        String url = imageUrl;
        if (!isHttpUrl(imageUrl)) {
            if (TextUtils.isEmpty(urlPrefix)) {
                urlPrefix = "";
            }

            if (!TextUtils.isEmpty(imageUrl)) {
                url = urlPrefix + imageUrl;
            }
        }

        // Same as loadImage, except the options take DiskCacheStrategy.ALL and skip centerCrop().
        RequestOptions requestOptions = new RequestOptions().error(placeholderRes).diskCacheStrategy(DiskCacheStrategy.ALL);
        GlideApp.with(context).load(url).apply(requestOptions).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    private boolean isHttpUrl(String url) {
        // Lower-casing makes the scheme check case-insensitive; null or empty input counts as not
        // HTTP.
        return !TextUtils.isEmpty(url) && (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://"));
    }


}
