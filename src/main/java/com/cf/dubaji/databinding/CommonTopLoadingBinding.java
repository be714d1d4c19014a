/*
 * Wraps common_top_loading, keeping only its FrameLayout root. bind does no id lookup; it only
 * checks for null and casts.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.cf.dubaji.R;

/**
 * TopLoading's full-screen overlay; only the root is used.
 */
public final class CommonTopLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private CommonTopLoadingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTopLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTopLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout parameters. The view is attached by addView and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.common_top_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTopLoadingBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast and produce a binding whose getRoot
    // returns null. The message names the argument, not a view id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new CommonTopLoadingBinding((FrameLayout) rootView);
  }
}
