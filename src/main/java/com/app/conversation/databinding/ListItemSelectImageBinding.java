/*
 * Binds the list_item_select_image layout: a FrameLayout root holding an ImageButton and an
 * ImageView that bind must find. inflate builds the view and hands it to bind. bind looks up each
 * child in turn and either builds the binding or throws, naming the first view it could not find.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.conversation.R;

public final class ListItemSelectImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton ibSelect;

  @NonNull
  public final ImageView ivImage;

  private ListItemSelectImageBinding(@NonNull FrameLayout rootView, @NonNull ImageButton ibSelect,
      @NonNull ImageView ivImage) {
    this.rootView = rootView;
    this.ibSelect = ibSelect;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSelectImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSelectImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_select_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSelectImageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to one shared error path. id always holds the
    // ID last tried, so the message names that view. For example, if ib_select is found but
    // iv_image is not, id is R.id.iv_image when the break happens.
    missingId: {
      id = R.id.ib_select;
      // findChildViewById searches below rootView. Its result is cast to the variable's type, so a
      // view with this ID but of another class throws a ClassCastException here.
      ImageButton ibSelect = ViewBindings.findChildViewById(rootView, id);
      if (ibSelect == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // The root cast runs only after both children are found, and a root that is not a
      // FrameLayout throws a ClassCastException at this point.
      return new ListItemSelectImageBinding((FrameLayout) rootView, ibSelect, ivImage);
    }
    // getResourceName turns the numeric id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
