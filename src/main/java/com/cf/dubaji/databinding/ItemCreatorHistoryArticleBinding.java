/*
 * Binds the item_creator_history_article layout, a LinearLayout row with a selection check box and
 * four text views. The inflate overloads build the row and pass its root to bind. bind resolves
 * five ids in a fixed order and builds the binding only if all are present; otherwise it throws.
 * The fields are public and final, so callers set text and check state directly on them.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;

/**
 * A generated article in the history: check box, title, time, word count and text.
 */
public final class ItemCreatorHistoryArticleBinding implements ViewBinding {
  /**
   * Row root. bind casts the given view to LinearLayout, so a root of another class throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A CheckBox, so its checked state lives in the view itself. A recycled row keeps whatever state
   * it was last given until the caller sets it again.
   */
  @NonNull
  public final CheckBox cbSelectedArticle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvCreatorDatetime;

  @NonNull
  public final TextView tvTextNum;

  @NonNull
  public final TextView tvDocContent;

  /**
   * Private, so every instance comes from bind after all five lookups succeeded.
   */
  private ItemCreatorHistoryArticleBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbSelectedArticle, @NonNull TextView tvTitle, @NonNull TextView tvCreatorDatetime, @NonNull TextView tvTextNum, @NonNull TextView tvDocContent) {
    this.rootView = rootView;
    this.cbSelectedArticle = cbSelectedArticle;
    this.tvTitle = tvTitle;
    this.tvCreatorDatetime = tvCreatorDatetime;
    this.tvTextNum = tvTextNum;
    this.tvDocContent = tvDocContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreatorHistoryArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreatorHistoryArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the row rather than parent. A non-null parent still
    // sets its layout params.
    View root = inflater.inflate(R.layout.item_creator_history_article, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static ItemCreatorHistoryArticleBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out here with id naming the missing view. For example, if tv_text_num
    // is absent, the check box, title and time were found and id equals R.id.tv_text_num.
    missingId: {
      id = R.id.cb_selected_article;
      CheckBox cbSelectedArticle = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectedArticle == null) {
        break missingId;
      }

      // tv_title is an app-wide id also used by other layouts. Reusing it is harmless because the
      // search covers only this row's subtree.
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

      id = R.id.tv_text_num;
      TextView tvTextNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTextNum == null) {
        break missingId;
      }

      id = R.id.tv_doc_content;
      TextView tvDocContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDocContent == null) {
        break missingId;
      }

      // All five views were found. The cast requires the layout's root to be a LinearLayout.
      return new ItemCreatorHistoryArticleBinding((LinearLayout) rootView, cbSelectedArticle, tvTitle, tvCreatorDatetime, tvTextNum, tvDocContent);
    }
    // Gives the exception a readable id name instead of a raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
