/*
 * Holds the views of a permission explanation dialog: a LinearLayout root, message text, cancel
 * and confirm buttons, and the content and button layouts. Only the constructor fills it, storing
 * each view as given.
 */
package com.cf.dubaji.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

public final class PermissionxExplainDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final AppCompatButton confirmButton;

  @NonNull
  public final TextView messageText;

  /**
   * Parameter order differs from field order: messageText comes second, right after the root, so
   * positional callers must follow this list.
   */
  public PermissionxExplainDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView messageText, @NonNull Button cancelButton,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout buttonLayout,
      @NonNull AppCompatButton confirmButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.contentLayout = contentLayout;
    this.buttonLayout = buttonLayout;
    this.confirmButton = confirmButton;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
