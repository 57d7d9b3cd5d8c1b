/*
 * Holds typed references to the views of the activity_trackdetail_layout resource, so callers do
 * not need repeated findViewById calls. A caller gets an instance from inflate, which inflates the
 * layout and then hands the tree to bind, or from bind directly on a tree that is already
 * inflated. bind resolves twenty-four descendant views by resource ID in a fixed order, and for
 * the title view it builds a nested ActivityTitleBinding. Only when every lookup succeeds does it
 * call the private constructor, so every public field of a returned instance refers to a view that
 * was found. The first absent ID stops the lookups and raises a NullPointerException that names
 * that ID.
 */
package com.caldavik.baxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldavik.baxi.R;

/**
 * The class is final and its constructor is private, so instances come only from bind, either
 * called directly or reached through inflate.
 */
public final class ActivityTrackdetailLayoutBinding {
  /**
   * Typed as LinearLayout because bind casts the root view to that type; getRoot exposes it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * progressBarItem1 to progressBarItem4 match by number suffix with the recyclerviewItem,
   * swiperefreshItem, trackdetailsItemLayout and trackdetailsItemTxt fields, giving four numbered
   * sets of views that all come from the same tree.
   */
  @NonNull
  public final ProgressBar progressBarItem1;

  @NonNull
  public final ProgressBar progressBarItem2;

  @NonNull
  public final ProgressBar progressBarItem3;

  @NonNull
  public final ProgressBar progressBarItem4;

  /**
   * recyclerviewDefault and swiperefreshDefault have no matching field among the progress bars,
   * item layouts or item texts.
   */
  @NonNull
  public final RecyclerView recyclerviewDefault;

  @NonNull
  public final RecyclerView recyclerviewItem1;

  @NonNull
  public final RecyclerView recyclerviewItem2;

  @NonNull
  public final RecyclerView recyclerviewItem3;

  @NonNull
  public final RecyclerView recyclerviewItem4;

  @NonNull
  public final SwipeRefreshLayout swiperefreshDefault;

  @NonNull
  public final SwipeRefreshLayout swiperefreshItem1;

  @NonNull
  public final SwipeRefreshLayout swiperefreshItem2;

  @NonNull
  public final SwipeRefreshLayout swiperefreshItem3;

  @NonNull
  public final SwipeRefreshLayout swiperefreshItem4;

  /**
   * Not a view itself: it is a nested binding built from the view with ID title, so its own fields
   * come from that subtree.
   */
  @NonNull
  public final ActivityTitleBinding title;

  @NonNull
  public final LinearLayout trackdetailsItemLayout1;

  @NonNull
  public final LinearLayout trackdetailsItemLayout2;

  @NonNull
  public final LinearLayout trackdetailsItemLayout3;

  @NonNull
  public final LinearLayout trackdetailsItemLayout4;

  @NonNull
  public final TextView trackdetailsItemTxt1;

  @NonNull
  public final TextView trackdetailsItemTxt2;

  @NonNull
  public final TextView trackdetailsItemTxt3;

  @NonNull
  public final TextView trackdetailsItemTxt4;

  @NonNull
  public final LinearLayout trackdetailsTopLayout;

