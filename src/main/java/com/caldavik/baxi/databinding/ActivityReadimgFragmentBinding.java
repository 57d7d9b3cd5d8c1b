/*
 * Binds the activity_readimg_fragment layout, whose only required child is one ImageView under a
 * RelativeLayout root. inflate builds the tree and passes it to bind, which looks the image up
 * once and keeps it for direct field access.
 */
package com.caldavik.baxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldavik.baxi.R;

public final class ActivityReadimgFragmentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  private ActivityReadimgFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadimgFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps the returned view as the inflated root; a given parent only contributes
    // layout params until addView below.
    View root = inflater.inflate(R.layout.activity_readimg_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReadimgFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      ImageView imageView = rootView.findViewById(R.id.imageview);
      if (imageView == null) {
        id = R.id.imageview;
        break missingId;
      }
      // The root cast throws ClassCastException if the passed view is not a RelativeLayout.
      return new ActivityReadimgFragmentBinding((RelativeLayout) rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
