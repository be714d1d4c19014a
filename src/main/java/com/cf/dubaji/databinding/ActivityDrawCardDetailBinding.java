/*
 * Wraps an inflated activity_draw_card_detail layout: a LinearLayout root, three image views,
 * three plain text views and one GradientTextView, each found by id. Only the three-argument
 * inflate exists here, so callers always choose a parent and whether to attach. inflate then
 * delegates to bind, which either returns a fully populated instance or throws.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;
import com.cf.dubaji.widget.text.GradientTextView;

/**
 * Binding for activity_draw_card_detail, a fate card's detail page.
 */
public final class ActivityDrawCardDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivMask;

  @NonNull
  public final TextView tvEnterStory;

  /**
   * Declared as the app's GradientTextView, so the view at tv_name must be that class or the typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final GradientTextView tvName;

  @NonNull
  public final TextView tvStoryDetail;

  @NonNull
  public final TextView tvStoryName;

  private ActivityDrawCardDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCard, @NonNull ImageView ivDownload, @NonNull ImageView ivMask, @NonNull TextView tvEnterStory, @NonNull GradientTextView tvName, @NonNull TextView tvStoryDetail, @NonNull TextView tvStoryName) {
    this.rootView = rootView;
    this.ivCard = ivCard;
    this.ivDownload = ivDownload;
    this.ivMask = ivMask;
    this.tvEnterStory = tvEnterStory;
    this.tvName = tvName;
    this.tvStoryDetail = tvStoryDetail;
    this.tvStoryName = tvStoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * There is no one-argument overload; pass null and false to inflate without a container.
   */
  @NonNull
  public static ActivityDrawCardDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes the root's layout parameters. Attaching happens through addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_draw_card_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrawCardDetailBinding bind(@NonNull View rootView) {
    // The labeled block is left on the first null lookup and the message names that id. For
    // example, with iv_mask absent, ivCard and ivDownload are found and then discarded, and
    // iv_mask is reported.
    int id;
    missingId: {
      id = R.id.iv_card;
      ImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_mask;
      ImageView ivMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMask == null) {
        break missingId;
      }

      id = R.id.tv_enter_story;
      TextView tvEnterStory = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterStory == null) {
        break missingId;
      }

      id = R.id.tv_name;
      GradientTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_story_detail;
      TextView tvStoryDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvStoryDetail == null) {
        break missingId;
      }

      id = R.id.tv_story_name;
      TextView tvStoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvStoryName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or a ClassCastException follows.
      return new ActivityDrawCardDetailBinding((LinearLayout) rootView, ivCard, ivDownload, ivMask, tvEnterStory, tvName, tvStoryDetail, tvStoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
