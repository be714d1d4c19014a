/*
 * Inflates the text hint popup layout with no parent, checks for its hint icon and hint text by
 * id, and wraps them together with the LinearLayout root. A missing id ends in a
 * NullPointerException that names it.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cf.dubaji.R;

public final class LayoutTextHintPopupWindowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView hintIcon;

  @NonNull
  public final TextView hintText;

  public LayoutTextHintPopupWindowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView hintIcon, @NonNull TextView hintText) {
    this.rootView = rootView;
    this.hintIcon = hintIcon;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTextHintPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left unattached and gets no layout params from a container.
    View root = inflater.inflate(R.layout.layout_text_hint_popup_window, null, false);
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      id = R.id.iv_hint;
      ImageView ivHint = ViewBindings.findChildViewById(root, id);
      if (ivHint == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(root, id);
      if (tvHint == null) {
        break missingId;
      }

      // iv_hint and tv_hint fill hintIcon and hintText; the root must be a LinearLayout, or the
      // cast throws ClassCastException.
      return new LayoutTextHintPopupWindowBinding((LinearLayout) root, ivHint, tvHint);
    }
    // Reached only after a break, with id set to the absent view.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
