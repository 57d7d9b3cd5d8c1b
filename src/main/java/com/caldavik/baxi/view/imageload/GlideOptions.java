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
 * result, so calls can be chained without leaving this type. GlideRequests.v wraps other
 * RequestOptions into this class.
 */
@SuppressWarnings("ALL")
public final class GlideOptions extends RequestOptions implements Cloneable {
    @NonNull
    @CheckResult
    public GlideOptions Z(float arg0) {
        return (GlideOptions) super.Z(arg0);
    }

    @NonNull
    @CheckResult
    public GlideOptions a0(boolean arg0) {
        return (GlideOptions) super.a0(arg0);
    }

    @NonNull
    @CheckResult
    public GlideOptions b0(@NonNull Transformation<Bitmap> arg0) {
        return (GlideOptions) super.b0(arg0);
    }

    @NonNull
    @CheckResult
    public GlideOptions f0(boolean arg0) {
        return (GlideOptions) super.f0(arg0);
    }

    @NonNull
    @CheckResult
    public GlideOptions a(@NonNull BaseRequestOptions<?> arg0) {
        return (GlideOptions) super.a(arg0);
    }

    @NonNull
    @CheckResult
    public GlideOptions b() {
        return (GlideOptions) super.b();
    }

    @NonNull
    @CheckResult
    public GlideOptions c() {
        return (GlideOptions) super.c();
    }

    @NonNull
    @CheckResult
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    @NonNull
    @CheckResult
    public GlideOptions e(@NonNull Class<?> arg0) {
        return (GlideOptions) super.e(arg0);
    }

    @NonNull
    @CheckResult
    public GlideOptions f(@NonNull DiskCacheStrategy arg0) {
        return (GlideOptions) super.f(arg0);
    }

    @NonNull
    @CheckResult
    public GlideOptions g(@NonNull DownsampleStrategy arg0) {
        return (GlideOptions) super.g(arg0);
    }

    @NonNull
    @CheckResult
    public GlideOptions h(@DrawableRes int arg0) {
        return (GlideOptions) super.h(arg0);
    }

    @NonNull
    @CheckResult
    public GlideOptions i(@NonNull DecodeFormat arg0) {
        return (GlideOptions) super.i(arg0);
    }

    @NonNull
    public GlideOptions M() {
        super.M();
        return this;
    }

    @NonNull
    @CheckResult
    public GlideOptions N() {
        return (GlideOptions) super.N();
    }

    @NonNull
    @CheckResult
    public GlideOptions O() {
        return (GlideOptions) super.O();
    }

    @NonNull
    @CheckResult
    public GlideOptions P() {
        return (GlideOptions) super.P();
    }

    @NonNull
    @CheckResult
    public GlideOptions S(int arg0, int arg1) {
        return (GlideOptions) super.S(arg0, arg1);
    }

    @NonNull
    @CheckResult
    public GlideOptions T(@NonNull Priority arg0) {
        return (GlideOptions) super.T(arg0);
    }

    @NonNull
    @CheckResult
    public <Y> GlideOptions X(@NonNull Option<Y> arg0, @NonNull Y arg1) {
        return (GlideOptions) super.X(arg0, arg1);
    }

    @NonNull
    @CheckResult
    public GlideOptions Y(@NonNull Key arg0) {
        return (GlideOptions) super.Y(arg0);
    }
}
