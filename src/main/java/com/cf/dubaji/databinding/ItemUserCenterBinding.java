/*
 * Binds item_user_center by inflating it into a caller-given parent and finding the icon, title
 * and value views under it. A missing id stops the lookup at once with a NullPointerException that
 * names it. Otherwise the constructor stores the parent as the root, along with the three views.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cf.dubaji.R;

/**
 * UserCenterItemView's row (item_user_center, merged into the view): the round icon, title and
 * value text views under the names the view reads; the constructor takes them unchecked.
 */
public final class ItemUserCenterBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  public ItemUserCenterBinding(@NonNull View rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvTitle, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates item_user_center into parent, which becomes the root. */
  @NonNull
  public static ItemUserCenterBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The two-argument inflate attaches the layout to parent, so the views are descendants of
    // parent when the lookups run.
    inflater.inflate(R.layout.item_user_center, parent);
    int id;
    // A null result at any step breaks out, with id naming that view.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(parent, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(parent, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(parent, id);
      if (tvValue == null) {
        break missingId;
      }

      // parent itself becomes rootView, so getRoot returns the container the caller passed in.
      return new ItemUserCenterBinding(parent, ivIcon, tvTitle, tvValue);
    }
    // For example, a layout lacking tv_value makes the message end with id/tv_value.
    String missingId = parent.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
