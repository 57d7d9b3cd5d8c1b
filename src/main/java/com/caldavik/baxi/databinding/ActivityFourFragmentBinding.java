/*
 * Binds a two-tab screen under a LinearLayout root: two tab containers, each with a label and an
 * underline view, a non-swiping pager, a title text and two images. inflate creates the tree, and
 * bind checks ten child views in declaration order and wraps them with the root in one holder.
 */
package com.caldavik.baxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldavik.baxi.R;
import com.caldavik.baxi.view.NoScrollViewPager;

public final class ActivityFourFragmentBinding {
  private final LinearLayout rootView;

  /**
   * This view is found by the ID four_item1_layout and must be an ImageView; item3Img likewise
   * comes from four_item3_layout.
   */
  public final ImageView item1Img;

  public final ImageView item3Img;

  /**
   * Typed as NoScrollViewPager, so the view with ID pager in this layout must be that class or a
   * subclass of it.
   */
  public final NoScrollViewPager pager;

  /**
   * Declared as a plain View, so the view with this ID may be of any view type.
   */
  public final View tabItemLine1;

  public final View tabItemLine2;

  public final TextView tabItemTxt1;

  public final TextView tabItemTxt2;

  public final RelativeLayout tabLayout1;

  public final RelativeLayout tabLayout2;

  public final TextView titleTxt;

  private ActivityFourFragmentBinding(LinearLayout rootView, ImageView item1Img,
      ImageView item3Img, NoScrollViewPager pager, View tabItemLine1,
      View tabItemLine2, TextView tabItemTxt1, TextView tabItemTxt2,
      RelativeLayout tabLayout1, RelativeLayout tabLayout2,
      TextView titleTxt) {
    this.rootView = rootView;
    this.item1Img = item1Img;
    this.item3Img = item3Img;
    this.pager = pager;
    this.tabItemLine1 = tabItemLine1;
    this.tabItemLine2 = tabItemLine2;
    this.tabItemTxt1 = tabItemTxt1;
    this.tabItemTxt2 = tabItemTxt2;
    this.tabLayout1 = tabLayout1;
    this.tabLayout2 = tabLayout2;
    this.titleTxt = titleTxt;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityFourFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, then added to parent by hand when asked.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_four_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityFourFragmentBinding bind(View rootView) {
    // Looks up every required child view; throws naming the first one that is missing.
    int id;
    // Each missing view breaks to the shared error path with id holding its ID, and
    // getResourceName turns that ID into the package:id/name text used in the message.
    missingId: {
      id = R.id.four_item1_layout;
      ImageView item1Img = rootView.findViewById(id);
      if (item1Img == null) {
        break missingId;
      }

      id = R.id.four_item3_layout;
      ImageView item3Img = rootView.findViewById(id);
      if (item3Img == null) {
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

      id = R.id.title_txt;
      TextView titleTxt = rootView.findViewById(id);
      if (titleTxt == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all ten lookups pass.
      return new ActivityFourFragmentBinding((LinearLayout) rootView, item1Img, item3Img, pager,
          tabItemLine1, tabItemLine2, tabItemTxt1, tabItemTxt2, tabLayout1, tabLayout2, titleTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
