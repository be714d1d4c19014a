/*
 * Binds the article-history layout's header views, article list and management bar, with its
 * CheckBox and delete text, to typed fields. Both inflate overloads inflate the layout and hand it
 * to bind. bind looks up the seven ids in order, so a binding exists only when every view was
 * found with the declared class.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;

/**
 * The article history: back, title, manage, the list and the select-all / delete bar.
 */
public final class ActivityCreatorHistoryArticleBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is final, so the fields always belong to this tree.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvManage;

  @NonNull
  public final RecyclerView rvArticleList;

  @NonNull
  public final LinearLayout llMgrBar;

  @NonNull
  public final CheckBox cbSelectAll;

  @NonNull
  public final TextView tvDelete;

  /**
   * The constructor is private. Its seven positional arguments match the order bind finds them,
   * and several share a type, so a swap would still compile.
   */
  private ActivityCreatorHistoryArticleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull TextView tvManage, @NonNull RecyclerView rvArticleList, @NonNull LinearLayout llMgrBar, @NonNull CheckBox cbSelectAll, @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.tvManage = tvManage;
    this.rvArticleList = rvArticleList;
    this.llMgrBar = llMgrBar;
    this.cbSelectAll = cbSelectAll;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreatorHistoryArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container layout params are applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreatorHistoryArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the inflater can build layout params for it, and
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_creator_history_article, parent, false);
    // attachToParent true with a null parent fails at addView, so callers must pass a parent in
    // that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static ActivityCreatorHistoryArticleBinding bind(@NonNull View rootView) {
    // id sits outside the labelled block so its last value, the failing id, survives the break.
    int id;
    missingId: {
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

      id = R.id.tv_manage;
      TextView tvManage = ViewBindings.findChildViewById(rootView, id);
      if (tvManage == null) {
        break missingId;
      }

      id = R.id.rv_article_list;
      RecyclerView rvArticleList = ViewBindings.findChildViewById(rootView, id);
      if (rvArticleList == null) {
        break missingId;
      }

      id = R.id.ll_mgr_bar;
      LinearLayout llMgrBar = ViewBindings.findChildViewById(rootView, id);
      if (llMgrBar == null) {
        break missingId;
      }

      // The view at cb_select_all must be a CheckBox or a subclass of it; another class throws
      // ClassCastException at this assignment.
      id = R.id.cb_select_all;
      CheckBox cbSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view. The cast needs a LinearLayout root.
      return new ActivityCreatorHistoryArticleBinding((LinearLayout) rootView, ivBack, tvTitle, tvManage, rvArticleList, llMgrBar, cbSelectAll, tvDelete);
    }
    // Example: if rv_article_list is missing, id holds R.id.rv_article_list, the management-bar
    // lookups are skipped, and the message names that resource in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
