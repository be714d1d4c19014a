/*
 * Binds the seven child views of R.layout.activity_character_dialogue_sample, with its
 * LinearLayout root, to typed final fields. inflate hands the new root to bind. bind looks up each
 * id in order and returns a binding only when all are present; otherwise it throws naming the
 * first missing id. Callers reach the views only through these fields.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.cf.dubaji.module.createcharacter.view.GenerateProgressView;
import com.cf.dubaji.widget.NavigationView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;

/**
 * The dialogue examples: navigation, generate progress, the rounds, add, reset, auto-generate and save.
 */
public final class ActivityCharacterDialogueSampleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NavigationView navigationBar;

  /**
   * An app-defined view. The lookup casts to it, so an id used by a different class in the layout
   * fails with a ClassCastException in bind.
   */
  @NonNull
  public final GenerateProgressView viewGenerateProgress;

  /**
   * Only the view reference is held here; adapter and layout manager are not set by this class and
   * are left to the caller.
   */
  @NonNull
  public final RecyclerView rvConversationList;

  @NonNull
  public final LinearLayout llAddedDialogueRounds;

  @NonNull
  public final LinearLayout llResetDialogueRounds;

  @NonNull
  public final LinearLayout llBtnAutoCreate;

  @NonNull
  public final TextView btnSave;

  /**
   * Parameter order matches the lookup order in bind, and every field is assigned once here and
   * never changed.
   */
  private ActivityCharacterDialogueSampleBinding(@NonNull LinearLayout rootView, @NonNull NavigationView navigationBar, @NonNull GenerateProgressView viewGenerateProgress, @NonNull RecyclerView rvConversationList, @NonNull LinearLayout llAddedDialogueRounds, @NonNull LinearLayout llResetDialogueRounds, @NonNull LinearLayout llBtnAutoCreate, @NonNull TextView btnSave) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.viewGenerateProgress = viewGenerateProgress;
    this.rvConversationList = rvConversationList;
    this.llAddedDialogueRounds = llAddedDialogueRounds;
    this.llResetDialogueRounds = llResetDialogueRounds;
    this.llBtnAutoCreate = llBtnAutoCreate;
    this.btnSave = btnSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCharacterDialogueSampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCharacterDialogueSampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build the root's LayoutParams, and attaching is done by hand
    // below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_character_dialogue_sample, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static ActivityCharacterDialogueSampleBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits on the first null lookup. id then names that view, and the lines
    // after the block turn it into the message.
    missingId: {
      id = R.id.navigation_bar;
      NavigationView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.view_generate_progress;
      GenerateProgressView viewGenerateProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewGenerateProgress == null) {
        break missingId;
      }

      id = R.id.rv_conversation_list;
      RecyclerView rvConversationList = ViewBindings.findChildViewById(rootView, id);
      if (rvConversationList == null) {
        break missingId;
      }

      id = R.id.ll_added_dialogue_rounds;
      LinearLayout llAddedDialogueRounds = ViewBindings.findChildViewById(rootView, id);
      if (llAddedDialogueRounds == null) {
        break missingId;
      }

      id = R.id.ll_reset_dialogue_rounds;
      LinearLayout llResetDialogueRounds = ViewBindings.findChildViewById(rootView, id);
      if (llResetDialogueRounds == null) {
        break missingId;
      }

      id = R.id.ll_btn_auto_create;
      LinearLayout llBtnAutoCreate = ViewBindings.findChildViewById(rootView, id);
      if (llBtnAutoCreate == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; this cast runs only after all seven lookups
      // pass.
      return new ActivityCharacterDialogueSampleBinding((LinearLayout) rootView, navigationBar, viewGenerateProgress, rvConversationList, llAddedDialogueRounds, llResetDialogueRounds, llBtnAutoCreate, btnSave);
    }
    // For example, with btn_save absent the six earlier lookups succeed, id is R.id.btn_save, and
    // the message ends in id/btn_save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

