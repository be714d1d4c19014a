/*
 * Wraps an inflated activity_draw_card_result layout whose root is a FrameLayout. It holds fifteen
 * typed children found by id, one of which is itself a nested binding for an included layout. bind
 * walks the ids in declaration order. For include_cards it finds the included root and passes it
 * to LayoutDrawCardTenCardsBinding.bind before going on, so the nested binding is complete before
 * this one is built.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Binding for activity_draw_card_result, a draw's result page.
 */
public final class ActivityDrawCardResultBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout-rooted bindings alongside it, getRoot here returns a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * bind assigns the view at cl_btn_group to a LinearLayout, so the layout must declare that type
   * there or a ClassCastException follows.
   */
  @NonNull
  public final LinearLayout clBtnGroup;

  @NonNull
  public final FrameLayout flCard;

  /**
   * Holds the nested binding rather than a raw View. The included view tree is reached through
   * this object's own fields.
   */
  @NonNull
  public final LayoutDrawCardTenCardsBinding includeCards;

  @NonNull
  public final ImageView ivCardMask;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDrawPriceIcon;

  @NonNull
  public final ImageView ivStoryCard;

  @NonNull
  public final LinearLayout llCardDetail;

  @NonNull
  public final LinearLayout llSkipAnimation;

  @NonNull
  public final TextureView textureDrawAnimation;

  @NonNull
  public final TextView tvCardName;

  @NonNull
  public final TextView tvDrawNext;

  @NonNull
  public final TextView tvDrawPrice;

  @NonNull
  public final GradientTextView tvName;

  @NonNull
  public final TextView tvReceipt;

  private ActivityDrawCardResultBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout clBtnGroup, @NonNull FrameLayout flCard, @NonNull LayoutDrawCardTenCardsBinding includeCards, @NonNull ImageView ivCardMask, @NonNull ImageView ivClose, @NonNull ImageView ivDrawPriceIcon, @NonNull ImageView ivStoryCard, @NonNull LinearLayout llCardDetail, @NonNull LinearLayout llSkipAnimation, @NonNull TextureView textureDrawAnimation, @NonNull TextView tvCardName, @NonNull TextView tvDrawNext, @NonNull TextView tvDrawPrice, @NonNull GradientTextView tvName, @NonNull TextView tvReceipt) {
    this.rootView = rootView;
    this.clBtnGroup = clBtnGroup;
    this.flCard = flCard;
    this.includeCards = includeCards;
    this.ivCardMask = ivCardMask;
    this.ivClose = ivClose;
    this.ivDrawPriceIcon = ivDrawPriceIcon;
    this.ivStoryCard = ivStoryCard;
    this.llCardDetail = llCardDetail;
    this.llSkipAnimation = llSkipAnimation;
    this.textureDrawAnimation = textureDrawAnimation;
    this.tvCardName = tvCardName;
    this.tvDrawNext = tvDrawNext;
    this.tvDrawPrice = tvDrawPrice;
    this.tvName = tvName;
    this.tvReceipt = tvReceipt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * There is no one-argument overload here; callers must pass a parent, or null, and the attach
   * flag.
   */
  @NonNull
  public static ActivityDrawCardResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used for layout parameters only. The addView below is the one attach step and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_draw_card_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrawCardResultBinding bind(@NonNull View rootView) {
    // Example: with iv_close absent, cl_btn_group, fl_card and include_cards succeed, and
    // include_cards is already bound. Then the block is left and the message names iv_close.
    int id;
    missingId: {
      id = R.id.cl_btn_group;
      LinearLayout clBtnGroup = ViewBindings.findChildViewById(rootView, id);
      if (clBtnGroup == null) {
        break missingId;
      }

      id = R.id.fl_card;
      FrameLayout flCard = ViewBindings.findChildViewById(rootView, id);
      if (flCard == null) {
        break missingId;
      }

      id = R.id.include_cards;
      // Found as a plain View because only its presence is checked here; its contents are resolved
      // by the nested bind on the following lines.
      View includeCards = ViewBindings.findChildViewById(rootView, id);
      if (includeCards == null) {
        break missingId;
      }
      // Runs in the middle of the walk. If the nested bind throws, the remaining lookups never
      // run, and that exception, not this method's message, reaches the caller.
      LayoutDrawCardTenCardsBinding binding_includeCards = LayoutDrawCardTenCardsBinding.bind(includeCards);

      id = R.id.iv_card_mask;
      ImageView ivCardMask = ViewBindings.findChildViewById(rootView, id);
      if (ivCardMask == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_draw_price_icon;
      ImageView ivDrawPriceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDrawPriceIcon == null) {
        break missingId;
      }

      id = R.id.iv_story_card;
      ImageView ivStoryCard = ViewBindings.findChildViewById(rootView, id);
      if (ivStoryCard == null) {
        break missingId;
      }

      id = R.id.ll_card_detail;
      LinearLayout llCardDetail = ViewBindings.findChildViewById(rootView, id);
      if (llCardDetail == null) {
        break missingId;
      }

      id = R.id.ll_skip_animation;
      LinearLayout llSkipAnimation = ViewBindings.findChildViewById(rootView, id);
      if (llSkipAnimation == null) {
        break missingId;
      }

      id = R.id.texture_draw_animation;
      TextureView textureDrawAnimation = ViewBindings.findChildViewById(rootView, id);
      if (textureDrawAnimation == null) {
        break missingId;
      }

      id = R.id.tv_card_name;
      TextView tvCardName = ViewBindings.findChildViewById(rootView, id);
      if (tvCardName == null) {
        break missingId;
      }

      id = R.id.tv_draw_next;
      TextView tvDrawNext = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawNext == null) {
        break missingId;
      }

      id = R.id.tv_draw_price;
      TextView tvDrawPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawPrice == null) {
        break missingId;
      }

      id = R.id.tv_name;
      GradientTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_receipt;
      TextView tvReceipt = ViewBindings.findChildViewById(rootView, id);
      if (tvReceipt == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; a LinearLayout root would fail
      // here even though every child was found.
      return new ActivityDrawCardResultBinding((FrameLayout) rootView, clBtnGroup, flCard, binding_includeCards, ivCardMask, ivClose, ivDrawPriceIcon, ivStoryCard, llCardDetail, llSkipAnimation, textureDrawAnimation, tvCardName, tvDrawNext, tvDrawPrice, tvName, tvReceipt);
    }
    // id still holds the value of the step that broke out, so the name matches the first missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
