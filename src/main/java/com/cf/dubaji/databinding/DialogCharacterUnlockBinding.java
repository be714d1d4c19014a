/*
 * Holds typed references to the views of the dialog_character_unlock layout, whose root is a
 * ConstraintLayout holding two images, two linear layouts and five text views. A caller can
 * inflate the layout through either inflate overload, both of which end in bind, or pass an
 * already inflated root straight to bind. bind looks up each required child by id in a fixed order
 * and builds the binding only when all nine are found; otherwise it throws. Each reference is kept
 * in a final field, so the views a binding exposes never change after construction.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cf.dubaji.R;

public final class DialogCharacterUnlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dlgActionClose;

  @NonNull
  public final ImageView ivCharacterImg;

  @NonNull
  public final LinearLayout llCharacterLabel;

  @NonNull
  public final LinearLayout llOriginPrice;

  @NonNull
  public final TextView tvBounds;

  @NonNull
  public final TextView tvCurrentPrice;

  @NonNull
  public final TextView tvOriginPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnlock;

  /**
   * Stores each argument unchanged and does no lookups or null checks of its own; bind calls it
   * only after all nine lookups under one root have succeeded.
   */
  public DialogCharacterUnlockBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView dlgActionClose, @NonNull ImageView ivCharacterImg, @NonNull LinearLayout llCharacterLabel, @NonNull LinearLayout llOriginPrice, @NonNull TextView tvBounds, @NonNull TextView tvCurrentPrice, @NonNull TextView tvOriginPrice, @NonNull TextView tvTitle, @NonNull TextView tvUnlock) {
    this.rootView = rootView;
    this.dlgActionClose = dlgActionClose;
    this.ivCharacterImg = ivCharacterImg;
    this.llCharacterLabel = llCharacterLabel;
    this.llOriginPrice = llOriginPrice;
    this.tvBounds = tvBounds;
    this.tvCurrentPrice = tvCurrentPrice;
    this.tvOriginPrice = tvOriginPrice;
    this.tvTitle = tvTitle;
    this.tvUnlock = tvUnlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCharacterUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCharacterUnlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here whatever attachToParent says. The parent only supplies layout
    // params, and attaching is done separately below. This keeps root as the layout's own root
    // view rather than the parent that inflate would otherwise return.
    View root = inflater.inflate(R.layout.dialog_character_unlock, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent at this point throws
      // NullPointerException, so attaching needs a real parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCharacterUnlockBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight past the constructor call to the
    // error path below, with id still holding the id that failed.
    missingId: {
      id = R.id.dlg_action_close;
      // findChildViewById searches beneath rootView and returns null when no view with this id
      // exists there.
      ImageView dlgActionClose = ViewBindings.findChildViewById(rootView, id);
      if (dlgActionClose == null) {
        break missingId;
      }

      id = R.id.iv_character_img;
      ImageView ivCharacterImg = ViewBindings.findChildViewById(rootView, id);
      if (ivCharacterImg == null) {
        break missingId;
      }

      id = R.id.ll_character_label;
      LinearLayout llCharacterLabel = ViewBindings.findChildViewById(rootView, id);
      if (llCharacterLabel == null) {
        break missingId;
      }

      id = R.id.ll_origin_price;
      LinearLayout llOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (llOriginPrice == null) {
        break missingId;
      }

      id = R.id.tv_bounds;
      TextView tvBounds = ViewBindings.findChildViewById(rootView, id);
      if (tvBounds == null) {
        break missingId;
      }

      id = R.id.tv_current_price;
      TextView tvCurrentPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPrice == null) {
        break missingId;
      }

      id = R.id.tv_origin_price;
      TextView tvOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unlock;
      TextView tvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlock == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout.
      return new DialogCharacterUnlockBinding((ConstraintLayout) rootView, dlgActionClose, ivCharacterImg, llCharacterLabel, llOriginPrice, tvBounds, tvCurrentPrice, tvOriginPrice, tvTitle, tvUnlock);
    }
    // Example: if dlg_action_close is found but iv_character_img is not, id is
    // R.id.iv_character_img here. getResourceName turns it into a package:id/iv_character_img
    // style name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
