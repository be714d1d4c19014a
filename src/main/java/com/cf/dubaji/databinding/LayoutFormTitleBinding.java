/*
 * Holds final references to the six child views of the layout_form_title layout, whose root is a
 * LinearLayout. Inflation through either overload ends in bind. bind resolves the ids in a fixed
 * order and passes them to the private constructor only when all six are found. The first absent
 * id stops the lookups and is named in the exception, and getRoot returns the row for placing in a
 * form.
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
 * A form field's title row: title, required mark, private tag, explanation mark and the auto-optimize action with its loading icon.
 */
public final class LayoutFormTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvRequired;

  @NonNull
  public final TextView tvPrivate;

  @NonNull
  public final TextView tvQuestionMark;

  /**
   * Declared as an ImageView, so bind needs the ib_optimizing_loading view to be an ImageView or a
   * subclass.
   */
  @NonNull
  public final ImageView ibOptimizingLoading;

  @NonNull
  public final TextView tvAutoOptimize;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private LayoutFormTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvRequired, @NonNull TextView tvPrivate, @NonNull TextView tvQuestionMark, @NonNull ImageView ibOptimizingLoading, @NonNull TextView tvAutoOptimize) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvRequired = tvRequired;
    this.tvPrivate = tvPrivate;
    this.tvQuestionMark = tvQuestionMark;
    this.ibOptimizingLoading = ibOptimizingLoading;
    this.tvAutoOptimize = tvAutoOptimize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFormTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFormTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the title row rather than parent; the parent, if any, only
    // supplies LayoutParams for the row's root attributes.
    View root = inflater.inflate(R.layout.layout_form_title, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static LayoutFormTitleBinding bind(@NonNull View rootView) {
    int id;
    // Any null check below breaks to the error path, leaving id naming the view that failed.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_required;
      TextView tvRequired = ViewBindings.findChildViewById(rootView, id);
      if (tvRequired == null) {
        break missingId;
      }

      id = R.id.tv_private;
      TextView tvPrivate = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivate == null) {
        break missingId;
      }

      id = R.id.tv_question_mark;
      TextView tvQuestionMark = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionMark == null) {
        break missingId;
      }

      id = R.id.ib_optimizing_loading;
      // Assignment casts the generic result to ImageView, so a view of another type with this id
      // throws ClassCastException rather than the missing-view error.
      ImageView ibOptimizingLoading = ViewBindings.findChildViewById(rootView, id);
      if (ibOptimizingLoading == null) {
        break missingId;
      }

      id = R.id.tv_auto_optimize;
      TextView tvAutoOptimize = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoOptimize == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new LayoutFormTitleBinding((LinearLayout) rootView, tvTitle, tvRequired, tvPrivate, tvQuestionMark, ibOptimizingLoading, tvAutoOptimize);
    }
    // Example: if tv_question_mark is absent, the first three ids resolved, id is
    // R.id.tv_question_mark, and ib_optimizing_loading and tv_auto_optimize are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

