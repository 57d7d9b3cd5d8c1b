/*
 * Gives typed access to the ProgressBar and RecyclerView of the activity_searchmypage_fragment
 * layout, rooted in a RelativeLayout. The single inflate call creates the views and delegates to
 * bind. bind looks each one up, throws on the first absent one, and otherwise returns the wrapper.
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

import com.caldavik.baxi.R;

public final class ActivitySearchmypageFragmentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivitySearchmypageFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchmypageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as this layout's own root; a non-null
    // parent then only lends layout params.
    View root = inflater.inflate(R.layout.activity_searchmypage_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchmypageFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The progress bar is checked first, so when both children are missing the exception names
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
      return new ActivitySearchmypageFragmentBinding((RelativeLayout) rootView, progressBar,
          recyclerView);
    }
    // The int id is resolved to its resource name so the NullPointerException says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
