/*
 * Binds a menu layout whose root is a LinearLayout holding delete and top text views. Both inflate
 * overloads build the view detached, optionally add it to the parent, then hand it to bind. bind
 * checks both ids and throws a NullPointerException naming the first one missing.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;

/**
 * The menu of a chatted-with row: pin to top (or unpin) and delete.
 */
public final class LayoutLastChatedListItemMenuBinding implements ViewBinding {
  /**
   * Private, unlike the other fields; getRoot exposes it already typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMenuDelete;

  @NonNull
  public final TextView tvMenuTop;

  private LayoutLastChatedListItemMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMenuDelete, @NonNull TextView tvMenuTop) {
    this.rootView = rootView;
    this.tvMenuDelete = tvMenuDelete;
    this.tvMenuTop = tvMenuTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLastChatedListItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLastChatedListItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params while the binding handles
    // attachment itself; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_last_chated_list_item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static LayoutLastChatedListItemMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_menu_delete;
      TextView tvMenuDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuDelete == null) {
        break missingId;
      }

      id = R.id.tv_menu_top;
      TextView tvMenuTop = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuTop == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new LayoutLastChatedListItemMenuBinding((LinearLayout) rootView, tvMenuDelete, tvMenuTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
