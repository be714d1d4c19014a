/*
 * Binds the view_slide_image_view layout: a RelativeLayout root holding two ImageViews and a
 * FrameLayout slider. The inflate overloads inflate the layout without attaching it, optionally
 * add it to parent, and call bind on the root, which looks up iv1, iv2 and fl_slider in that
 * order.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;

/**
 * SlideImageView's layout: two pictures and the slider between them.
 */
public final class ViewSlideImageViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final FrameLayout flSlider;

  /**
   * Private, so every instance has passed bind's three lookups.
   */
  private ViewSlideImageViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iv1, @NonNull ImageView iv2, @NonNull FrameLayout flSlider) {
    this.rootView = rootView;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.flSlider = flSlider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSlideImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSlideImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only provides layout params here; when attachToParent is true the next lines add the
    // root, and parent must then be non-null.
    View root = inflater.inflate(R.layout.view_slide_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static ViewSlideImageViewBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out with id set to its id, and the later views are not looked up.
    missingId: {
      id = R.id.iv1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.fl_slider;
      FrameLayout flSlider = ViewBindings.findChildViewById(rootView, id);
      if (flSlider == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; another root type throws ClassCastException instead of
      // the missing-id message.
      return new ViewSlideImageViewBinding((RelativeLayout) rootView, iv1, iv2, flSlider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
