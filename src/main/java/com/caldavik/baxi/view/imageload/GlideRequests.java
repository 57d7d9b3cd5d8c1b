package com.caldavik.baxi.view.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager that hands out GlideRequest builders in place of the library's plain ones.
 */
public class GlideRequests extends RequestManager {
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    public <ResourceType> GlideRequest<ResourceType> b(@NonNull Class<ResourceType> resourceClass) {
        // Passes this manager to each new builder, so requests built here belong to it.
        return new GlideRequest<>(a, this, resourceClass, b);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Bitmap> e() {
        return (GlideRequest) super.e();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> k() {
        return (GlideRequest) super.k();
    }

    @NonNull
    @CheckResult
    public GlideRequest<Drawable> loadFromResId(Integer arg0) {
        return (GlideRequest) super.p(arg0);
    }

    @NonNull
    @CheckResult
    public GlideRequest<Drawable> loadFromString(String arg0) {
        return (GlideRequest) super.q(arg0);
    }

    @Override
    protected void v(@NonNull RequestOptions options) {
        // Options that are not GlideOptions are first copied into a new GlideOptions, so the
        // superclass here is only ever handed GlideOptions.
        if (options instanceof GlideOptions) {
            super.v(options);
        } else {
            super.v(new GlideOptions().a(options));
        }
    }
}
