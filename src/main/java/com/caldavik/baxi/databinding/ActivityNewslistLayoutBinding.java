/*
 * Gives typed access to the activity_newslist_layout views: a LinearLayout root holding a recycler
 * view, a swipe-refresh layout and a title section kept as an ActivityTitleBinding. Both inflate
 * overloads lead to bind, which resolves recyclerview, swiperefresh and titleLayout in that order.
 * It returns a binding with all fields set, or throws naming the first id it could not find.
 * getRoot hands callers the root to attach.
 */
package com.caldavik.baxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldavik.baxi.R;

public final class ActivityNewslistLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ActivityTitleBinding titleLayout;

  private ActivityNewslistLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull ActivityTitleBinding titleLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.titleLayout = titleLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root stays unattached and its layout_ attributes from the
   * XML are not applied.
   */
  @NonNull
  public static ActivityNewslistLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewslistLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root; attaching is done
    // by hand below when requested.
    View root = inflater.inflate(R.layout.activity_newslist_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewslistLayoutBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so the error names the missing one.
    int id;
    missingId: {
      id = R.id.recyclerview;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swiperefresh;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // titleLayout is the last required id; once it is found, every view the constructor needs is
      // present.
      id = R.id.titleLayout;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      // The nested binding is created only for a non-null title view and is what the titleLayout
      // field holds.
      ActivityTitleBinding binding_titleLayout = ActivityTitleBinding.bind(titleLayout);

      // rootView must be a LinearLayout, the root of this layout, or the cast throws.
      return new ActivityNewslistLayoutBinding((LinearLayout) rootView, recyclerView,
          swipeRefreshLayout, binding_titleLayout);
    }
    // Names the first id missing in lookup order, for example
    // "com.caldavik.baxi:id/swiperefresh".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
