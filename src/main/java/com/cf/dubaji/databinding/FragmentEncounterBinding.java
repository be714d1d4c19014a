/*
 * Binds the fragment_encounter layout: a ConstraintLayout root with ten members. Nine are plain
 * views, among them a Material TabLayout and an androidx ViewPager, and one is a nested
 * SkillNullViewBinding for an included layout. bind looks up the ids in order and breaks to a
 * single exception on the first absent one. For the included layout it first checks that a view
 * exists under rv_no_network_view, then hands that view to SkillNullViewBinding.bind. The
 * constructor is private, so inflate and bind are the only ways to get an instance.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.cf.dubaji.R;
import com.google.android.material.tabs.TabLayout;

/**
 * A tab page of categories: the head with its tab strip, the tip bar, the pager of category lists and the no-network view.
 */
public final class FragmentEncounterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout appSkillList;

  @NonNull
  public final ImageView closeIcon;

  /**
   * Typed LinearLayout despite its iv prefix, so ImageView methods are not available on it.
   */
  @NonNull
  public final LinearLayout ivHead;

  @NonNull
  public final RelativeLayout rlHeadTip;

  /**
   * Holds a binding object rather than a View: the view found under rv_no_network_view is passed
   * to SkillNullViewBinding.bind, and the result is stored here.
   */
  @NonNull
  public final SkillNullViewBinding rvNoNetworkView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final TextView vipSubscribeState;

  private FragmentEncounterBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout appSkillList, @NonNull ImageView closeIcon, @NonNull LinearLayout ivHead, @NonNull RelativeLayout rlHeadTip, @NonNull SkillNullViewBinding rvNoNetworkView, @NonNull TabLayout tabLayout, @NonNull LinearLayout topBar, @NonNull TextView tvTip, @NonNull ViewPager viewPager, @NonNull TextView vipSubscribeState) {
    this.rootView = rootView;
    this.appSkillList = appSkillList;
    this.closeIcon = closeIcon;
    this.ivHead = ivHead;
    this.rlHeadTip = rlHeadTip;
    this.rvNoNetworkView = rvNoNetworkView;
    this.tabLayout = tabLayout;
    this.topBar = topBar;
    this.tvTip = tvTip;
    this.viewPager = viewPager;
    this.vipSubscribeState = vipSubscribeState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEncounterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEncounterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true the root is added below, and a
    // non-null parent only supplies layout params during inflation.
    View root = inflater.inflate(R.layout.fragment_encounter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static FragmentEncounterBinding bind(@NonNull View rootView) {
    // Each step records its id before searching, so a break leaves id on the view that failed. If
    // tab_layout is absent, the exception names tab_layout, and later views such as view_pager are
    // never checked.
    int id;
    missingId: {
      id = R.id.app_skill_list;
      LinearLayout appSkillList = ViewBindings.findChildViewById(rootView, id);
      if (appSkillList == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.iv_head;
      LinearLayout ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.rl_head_tip;
      RelativeLayout rlHeadTip = ViewBindings.findChildViewById(rootView, id);
      if (rlHeadTip == null) {
        break missingId;
      }

      id = R.id.rv_no_network_view;
      View rvNoNetworkViewView = ViewBindings.findChildViewById(rootView, id);
      if (rvNoNetworkViewView == null) {
        break missingId;
      }
      // Any exception thrown inside SkillNullViewBinding.bind leaves this method directly from
      // this call instead of going through the missingId break and the message built below.
      SkillNullViewBinding rvNoNetworkView = SkillNullViewBinding.bind(rvNoNetworkViewView);

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.top_bar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.vip_subscribe_state;
      TextView vipSubscribeState = ViewBindings.findChildViewById(rootView, id);
      if (vipSubscribeState == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new FragmentEncounterBinding((ConstraintLayout) rootView, appSkillList, closeIcon, ivHead, rlHeadTip, rvNoNetworkView, tabLayout, topBar, tvTip, viewPager, vipSubscribeState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
