/*
 * Binds the item_chat_sample layout: a ConstraintLayout root holding a question container, a title
 * icon, a question text and a title text. inflate builds the view tree, and bind finds each of the
 * four children by id, throwing if one is absent. The constructor is public, so a binding can also
 * be made from views the caller already holds, without going through bind's lookups.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cf.dubaji.R;

public final class ItemChatSampleBinding implements ViewBinding {
  /**
   * Root of the item. bind casts the given view to ConstraintLayout, so a root of another class
   * throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clQuestion;

  @NonNull
  public final ImageView ivTitleIcon;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvTitle;

  public ItemChatSampleBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clQuestion, @NonNull ImageView ivTitleIcon, @NonNull TextView tvQuestion, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clQuestion = clQuestion;
    this.ivTitleIcon = ivTitleIcon;
    this.tvQuestion = tvQuestion;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatSampleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatSampleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so inflate returns the item's root rather than parent. A non-null
    // parent still supplies its layout params.
    View root = inflater.inflate(R.layout.item_chat_sample, parent, false);
    // parent must be non-null here, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds cl_question, iv_title_icon, tv_question and tv_title in that order among rootView's
   * descendants. If any is absent, it throws a NullPointerException naming the first id that was
   * not found. For example, if only tv_question is missing, the first two lookups succeed and the
   * message names tv_question.
   */
  @NonNull
  public static ItemChatSampleBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block, leaving id set to the id that was not found.
    missingId: {
      id = R.id.cl_question;
      ConstraintLayout clQuestion = ViewBindings.findChildViewById(rootView, id);
      if (clQuestion == null) {
        break missingId;
      }

      id = R.id.iv_title_icon;
      ImageView ivTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleIcon == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four views exist.
      return new ItemChatSampleBinding((ConstraintLayout) rootView, clQuestion, ivTitleIcon, tvQuestion, tvTitle);
    }
    // Turns the int id into its resource name, so the message reads as package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
