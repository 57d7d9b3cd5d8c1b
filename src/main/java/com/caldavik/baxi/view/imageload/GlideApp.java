/*
 * Passes a Context or Fragment to Glide.with and casts the returned RequestManager to
 * GlideRequests, so callers start GlideRequest chains; the cast depends on Glide producing that
 * type.
 */
package com.caldavik.baxi.view.imageload;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

public final class GlideApp {

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }

    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);

    }
}
