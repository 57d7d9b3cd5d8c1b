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
 * Glide module for the app. Its a override only delegates.
 */
public class MyAppGlideModule extends AppGlideModule {
    @Override
    public void a(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        super.a(context, glide, registry);
    }

    @Override
    public void b(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Passes the app's own glide_tag_id resource to ViewTarget.o and sets nothing on the
        // builder.
        ViewTarget.o(R.id.glide_tag_id);
    }


}
