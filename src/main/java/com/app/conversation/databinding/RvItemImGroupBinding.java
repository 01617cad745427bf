/*
 * Holds typed references to the round avatar image and the name text of the rv_item_im_group
 * layout, found once instead of on every use. The inflate overloads create the tree and then call
 * bind; bind can also wrap a tree inflated elsewhere. The holder never changes after construction,
 * and getRoot returns the LinearLayout that contains both children.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.conversation.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RvItemImGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView sivAvatar;

  @NonNull
  public final TextView tvName;

  private RvItemImGroupBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView sivAvatar,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.sivAvatar = sivAvatar;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemImGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemImGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so it gets parent-based layout params, and it is added only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.rv_item_im_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemImGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in a fixed order, avatar first and then name, so when both are missing the error
    // names siv_avatar.
    missingId: {
      id = R.id.siv_avatar;
      CircleImageView sivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (sivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // This is reached only when both children were found; the root itself must be a LinearLayout
      // for the cast to succeed.
      return new RvItemImGroupBinding((LinearLayout) rootView, sivAvatar, tvName);
    }
    // getResourceName turns the failing integer id into its resource name, so the exception names
    // the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
