/*
 * Gives typed access to the activity_picture_pager layout: a RelativeLayout root with the
 * photoCountTxt text view, a HackyViewPager and titleReturnBtn. Both inflate overloads end in
 * bind, which looks up the three ids in order. It returns a binding whose fields are all non-null,
 * or throws a NullPointerException naming the first id not found.
 */
package com.caldavik.baxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldavik.baxi.R;
import com.caldavik.baxi.view.photoview.HackyViewPager;

public final class ActivityPicturePagerBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView photoCountTxt;

  @NonNull
  public final HackyViewPager photoViewPager;

  @NonNull
  public final ImageButton titleReturnBtn;

  private ActivityPicturePagerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView photoCountTxt, @NonNull HackyViewPager photoViewPager,
      @NonNull ImageButton titleReturnBtn) {
    this.rootView = rootView;
    this.photoCountTxt = photoCountTxt;
    this.photoViewPager = photoViewPager;
    this.titleReturnBtn = titleReturnBtn;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root stays unattached and its layout_ attributes are dropped; the
   * caller attaches getRoot itself.
   */
  @NonNull
  public static ActivityPicturePagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPicturePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root; when attachToParent is true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_picture_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPicturePagerBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so the error names the missing one.
    int id;
    missingId: {
      id = R.id.photo_count_txt;
      TextView photoCountTxt = rootView.findViewById(id);
      if (photoCountTxt == null) {
        break missingId;
      }

      // The id photo_view_pager must resolve to a HackyViewPager; the generic findViewById casts
      // to the declared type.
      id = R.id.photo_view_pager;
      HackyViewPager photoViewPager = rootView.findViewById(id);
      if (photoViewPager == null) {
        break missingId;
      }

      id = R.id.title_return_btn;
      ImageButton titleReturnBtn = rootView.findViewById(id);
      if (titleReturnBtn == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, the root of this layout, or the cast throws
      // ClassCastException.
      return new ActivityPicturePagerBinding((RelativeLayout) rootView, photoCountTxt,
          photoViewPager, titleReturnBtn);
    }
    // Only the first null lookup is reported: with photo_count_txt present and photo_view_pager
    // missing, title_return_btn is never looked up and the message names photo_view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
