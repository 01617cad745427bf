/*
 * Inflates or wraps the activity_iamge_show layout, whose root is a FragmentContainerView used
 * both as getRoot() and as frameContainer. Each inflate overload delegates to bind. bind only
 * null-checks and casts the root; no child view is searched.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.app.conversation.R;

public final class ActivityIamgeShowBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView frameContainer;

  private ActivityIamgeShowBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView frameContainer) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIamgeShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIamgeShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new view itself. Attaching is done separately
    // by addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_iamge_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIamgeShowBinding bind(@NonNull View rootView) {
    // A null root would pass the cast below unnoticed, so it is rejected here by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same object fills both fields; any root that is not a FragmentContainerView throws
    // ClassCastException.
    FragmentContainerView frameContainer = (FragmentContainerView) rootView;

    return new ActivityIamgeShowBinding((FragmentContainerView) rootView, frameContainer);
  }
}
