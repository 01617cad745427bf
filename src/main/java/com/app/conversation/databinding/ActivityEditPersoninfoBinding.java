/*
 * Inflates or wraps the activity_edit_personinfo layout, whose root is itself a
 * FragmentContainerView. That root is exposed both as getRoot() and as frameContainer. Both
 * inflate overloads end in bind, which looks up no child views.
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

public final class ActivityEditPersoninfoBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView frameContainer;

  private ActivityEditPersoninfoBinding(@NonNull FragmentContainerView rootView,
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
  public static ActivityEditPersoninfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditPersoninfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView means the returned root is always
    // the inflated view, not the parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_personinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditPersoninfoBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would be stored and
    // getRoot() would return null despite @NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and frameContainer are the same object; a root of any other type throws
    // ClassCastException here.
    FragmentContainerView frameContainer = (FragmentContainerView) rootView;

    return new ActivityEditPersoninfoBinding((FragmentContainerView) rootView, frameContainer);
  }
}
