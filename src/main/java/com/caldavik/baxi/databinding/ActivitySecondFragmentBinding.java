/*
 * Binds the activity_second_fragment layout: a RecyclerView, a SwipeRefreshLayout and an included
 * title bar, all under a LinearLayout root. inflate builds the tree and calls bind, which resolves
 * the three ids in order and turns the title include into a nested ActivityTitleBinding. It then
 * either returns the wrapper or throws naming the first missing id.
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

public final class ActivitySecondFragmentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ActivityTitleBinding titleBinding;

  private ActivitySecondFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull ActivityTitleBinding titleBinding) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.titleBinding = titleBinding;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecondFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return this layout's root; a non-null parent still supplies
    // layout params, and attachment, when requested, happens through addView.
    View root = inflater.inflate(R.layout.activity_second_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecondFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerview);
      if (recyclerView == null) {
        id = R.id.recyclerview;
        break missingId;
      }
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(R.id.swiperefresh);
      if (swipeRefreshLayout == null) {
        id = R.id.swiperefresh;
        break missingId;
      }
      // In this layout the include is found by title_layout; the title bar's own child ids are
      // then checked inside ActivityTitleBinding.bind.
      View title_layout = rootView.findViewById(R.id.title_layout);
      if (title_layout == null) {
        id = R.id.title_layout;
        break missingId;
      }
      ActivityTitleBinding titleBinding = ActivityTitleBinding.bind(title_layout);
      // Because the title is bound last, a missing recyclerview or swiperefresh is reported before
      // any title child.
      return new ActivitySecondFragmentBinding((LinearLayout) rootView, recyclerView,
          swipeRefreshLayout, titleBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
