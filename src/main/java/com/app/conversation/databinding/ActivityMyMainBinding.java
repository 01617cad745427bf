/*
 * Typed access to activity_my_main: a LinearLayout root that also backs the main field, plus a
 * FrameLayout container and a CommonTabLayout tab. inflate builds the hierarchy and hands it to
 * bind. bind finds container and then tab by id, throwing on the first one missing, and reuses the
 * root itself for main.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.conversation.R;
import com.flyco.tablayout.CommonTabLayout;

public final class ActivityMyMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * The same object as the root returned by getRoot(); it is not looked up as a child.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final CommonTabLayout tab;

  private ActivityMyMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
      @NonNull LinearLayout main, @NonNull CommonTabLayout tab) {
    this.rootView = rootView;
    this.container = container;
    this.main = main;
    this.tab = tab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated view as the bound root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_my_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // main needs no lookup because it is the root, so id is not updated and still holds
      // R.id.container. This cast runs before the tab lookup, so a non-LinearLayout root throws
      // ClassCastException before tab is checked.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.tab;
      CommonTabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      // Reached only when container and tab were both found.
      return new ActivityMyMainBinding((LinearLayout) rootView, container, main, tab);
    }
    // id here is R.id.container or R.id.tab, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
