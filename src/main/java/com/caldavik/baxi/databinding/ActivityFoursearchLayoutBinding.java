/*
 * Gives typed access to the activity_foursearch_layout views: a LinearLayout root holding findEdit
 * with its clear and submit buttons, titleReturnBtn, a NoScrollViewPager, and two tabs, each made
 * of a RelativeLayout, a TextView and a line View. Both inflate overloads end in bind, which
 * checks the eleven child ids in a fixed order and stops at the first one missing. A binding
 * therefore exists only when every public field is non-null. Callers reach the views through those
 * final fields and attach the tree through getRoot.
 */
package com.caldavik.baxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldavik.baxi.R;
import com.caldavik.baxi.view.NoScrollViewPager;

public final class ActivityFoursearchLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText findEdit;

  @NonNull
  public final ImageButton findEditClearBtn;

  @NonNull
  public final Button findSubmitBtn;

  @NonNull
  public final NoScrollViewPager pager;

  @NonNull
  public final View tabItemLine1;

  @NonNull
  public final View tabItemLine2;

  @NonNull
  public final TextView tabItemTxt1;

  @NonNull
  public final TextView tabItemTxt2;

  @NonNull
  public final RelativeLayout tabLayout1;

  @NonNull
  public final RelativeLayout tabLayout2;

  @NonNull
  public final ImageButton titleReturnBtn;

  private ActivityFoursearchLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText findEdit, @NonNull ImageButton findEditClearBtn,
      @NonNull Button findSubmitBtn, @NonNull NoScrollViewPager pager,
      @NonNull View tabItemLine1, @NonNull View tabItemLine2, @NonNull TextView tabItemTxt1,
      @NonNull TextView tabItemTxt2, @NonNull RelativeLayout tabLayout1,
      @NonNull RelativeLayout tabLayout2, @NonNull ImageButton titleReturnBtn) {
    this.rootView = rootView;
    this.findEdit = findEdit;
    this.findEditClearBtn = findEditClearBtn;
    this.findSubmitBtn = findSubmitBtn;
    this.pager = pager;
    this.tabItemLine1 = tabItemLine1;
    this.tabItemLine2 = tabItemLine2;
    this.tabItemTxt1 = tabItemTxt1;
    this.tabItemTxt2 = tabItemTxt2;
    this.tabLayout1 = tabLayout1;
    this.tabLayout2 = tabLayout2;
    this.titleReturnBtn = titleReturnBtn;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes from the XML are dropped and the view stays
   * unattached, so the caller must add getRoot to a container itself.
   */
  @NonNull
  public static ActivityFoursearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFoursearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; any attaching happens on the next lines, so that inflate returns
    // the inflated root rather than parent.
    View root = inflater.inflate(R.layout.activity_foursearch_layout, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order decides only which id the error names: with both find_edit and pager absent, the
   * message names find_edit, because it is checked first.
   */
  @NonNull
  public static ActivityFoursearchLayoutBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so the error names the missing one.
    int id;
    // Each step stores the id, looks the view up and breaks out of this block on null; getting
    // past the last check means all eleven views were found.
    missingId: {
      id = R.id.find_edit;
      EditText findEdit = rootView.findViewById(id);
      if (findEdit == null) {
        break missingId;
      }

      id = R.id.find_edit_clear_btn;
      ImageButton findEditClearBtn = rootView.findViewById(id);
      if (findEditClearBtn == null) {
        break missingId;
      }

      id = R.id.find_submit_btn;
      Button findSubmitBtn = rootView.findViewById(id);
      if (findSubmitBtn == null) {
        break missingId;
      }

      id = R.id.pager;
      NoScrollViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab_item_line1;
      View tabItemLine1 = rootView.findViewById(id);
      if (tabItemLine1 == null) {
        break missingId;
      }

      id = R.id.tab_item_line2;
      View tabItemLine2 = rootView.findViewById(id);
      if (tabItemLine2 == null) {
        break missingId;
      }

      id = R.id.tab_item_txt1;
      TextView tabItemTxt1 = rootView.findViewById(id);
      if (tabItemTxt1 == null) {
        break missingId;
      }

      id = R.id.tab_item_txt2;
      TextView tabItemTxt2 = rootView.findViewById(id);
      if (tabItemTxt2 == null) {
        break missingId;
      }

      id = R.id.tab_layout1;
      RelativeLayout tabLayout1 = rootView.findViewById(id);
      if (tabLayout1 == null) {
        break missingId;
      }

      id = R.id.tab_layout2;
      RelativeLayout tabLayout2 = rootView.findViewById(id);
      if (tabLayout2 == null) {
        break missingId;
      }

      id = R.id.title_return_btn;
      ImageButton titleReturnBtn = rootView.findViewById(id);
      if (titleReturnBtn == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, the root type of this layout; any other view type fails
      // the cast.
      return new ActivityFoursearchLayoutBinding((LinearLayout) rootView, findEdit, findEditClearBtn,
          findSubmitBtn, pager, tabItemLine1, tabItemLine2, tabItemTxt1, tabItemTxt2, tabLayout1,
          tabLayout2, titleReturnBtn);
    }
    // getResourceName gives the full name, for example "com.caldavik.baxi:id/pager" when the
    // pager lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
