package com.caldavik.baxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldavik.baxi.R;
import com.caldavik.baxi.view.switchbutton.SwitchButton;

/**
 * Binds a settings-style screen under a LinearLayout root: a body container, two SwitchButton
 * toggles, several row layouts, text and image views, and an included title bar. inflate creates
 * the tree, and bind resolves every required view in the order the fields are declared, wrapping
 * the title bar in an ActivityTitleBinding. The constructor is private, so bind is the only way to
 * get an instance.
 */
public final class ActivityFiveFragmentBinding {
  private final LinearLayout rootView;

  public final LinearLayout fiveBody;

  public final SwitchButton checkbox1;

  public final SwitchButton checkbox2;

  public final RelativeLayout imgLayout;

  public final LinearLayout item10Layout;

  public final LinearLayout item11Layout;

  /**
   * This field is filled from the view with ID five_item12_layout, so that view must be a TextView
   * or the assignment in bind fails with ClassCastException.
   */
  public final TextView item12Txt;

  public final TextView item1Txt;

  public final LinearLayout item45Layout;

  public final LinearLayout item8Layout;

  public final LinearLayout item9Layout;

  public final ImageView itemImg;

  public final ImageView topImg;

  public final ActivityTitleBinding titleLayout;

  /**
   * Receives views that bind has already checked for null, so none of these fields is ever null.
   */
  private ActivityFiveFragmentBinding(LinearLayout rootView,
      LinearLayout fiveBody, SwitchButton checkbox1,
      SwitchButton checkbox2, RelativeLayout imgLayout,
      LinearLayout item10Layout, LinearLayout item11Layout,
      TextView item12Txt, TextView item1Txt, LinearLayout item45Layout,
      LinearLayout item8Layout, LinearLayout item9Layout,
      ImageView itemImg, ImageView topImg,
      ActivityTitleBinding titleLayout) {
    this.rootView = rootView;
    this.fiveBody = fiveBody;
    this.checkbox1 = checkbox1;
    this.checkbox2 = checkbox2;
    this.imgLayout = imgLayout;
    this.item10Layout = item10Layout;
    this.item11Layout = item11Layout;
    this.item12Txt = item12Txt;
    this.item1Txt = item1Txt;
    this.item45Layout = item45Layout;
    this.item8Layout = item8Layout;
    this.item9Layout = item9Layout;
    this.itemImg = itemImg;
    this.topImg = topImg;
    this.titleLayout = titleLayout;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityFiveFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added to parent only when attachToParent is true. A null
    // parent with true would fail at addView.
    View root = inflater.inflate(R.layout.activity_five_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityFiveFragmentBinding bind(View rootView) {
    // Looks up every required child view; throws naming the first one that is missing.
    int id;
    // Fourteen lookups run in sequence, and the first one that returns null sets id and jumps past
    // the return. If five_checkbox2 and five_top_img are both missing, only five_checkbox2 is
    // reported.
    missingId: {
      id = R.id.five_body;
      LinearLayout fiveBody = rootView.findViewById(id);
      if (fiveBody == null) {
        break missingId;
      }

      id = R.id.five_checkbox1;
      SwitchButton checkbox1 = rootView.findViewById(id);
      if (checkbox1 == null) {
        break missingId;
      }

      id = R.id.five_checkbox2;
      SwitchButton checkbox2 = rootView.findViewById(id);
      if (checkbox2 == null) {
        break missingId;
      }

      id = R.id.five_img_layout;
      RelativeLayout imgLayout = rootView.findViewById(id);
      if (imgLayout == null) {
        break missingId;
      }

      id = R.id.five_item10_layout;
      LinearLayout item10Layout = rootView.findViewById(id);
      if (item10Layout == null) {
        break missingId;
      }

      id = R.id.five_item11_layout;
      LinearLayout item11Layout = rootView.findViewById(id);
      if (item11Layout == null) {
        break missingId;
      }

      // findViewById casts to the declared type, so a view with this ID must be a TextView even
      // though its ID names a layout.
      id = R.id.five_item12_layout;
      TextView item12Txt = rootView.findViewById(id);
      if (item12Txt == null) {
        break missingId;
      }

      id = R.id.five_item1_txt;
      TextView item1Txt = rootView.findViewById(id);
      if (item1Txt == null) {
        break missingId;
      }

      id = R.id.five_item45_layout;
      LinearLayout item45Layout = rootView.findViewById(id);
      if (item45Layout == null) {
        break missingId;
      }

      id = R.id.five_item8_layout;
      LinearLayout item8Layout = rootView.findViewById(id);
      if (item8Layout == null) {
        break missingId;
      }

      id = R.id.five_item9_layout;
      LinearLayout item9Layout = rootView.findViewById(id);
      if (item9Layout == null) {
        break missingId;
      }

      id = R.id.five_item_img;
      ImageView itemImg = rootView.findViewById(id);
      if (itemImg == null) {
        break missingId;
      }

      id = R.id.five_top_img;
      ImageView topImg = rootView.findViewById(id);
      if (topImg == null) {
        break missingId;
      }

      // This include uses the ID title_layout, unlike titleLayout in the list screen binding. Its
      // subtree is bound separately through ActivityTitleBinding.bind.
      id = R.id.title_layout;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      ActivityTitleBinding binding_titleLayout = ActivityTitleBinding.bind(titleLayout);

      // The root is cast to LinearLayout, so a layout whose root is another type throws here,
      // after every child lookup has already succeeded.
      return new ActivityFiveFragmentBinding((LinearLayout) rootView, fiveBody, checkbox1,
          checkbox2, imgLayout, item10Layout, item11Layout, item12Txt, item1Txt, item45Layout,
          item8Layout, item9Layout, itemImg, topImg, binding_titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
