/*
 * Binds the new-friend layout, R.layout.fragment_new_friend, which has a RelativeLayout root, an
 * ImageView and a TextView. bind looks up the two children by id and throws a NullPointerException
 * naming the first missing one. The root is stored twice, once privately for getRoot and once as a
 * public field.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.conversation.R;

public final class FragmentNewFriendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView redPoint;

  /**
   * Holds the same object as rootView_, because bind casts the one root view for both; a layout id
   * on the root element is exposed through this field.
   */
  @NonNull
  public final RelativeLayout rootView;

  private FragmentNewFriendBinding(@NonNull RelativeLayout rootView_, @NonNull ImageView ivAvatar,
      @NonNull TextView redPoint, @NonNull RelativeLayout rootView) {
    this.rootView_ = rootView_;
    this.ivAvatar = ivAvatar;
    this.redPoint = redPoint;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentNewFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_new_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewFriendBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.red_point;
      TextView redPoint = ViewBindings.findChildViewById(rootView, id);
      if (redPoint == null) {
        break missingId;
      }

      // Taken by cast rather than by lookup, because ViewBindings.findChildViewById searches only
      // below the given view and would never match the root itself.
      RelativeLayout root = (RelativeLayout) rootView;

      return new FragmentNewFriendBinding((RelativeLayout) rootView, ivAvatar, redPoint, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
