/*
 * Binds the view_navigation layout: a ConstraintLayout with a back ImageView, right and centre
 * title TextViews, a text button and three image buttons. Either inflate overload inflates the
 * layout and calls bind on its root. bind looks the seven children up in a fixed order and builds
 * the binding only when all of them are present.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;

/**
 * The header of NavigationView: back icon, two title positions, three icon buttons and a text button.
 */
public final class ViewNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvRightTitle;

  @NonNull
  public final TextView tvCenterTitle;

  @NonNull
  public final TextView tvBtn4;

  @NonNull
  public final ImageView ivBtn3;

  @NonNull
  public final ImageView ivBtn2;

  @NonNull
  public final ImageView ivBtn1;

  /**
   * Private: instances come only from bind, so no field is ever null.
   */
  private ViewNavigationBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvRightTitle, @NonNull TextView tvCenterTitle, @NonNull TextView tvBtn4, @NonNull ImageView ivBtn3, @NonNull ImageView ivBtn2, @NonNull ImageView ivBtn1) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvRightTitle = tvRightTitle;
    this.tvCenterTitle = tvCenterTitle;
    this.tvBtn4 = tvBtn4;
    this.ivBtn3 = ivBtn3;
    this.ivBtn2 = ivBtn2;
    this.ivBtn1 = ivBtn1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no container generates the root's layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's root and not parent; addView
    // below attaches it when asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static ViewNavigationBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for the message: with iv_back present but tv_right_title and tv_btn4 both
    // absent, the block exits at tv_right_title, and only that id is reported.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_right_title;
      TextView tvRightTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRightTitle == null) {
        break missingId;
      }

      id = R.id.tv_center_title;
      TextView tvCenterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterTitle == null) {
        break missingId;
      }

      // tv_btn4 is a TextView while the other three buttons are ImageViews, so the declared types
      // differ by button.
      id = R.id.tv_btn4;
      TextView tvBtn4 = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn4 == null) {
        break missingId;
      }

      id = R.id.iv_btn3;
      ImageView ivBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (ivBtn3 == null) {
        break missingId;
      }

      id = R.id.iv_btn2;
      ImageView ivBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBtn2 == null) {
        break missingId;
      }

      id = R.id.iv_btn1;
      ImageView ivBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBtn1 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ViewNavigationBinding((ConstraintLayout) rootView, ivBack, tvRightTitle, tvCenterTitle, tvBtn4, ivBtn3, ivBtn2, ivBtn1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
