/*
 * Wraps an inflated activity_feedback_custom_service layout: a LinearLayout root with an
 * ImageView, the app's NavigationView and two TextViews. bind resolves these four by id in field
 * order and throws at the first gap. The inflate overloads only create the view tree and hand it
 * to bind.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;
import com.cf.dubaji.widget.NavigationView;

/**
 * Feedback to customer service: the tips and the service's QR code (a long press saves it).
 */
public final class ActivityFeedbackCustomServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivQr;

  /**
   * Typed as the app's NavigationView, so the view at navigation_bar must be that class or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final NavigationView navigationBar;

  @NonNull
  public final TextView tvQrTip;

  @NonNull
  public final TextView tvTip;

  private ActivityFeedbackCustomServiceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivQr, @NonNull NavigationView navigationBar, @NonNull TextView tvQrTip, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.ivQr = ivQr;
    this.navigationBar = navigationBar;
    this.tvQrTip = tvQrTip;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackCustomServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackCustomServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters; attaching is done by addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_feedback_custom_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static ActivityFeedbackCustomServiceBinding bind(@NonNull View rootView) {
    // Example: if navigation_bar is missing, iv_qr has been found but is dropped, and the
    // exception names navigation_bar, not tv_qr_tip or tv_tip.
    int id;
    missingId: {
      id = R.id.iv_qr;
      ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.tv_qr_tip;
      TextView tvQrTip = ViewBindings.findChildViewById(rootView, id);
      if (tvQrTip == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ActivityFeedbackCustomServiceBinding((LinearLayout) rootView, ivQr, navigationBar, tvQrTip, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
