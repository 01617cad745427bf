/*
 * Wraps the activity_open_conversation layout, whose FrameLayout root is the only view it exposes.
 * Because of that, bind checks no children and just casts the root. inflate builds the view and
 * hands it to bind.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.conversation.R;

public final class ActivityOpenConversationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityOpenConversationBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_open_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenConversationBinding bind(@NonNull View rootView) {
    // The check is explicit because there are no child lookups that would otherwise fail first. A
    // null root is reported by the parameter name rather than by a missing id. The cast below
    // throws ClassCastException if the root is not a FrameLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityOpenConversationBinding((FrameLayout) rootView);
  }
}
