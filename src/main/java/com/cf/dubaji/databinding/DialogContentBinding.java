/*
 * Binds the dialog_content layout to fields: a close image, three action texts, a title text and a
 * FrameLayout content area, all under a LinearLayout root. The constructor is private, so inflate
 * and bind are the only ways to get an instance, and both inflate overloads end in bind. bind
 * finds each child by id, stops at the first one missing, and calls the constructor only once all
 * six are found. Because dlgContent is a FrameLayout, callers can place their own views inside it
 * after binding.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;

/**
 * The countdown warning dialog: close, title, a content box the dialog fills, and three actions.
 */
public final class DialogContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dlgActionClose;

  @NonNull
  public final TextView dlgActionNegative;

  @NonNull
  public final TextView dlgActionNeutral;

  @NonNull
  public final TextView dlgActionPositive;

  /**
   * A container rather than a text view; the code using the binding decides what goes into it.
   */
  @NonNull
  public final FrameLayout dlgContent;

  @NonNull
  public final TextView dlgTitle;

  /**
   * Private, so no outside code can build a binding from views that bind has not located under one
   * root.
   */
  private DialogContentBinding(@NonNull LinearLayout rootView, @NonNull ImageView dlgActionClose, @NonNull TextView dlgActionNegative, @NonNull TextView dlgActionNeutral, @NonNull TextView dlgActionPositive, @NonNull FrameLayout dlgContent, @NonNull TextView dlgTitle) {
    this.rootView = rootView;
    this.dlgActionClose = dlgActionClose;
    this.dlgActionNegative = dlgActionNegative;
    this.dlgActionNeutral = dlgActionNeutral;
    this.dlgActionPositive = dlgActionPositive;
    this.dlgContent = dlgContent;
    this.dlgTitle = dlgTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so there is no container to generate layout params
    // for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the LinearLayout root that
    // bind casts.
    View root = inflater.inflate(R.layout.dialog_content, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static DialogContentBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order close, negative, neutral, positive, content, title; when several ids
    // are missing, the first in this order is the one reported.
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

      id = R.id.dlg_action_neutral;
      TextView dlgActionNeutral = ViewBindings.findChildViewById(rootView, id);
      if (dlgActionNeutral == null) {
        break missingId;
      }

      id = R.id.dlg_action_positive;
      TextView dlgActionPositive = ViewBindings.findChildViewById(rootView, id);
      if (dlgActionPositive == null) {
        break missingId;
      }

      id = R.id.dlg_content;
      FrameLayout dlgContent = ViewBindings.findChildViewById(rootView, id);
      if (dlgContent == null) {
        break missingId;
      }

      id = R.id.dlg_title;
      TextView dlgTitle = ViewBindings.findChildViewById(rootView, id);
      if (dlgTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new DialogContentBinding((LinearLayout) rootView, dlgActionClose, dlgActionNegative, dlgActionNeutral, dlgActionPositive, dlgContent, dlgTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
