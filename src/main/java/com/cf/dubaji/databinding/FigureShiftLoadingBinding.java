/*
 * Binds the figure_shift_loading layout to a holder of its FrameLayout root and a single
 * ImageView. Both inflate overloads end in bind, which looks up the one required child and throws
 * if it is absent.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;

/**
 * The mascot's figure switch dialog: one picture of the figure being loaded.
 */
public final class FigureShiftLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only child view kept; the layout may contain others, but they are not exposed.
   */
  @NonNull
  public final ImageView modelImage;

  private FigureShiftLoadingBinding(@NonNull FrameLayout rootView, @NonNull ImageView modelImage) {
    this.rootView = rootView;
    this.modelImage = modelImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FigureShiftLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FigureShiftLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. With attachToParent true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.figure_shift_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static FigureShiftLoadingBinding bind(@NonNull View rootView) {
    // With a single required view, no labelled block is needed: the failure path is inline, and
    // this id is the only one that can be reported.
    int id = R.id.model_image;
    ImageView modelImage = ViewBindings.findChildViewById(rootView, id);
    if (modelImage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Casts the root to FrameLayout, so a layout whose root is of another type fails here with
    // ClassCastException.
    return new FigureShiftLoadingBinding((FrameLayout) rootView, modelImage);
  }
}
