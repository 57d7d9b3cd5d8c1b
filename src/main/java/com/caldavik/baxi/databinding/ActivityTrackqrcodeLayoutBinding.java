/*
 * Binds the activity_trackqrcode_layout tree to a nested title binding, one TextView and one
 * ImageView. inflate builds the tree and delegates to bind. bind looks up the three IDs in order
 * and stops at the first missing one with a NullPointerException that names it. Otherwise it
 * constructs the instance with the root cast to LinearLayout.
 */
package com.caldavik.baxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldavik.baxi.R;

public final class ActivityTrackqrcodeLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActivityTitleBinding title;

  @NonNull
  public final TextView trackQrcodeBtn;

  @NonNull
  public final ImageView trackQrcodeIv;

  private ActivityTrackqrcodeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ActivityTitleBinding title, @NonNull TextView trackQrcodeBtn,
      @NonNull ImageView trackQrcodeIv) {
    this.rootView = rootView;
    this.title = title;
    this.trackQrcodeBtn = trackQrcodeBtn;
    this.trackQrcodeIv = trackQrcodeIv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackqrcodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackqrcodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_trackqrcode_layout, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackqrcodeLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field is named title, but the view it binds is found under the ID title_layout, not
      // title.
      id = R.id.title_layout;
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      // The nested binding is built before the button and the image are checked, so it is created
      // even when a later lookup fails.
      ActivityTitleBinding binding_title = ActivityTitleBinding.bind(title);

      id = R.id.track_qrcode_btn;
      TextView trackQrcodeBtn = rootView.findViewById(id);
      if (trackQrcodeBtn == null) {
        break missingId;
      }

      id = R.id.track_qrcode_iv;
      ImageView trackQrcodeIv = rootView.findViewById(id);
      if (trackQrcodeIv == null) {
        break missingId;
      }

      return new ActivityTrackqrcodeLayoutBinding((LinearLayout) rootView, binding_title,
          trackQrcodeBtn, trackQrcodeIv);
    }
    // Reached only through a break; id still holds the last ID tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
