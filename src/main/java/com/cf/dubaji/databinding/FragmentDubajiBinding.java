/*
 * Binds the fragment_dubaji layout: a FrameLayout root with ten views, among them a GLSurfaceView,
 * a RecyclerView, an EditText, two ImageButtons and the app's RecordButton. Both inflate overloads
 * end in bind. bind looks up the ten ids in alphabetical order and calls the private constructor
 * only when every one is found, otherwise throwing for the first absent id.
 */
package com.cf.dubaji.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;
import com.cf.dubaji.module.dubaji.widget.RecordButton;

/**
 * The mascot screen: the figure, its chat over it and the input bar.
 */
public final class FragmentDubajiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnChatSend;

  @NonNull
  public final RecordButton btnRecord;

  @NonNull
  public final EditText etChatInput;

  @NonNull
  public final GLSurfaceView glDubaji;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final ImageView ivAudioState;

  @NonNull
  public final ImageView ivFigureShift;

  @NonNull
  public final ImageView ivHistory;

  @NonNull
  public final ImageView ivInputType;

  @NonNull
  public final RecyclerView rvChat;

  /**
   * Private; the parameter order matches bind's lookup order, and each argument goes to the field
   * of the same name.
   */
  private FragmentDubajiBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnChatSend, @NonNull RecordButton btnRecord, @NonNull EditText etChatInput, @NonNull GLSurfaceView glDubaji, @NonNull ImageButton ibBack, @NonNull ImageView ivAudioState, @NonNull ImageView ivFigureShift, @NonNull ImageView ivHistory, @NonNull ImageView ivInputType, @NonNull RecyclerView rvChat) {
    this.rootView = rootView;
    this.btnChatSend = btnChatSend;
    this.btnRecord = btnRecord;
    this.etChatInput = etChatInput;
    this.glDubaji = glDubaji;
    this.ibBack = ibBack;
    this.ivAudioState = ivAudioState;
    this.ivFigureShift = ivFigureShift;
    this.ivHistory = ivHistory;
    this.ivInputType = ivInputType;
    this.rvChat = rvChat;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDubajiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout params on the XML root are ignored and the view is
    // left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDubajiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by the addView below rather than by the inflater; the parent, when
    // non-null, only shapes the root's layout params here.
    View root = inflater.inflate(R.layout.fragment_dubaji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static FragmentDubajiBinding bind(@NonNull View rootView) {
    // Each lookup writes its id here first. If only rv_chat is missing, all nine earlier lookups
    // succeed and id is R.id.rv_chat when the message is built.
    int id;
    missingId: {
      id = R.id.btn_chat_send;
      ImageButton btnChatSend = ViewBindings.findChildViewById(rootView, id);
      if (btnChatSend == null) {
        break missingId;
      }

      id = R.id.btn_record;
      RecordButton btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.et_chat_input;
      EditText etChatInput = ViewBindings.findChildViewById(rootView, id);
      if (etChatInput == null) {
        break missingId;
      }

      id = R.id.gl_dubaji;
      // The same missing-id break applies to the GLSurfaceView; only its reference is stored, and
      // nothing about its rendering is set up here.
      GLSurfaceView glDubaji = ViewBindings.findChildViewById(rootView, id);
      if (glDubaji == null) {
        break missingId;
      }

      id = R.id.ib_back;
      ImageButton ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.iv_audio_state;
      ImageView ivAudioState = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioState == null) {
        break missingId;
      }

      id = R.id.iv_figure_shift;
      ImageView ivFigureShift = ViewBindings.findChildViewById(rootView, id);
      if (ivFigureShift == null) {
        break missingId;
      }

      id = R.id.iv_history;
      ImageView ivHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivHistory == null) {
        break missingId;
      }

      id = R.id.iv_input_type;
      ImageView ivInputType = ViewBindings.findChildViewById(rootView, id);
      if (ivInputType == null) {
        break missingId;
      }

      id = R.id.rv_chat;
      RecyclerView rvChat = ViewBindings.findChildViewById(rootView, id);
      if (rvChat == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException at this cast, after all ten
      // lookups.
      return new FragmentDubajiBinding((FrameLayout) rootView, btnChatSend, btnRecord, etChatInput, glDubaji, ibBack, ivAudioState, ivFigureShift, ivHistory, ivInputType, rvChat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
