/*
 * Binds two TextViews, the dialog message and the unlock button, from view_eva_intro_card children
 * that are merged into a host view. There is no inflate method here, so the host inflates the
 * layout into itself and then calls bind on itself; bind checks tv_eva_dialog_message before
 * tv_unlock.
 */
package com.cf.dubaji.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;

/**
 * EvaIntroAvatarView's layout, merged into the view (the view is the root): message and unlock button.
 */
public final class ViewEvaIntroCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvEvaDialogMessage;

  @NonNull
  public final TextView tvUnlock;

  /**
   * Private, so bind is the only source of instances.
   */
  private ViewEvaIntroCardBinding(@NonNull View rootView, @NonNull TextView tvEvaDialogMessage, @NonNull TextView tvUnlock) {
    this.rootView = rootView;
    this.tvEvaDialogMessage = tvEvaDialogMessage;
    this.tvUnlock = tvUnlock;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static ViewEvaIntroCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A missing id breaks out with id still set to it, and the later lookup is skipped.
      id = R.id.tv_eva_dialog_message;
      TextView tvEvaDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEvaDialogMessage == null) {
        break missingId;
      }

      id = R.id.tv_unlock;
      TextView tvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlock == null) {
        break missingId;
      }

      return new ViewEvaIntroCardBinding((View) rootView, tvEvaDialogMessage, tvUnlock);
    }
    // Only tv_eva_dialog_message or tv_unlock can be named here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
