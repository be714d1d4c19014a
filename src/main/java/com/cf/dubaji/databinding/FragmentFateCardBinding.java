/*
 * Binds the views of the fate card layout to typed fields. inflate builds the view tree without
 * attaching it and hands it to bind, which looks up two tab labels, a container, a close icon and
 * a pager by id and passes them to the private constructor. A binding object therefore exists only
 * once every one of the five views has been found.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.cf.dubaji.R;

/**
 * Binding for fragment_fate_card, the fate card panel with its two tabs.
 */
public final class FragmentFateCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView fateTabBtn0;

  @NonNull
  public final TextView fateTabBtn1;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ViewPager viewPager;

  private FragmentFateCardBinding(@NonNull FrameLayout rootView, @NonNull TextView fateTabBtn0, @NonNull TextView fateTabBtn1, @NonNull FrameLayout flContainer, @NonNull ImageView ivClose, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.fateTabBtn0 = fateTabBtn0;
    this.fateTabBtn1 = fateTabBtn1;
    this.flContainer = flContainer;
    this.ivClose = ivClose;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated against parent with attachToParent false, so the root takes its layout
   * params from parent but is not yet attached; it is added afterwards only when attachToParent is
   * true.
   */
  @NonNull
  public static FragmentFateCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_fate_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFateCardBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block and set before each lookup, so after a break it
    // still holds the id that failed. Because the lookups run in this fixed order, the first
    // missing view is the one reported.
    int id;
    missingId: {
      id = R.id.fate_tab_btn_0;
      TextView fateTabBtn0 = ViewBindings.findChildViewById(rootView, id);
      if (fateTabBtn0 == null) {
        break missingId;
      }

      id = R.id.fate_tab_btn_1;
      TextView fateTabBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (fateTabBtn1 == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new FragmentFateCardBinding((FrameLayout) rootView, fateTabBtn0, fateTabBtn1, flContainer, ivClose, viewPager);
    }
    // getResourceName returns the package:type/name form. For example, if only the second tab
    // label is absent, id holds R.id.fate_tab_btn_1 at the break, and the message ends in
    // id/fate_tab_btn_1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
