/*
 * Binds activity_user_center. The LinearLayout root holds four UserCenterItemView rows, a
 * NavigationView, a tip LinearLayout with a TextView, a LinearLayout under the tv_logout_btn id
 * and a tv_start TextView. inflate builds the view tree and passes it to bind. bind looks up the
 * nine ids one by one and constructs the binding only once every one is found. Callers then reach
 * each view through the public final fields, and the root through getRoot.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;
import com.cf.dubaji.widget.NavigationView;
import com.cf.dubaji.widget.UserCenterItemView;

/**
 * The user centre: avatar, name, id and login way of the account, and the log out / bind / log in button.
 */
public final class ActivityUserCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UserCenterItemView itemUserAvatar;

  @NonNull
  public final UserCenterItemView itemUserId;

  @NonNull
  public final UserCenterItemView itemUserLoginWay;

  @NonNull
  public final UserCenterItemView itemUserName;

  @NonNull
  public final LinearLayout lyTip;

  @NonNull
  public final NavigationView navigationBar;

  /**
   * Despite the tv prefix this is a LinearLayout, so TextView methods are not available on this
   * field.
   */
  @NonNull
  public final LinearLayout tvLogoutBtn;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, so bind, with its id checks, is the only way to create an instance.
   */
  private ActivityUserCenterBinding(@NonNull LinearLayout rootView, @NonNull UserCenterItemView itemUserAvatar, @NonNull UserCenterItemView itemUserId, @NonNull UserCenterItemView itemUserLoginWay, @NonNull UserCenterItemView itemUserName, @NonNull LinearLayout lyTip, @NonNull NavigationView navigationBar, @NonNull LinearLayout tvLogoutBtn, @NonNull TextView tvStart, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.itemUserAvatar = itemUserAvatar;
    this.itemUserId = itemUserId;
    this.itemUserLoginWay = itemUserLoginWay;
    this.itemUserName = itemUserName;
    this.lyTip = lyTip;
    this.navigationBar = navigationBar;
    this.tvLogoutBtn = tvLogoutBtn;
    this.tvStart = tvStart;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only shapes the root's layout parameters. Attaching happens only in the
    // addView below.
    View root = inflater.inflate(R.layout.activity_user_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static ActivityUserCenterBinding bind(@NonNull View rootView) {
    int id;
    // For example, if ly_tip is missing, the four item lookups succeed, the break leaves id at
    // ly_tip, and navigation_bar and the later ids are never searched.
    missingId: {
      id = R.id.item_user_avatar;
      UserCenterItemView itemUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemUserAvatar == null) {
        break missingId;
      }

      id = R.id.item_user_id;
      UserCenterItemView itemUserId = ViewBindings.findChildViewById(rootView, id);
      if (itemUserId == null) {
        break missingId;
      }

      id = R.id.item_user_login_way;
      UserCenterItemView itemUserLoginWay = ViewBindings.findChildViewById(rootView, id);
      if (itemUserLoginWay == null) {
        break missingId;
      }

      id = R.id.item_user_name;
      UserCenterItemView itemUserName = ViewBindings.findChildViewById(rootView, id);
      if (itemUserName == null) {
        break missingId;
      }

      id = R.id.ly_tip;
      LinearLayout lyTip = ViewBindings.findChildViewById(rootView, id);
      if (lyTip == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.tv_logout_btn;
      // The variable's type decides the cast. A tv_logout_btn view that is not a LinearLayout
      // throws ClassCastException here.
      LinearLayout tvLogoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvLogoutBtn == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new ActivityUserCenterBinding((LinearLayout) rootView, itemUserAvatar, itemUserId, itemUserLoginWay, itemUserName, lyTip, navigationBar, tvLogoutBtn, tvStart, tvTip);
    }
    // The message carries the resource name of the first missing id, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
