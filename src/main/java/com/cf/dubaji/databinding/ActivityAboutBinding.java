/*
 * Binds the views of R.layout.activity_about to typed final fields. Both inflate overloads inflate
 * the layout and pass its root to bind. bind looks up each required child by id and builds the
 * binding only when every one is found; otherwise it throws, naming the first id it could not
 * find. Callers then reach the views only through these fields and getRoot.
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
import com.cf.dubaji.widget.EvaIntroSettingView;
import com.cf.dubaji.widget.NavigationView;

/**
 * Instances come only from bind, through the private constructor, so every field is non-null once
 * a binding exists.
 */
public final class ActivityAboutBinding implements ViewBinding {
  /**
   * The inflated layout root returned by getRoot; bind casts it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EvaIntroSettingView itemCustomerHotline;

  @NonNull
  public final EvaIntroSettingView itemOpensource;

  @NonNull
  public final EvaIntroSettingView itemPrivacyPolicy;

  @NonNull
  public final EvaIntroSettingView itemUserAgreement;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final NavigationView navigationBar;

  @NonNull
  public final EvaIntroSettingView itemLogOff;

  @NonNull
  public final TextView tvFiling;

  @NonNull
  public final TextView tvVersion;

  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull EvaIntroSettingView itemCustomerHotline, @NonNull EvaIntroSettingView itemOpensource, @NonNull EvaIntroSettingView itemPrivacyPolicy, @NonNull EvaIntroSettingView itemUserAgreement, @NonNull ImageView ivLogo, @NonNull NavigationView navigationBar, @NonNull EvaIntroSettingView itemLogOff, @NonNull TextView tvFiling, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.itemCustomerHotline = itemCustomerHotline;
    this.itemOpensource = itemOpensource;
    this.itemPrivacyPolicy = itemPrivacyPolicy;
    this.itemUserAgreement = itemUserAgreement;
    this.ivLogo = ivLogo;
    this.navigationBar = navigationBar;
    this.itemLogOff = itemLogOff;
    this.tvFiling = tvFiling;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so layout_
    // attributes on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets LayoutParams from it. Attaching is done by hand
    // below, so bind still receives the layout root rather than the parent that inflate would
    // return when attaching.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    // attachToParent set to true with a null parent throws a NullPointerException at addView.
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
    // Each step sets id before its lookup, so a break leaves id holding the first view not found,
    // and the later ids are never checked.
    missingId: {
      id = R.id.item_customer_hotline;
      // findChildViewById is generic, so a view of another class under this id fails with a
      // ClassCastException at this assignment rather than giving null.
      EvaIntroSettingView itemCustomerHotline = ViewBindings.findChildViewById(rootView, id);
      if (itemCustomerHotline == null) {
        break missingId;
      }

      id = R.id.item_opensource;
      EvaIntroSettingView itemOpensource = ViewBindings.findChildViewById(rootView, id);
      if (itemOpensource == null) {
        break missingId;
      }

      id = R.id.item_privacy_policy;
      EvaIntroSettingView itemPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (itemPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.item_user_agreement;
      EvaIntroSettingView itemUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (itemUserAgreement == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.item_log_off;
      EvaIntroSettingView itemLogOff = ViewBindings.findChildViewById(rootView, id);
      if (itemLogOff == null) {
        break missingId;
      }

      id = R.id.tv_filing;
      TextView tvFiling = ViewBindings.findChildViewById(rootView, id);
      if (tvFiling == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout, and it runs only after all nine
      // lookups succeed.
      return new ActivityAboutBinding((LinearLayout) rootView, itemCustomerHotline, itemOpensource, itemPrivacyPolicy, itemUserAgreement, ivLogo, navigationBar, itemLogOff, tvFiling, tvVersion);
    }
    // getResourceName turns the int back into the full resource name. For example, a missing
    // item_opensource gives a message ending in id/item_opensource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
