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
 * such as a(...).z0(...) in ImageLoad keeps this type. The raw casts are unchecked and depend on
 * the superclass returning a GlideRequest at run time.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Package-private, so instances come from GlideRequests.b rather than from callers outside
     * this package.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> g0(@Nullable RequestListener<TranscodeType> arg0) {
        return (GlideRequest<TranscodeType>) super.g0(arg0);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> a(@NonNull BaseRequestOptions<?> arg0) {
        return (GlideRequest) super.a(arg0);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest) super.clone();
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> e(@NonNull Class<?> arg0) {
        return (GlideRequest) super.e(arg0);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> f(@NonNull DiskCacheStrategy arg0) {
        return (GlideRequest) super.f(arg0);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> g(@NonNull DownsampleStrategy arg0) {
        return (GlideRequest) super.g(arg0);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> h(@DrawableRes int arg0) {
        return (GlideRequest) super.h(arg0);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> t0(@Nullable RequestListener<TranscodeType> arg0) {
        return (GlideRequest<TranscodeType>) super.t0(arg0);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> u0(@Nullable Integer arg0) {
        return (GlideRequest<TranscodeType>) super.u0(arg0);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> v0(@Nullable Object arg0) {
        return (GlideRequest<TranscodeType>) super.v0(arg0);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> w0(@Nullable String arg0) {
        return (GlideRequest<TranscodeType>) super.w0(arg0);
    }

    @NonNull
    public GlideRequest<TranscodeType> M() {
        super.M();
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> N() {
        return (GlideRequest) super.N();
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> O() {
        return (GlideRequest) super.O();
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> P() {
        return (GlideRequest) super.P();
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> S(int arg0, int arg1) {
        return (GlideRequest) super.S(arg0, arg1);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> T(@NonNull Priority arg0) {
        return (GlideRequest) super.T(arg0);
    }

    @NonNull
    @CheckResult
    public <Y> GlideRequest<TranscodeType> X(@NonNull Option<Y> arg0, Y arg1) {
        return (GlideRequest) super.X(arg0, arg1);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> Y(@NonNull Key arg0) {
        return (GlideRequest) super.Y(arg0);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> Z(float arg0) {
        return (GlideRequest) super.Z(arg0);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> a0(boolean arg0) {
        return (GlideRequest) super.a0(arg0);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> b0(@NonNull Transformation<Bitmap> arg0) {
        return (GlideRequest) super.b0(arg0);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> z0(@NonNull TransitionOptions<?, ? super TranscodeType> arg0) {
        return (GlideRequest) super.z0(arg0);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> f0(boolean arg0) {
        return (GlideRequest) super.f0(arg0);
    }
}
