/*
 * Wraps the layout_ampyt_contacts layout, whose binding exposes only its RelativeLayout root and
 * no child views. inflate expands the layout, adds it to parent when attachToParent is true, and
 * passes the root to bind, which only checks for null and casts.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.conversation.R;

/**
 * A view binding class for the layout file layout_ampyt_contacts.xml.
 */
public final class LayoutAmpytContactsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private LayoutAmpytContactsBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAmpytContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAmpytContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.layout_ampyt_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAmpytContactsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type makes this cast throw ClassCastException.
    return new LayoutAmpytContactsBinding((RelativeLayout) rootView);
  }
}
