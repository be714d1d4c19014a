/*
 * Maps the sixteen child views of the item_ai_story_list layout, plus its LinearLayout root, to
 * public final fields. Here the only inflate overload takes a parent and an attach flag, so a
 * caller must say which container the row is measured against. bind resolves the ids in field
 * order and stops at the first one it cannot find, so the private constructor only ever receives
 * non-null views. The lock mask, margin and separator are held as plain View, so only View methods
 * are available on them without a cast.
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
import com.cf.dubaji.widget.text.GradientTextView;
import com.cf.dubaji.widget.text.RoundBoardTextView;

/**
 * Binding for item_ai_story_list, a story row.
 */
public final class ItemAiStoryListBinding implements ViewBinding {
  /**
   * Root of the row. bind casts the given view to LinearLayout, so binding a view of another class
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clBatteryUnlockContainer;

  @NonNull
  public final LinearLayout clCompleteTipContainer;

  @NonNull
  public final LinearLayout clStoryListItem;

  /**
   * Held as a TextView, which is the type bind looks it up as, despite the id prefix.
   */
  @NonNull
  public final TextView ivAiTag;

  /**
   * Plain View. bind needs only some view with this id to exist, whatever its class.
   */
  @NonNull
  public final View ivLockMask;

  @NonNull
  public final ImageView ivMoreOperator;

  @NonNull
  public final ImageView ivStoryConnector;

  @NonNull
  public final ImageView ivStoryCover;

  @NonNull
  public final TextView tvBatteryUnlock;

  /**
   * Held as the app's RoundBoardTextView. The generic lookup's result is cast to that type on
   * assignment, so a view of another class under this id throws ClassCastException.
   */
  @NonNull
  public final RoundBoardTextView tvCompleteMark;

  @NonNull
  public final TextView tvCompleteTip;

  @NonNull
  public final TextView tvStoryDesc;

  /**
   * Held as GradientTextView. The same cast-on-assignment rule as the RoundBoardTextView fields
   * applies.
   */
  @NonNull
  public final GradientTextView tvStoryName;

  @NonNull
  public final RoundBoardTextView tvStoryType;

  /**
   * Plain View, like vSeparator below. bind only checks that a view with the id exists.
   */
  @NonNull
  public final View vMargin;

  @NonNull
  public final View vSeparator;

