/*
 * Collects the views of the dialog_share layout under a ConstraintLayout root: a close image and
 * four LinearLayout entries with ids copy_url_btn, screenimg_btn, wx_moments_btn and
 * wx_session_btn. Either inflate overload creates the tree and passes it to bind. bind finds the
 * five children in a fixed id order and throws, naming the first one that is absent.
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

public final class DialogShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout copyUrlBtn;

  @NonNull
  public final ImageView dlgActionClose;

  @NonNull
  public final LinearLayout screenimgBtn;

  @NonNull
  public final LinearLayout wxMomentsBtn;

  @NonNull
  public final LinearLayout wxSessionBtn;

  /**
   * Stores the views without checking them; bind is what ensures they exist under one root.
   */
  public DialogShareBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout copyUrlBtn, @NonNull ImageView dlgActionClose, @NonNull LinearLayout screenimgBtn, @NonNull LinearLayout wxMomentsBtn, @NonNull LinearLayout wxSessionBtn) {
    this.rootView = rootView;
    this.copyUrlBtn = copyUrlBtn;
    this.dlgActionClose = dlgActionClose;
    this.screenimgBtn = screenimgBtn;
    this.wxMomentsBtn = wxMomentsBtn;
    this.wxSessionBtn = wxSessionBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the returned root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so the ConstraintLayout root comes back for bind to cast
    // rather than the parent.
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical id order, starting with copy_url_btn; when several views are
    // absent, the earliest in that order is reported.
    missingId: {
      id = R.id.copy_url_btn;
      LinearLayout copyUrlBtn = ViewBindings.findChildViewById(rootView, id);
      if (copyUrlBtn == null) {
        break missingId;
      }

      id = R.id.dlg_action_close;
      ImageView dlgActionClose = ViewBindings.findChildViewById(rootView, id);
      if (dlgActionClose == null) {
        break missingId;
      }

      id = R.id.screenimg_btn;
      LinearLayout screenimgBtn = ViewBindings.findChildViewById(rootView, id);
      if (screenimgBtn == null) {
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

      // Reached only after all five lookups succeed; throws ClassCastException if the root is not
      // a ConstraintLayout.
      return new DialogShareBinding((ConstraintLayout) rootView, copyUrlBtn, dlgActionClose, screenimgBtn, wxMomentsBtn, wxSessionBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
