/*
 * Binds the item_creator_scene layout, a LinearLayout holding a cover image and a title text. The
 * inflate overloads create the views and pass the root to bind. bind finds the two children by id
 * and throws, naming the id, if either is missing, so a built binding always has both.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;

/**
 * A scene of a category: cover and title.
 */
public final class ItemCreatorSceneBinding implements ViewBinding {
  /**
   * Item root. bind casts the given view to LinearLayout, so a root of another class throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivListItemIcon;

  @NonNull
  public final TextView tvListItemTitle;

  private ItemCreatorSceneBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivListItemIcon, @NonNull TextView tvListItemTitle) {
    this.rootView = rootView;
    this.ivListItemIcon = ivListItemIcon;
    this.tvListItemTitle = tvListItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreatorSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreatorSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the item root, not parent. A non-null parent still
    // provides layout params.
    View root = inflater.inflate(R.layout.item_creator_scene, parent, false);
    // parent must be non-null when attaching, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static ItemCreatorSceneBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block, leaving id set to the missing view's id.
    missingId: {
      id = R.id.iv_list_item_icon;
      ImageView ivListItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivListItemIcon == null) {
        break missingId;
      }

      id = R.id.tv_list_item_title;
      TextView tvListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvListItemTitle == null) {
        break missingId;
      }

      // Both views exist. The cast requires the layout's root to be a LinearLayout.
      return new ItemCreatorSceneBinding((LinearLayout) rootView, ivListItemIcon, tvListItemTitle);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
