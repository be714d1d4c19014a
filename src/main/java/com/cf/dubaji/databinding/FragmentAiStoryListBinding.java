/*
 * Binds the fragment_ai_story_list layout to a holder of its FrameLayout root and eleven children.
 * Besides plain widgets these include a CheckBox, the app's own NavigationView, a
 * SmartRefreshLayout and a RecyclerView. Only the three-argument inflate exists, and it passes the
 * detached root to bind. bind finds each id beneath the root in alphabetical order and throws,
 * naming the first one absent, so a holder exists only when all eleven views are present. The
 * holder exposes the views as final fields and leaves all behaviour to its users.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;
import com.cf.dubaji.widget.NavigationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for fragment_ai_story_list, a character's story list.
 */
public final class FragmentAiStoryListBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so the layout's root element must be a FrameLayout or a
   * subclass of it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnOpenNow;

  @NonNull
  public final ImageView btnStoryNeedUnlockTipClose;

  /**
   * A CheckBox, so its checked state can be read and set directly. A change listener set by
   * callers also fires on a programmatic setChecked whenever the state actually changes.
   */
  @NonNull
  public final CheckBox cbAiStorySwitch;

  /**
   * Found through the app's own R.id.content, not the platform's android.R.id.content, so the
   * layout must declare the app id for this lookup to succeed.
   */
  @NonNull
  public final LinearLayout content;

  /**
   * A LinearLayout despite its cv prefix; it is not a CardView.
   */
  @NonNull
  public final LinearLayout cvStoryNeedUnlockTip;

  /**
   * NavigationView is the app's own widget class from com.cf.dubaji.widget, not a platform type.
   */
  @NonNull
  public final NavigationView navigationBar;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout rlAiStorySwitchGuide;

  @NonNull
  public final LinearLayout rlFeedback;

  @NonNull
  public final RecyclerView rvAiStoryList;

  @NonNull
  public final TextView tvDesc;

  private FragmentAiStoryListBinding(@NonNull FrameLayout rootView, @NonNull TextView btnOpenNow, @NonNull ImageView btnStoryNeedUnlockTipClose, @NonNull CheckBox cbAiStorySwitch, @NonNull LinearLayout content, @NonNull LinearLayout cvStoryNeedUnlockTip, @NonNull NavigationView navigationBar, @NonNull SmartRefreshLayout refreshLayout, @NonNull LinearLayout rlAiStorySwitchGuide, @NonNull LinearLayout rlFeedback, @NonNull RecyclerView rvAiStoryList, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.btnOpenNow = btnOpenNow;
    this.btnStoryNeedUnlockTipClose = btnStoryNeedUnlockTipClose;
    this.cbAiStorySwitch = cbAiStorySwitch;
    this.content = content;
    this.cvStoryNeedUnlockTip = cvStoryNeedUnlockTip;
    this.navigationBar = navigationBar;
    this.refreshLayout = refreshLayout;
    this.rlAiStorySwitchGuide = rlAiStorySwitchGuide;
    this.rlFeedback = rlFeedback;
    this.rvAiStoryList = rvAiStoryList;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload. With attachToParent true, parent must be non-null, because addView
   * is called on it.
   */
  @NonNull
  public static FragmentAiStoryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so bind always receives the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_ai_story_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiStoryListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break carries the failing id out to the throw after this
    // block.
    missingId: {
      id = R.id.btn_open_now;
      TextView btnOpenNow = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenNow == null) {
        break missingId;
      }

      id = R.id.btn_story_need_unlock_tip_close;
      ImageView btnStoryNeedUnlockTipClose = ViewBindings.findChildViewById(rootView, id);
      if (btnStoryNeedUnlockTipClose == null) {
        break missingId;
      }

      id = R.id.cb_ai_story_switch;
      CheckBox cbAiStorySwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAiStorySwitch == null) {
        break missingId;
      }

      // Uses com.cf.dubaji.R, imported above, so this is the app-level content id.
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cv_story_need_unlock_tip;
      LinearLayout cvStoryNeedUnlockTip = ViewBindings.findChildViewById(rootView, id);
      if (cvStoryNeedUnlockTip == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      // The generic lookup casts unchecked, so if the layout declares a different class under
      // navigation_bar, the assignment fails here with ClassCastException.
      NavigationView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_ai_story_switch_guide;
      LinearLayout rlAiStorySwitchGuide = ViewBindings.findChildViewById(rootView, id);
      if (rlAiStorySwitchGuide == null) {
        break missingId;
      }

      id = R.id.rl_feedback;
      LinearLayout rlFeedback = ViewBindings.findChildViewById(rootView, id);
      if (rlFeedback == null) {
        break missingId;
      }

      id = R.id.rv_ai_story_list;
      RecyclerView rvAiStoryList = ViewBindings.findChildViewById(rootView, id);
      if (rvAiStoryList == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // All eleven views were found. Several arguments share the type LinearLayout or TextView, so
      // their order must match the constructor's parameters, or views would be bound to the wrong
      // fields without a compile error.
      return new FragmentAiStoryListBinding((FrameLayout) rootView, btnOpenNow, btnStoryNeedUnlockTipClose, cbAiStorySwitch, content, cvStoryNeedUnlockTip, navigationBar, refreshLayout, rlAiStorySwitchGuide, rlFeedback, rvAiStoryList, tvDesc);
    }
    // Resolves the failing id to its resource name; an absent tv_desc, for example, is reported by
    // that name in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
