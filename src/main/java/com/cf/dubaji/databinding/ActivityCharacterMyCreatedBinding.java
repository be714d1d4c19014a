/*
 * Binds R.layout.activity_character_my_created, holding a LinearLayout root plus a navigation bar,
 * a TabLayout and a ViewPager, as typed final fields. bind looks them up in that order and either
 * builds the binding or throws naming the first missing id. inflate only inflates the layout and
 * hands its root to bind.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewpager.widget.ViewPager;
import com.cf.dubaji.widget.NavigationView;
import com.google.android.material.tabs.TabLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;

/**
 * My characters: navigation, released/drafts tabs and their pager.
 */
public final class ActivityCharacterMyCreatedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NavigationView navigationBar;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Only the pager reference is held. Setting its adapter and linking it to tabLayout are left to
   * the caller.
   */
  @NonNull
  public final ViewPager viewPager;

  private ActivityCharacterMyCreatedBinding(@NonNull LinearLayout rootView, @NonNull NavigationView navigationBar, @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCharacterMyCreatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCharacterMyCreatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only, and attaching is manual, so bind always gets the
    // layout root.
    View root = inflater.inflate(R.layout.activity_character_my_created, parent, false);
    // Throws a NullPointerException if attachToParent is true and parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static ActivityCharacterMyCreatedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.navigation_bar;
      NavigationView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Needs the layout root to be a LinearLayout, checked only after the three lookups succeed.
      return new ActivityCharacterMyCreatedBinding((LinearLayout) rootView, navigationBar, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

