/*
 * Checks that a single recommendation card view has its icon, arrow, title and detail children,
 * then wraps its root. bind makes the checks in order and throws a NullPointerException naming the
 * first absent id. On success, the binding keeps only the root, as a ConstraintLayout.
 */
package com.cf.dubaji.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cf.dubaji.R;

public final class ItemMessageRecSingleCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemMessageRecSingleCardBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * rootView must already be inflated; it is searched here but neither inflated nor attached.
   */
  @NonNull
  public static ItemMessageRecSingleCardBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      id = R.id.iv_list_item_icon;
      ImageView ivListItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivListItemIcon == null) {
        break missingId;
      }

      id = R.id.iv_right_arrow;
      ImageView ivRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = R.id.tv_list_item_detail;
      TextView tvListItemDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvListItemDetail == null) {
        break missingId;
      }

      id = R.id.tv_list_item_title;
      TextView tvListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvListItemTitle == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; otherwise a ClassCastException is thrown
      // even though all four children exist.
      return new ItemMessageRecSingleCardBinding((ConstraintLayout) rootView);
    }
    // id holds the id whose lookup failed, for example iv_right_arrow when the icon exists but the
    // arrow doesn't.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
