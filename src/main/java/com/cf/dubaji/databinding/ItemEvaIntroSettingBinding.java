/*
 * Binds the children of the item_eva_intro_setting layout onto an existing host view that serves
 * as the root. This class has no inflate methods, so the caller first puts the layout's children
 * into the host and then calls bind with it. bind finds the icon, title, value, arrow and
 * underline by id in that order and throws if any is missing, so every field of a built binding is
 * non-null.
 */
package com.cf.dubaji.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;

/**
 * EvaIntroSettingView's row, merged into the view (the view is the root).
 */
public final class ItemEvaIntroSettingBinding implements ViewBinding {
  /**
   * Typed as plain View, because the root is the host view passed to bind rather than a view
   * created from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final ImageView ivRightArrow;

  @NonNull
  public final View vUnderline;

  private ItemEvaIntroSettingBinding(@NonNull View rootView, @NonNull ImageView ivIcon, @NonNull TextView tvTitle, @NonNull TextView tvValue, @NonNull ImageView ivRightArrow, @NonNull View vUnderline) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
    this.ivRightArrow = ivRightArrow;
    this.vUnderline = vUnderline;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same host view that was passed to bind.
    return rootView;
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static ItemEvaIntroSettingBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id naming the missing view. If bind runs
    // before the children are added, the first lookup, iv_icon, fails.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.iv_right_arrow;
      ImageView ivRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = R.id.v_underline;
      View vUnderline = ViewBindings.findChildViewById(rootView, id);
      if (vUnderline == null) {
        break missingId;
      }

      // The cast to View always succeeds, so any host can be bound as long as all five children
      // are under it.
      return new ItemEvaIntroSettingBinding((View) rootView, ivIcon, tvTitle, tvValue, ivRightArrow, vUnderline);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
