/*
 * Binds the views of the shared title bar: an image, a return ImageButton, a right Button, a right
 * ImageButton and a title TextView. There is no inflate method here. Other bindings find the
 * included title view in their own tree and pass it to bind, which resolves the five ids in order
 * and throws for the first missing one.
 */
package com.caldavik.baxi.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.caldavik.baxi.R;

public final class ActivityTitleBinding {
  @NonNull
  public final ImageView titleImage;

  @NonNull
  public final ImageButton returnButton;

  @NonNull
  public final Button rightButton;

  @NonNull
  public final ImageButton rightImageButton;

  @NonNull
  public final TextView titleText;

  private ActivityTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView titleImage,
      @NonNull ImageButton returnButton, @NonNull Button rightButton,
      @NonNull ImageButton rightImageButton, @NonNull TextView titleText) {
    this.titleImage = titleImage;
    this.returnButton = returnButton;
    this.rightButton = rightButton;
    this.rightImageButton = rightImageButton;
    this.titleText = titleText;
  }

  @NonNull
  public static ActivityTitleBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Ids are searched only within the passed view, so every layout that includes the title bar
      // can reuse these ids without clashing.
      ImageView titleImage = rootView.findViewById(R.id.title_img);
      if (titleImage == null) {
        id = R.id.title_img;
        break missingId;
      }
      ImageButton returnButton = rootView.findViewById(R.id.title_return_btn);
      if (returnButton == null) {
        id = R.id.title_return_btn;
        break missingId;
      }
      Button rightButton = rootView.findViewById(R.id.title_right_btn);
      if (rightButton == null) {
        id = R.id.title_right_btn;
        break missingId;
      }
      ImageButton rightImageButton = rootView.findViewById(R.id.title_right_img_btn);
      if (rightImageButton == null) {
        id = R.id.title_right_img_btn;
        break missingId;
      }
      TextView titleText = rootView.findViewById(R.id.title_txt);
      if (titleText == null) {
        id = R.id.title_txt;
        break missingId;
      }
      // The cast requires the title root to be a LinearLayout; otherwise ClassCastException is
      // thrown and no binding is returned.
      return new ActivityTitleBinding((LinearLayout) rootView, titleImage, returnButton, rightButton,
          rightImageButton, titleText);
    }
    // A failure here propagates out of the outer binding's bind, so the message names a title id
    // such as title_img, not the include's own id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
