/*
 * Wraps the create-open-conversation layout, whose LinearLayout root holds one required fragment
 * container. inflate delegates to bind, which either returns an instance with frameContainer set
 * or throws naming frame_container.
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

public final class FragmentCreateOpenConversationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView frameContainer;

  private FragmentCreateOpenConversationBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView frameContainer) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateOpenConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateOpenConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attach false even when attaching is requested, so it returns the inflated
    // view; attaching happens next through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_create_open_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateOpenConversationBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.frame_container;
      FragmentContainerView frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      return new FragmentCreateOpenConversationBinding((LinearLayout) rootView, frameContainer);
    }
    // Only reached when the single lookup fails, so id is frame_container here; getResourceName
    // gives its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
