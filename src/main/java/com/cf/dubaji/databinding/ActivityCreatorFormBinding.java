/*
 * Binds the creator-form layout's back image, title, sample link, form container and submit text
 * to typed fields. inflate produces the tree and delegates to bind, which resolves the five ids in
 * field order. bind returns a binding only when all five are present and of the declared types.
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
 * The writer's form: back, scene title, fill from sample, the fields and submit.
 */
public final class ActivityCreatorFormBinding implements ViewBinding {
  /**
   * Returned by getRoot, so callers can set it as the activity content.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvFillSample;

  @NonNull
  public final LinearLayout llFormContainer;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Private, so instances exist only through bind, after every view was found.
   */
  private ActivityCreatorFormBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull TextView tvFillSample, @NonNull LinearLayout llFormContainer, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.tvFillSample = tvFillSample;
    this.llFormContainer = llFormContainer;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreatorFormBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries only its own layout attributes and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreatorFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attach false lets the inflater create matching layout params while
    // the attach decision stays below.
    View root = inflater.inflate(R.layout.activity_creator_form, parent, false);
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
  public static ActivityCreatorFormBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the id of the failed lookup is readable after break.
    int id;
    missingId: {
      // Each step stores id first. A view of the wrong class under an id throws ClassCastException
      // at the assignment rather than breaking out.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_fill_sample;
      TextView tvFillSample = ViewBindings.findChildViewById(rootView, id);
      if (tvFillSample == null) {
        break missingId;
      }

      id = R.id.ll_form_container;
      LinearLayout llFormContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFormContainer == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // Reached only after five successful lookups. The cast needs the layout root to be a
      // LinearLayout.
      return new ActivityCreatorFormBinding((LinearLayout) rootView, ivBack, tvTitle, tvFillSample, llFormContainer, tvSubmit);
    }
    // Example: if only tv_submit is missing, id equals R.id.tv_submit here, and the message
    // carries its package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
