/*
 * Binds character_creator_nav, whose views are merged straight into a parent the caller supplies
 * instead of having a root of their own. inflate adds the views to parent and then binds against
 * parent, so the binding's root is that parent, typed only as View. bind then finds the three step
 * LinearLayouts in the order one, two, three. There is no one-argument inflate, so the parent must
 * exist before the binding can.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;

/**
 * The step bar of character creation (merged into CharacterCreatorNavBar): avatar, profile, voice.
 */
public final class CharacterCreatorNavBinding implements ViewBinding {
  /**
   * Typed as View because the root is whatever parent the views were merged into.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout llStepOne;

  @NonNull
  public final LinearLayout llStepTwo;

  @NonNull
  public final LinearLayout llStepThree;

  private CharacterCreatorNavBinding(@NonNull View rootView, @NonNull LinearLayout llStepOne, @NonNull LinearLayout llStepTwo, @NonNull LinearLayout llStepThree) {
    this.rootView = rootView;
    this.llStepOne = llStepOne;
    this.llStepTwo = llStepTwo;
    this.llStepThree = llStepThree;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the merged views into parent, which becomes the root.
   */
  @NonNull
  public static CharacterCreatorNavBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The two-argument inflate attaches the views to parent. The returned view is not used,
    // because parent itself is the tree that is searched.
    inflater.inflate(R.layout.character_creator_nav, parent);
    return bind(parent);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static CharacterCreatorNavBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_step_one;
      LinearLayout llStepOne = ViewBindings.findChildViewById(rootView, id);
      if (llStepOne == null) {
        break missingId;
      }

      id = R.id.ll_step_two;
      LinearLayout llStepTwo = ViewBindings.findChildViewById(rootView, id);
      if (llStepTwo == null) {
        break missingId;
      }

      id = R.id.ll_step_three;
      LinearLayout llStepThree = ViewBindings.findChildViewById(rootView, id);
      if (llStepThree == null) {
        break missingId;
      }

      // The cast to View accepts any root. The three LinearLayout lookups are the only checks.
      return new CharacterCreatorNavBinding((View) rootView, llStepOne, llStepTwo, llStepThree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

