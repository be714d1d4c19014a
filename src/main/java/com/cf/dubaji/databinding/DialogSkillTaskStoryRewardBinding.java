/*
 * Turns the dialog_skill_task_story_reward layout into a typed holder of its root FrameLayout and
 * eleven child views. Both inflate overloads end in bind. The one-argument form delegates to the
 * three-argument one, which inflates without attaching, adds the result to the parent if asked,
 * and passes the root to bind. bind looks up each id under the root in a fixed order. It then
 * either builds the holder through the private constructor or throws, naming the first id it could
 * not find. The fields are final, so a holder stays tied to the one view tree it was built from.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;

/**
 * Binding for dialog_skill_task_story_reward, the reward card of a new story.
 */
public final class DialogSkillTaskStoryRewardBinding implements ViewBinding {
  /**
   * Root of the inflated tree, reachable only through getRoot. bind casts the root to FrameLayout,
   * so a layout whose root is any other type fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnRewardCancel;

  @NonNull
  public final TextView btnRewardStart;

  @NonNull
  public final LinearLayout clBtnNeedUnlock;

  @NonNull
  public final ImageView ivLightCircle;

  @NonNull
  public final ImageView ivLightEffect;

  @NonNull
  public final ImageView ivLightStar;

  /**
   * Despite its prefix this field is a FrameLayout, not an ImageView, so ImageView methods such as
   * setImageResource are not available on it.
   */
  @NonNull
  public final FrameLayout ivRewardBg;

  @NonNull
  public final ImageView ivRewardImg;

  @NonNull
  public final TextView tvBtnBattaryUnlock;

  @NonNull
  public final TextView tvTaskDesc;

  @NonNull
  public final TextView tvTaskName;

  /**
   * Private, so bind is the only place an instance is made, and every view passed in has already
   * been checked for null.
   */
  private DialogSkillTaskStoryRewardBinding(@NonNull FrameLayout rootView, @NonNull TextView btnRewardCancel, @NonNull TextView btnRewardStart, @NonNull LinearLayout clBtnNeedUnlock, @NonNull ImageView ivLightCircle, @NonNull ImageView ivLightEffect, @NonNull ImageView ivLightStar, @NonNull FrameLayout ivRewardBg, @NonNull ImageView ivRewardImg, @NonNull TextView tvBtnBattaryUnlock, @NonNull TextView tvTaskDesc, @NonNull TextView tvTaskName) {
    this.rootView = rootView;
    this.btnRewardCancel = btnRewardCancel;
    this.btnRewardStart = btnRewardStart;
    this.clBtnNeedUnlock = clBtnNeedUnlock;
    this.ivLightCircle = ivLightCircle;
    this.ivLightEffect = ivLightEffect;
    this.ivLightStar = ivLightStar;
    this.ivRewardBg = ivRewardBg;
    this.ivRewardImg = ivRewardImg;
    this.tvBtnBattaryUnlock = tvBtnBattaryUnlock;
    this.tvTaskDesc = tvTaskDesc;
    this.tvTaskName = tvTaskName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the root's layout parameters from the
   * XML are not resolved against any container.
   */
  @NonNull
  public static DialogSkillTaskStoryRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSkillTaskStoryRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always passes false so the inflater itself never attaches. Attaching by hand below keeps the
    // returned root the layout's own root rather than the parent, which inflating with true would
    // return.
    View root = inflater.inflate(R.layout.dialog_skill_task_story_reward, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSkillTaskStoryRewardBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each step stores its id before searching, so a break leaves id holding the
    // lookup that failed. The block cannot be left by falling off its end, because its last
    // statement returns.
    missingId: {
      id = R.id.btn_reward_cancel;
      TextView btnRewardCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnRewardCancel == null) {
        break missingId;
      }

      id = R.id.btn_reward_start;
      TextView btnRewardStart = ViewBindings.findChildViewById(rootView, id);
      if (btnRewardStart == null) {
        break missingId;
      }

      id = R.id.cl_btn_need_unlock;
      LinearLayout clBtnNeedUnlock = ViewBindings.findChildViewById(rootView, id);
      if (clBtnNeedUnlock == null) {
        break missingId;
      }

      id = R.id.iv_light_circle;
      ImageView ivLightCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivLightCircle == null) {
        break missingId;
      }

      id = R.id.iv_light_effect;
      ImageView ivLightEffect = ViewBindings.findChildViewById(rootView, id);
      if (ivLightEffect == null) {
        break missingId;
      }

      id = R.id.iv_light_star;
      ImageView ivLightStar = ViewBindings.findChildViewById(rootView, id);
      if (ivLightStar == null) {
        break missingId;
      }

      id = R.id.iv_reward_bg;
      FrameLayout ivRewardBg = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardBg == null) {
        break missingId;
      }

      id = R.id.iv_reward_img;
      ImageView ivRewardImg = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardImg == null) {
        break missingId;
      }

      id = R.id.tv_btn_battary_unlock;
      TextView tvBtnBattaryUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnBattaryUnlock == null) {
        break missingId;
      }

      id = R.id.tv_task_desc;
      TextView tvTaskDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskDesc == null) {
        break missingId;
      }

      id = R.id.tv_task_name;
      TextView tvTaskName = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskName == null) {
        break missingId;
      }

      // All eleven lookups succeeded. The argument order must match the constructor's parameters:
      // several share the type TextView or ImageView, so a swap would still compile and silently
      // bind the wrong view.
      return new DialogSkillTaskStoryRewardBinding((FrameLayout) rootView, btnRewardCancel, btnRewardStart, clBtnNeedUnlock, ivLightCircle, ivLightEffect, ivLightStar, ivRewardBg, ivRewardImg, tvBtnBattaryUnlock, tvTaskDesc, tvTaskName);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/name form for the message, so an absent tv_task_name is reported by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
