/*
 * Wraps the dialog_commit_common_tip_dialog layout, exposing its close image, negative and
 * positive action texts, title text and EditText beneath a LinearLayout root. A caller gets an
 * instance from inflate, which builds the view tree and hands it to bind, or from bind directly on
 * a tree it already has. bind checks the five ids in a fixed order, stops at the first one absent
 * and reports it by resource name.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cf.dubaji.R;

public final class DialogCommitCommonTipDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dlgActionClose;

  @NonNull
  public final TextView dlgActionNegative;

  @NonNull
  public final TextView dlgActionPositive;

  @NonNull
  public final TextView dlgTitle;

  @NonNull
  public final EditText editText;

  /**
   * Public, but takes the views as given; only bind ties them to one root and checks that they
   * exist.
   */
  public DialogCommitCommonTipDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView dlgActionClose, @NonNull TextView dlgActionNegative, @NonNull TextView dlgActionPositive, @NonNull TextView dlgTitle, @NonNull EditText editText) {
    this.rootView = rootView;
    this.dlgActionClose = dlgActionClose;
    this.dlgActionNegative = dlgActionNegative;
    this.dlgActionPositive = dlgActionPositive;
    this.dlgTitle = dlgTitle;
    this.editText = editText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommitCommonTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and nothing attached, so the caller decides where the
    // returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommitCommonTipDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The third argument is false regardless of attachToParent, so inflate returns the layout's
    // root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.dialog_commit_common_tip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommitCommonTipDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each successful lookup falls through to the next. Any null breaks out of this block,
    // skipping the return, with id left at the failing lookup.
    missingId: {
      id = R.id.dlg_action_close;
      ImageView dlgActionClose = ViewBindings.findChildViewById(rootView, id);
      if (dlgActionClose == null) {
        break missingId;
      }

      id = R.id.dlg_action_negative;
      TextView dlgActionNegative = ViewBindings.findChildViewById(rootView, id);
      if (dlgActionNegative == null) {
        break missingId;
      }

      id = R.id.dlg_action_positive;
      TextView dlgActionPositive = ViewBindings.findChildViewById(rootView, id);
      if (dlgActionPositive == null) {
        break missingId;
      }

      id = R.id.dlg_title;
      TextView dlgTitle = ViewBindings.findChildViewById(rootView, id);
      if (dlgTitle == null) {
        break missingId;
      }

      id = R.id.edit_text;
      // This is the last lookup; a missing edit_text is reported even when every other view
      // matched, because id was just set to it.
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      return new DialogCommitCommonTipDialogBinding((LinearLayout) rootView, dlgActionClose, dlgActionNegative, dlgActionPositive, dlgTitle, editText);
    }
    // getResourceName builds a readable name from the numeric id; for example, it ends in
    // id/dlg_title when the title lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
