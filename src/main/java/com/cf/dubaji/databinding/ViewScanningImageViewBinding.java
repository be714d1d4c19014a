/*
 * Binds the children that view_scanning_image_view merges into a host view: an ImageView, a plain
 * View used as the slider, and the FrameLayout scan layout. inflate attaches the merged children
 * to parent and then binds parent, so the host is also the root. bind looks up iv1, slider and
 * scan_layout in that order.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;

/**
 * ScanningImageView's layout, merged into the view: picture, scan line and the frame holding them.
 */
public final class ViewScanningImageViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final View slider;

  @NonNull
  public final FrameLayout scanLayout;

  /**
   * Private, so every instance comes from bind with all three views found.
   */
  private ViewScanningImageViewBinding(@NonNull View rootView, @NonNull ImageView iv1, @NonNull View slider, @NonNull FrameLayout scanLayout) {
    this.rootView = rootView;
    this.iv1 = iv1;
    this.slider = slider;
    this.scanLayout = scanLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates view_scanning_image_view into parent, which becomes the root. */
  @NonNull
  public static ViewScanningImageViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Two-argument inflate attaches to the given parent, which a merge layout requires; the
    // returned view is ignored because parent is bound next.
    inflater.inflate(R.layout.view_scanning_image_view, parent);
    return bind(parent);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static ViewScanningImageViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.slider;
      // slider is typed as a plain View, so any kind of view under that id passes.
      View slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.scan_layout;
      FrameLayout scanLayout = ViewBindings.findChildViewById(rootView, id);
      if (scanLayout == null) {
        break missingId;
      }

      // The (View) cast never fails, so unlike bindings with a typed root there is no rule on the
      // root's type.
      return new ViewScanningImageViewBinding((View) rootView, iv1, slider, scanLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
