/*
 * Checks that an already inflated view has the ids iv_dubaji, iv_text, tv_request_btn and
 * tv_start, then wraps its RelativeLayout root together with the tv_request_btn view. bind stops
 * at the first id it cannot find and throws a NullPointerException naming it.
 */
package com.cf.dubaji.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cf.dubaji.R;

public final class SkillNullViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout requestButton;

  public SkillNullViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout requestButton) {
    this.rootView = rootView;
    this.requestButton = requestButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SkillNullViewBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      id = R.id.iv_dubaji;
      ImageView ivDubaji = ViewBindings.findChildViewById(rootView, id);
      if (ivDubaji == null) {
        break missingId;
      }

      id = R.id.iv_text;
      TextView ivText = ViewBindings.findChildViewById(rootView, id);
      if (ivText == null) {
        break missingId;
      }

      id = R.id.tv_request_btn;
      // The view under tv_request_btn is taken as a LinearLayout; a view of another type throws
      // ClassCastException here.
      LinearLayout requestButton = ViewBindings.findChildViewById(rootView, id);
      if (requestButton == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      // Only requestButton is kept besides the root, which must be a RelativeLayout, or the cast
      // throws ClassCastException.
      return new SkillNullViewBinding((RelativeLayout) rootView, requestButton);
    }
    // For example, a view lacking tv_start produces a message ending in id/tv_start.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
