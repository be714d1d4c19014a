/*
 * Wraps the item_skill_chat_intro layout, whose root is a LinearLayout, so its seven child views
 * can be reached as final fields instead of through repeated id lookups. Both inflate overloads
 * inflate the layout detached, attach it by hand if asked, and end in bind. bind checks the seven
 * ids one after another and either builds the binding or throws on the first absent one. Instances
 * share no state; each holds only its own view references.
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
 * A chatted-with row: icon, name, the last message and its time, and the menu button.
 */
public final class ItemSkillChatIntroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAssistantFlag;

  @NonNull
  public final ImageView ivBatteryFlag;

  @NonNull
  public final ImageView ivSkillListItemIcon;

  @NonNull
  public final ImageView ivSkillListItemMore;

  @NonNull
  public final TextView tvSkillListItemTitle;

  @NonNull
  public final TextView tvSkillListLastChat;

  @NonNull
  public final TextView tvSkillListLastTime;

  /**
   * Private; only bind calls it, after each of the seven lookups has returned a non-null view.
   */
  private ItemSkillChatIntroBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAssistantFlag, @NonNull ImageView ivBatteryFlag, @NonNull ImageView ivSkillListItemIcon, @NonNull ImageView ivSkillListItemMore, @NonNull TextView tvSkillListItemTitle, @NonNull TextView tvSkillListLastChat, @NonNull TextView tvSkillListLastTime) {
    this.rootView = rootView;
    this.ivAssistantFlag = ivAssistantFlag;
    this.ivBatteryFlag = ivBatteryFlag;
    this.ivSkillListItemIcon = ivSkillListItemIcon;
    this.ivSkillListItemMore = ivSkillListItemMore;
    this.tvSkillListItemTitle = tvSkillListItemTitle;
    this.tvSkillListLastChat = tvSkillListLastChat;
    this.tvSkillListLastTime = tvSkillListLastTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSkillChatIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSkillChatIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view as the row itself, which is what bind needs as
    // its root.
    View root = inflater.inflate(R.layout.item_skill_chat_intro, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; a null parent with attachToParent true throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static ItemSkillChatIntroBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that, after a break, it names the view that was not
    // found.
    missingId: {
      id = R.id.iv_assistant_flag;
      // The generic result is cast to ImageView on assignment. A view with this id but of another
      // type throws ClassCastException here instead of being reported missing.
      ImageView ivAssistantFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivAssistantFlag == null) {
        break missingId;
      }

      id = R.id.iv_battery_flag;
      ImageView ivBatteryFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivBatteryFlag == null) {
        break missingId;
      }

      id = R.id.iv_skill_list_item_icon;
      ImageView ivSkillListItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSkillListItemIcon == null) {
        break missingId;
      }

      id = R.id.iv_skill_list_item_more;
      ImageView ivSkillListItemMore = ViewBindings.findChildViewById(rootView, id);
      if (ivSkillListItemMore == null) {
        break missingId;
      }

      id = R.id.tv_skill_list_item_title;
      TextView tvSkillListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSkillListItemTitle == null) {
        break missingId;
      }

      id = R.id.tv_skill_list_last_chat;
      TextView tvSkillListLastChat = ViewBindings.findChildViewById(rootView, id);
      if (tvSkillListLastChat == null) {
        break missingId;
      }

      id = R.id.tv_skill_list_last_time;
      TextView tvSkillListLastTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSkillListLastTime == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ItemSkillChatIntroBinding((LinearLayout) rootView, ivAssistantFlag, ivBatteryFlag, ivSkillListItemIcon, ivSkillListItemMore, tvSkillListItemTitle, tvSkillListLastChat, tvSkillListLastTime);
    }
    // Example: if tv_skill_list_last_chat is absent, the first five ids were found, id is
    // R.id.tv_skill_list_last_chat, and tv_skill_list_last_time is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
