/*
 * Binds the chat layout's fragment container, three image views and one plain View to typed fields
 * under a ConstraintLayout root. inflate builds the tree and passes it to bind. bind resolves each
 * id in order and then either returns a fully populated binding or throws.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cf.dubaji.R;

/**
 * The chat host: the character's background images and the container of its chat fragment.
 */
public final class ActivityChatBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot hands callers that type without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final ImageView ivBgImgApngAnim;

  @NonNull
  public final ImageView ivBgImgFront;

  /**
   * Declared only as View, so any view class at iv_mask_cover binds without a cast failure.
   */
  @NonNull
  public final View ivMaskCover;

  /**
   * Private, so bind is the only caller, and every argument it passes has already been found
   * non-null.
   */
  private ActivityChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView ivBgImg,
      @NonNull ImageView ivBgImgApngAnim, @NonNull ImageView ivBgImgFront,
      @NonNull View ivMaskCover) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.ivBgImg = ivBgImg;
    this.ivBgImgApngAnim = ivBgImgApngAnim;
    this.ivBgImgFront = ivBgImgFront;
    this.ivMaskCover = ivMaskCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for this container
    // while the add stays separate.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    // attachToParent set to true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so the failing id survives the break.
    int id;
    missingId: {
      // Example: if fragment_container is found but iv_bg_img is missing, the break leaves id
      // equal to R.id.iv_bg_img, and the later lookups are skipped.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.iv_bg_img_apng_anim;
      ImageView ivBgImgApngAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImgApngAnim == null) {
        break missingId;
      }

      id = R.id.iv_bg_img_front;
      ImageView ivBgImgFront = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImgFront == null) {
        break missingId;
      }

      id = R.id.iv_mask_cover;
      View ivMaskCover = ViewBindings.findChildViewById(rootView, id);
      if (ivMaskCover == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root class throws
      // ClassCastException.
      return new ActivityChatBinding((ConstraintLayout) rootView, fragmentContainer, ivBgImg,
          ivBgImgApngAnim, ivBgImgFront, ivMaskCover);
    }
    // getResourceName is called only on failure and turns the numeric id into a package:id/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
