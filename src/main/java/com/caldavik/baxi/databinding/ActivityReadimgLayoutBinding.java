/*
 * Binds the activity_readimg_layout tree: a TabLayout, a ViewPager and an included title bar under
 * a RelativeLayout root. inflate creates the tree, and bind resolves each child once and nests an
 * ActivityTitleBinding for the title include. The caller then reaches the views through public
 * final fields. A one-argument inflate gives a detached root.
 */
package com.caldavik.baxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.caldavik.baxi.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityReadimgLayoutBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ActivityTitleBinding titleBinding;

  @NonNull
  public final ViewPager viewPager;

  private ActivityReadimgLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull ActivityTitleBinding titleBinding,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.titleBinding = titleBinding;
    this.viewPager = viewPager;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadimgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means no layout params from a container and no attachment; the
    // caller adds getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadimgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_readimg_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReadimgLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      TabLayout tabLayout = rootView.findViewById(R.id.tablayout);
      if (tabLayout == null) {
        id = R.id.tablayout;
        break missingId;
      }
      View title = rootView.findViewById(R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }
      // The title is bound before view_pager is checked. So if both a title child and view_pager
      // are missing, the error comes from ActivityTitleBinding.bind and names the title child.
      ActivityTitleBinding titleBinding = ActivityTitleBinding.bind(title);
      ViewPager viewPager = rootView.findViewById(R.id.view_pager);
      if (viewPager == null) {
        id = R.id.view_pager;
        break missingId;
      }
      return new ActivityReadimgLayoutBinding((RelativeLayout) rootView, tabLayout, titleBinding,
          viewPager);
    }
    // getResourceName turns the int id into its readable package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
