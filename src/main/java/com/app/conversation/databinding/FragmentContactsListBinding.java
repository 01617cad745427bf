/*
 * Wraps the contacts-list layout, exposing two fragment containers as typed final fields under a
 * LinearLayout root. inflate produces the view and delegates to bind, which requires
 * frame_container and then frame_new_friend and throws on the first absent one, so a returned
 * instance has both.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.conversation.R;

public final class FragmentContactsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView frameContainer;

  @NonNull
  public final FragmentContainerView frameNewFriend;

  private FragmentContactsListBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView frameContainer,
      @NonNull FragmentContainerView frameNewFriend) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.frameNewFriend = frameNewFriend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching is done by addView so the returned
    // binding wraps the inflated view. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_contacts_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.frame_container;
      FragmentContainerView frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.frame_new_friend;
      // If frame_container was found but this one is missing, the break leaves id at
      // frame_new_friend, so the message names it.
      FragmentContainerView frameNewFriend = ViewBindings.findChildViewById(rootView, id);
      if (frameNewFriend == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when both
      // containers exist.
      return new FragmentContactsListBinding((LinearLayout) rootView, frameContainer,
          frameNewFriend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
