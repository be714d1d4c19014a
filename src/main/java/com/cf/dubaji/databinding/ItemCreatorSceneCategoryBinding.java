/*
 * Binds the item_creator_scene_category layout: a LinearLayout with a category icon, title, tips
 * text and a nested RecyclerView for that category's scenes. The inflate overloads build the views
 * and hand the root to bind. bind resolves four ids in order and constructs the binding only if
 * all exist. The binding only locates the nested list; it sets no adapter or layout manager on it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;

/**
 * A scene category: icon, title, tips and its scenes in a grid.
 */
public final class ItemCreatorSceneCategoryBinding implements ViewBinding {
  /**
   * Item root. bind casts the given view to LinearLayout, so a root of another class throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCategoryIcon;

  @NonNull
  public final TextView tvCategoryTitle;

  @NonNull
  public final TextView tvCategoryTips;

  /**
   * The nested list. Nothing in this class configures it, so it shows no items until the caller
   * gives it an adapter and a layout manager.
   */
  @NonNull
  public final RecyclerView rvSceneList;

  private ItemCreatorSceneCategoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCategoryIcon, @NonNull TextView tvCategoryTitle, @NonNull TextView tvCategoryTips, @NonNull RecyclerView rvSceneList) {
    this.rootView = rootView;
    this.ivCategoryIcon = ivCategoryIcon;
    this.tvCategoryTitle = tvCategoryTitle;
    this.tvCategoryTips = tvCategoryTips;
    this.rvSceneList = rvSceneList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreatorSceneCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no container layout params are applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreatorSceneCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the category root rather than parent. A non-null
    // parent still supplies its layout params.
    View root = inflater.inflate(R.layout.item_creator_scene_category, parent, false);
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
  public static ItemCreatorSceneCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still naming the missing view. For example, if
    // rv_scene_list is absent, the icon, title and tips were found and id equals
    // R.id.rv_scene_list.
    missingId: {
      id = R.id.iv_category_icon;
      ImageView ivCategoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCategoryIcon == null) {
        break missingId;
      }

      id = R.id.tv_category_title;
      TextView tvCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryTitle == null) {
        break missingId;
      }

      id = R.id.tv_category_tips;
      TextView tvCategoryTips = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryTips == null) {
        break missingId;
      }

      // The lookup's result is cast to RecyclerView on assignment, so a view of another class
      // under this id throws ClassCastException.
      id = R.id.rv_scene_list;
      RecyclerView rvSceneList = ViewBindings.findChildViewById(rootView, id);
      if (rvSceneList == null) {
        break missingId;
      }

      // All four views exist. The cast requires the layout's root to be a LinearLayout.
      return new ItemCreatorSceneCategoryBinding((LinearLayout) rootView, ivCategoryIcon, tvCategoryTitle, tvCategoryTips, rvSceneList);
    }
    // Resolves the missing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
