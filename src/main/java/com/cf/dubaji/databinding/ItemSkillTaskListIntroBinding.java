/*
 * Gives the ten child views of the item_skill_task_list_intro layout, under a FrameLayout root, as
 * final typed fields. The three-argument inflate inflates without attaching, adds the view to the
 * parent when asked, and passes it to bind. bind resolves the ids in a fixed order and builds the
 * binding only if every one is found. Otherwise it throws a NullPointerException naming the first
 * id that was missing.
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
 * Binding for item_skill_task_list_intro, a story task card.
 */
public final class ItemSkillTaskListIntroBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCard;

  /**
   * A TextView despite its name; bind casts the lv_cur_used view to TextView.
   */
  @NonNull
  public final TextView lvCurUsed;

  @NonNull
  public final LinearLayout lvLockTextBg;

  @NonNull
  public final LinearLayout lvLocked;

  @NonNull
  public final LinearLayout lvUnlock;

  /**
   * Bound from tv_task_des_unlock, a separate id from tv_task_desc_lock, which is bound to
   * tvTaskDescLock.
   */
  @NonNull
  public final TextView tvTaskDesUnlock;

  @NonNull
  public final TextView tvTaskDescLock;

  @NonNull
  public final TextView tvTaskNameLock;

  @NonNull
  public final TextView tvTaskNameUnlock;

  @NonNull
  public final TextView tvTaskUnlockTime;

  /**
   * Private, so instances exist only after bind has found all ten views.
   */
  private ItemSkillTaskListIntroBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCard, @NonNull TextView lvCurUsed, @NonNull LinearLayout lvLockTextBg, @NonNull LinearLayout lvLocked, @NonNull LinearLayout lvUnlock, @NonNull TextView tvTaskDesUnlock, @NonNull TextView tvTaskDescLock, @NonNull TextView tvTaskNameLock, @NonNull TextView tvTaskNameUnlock, @NonNull TextView tvTaskUnlockTime) {
    this.rootView = rootView;
    this.ivCard = ivCard;
    this.lvCurUsed = lvCurUsed;
    this.lvLockTextBg = lvLockTextBg;
    this.lvLocked = lvLocked;
    this.lvUnlock = lvUnlock;
    this.tvTaskDesUnlock = tvTaskDesUnlock;
    this.tvTaskDescLock = tvTaskDescLock;
    this.tvTaskNameLock = tvTaskNameLock;
    this.tvTaskNameUnlock = tvTaskNameUnlock;
    this.tvTaskUnlockTime = tvTaskUnlockTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSkillTaskListIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With false, inflate returns the inflated card rather than parent, so bind below gets the
    // card's own root.
    View root = inflater.inflate(R.layout.item_skill_task_list_intro, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSkillTaskListIntroBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so the code after the block can name the id that failed.
    missingId: {
      id = R.id.iv_card;
      ImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.lv_cur_used;
      // Assigning the generic result to a TextView casts it, so a view of another type with this
      // id throws ClassCastException instead of being reported missing.
      TextView lvCurUsed = ViewBindings.findChildViewById(rootView, id);
      if (lvCurUsed == null) {
        break missingId;
      }

      id = R.id.lv_lock_text_bg;
      LinearLayout lvLockTextBg = ViewBindings.findChildViewById(rootView, id);
      if (lvLockTextBg == null) {
        break missingId;
      }

      id = R.id.lv_locked;
      LinearLayout lvLocked = ViewBindings.findChildViewById(rootView, id);
      if (lvLocked == null) {
        break missingId;
      }

      id = R.id.lv_unlock;
      LinearLayout lvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (lvUnlock == null) {
        break missingId;
      }

      id = R.id.tv_task_des_unlock;
      TextView tvTaskDesUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskDesUnlock == null) {
        break missingId;
      }

      id = R.id.tv_task_desc_lock;
      TextView tvTaskDescLock = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskDescLock == null) {
        break missingId;
      }

      id = R.id.tv_task_name_lock;
      TextView tvTaskNameLock = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskNameLock == null) {
        break missingId;
      }

      id = R.id.tv_task_name_unlock;
      TextView tvTaskNameUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskNameUnlock == null) {
        break missingId;
      }

      id = R.id.tv_task_unlock_time;
      TextView tvTaskUnlockTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskUnlockTime == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a FrameLayout.
      return new ItemSkillTaskListIntroBinding((FrameLayout) rootView, ivCard, lvCurUsed, lvLockTextBg, lvLocked, lvUnlock, tvTaskDesUnlock, tvTaskDescLock, tvTaskNameLock, tvTaskNameUnlock, tvTaskUnlockTime);
    }
    // Example: if tv_task_des_unlock is absent, the first five ids resolved, id is
    // R.id.tv_task_des_unlock, and the four ids after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
