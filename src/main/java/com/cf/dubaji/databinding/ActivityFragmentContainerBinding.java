/*
 * Wraps the inflated activity_fragment_container layout and hands its FrameLayout root back
 * through getRoot. No child view is looked up, so the inflate methods and bind only inflate,
 * attach and cast.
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
 * The creator centre container: one fragment container.
 */
public final class ActivityFragmentContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityFragmentContainerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then adding the view by hand lets a non-null parent
    // supply layout parameters without attaching twice. With attachToParent true and a null
    // parent, addView throws.
    View root = inflater.inflate(R.layout.activity_fragment_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static ActivityFragmentContainerBinding bind(@NonNull View rootView) {
    // A root that is not a FrameLayout throws ClassCastException here. No id is checked.
    return new ActivityFragmentContainerBinding((FrameLayout) rootView);
  }
}
