/*
 * Binds the question recommendation item, item_question_recommend, inflated into a caller-given
 * parent that then acts as the root. inflate attaches the layout and looks up the multi-select
 * icon, the content LinearLayout and the title under the parent, in that order. It passes them to
 * the constructor, which stores them as given.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cf.dubaji.R;

import java.util.Objects;

public final class ItemQuestionRecommendBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView ivChatMulSelect;

  @NonNull
  public final LinearLayout recQuestionContent;

  @NonNull
  public final TextView tvTitle;

  public ItemQuestionRecommendBinding(@NonNull View rootView, @NonNull ImageView ivChatMulSelect,
      @NonNull LinearLayout recQuestionContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivChatMulSelect = ivChatMulSelect;
    this.recQuestionContent = recQuestionContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates item_question_recommend into parent, which becomes the root. */
  @NonNull
  public static ItemQuestionRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here, with the message parent, before any inflation.
    Objects.requireNonNull(parent, "parent");
    // With a parent given, this inflate overload attaches the views, so they are present for the
    // lookups below.
    inflater.inflate(R.layout.item_question_recommend, parent);
    int id;
    // Breaking out leaves id at the first id whose lookup returned null.
    missingId: {
      id = R.id.iv_chat_mul_select;
      ImageView ivChatMulSelect = ViewBindings.findChildViewById(parent, id);
      if (ivChatMulSelect == null) {
        break missingId;
      }

      id = R.id.rec_question_content;
      LinearLayout recQuestionContent = ViewBindings.findChildViewById(parent, id);
      if (recQuestionContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(parent, id);
      if (tvTitle == null) {
        break missingId;
      }

      // parent, not a view from the layout, is stored as rootView.
      return new ItemQuestionRecommendBinding(parent, ivChatMulSelect, recQuestionContent, tvTitle);
    }
    // getResourceName gives the full name, for example ending in id/tv_title when only the title
    // is absent.
    String missingId = parent.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
