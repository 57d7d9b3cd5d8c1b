/*
 * Binds a list page under a RelativeLayout root holding a ProgressBar, a RecyclerView and a
 * SwipeRefreshLayout. inflate builds the tree, and bind checks the three views and keeps them with
 * the root in one holder.
 */
package com.caldavik.baxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldavik.baxi.R;

public final class ActivityFourallpageFragmentBinding {
  private final RelativeLayout rootView;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swipeRefresh;

  private ActivityFourallpageFragmentBinding(RelativeLayout rootView,
      ProgressBar progressBar, RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityFourallpageFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached afterwards only when attachToParent is true, in which case
    // parent must not be null.
    View root = inflater.inflate(R.layout.activity_fourallpage_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityFourallpageFragmentBinding bind(View rootView) {
    // Looks up every required child view; throws naming the first one that is missing.
    int id;
    // The three lookups go in the order progressBar, recyclerview, swiperefresh. The first one to
    // return null ends the block, and its ID is named in the thrown message.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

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

      // Reached only when all three views exist. The root must also be a RelativeLayout or this
      // cast throws.
      return new ActivityFourallpageFragmentBinding((RelativeLayout) rootView, progressBar,
          recyclerView, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
