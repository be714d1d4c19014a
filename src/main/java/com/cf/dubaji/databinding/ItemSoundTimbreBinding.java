/*
 * Binds the four child views of the item_sound_timbre layout to final fields, with a LinearLayout
 * as root. Both inflate overloads end in bind. bind checks tv_name, ll_tags, btn_add and btn_close
 * in that order and returns a binding only when all four exist. Otherwise it throws on the first
 * one absent.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;

/**
 * A base timbre: name, tags, add and remove.
 */
public final class ItemSoundTimbreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final LinearLayout llTags;

  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final TextView btnClose;

  /**
   * Private; bind calls it only after each of the four views has been found.
   */
  private ItemSoundTimbreBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName, @NonNull LinearLayout llTags, @NonNull TextView btnAdd, @NonNull TextView btnClose) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.llTags = llTags;
    this.btnAdd = btnAdd;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSoundTimbreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSoundTimbreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the row itself, which is the root bind needs.
    View root = inflater.inflate(R.layout.item_sound_timbre, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static ItemSoundTimbreBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the code after this block, with id still holding that view's id.
    missingId: {
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.ll_tags;
      LinearLayout llTags = ViewBindings.findChildViewById(rootView, id);
      if (llTags == null) {
        break missingId;
      }

      id = R.id.btn_add;
      TextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemSoundTimbreBinding((LinearLayout) rootView, tvName, llTags, btnAdd, btnClose);
    }
    // Example: with btn_add absent, tv_name and ll_tags were found, the message names btn_add, and
    // btn_close is not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

