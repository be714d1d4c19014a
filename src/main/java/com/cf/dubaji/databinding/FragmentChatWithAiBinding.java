/*
 * Holds the views of the AI chat screen under a ConstraintLayout root, but finds almost none of
 * them itself: it has no inflate or bind, and its public constructor takes the root plus
 * thirty-three views by position. Only the two story views are looked up here, from the root,
 * while the constructor runs. Long runs of parameters share a type, such as the twelve ImageViews
 * from ivAssistantFlag to ivStopChat, so two swapped arguments still compile and bind fields to
 * the wrong views.
 */
package com.cf.dubaji.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cf.dubaji.module.dubaji.widget.RecordButton;
import com.cf.dubaji.R;
import com.cf.dubaji.module.skill.view.ChatInputEditText;
import com.cf.dubaji.module.skill.view.FadingEdgeRecyclerView;
import com.cf.dubaji.module.skill.view.StoryAccessView;
import com.cf.dubaji.widget.DotLoadingView;

/**
 * The views of fragment_chat_with_ai; module.skill.FragmentChatWithAiBindingInflater inflates the
 * layout and passes them in this order.
 */
public final class FragmentChatWithAiBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnChatSend;

  @NonNull
  public final ImageButton btnIdeaChat;

  @NonNull
  public final RecordButton btnRecord;

  @NonNull
  public final DotLoadingView btnSendState;

  @NonNull
  public final ImageView btnSubscribe;

  @NonNull
  public final ConstraintLayout clChatBottom;

  @NonNull
  public final ConstraintLayout clFavoriteTip;

  @NonNull
  public final StoryAccessView clStoryAccess;

  /**
   * Declared as ChatInputEditText although the constructor parameter is a plain EditText; the
   * constructor narrows it with a cast.
   */
  @NonNull
  public final ChatInputEditText etChatInput;

  @NonNull
  public final FrameLayout flIdeaResponseFailed;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final AppCompatButton ibDel;

  @NonNull
  public final AppCompatButton ibDelCancel;

  /**
   * ibMore and ibShare are ImageViews and ibDel and ibDelCancel are AppCompatButtons, while ibBack
   * is an ImageButton, so the ib prefix does not tell the type.
   */
  @NonNull
  public final ImageView ibMore;

  @NonNull
  public final ImageView ibShare;

  @NonNull
  public final ConstraintLayout ibTaskBg;

  @NonNull
  public final ImageView ivAssistantFlag;

  @NonNull
  public final ImageView ivAudioState;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final ImageView ivBgImgApngAnim;

  @NonNull
  public final ImageView ivBgImgFront;

  @NonNull
  public final ImageView ivBgRedDot;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivHalfMask;

  @NonNull
  public final ImageView ivInputType;

  @NonNull
  public final ImageView ivMaskCover;

  @NonNull
  public final ImageView ivSkillIcon;

  @NonNull
  public final ImageView ivStopChat;

  @NonNull
  public final ConstraintLayout lvMultiDel;

  @NonNull
  public final ListView lvQuestionOptions;

  /**
   * Typed as the app's FadingEdgeRecyclerView, so the caller must pass that class rather than a
   * plain RecyclerView; the compiler enforces this at the constructor call.
   */
  @NonNull
  public final FadingEdgeRecyclerView rvChatHistory;

  @NonNull
  public final TextView tvChatTitle;

  @NonNull
  public final TextView tvFavoriteTip;

  /** The story-change animation and the story's current node: found here, the inflater's list does not hold them. */
  @NonNull
  public final ImageView ivStoryChange;

  @NonNull
  public final TextView tvStoryPath;

  /**
   * Besides storing its arguments, the constructor performs two view lookups of its own, so it
   * must be given a root whose layout is already inflated.
   */
  public FragmentChatWithAiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnChatSend,
      @NonNull ImageButton btnIdeaChat,
      @NonNull RecordButton btnRecord,
      @NonNull DotLoadingView btnSendState,
      @NonNull ImageView btnSubscribe,
      @NonNull ConstraintLayout clChatBottom,
      @NonNull ConstraintLayout clFavoriteTip,
      @NonNull StoryAccessView clStoryAccess,
      @NonNull EditText etChatInput,
      @NonNull FrameLayout flIdeaResponseFailed,
      @NonNull ImageButton ibBack,
      @NonNull AppCompatButton ibDel,
      @NonNull AppCompatButton ibDelCancel,
      @NonNull ImageView ibMore,
      @NonNull ImageView ibShare,
      @NonNull ConstraintLayout ibTaskBg,
      @NonNull ImageView ivAssistantFlag,
      @NonNull ImageView ivAudioState,
      @NonNull ImageView ivBgImg,
      @NonNull ImageView ivBgImgApngAnim,
      @NonNull ImageView ivBgImgFront,
      @NonNull ImageView ivBgRedDot,
      @NonNull ImageView ivFavorite,
      @NonNull ImageView ivHalfMask,
      @NonNull ImageView ivInputType,
      @NonNull ImageView ivMaskCover,
      @NonNull ImageView ivSkillIcon,
      @NonNull ImageView ivStopChat,
      @NonNull ConstraintLayout lvMultiDel,
      @NonNull ListView lvQuestionOptions,
      @NonNull FadingEdgeRecyclerView rvChatHistory,
      @NonNull TextView tvChatTitle,
      @NonNull TextView tvFavoriteTip) {
    this.rootView = rootView;
    // Unlike the ViewBindings.findChildViewById lookups in the other bindings, View.findViewById
    // also tests the root itself. The result is stored as returned, with no missing-id check or
    // exception.
    this.ivStoryChange = rootView.findViewById(R.id.iv_story_change);
    this.tvStoryPath = rootView.findViewById(R.id.tv_story_path);
    this.btnChatSend = btnChatSend;
    this.btnIdeaChat = btnIdeaChat;
    this.btnRecord = btnRecord;
    this.btnSendState = btnSendState;
    this.btnSubscribe = btnSubscribe;
    this.clChatBottom = clChatBottom;
    this.clFavoriteTip = clFavoriteTip;
    this.clStoryAccess = clStoryAccess;
    // Passing any EditText that is not a ChatInputEditText makes this cast throw
    // ClassCastException, so construction fails before the remaining fields are set.
    this.etChatInput = (ChatInputEditText) etChatInput;
    this.flIdeaResponseFailed = flIdeaResponseFailed;
    this.ibBack = ibBack;
    this.ibDel = ibDel;
    this.ibDelCancel = ibDelCancel;
    this.ibMore = ibMore;
    this.ibShare = ibShare;
    this.ibTaskBg = ibTaskBg;
    this.ivAssistantFlag = ivAssistantFlag;
    this.ivAudioState = ivAudioState;
    this.ivBgImg = ivBgImg;
    this.ivBgImgApngAnim = ivBgImgApngAnim;
    this.ivBgImgFront = ivBgImgFront;
    this.ivBgRedDot = ivBgRedDot;
    this.ivFavorite = ivFavorite;
    this.ivHalfMask = ivHalfMask;
    this.ivInputType = ivInputType;
    this.ivMaskCover = ivMaskCover;
    this.ivSkillIcon = ivSkillIcon;
    this.ivStopChat = ivStopChat;
    this.lvMultiDel = lvMultiDel;
    this.lvQuestionOptions = lvQuestionOptions;
    this.rvChatHistory = rvChatHistory;
    this.tvChatTitle = tvChatTitle;
    this.tvFavoriteTip = tvFavoriteTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
