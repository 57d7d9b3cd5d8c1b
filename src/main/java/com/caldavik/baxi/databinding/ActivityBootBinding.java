/*
 * Binds the boot screen layout. inflate builds the view tree, and bind finds the page indicator
 * and the ViewPager in it and keeps both with the root in one holder whose fields never change.
 */
package com.caldavik.baxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.caldavik.baxi.R;
import com.rd.PageIndicatorView;

public final class ActivityBootBinding {
  private final RelativeLayout rootView;

  public final PageIndicatorView indicator;

  public final ViewPager pager;

  private ActivityBootBinding(RelativeLayout rootView,
      PageIndicatorView indicator, ViewPager pager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.pager = pager;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityBootBinding inflate(LayoutInflater inflater) {
    // With a null parent nothing is attached, and the root's XML layout params are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  public static ActivityBootBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached and added by hand, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_boot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityBootBinding bind(View rootView) {
    // Looks up every required child view; throws naming the first one that is missing.
    int id;
    // A failed lookup breaks out of the labelled block with id still set to that view. A layout
    // without pager therefore reports the resource name of R.id.pager, and a root that is not a
    // RelativeLayout fails the cast below.
    missingId: {
      id = R.id.indicator;
      PageIndicatorView indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      return new ActivityBootBinding((RelativeLayout) rootView, indicator, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
