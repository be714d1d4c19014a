/*
 * Holds references to the dialog_free_usage_limit layout's close image, first action text, message
 * text, title text and VIP icon, under a ConstraintLayout root. inflate builds the tree and passes
 * it to bind, and bind can also be called on a tree built elsewhere. bind looks up the five ids in
 * order and builds the binding when all exist. Otherwise it throws a NullPointerException carrying
 * the missing id's resource name.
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

public final class DialogFreeUsageLimitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dlgActionClose;

  @NonNull
  public final TextView dlgActionFirst;

  @NonNull
  public final TextView dlgContentMessage;

  @NonNull
  public final TextView dlgTitle;

  @NonNull
  public final ImageView ivVipIcon;

  /**
   * Takes the views as given, with no checks; bind supplies them only after each lookup succeeds.
   */
  public DialogFreeUsageLimitBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView dlgActionClose, @NonNull TextView dlgActionFirst, @NonNull TextView dlgContentMessage, @NonNull TextView dlgTitle, @NonNull ImageView ivVipIcon) {
    this.rootView = rootView;
    this.dlgActionClose = dlgActionClose;
    this.dlgActionFirst = dlgActionFirst;
    this.dlgContentMessage = dlgContentMessage;
    this.dlgTitle = dlgTitle;
    this.ivVipIcon = ivVipIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFreeUsageLimitBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFreeUsageLimitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false is passed even when attaching, so the result is the ConstraintLayout root itself and
    // not the parent.
    View root = inflater.inflate(R.layout.dialog_free_usage_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFreeUsageLimitBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so on a break it names exactly the view that was not
    // found. For example, a missing iv_vip_icon leaves id at R.id.iv_vip_icon after four
    // successful lookups.
    missingId: {
      id = R.id.dlg_action_close;
      ImageView dlgActionClose = ViewBindings.findChildViewById(rootView, id);
      if (dlgActionClose == null) {
        break missingId;
      }

      id = R.id.dlg_action_first;
      TextView dlgActionFirst = ViewBindings.findChildViewById(rootView, id);
      if (dlgActionFirst == null) {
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

      id = R.id.iv_vip_icon;
      ImageView ivVipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVipIcon == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null; the cast requires the root to be a
      // ConstraintLayout.
      return new DialogFreeUsageLimitBinding((ConstraintLayout) rootView, dlgActionClose, dlgActionFirst, dlgContentMessage, dlgTitle, ivVipIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
