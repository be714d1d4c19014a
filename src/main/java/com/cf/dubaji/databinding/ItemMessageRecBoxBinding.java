/*
 * Holds the views of a recommendation box item: three icons, two containers, a title, and two
 * nested single-card bindings. Only the constructor fills it, storing each argument unchanged, so
 * the caller must already have the views and both ItemMessageRecSingleCardBinding objects.
 */
package com.cf.dubaji.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemMessageRecBoxBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final LinearLayout firstContainer;

  @NonNull
  public final LinearLayout secondContainer;

  @NonNull
  public final TextView titleText;

  /**
   * Each card binding carries its own root; getRoot on it returns that card's ConstraintLayout.
   */
  @NonNull
  public final ItemMessageRecSingleCardBinding firstCard;

  @NonNull
  public final ItemMessageRecSingleCardBinding secondCard;

  /**
   * Arguments map one to one onto the fields of the same names, with the root first.
   */
  public ItemMessageRecBoxBinding(@NonNull View rootView, @NonNull ImageView firstIcon,
      @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon,
      @NonNull LinearLayout firstContainer, @NonNull LinearLayout secondContainer,
      @NonNull TextView titleText, @NonNull ItemMessageRecSingleCardBinding firstCard,
      @NonNull ItemMessageRecSingleCardBinding secondCard) {
    this.rootView = rootView;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.titleText = titleText;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
