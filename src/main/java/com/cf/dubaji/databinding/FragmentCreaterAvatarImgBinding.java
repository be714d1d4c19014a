/*
 * Binds the fragment_creater_avatar_img layout: a FrameLayout root over eight views, including a
 * NonSwipeableViewPager, two LinearLayouts and the views with ids d, h and e. Inflation always
 * passes through bind. bind resolves the eight ids in declaration order and calls the private
 * constructor only when each one is present.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.cf.dubaji.module.createcharacter.view.NonSwipeableViewPager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;

/**
 * The portrait panel: pager of generated portraits with dots, fail tip, confirm and close; the HD wait panel.
 */
public final class FragmentCreaterAvatarImgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llImgContainer;

  @NonNull
  public final ImageView d;

  @NonNull
  public final NonSwipeableViewPager viewPager;

  @NonNull
  public final LinearLayout dotsLayout;

  @NonNull
  public final TextView h;

  @NonNull
  public final TextView btnImgOk;

  @NonNull
  public final LinearLayout llLoadingContainer;

  @NonNull
  public final ImageView e;

  /**
   * Private; the arguments map one to one onto the fields of the same name, in the order bind
   * collects them.
   */
  private FragmentCreaterAvatarImgBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llImgContainer, @NonNull ImageView d, @NonNull NonSwipeableViewPager viewPager, @NonNull LinearLayout dotsLayout, @NonNull TextView h, @NonNull TextView btnImgOk, @NonNull LinearLayout llLoadingContainer, @NonNull ImageView e) {
    this.rootView = rootView;
    this.llImgContainer = llImgContainer;
    this.d = d;
    this.viewPager = viewPager;
    this.dotsLayout = dotsLayout;
    this.h = h;
    this.btnImgOk = btnImgOk;
    this.llLoadingContainer = llLoadingContainer;
    this.e = e;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreaterAvatarImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreaterAvatarImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attachment, when requested, is the
    // explicit addView that follows.
    View root = inflater.inflate(R.layout.fragment_creater_avatar_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static FragmentCreaterAvatarImgBinding bind(@NonNull View rootView) {
    // A break leaves id on the lookup that failed. With everything through dots_layout found but
    // the view with id h absent, id is R.id.h, and getResourceName turns it into the full resource
    // name for the message.
    int id;
    missingId: {
      id = R.id.ll_img_container;
      LinearLayout llImgContainer = ViewBindings.findChildViewById(rootView, id);
      if (llImgContainer == null) {
        break missingId;
      }

      id = R.id.d;
      ImageView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // findChildViewById is generic, so if the view under view_pager is not a
      // NonSwipeableViewPager, this assignment throws ClassCastException instead of taking the
      // missing-id break.
      NonSwipeableViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.dots_layout;
      LinearLayout dotsLayout = ViewBindings.findChildViewById(rootView, id);
      if (dotsLayout == null) {
        break missingId;
      }

      id = R.id.h;
      TextView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.btn_img_ok;
      TextView btnImgOk = ViewBindings.findChildViewById(rootView, id);
      if (btnImgOk == null) {
        break missingId;
      }

      id = R.id.ll_loading_container;
      LinearLayout llLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (llLoadingContainer == null) {
        break missingId;
      }

      id = R.id.e;
      ImageView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException even though every
      // child was found.
      return new FragmentCreaterAvatarImgBinding((FrameLayout) rootView, llImgContainer, d, viewPager, dotsLayout, h, btnImgOk, llLoadingContainer, e);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

