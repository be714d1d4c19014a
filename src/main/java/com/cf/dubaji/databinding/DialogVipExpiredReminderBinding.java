/*
 * Binds the dialog_vip_expired_reminder layout to a holder of its ConstraintLayout root, a close
 * image, an OK text, a title and an icon. Both inflate overloads end in bind, which finds the four
 * children in order and throws on the first one absent. The constructor is public, so an instance
 * can also be built without going through bind's checks.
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

public final class DialogVipExpiredReminderBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so the layout's root element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dlgActionClose;

  @NonNull
  public final TextView dlgActionOk;

  @NonNull
  public final TextView dlgTitle;

  @NonNull
  public final ImageView ivDialogIcon;

  public DialogVipExpiredReminderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView dlgActionClose, @NonNull TextView dlgActionOk, @NonNull TextView dlgTitle, @NonNull ImageView ivDialogIcon) {
    this.rootView = rootView;
    this.dlgActionClose = dlgActionClose;
    this.dlgActionOk = dlgActionOk;
    this.dlgTitle = dlgTitle;
    this.ivDialogIcon = ivDialogIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipExpiredReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipExpiredReminderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflated detached. When attachToParent is true, the root is attached by addView
    // below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_vip_expired_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipExpiredReminderBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the return and falls to the throw, with id naming the lookup
    // that came back null.
    missingId: {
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

      id = R.id.dlg_title;
      TextView dlgTitle = ViewBindings.findChildViewById(rootView, id);
      if (dlgTitle == null) {
        break missingId;
      }

      id = R.id.iv_dialog_icon;
      ImageView ivDialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogIcon == null) {
        break missingId;
      }

      // Every lookup succeeded; the root is cast to ConstraintLayout only here, on the success
      // path.
      return new DialogVipExpiredReminderBinding((ConstraintLayout) rootView, dlgActionClose, dlgActionOk, dlgTitle, ivDialogIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
