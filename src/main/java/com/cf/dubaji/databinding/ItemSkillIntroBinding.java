/*
 * Binds the four child views of the item_skill_intro layout to final fields on an object whose
 * root is a LinearLayout. Both inflate overloads end in bind. bind looks up the ids in order and
 * builds the object when all four are present. Otherwise it throws, naming only the first one
 * missing.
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

/**
 * A character row: icon, name, introduction and the speaking tip.
 */
public final class ItemSkillIntroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSkillListItemIcon;

  @NonNull
  public final TextView tvSkillListItemDetail;

  @NonNull
  public final TextView tvSkillListItemTitle;

  @NonNull
  public final TextView tvSkillSpeakTip;

  /**
   * Private, so a binding with a null view cannot be built from outside; bind is the only caller.
   */
  private ItemSkillIntroBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSkillListItemIcon, @NonNull TextView tvSkillListItemDetail, @NonNull TextView tvSkillListItemTitle, @NonNull TextView tvSkillSpeakTip) {
    this.rootView = rootView;
    this.ivSkillListItemIcon = ivSkillListItemIcon;
    this.tvSkillListItemDetail = tvSkillListItemDetail;
    this.tvSkillListItemTitle = tvSkillListItemTitle;
    this.tvSkillSpeakTip = tvSkillSpeakTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSkillIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSkillIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated row rather than the parent, while a non-null parent still
    // supplies LayoutParams for the row's root attributes.
    View root = inflater.inflate(R.layout.item_skill_intro, parent, false);
    if (attachToParent) {
      // A null parent here throws NullPointerException, so callers who ask to attach must pass
      // one.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static ItemSkillIntroBinding bind(@NonNull View rootView) {
    int id;
    // A break from any null check below jumps past the return, leaving id set to the id that
    // failed.
    missingId: {
      id = R.id.iv_skill_list_item_icon;
      ImageView ivSkillListItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSkillListItemIcon == null) {
        break missingId;
      }

      id = R.id.tv_skill_list_item_detail;
      TextView tvSkillListItemDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvSkillListItemDetail == null) {
        break missingId;
      }

      id = R.id.tv_skill_list_item_title;
      TextView tvSkillListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSkillListItemTitle == null) {
        break missingId;
      }

      id = R.id.tv_skill_speak_tip;
      TextView tvSkillSpeakTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkillSpeakTip == null) {
        break missingId;
      }

      // A root view that is not a LinearLayout throws ClassCastException here.
      return new ItemSkillIntroBinding((LinearLayout) rootView, ivSkillListItemIcon, tvSkillListItemDetail, tvSkillListItemTitle, tvSkillSpeakTip);
    }
    // Example: if only tv_skill_speak_tip is missing, the first three lookups succeed, and the
    // message names that fourth id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
