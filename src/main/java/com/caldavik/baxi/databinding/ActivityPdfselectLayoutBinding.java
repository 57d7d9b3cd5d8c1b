/*
 * Gives typed access to the activity_pdfselect_layout views: a RelativeLayout root with a recycler
 * view, the selectAll text view and a title section kept as an ActivityTitleBinding. inflate
 * builds the tree and hands it to bind, which checks three ids in order. bind returns a fully
 * populated binding or throws a NullPointerException naming the first missing id.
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

import com.caldavik.baxi.R;

public final class ActivityPdfselectLayoutBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView selectAll;

  @NonNull
  public final ActivityTitleBinding titleLayout;

  private ActivityPdfselectLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView selectAll,
      @NonNull ActivityTitleBinding titleLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.selectAll = selectAll;
    this.titleLayout = titleLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is unattached and its layout_ attributes are dropped
   * until the caller adds getRoot somewhere.
   */
  @NonNull
  public static ActivityPdfselectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfselectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root rather than parent; parent only shapes the layout
    // parameters here.
    View root = inflater.inflate(R.layout.activity_pdfselect_layout, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfselectLayoutBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so the error names the missing one.
    int id;
    missingId: {
      id = R.id.recyclerview;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.select_all;
      TextView selectAll = rootView.findViewById(id);
      if (selectAll == null) {
        break missingId;
      }

      // The title section here is looked up under the id title, not titleLayout as in the other
      // bindings shown, yet it is still stored in the field titleLayout.
      id = R.id.title;
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      // The title view reaches ActivityTitleBinding.bind only after the null check above.
      ActivityTitleBinding binding_title = ActivityTitleBinding.bind(title);

      // The cast requires rootView to be a RelativeLayout.
      return new ActivityPdfselectLayoutBinding((RelativeLayout) rootView, recyclerView, selectAll,
          binding_title);
    }
    // For example "com.caldavik.baxi:id/title" when the title view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
