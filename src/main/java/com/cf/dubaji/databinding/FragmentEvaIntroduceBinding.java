/*
 * Binds a ConstraintLayout root and twenty-five views but holds no lookup logic of its own. Its
 * only inflate forwards the inflater, parent and attach flag to the static INSTANCE of
 * FragmentEvaIntroduceBindingInflater and returns that call's result. Arguments reach fields by
 * position alone. The parameter list has same-typed runs (six ConstraintLayouts, five
 * EvaIntroSettingViews, five ImageViews, seven TextViews), so a swapped pair still compiles and
 * binds the wrong views. Unlike most bindings here, it offers neither a one-argument inflate nor a
 * bind method.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.cf.dubaji.module.evaintroduce.FragmentEvaIntroduceBindingInflater;
import com.cf.dubaji.widget.EvaIntroSettingView;

/**
 * The "mine" tab (layout fragment_eva_introduce). The views are looked up by
 * FragmentEvaIntroduceBindingInflater, which calls the constructor with them in this order.
 */
public final class FragmentEvaIntroduceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnRecharge, btnRenewVip, btnUpgradeVip and btnUserCenter are ConstraintLayouts rather than
   * Button widgets, so any click handling is set on the whole container view.
   */
  @NonNull
  public final ConstraintLayout btnRecharge;

  @NonNull
  public final ConstraintLayout btnRenewVip;

  @NonNull
  public final ConstraintLayout btnUpgradeVip;

  @NonNull
  public final ConstraintLayout btnUserCenter;

  @NonNull
  public final ConstraintLayout clBatteryCoin;

  @NonNull
  public final ConstraintLayout clVipInfoContainer;

  /**
   * The five item fields share the app's EvaIntroSettingView type, so only their position in the
   * constructor call tells them apart.
   */
  @NonNull
  public final EvaIntroSettingView itemAbout;

  @NonNull
  public final EvaIntroSettingView itemFeedback;

  @NonNull
  public final EvaIntroSettingView itemMyCreatedCharacter;

  @NonNull
  public final EvaIntroSettingView itemShare;

  @NonNull
  public final EvaIntroSettingView itemUserCenter;

  @NonNull
  public final ImageView ivMsgBell;

  @NonNull
  public final ImageView ivMsgReddot;

  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final ImageView ivUserLevel;

  @NonNull
  public final ImageView ivVipIcon;

  @NonNull
  public final LinearLayout llLogin;

  @NonNull
  public final LinearLayout llUserInfo;

  @NonNull
  public final TextView tvAccountBalance;

  @NonNull
  public final TextView tvBtnRenew;

  @NonNull
  public final TextView tvBtnUpgrade;

  @NonNull
  public final TextView tvEvaVipExpire;

  @NonNull
  public final TextView tvEvaVipState;

  @NonNull
  public final TextView tvUpgradeHint;

  @NonNull
  public final TextView tvUserName;

  /**
   * Every argument is stored as passed, with no lookup, cast or missing-id exception, so whatever
   * the caller supplies at a position ends up in that field.
   */
  public FragmentEvaIntroduceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnRecharge,
      @NonNull ConstraintLayout btnRenewVip,
      @NonNull ConstraintLayout btnUpgradeVip,
      @NonNull ConstraintLayout btnUserCenter,
      @NonNull ConstraintLayout clBatteryCoin,
      @NonNull ConstraintLayout clVipInfoContainer,
      @NonNull EvaIntroSettingView itemAbout,
      @NonNull EvaIntroSettingView itemFeedback,
      @NonNull EvaIntroSettingView itemMyCreatedCharacter,
      @NonNull EvaIntroSettingView itemShare,
      @NonNull EvaIntroSettingView itemUserCenter,
      @NonNull ImageView ivMsgBell,
      @NonNull ImageView ivMsgReddot,
      @NonNull ImageView ivUserAvatar,
      @NonNull ImageView ivUserLevel,
      @NonNull ImageView ivVipIcon,
      @NonNull LinearLayout llLogin,
      @NonNull LinearLayout llUserInfo,
      @NonNull TextView tvAccountBalance,
      @NonNull TextView tvBtnRenew,
      @NonNull TextView tvBtnUpgrade,
      @NonNull TextView tvEvaVipExpire,
      @NonNull TextView tvEvaVipState,
      @NonNull TextView tvUpgradeHint,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.btnRecharge = btnRecharge;
    this.btnRenewVip = btnRenewVip;
    this.btnUpgradeVip = btnUpgradeVip;
    this.btnUserCenter = btnUserCenter;
    this.clBatteryCoin = clBatteryCoin;
    this.clVipInfoContainer = clVipInfoContainer;
    this.itemAbout = itemAbout;
    this.itemFeedback = itemFeedback;
    this.itemMyCreatedCharacter = itemMyCreatedCharacter;
    this.itemShare = itemShare;
    this.itemUserCenter = itemUserCenter;
    this.ivMsgBell = ivMsgBell;
    this.ivMsgReddot = ivMsgReddot;
    this.ivUserAvatar = ivUserAvatar;
    this.ivUserLevel = ivUserLevel;
    this.ivVipIcon = ivVipIcon;
    this.llLogin = llLogin;
    this.llUserInfo = llUserInfo;
    this.tvAccountBalance = tvAccountBalance;
    this.tvBtnRenew = tvBtnRenew;
    this.tvBtnUpgrade = tvBtnUpgrade;
    this.tvEvaVipExpire = tvEvaVipExpire;
    this.tvEvaVipState = tvEvaVipState;
    this.tvUpgradeHint = tvUpgradeHint;
    this.tvUserName = tvUserName;
  }


  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists; a caller with no parent has to pass null and false
   * explicitly.
   */
  @NonNull
  public static FragmentEvaIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Whether and how the root is attached, and how the views are found, is decided by
    // FragmentEvaIntroduceBindingInflater; this line only forwards the call.
    return FragmentEvaIntroduceBindingInflater.INSTANCE.invoke(inflater, parent, attachToParent);
  }
}
