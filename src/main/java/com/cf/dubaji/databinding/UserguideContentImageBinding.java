/*
 * Wraps the userguide_content_image layout, whose root is the only bound view, an ImageView;
 * inflate passes that root to bind, which checks that it is non-null and casts it.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.cf.dubaji.R;

/**
 * A guide page that is a picture: the picture is the root.
 */
public final class UserguideContentImageBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private UserguideContentImageBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserguideContentImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserguideContentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if any, only supplies layout params; attaching happens on the next lines when it is
    // requested.
    View root = inflater.inflate(R.layout.userguide_content_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserguideContentImageBinding bind(@NonNull View rootView) {
    // There are no child ids to look up, so a null root is the only case reported here, and the
    // message names it rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not an ImageView throws ClassCastException.
    return new UserguideContentImageBinding((ImageView) rootView);
  }
}
