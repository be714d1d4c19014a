/*
 * Binds R.layout.activity_character_overview to final fields named exactly as the layout ids, e
 * for R.id.e and so on. There are four ImageViews (e, f, g, h), one LinearLayout (i) and eleven
 * TextViews. bind looks up the sixteen ids in a fixed order (e, f, m, k, n, j, p, l, g, h, c, i,
 * q, o, b, d) and either builds the binding or throws a NullPointerException naming the first one
 * missing. inflate only inflates the layout and passes its root to bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;

/**
 * The overview of a created character (fields named as the code reads them): portrait, avatar, texts, voice, access, chat and publish.
 */
public final class ActivityCharacterOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field order follows the lookup order in bind, not the alphabet. The constructor takes the same
   * order, so a new field must be placed consistently in the fields, the constructor and bind.
   */
  @NonNull
  public final ImageView e;

  @NonNull
  public final ImageView f;

  @NonNull
  public final TextView m;

  @NonNull
  public final TextView k;

  @NonNull
  public final TextView n;

  @NonNull
  public final TextView j;

  @NonNull
  public final TextView p;

  @NonNull
  public final TextView l;

  @NonNull
  public final ImageView g;

  @NonNull
  public final ImageView h;

  @NonNull
  public final TextView c;

  /**
   * The only LinearLayout among the fields besides the root; a view of another class under R.id.i
   * fails the cast in bind.
   */
  @NonNull
  public final LinearLayout i;

  @NonNull
  public final TextView q;

  @NonNull
  public final TextView o;

  @NonNull
  public final TextView b;

  @NonNull
  public final TextView d;

  /**
   * Arguments must match the field order exactly. With many single-letter TextView parameters,
   * swapping two of them still compiles but binds the wrong views.
   */
  private ActivityCharacterOverviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView e, @NonNull ImageView f, @NonNull TextView m, @NonNull TextView k, @NonNull TextView n, @NonNull TextView j, @NonNull TextView p, @NonNull TextView l, @NonNull ImageView g, @NonNull ImageView h, @NonNull TextView c, @NonNull LinearLayout i, @NonNull TextView q, @NonNull TextView o, @NonNull TextView b, @NonNull TextView d) {
    this.rootView = rootView;
    this.e = e;
    this.f = f;
    this.m = m;
    this.k = k;
    this.n = n;
    this.j = j;
    this.p = p;
    this.l = l;
    this.g = g;
    this.h = h;
    this.c = c;
    this.i = i;
    this.q = q;
    this.o = o;
    this.b = b;
    this.d = d;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCharacterOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means layout_ attributes on the root element are not resolved until a caller
    // adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCharacterOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams; attaching is done by hand below, so bind receives
    // the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_character_overview, parent, false);
    // attachToParent set to true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static ActivityCharacterOverviewBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first. The first null breaks out, and the later ids are not checked.
    missingId: {
      id = R.id.e;
      // The generic lookup casts to ImageView, so a view of another class under R.id.e throws a
      // ClassCastException here.
      ImageView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.f;
      ImageView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.m;
      TextView m = ViewBindings.findChildViewById(rootView, id);
      if (m == null) {
        break missingId;
      }

      id = R.id.k;
      TextView k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.n;
      TextView n = ViewBindings.findChildViewById(rootView, id);
      if (n == null) {
        break missingId;
      }

      id = R.id.j;
      TextView j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = R.id.p;
      TextView p = ViewBindings.findChildViewById(rootView, id);
      if (p == null) {
        break missingId;
      }

      id = R.id.l;
      TextView l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      id = R.id.g;
      ImageView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.h;
      ImageView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.c;
      TextView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.i;
      LinearLayout i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.q;
      TextView q = ViewBindings.findChildViewById(rootView, id);
      if (q == null) {
        break missingId;
      }

      id = R.id.o;
      TextView o = ViewBindings.findChildViewById(rootView, id);
      if (o == null) {
        break missingId;
      }

      id = R.id.b;
      TextView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.d;
      TextView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; reached only after all sixteen lookups
      // return non-null.
      return new ActivityCharacterOverviewBinding((LinearLayout) rootView, e, f, m, k, n, j, p, l, g, h, c, i, q, o, b, d);
    }
    // For example, if R.id.q is absent while the twelve lookups before it succeed, id stays R.id.q
    // and the message ends in id/q.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

