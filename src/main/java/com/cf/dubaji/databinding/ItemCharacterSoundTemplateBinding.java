/*
 * Binds the item_character_sound_template layout, a LinearLayout root with an apply icon and a
 * name text. The inflate overloads create the views and hand the root to bind. bind resolves the
 * two ids in order and throws before construction if either is absent, so both fields are non-null
 * in any instance.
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

/**
 * A preset voice: apply icon and name.
 */
public final class ItemCharacterSoundTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivApplySound;

  @NonNull
  public final TextView tvName;

  private ItemCharacterSoundTemplateBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivApplySound, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivApplySound = ivApplySound;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCharacterSoundTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCharacterSoundTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the item root, not parent. Attaching is done by
    // hand on the next line.
    View root = inflater.inflate(R.layout.item_character_sound_template, parent, false);
    // Requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static ItemCharacterSoundTemplateBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block with id still set to the missing view's
    // id.
    missingId: {
      id = R.id.iv_apply_sound;
      ImageView ivApplySound = ViewBindings.findChildViewById(rootView, id);
      if (ivApplySound == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Both views were found. The cast requires the layout's root to be a LinearLayout.
      return new ItemCharacterSoundTemplateBinding((LinearLayout) rootView, ivApplySound, tvName);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

