/*
 * Binds one boot page layout, holding a LinearLayout button and an ImageView found under a
 * RelativeLayout root. inflate creates the tree and bind checks and wraps it.
 */
package com.caldavik.baxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.caldavik.baxi.R;

public final class ActivityBootPageBinding {
  private final RelativeLayout rootView;

  public final LinearLayout bootBtn;

  public final ImageView bootImg;

  private ActivityBootPageBinding(RelativeLayout rootView, LinearLayout bootBtn,
      ImageView bootImg) {
    this.rootView = rootView;
    this.bootBtn = bootBtn;
    this.bootImg = bootImg;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityBootPageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only when attachToParent is true, and parent must be non-null
    // then. bind runs in both cases.
    View root = inflater.inflate(R.layout.activity_boot_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityBootPageBinding bind(View rootView) {
    // Looks up every required child view; throws naming the first one that is missing.
    int id;
    // Lookups run in field order, so when both views are absent only boot_btn is named. The root
    // must be a RelativeLayout for the final cast to succeed.
    missingId: {
      id = R.id.boot_btn;
      LinearLayout bootBtn = rootView.findViewById(id);
      if (bootBtn == null) {
        break missingId;
      }

      id = R.id.boot_img;
      ImageView bootImg = rootView.findViewById(id);
      if (bootImg == null) {
        break missingId;
      }

      return new ActivityBootPageBinding((RelativeLayout) rootView, bootBtn, bootImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
