package com.cf.dubaji.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The loading circle over the video character's video (layout video_loading, included as
 * rv_video_loading); FragmentVideoChatWithAiBindingInflater checks its children and builds it.
 */
public final class VideoLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  public VideoLoadingBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
