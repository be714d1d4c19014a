/*
 * Wraps the inflated preset-sound layout so callers reach its one RecyclerView through a typed
 * field instead of a lookup. Both inflate overloads build the view tree and pass it to bind. bind
 * can also be called alone on a tree that is already inflated, and it returns a binding only after
 * the list has been found.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;

/**
 * The preset voices grid.
 */
public final class ActivityCharacterPresetSoundBinding implements ViewBinding {
  /**
   * The same object that getRoot returns. It is final, so the binding points at one view tree for
   * its whole life.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTemplateList;

  private ActivityCharacterPresetSoundBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvTemplateList) {
    this.rootView = rootView;
    this.rvTemplateList = rvTemplateList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCharacterPresetSoundBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCharacterPresetSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can give the root layout
    // params from that parent, while the add below stays under this method's control.
    View root = inflater.inflate(R.layout.activity_character_preset_sound, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static ActivityCharacterPresetSoundBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_template_list;
      RecyclerView rvTemplateList = ViewBindings.findChildViewById(rootView, id);
      if (rvTemplateList == null) {
        break missingId;
      }

      // This cast needs the layout root to be a LinearLayout; any other root class throws
      // ClassCastException here.
      return new ActivityCharacterPresetSoundBinding((LinearLayout) rootView, rvTemplateList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

