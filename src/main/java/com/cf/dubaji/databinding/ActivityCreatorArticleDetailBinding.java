/*
 * Binds the article-detail layout's back image and three text views to typed fields so callers
 * fill them without lookups. Either inflate overload inflates the layout and hands it to bind,
 * which resolves each id in turn and returns a binding only when all four were found.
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
 * One article: back, title, time and text.
 */
public final class ActivityCreatorArticleDetailBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot. It is final, so the binding never switches trees.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvCreatorDatetime;

  @NonNull
  public final TextView tvContent;

  /**
   * Private. bind calls it only after each view proved non-null.
   */
  private ActivityCreatorArticleDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull TextView tvCreatorDatetime, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.tvCreatorDatetime = tvCreatorDatetime;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreatorArticleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreatorArticleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attach false so it can supply layout params without the inflater
    // adding the view.
    View root = inflater.inflate(R.layout.activity_creator_article_detail, parent, false);
    // A non-null parent is required when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static ActivityCreatorArticleDetailBinding bind(@NonNull View rootView) {
    // id is declared before the block so the failing id is still known after break.
    int id;
    missingId: {
      // Example: if iv_back and tv_title exist but tv_creator_datetime does not, id ends as
      // R.id.tv_creator_datetime, and tv_content is never looked up.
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

      id = R.id.tv_creator_datetime;
      TextView tvCreatorDatetime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatorDatetime == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Reached only when all four views were found. The cast needs a LinearLayout root.
      return new ActivityCreatorArticleDetailBinding((LinearLayout) rootView, ivBack, tvTitle, tvCreatorDatetime, tvContent);
    }
    // The numeric id becomes a package:id/entry name, built only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
