/*
 * Wraps the activity_modify_phone_password layout and exposes only its LinearLayout root, with no
 * child fields. So bind looks up nothing and only checks and casts the root; inflate creates the
 * view and passes it there.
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

public final class ActivityModifyPhonePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityModifyPhonePasswordBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyPhonePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyPhonePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated view, not parent, is bound; a true attachToParent then calls addView and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_modify_phone_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPhonePasswordBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would be stored and
    // getRoot() would return null despite @NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new ActivityModifyPhonePasswordBinding((LinearLayout) rootView);
  }
}
