/*
 * Exposes the negative and positive action texts of the dialog_original_declare layout. This
 * binding does not cast its root but keeps it as a plain View, so the layout's root may be of any
 * view type. Instances come only from inflate or bind, since the constructor is private.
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

public final class DialogOriginalDeclareBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView dlgActionNegative;

  @NonNull
  public final TextView dlgActionPositive;

  private DialogOriginalDeclareBinding(@NonNull View rootView, @NonNull TextView dlgActionNegative, @NonNull TextView dlgActionPositive) {
    this.rootView = rootView;
    this.dlgActionNegative = dlgActionNegative;
    this.dlgActionPositive = dlgActionPositive;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root View as inflated, with no narrower type.
    return rootView;
  }

  @NonNull
  public static DialogOriginalDeclareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOriginalDeclareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so root is the layout's own root; attaching, when requested, happens
    // on the next lines.
    View root = inflater.inflate(R.layout.dialog_original_declare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOriginalDeclareBinding bind(@NonNull View rootView) {
    int id;
    // Two lookups in order; if both views are missing, dlg_action_negative is the one reported.
    missingId: {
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

      // No cast is needed: rootView is passed as it is.
      return new DialogOriginalDeclareBinding(rootView, dlgActionNegative, dlgActionPositive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
