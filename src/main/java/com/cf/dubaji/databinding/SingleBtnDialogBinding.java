/*
 * Holds typed references to the single_btn_dialog views: a ConstraintLayout root with a close
 * icon, a top image, a title, centre text, bottom text, button text and a commit button view.
 * Either inflate overload inflates the layout and passes its root to bind. bind looks up each
 * child by id in a fixed order and builds the binding only if every one is found; otherwise it
 * throws a NullPointerException that names the first missing id.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cf.dubaji.R;

public final class SingleBtnDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dlgActionClose;

  @NonNull
  public final TextView dlgCenterText;

  @NonNull
  public final TextView dlgTitle;

  @NonNull
  public final ImageView dlgTopImage;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvBtnText;

  @NonNull
  public final View tvCommitBtn;

  /**
   * Public, so a caller that already holds the views can build the binding directly and skip the
   * id checks in bind.
   */
  public SingleBtnDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView dlgActionClose, @NonNull TextView dlgCenterText, @NonNull TextView dlgTitle, @NonNull ImageView dlgTopImage, @NonNull TextView tvBottom, @NonNull TextView tvBtnText, @NonNull View tvCommitBtn) {
    this.rootView = rootView;
    this.dlgActionClose = dlgActionClose;
    this.dlgCenterText = dlgCenterText;
    this.dlgTitle = dlgTitle;
    this.dlgTopImage = dlgTopImage;
    this.tvBottom = tvBottom;
    this.tvBtnText = tvBtnText;
    this.tvCommitBtn = tvCommitBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleBtnDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container produces layout params for the root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleBtnDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root and parent only
    // supplies its layout params; attaching is done below, and a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.single_btn_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleBtnDialogBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the missing id, so
    // the code after the block can name it.
    missingId: {
      id = R.id.dlg_action_close;
      ImageView dlgActionClose = ViewBindings.findChildViewById(rootView, id);
      if (dlgActionClose == null) {
        break missingId;
      }

      id = R.id.dlg_center_text;
      TextView dlgCenterText = ViewBindings.findChildViewById(rootView, id);
      if (dlgCenterText == null) {
        break missingId;
      }

      id = R.id.dlg_title;
      TextView dlgTitle = ViewBindings.findChildViewById(rootView, id);
      if (dlgTitle == null) {
        break missingId;
      }

      id = R.id.dlg_top_image;
      ImageView dlgTopImage = ViewBindings.findChildViewById(rootView, id);
      if (dlgTopImage == null) {
        break missingId;
      }

      id = R.id.tv_bottom;
      TextView tvBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvBottom == null) {
        break missingId;
      }

      id = R.id.tv_btn_text;
      TextView tvBtnText = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnText == null) {
        break missingId;
      }

      id = R.id.tv_commit_btn;
      View tvCommitBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvCommitBtn == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a root of another type throws ClassCastException
      // instead of the missing-id exception.
      return new SingleBtnDialogBinding((ConstraintLayout) rootView, dlgActionClose, dlgCenterText, dlgTitle, dlgTopImage, tvBottom, tvBtnText, tvCommitBtn);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
