/*
 * Binds a list screen made of a RecyclerView, a SwipeRefreshLayout and an included title bar under
 * a LinearLayout root. inflate builds the tree and bind resolves the three views, turning the
 * title bar into its own ActivityTitleBinding so callers reach its views through titleLayout.
 */
package com.caldavik.baxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldavik.baxi.R;

public final class ActivityCollecltemlistLayoutBinding {
  private final LinearLayout rootView;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swipeRefresh;

  public final ActivityTitleBinding titleLayout;

  private ActivityCollecltemlistLayoutBinding(LinearLayout rootView,
      RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh,
      ActivityTitleBinding titleLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.titleLayout = titleLayout;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityCollecltemlistLayoutBinding inflate(LayoutInflater inflater) {
    // Passes a null parent and no attach, so the result is returned detached.
    return inflate(inflater, null, false);
  }

  public static ActivityCollecltemlistLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The tree is built detached and added afterwards only on request, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_collecltemlist_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCollecltemlistLayoutBinding bind(View rootView) {
    // Looks up every required child view; throws naming the first one that is missing.
    int id;
    // The first null lookup sets id to that view's ID before leaving the block, so the message
    // names exactly the view that was missing.
    missingId: {
      id = R.id.recyclerview;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swiperefresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The included title bar is found by its own ID and then handed whole to
      // ActivityTitleBinding.bind. Its inner views are therefore looked up only inside that
      // subtree, and only after this outer ID is found.
      id = R.id.titleLayout;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      ActivityTitleBinding binding_titleLayout = ActivityTitleBinding.bind(titleLayout);

      return new ActivityCollecltemlistLayoutBinding((LinearLayout) rootView, recyclerView,
          swipeRefresh, binding_titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
