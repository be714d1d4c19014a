/*
 * Binds the dialog_story_confirm layout to a holder of its LinearLayout root and five children:
 * cancel and OK texts, a close image, a message and a title. Both inflate overloads end in bind.
 * bind searches under the root for each id in alphabetical order and builds the holder only when
 * all five are found. Otherwise it throws a NullPointerException naming the first missing id.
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
 * Binding for dialog_story_confirm, the AI story switch's confirm dialog.
 */
public final class DialogStoryConfirmBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's root element must be a LinearLayout or a
   * subclass of it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dlgActionCancel;

  /**
   * Bound here as an ImageView, while the common tip dialog binds the same id name,
   * dlg_action_close, as a plain View. Each binding's type follows the element its own layout
   * declares.
   */
  @NonNull
  public final ImageView dlgActionClose;

  @NonNull
  public final TextView dlgActionOk;

  @NonNull
  public final TextView dlgContentMessage;

  @NonNull
  public final TextView dlgTitle;

  private DialogStoryConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView dlgActionCancel, @NonNull ImageView dlgActionClose, @NonNull TextView dlgActionOk, @NonNull TextView dlgContentMessage, @NonNull TextView dlgTitle) {
    this.rootView = rootView;
    this.dlgActionCancel = dlgActionCancel;
    this.dlgActionClose = dlgActionClose;
    this.dlgActionOk = dlgActionOk;
    this.dlgContentMessage = dlgContentMessage;
    this.dlgTitle = dlgTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStoryConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; the returned root has no parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStoryConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the view is attached by
    // addView below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_story_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStoryConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup so that a break leaves the failing id in place for the
    // error message after the block.
    missingId: {
      id = R.id.dlg_action_cancel;
      TextView dlgActionCancel = ViewBindings.findChildViewById(rootView, id);
      if (dlgActionCancel == null) {
        break missingId;
      }

      id = R.id.dlg_action_close;
      ImageView dlgActionClose = ViewBindings.findChildViewById(rootView, id);
      if (dlgActionClose == null) {
        break missingId;
      }

      id = R.id.dlg_action_ok;
      TextView dlgActionOk = ViewBindings.findChildViewById(rootView, id);
      if (dlgActionOk == null) {
        break missingId;
      }

      id = R.id.dlg_content_message;
      TextView dlgContentMessage = ViewBindings.findChildViewById(rootView, id);
      if (dlgContentMessage == null) {
        break missingId;
      }

      id = R.id.dlg_title;
      TextView dlgTitle = ViewBindings.findChildViewById(rootView, id);
      if (dlgTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views; the cast to LinearLayout happens only
      // on this success path.
      return new DialogStoryConfirmBinding((LinearLayout) rootView, dlgActionCancel, dlgActionClose, dlgActionOk, dlgContentMessage, dlgTitle);
    }
    // Builds the message from the resource name of the id that failed; for example, an absent
    // dlg_content_message is reported by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
