/*
 * Holds typed references to every view of the fate achievement list layout, rooted in a
 * CoordinatorLayout. inflate creates the tree detached, optionally adds it to the parent, and
 * passes it to bind. bind resolves sixteen child views by id in a fixed order and either builds
 * the binding from all of them or throws, naming the first id it could not find. All fields are
 * final, so a binding keeps pointing at the tree it was built from; a fresh tree needs a fresh
 * bind call.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.cf.dubaji.R;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for fragment_fate_card_list, the fate achievement tab.
 */
public final class FragmentFateCardListBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it already typed as
   * CoordinatorLayout so callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * bind assigns whatever view carries cl_fate_achievement to a LinearLayout local.
   * findChildViewById is generic, so a view of another type at that id fails with
   * ClassCastException at that assignment rather than with the missing-view error.
   */
  @NonNull
  public final LinearLayout clFateAchievement;

  @NonNull
  public final LinearLayout dotsLayout;

  @NonNull
  public final SmartRefreshLayout fateRefreshLayout;

  @NonNull
  public final ImageView ivFateFinalReword;

  @NonNull
  public final ImageView ivRewardTipTop;

  @NonNull
  public final ImageView leftArrow;

  @NonNull
  public final TextView lvEmpty;

  @NonNull
  public final ProgressBar progressBarFatePoint;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final RecyclerView rvFateListContainer;

  @NonNull
  public final TextView tvCardCount;

  @NonNull
  public final TextView tvFateGift;

  @NonNull
  public final TextView tvFatePoint;

  @NonNull
  public final TextView tvRewardTip;

  @NonNull
  public final ViewPager viewPagerFateAchievement;

  /**
   * Private, so bind is the only way to build an instance, and it reaches this call only after
   * every lookup returned a non-null view.
   */
  private FragmentFateCardListBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout clFateAchievement, @NonNull LinearLayout dotsLayout, @NonNull SmartRefreshLayout fateRefreshLayout, @NonNull ImageView ivFateFinalReword, @NonNull ImageView ivRewardTipTop, @NonNull ImageView leftArrow, @NonNull TextView lvEmpty, @NonNull ProgressBar progressBarFatePoint, @NonNull ImageView rightArrow, @NonNull RecyclerView rvFateListContainer, @NonNull TextView tvCardCount, @NonNull TextView tvFateGift, @NonNull TextView tvFatePoint, @NonNull TextView tvRewardTip, @NonNull ViewPager viewPagerFateAchievement) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.clFateAchievement = clFateAchievement;
    this.dotsLayout = dotsLayout;
    this.fateRefreshLayout = fateRefreshLayout;
    this.ivFateFinalReword = ivFateFinalReword;
    this.ivRewardTipTop = ivRewardTipTop;
    this.leftArrow = leftArrow;
    this.lvEmpty = lvEmpty;
    this.progressBarFatePoint = progressBarFatePoint;
    this.rightArrow = rightArrow;
    this.rvFateListContainer = rvFateListContainer;
    this.tvCardCount = tvCardCount;
    this.tvFateGift = tvFateGift;
    this.tvFatePoint = tvFatePoint;
    this.tvRewardTip = tvRewardTip;
    this.viewPagerFateAchievement = viewPagerFateAchievement;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with the real parent but attachToParent false lets the root pick up the parent's
   * layout params, while the actual attachment happens only in the branch below.
   */
  @NonNull
  public static FragmentFateCardListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_fate_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFateCardListBinding bind(@NonNull View rootView) {
    // The labelled block acts as a single exit for all sixteen lookups. Each failed check breaks
    // out with id still set to the view it was looking for, and the code after the block turns
    // that id into the error.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.cl_fate_achievement;
      LinearLayout clFateAchievement = ViewBindings.findChildViewById(rootView, id);
      if (clFateAchievement == null) {
        break missingId;
      }

      id = R.id.dots_layout;
      LinearLayout dotsLayout = ViewBindings.findChildViewById(rootView, id);
      if (dotsLayout == null) {
        break missingId;
      }

      id = R.id.fate_refresh_layout;
      SmartRefreshLayout fateRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (fateRefreshLayout == null) {
        break missingId;
      }

      id = R.id.iv_fate_final_reword;
      ImageView ivFateFinalReword = ViewBindings.findChildViewById(rootView, id);
      if (ivFateFinalReword == null) {
        break missingId;
      }

      id = R.id.iv_reward_tip_top;
      ImageView ivRewardTipTop = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardTipTop == null) {
        break missingId;
      }

      id = R.id.left_arrow;
      ImageView leftArrow = ViewBindings.findChildViewById(rootView, id);
      if (leftArrow == null) {
        break missingId;
      }

      id = R.id.lv_empty;
      TextView lvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (lvEmpty == null) {
        break missingId;
      }

      id = R.id.progress_bar_fate_point;
      ProgressBar progressBarFatePoint = ViewBindings.findChildViewById(rootView, id);
      if (progressBarFatePoint == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.rv_fate_list_container;
      RecyclerView rvFateListContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvFateListContainer == null) {
        break missingId;
      }

      id = R.id.tv_card_count;
      TextView tvCardCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCardCount == null) {
        break missingId;
      }

      id = R.id.tv_fate_gift;
      TextView tvFateGift = ViewBindings.findChildViewById(rootView, id);
      if (tvFateGift == null) {
        break missingId;
      }

      id = R.id.tv_fate_point;
      TextView tvFatePoint = ViewBindings.findChildViewById(rootView, id);
      if (tvFatePoint == null) {
        break missingId;
      }

      id = R.id.tv_reward_tip;
      TextView tvRewardTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardTip == null) {
        break missingId;
      }

      id = R.id.view_pager_fate_achievement;
      ViewPager viewPagerFateAchievement = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerFateAchievement == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The cast requires the root view to be a
      // CoordinatorLayout, matching the type getRoot promises.
      return new FragmentFateCardListBinding((CoordinatorLayout) rootView, appBarLayout, clFateAchievement, dotsLayout, fateRefreshLayout, ivFateFinalReword, ivRewardTipTop, leftArrow, lvEmpty, progressBarFatePoint, rightArrow, rvFateListContainer, tvCardCount, tvFateGift, tvFatePoint, tvRewardTip, viewPagerFateAchievement);
    }
    // For example, if fate_refresh_layout were missing, the three earlier lookups succeed, id
    // still equals R.id.fate_refresh_layout at the break, and the message ends in
    // id/fate_refresh_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
