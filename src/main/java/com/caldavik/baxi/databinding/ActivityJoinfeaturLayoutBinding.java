/*
 * Gives typed access to the activity_joinfeatur_layout views: a RelativeLayout root with the text
 * views joinBtn and viewLayout, a recycler view, a swipe-refresh layout and a title section kept
 * as an ActivityTitleBinding. Both inflate overloads funnel into bind, which resolves five ids in
 * order. It returns a fully populated binding or throws a NullPointerException naming the first id
 * it could not find.
 */
package com.caldavik.baxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldavik.baxi.R;

public final class ActivityJoinfeaturLayoutBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView joinBtn;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ActivityTitleBinding titleLayout;

  @NonNull
  public final TextView viewLayout;

  private ActivityJoinfeaturLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView joinBtn, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull ActivityTitleBinding titleLayout,
      @NonNull TextView viewLayout) {
    this.rootView = rootView;
    this.joinBtn = joinBtn;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.titleLayout = titleLayout;
    this.viewLayout = viewLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller places getRoot in a container itself.
   */
  @NonNull
  public static ActivityJoinfeaturLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJoinfeaturLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root; parent, when given, only shapes
    // its layout parameters.
    View root = inflater.inflate(R.layout.activity_joinfeatur_layout, parent, false);
    // parent must be non-null whenever this flag is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJoinfeaturLayoutBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so the error names the missing one.
    int id;
    missingId: {
      id = R.id.join_btn;
      TextView joinBtn = rootView.findViewById(id);
      if (joinBtn == null) {
        break missingId;
      }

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

      id = R.id.titleLayout;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      // The nested title binding is built before view_layout is checked, so when view_layout is
      // missing that binding is discarded and the error names view_layout.
      ActivityTitleBinding binding_titleLayout = ActivityTitleBinding.bind(titleLayout);

      id = R.id.view_layout;
      TextView viewLayout = rootView.findViewById(id);
      if (viewLayout == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout for this cast to succeed.
      return new ActivityJoinfeaturLayoutBinding((RelativeLayout) rootView, joinBtn, recyclerView,
          swipeRefreshLayout, binding_titleLayout, viewLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example "com.caldavik.baxi:id/view_layout" when that view is the first one missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
