/*
 * Holds the views of the fragment_character_image_viewer layout: a FrameLayout root with six
 * views, for a screen that shows one image. Both inflate overloads build the view tree and hand it
 * to bind. bind looks up every id in a fixed order and calls the private constructor only when all
 * six are found, so no instance exists with a field unset.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;

/**
 * One generated portrait full size, with its HD loading and the select check.
 */
public final class FragmentCharacterImageViewerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivImgViewer;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final FrameLayout flHeader;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final FrameLayout clSelectedCheck;

  @NonNull
  public final ImageView ivSelectedCheck;

  /**
   * Private, so bind is its only caller; it does no lookups and keeps each view exactly as passed.
   */
  private FragmentCharacterImageViewerBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivImgViewer, @NonNull LinearLayout llLoading, @NonNull FrameLayout flHeader, @NonNull ImageView ivClose, @NonNull FrameLayout clSelectedCheck, @NonNull ImageView ivSelectedCheck) {
    this.rootView = rootView;
    this.ivImgViewer = ivImgViewer;
    this.llLoading = llLoading;
    this.flHeader = flHeader;
    this.ivClose = ivClose;
    this.clSelectedCheck = clSelectedCheck;
    this.ivSelectedCheck = ivSelectedCheck;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCharacterImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCharacterImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. When attachToParent is true the root is added with
    // addView afterwards, and a non-null parent still supplies layout params during inflation.
    View root = inflater.inflate(R.layout.fragment_character_image_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static FragmentCharacterImageViewerBinding bind(@NonNull View rootView) {
    // Each step writes its id here before the search, so a break leaves id on the view that
    // failed: with iv_img_viewer and ll_loading present but fl_header absent, the message is built
    // from R.id.fl_header.
    int id;
    missingId: {
      id = R.id.iv_img_viewer;
      ImageView ivImgViewer = ViewBindings.findChildViewById(rootView, id);
      if (ivImgViewer == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.fl_header;
      FrameLayout flHeader = ViewBindings.findChildViewById(rootView, id);
      if (flHeader == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.cl_selected_check;
      FrameLayout clSelectedCheck = ViewBindings.findChildViewById(rootView, id);
      if (clSelectedCheck == null) {
        break missingId;
      }

      id = R.id.iv_selected_check;
      ImageView ivSelectedCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedCheck == null) {
        break missingId;
      }

      // If the root passed to bind is not a FrameLayout, this cast throws ClassCastException even
      // after all six lookups succeed.
      return new FragmentCharacterImageViewerBinding((FrameLayout) rootView, ivImgViewer, llLoading, flHeader, ivClose, clSelectedCheck, ivSelectedCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

