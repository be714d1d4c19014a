/*
 * Gives typed, non-null access to the ten child views of the item_skill_card_intro layout, which
 * has a FrameLayout root. Either inflate overload leads into bind. bind looks up each id in a
 * fixed order and calls the private constructor only when all ten are found. The resulting object
 * only holds those final references. Callers read the public fields directly and use getRoot to
 * hand the card to a container.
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
 * A character card of the two-column list: picture, name, introduction and the flags.
 */
public final class ItemSkillCardIntroBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAssistantFlag;

  @NonNull
  public final ImageView ivBatteryFlag;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final ImageView ivSkillBgTaskTip;

  @NonNull
  public final ImageView ivSkillInteractTip;

  @NonNull
  public final ImageView ivSkillStoryTaskTip;

  @NonNull
  public final LinearLayout lvNameDesc;

  @NonNull
  public final TextView tvSkillDes;

  @NonNull
  public final TextView tvSkillName;

  @NonNull
  public final TextView tvSkillSpeakTip;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null.
   */
  private ItemSkillCardIntroBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAssistantFlag, @NonNull ImageView ivBatteryFlag, @NonNull ImageView ivCard, @NonNull ImageView ivSkillBgTaskTip, @NonNull ImageView ivSkillInteractTip, @NonNull ImageView ivSkillStoryTaskTip, @NonNull LinearLayout lvNameDesc, @NonNull TextView tvSkillDes, @NonNull TextView tvSkillName, @NonNull TextView tvSkillSpeakTip) {
    this.rootView = rootView;
    this.ivAssistantFlag = ivAssistantFlag;
    this.ivBatteryFlag = ivBatteryFlag;
    this.ivCard = ivCard;
    this.ivSkillBgTaskTip = ivSkillBgTaskTip;
    this.ivSkillInteractTip = ivSkillInteractTip;
    this.ivSkillStoryTaskTip = ivSkillStoryTaskTip;
    this.lvNameDesc = lvNameDesc;
    this.tvSkillDes = tvSkillDes;
    this.tvSkillName = tvSkillName;
    this.tvSkillSpeakTip = tvSkillSpeakTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSkillCardIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the card is inflated detached and its root layout
    // attributes get no LayoutParams from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSkillCardIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the inflated card itself rather than
    // the parent; attaching, when asked for, is done by hand below.
    View root = inflater.inflate(R.layout.item_skill_card_intro, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static ItemSkillCardIntroBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block, skipping the constructor call, with id
    // still holding the id that was not found.
    missingId: {
      id = R.id.iv_assistant_flag;
      // findChildViewById returns null when no view with this id is found. The checks stop at the
      // first such id, so later ids are never looked up.
      ImageView ivAssistantFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivAssistantFlag == null) {
        break missingId;
      }

      id = R.id.iv_battery_flag;
      ImageView ivBatteryFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivBatteryFlag == null) {
        break missingId;
      }

      id = R.id.iv_card;
      ImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.iv_skill_bg_task_tip;
      ImageView ivSkillBgTaskTip = ViewBindings.findChildViewById(rootView, id);
      if (ivSkillBgTaskTip == null) {
        break missingId;
      }

      id = R.id.iv_skill_interact_tip;
      ImageView ivSkillInteractTip = ViewBindings.findChildViewById(rootView, id);
      if (ivSkillInteractTip == null) {
        break missingId;
      }

      id = R.id.iv_skill_story_task_tip;
      ImageView ivSkillStoryTaskTip = ViewBindings.findChildViewById(rootView, id);
      if (ivSkillStoryTaskTip == null) {
        break missingId;
      }

      id = R.id.lv_name_desc;
      LinearLayout lvNameDesc = ViewBindings.findChildViewById(rootView, id);
      if (lvNameDesc == null) {
        break missingId;
      }

      id = R.id.tv_skill_des;
      TextView tvSkillDes = ViewBindings.findChildViewById(rootView, id);
      if (tvSkillDes == null) {
        break missingId;
      }

      id = R.id.tv_skill_name;
      TextView tvSkillName = ViewBindings.findChildViewById(rootView, id);
      if (tvSkillName == null) {
        break missingId;
      }

      id = R.id.tv_skill_speak_tip;
      TextView tvSkillSpeakTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkillSpeakTip == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a FrameLayout, even when every
      // child id is present.
      return new ItemSkillCardIntroBinding((FrameLayout) rootView, ivAssistantFlag, ivBatteryFlag, ivCard, ivSkillBgTaskTip, ivSkillInteractTip, ivSkillStoryTaskTip, lvNameDesc, tvSkillDes, tvSkillName, tvSkillSpeakTip);
    }
    // Reached only by a break. For example, with iv_card absent, the two flag ids were found, id
    // is R.id.iv_card, and the message ends with its full resource name in package:id/iv_card
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
