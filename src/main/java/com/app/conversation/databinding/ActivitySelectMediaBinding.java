/*
 * Binds the activity_select_media layout, whose root FrameLayout is also exposed as
 * frameContainer, so both fields point at the same view. bind does no id lookups; it only does a
 * null check and casts.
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

public final class ActivitySelectMediaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  private ActivitySelectMediaBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameContainer) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectMediaBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else would reject a null root, so this check names the
    // parameter instead of an id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // frameContainer is the root itself, not a child. Views added to frameContainer go directly
    // into the root returned by getRoot.
    FrameLayout frameContainer = (FrameLayout) rootView;

    return new ActivitySelectMediaBinding((FrameLayout) rootView, frameContainer);
  }
}
