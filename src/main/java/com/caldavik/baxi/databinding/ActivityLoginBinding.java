/*
 * Gives typed access to the activity_login layout: a RelativeLayout root with the EditTexts
 * loginPhone and loginCodeTxt, each having its own clear ImageButton, plus loginCodeBtn, loginBtn,
 * privacyTxt, a ScrollView and a title section kept as an ActivityTitleBinding. Both inflate
 * overloads end in bind, which checks ten ids in a fixed order and throws naming the first one not
 * found. No public field of a returned binding is null.
 */
package com.caldavik.baxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldavik.baxi.R;

public final class ActivityLoginBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final TextView loginCodeBtn;

  @NonNull
  public final ImageButton loginCodeClearBtn;

  @NonNull
  public final EditText loginCodeTxt;

  @NonNull
  public final EditText loginPhone;

  @NonNull
  public final ImageButton loginPhoneClearBtn;

  @NonNull
  public final TextView privacyTxt;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ActivityTitleBinding titleLayout;

  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull Button loginBtn,
      @NonNull TextView loginCodeBtn, @NonNull ImageButton loginCodeClearBtn,
      @NonNull EditText loginCodeTxt, @NonNull EditText loginPhone,
      @NonNull ImageButton loginPhoneClearBtn, @NonNull ImageView loginPhoneImg,
      @NonNull TextView privacyTxt, @NonNull ScrollView scrollView,
      @NonNull ActivityTitleBinding titleLayout) {
    this.rootView = rootView;
    this.loginBtn = loginBtn;
    this.loginCodeBtn = loginCodeBtn;
    this.loginCodeClearBtn = loginCodeClearBtn;
    this.loginCodeTxt = loginCodeTxt;
    this.loginPhone = loginPhone;
    this.loginPhoneClearBtn = loginPhoneClearBtn;
    this.privacyTxt = privacyTxt;
    this.scrollView = scrollView;
    this.titleLayout = titleLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are dropped and the view is left unattached; the
   * caller adds getRoot to a container.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself; attaching, if requested, is
    // done separately below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // When this is true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if login_code_txt is absent, the first three lookups succeed, the fourth returns null
   * and the message names login_code_txt; no later id is checked.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so the error names the missing one.
    int id;
    missingId: {
      id = R.id.login_btn;
      Button loginBtn = rootView.findViewById(id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.login_code_btn;
      TextView loginCodeBtn = rootView.findViewById(id);
      if (loginCodeBtn == null) {
        break missingId;
      }

      id = R.id.login_code_clear_btn;
      ImageButton loginCodeClearBtn = rootView.findViewById(id);
      if (loginCodeClearBtn == null) {
        break missingId;
      }

      id = R.id.login_code_txt;
      EditText loginCodeTxt = rootView.findViewById(id);
      if (loginCodeTxt == null) {
        break missingId;
      }

      id = R.id.login_phone;
      EditText loginPhone = rootView.findViewById(id);
      if (loginPhone == null) {
        break missingId;
      }

      id = R.id.login_phone_clear_btn;
      ImageButton loginPhoneClearBtn = rootView.findViewById(id);
      if (loginPhoneClearBtn == null) {
        break missingId;
      }

      // login_phone_img must be present for bind to succeed, like every other id checked here.
      id = R.id.login_phone_img;
      ImageView loginPhoneImg = rootView.findViewById(id);
      if (loginPhoneImg == null) {
        break missingId;
      }

      id = R.id.privacy_txt;
      TextView privacyTxt = rootView.findViewById(id);
      if (privacyTxt == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      // Only a non-null title view gets here; the nested binding is stored in titleLayout instead
      // of the raw view.
      ActivityTitleBinding binding_titleLayout = ActivityTitleBinding.bind(titleLayout);

      // The cast requires rootView to be a RelativeLayout, the root type of this layout.
      return new ActivityLoginBinding((RelativeLayout) rootView, loginBtn, loginCodeBtn,
          loginCodeClearBtn, loginCodeTxt, loginPhone, loginPhoneClearBtn, loginPhoneImg,
          privacyTxt, scrollView, binding_titleLayout);
    }
    // For example "com.caldavik.baxi:id/privacy_txt" when privacy_txt is the first view absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
