/*
 * Binds the chat message item layout, item_message_box, by inflating it straight into a
 * caller-given parent that then serves as the binding's root. inflate attaches the layout's views
 * to that parent and looks each required id up under the parent in a fixed order. At the first
 * absent id it throws a NullPointerException naming that id. When every lookup succeeds, the found
 * views go to the constructor, which only stores them as public final fields, so one binding
 * describes one filled parent for its whole life.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cf.dubaji.R;

import java.util.Objects;

/**
 * Every field is public, final and annotated non-null, and each is set once in the constructor.
 */
public final class ItemMessageBoxBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, not a view created from the layout; getRoot returns it.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout flMyContentContainer;

  @NonNull
  public final ProgressBar ibAudioLoading;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final ImageView ivChatMulSelect;

  @NonNull
  public final ImageView ivChatMySide;

  @NonNull
  public final ImageView ivCleanTopic;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final ImageView ivFailedMark;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final ImageView ivUnlike;

  @NonNull
  public final ConstraintLayout llAiSide;

  @NonNull
  public final LinearLayout llChatMySide;

  @NonNull
  public final ConstraintLayout llFavorite;

  @NonNull
  public final LinearLayout llSelfBubble;

  @NonNull
  public final ConstraintLayout lvAiSideAudio;

  @NonNull
  public final TextView tvAudio;

  @NonNull
  public final TextView tvChatAiSide;

  @NonNull
  public final TextView tvChatMySide;

  @NonNull
  public final TextView tvQuestionText;

  @NonNull
  public final TextView tvWaitingText;

  @NonNull
  public final LinearLayout viewWaiting;

  /**
   * Stores each view as given, with no lookup or check; inflate is the path that ensures the views
   * were all found under one parent. Arguments follow field order, with the root first.
   */
  public ItemMessageBoxBinding(@NonNull View rootView, @NonNull LinearLayout flMyContentContainer,
      @NonNull ProgressBar ibAudioLoading, @NonNull ImageView ivAudio,
      @NonNull ImageView ivChatMulSelect, @NonNull ImageView ivChatMySide,
      @NonNull ImageView ivCleanTopic, @NonNull ImageView ivCopy, @NonNull ImageView ivFailedMark,
      @NonNull ImageView ivLike, @NonNull ImageView ivRefresh, @NonNull ImageView ivUnlike,
      @NonNull ConstraintLayout llAiSide, @NonNull LinearLayout llChatMySide,
      @NonNull ConstraintLayout llFavorite, @NonNull LinearLayout llSelfBubble,
      @NonNull ConstraintLayout lvAiSideAudio, @NonNull TextView tvAudio,
      @NonNull TextView tvChatAiSide, @NonNull TextView tvChatMySide,
      @NonNull TextView tvQuestionText, @NonNull TextView tvWaitingText,
      @NonNull LinearLayout viewWaiting) {
    this.rootView = rootView;
    this.flMyContentContainer = flMyContentContainer;
    this.ibAudioLoading = ibAudioLoading;
    this.ivAudio = ivAudio;
    this.ivChatMulSelect = ivChatMulSelect;
    this.ivChatMySide = ivChatMySide;
    this.ivCleanTopic = ivCleanTopic;
    this.ivCopy = ivCopy;
    this.ivFailedMark = ivFailedMark;
    this.ivLike = ivLike;
    this.ivRefresh = ivRefresh;
    this.ivUnlike = ivUnlike;
    this.llAiSide = llAiSide;
    this.llChatMySide = llChatMySide;
    this.llFavorite = llFavorite;
    this.llSelfBubble = llSelfBubble;
    this.lvAiSideAudio = lvAiSideAudio;
    this.tvAudio = tvAudio;
    this.tvChatAiSide = tvChatAiSide;
    this.tvChatMySide = tvChatMySide;
    this.tvQuestionText = tvQuestionText;
    this.tvWaitingText = tvWaitingText;
    this.viewWaiting = viewWaiting;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null because it receives the inflated views and becomes the root. Calling
   * this twice on one parent adds the views twice, and each lookup then returns the first match it
   * reaches.
   */
  @NonNull
  public static ItemMessageBoxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails before inflating, with the message parent, since attaching and every lookup need it.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the views to parent, so they exist as its descendants
    // before the lookups below run.
    inflater.inflate(R.layout.item_message_box, parent);
    // Declared outside the labeled block so the code after the block can still read the id that
    // failed.
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      id = R.id.fl_my_content_container;
      // findChildViewById searches the views under parent rather than parent itself. Assigning to
      // a typed local casts the result, so a view of another type under this id throws
      // ClassCastException.
      LinearLayout flMyContentContainer = ViewBindings.findChildViewById(parent, id);
      if (flMyContentContainer == null) {
        break missingId;
      }

      id = R.id.ib_audio_loading;
      ProgressBar ibAudioLoading = ViewBindings.findChildViewById(parent, id);
      if (ibAudioLoading == null) {
        break missingId;
      }

      id = R.id.iv_audio;
      ImageView ivAudio = ViewBindings.findChildViewById(parent, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.iv_chat_mul_select;
      ImageView ivChatMulSelect = ViewBindings.findChildViewById(parent, id);
      if (ivChatMulSelect == null) {
        break missingId;
      }

      id = R.id.iv_chat_my_side;
      ImageView ivChatMySide = ViewBindings.findChildViewById(parent, id);
      if (ivChatMySide == null) {
        break missingId;
      }

      id = R.id.iv_clean_topic;
      ImageView ivCleanTopic = ViewBindings.findChildViewById(parent, id);
      if (ivCleanTopic == null) {
        break missingId;
      }

      id = R.id.iv_copy;
      ImageView ivCopy = ViewBindings.findChildViewById(parent, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.iv_failed_mark;
      ImageView ivFailedMark = ViewBindings.findChildViewById(parent, id);
      if (ivFailedMark == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = ViewBindings.findChildViewById(parent, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(parent, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.iv_unlike;
      ImageView ivUnlike = ViewBindings.findChildViewById(parent, id);
      if (ivUnlike == null) {
        break missingId;
      }

      id = R.id.ll_ai_side;
      ConstraintLayout llAiSide = ViewBindings.findChildViewById(parent, id);
      if (llAiSide == null) {
        break missingId;
      }

      id = R.id.ll_chat_my_side;
      LinearLayout llChatMySide = ViewBindings.findChildViewById(parent, id);
      if (llChatMySide == null) {
        break missingId;
      }

      id = R.id.ll_favorite;
      ConstraintLayout llFavorite = ViewBindings.findChildViewById(parent, id);
      if (llFavorite == null) {
        break missingId;
      }

      id = R.id.ll_self_bubble;
      LinearLayout llSelfBubble = ViewBindings.findChildViewById(parent, id);
      if (llSelfBubble == null) {
        break missingId;
      }

      id = R.id.lv_ai_side_audio;
      ConstraintLayout lvAiSideAudio = ViewBindings.findChildViewById(parent, id);
      if (lvAiSideAudio == null) {
        break missingId;
      }

      id = R.id.tv_audio;
      TextView tvAudio = ViewBindings.findChildViewById(parent, id);
      if (tvAudio == null) {
        break missingId;
      }

      id = R.id.tv_chat_ai_side;
      TextView tvChatAiSide = ViewBindings.findChildViewById(parent, id);
      if (tvChatAiSide == null) {
        break missingId;
      }

      id = R.id.tv_chat_my_side;
      TextView tvChatMySide = ViewBindings.findChildViewById(parent, id);
      if (tvChatMySide == null) {
        break missingId;
      }

      id = R.id.tv_question_text;
      TextView tvQuestionText = ViewBindings.findChildViewById(parent, id);
      if (tvQuestionText == null) {
        break missingId;
      }

      id = R.id.tv_waiting_text;
      TextView tvWaitingText = ViewBindings.findChildViewById(parent, id);
      if (tvWaitingText == null) {
        break missingId;
      }

      // v_margin is required like the others: without it, inflate throws instead of returning a
      // binding.
      id = R.id.v_margin;
      View vMargin = ViewBindings.findChildViewById(parent, id);
      if (vMargin == null) {
        break missingId;
      }

      id = R.id.view_waiting;
      LinearLayout viewWaiting = ViewBindings.findChildViewById(parent, id);
      if (viewWaiting == null) {
        break missingId;
      }

      // Reached only when all lookups above succeeded; parent is passed as the root view.
      return new ItemMessageBoxBinding(parent, flMyContentContainer, ibAudioLoading, ivAudio,
          ivChatMulSelect, ivChatMySide, ivCleanTopic, ivCopy, ivFailedMark, ivLike, ivRefresh,
          ivUnlike, llAiSide, llChatMySide, llFavorite, llSelfBubble, lvAiSideAudio, tvAudio,
          tvChatAiSide, tvChatMySide, tvQuestionText, tvWaitingText, viewWaiting);
    }
    // id still holds the last id tried, which is the missing one. getResourceName gives its
    // qualified name in the form package:id/name, so a missing tv_audio yields a message ending in
    // id/tv_audio.
    String missingId = parent.getResources().getResourceName(id);
    // Callers that catch this exception find the qualified id of the absent view in its message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
