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
import com.cf.dubaji.widget.EvaIntroSettingView;
import com.cf.dubaji.widget.NavigationView;

/**
 * About: the letters b..j are the fields the screen reads (a is the root): b hotline, c open-source licence, d privacy policy, e user agreement, f logo (debug taps), g title bar, h account log-off, i model filing, j version.
 */
public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EvaIntroSettingView b;

  @NonNull
  public final EvaIntroSettingView c;

  @NonNull
  public final EvaIntroSettingView d;

  @NonNull
  public final EvaIntroSettingView e;

  @NonNull
  public final ImageView f;

  @NonNull
  public final NavigationView g;

  @NonNull
  public final EvaIntroSettingView h;

  @NonNull
  public final TextView i;

  @NonNull
  public final TextView j;

  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull EvaIntroSettingView b, @NonNull EvaIntroSettingView c, @NonNull EvaIntroSettingView d, @NonNull EvaIntroSettingView e, @NonNull ImageView f, @NonNull NavigationView g, @NonNull EvaIntroSettingView h, @NonNull TextView i, @NonNull TextView j) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_customer_hotline;
      EvaIntroSettingView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.item_opensource;
      EvaIntroSettingView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.item_privacy_policy;
      EvaIntroSettingView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.item_user_agreement;
      EvaIntroSettingView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.item_log_off;
      EvaIntroSettingView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.tv_filing;
      TextView i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      return new ActivityAboutBinding((LinearLayout) rootView, b, c, d, e, f, g, h, i, j);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
