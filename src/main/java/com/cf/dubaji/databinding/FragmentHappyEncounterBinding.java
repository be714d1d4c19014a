/*
 * Gives typed access to a FrameLayout-rooted layout holding an EvaAnimViewV3 animation view, two
 * LinearLayout groups, an ImageView and four TextViews. inflate builds the tree and delegates to
 * bind, which looks up the eight views by id in declaration order. bind throws
 * NullPointerException naming the first id not found, so the private constructor only ever
 * receives non-null views.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;
import com.yy.yyeva.view.EvaAnimViewV3;

/**
 * Binding for fragment_happy_encounter, the card draw tab.
 */
public final class FragmentHappyEncounterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as EvaAnimViewV3 from the com.yy.yyeva library. The view at eva_anim_view must be that
   * class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EvaAnimViewV3 evaAnimView;

  @NonNull
  public final ImageView ivOnceDrawIcon;

  /**
   * Held as a TextView, so callers work with its text, not an image.
   */
  @NonNull
  public final TextView ivTenBounce;

  @NonNull
  public final TextView ivTenDrawOriginalPrice;

  @NonNull
  public final TextView ivTenDrawPrice;

  @NonNull
  public final LinearLayout llOnceDraw;

  @NonNull
  public final LinearLayout llTenDraw;

  @NonNull
  public final TextView tvFreeDrawCount;

  private FragmentHappyEncounterBinding(@NonNull FrameLayout rootView, @NonNull EvaAnimViewV3 evaAnimView, @NonNull ImageView ivOnceDrawIcon, @NonNull TextView ivTenBounce, @NonNull TextView ivTenDrawOriginalPrice, @NonNull TextView ivTenDrawPrice, @NonNull LinearLayout llOnceDraw, @NonNull LinearLayout llTenDraw, @NonNull TextView tvFreeDrawCount) {
    this.rootView = rootView;
    this.evaAnimView = evaAnimView;
    this.ivOnceDrawIcon = ivOnceDrawIcon;
    this.ivTenBounce = ivTenBounce;
    this.ivTenDrawOriginalPrice = ivTenDrawOriginalPrice;
    this.ivTenDrawPrice = ivTenDrawPrice;
    this.llOnceDraw = llOnceDraw;
    this.llTenDraw = llTenDraw;
    this.tvFreeDrawCount = tvFreeDrawCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The root is created detached so it still receives parent's layout params; it is added to
   * parent only when attachToParent is true.
   */
  @NonNull
  public static FragmentHappyEncounterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_happy_encounter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHappyEncounterBinding bind(@NonNull View rootView) {
    // id is overwritten just before each lookup, so when a check breaks out of the block it holds
    // exactly the id that failed; later ids in the sequence are never tried.
    int id;
    missingId: {
      id = R.id.eva_anim_view;
      EvaAnimViewV3 evaAnimView = ViewBindings.findChildViewById(rootView, id);
      if (evaAnimView == null) {
        break missingId;
      }

      id = R.id.iv_once_draw_icon;
      ImageView ivOnceDrawIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOnceDrawIcon == null) {
        break missingId;
      }

      id = R.id.iv_ten_bounce;
      TextView ivTenBounce = ViewBindings.findChildViewById(rootView, id);
      if (ivTenBounce == null) {
        break missingId;
      }

      id = R.id.iv_ten_draw_original_price;
      TextView ivTenDrawOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (ivTenDrawOriginalPrice == null) {
        break missingId;
      }

      id = R.id.iv_ten_draw_price;
      TextView ivTenDrawPrice = ViewBindings.findChildViewById(rootView, id);
      if (ivTenDrawPrice == null) {
        break missingId;
      }

      id = R.id.ll_once_draw;
      LinearLayout llOnceDraw = ViewBindings.findChildViewById(rootView, id);
      if (llOnceDraw == null) {
        break missingId;
      }

      id = R.id.ll_ten_draw;
      LinearLayout llTenDraw = ViewBindings.findChildViewById(rootView, id);
      if (llTenDraw == null) {
        break missingId;
      }

      id = R.id.tv_free_draw_count;
      TextView tvFreeDrawCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeDrawCount == null) {
        break missingId;
      }

      // All eight views were found. The cast requires the layout root to be a FrameLayout,
      // matching getRoot's return type.
      return new FragmentHappyEncounterBinding((FrameLayout) rootView, evaAnimView, ivOnceDrawIcon, ivTenBounce, ivTenDrawOriginalPrice, ivTenDrawPrice, llOnceDraw, llTenDraw, tvFreeDrawCount);
    }
    // For example, a layout lacking ll_ten_draw passes the first six lookups and fails on the
    // seventh, so the message ends in id/ll_ten_draw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
