/*
 * Gives the character-profile layout thirteen typed child views plus its root, found once so
 * callers skip repeated lookups. inflate creates the view tree and passes it to bind. bind checks
 * each required id in a fixed order and then either builds the binding or throws, so a returned
 * binding never holds a null field. The view at nav_bar must be a CharacterCreatorNavBar or a
 * subclass of it, since the lookup result is assigned to that app-specific type.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.cf.dubaji.module.createcharacter.view.CharacterCreatorNavBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;

/**
 * The profile step of character creation: close, step bar, one-tap generation, the form fields, the dialogue examples and next step.
 */
public final class ActivityCharacterProfileCfgBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is final, so every field below belongs to this one tree.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final CharacterCreatorNavBar navBar;

  @NonNull
  public final LinearLayout llAutoCreate;

  @NonNull
  public final ImageView ibAutoCreating;

  @NonNull
  public final TextView tvAutoCreate;

  @NonNull
  public final LinearLayout llFormContainer;

  @NonNull
  public final LinearLayout llDialogue;

  @NonNull
  public final TextView tvDialogueTitle;

  @NonNull
  public final TextView tvAutoDialogue;

  @NonNull
  public final TextView tvEditDialogue;

  @NonNull
  public final TextView tvDialogueCount;

  @NonNull
  public final TextView btnNextStep;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private ActivityCharacterProfileCfgBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llHeader, @NonNull ImageView ivClose, @NonNull CharacterCreatorNavBar navBar, @NonNull LinearLayout llAutoCreate, @NonNull ImageView ibAutoCreating, @NonNull TextView tvAutoCreate, @NonNull LinearLayout llFormContainer, @NonNull LinearLayout llDialogue, @NonNull TextView tvDialogueTitle, @NonNull TextView tvAutoDialogue, @NonNull TextView tvEditDialogue, @NonNull TextView tvDialogueCount, @NonNull TextView btnNextStep) {
    this.rootView = rootView;
    this.llHeader = llHeader;
    this.ivClose = ivClose;
    this.navBar = navBar;
    this.llAutoCreate = llAutoCreate;
    this.ibAutoCreating = ibAutoCreating;
    this.tvAutoCreate = tvAutoCreate;
    this.llFormContainer = llFormContainer;
    this.llDialogue = llDialogue;
    this.tvDialogueTitle = tvDialogueTitle;
    this.tvAutoDialogue = tvAutoDialogue;
    this.tvEditDialogue = tvEditDialogue;
    this.tvDialogueCount = tvDialogueCount;
    this.btnNextStep = btnNextStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCharacterProfileCfgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container layout params are applied to the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCharacterProfileCfgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false lets the inflater size the root's layout params for
    // that container, and the attach step below stays explicit.
    View root = inflater.inflate(R.layout.activity_character_profile_cfg, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static ActivityCharacterProfileCfgBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that, after a break, it still holds the id
    // whose lookup failed.
    int id;
    missingId: {
      // Each step sets id before its lookup. If a view is found but is of another class, the
      // generic assignment throws ClassCastException instead of breaking out.
      id = R.id.ll_header;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      // Example: if ll_header is found but iv_close is not, the break leaves id equal to
      // R.id.iv_close, and the remaining eleven lookups never run.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      // The target type here is CharacterCreatorNavBar rather than a framework widget, so a plain
      // View at nav_bar fails at this assignment.
      CharacterCreatorNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.ll_auto_create;
      LinearLayout llAutoCreate = ViewBindings.findChildViewById(rootView, id);
      if (llAutoCreate == null) {
        break missingId;
      }

      id = R.id.ib_auto_creating;
      ImageView ibAutoCreating = ViewBindings.findChildViewById(rootView, id);
      if (ibAutoCreating == null) {
        break missingId;
      }

      id = R.id.tv_auto_create;
      TextView tvAutoCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoCreate == null) {
        break missingId;
      }

      id = R.id.ll_form_container;
      LinearLayout llFormContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFormContainer == null) {
        break missingId;
      }

      id = R.id.ll_dialogue;
      LinearLayout llDialogue = ViewBindings.findChildViewById(rootView, id);
      if (llDialogue == null) {
        break missingId;
      }

      id = R.id.tv_dialogue_title;
      TextView tvDialogueTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogueTitle == null) {
        break missingId;
      }

      id = R.id.tv_auto_dialogue;
      TextView tvAutoDialogue = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoDialogue == null) {
        break missingId;
      }

      id = R.id.tv_edit_dialogue;
      TextView tvEditDialogue = ViewBindings.findChildViewById(rootView, id);
      if (tvEditDialogue == null) {
        break missingId;
      }

      id = R.id.tv_dialogue_count;
      TextView tvDialogueCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogueCount == null) {
        break missingId;
      }

      id = R.id.btn_next_step;
      TextView btnNextStep = ViewBindings.findChildViewById(rootView, id);
      if (btnNextStep == null) {
        break missingId;
      }

      // This is reached only when all thirteen lookups succeeded. The cast needs the layout root
      // to be a LinearLayout.
      return new ActivityCharacterProfileCfgBinding((LinearLayout) rootView, llHeader, ivClose, navBar, llAutoCreate, ibAutoCreating, tvAutoCreate, llFormContainer, llDialogue, tvDialogueTitle, tvAutoDialogue, tvEditDialogue, tvDialogueCount, btnNextStep);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry; in the
    // example above it ends in id/iv_close. The name is built only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

