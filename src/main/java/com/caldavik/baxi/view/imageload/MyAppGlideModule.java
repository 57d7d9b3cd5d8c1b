package com.caldavik.baxi.view.imageload;

import android.content.Context;

import androidx.annotation.NonNull;

import com.caldavik.baxi.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * Glide module for the app. Its registerComponents override only delegates.
 */
public class MyAppGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        super.registerComponents(context, glide, registry);
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Passes the app's own glide_tag_id resource to ViewTarget.setTagId and sets nothing on the
        // builder.
        ViewTarget.setTagId(R.id.glide_tag_id);
    }


}
