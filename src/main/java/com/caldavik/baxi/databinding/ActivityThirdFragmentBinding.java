/*
 * Binds the activity_third_fragment layout under a LinearLayout root: a NoScrollViewPager, an
 * included title bar, and two tab headers, each made of a RelativeLayout, a TextView and a plain
 * View. inflate builds the tree and calls bind, which resolves eight ids in order and nests an
 * ActivityTitleBinding for the title include. It returns one object exposing them as final fields.
 * The first missing id aborts binding with an exception that names it.
 */
package com.caldavik.baxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldavik.baxi.R;
import com.caldavik.baxi.view.NoScrollViewPager;

public final class ActivityThirdFragmentBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's NoScrollViewPager, so the layout's pager entry must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final NoScrollViewPager pager;

  /**
   * The tab lines are typed as plain View, so any view class is accepted for tab_item_line1 and
   * tab_item_line2.
   */
  @NonNull
  public final View tabItemLine1;

  @NonNull
  public final View tabItemLine2;

  /**
   * Fields ending in 1 and 2 come in pairs: each tab has a RelativeLayout container, a TextView
   * and a line view with the same suffix.
   */
  @NonNull
  public final TextView tabItemTxt1;

  @NonNull
  public final TextView tabItemTxt2;

  @NonNull
  public final RelativeLayout tabLayout1;

  @NonNull
  public final RelativeLayout tabLayout2;

  @NonNull
  public final ActivityTitleBinding titleBinding;

  private ActivityThirdFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull NoScrollViewPager pager, @NonNull View tabItemLine1, @NonNull View tabItemLine2,
      @NonNull TextView tabItemTxt1, @NonNull TextView tabItemTxt2,
      @NonNull RelativeLayout tabLayout1, @NonNull RelativeLayout tabLayout2,
      @NonNull ActivityTitleBinding titleBinding) {
    this.rootView = rootView;
    this.pager = pager;
    this.tabItemLine1 = tabItemLine1;
    this.tabItemLine2 = tabItemLine2;
    this.tabItemTxt1 = tabItemTxt1;
    this.tabItemTxt2 = tabItemTxt2;
    this.tabLayout1 = tabLayout1;
    this.tabLayout2 = tabLayout2;
    this.titleBinding = titleBinding;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThirdFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflated root as the return value; attachment is done by addView and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_third_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThirdFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // pager is checked first, so if it and a tab view are both absent the message names pager.
      NoScrollViewPager pager = rootView.findViewById(R.id.pager);
      if (pager == null) {
        id = R.id.pager;
        break missingId;
      }
      View tabItemLine1 = rootView.findViewById(R.id.tab_item_line1);
      if (tabItemLine1 == null) {
        id = R.id.tab_item_line1;
        break missingId;
      }
      View tabItemLine2 = rootView.findViewById(R.id.tab_item_line2);
      if (tabItemLine2 == null) {
        id = R.id.tab_item_line2;
        break missingId;
      }
      TextView tabItemTxt1 = rootView.findViewById(R.id.tab_item_txt1);
      if (tabItemTxt1 == null) {
        id = R.id.tab_item_txt1;
        break missingId;
      }
      TextView tabItemTxt2 = rootView.findViewById(R.id.tab_item_txt2);
      if (tabItemTxt2 == null) {
        id = R.id.tab_item_txt2;
        break missingId;
      }
      RelativeLayout tabLayout1 = rootView.findViewById(R.id.tab_layout1);
      if (tabLayout1 == null) {
        id = R.id.tab_layout1;
        break missingId;
      }
      RelativeLayout tabLayout2 = rootView.findViewById(R.id.tab_layout2);
      if (tabLayout2 == null) {
        id = R.id.tab_layout2;
        break missingId;
      }
      // Here the include carries the id title rather than title_layout; its children are then
      // checked by ActivityTitleBinding.bind.
      View title = rootView.findViewById(R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }
      ActivityTitleBinding titleBinding = ActivityTitleBinding.bind(title);
      return new ActivityThirdFragmentBinding((LinearLayout) rootView, pager, tabItemLine1,
          tabItemLine2, tabItemTxt1, tabItemTxt2, tabLayout1, tabLayout2, titleBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
