/*
 * Holds typed references to the views of the activity_new_friend_list layout, which is a
 * LinearLayout root containing one RecyclerView. Callers can inflate the layout through inflate,
 * which then calls bind, or they can pass an already inflated view to bind directly. bind finds
 * the child by id and throws a NullPointerException naming the id if the child is absent.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.conversation.R;

public final class ActivityNewFriendListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listNewFriend;

  private ActivityNewFriendListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listNewFriend) {
    this.rootView = rootView;
    this.listNewFriend = listNewFriend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewFriendListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the returned view is the layout's own root and not
    // parent, which is what bind must receive. parent still supplies layout params, and the
    // addView below is the only attaching step. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_new_friend_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewFriendListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.list_new_friend;
      RecyclerView listNewFriend = ViewBindings.findChildViewById(rootView, id);
      if (listNewFriend == null) {
        break missingId;
      }

      return new ActivityNewFriendListBinding((LinearLayout) rootView, listNewFriend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
