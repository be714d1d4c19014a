/*
 * Binds bottom_nav_bar, a ConstraintLayout with four tabs, each a LinearLayout, an ImageView and a
 * TextView, plus a centre area of a ConstraintLayout with its own ImageView and TextView. inflate
 * builds the tree, and bind fetches all fifteen children by id, throwing as soon as one is
 * missing, so an instance always carries the full set. The fields and ids spell the last tab
 * forth, not fourth.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;

/**
 * The bottom bar of the main screen: four tabs and the centre button; BottomNavigationBar binds it to the view it inflates.
 */
public final class BottomNavBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ivCenter and tvCenter are looked up from the root, not from this view, so nothing here checks
   * that they sit inside it.
   */
  @NonNull
  public final ConstraintLayout clTabCenter;

  @NonNull
  public final ImageView ivCenter;

  @NonNull
  public final ImageView ivTabFirst;

  @NonNull
  public final ImageView ivTabForth;

  @NonNull
  public final ImageView ivTabSecond;

  @NonNull
  public final ImageView ivTabThird;

  /**
   * Each tab's LinearLayout, ImageView and TextView are separate lookups from the root. Their
   * grouping comes from the shared ordinal in the name; bind does not check nesting.
   */
  @NonNull
  public final LinearLayout llTabFirst;

  @NonNull
  public final LinearLayout llTabForth;

  @NonNull
  public final LinearLayout llTabSecond;

  @NonNull
  public final LinearLayout llTabThird;

  @NonNull
  public final TextView tvCenter;

  @NonNull
  public final TextView tvTabFirst;

  @NonNull
  public final TextView tvTabForth;

  @NonNull
  public final TextView tvTabSecond;

  @NonNull
  public final TextView tvTabThird;

  /**
   * Parameters run root, centre container, centre image, tab images, tab containers, centre text,
   * tab texts. Many share a type, so swapping two of the same type still compiles and binds the
   * wrong view.
   */
  private BottomNavBarBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clTabCenter, @NonNull ImageView ivCenter, @NonNull ImageView ivTabFirst, @NonNull ImageView ivTabForth, @NonNull ImageView ivTabSecond, @NonNull ImageView ivTabThird, @NonNull LinearLayout llTabFirst, @NonNull LinearLayout llTabForth, @NonNull LinearLayout llTabSecond, @NonNull LinearLayout llTabThird, @NonNull TextView tvCenter, @NonNull TextView tvTabFirst, @NonNull TextView tvTabForth, @NonNull TextView tvTabSecond, @NonNull TextView tvTabThird) {
    this.rootView = rootView;
    this.clTabCenter = clTabCenter;
    this.ivCenter = ivCenter;
    this.ivTabFirst = ivTabFirst;
    this.ivTabForth = ivTabForth;
    this.ivTabSecond = ivTabSecond;
    this.ivTabThird = ivTabThird;
    this.llTabFirst = llTabFirst;
    this.llTabForth = llTabForth;
    this.llTabSecond = llTabSecond;
    this.llTabThird = llTabThird;
    this.tvCenter = tvCenter;
    this.tvTabFirst = tvTabFirst;
    this.tvTabForth = tvTabForth;
    this.tvTabSecond = tvTabSecond;
    this.tvTabThird = tvTabThird;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomNavBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomNavBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then adding by hand lets parent supply layout parameters. A null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.bottom_nav_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static BottomNavBarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the field order, and id keeps the last one tried. A layout missing both
    // iv_tab_third and tv_center fails naming iv_tab_third, because the lookup for tv_center is
    // never reached.
    missingId: {
      id = R.id.cl_tab_center;
      ConstraintLayout clTabCenter = ViewBindings.findChildViewById(rootView, id);
      if (clTabCenter == null) {
        break missingId;
      }

      id = R.id.iv_center;
      ImageView ivCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivCenter == null) {
        break missingId;
      }

      id = R.id.iv_tab_first;
      ImageView ivTabFirst = ViewBindings.findChildViewById(rootView, id);
      if (ivTabFirst == null) {
        break missingId;
      }

      id = R.id.iv_tab_forth;
      ImageView ivTabForth = ViewBindings.findChildViewById(rootView, id);
      if (ivTabForth == null) {
        break missingId;
      }

      id = R.id.iv_tab_second;
      ImageView ivTabSecond = ViewBindings.findChildViewById(rootView, id);
      if (ivTabSecond == null) {
        break missingId;
      }

      id = R.id.iv_tab_third;
      ImageView ivTabThird = ViewBindings.findChildViewById(rootView, id);
      if (ivTabThird == null) {
        break missingId;
      }

      id = R.id.ll_tab_first;
      LinearLayout llTabFirst = ViewBindings.findChildViewById(rootView, id);
      if (llTabFirst == null) {
        break missingId;
      }

      id = R.id.ll_tab_forth;
      LinearLayout llTabForth = ViewBindings.findChildViewById(rootView, id);
      if (llTabForth == null) {
        break missingId;
      }

      id = R.id.ll_tab_second;
      LinearLayout llTabSecond = ViewBindings.findChildViewById(rootView, id);
      if (llTabSecond == null) {
        break missingId;
      }

      id = R.id.ll_tab_third;
      LinearLayout llTabThird = ViewBindings.findChildViewById(rootView, id);
      if (llTabThird == null) {
        break missingId;
      }

      id = R.id.tv_center;
      TextView tvCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvCenter == null) {
        break missingId;
      }

      id = R.id.tv_tab_first;
      TextView tvTabFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvTabFirst == null) {
        break missingId;
      }

      id = R.id.tv_tab_forth;
      TextView tvTabForth = ViewBindings.findChildViewById(rootView, id);
      if (tvTabForth == null) {
        break missingId;
      }

      id = R.id.tv_tab_second;
      TextView tvTabSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvTabSecond == null) {
        break missingId;
      }

      id = R.id.tv_tab_third;
      TextView tvTabThird = ViewBindings.findChildViewById(rootView, id);
      if (tvTabThird == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root throws ClassCastException after all
      // fifteen children were found.
      return new BottomNavBarBinding((ConstraintLayout) rootView, clTabCenter, ivCenter, ivTabFirst, ivTabForth, ivTabSecond, ivTabThird, llTabFirst, llTabForth, llTabSecond, llTabThird, tvCenter, tvTabFirst, tvTabForth, tvTabSecond, tvTabThird);
    }
    // The message names the full resource name of the missing id, which ends in id/ and the entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
