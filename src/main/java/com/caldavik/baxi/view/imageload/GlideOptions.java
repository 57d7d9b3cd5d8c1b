/*
 * Narrows RequestOptions so the option methods overridden here return GlideOptions, which keeps a
 * chain of them assignable to this type. GlideRequests converts any other RequestOptions it is
 * given into this type. Methods not overridden here keep their inherited return type. lock and
 * autoClone decide whether later calls change this object or a copy.
 */
package com.caldavik.baxi.view.imageload;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose chained calls return GlideOptions. Each override only casts the superclass
 * result, so calls can be chained without leaving this type. GlideRequests.setRequestOptions wraps other
 * RequestOptions into this class.
 */
@SuppressWarnings("ALL")
public final class GlideOptions extends RequestOptions implements Cloneable {
    /**
     * Scales the loaded size by the factor, e.g. 0.5 on a 400x300 target decodes at 200x150.
     */
    @NonNull
    @CheckResult
    public GlideOptions sizeMultiplier(float arg0) {
        return (GlideOptions) super.sizeMultiplier(arg0);
    }

    @NonNull
    @CheckResult
    public GlideOptions skipMemoryCache(boolean arg0) {
        return (GlideOptions) super.skipMemoryCache(arg0);
    }

    @NonNull
    @CheckResult
    public GlideOptions transform(@NonNull Transformation<Bitmap> arg0) {
        return (GlideOptions) super.transform(arg0);
    }

    @NonNull
    @CheckResult
    public GlideOptions useAnimationPool(boolean arg0) {
        return (GlideOptions) super.useAnimationPool(arg0);
    }

    /**
     * Copies the other options' settings over these; GlideRequests uses this to turn a plain
     * RequestOptions into a GlideOptions.
     */
    @NonNull
    @CheckResult
    public GlideOptions apply(@NonNull BaseRequestOptions<?> arg0) {
        return (GlideOptions) super.apply(arg0);
    }

    /**
     * Once the options are locked, further option calls act on a clone instead of throwing, so a
     * shared locked instance stays unchanged.
     */
    @NonNull
    @CheckResult
    public GlideOptions autoClone() {
        return (GlideOptions) super.autoClone();
    }

    @NonNull
    @CheckResult
    public GlideOptions centerCrop() {
        return (GlideOptions) super.centerCrop();
    }

    @NonNull
    @CheckResult
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    @NonNull
    @CheckResult
    public GlideOptions decode(@NonNull Class<?> arg0) {
        return (GlideOptions) super.decode(arg0);
    }

    @NonNull
    @CheckResult
    public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy arg0) {
        return (GlideOptions) super.diskCacheStrategy(arg0);
    }

    @NonNull
    @CheckResult
    public GlideOptions downsample(@NonNull DownsampleStrategy arg0) {
        return (GlideOptions) super.downsample(arg0);
    }

    /**
     * The resource id is shown when the load fails; ImageLoad passes its placeholder here.
     */
    @NonNull
    @CheckResult
    public GlideOptions error(@DrawableRes int arg0) {
        return (GlideOptions) super.error(arg0);
    }

    @NonNull
    @CheckResult
    public GlideOptions format(@NonNull DecodeFormat arg0) {
        return (GlideOptions) super.format(arg0);
    }

    @NonNull
    public GlideOptions lock() {
        super.lock();
        return this;
    }

    /**
     * Optional transforms apply only to resource types that have a matching transformation and
     * skip the others rather than failing.
     */
    @NonNull
    @CheckResult
    public GlideOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    @NonNull
    @CheckResult
    public GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @NonNull
    @CheckResult
    public GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    /**
     * Loads at this fixed width and height in pixels instead of the target view's size.
     */
    @NonNull
    @CheckResult
    public GlideOptions override(int arg0, int arg1) {
        return (GlideOptions) super.override(arg0, arg1);
    }

    @NonNull
    @CheckResult
    public GlideOptions priority(@NonNull Priority arg0) {
        return (GlideOptions) super.priority(arg0);
    }

    @NonNull
    @CheckResult
    public <Y> GlideOptions set(@NonNull Option<Y> arg0, @NonNull Y arg1) {
        return (GlideOptions) super.set(arg0, arg1);
    }

    /**
     * The key becomes part of the cache key, so changing it forces a fresh load of the same model.
     */
    @NonNull
    @CheckResult
    public GlideOptions signature(@NonNull Key arg0) {
        return (GlideOptions) super.signature(arg0);
    }
}
