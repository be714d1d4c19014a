/*
 * Holds the dialog_share_img layout's close image, share image and three LinearLayout entries
 * (save_btn, wx_moments_btn, wx_session_btn) under a ConstraintLayout root. inflate produces the
 * tree, and bind resolves the five children by id, building the binding only when every one is
 * found. A missing child makes bind throw a NullPointerException with that child's resource name,
 * so callers never receive a binding with null fields.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cf.dubaji.R;

public final class DialogShareImgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dlgActionClose;

  @NonNull
  public final ImageView ivShareImg;

  @NonNull
  public final LinearLayout saveBtn;

  @NonNull
  public final LinearLayout wxMomentsBtn;

  @NonNull
  public final LinearLayout wxSessionBtn;

  /**
   * Plain assignment; bind calls it only after its five null checks pass.
   */
  public DialogShareImgBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView dlgActionClose, @NonNull ImageView ivShareImg, @NonNull LinearLayout saveBtn, @NonNull LinearLayout wxMomentsBtn, @NonNull LinearLayout wxSessionBtn) {
    this.rootView = rootView;
    this.dlgActionClose = dlgActionClose;
    this.ivShareImg = ivShareImg;
    this.saveBtn = saveBtn;
    this.wxMomentsBtn = wxMomentsBtn;
    this.wxSessionBtn = wxSessionBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareImgBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so nothing is attached and no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false, so bind receives the inflated ConstraintLayout rather than the
    // parent.
    View root = inflater.inflate(R.layout.dialog_share_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareImgBinding bind(@NonNull View rootView) {
    int id;
    // Example: with ivShareImg absent, the second lookup breaks out, skipping save_btn and the
    // rest, and the error names iv_share_img.
    missingId: {
      id = R.id.dlg_action_close;
      ImageView dlgActionClose = ViewBindings.findChildViewById(rootView, id);
      if (dlgActionClose == null) {
        break missingId;
      }

      id = R.id.iv_share_img;
      ImageView ivShareImg = ViewBindings.findChildViewById(rootView, id);
      if (ivShareImg == null) {
        break missingId;
      }

      id = R.id.save_btn;
      LinearLayout saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.wx_moments_btn;
      LinearLayout wxMomentsBtn = ViewBindings.findChildViewById(rootView, id);
      if (wxMomentsBtn == null) {
        break missingId;
      }

      id = R.id.wx_session_btn;
      LinearLayout wxSessionBtn = ViewBindings.findChildViewById(rootView, id);
      if (wxSessionBtn == null) {
        break missingId;
      }

      return new DialogShareImgBinding((ConstraintLayout) rootView, dlgActionClose, ivShareImg, saveBtn, wxMomentsBtn, wxSessionBtn);
    }
    // This line is reachable only through a break, since the block ends in a return, so id is
    // always the failing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