  /**
   * Only assigns the fields; all null checking happens in bind before this constructor is reached.
   */
  private ActivityTrackdetailLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBarItem1, @NonNull ProgressBar progressBarItem2,
      @NonNull ProgressBar progressBarItem3, @NonNull ProgressBar progressBarItem4,
      @NonNull RecyclerView recyclerviewDefault, @NonNull RecyclerView recyclerviewItem1,
      @NonNull RecyclerView recyclerviewItem2, @NonNull RecyclerView recyclerviewItem3,
      @NonNull RecyclerView recyclerviewItem4, @NonNull SwipeRefreshLayout swiperefreshDefault,
      @NonNull SwipeRefreshLayout swiperefreshItem1, @NonNull SwipeRefreshLayout swiperefreshItem2,
      @NonNull SwipeRefreshLayout swiperefreshItem3, @NonNull SwipeRefreshLayout swiperefreshItem4,
      @NonNull ActivityTitleBinding title, @NonNull LinearLayout trackdetailsItemLayout1,
      @NonNull LinearLayout trackdetailsItemLayout2, @NonNull LinearLayout trackdetailsItemLayout3,
      @NonNull LinearLayout trackdetailsItemLayout4, @NonNull TextView trackdetailsItemTxt1,
      @NonNull TextView trackdetailsItemTxt2, @NonNull TextView trackdetailsItemTxt3,
      @NonNull TextView trackdetailsItemTxt4, @NonNull LinearLayout trackdetailsTopLayout) {
    this.rootView = rootView;
    this.progressBarItem1 = progressBarItem1;
    this.progressBarItem2 = progressBarItem2;
    this.progressBarItem3 = progressBarItem3;
    this.progressBarItem4 = progressBarItem4;
    this.recyclerviewDefault = recyclerviewDefault;
    this.recyclerviewItem1 = recyclerviewItem1;
    this.recyclerviewItem2 = recyclerviewItem2;
    this.recyclerviewItem3 = recyclerviewItem3;
    this.recyclerviewItem4 = recyclerviewItem4;
    this.swiperefreshDefault = swiperefreshDefault;
    this.swiperefreshItem1 = swiperefreshItem1;
    this.swiperefreshItem2 = swiperefreshItem2;
    this.swiperefreshItem3 = swiperefreshItem3;
    this.swiperefreshItem4 = swiperefreshItem4;
    this.title = title;
    this.trackdetailsItemLayout1 = trackdetailsItemLayout1;
    this.trackdetailsItemLayout2 = trackdetailsItemLayout2;
    this.trackdetailsItemLayout3 = trackdetailsItemLayout3;
    this.trackdetailsItemLayout4 = trackdetailsItemLayout4;
    this.trackdetailsItemTxt1 = trackdetailsItemTxt1;
    this.trackdetailsItemTxt2 = trackdetailsItemTxt2;
    this.trackdetailsItemTxt3 = trackdetailsItemTxt3;
    this.trackdetailsItemTxt4 = trackdetailsItemTxt4;
    this.trackdetailsTopLayout = trackdetailsTopLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root object that was passed to bind, on every call.
    return rootView;
  }

  @NonNull
  public static ActivityTrackdetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackdetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attachToParent is true; parent only supplies the
    // root's layout params here, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_trackdetail_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated root, so an ID missing from the layout file shows up here
    // as the NullPointerException thrown by bind.
    return bind(root);
  }

  @NonNull
  public static ActivityTrackdetailLayoutBinding bind(@NonNull View rootView) {
    // id is assigned just before each lookup so that, after a break, it still holds the ID that
    // was not found.
    int id;
    // Labeled block: each failed lookup breaks out to the error code after the block, and the
    // success path returns from inside it, so the code after the block runs only when a lookup
    // misses.
    missingId: {
      id = R.id.progressBar_item1;
      // findViewById searches rootView and its descendants, and the result type comes from the
      // variable it is assigned to; a view under this ID of an unrelated class throws
      // ClassCastException instead of breaking out.
      ProgressBar progressBarItem1 = rootView.findViewById(id);
      if (progressBarItem1 == null) {
        break missingId;
      }

      id = R.id.progressBar_item2;
      ProgressBar progressBarItem2 = rootView.findViewById(id);
      if (progressBarItem2 == null) {
        break missingId;
      }

      id = R.id.progressBar_item3;
      ProgressBar progressBarItem3 = rootView.findViewById(id);
      if (progressBarItem3 == null) {
        break missingId;
      }

      id = R.id.progressBar_item4;
      ProgressBar progressBarItem4 = rootView.findViewById(id);
      if (progressBarItem4 == null) {
        break missingId;
      }

      id = R.id.recyclerview_default;
      RecyclerView recyclerviewDefault = rootView.findViewById(id);
      if (recyclerviewDefault == null) {
        break missingId;
      }

      id = R.id.recyclerview_item1;
      RecyclerView recyclerviewItem1 = rootView.findViewById(id);
      if (recyclerviewItem1 == null) {
        break missingId;
      }

      id = R.id.recyclerview_item2;
      RecyclerView recyclerviewItem2 = rootView.findViewById(id);
      if (recyclerviewItem2 == null) {
        break missingId;
      }

      id = R.id.recyclerview_item3;
      RecyclerView recyclerviewItem3 = rootView.findViewById(id);
      if (recyclerviewItem3 == null) {
        break missingId;
      }

      id = R.id.recyclerview_item4;
      RecyclerView recyclerviewItem4 = rootView.findViewById(id);
      if (recyclerviewItem4 == null) {
        break missingId;
      }

      id = R.id.swiperefresh_default;
      SwipeRefreshLayout swiperefreshDefault = rootView.findViewById(id);
      if (swiperefreshDefault == null) {
        break missingId;
      }

      id = R.id.swiperefresh_item1;
      SwipeRefreshLayout swiperefreshItem1 = rootView.findViewById(id);
      if (swiperefreshItem1 == null) {
        break missingId;
      }

      id = R.id.swiperefresh_item2;
      SwipeRefreshLayout swiperefreshItem2 = rootView.findViewById(id);
      if (swiperefreshItem2 == null) {
        break missingId;
      }

      id = R.id.swiperefresh_item3;
      SwipeRefreshLayout swiperefreshItem3 = rootView.findViewById(id);
      if (swiperefreshItem3 == null) {
        break missingId;
      }

      id = R.id.swiperefresh_item4;
      SwipeRefreshLayout swiperefreshItem4 = rootView.findViewById(id);
      if (swiperefreshItem4 == null) {
        break missingId;
      }

      id = R.id.title;
      // Fetched as a plain View because it is only handed to ActivityTitleBinding.bind.
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      // The nested binding is built at once, before the remaining lookups run; if that call
      // throws, its exception propagates and the later lookups never run.
      ActivityTitleBinding binding_title = ActivityTitleBinding.bind(title);

      id = R.id.trackdetails_item_layout1;
      LinearLayout trackdetailsItemLayout1 = rootView.findViewById(id);
      if (trackdetailsItemLayout1 == null) {
        break missingId;
      }

      id = R.id.trackdetails_item_layout2;
      LinearLayout trackdetailsItemLayout2 = rootView.findViewById(id);
      if (trackdetailsItemLayout2 == null) {
        break missingId;
      }

      id = R.id.trackdetails_item_layout3;
      LinearLayout trackdetailsItemLayout3 = rootView.findViewById(id);
      if (trackdetailsItemLayout3 == null) {
        break missingId;
      }

      id = R.id.trackdetails_item_layout4;
      LinearLayout trackdetailsItemLayout4 = rootView.findViewById(id);
      if (trackdetailsItemLayout4 == null) {
        break missingId;
      }

      id = R.id.trackdetails_item_txt1;
      TextView trackdetailsItemTxt1 = rootView.findViewById(id);
      if (trackdetailsItemTxt1 == null) {
        break missingId;
      }

      id = R.id.trackdetails_item_txt2;
      TextView trackdetailsItemTxt2 = rootView.findViewById(id);
      if (trackdetailsItemTxt2 == null) {
        break missingId;
      }

      id = R.id.trackdetails_item_txt3;
      TextView trackdetailsItemTxt3 = rootView.findViewById(id);
      if (trackdetailsItemTxt3 == null) {
        break missingId;
      }

      id = R.id.trackdetails_item_txt4;
      TextView trackdetailsItemTxt4 = rootView.findViewById(id);
      if (trackdetailsItemTxt4 == null) {
        break missingId;
      }

      id = R.id.trackdetails_top_layout;
      // The last lookup. Once all twenty-four views are found, control falls through to the
      // return.
      LinearLayout trackdetailsTopLayout = rootView.findViewById(id);
      if (trackdetailsTopLayout == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a root of any other type throws ClassCastException here,
      // even after every lookup has succeeded.
      return new ActivityTrackdetailLayoutBinding((LinearLayout) rootView, progressBarItem1,
          progressBarItem2, progressBarItem3, progressBarItem4, recyclerviewDefault,
          recyclerviewItem1, recyclerviewItem2, recyclerviewItem3, recyclerviewItem4,
          swiperefreshDefault, swiperefreshItem1, swiperefreshItem2, swiperefreshItem3,
          swiperefreshItem4, binding_title, trackdetailsItemLayout1, trackdetailsItemLayout2,
          trackdetailsItemLayout3, trackdetailsItemLayout4, trackdetailsItemTxt1,
          trackdetailsItemTxt2, trackdetailsItemTxt3, trackdetailsItemTxt4, trackdetailsTopLayout);
    }
    // Reached only through a break. getResourceName turns the saved int ID into a resource name of
    // the form package:id/name; for example, it ends in recyclerview_item3 when that view is the
    // first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
