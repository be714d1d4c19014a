/*
 * Holds typed references to the views of the dialog_chat_feedback layout: a close image, a
 * positive action text, a CfChipGroup of options, a feedback EditText and a warning text, under a
 * LinearLayout root. Both inflate overloads funnel into bind. bind resolves the five children by
 * id in order and either constructs the binding or throws, naming the first id it could not find.
 * All references are final, so one binding always points at one inflated tree.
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
import com.cf.dubaji.widget.form.CfChipGroup;

public final class DialogChatFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dlgActionClose;

  @NonNull
  public final TextView dlgActionPositive;

  @NonNull
  public final CfChipGroup dlgOptions;

  @NonNull
  public final EditText etFeedback;

  @NonNull
  public final TextView tvWarning;

  /**
   * Assigns without checks; bind calls it only after every lookup has returned non-null.
   */
  public DialogChatFeedbackBinding(@NonNull LinearLayout rootView, @NonNull ImageView dlgActionClose, @NonNull TextView dlgActionPositive, @NonNull CfChipGroup dlgOptions, @NonNull EditText etFeedback, @NonNull TextView tvWarning) {
    this.rootView = rootView;
    this.dlgActionClose = dlgActionClose;
    this.dlgActionPositive = dlgActionPositive;
    this.dlgOptions = dlgOptions;
    this.etFeedback = etFeedback;
    this.tvWarning = tvWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned View as the layout's own root even when a parent is given,
    // while still letting the parent shape its layout params; the attach step follows explicitly.
    View root = inflater.inflate(R.layout.dialog_chat_feedback, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; otherwise this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatFeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dlg_action_close;
      ImageView dlgActionClose = ViewBindings.findChildViewById(rootView, id);
      if (dlgActionClose == null) {
        break missingId;
      }

      id = R.id.dlg_action_positive;
      TextView dlgActionPositive = ViewBindings.findChildViewById(rootView, id);
      if (dlgActionPositive == null) {
        break missingId;
      }

      id = R.id.dlg_options;
      // The lookup is typed by the assignment target, so a view with this id that is not a
      // CfChipGroup ends in ClassCastException rather than the missing-id path.
      CfChipGroup dlgOptions = ViewBindings.findChildViewById(rootView, id);
      if (dlgOptions == null) {
        break missingId;
      }

      id = R.id.et_feedback;
      EditText etFeedback = ViewBindings.findChildViewById(rootView, id);
      if (etFeedback == null) {
        break missingId;
      }

      id = R.id.tv_warning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      // Casting requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new DialogChatFeedbackBinding((LinearLayout) rootView, dlgActionClose, dlgActionPositive, dlgOptions, etFeedback, tvWarning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
