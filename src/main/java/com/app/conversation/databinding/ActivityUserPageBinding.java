/*
 * Binds the activity_user_page layout, a ConstraintLayout root with one FragmentContainerView.
 * inflate creates the tree and calls bind. bind requires that container by id and returns the
 * binding, or throws a NullPointerException naming the id if it is absent.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.conversation.R;

public final class ActivityUserPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView frameUserPage;

  private ActivityUserPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView frameUserPage) {
    this.rootView = rootView;
    this.frameUserPage = frameUserPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root for bind. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserPageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    // On a failed lookup the break skips the return. id, which can only be frame_user_page here,
    // then names the missing view in the exception.
    missingId: {
      id = R.id.frame_user_page;
      FragmentContainerView frameUserPage = ViewBindings.findChildViewById(rootView, id);
      if (frameUserPage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivityUserPageBinding((ConstraintLayout) rootView, frameUserPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
