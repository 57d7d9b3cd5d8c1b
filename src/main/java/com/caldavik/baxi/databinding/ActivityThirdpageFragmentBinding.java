/*
 * Binds the activity_thirdpage_fragment layout, a RelativeLayout root with a ProgressBar, a
 * RecyclerView and a SwipeRefreshLayout. inflate builds the tree, attaches it to the parent only
 * when asked, and passes it to bind. bind resolves the three ids in that order and either returns
 * a wrapper with non-null fields or throws for the first missing id.
 */
package com.caldavik.baxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldavik.baxi.R;

public final class ActivityThirdpageFragmentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private ActivityThirdpageFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThirdpageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps this layout's root as the return value, while a non-null parent
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_thirdpage_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThirdpageFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // With progressBar checked first, a layout missing both it and swiperefresh reports
      // progressBar.
      ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
      if (progressBar == null) {
        id = R.id.progressBar;
        break missingId;
      }
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerview);
      if (recyclerView == null) {
        id = R.id.recyclerview;
        break missingId;
      }
      // The SwipeRefreshLayout is found independently of the RecyclerView; bind does not check
      // that one contains the other.
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(R.id.swiperefresh);
      if (swipeRefreshLayout == null) {
        id = R.id.swiperefresh;
        break missingId;
      }
      return new ActivityThirdpageFragmentBinding((RelativeLayout) rootView, progressBar,
          recyclerView, swipeRefreshLayout);
    }
    // getResourceName maps the int id back to its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