  /**
   * Private, so every instance comes from bind and has passed all sixteen lookups.
   */
  private ItemAiStoryListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clBatteryUnlockContainer, @NonNull LinearLayout clCompleteTipContainer, @NonNull LinearLayout clStoryListItem, @NonNull TextView ivAiTag, @NonNull View ivLockMask, @NonNull ImageView ivMoreOperator, @NonNull ImageView ivStoryConnector, @NonNull ImageView ivStoryCover, @NonNull TextView tvBatteryUnlock, @NonNull RoundBoardTextView tvCompleteMark, @NonNull TextView tvCompleteTip, @NonNull TextView tvStoryDesc, @NonNull GradientTextView tvStoryName, @NonNull RoundBoardTextView tvStoryType, @NonNull View vMargin, @NonNull View vSeparator) {
    this.rootView = rootView;
    this.clBatteryUnlockContainer = clBatteryUnlockContainer;
    this.clCompleteTipContainer = clCompleteTipContainer;
    this.clStoryListItem = clStoryListItem;
    this.ivAiTag = ivAiTag;
    this.ivLockMask = ivLockMask;
    this.ivMoreOperator = ivMoreOperator;
    this.ivStoryConnector = ivStoryConnector;
    this.ivStoryCover = ivStoryCover;
    this.tvBatteryUnlock = tvBatteryUnlock;
    this.tvCompleteMark = tvCompleteMark;
    this.tvCompleteTip = tvCompleteTip;
    this.tvStoryDesc = tvStoryDesc;
    this.tvStoryName = tvStoryName;
    this.tvStoryType = tvStoryType;
    this.vMargin = vMargin;
    this.vSeparator = vSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates item_ai_story_list and binds it. parent may be null only when attachToParent is
   * false.
   */
  @NonNull
  public static ItemAiStoryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that inflate returns the row itself rather than parent. A non-null
    // parent still gives the row its layout params.
    View root = inflater.inflate(R.layout.item_ai_story_list, parent, false);
    // With attachToParent true and a null parent, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the sixteen ids under rootView in field order. Each step stores the id before
   * searching, so on failure id names the view that was missing. For example, if tv_complete_mark
   * is absent, the first nine lookups succeed and the exception message names tv_complete_mark.
   * Duplicates are not checked: if two views share an id, the lookup returns whichever it finds
   * first.
   */
  @NonNull
  public static ItemAiStoryListBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this block with id unchanged, skipping construction and landing on the
    // throw below.
    missingId: {
      id = R.id.cl_battery_unlock_container;
      LinearLayout clBatteryUnlockContainer = ViewBindings.findChildViewById(rootView, id);
      if (clBatteryUnlockContainer == null) {
        break missingId;
      }

      id = R.id.cl_complete_tip_container;
      LinearLayout clCompleteTipContainer = ViewBindings.findChildViewById(rootView, id);
      if (clCompleteTipContainer == null) {
        break missingId;
      }

      id = R.id.cl_story_list_item;
      LinearLayout clStoryListItem = ViewBindings.findChildViewById(rootView, id);
      if (clStoryListItem == null) {
        break missingId;
      }

      id = R.id.iv_ai_tag;
      TextView ivAiTag = ViewBindings.findChildViewById(rootView, id);
      if (ivAiTag == null) {
        break missingId;
      }

      id = R.id.iv_lock_mask;
      View ivLockMask = ViewBindings.findChildViewById(rootView, id);
      if (ivLockMask == null) {
        break missingId;
      }

      id = R.id.iv_more_operator;
      ImageView ivMoreOperator = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreOperator == null) {
        break missingId;
      }

      id = R.id.iv_story_connector;
      ImageView ivStoryConnector = ViewBindings.findChildViewById(rootView, id);
      if (ivStoryConnector == null) {
        break missingId;
      }

      id = R.id.iv_story_cover;
      ImageView ivStoryCover = ViewBindings.findChildViewById(rootView, id);
      if (ivStoryCover == null) {
        break missingId;
      }

      id = R.id.tv_battery_unlock;
      TextView tvBatteryUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryUnlock == null) {
        break missingId;
      }

      id = R.id.tv_complete_mark;
      RoundBoardTextView tvCompleteMark = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteMark == null) {
        break missingId;
      }

      id = R.id.tv_complete_tip;
      TextView tvCompleteTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteTip == null) {
        break missingId;
      }

      id = R.id.tv_story_desc;
      TextView tvStoryDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvStoryDesc == null) {
        break missingId;
      }

      id = R.id.tv_story_name;
      GradientTextView tvStoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvStoryName == null) {
        break missingId;
      }

      id = R.id.tv_story_type;
      RoundBoardTextView tvStoryType = ViewBindings.findChildViewById(rootView, id);
      if (tvStoryType == null) {
        break missingId;
      }

      id = R.id.v_margin;
      View vMargin = ViewBindings.findChildViewById(rootView, id);
      if (vMargin == null) {
        break missingId;
      }

      id = R.id.v_separator;
      View vSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSeparator == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The cast requires the layout's root to be a
      // LinearLayout.
      return new ItemAiStoryListBinding((LinearLayout) rootView, clBatteryUnlockContainer, clCompleteTipContainer, clStoryListItem, ivAiTag, ivLockMask, ivMoreOperator, ivStoryConnector, ivStoryCover, tvBatteryUnlock, tvCompleteMark, tvCompleteTip, tvStoryDesc, tvStoryName, tvStoryType, vMargin, vSeparator);
    }
    // Builds a readable name for the failing id, such as package:id/v_separator, for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
