/*
 * Gives typed access to the activity_main layout: a RelativeLayout root with a FragmentTabHost and
 * the realtabcontent and tabcontent frame layouts. bind verifies the three ids in order and throws
 * naming the first one absent. The tab host is exposed as a field alongside the root returned by
 * getRoot.
 */
package com.caldavik.baxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldavik.baxi.R;
import com.caldavik.baxi.view.FragmentTabHost;

public final class ActivityMainBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FragmentTabHost tabHost;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout realtabcontent,
      @NonNull FrameLayout tabcontent, @NonNull FragmentTabHost tabHost) {
    this.rootView = rootView;
    this.tabHost = tabHost;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the root itself; when attachToParent is true, parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so the error names the missing one.
    int id;
    missingId: {
      id = R.id.realtabcontent;
      FrameLayout realtabcontent = rootView.findViewById(id);
      if (realtabcontent == null) {
        break missingId;
      }

      // tabcontent and tabhost use the platform's android.R ids rather than the app's R, so the
      // XML must declare them as @android:id for these lookups to succeed.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = rootView.findViewById(id);
      if (tabcontent == null) {
        break missingId;
      }

      id = android.R.id.tabhost;
      FragmentTabHost tabHost = rootView.findViewById(id);
      if (tabHost == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout for this cast to succeed.
      return new ActivityMainBinding((RelativeLayout) rootView, realtabcontent, tabcontent, tabHost);
    }
    // Example: with realtabcontent present but the platform tabcontent missing, the message names
    // tabcontent and tabhost is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
