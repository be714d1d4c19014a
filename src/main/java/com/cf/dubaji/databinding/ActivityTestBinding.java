/*
 * Inflates activity_test with no parent and wraps its FrameLayout root. There is no bind method
 * and no child lookup, so this single-argument inflate is the only way to get an instance.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cf.dubaji.R;

/**
 * Binding of activity_test: an empty root with no view fields.
 */
public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityTestBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null root, the inflater ignores the layout attributes of the top element. A root that
    // is not a FrameLayout throws ClassCastException.
    return new ActivityTestBinding((FrameLayout) inflater.inflate(R.layout.activity_test, null, false));
  }
}
