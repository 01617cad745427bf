/*
 * Binds the list_item_member layout: a LinearLayout root with an avatar image and name and profile
 * labels. inflate expands the layout, attaches it to parent only when attachToParent is true, and
 * passes the root to bind, which finds the three children in order. bind returns only when all
 * three are found; otherwise it throws a NullPointerException naming the first one missing.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.conversation.R;

/**
 * A view binding class for the layout file list_item_member.xml.
 */
public final class ListItemMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMemberAvatar;

  @NonNull
  public final TextView textMemberName;

  @NonNull
  public final TextView textMemberProfile;

  private ListItemMemberBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMemberAvatar,
      @NonNull TextView textMemberName, @NonNull TextView textMemberProfile) {
    this.rootView = rootView;
    this.ivMemberAvatar = ivMemberAvatar;
    this.textMemberName = textMemberName;
    this.textMemberProfile = textMemberProfile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, since addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.list_item_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMemberBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order is iv_member_avatar, text_member_name, text_member_profile. id is set
    // before each lookup, so a break leaves it on the view that failed.
    missingId: {
      id = R.id.iv_member_avatar;
      ImageView ivMemberAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberAvatar == null) {
        break missingId;
      }

      id = R.id.text_member_name;
      TextView textMemberName = ViewBindings.findChildViewById(rootView, id);
      if (textMemberName == null) {
        break missingId;
      }

      id = R.id.text_member_profile;
      TextView textMemberProfile = ViewBindings.findChildViewById(rootView, id);
      if (textMemberProfile == null) {
        break missingId;
      }

      return new ListItemMemberBinding((LinearLayout) rootView, ivMemberAvatar, textMemberName,
          textMemberProfile);
    }
    // Example: with the avatar and name found but text_member_profile absent, id is
    // R.id.text_member_profile and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
