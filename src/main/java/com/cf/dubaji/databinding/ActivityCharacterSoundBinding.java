/*
 * Holds typed references to twenty-one child views of the character-sound layout, among them two
 * SeekBars, a RecyclerView and one plain View, so callers avoid repeated lookups. Both inflate
 * methods build the tree and pass it to bind. bind resolves each id in field order and only then
 * calls the private constructor, so a binding exists only with every field set. bind can also be
 * used alone on a tree that is already inflated.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;

/**
 * The voice step (letter fields as the code reads them; the mix container and the two seek bars by their real ids): mix of base timbres, speed, pitch, audition, filters and the list.
 */
public final class ActivityCharacterSoundBinding implements ViewBinding {
  /**
   * The root is returned by getRoot. Every field below is a descendant found by bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout m;

  @NonNull
  public final ImageView f;

  @NonNull
  public final TextView r;

  @NonNull
  public final LinearLayout llMixContainer;

  @NonNull
  public final TextView v;

  @NonNull
  public final SeekBar sbSpeechRate;

  @NonNull
  public final TextView t;

  @NonNull
  public final SeekBar sbPitch;

  @NonNull
  public final TextView s;

  @NonNull
  public final LinearLayout e;

  @NonNull
  public final ImageView i;

  @NonNull
  public final ImageView j;

  @NonNull
  public final TextView u;

  @NonNull
  public final View k;

  @NonNull
  public final LinearLayout l;

  @NonNull
  public final RecyclerView o;

  @NonNull
  public final TextView c;

  @NonNull
  public final TextView d;

  @NonNull
  public final ImageView h;

  @NonNull
  public final TextView b;

  @NonNull
  public final ImageView g;

  /**
   * Arguments are positional and many share a type: eight TextViews, five ImageViews and four
   * LinearLayouts. Swapping two of them in the call from bind would still compile but would bind
   * the wrong views.
   */
  private ActivityCharacterSoundBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout m, @NonNull ImageView f, @NonNull TextView r, @NonNull LinearLayout llMixContainer, @NonNull TextView v, @NonNull SeekBar sbSpeechRate, @NonNull TextView t, @NonNull SeekBar sbPitch, @NonNull TextView s, @NonNull LinearLayout e, @NonNull ImageView i, @NonNull ImageView j, @NonNull TextView u, @NonNull View k, @NonNull LinearLayout l, @NonNull RecyclerView o, @NonNull TextView c, @NonNull TextView d, @NonNull ImageView h, @NonNull TextView b, @NonNull ImageView g) {
    this.rootView = rootView;
    this.m = m;
    this.f = f;
    this.r = r;
    this.llMixContainer = llMixContainer;
    this.v = v;
    this.sbSpeechRate = sbSpeechRate;
    this.t = t;
    this.sbPitch = sbPitch;
    this.s = s;
    this.e = e;
    this.i = i;
    this.j = j;
    this.u = u;
    this.k = k;
    this.l = l;
    this.o = o;
    this.c = c;
    this.d = d;
    this.h = h;
    this.b = b;
    this.g = g;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCharacterSoundBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCharacterSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so layout params come from it while attaching stays
    // under this method's control.
    View root = inflater.inflate(R.layout.activity_character_sound, parent, false);
    // parent must be non-null whenever attachToParent is true; addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static ActivityCharacterSoundBinding bind(@NonNull View rootView) {
    // id lives outside the labelled block so the exception path below can still read the id of the
    // failed lookup.
    int id;
    missingId: {
      // Each step records id first. A view found under the id but of the wrong class throws
      // ClassCastException at the assignment, not the missing-id exception.
      id = R.id.m;
      LinearLayout m = ViewBindings.findChildViewById(rootView, id);
      if (m == null) {
        break missingId;
      }

      id = R.id.f;
      ImageView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.r;
      TextView r = ViewBindings.findChildViewById(rootView, id);
      if (r == null) {
        break missingId;
      }

      id = R.id.ll_mix_container;
      LinearLayout llMixContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMixContainer == null) {
        break missingId;
      }

      id = R.id.v;
      TextView v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }

      // The two SeekBar lookups need the views at sb_speech_rate and sb_pitch to be SeekBar
      // instances or subclasses of it.
      id = R.id.sb_speech_rate;
      SeekBar sbSpeechRate = ViewBindings.findChildViewById(rootView, id);
      if (sbSpeechRate == null) {
        break missingId;
      }

      id = R.id.t;
      TextView t = ViewBindings.findChildViewById(rootView, id);
      if (t == null) {
        break missingId;
      }

      id = R.id.sb_pitch;
      SeekBar sbPitch = ViewBindings.findChildViewById(rootView, id);
      if (sbPitch == null) {
        break missingId;
      }

      id = R.id.s;
      TextView s = ViewBindings.findChildViewById(rootView, id);
      if (s == null) {
        break missingId;
      }

      id = R.id.e;
      LinearLayout e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.i;
      ImageView i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.j;
      ImageView j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = R.id.u;
      TextView u = ViewBindings.findChildViewById(rootView, id);
      if (u == null) {
        break missingId;
      }

      // The target type here is View, so any view class declared under this id passes; only its
      // absence stops the bind.
      id = R.id.k;
      View k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.l;
      LinearLayout l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      id = R.id.o;
      RecyclerView o = ViewBindings.findChildViewById(rootView, id);
      if (o == null) {
        break missingId;
      }

      id = R.id.c;
      TextView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.d;
      TextView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.h;
      ImageView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.b;
      TextView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.g;
      ImageView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups found a view. The cast needs the layout root to
      // be a LinearLayout.
      return new ActivityCharacterSoundBinding((LinearLayout) rootView, m, f, r, llMixContainer, v, sbSpeechRate, t, sbPitch, s, e, i, j, u, k, l, o, c, d, h, b, g);
    }
    // Example: if every view through sb_pitch is found but R.id.s is absent, id still equals
    // R.id.s here, and the message names that resource in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

