/*
 * Binds the userguide_content_video layout: a RelativeLayout root holding a cover ImageView and a
 * TextureView for the video. The inflate overloads inflate the layout and hand its root to bind,
 * which looks up cover and then video and builds the binding only when both exist.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;

/**
 * A guide page that is a video: its cover until the video plays.
 */
public final class UserguideContentVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextureView video;

  /**
   * Public, so callers that already hold the three views can skip bind's lookups.
   */
  public UserguideContentVideoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cover, @NonNull TextureView video) {
    this.rootView = rootView;
    this.cover = cover;
    this.video = video;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserguideContentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserguideContentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent only lends layout params, and addView below
    // attaches when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.userguide_content_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static UserguideContentVideoBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id set to that view's id; if cover is missing, video is
    // never looked up and the message names cover.
    missingId: {
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.video;
      TextureView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout's root is
      // another type.
      return new UserguideContentVideoBinding((RelativeLayout) rootView, cover, video);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
