/*
 * Binds the list_select_image layout, whose root LinearLayout is exposed as imageBg and holds one
 * ImageView. inflate creates the view and calls bind. bind casts the root and then looks up the
 * image, throwing with the image's resource name if it is absent.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.conversation.R;

public final class ListSelectImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same view as the root, not a child found by ID.
   */
  @NonNull
  public final LinearLayout imageBg;

  @NonNull
  public final ImageView ivImage;

  private ListSelectImageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout imageBg,
      @NonNull ImageView ivImage) {
    this.rootView = rootView;
    this.imageBg = imageBg;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSelectImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSelectImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the layout params come from the parent; adding to it is left to the flag below.
    View root = inflater.inflate(R.layout.list_select_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSelectImageBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of another class fails with a ClassCastException
    // before the image is checked.
    LinearLayout imageBg = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // imageBg and the first argument refer to the same LinearLayout.
      return new ListSelectImageBinding((LinearLayout) rootView, imageBg, ivImage);
    }
    // This is reachable only when iv_image is absent, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
