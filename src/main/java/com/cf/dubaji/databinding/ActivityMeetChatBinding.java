/*
 * Binds activity_meet_chat. bind finds a ConstraintLayout for the swipe tip, an ImageView and the
 * ViewPager2 of chat pages under a FrameLayout root. inflate creates the tree and hands it to
 * bind. bind checks the three ids in a fixed order and either builds the binding with all three
 * views or throws, naming the first id that is absent.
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
import androidx.viewpager2.widget.ViewPager2;
import com.cf.dubaji.R;

/**
 * The swipe chat: a pager of chat pages under the swipe tip.
 */
public final class ActivityMeetChatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clSwipeTip;

  @NonNull
  public final ImageView ivTipAnimation;

  @NonNull
  public final ViewPager2 viewPagerChatUi;

  private ActivityMeetChatBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clSwipeTip, @NonNull ImageView ivTipAnimation,
      @NonNull ViewPager2 viewPagerChatUi) {
    this.rootView = rootView;
    this.clSwipeTip = clSwipeTip;
    this.ivTipAnimation = ivTipAnimation;
    this.viewPagerChatUi = viewPagerChatUi;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeetChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that attaching is decided only by attachToParent below. A null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_meet_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static ActivityMeetChatBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves the failing one behind. If both
    // iv_tip_animation and view_pager_chat_ui are missing, only iv_tip_animation is named, because
    // the pager lookup is never reached.
    missingId: {
      id = R.id.cl_swipe_tip;
      ConstraintLayout clSwipeTip = ViewBindings.findChildViewById(rootView, id);
      if (clSwipeTip == null) {
        break missingId;
      }

      id = R.id.iv_tip_animation;
      ImageView ivTipAnimation = ViewBindings.findChildViewById(rootView, id);
      if (ivTipAnimation == null) {
        break missingId;
      }

      id = R.id.view_pager_chat_ui;
      ViewPager2 viewPagerChatUi = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerChatUi == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a tree with another root type throws
      // ClassCastException even when all three children exist.
      return new ActivityMeetChatBinding((FrameLayout) rootView, clSwipeTip, ivTipAnimation,
          viewPagerChatUi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
