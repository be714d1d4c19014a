/*
 * Binds the view_tab_indicator layout: a ConstraintLayout root with a tab icon ImageView, a title
 * TextView and a red-dot View. The inflate overloads inflate the layout, add it to parent only
 * when asked, and pass the root to bind. bind checks tab_icon, tab_title and tab_reddot in order
 * before building the binding.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;

/**
 * A tab's icon, title and red dot.
 */
public final class ViewTabIndicatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView tabIcon;

  @NonNull
  public final TextView tabTitle;

  @NonNull
  public final View tabReddot;

  /**
   * Private: bind is the only way in, so all three child fields are non-null.
   */
  private ViewTabIndicatorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView tabIcon, @NonNull TextView tabTitle, @NonNull View tabReddot) {
    this.rootView = rootView;
    this.tabIcon = tabIcon;
    this.tabTitle = tabTitle;
    this.tabReddot = tabReddot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTabIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached and without container-made layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTabIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so it returns the tab's own root; parent
    // only lends layout params.
    View root = inflater.inflate(R.layout.view_tab_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static ViewTabIndicatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tab_icon;
      ImageView tabIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabIcon == null) {
        break missingId;
      }

      id = R.id.tab_title;
      TextView tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      id = R.id.tab_reddot;
      // tab_reddot is a plain View, so any kind of view with that id is accepted.
      View tabReddot = ViewBindings.findChildViewById(rootView, id);
      if (tabReddot == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new ViewTabIndicatorBinding((ConstraintLayout) rootView, tabIcon, tabTitle, tabReddot);
    }
    // For example, a layout with tab_icon and tab_title but no tab_reddot reaches here with id set
    // to R.id.tab_reddot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
