/*
 * Binds the 24 child views of R.layout.activity_character_avatar, plus its FrameLayout root, to
 * typed final fields. inflate only inflates the layout and optionally attaches it. bind does the
 * id lookups in a fixed order and either returns a fully populated binding or throws a
 * NullPointerException naming the first missing id. Screen code then drives the views through
 * these fields. The binding holds no state beyond the view references and sets no listeners or
 * text.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * Step one of character creation: gender, description with auto-optimize, public flag, generate; the portrait panel opens in fl_container.
 */
public final class ActivityCharacterAvatarBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the inflated root itself, distinct from flContainer, which is a
   * child found by id inside it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvMyCharacter;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvRequired;

  @NonNull
  public final TextView tvPrivate;

  @NonNull
  public final ImageView ibOptimizingLoading;

  @NonNull
  public final TextView tvAutoOptimize;

  @NonNull
  public final EditText etTextInput;

  /**
   * The optimize result row and its three TextViews (result, cancel and apply) are separate
   * fields, each looked up from the root rather than through llAutoOptimizeResult.
   */
  @NonNull
  public final LinearLayout llAutoOptimizeResult;

  @NonNull
  public final TextView tvAutoOptimizeResult;

  @NonNull
  public final TextView tvCancelOptimize;

  @NonNull
  public final TextView tvApplyOptimize;

  @NonNull
  public final TextView tvInputWordNum;

  /**
   * The male, female and public rows are bound together with their inner icon and label, and each
   * of these views is looked up independently from the root.
   */
  @NonNull
  public final LinearLayout clMale;

  @NonNull
  public final ImageView ivMale;

  @NonNull
  public final TextView tvMale;

  @NonNull
  public final LinearLayout clFemale;

  @NonNull
  public final ImageView ivFemale;

  @NonNull
  public final TextView tvFemale;

  @NonNull
  public final LinearLayout clPublic;

  @NonNull
  public final ImageView ivPublicCheck;

  @NonNull
  public final TextView btnOk;

  /**
   * Declared and looked up last, so if both it and an earlier view are missing, the error names
   * the earlier one.
   */
  @NonNull
  public final FrameLayout flContainer;

  /**
   * Parameters follow the lookup order in bind, and every argument comes from the same inflated
   * tree.
   */
  private ActivityCharacterAvatarBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llHeader, @NonNull ImageView ivClose, @NonNull TextView tvMyCharacter, @NonNull TextView tvTitle, @NonNull TextView tvRequired, @NonNull TextView tvPrivate, @NonNull ImageView ibOptimizingLoading, @NonNull TextView tvAutoOptimize, @NonNull EditText etTextInput, @NonNull LinearLayout llAutoOptimizeResult, @NonNull TextView tvAutoOptimizeResult, @NonNull TextView tvCancelOptimize, @NonNull TextView tvApplyOptimize, @NonNull TextView tvInputWordNum, @NonNull LinearLayout clMale, @NonNull ImageView ivMale, @NonNull TextView tvMale, @NonNull LinearLayout clFemale, @NonNull ImageView ivFemale, @NonNull TextView tvFemale, @NonNull LinearLayout clPublic, @NonNull ImageView ivPublicCheck, @NonNull TextView btnOk, @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.llHeader = llHeader;
    this.ivClose = ivClose;
    this.tvMyCharacter = tvMyCharacter;
    this.tvTitle = tvTitle;
    this.tvRequired = tvRequired;
    this.tvPrivate = tvPrivate;
    this.ibOptimizingLoading = ibOptimizingLoading;
    this.tvAutoOptimize = tvAutoOptimize;
    this.etTextInput = etTextInput;
    this.llAutoOptimizeResult = llAutoOptimizeResult;
    this.tvAutoOptimizeResult = tvAutoOptimizeResult;
    this.tvCancelOptimize = tvCancelOptimize;
    this.tvApplyOptimize = tvApplyOptimize;
    this.tvInputWordNum = tvInputWordNum;
    this.clMale = clMale;
    this.ivMale = ivMale;
    this.tvMale = tvMale;
    this.clFemale = clFemale;
    this.ivFemale = ivFemale;
    this.tvFemale = tvFemale;
    this.clPublic = clPublic;
    this.ivPublicCheck = ivPublicCheck;
    this.btnOk = btnOk;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCharacterAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the inflater cannot resolve layout_ attributes on
    // the root. The root gets LayoutParams only when a caller later adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCharacterAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for LayoutParams. Attaching happens separately below, so the value
    // handed to bind is always the layout root, never the parent.
    View root = inflater.inflate(R.layout.activity_character_avatar, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, otherwise addView throws
    // a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static ActivityCharacterAvatarBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it is the id the exception reports.
    int id;
    // Twenty-four lookups run in a fixed order. A null at any step breaks out and skips the rest,
    // so only the first missing id is ever reported.
    missingId: {
      id = R.id.ll_header;
      // findChildViewById returns an unchecked generic type, so a view of another class under this
      // id throws ClassCastException at this assignment instead of breaking out.
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_my_character;
      TextView tvMyCharacter = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCharacter == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_required;
      TextView tvRequired = ViewBindings.findChildViewById(rootView, id);
      if (tvRequired == null) {
        break missingId;
      }

      id = R.id.tv_private;
      TextView tvPrivate = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivate == null) {
        break missingId;
      }

      id = R.id.ib_optimizing_loading;
      ImageView ibOptimizingLoading = ViewBindings.findChildViewById(rootView, id);
      if (ibOptimizingLoading == null) {
        break missingId;
      }

      id = R.id.tv_auto_optimize;
      TextView tvAutoOptimize = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoOptimize == null) {
        break missingId;
      }

      id = R.id.et_text_input;
      EditText etTextInput = ViewBindings.findChildViewById(rootView, id);
      if (etTextInput == null) {
        break missingId;
      }

      id = R.id.ll_auto_optimize_result;
      LinearLayout llAutoOptimizeResult = ViewBindings.findChildViewById(rootView, id);
      if (llAutoOptimizeResult == null) {
        break missingId;
      }

      id = R.id.tv_auto_optimize_result;
      TextView tvAutoOptimizeResult = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoOptimizeResult == null) {
        break missingId;
      }

      id = R.id.tv_cancel_optimize;
      TextView tvCancelOptimize = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelOptimize == null) {
        break missingId;
      }

      id = R.id.tv_apply_optimize;
      TextView tvApplyOptimize = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyOptimize == null) {
        break missingId;
      }

      id = R.id.tv_input_word_num;
      TextView tvInputWordNum = ViewBindings.findChildViewById(rootView, id);
      if (tvInputWordNum == null) {
        break missingId;
      }

      id = R.id.cl_male;
      LinearLayout clMale = ViewBindings.findChildViewById(rootView, id);
      if (clMale == null) {
        break missingId;
      }

      id = R.id.iv_male;
      ImageView ivMale = ViewBindings.findChildViewById(rootView, id);
      if (ivMale == null) {
        break missingId;
      }

      id = R.id.tv_male;
      TextView tvMale = ViewBindings.findChildViewById(rootView, id);
      if (tvMale == null) {
        break missingId;
      }

      id = R.id.cl_female;
      LinearLayout clFemale = ViewBindings.findChildViewById(rootView, id);
      if (clFemale == null) {
        break missingId;
      }

      id = R.id.iv_female;
      ImageView ivFemale = ViewBindings.findChildViewById(rootView, id);
      if (ivFemale == null) {
        break missingId;
      }

      id = R.id.tv_female;
      TextView tvFemale = ViewBindings.findChildViewById(rootView, id);
      if (tvFemale == null) {
        break missingId;
      }

      id = R.id.cl_public;
      LinearLayout clPublic = ViewBindings.findChildViewById(rootView, id);
      if (clPublic == null) {
        break missingId;
      }

      id = R.id.iv_public_check;
      ImageView ivPublicCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivPublicCheck == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast requires the layout root to be
      // a FrameLayout, otherwise a ClassCastException is thrown here.
      return new ActivityCharacterAvatarBinding((FrameLayout) rootView, llHeader, ivClose, tvMyCharacter, tvTitle, tvRequired, tvPrivate, ibOptimizingLoading, tvAutoOptimize, etTextInput, llAutoOptimizeResult, tvAutoOptimizeResult, tvCancelOptimize, tvApplyOptimize, tvInputWordNum, clMale, ivMale, tvMale, clFemale, ivFemale, tvFemale, clPublic, ivPublicCheck, btnOk, flContainer);
    }
    // Maps the int id back to its full resource name. For example, a missing fl_container, after
    // the 23 earlier lookups succeed, gives a message ending in id/fl_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

