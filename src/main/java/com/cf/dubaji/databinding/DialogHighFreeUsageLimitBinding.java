/*
 * Binds the dialog_high_free_usage_limit layout: a close image, two AlphaTextView actions, message
 * and title texts and a VIP icon, under a ConstraintLayout root. inflate creates the tree, bind
 * resolves the six children by id in a fixed order, and the public constructor stores them in
 * final fields. A missing child stops bind at that id and raises a NullPointerException naming it,
 * so bind never returns a partly filled binding.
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
import com.cf.dubaji.widget.alphaview.AlphaTextView;

public final class DialogHighFreeUsageLimitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dlgActionClose;

  /**
   * Declared as AlphaTextView, so the view with this id must be that class or a subclass for bind
   * to succeed.
   */
  @NonNull
  public final AlphaTextView dlgActionFirst;

  @NonNull
  public final AlphaTextView dlgActionSecond;

  @NonNull
  public final TextView dlgContentMessage;

  @NonNull
  public final TextView dlgTitle;

  @NonNull
  public final ImageView ivVipIcon;

  /**
   * Performs no lookups of its own; when called from bind, all six views come from the one root
   * bind was given.
   */
  public DialogHighFreeUsageLimitBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView dlgActionClose, @NonNull AlphaTextView dlgActionFirst, @NonNull AlphaTextView dlgActionSecond, @NonNull TextView dlgContentMessage, @NonNull TextView dlgTitle, @NonNull ImageView ivVipIcon) {
    this.rootView = rootView;
    this.dlgActionClose = dlgActionClose;
    this.dlgActionFirst = dlgActionFirst;
    this.dlgActionSecond = dlgActionSecond;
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
  public static DialogHighFreeUsageLimitBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHighFreeUsageLimitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root, which bind requires, whatever
    // attachToParent says.
    View root = inflater.inflate(R.layout.dialog_high_free_usage_limit, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHighFreeUsageLimitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dlg_action_close;
      ImageView dlgActionClose = ViewBindings.findChildViewById(rootView, id);
      if (dlgActionClose == null) {
        break missingId;
      }

      id = R.id.dlg_action_first;
      // If the view with this id is of another class, the typed assignment throws
      // ClassCastException instead of taking the missing-id path.
      AlphaTextView dlgActionFirst = ViewBindings.findChildViewById(rootView, id);
      if (dlgActionFirst == null) {
        break missingId;
      }

      id = R.id.dlg_action_second;
      AlphaTextView dlgActionSecond = ViewBindings.findChildViewById(rootView, id);
      if (dlgActionSecond == null) {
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

      return new DialogHighFreeUsageLimitBinding((ConstraintLayout) rootView, dlgActionClose, dlgActionFirst, dlgActionSecond, dlgContentMessage, dlgTitle, ivVipIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
