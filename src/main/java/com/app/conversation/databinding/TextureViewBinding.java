/*
 * Binds the texture_view layout, which is inflated straight into a given parent rather than into a
 * root of its own. inflate adds the layout's views to parent and binds parent itself, so getRoot
 * returns the caller's container, not a new view.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.conversation.R;

public final class TextureViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextureView textureView;

  private TextureViewBinding(@NonNull View rootView, @NonNull TextureView textureView) {
    this.rootView = rootView;
    this.textureView = textureView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TextureViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory because the layout has no root of its own to return.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views directly to parent.
    inflater.inflate(R.layout.texture_view, parent);
    return bind(parent);
  }

  @NonNull
  public static TextureViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.texture_view;
      TextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, since it is whatever container the caller
      // supplied.
      return new TextureViewBinding(rootView, textureView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
