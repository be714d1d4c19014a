/*
 * Binds the user guide layout: a skip label and this app's FullScreenViewPager under a FrameLayout
 * root. Both inflate overloads end in bind, which requires both views before the private
 * constructor runs.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;
import com.cf.dubaji.module.fullscreenviewpager.FullScreenViewPager;

/**
 * The user guide: its pages full screen, and a skip button.
 */
public final class FragmentUserguideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvSkip;

  /**
   * Typed as the app's FullScreenViewPager. The view at view_pager must be that class or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final FullScreenViewPager viewPager;

  private FragmentUserguideBinding(@NonNull FrameLayout rootView, @NonNull TextView tvSkip, @NonNull FullScreenViewPager viewPager) {
    this.rootView = rootView;
    this.tvSkip = tvSkip;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached tree with no parent layout params; the caller must add getRoot to a
   * container itself.
   */
  @NonNull
  public static FragmentUserguideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is applied after inflation, through addView, so inflation itself always happens
   * detached.
   */
  @NonNull
  public static FragmentUserguideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_userguide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static FragmentUserguideBinding bind(@NonNull View rootView) {
    // With only two lookups, id is either tv_skip or view_pager when bind throws; a layout lacking
    // the pager reports id/view_pager.
    int id;
    missingId: {
      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.view_pager;
      FullScreenViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentUserguideBinding((FrameLayout) rootView, tvSkip, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
