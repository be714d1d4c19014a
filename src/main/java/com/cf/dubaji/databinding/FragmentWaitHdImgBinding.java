/*
 * Gives typed access to the views of the fragment_wait_hd_img layout: a FrameLayout root holding a
 * loading image, a loading container and a close icon. Both inflate overloads end in bind. bind
 * looks up each child by id in a fixed order and calls the private constructor only once all three
 * are found, so a built binding never holds a null view. Callers read the public final fields and
 * show the view returned by getRoot.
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
 * Waiting for the HD version of the chosen portrait.
 */
public final class FragmentWaitHdImgBinding implements ViewBinding {
  /**
   * Outer FrameLayout of the layout. bind casts the view it is given to this type, so binding a
   * view of another class throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivImgLoading;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final ImageView ivActionClose;

  private FragmentWaitHdImgBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivImgLoading, @NonNull LinearLayout llLoading, @NonNull ImageView ivActionClose) {
    this.rootView = rootView;
    this.ivImgLoading = ivImgLoading;
    this.llLoading = llLoading;
    this.ivActionClose = ivActionClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaitHdImgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root takes no layout params from a container and is
    // attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaitHdImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root rather than the parent. A
    // non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_wait_hd_img, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static FragmentWaitHdImgBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump to the error code below while id still holds
    // the id that was not found. For example, if ll_loading is absent, id equals R.id.ll_loading
    // when the block is left.
    missingId: {
      id = R.id.iv_img_loading;
      ImageView ivImgLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivImgLoading == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.iv_action_close;
      ImageView ivActionClose = ViewBindings.findChildViewById(rootView, id);
      if (ivActionClose == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views.
      return new FragmentWaitHdImgBinding((FrameLayout) rootView, ivImgLoading, llLoading, ivActionClose);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

