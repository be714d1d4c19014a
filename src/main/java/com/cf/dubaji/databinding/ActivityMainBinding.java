/*
 * Binds activity_main. inflate builds the view tree from the layout; bind finds the main container
 * FrameLayout and the BottomNavigationBar under the FrameLayout root and keeps both in final
 * fields. Callers either inflate here or pass an already inflated root to bind. The constructor is
 * private and bind throws instead of building a partial binding, so every field of an instance is
 * non-null.
 */
package com.cf.dubaji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.cf.dubaji.R;
import com.cf.dubaji.widget.BottomNavigationBar;

/**
 * The main screen: the tab pages in flMainContainer above the bottom bar (fragment_tab_host, which the chat pages hide with the keyboard).
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flMainContainer;

  @NonNull
  public final BottomNavigationBar fragmentTabHost;

  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flMainContainer, @NonNull BottomNavigationBar fragmentTabHost) {
    this.rootView = rootView;
    this.flMainContainer = flMainContainer;
    this.fragmentTabHost = fragmentTabHost;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters at this step. The view is attached below only when
    // asked, and a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id is named in a NullPointerException.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id last tried, so a break out of this block leaves that id for the
    // message. For example, a layout that has fl_main_container but lacks fragment_tab_host fails
    // with fragment_tab_host named.
    missingId: {
      id = R.id.fl_main_container;
      FrameLayout flMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (flMainContainer == null) {
        break missingId;
      }

      id = R.id.fragment_tab_host;
      // A view with this id that is not a BottomNavigationBar throws ClassCastException at this
      // assignment instead of being reported as missing.
      BottomNavigationBar fragmentTabHost = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTabHost == null) {
        break missingId;
      }

      return new ActivityMainBinding((FrameLayout) rootView, flMainContainer, fragmentTabHost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
