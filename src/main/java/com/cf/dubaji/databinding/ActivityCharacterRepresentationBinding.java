/*
 * Binds the eleven child views of the portrait-representation layout, from the header through the
 * two step buttons, to typed final fields. Callers either use one of the two inflate methods,
 * which both end in bind, or call bind on an existing tree. bind looks up ids in the same order as
 * the fields, so a returned binding never holds a null field.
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
 * The crop step of character creation: the chosen portrait, its HD request, the round avatar cut from it, and the step buttons.
 */
public final class ActivityCharacterRepresentationBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final LinearLayout llHdLoading;

  @NonNull
  public final TextView tvGetHd;

  @NonNull
  public final LinearLayout llAvatar;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvEditAvatar;

  @NonNull
  public final TextView btnPreStep;

  @NonNull
  public final TextView btnNextStep;

  /**
   * Private, so bind is the only way in, and it passes arguments only after each one proved
   * non-null.
   */
  private ActivityCharacterRepresentationBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llHeader, @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull ImageView ivPhoto, @NonNull LinearLayout llHdLoading, @NonNull TextView tvGetHd, @NonNull LinearLayout llAvatar, @NonNull ImageView ivAvatar, @NonNull TextView tvEditAvatar, @NonNull TextView btnPreStep, @NonNull TextView btnNextStep) {
    this.rootView = rootView;
    this.llHeader = llHeader;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.ivPhoto = ivPhoto;
    this.llHdLoading = llHdLoading;
    this.tvGetHd = tvGetHd;
    this.llAvatar = llAvatar;
    this.ivAvatar = ivAvatar;
    this.tvEditAvatar = tvEditAvatar;
    this.btnPreStep = btnPreStep;
    this.btnNextStep = btnNextStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCharacterRepresentationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root keeps whatever layout params the layout alone
    // gives it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCharacterRepresentationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the inflater can build container layout params for
    // the root without adding it.
    View root = inflater.inflate(R.layout.activity_character_representation, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static ActivityCharacterRepresentationBinding bind(@NonNull View rootView) {
    // Declaring id before the labelled block keeps the failing id readable after break.
    int id;
    missingId: {
      // Changing the order of these steps changes which id is reported when several are missing,
      // but not the result when all of them exist.
      id = R.id.ll_header;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      // If iv_photo exists but is not an ImageView, this assignment throws ClassCastException
      // instead of reaching the missing-id path.
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ll_hd_loading;
      LinearLayout llHdLoading = ViewBindings.findChildViewById(rootView, id);
      if (llHdLoading == null) {
        break missingId;
      }

      id = R.id.tv_get_hd;
      TextView tvGetHd = ViewBindings.findChildViewById(rootView, id);
      if (tvGetHd == null) {
        break missingId;
      }

      id = R.id.ll_avatar;
      LinearLayout llAvatar = ViewBindings.findChildViewById(rootView, id);
      if (llAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_edit_avatar;
      TextView tvEditAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvEditAvatar == null) {
        break missingId;
      }

      id = R.id.btn_pre_step;
      TextView btnPreStep = ViewBindings.findChildViewById(rootView, id);
      if (btnPreStep == null) {
        break missingId;
      }

      id = R.id.btn_next_step;
      TextView btnNextStep = ViewBindings.findChildViewById(rootView, id);
      if (btnNextStep == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned a view. The cast needs a LinearLayout root.
      return new ActivityCharacterRepresentationBinding((LinearLayout) rootView, llHeader, ivBack, tvTitle, ivPhoto, llHdLoading, tvGetHd, llAvatar, ivAvatar, tvEditAvatar, btnPreStep, btnNextStep);
    }
    // Example: with every view up to tv_get_hd present but ll_avatar absent, id still equals
    // R.id.ll_avatar here, and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

