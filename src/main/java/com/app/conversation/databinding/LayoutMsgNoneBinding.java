/*
 * Wraps the layout_msg_none layout, exposing only its LinearLayout root and no child views.
 * inflate expands the layout, adds it to parent when attachToParent is true, and bind null-checks
 * and casts the root.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.conversation.R;

/**
 * A view binding class for the layout file layout_msg_none.xml.
 */
public final class LayoutMsgNoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutMsgNoneBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgNoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgNoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since the root is added to it with
    // addView.
    View root = inflater.inflate(R.layout.layout_msg_none, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgNoneBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout makes this cast throw ClassCastException.
    return new LayoutMsgNoneBinding((LinearLayout) rootView);
  }
}
