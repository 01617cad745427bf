/*
 * Provides typed access to the activity_group_member layout: a LinearLayout root that holds a
 * RecyclerView with id list_member. inflate creates the views and delegates to bind. bind finds
 * the list among the root's descendants and throws if it is missing, so listMember is never null
 * on a returned binding.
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

public final class ActivityGroupMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listMember;

  private ActivityGroupMemberBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listMember) {
    this.rootView = rootView;
    this.listMember = listMember;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the result is the inflated root; an explicit addView
    // follows only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_group_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupMemberBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.list_member;
      RecyclerView listMember = ViewBindings.findChildViewById(rootView, id);
      // When the list is not found, control breaks out to the error path, with id still holding
      // R.id.list_member.
      if (listMember == null) {
        break missingId;
      }

      return new ActivityGroupMemberBinding((LinearLayout) rootView, listMember);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
