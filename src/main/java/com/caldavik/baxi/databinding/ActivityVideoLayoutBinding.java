/*
 * Wraps the activity_video_layout tree, whose root must be a RelativeLayout, and exposes its one
 * required child: a JzvdStd found under the ID videoplayer. bind throws a NullPointerException
 * naming that ID if the child is absent.
 */
package com.caldavik.baxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jzvd.JzvdStd;

import com.caldavik.baxi.R;

public final class ActivityVideoLayoutBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JzvdStd videoplayer;

  private ActivityVideoLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull JzvdStd videoplayer) {
    this.rootView = rootView;
    this.videoplayer = videoplayer;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.videoplayer;
      // The only required lookup. The JzvdStd type comes from the assignment, so a view of another
      // class under this ID throws ClassCastException instead of breaking out.
      JzvdStd videoplayer = rootView.findViewById(id);
      if (videoplayer == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a root that is not a RelativeLayout still fails here
      // even when the player is present.
      return new ActivityVideoLayoutBinding((RelativeLayout) rootView, videoplayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
