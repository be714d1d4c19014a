/*
 * Binds the fragment_ai_category_skill layout to a holder of its ConstraintLayout root and six
 * children: a background image, two LinearLayouts, a SmartRefreshLayout, a RecyclerView and a
 * TextView. Both inflate overloads end in bind, which finds each child beneath the root in a fixed
 * order. It builds the holder only if all six are present and otherwise throws, naming the first
 * absent id. What each view shows, and when, is left entirely to the code that uses the holder.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * One category list: background image, the paged list of characters and the empty state.
 */
public final class FragmentAiCategorySkillBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain ImageView; nothing in this class sets its image.
   */
  @NonNull
  public final ImageView ivBgImg;

  /**
   * lvList and lvNoContent are both LinearLayouts, and the binding does not switch between them;
   * any showing or hiding is done by callers.
   */
  @NonNull
  public final LinearLayout lvList;

  @NonNull
  public final LinearLayout lvNoContent;

  /**
   * SmartRefreshLayout comes from the scwang smart refresh library. The binding only holds it;
   * refresh and load-more listeners must be set by the code that uses the binding.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * The binding attaches no adapter or layout manager, so both must be set before any items can be
   * shown.
   */
  @NonNull
  public final RecyclerView rvSkillListContainer;

  @NonNull
  public final TextView tvNoContent;

  private FragmentAiCategorySkillBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBgImg, @NonNull LinearLayout lvList, @NonNull LinearLayout lvNoContent, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvSkillListContainer, @NonNull TextView tvNoContent) {
    this.rootView = rootView;
    this.ivBgImg = ivBgImg;
    this.lvList = lvList;
    this.lvNoContent = lvNoContent;
    this.refreshLayout = refreshLayout;
    this.rvSkillListContainer = rvSkillListContainer;
    this.tvNoContent = tvNoContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiCategorySkillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiCategorySkillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. With attachToParent true, a null parent fails at the addView below.
    View root = inflater.inflate(R.layout.fragment_ai_category_skill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static FragmentAiCategorySkillBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup share one throw after it. Because id is updated
    // before each lookup, the throw always names the view that was not found.
    missingId: {
      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.lv_list;
      LinearLayout lvList = ViewBindings.findChildViewById(rootView, id);
      if (lvList == null) {
        break missingId;
      }

      id = R.id.lv_no_content;
      LinearLayout lvNoContent = ViewBindings.findChildViewById(rootView, id);
      if (lvNoContent == null) {
        break missingId;
      }

      // The same id name, refresh_layout, is also bound in the story list layout. That is fine,
      // since each bind searches only beneath its own root.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_skill_list_container;
      RecyclerView rvSkillListContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvSkillListContainer == null) {
        break missingId;
      }

      id = R.id.tv_no_content;
      TextView tvNoContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoContent == null) {
        break missingId;
      }

      // All six views were found; the cast to ConstraintLayout happens only on this success path.
      return new FragmentAiCategorySkillBinding((ConstraintLayout) rootView, ivBgImg, lvList, lvNoContent, refreshLayout, rvSkillListContainer, tvNoContent);
    }
    // Resolves the failing id to its resource name so the exception message names the view instead
    // of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
