/*
 * Binds the dialog_story_common_tip_dialog layout to a holder of its root and five child views: a
 * close action, a title, content text and two actions. Both inflate overloads end in bind, which
 * checks each id under the root in order and throws on the first one absent. The root is kept as a
 * plain View with no cast, so this binding accepts a layout whose root is of any type.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cf.dubaji.R;

public final class DialogStoryCommonTipDialogBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as View rather than a widget subclass, so only View methods such as click listeners and
   * visibility are available on it without a cast.
   */
  @NonNull
  public final View dlgActionClose;

  @NonNull
  public final TextView dlgTitle;

  @NonNull
  public final TextView dlgContent;

  @NonNull
  public final TextView dlgActionNegative;

  @NonNull
  public final TextView dlgActionPositive;

  private DialogStoryCommonTipDialogBinding(@NonNull View rootView, @NonNull View dlgActionClose, @NonNull TextView dlgTitle, @NonNull TextView dlgContent, @NonNull TextView dlgActionNegative, @NonNull TextView dlgActionPositive) {
    this.rootView = rootView;
    this.dlgActionClose = dlgActionClose;
    this.dlgTitle = dlgTitle;
    this.dlgContent = dlgContent;
    this.dlgActionNegative = dlgActionNegative;
    this.dlgActionPositive = dlgActionPositive;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStoryCommonTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStoryCommonTipDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached and then added by hand below. With attachToParent true, a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.dialog_story_common_tip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStoryCommonTipDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order, which is also the order in which an absent view is reported:
    // close, title, content, negative, then positive.
    missingId: {
      id = R.id.dlg_action_close;
      View dlgActionClose = ViewBindings.findChildViewById(rootView, id);
      if (dlgActionClose == null) {
        break missingId;
      }

      id = R.id.dlg_title;
      TextView dlgTitle = ViewBindings.findChildViewById(rootView, id);
      if (dlgTitle == null) {
        break missingId;
      }

      id = R.id.dlg_content;
      TextView dlgContent = ViewBindings.findChildViewById(rootView, id);
      if (dlgContent == null) {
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

      // rootView is passed uncast, matching the View type of the root field.
      return new DialogStoryCommonTipDialogBinding(rootView, dlgActionClose, dlgTitle, dlgContent, dlgActionNegative, dlgActionPositive);
    }
    // id still holds the value set just before the failed lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
