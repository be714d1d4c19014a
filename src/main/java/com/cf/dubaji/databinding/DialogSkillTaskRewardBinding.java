/*
 * Gives typed access to the dialog_skill_task_reward layout under a FrameLayout root: an OK text,
 * three light images, a FrameLayout field ivRewardBg, a reward image and two description texts.
 * The constructor is private, so instances come only from inflate, which builds the tree and calls
 * bind, or from bind on an existing tree. bind resolves the eight children in alphabetical id
 * order and constructs the binding only after all are found. The first missing id stops it with a
 * NullPointerException naming that id.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;

/**
 * Binding for dialog_skill_task_reward, the reward card of a background task.
 */
public final class DialogSkillTaskRewardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnRewardOk;

  @NonNull
  public final ImageView ivLightCircle;

  @NonNull
  public final ImageView ivLightEffect;

  @NonNull
  public final ImageView ivLightStar;

  /**
   * Typed as FrameLayout: the view with id iv_reward_bg must be a FrameLayout or subclass, or the
   * typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout ivRewardBg;

  @NonNull
  public final ImageView ivRewardImg;

  @NonNull
  public final TextView tvTaskDesc;

  @NonNull
  public final TextView tvTaskRewardDesc;

  /**
   * Private, so the eight views always come from bind's lookups under one root.
   */
  private DialogSkillTaskRewardBinding(@NonNull FrameLayout rootView, @NonNull TextView btnRewardOk, @NonNull ImageView ivLightCircle, @NonNull ImageView ivLightEffect, @NonNull ImageView ivLightStar, @NonNull FrameLayout ivRewardBg, @NonNull ImageView ivRewardImg, @NonNull TextView tvTaskDesc, @NonNull TextView tvTaskRewardDesc) {
    this.rootView = rootView;
    this.btnRewardOk = btnRewardOk;
    this.ivLightCircle = ivLightCircle;
    this.ivLightEffect = ivLightEffect;
    this.ivLightStar = ivLightStar;
    this.ivRewardBg = ivRewardBg;
    this.ivRewardImg = ivRewardImg;
    this.tvTaskDesc = tvTaskDesc;
    this.tvTaskRewardDesc = tvTaskRewardDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSkillTaskRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSkillTaskRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when attaching, keeping the returned view as the FrameLayout root
    // that bind casts.
    View root = inflater.inflate(R.layout.dialog_skill_task_reward, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSkillTaskRewardBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups, each setting id first, so a break leaves id at the view just looked for. For
    // example, with only tv_task_reward_desc absent, seven lookups succeed and the error names
    // tv_task_reward_desc.
    missingId: {
      id = R.id.btn_reward_ok;
      TextView btnRewardOk = ViewBindings.findChildViewById(rootView, id);
      if (btnRewardOk == null) {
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

      id = R.id.tv_task_desc;
      TextView tvTaskDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskDesc == null) {
        break missingId;
      }

      id = R.id.tv_task_reward_desc;
      TextView tvTaskRewardDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskRewardDesc == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root; any other root type throws ClassCastException.
      return new DialogSkillTaskRewardBinding((FrameLayout) rootView, btnRewardOk, ivLightCircle, ivLightEffect, ivLightStar, ivRewardBg, ivRewardImg, tvTaskDesc, tvTaskRewardDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
