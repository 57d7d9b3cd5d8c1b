/*
 * Wraps the activity_readflie_layout view tree in an object whose fields point straight at its
 * required child views, so callers skip repeated findViewById lookups. Both inflate paths build
 * the tree and hand it to bind. bind resolves each child once, wraps the title include in a nested
 * ActivityTitleBinding, and throws as soon as anything is absent.
 */
package com.caldavik.baxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldavik.baxi.R;

public final class ActivityReadflieLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout readviewLayout;

  @NonNull
  public final ActivityTitleBinding titleBinding;

  private ActivityReadflieLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout readviewLayout, @NonNull ActivityTitleBinding titleBinding) {
    this.rootView = rootView;
    this.readviewLayout = readviewLayout;
    this.titleBinding = titleBinding;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadflieLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadflieLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the inflated root rather than the parent, while a
    // non-null parent still supplies layout params; attachment happens below.
    View root = inflater.inflate(R.layout.activity_readflie_layout, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReadflieLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      RelativeLayout readviewLayout = rootView.findViewById(R.id.readview_layout);
      if (readviewLayout == null) {
        id = R.id.readview_layout;
        break missingId;
      }
      View title_layout = rootView.findViewById(R.id.title_layout);
      if (title_layout == null) {
        id = R.id.title_layout;
        break missingId;
      }
      // If a child of the title include is missing, the exception comes from
      // ActivityTitleBinding.bind and names that child's id, not anything checked in this method.
      ActivityTitleBinding titleBinding = ActivityTitleBinding.bind(title_layout);
      return new ActivityReadflieLayoutBinding((LinearLayout) rootView, readviewLayout,
          titleBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
