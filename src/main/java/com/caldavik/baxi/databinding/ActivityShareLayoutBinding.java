/*
 * Binds the activity_share_layout tree: a LinearLayout root holding four container LinearLayouts,
 * three EditTexts, three ImageViews, two TextViews and an included title bar. inflate creates the
 * tree and hands it to bind. bind checks thirteen ids in the same order as the fields and wraps
 * the title include in an ActivityTitleBinding. It returns one object whose public fields give
 * direct access to every one of these views. Any absent id stops binding with an exception naming
 * it.
 */
package com.caldavik.baxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldavik.baxi.R;

public final class ActivityShareLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout shareBtnLayout;

  @NonNull
  public final TextView shareCodeBtn;

  @NonNull
  public final ImageView shareCodeIv;

  @NonNull
  public final LinearLayout shareCodeLayout;

  @NonNull
  public final EditText shareEmailEt;

  /**
   * shareIvBtn is typed as ImageView, so the layout may declare an ImageView or any subclass such
   * as ImageButton for this id.
   */
  @NonNull
  public final ImageView shareIvBtn;

  @NonNull
  public final LinearLayout shareNameLayout;

  @NonNull
  public final ImageView shareSelectIv;

  @NonNull
  public final TextView shareSelectTv;

  @NonNull
  public final LinearLayout shareTitleLayout;

  /**
   * shareUserName and shareUserTitle, like shareEmailEt, are EditTexts, so callers read the
   * entered text from them with getText().
   */
  @NonNull
  public final EditText shareUserName;

  @NonNull
  public final EditText shareUserTitle;

  @NonNull
  public final ActivityTitleBinding titleBinding;

  private ActivityShareLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout shareBtnLayout, @NonNull TextView shareCodeBtn,
      @NonNull ImageView shareCodeIv, @NonNull LinearLayout shareCodeLayout,
      @NonNull EditText shareEmailEt, @NonNull ImageView shareIvBtn,
      @NonNull LinearLayout shareNameLayout, @NonNull ImageView shareSelectIv,
      @NonNull TextView shareSelectTv, @NonNull LinearLayout shareTitleLayout,
      @NonNull EditText shareUserName, @NonNull EditText shareUserTitle,
      @NonNull ActivityTitleBinding titleBinding) {
    this.rootView = rootView;
    this.shareBtnLayout = shareBtnLayout;
    this.shareCodeBtn = shareCodeBtn;
    this.shareCodeIv = shareCodeIv;
    this.shareCodeLayout = shareCodeLayout;
    this.shareEmailEt = shareEmailEt;
    this.shareIvBtn = shareIvBtn;
    this.shareNameLayout = shareNameLayout;
    this.shareSelectIv = shareSelectIv;
    this.shareSelectTv = shareSelectTv;
    this.shareTitleLayout = shareTitleLayout;
    this.shareUserName = shareUserName;
    this.shareUserTitle = shareUserTitle;
    this.titleBinding = titleBinding;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root with no layout params from a container; the caller must attach
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflated root as the return value. A non-null parent only lends layout
    // params until addView below, and addView needs that parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_share_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Lookups run in field order, so when several ids are missing the exception names the
      // earliest, for example share_btn_layout before share_code_btn.
      LinearLayout shareBtnLayout = rootView.findViewById(R.id.share_btn_layout);
      if (shareBtnLayout == null) {
        id = R.id.share_btn_layout;
        break missingId;
      }
      // findViewById is generic, so a view of the wrong class under this id fails the assignment
      // with ClassCastException instead of taking the missing-view path.
      TextView shareCodeBtn = rootView.findViewById(R.id.share_code_btn);
      if (shareCodeBtn == null) {
        id = R.id.share_code_btn;
        break missingId;
      }
      ImageView shareCodeIv = rootView.findViewById(R.id.share_code_iv);
      if (shareCodeIv == null) {
        id = R.id.share_code_iv;
        break missingId;
      }
      LinearLayout shareCodeLayout = rootView.findViewById(R.id.share_code_layout);
      if (shareCodeLayout == null) {
        id = R.id.share_code_layout;
        break missingId;
      }
      EditText shareEmailEt = rootView.findViewById(R.id.share_email_et);
      if (shareEmailEt == null) {
        id = R.id.share_email_et;
        break missingId;
      }
      ImageView shareIvBtn = rootView.findViewById(R.id.share_iv_btn);
      if (shareIvBtn == null) {
        id = R.id.share_iv_btn;
        break missingId;
      }
      LinearLayout shareNameLayout = rootView.findViewById(R.id.share_name_layout);
      if (shareNameLayout == null) {
        id = R.id.share_name_layout;
        break missingId;
      }
      ImageView shareSelectIv = rootView.findViewById(R.id.share_select_iv);
      if (shareSelectIv == null) {
        id = R.id.share_select_iv;
        break missingId;
      }
      TextView shareSelectTv = rootView.findViewById(R.id.share_select_tv);
      if (shareSelectTv == null) {
        id = R.id.share_select_tv;
        break missingId;
      }
      LinearLayout shareTitleLayout = rootView.findViewById(R.id.share_title_layout);
      if (shareTitleLayout == null) {
        id = R.id.share_title_layout;
        break missingId;
      }
      EditText shareUserName = rootView.findViewById(R.id.share_user_name);
      if (shareUserName == null) {
        id = R.id.share_user_name;
        break missingId;
      }
      EditText shareUserTitle = rootView.findViewById(R.id.share_user_title);
      if (shareUserTitle == null) {
        id = R.id.share_user_title;
        break missingId;
      }
      // title_layout is the last lookup. Its inner views are validated by
      // ActivityTitleBinding.bind only after all twelve share views are found.
      View title_layout = rootView.findViewById(R.id.title_layout);
      if (title_layout == null) {
        id = R.id.title_layout;
        break missingId;
      }
      ActivityTitleBinding titleBinding = ActivityTitleBinding.bind(title_layout);
      return new ActivityShareLayoutBinding((LinearLayout) rootView, shareBtnLayout, shareCodeBtn,
          shareCodeIv, shareCodeLayout, shareEmailEt, shareIvBtn, shareNameLayout, shareSelectIv,
          shareSelectTv, shareTitleLayout, shareUserName, shareUserTitle, titleBinding);
    }
    // Only a break reaches here, with id holding the first missing view; getResourceName gives its
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
