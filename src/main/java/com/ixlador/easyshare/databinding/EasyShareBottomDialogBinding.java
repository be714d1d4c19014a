/*
 * Holds the views of the bottom share dialog's layout: the root ConstraintLayout, the close
 * button, the platform list and the background image. All are non-null and fixed at construction.
 */
package com.ixlador.easyshare.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding for easy_share_bottom_dialog; ShareBottomDialog finds the views and builds it.
 */
public final class EasyShareBottomDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvPlatform;

  @NonNull
  public final ShapeableImageView sivBg;

  /**
   * Only stores the views and looks nothing up, so the caller must pass views from the same
   * inflated layout.
   */
  public EasyShareBottomDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull RecyclerView rvPlatform, @NonNull ShapeableImageView sivBg) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvPlatform = rvPlatform;
    this.sivBg = sivBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
