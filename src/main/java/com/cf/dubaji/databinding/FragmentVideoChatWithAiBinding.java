/*
 * Holds typed references to a ConstraintLayout-rooted video chat layout: twenty-seven members,
 * including buttons, image and text views, an EditText, a SurfaceView, a RecyclerView, custom
 * RecordButton and DotLoadingView widgets, and a nested VideoLoadingBinding. No view lookups
 * happen in this class. It has no bind method; inflate passes the whole job to the shared
 * FragmentVideoChatWithAiBindingInflater instance, which returns the finished binding.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.cf.dubaji.module.dubaji.widget.RecordButton;
import com.cf.dubaji.module.skill.FragmentVideoChatWithAiBindingInflater;
import com.cf.dubaji.widget.DotLoadingView;

/**
 * The video character's chat (layout fragment_video_chat_with_ai). The views are looked up by
 * FragmentVideoChatWithAiBindingInflater, which calls the constructor with them in this order.
 */
public final class FragmentVideoChatWithAiBinding implements ViewBinding {
  /**
   * Exposed only via getRoot, already typed as ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnChatSend;

  @NonNull
  public final RecordButton btnRecord;

  @NonNull
  public final DotLoadingView btnSendState;

  @NonNull
  public final ImageView btnSubscribe;

  @NonNull
  public final ConstraintLayout clChatDetail;

  @NonNull
  public final ConstraintLayout clChatInput;

  @NonNull
  public final ConstraintLayout clFavoriteTip;

  @NonNull
  public final EditText etChatInput;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final ImageView ibCloseDetail;

  @NonNull
  public final AppCompatButton ibDel;

  @NonNull
  public final AppCompatButton ibDelCancel;

  @NonNull
  public final ImageView ibFullDetail;

  @NonNull
  public final ImageView ibShare;

  @NonNull
  public final ImageView ivAudioState;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivInputType;

  @NonNull
  public final ImageView ivSkillIcon;

  @NonNull
  public final ImageView ivStopChat;

  @NonNull
  public final ConstraintLayout lvMultiDel;

  @NonNull
  public final RecyclerView rvChatHistory;

  /**
   * Not a view but another binding object, so its views are reached through its own fields rather
   * than directly from this class.
   */
  @NonNull
  public final VideoLoadingBinding rvVideoLoading;

  /**
   * A SurfaceView draws onto its own surface rather than through normal view drawing, which is why
   * a separate ImageView field sits beside it.
   */
  @NonNull
  public final SurfaceView svVideo;

  @NonNull
  public final ImageView svVideoImg;

  @NonNull
  public final TextView tvChatTitle;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvFavoriteTip;

  /**
   * Public because instances are built by FragmentVideoChatWithAiBindingInflater rather than here.
   * Arguments are stored in the order given, so a caller that swaps two parameters of the same
   * type, such as the two AppCompatButtons or any pair of ImageViews, still compiles but binds
   * them to the wrong fields.
   */
  public FragmentVideoChatWithAiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnChatSend,
      @NonNull RecordButton btnRecord,
      @NonNull DotLoadingView btnSendState,
      @NonNull ImageView btnSubscribe,
      @NonNull ConstraintLayout clChatDetail,
      @NonNull ConstraintLayout clChatInput,
      @NonNull ConstraintLayout clFavoriteTip,
      @NonNull EditText etChatInput,
      @NonNull ImageButton ibBack,
      @NonNull ImageView ibCloseDetail,
      @NonNull AppCompatButton ibDel,
      @NonNull AppCompatButton ibDelCancel,
      @NonNull ImageView ibFullDetail,
      @NonNull ImageView ibShare,
      @NonNull ImageView ivAudioState,
      @NonNull ImageView ivFavorite,
      @NonNull ImageView ivInputType,
      @NonNull ImageView ivSkillIcon,
      @NonNull ImageView ivStopChat,
      @NonNull ConstraintLayout lvMultiDel,
      @NonNull RecyclerView rvChatHistory,
      @NonNull VideoLoadingBinding rvVideoLoading,
      @NonNull SurfaceView svVideo,
      @NonNull ImageView svVideoImg,
      @NonNull TextView tvChatTitle,
      @NonNull TextView tvClose,
      @NonNull TextView tvFavoriteTip) {
    this.rootView = rootView;
    this.btnChatSend = btnChatSend;
    this.btnRecord = btnRecord;
    this.btnSendState = btnSendState;
    this.btnSubscribe = btnSubscribe;
    this.clChatDetail = clChatDetail;
    this.clChatInput = clChatInput;
    this.clFavoriteTip = clFavoriteTip;
    this.etChatInput = etChatInput;
    this.ibBack = ibBack;
    this.ibCloseDetail = ibCloseDetail;
    this.ibDel = ibDel;
    this.ibDelCancel = ibDelCancel;
    this.ibFullDetail = ibFullDetail;
    this.ibShare = ibShare;
    this.ivAudioState = ivAudioState;
    this.ivFavorite = ivFavorite;
    this.ivInputType = ivInputType;
    this.ivSkillIcon = ivSkillIcon;
    this.ivStopChat = ivStopChat;
    this.lvMultiDel = lvMultiDel;
    this.rvChatHistory = rvChatHistory;
    this.rvVideoLoading = rvVideoLoading;
    this.svVideo = svVideo;
    this.svVideoImg = svVideoImg;
    this.tvChatTitle = tvChatTitle;
    this.tvClose = tvClose;
    this.tvFavoriteTip = tvFavoriteTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates entirely to FragmentVideoChatWithAiBindingInflater.INSTANCE. How parent and
   * attachToParent are applied, and what happens when a view is missing, is decided there, not in
   * this class.
   */
  @NonNull
  public static FragmentVideoChatWithAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return FragmentVideoChatWithAiBindingInflater.INSTANCE.invoke(inflater, parent, attachToParent);
  }
}
