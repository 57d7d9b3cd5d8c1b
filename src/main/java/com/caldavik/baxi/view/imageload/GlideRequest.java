/*
 * Narrows Glide's request builder so that the load, option, listener and transition calls
 * overridden here return GlideRequest. This lets ImageLoad chain load, apply, transition and into.
 * GlideRequests.as creates each instance with the Glide object, its own manager, the class of
 * resource to produce and its context. The option methods mirror those of GlideOptions but act on
 * this single request only.
 */
package com.caldavik.baxi.view.imageload;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Request builder whose overrides only cast the superclass result back to GlideRequest, so a chain
 * such as apply(...).transition(...) in ImageLoad keeps this type. The raw casts are unchecked and depend on
 * the superclass returning a GlideRequest at run time.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Package-private, so instances come from GlideRequests.as rather than from callers outside
     * this package.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        // Glide, manager and context go to RequestBuilder unchanged; transcodeClass sets the type
        // that the finished request delivers.
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Adds this listener to any already set, while listener below replaces them.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> arg0) {
        return (GlideRequest<TranscodeType>) super.addListener(arg0);
    }

    /**
     * Merges these options into this request; ImageLoad passes its centerCrop, error and disk
     * cache settings this way.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> arg0) {
        return (GlideRequest) super.apply(arg0);
    }

    /**
     * The copy can be changed and loaded separately from this builder.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest) super.clone();
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> decode(@NonNull Class<?> arg0) {
        return (GlideRequest) super.decode(arg0);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy arg0) {
        return (GlideRequest) super.diskCacheStrategy(arg0);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy arg0) {
        return (GlideRequest) super.downsample(arg0);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> error(@DrawableRes int arg0) {
        return (GlideRequest) super.error(arg0);
    }

    /**
     * Replaces every earlier listener with this one, or clears them all when given null.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> arg0) {
        return (GlideRequest<TranscodeType>) super.listener(arg0);
    }

    /**
     * Uses a drawable resource id as the model to load.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable Integer arg0) {
        return (GlideRequest<TranscodeType>) super.load(arg0);
    }

    /**
     * Accepts any model type that Glide has a loader for, such as a File or Uri.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable Object arg0) {
        return (GlideRequest<TranscodeType>) super.load(arg0);
    }

    /**
     * A String model is read as a URL, file path or content URI; ImageLoad's addresses reach here
     * through GlideRequests.load.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable String arg0) {
        return (GlideRequest<TranscodeType>) super.load(arg0);
    }

    @NonNull
    public GlideRequest<TranscodeType> lock() {
        super.lock();
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        return (GlideRequest) super.optionalCenterCrop();
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> optionalCenterInside() {
        return (GlideRequest) super.optionalCenterInside();
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> optionalFitCenter() {
        return (GlideRequest) super.optionalFitCenter();
    }

    /**
     * Loads at this size in pixels instead of the target view's measured size.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> override(int arg0, int arg1) {
        return (GlideRequest) super.override(arg0, arg1);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> priority(@NonNull Priority arg0) {
        return (GlideRequest) super.priority(arg0);
    }

    /**
     * Stores a typed value for one decoder or loader option under its key.
     */
    @NonNull
    @CheckResult
    public <Y> GlideRequest<TranscodeType> set(@NonNull Option<Y> arg0, Y arg1) {
        return (GlideRequest) super.set(arg0, arg1);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> signature(@NonNull Key arg0) {
        return (GlideRequest) super.signature(arg0);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> sizeMultiplier(float arg0) {
        return (GlideRequest) super.sizeMultiplier(arg0);
    }

    /**
     * true makes this request bypass the memory cache for both lookup and storage.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> skipMemoryCache(boolean arg0) {
        return (GlideRequest) super.skipMemoryCache(arg0);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> arg0) {
        return (GlideRequest) super.transform(arg0);
    }

    /**
     * Sets how the finished resource enters the target; ImageLoad uses a cross-fade.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> arg0) {
        return (GlideRequest) super.transition(arg0);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> useAnimationPool(boolean arg0) {
        return (GlideRequest) super.useAnimationPool(arg0);
    }
}
