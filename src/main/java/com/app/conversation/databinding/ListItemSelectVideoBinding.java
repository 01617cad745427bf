/*
 * Binds the list_item_select_video layout: a FrameLayout root with a thumbnail ImageView and a
 * duration TextView. inflate creates the view and calls bind. bind finds the two children in order
 * and builds the binding, or throws a NullPointerException whose message names the resource of the
 * first child that is absent.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.conversation.R;

public final class ListItemSelectVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final TextView textDuration;

  private ListItemSelectVideoBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivThumbnail,
      @NonNull TextView textDuration) {
    this.rootView = rootView;
    this.ivThumbnail = ivThumbnail;
    this.textDuration = textDuration;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSelectVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSelectVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_select_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSelectVideoBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run thumbnail first. When both children are absent, the error therefore names
    // iv_thumbnail.
    missingId: {
      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      // id must be reassigned before this lookup. Otherwise a missing text_duration would be
      // reported under the thumbnail's ID.
      id = R.id.text_duration;
      TextView textDuration = ViewBindings.findChildViewById(rootView, id);
      if (textDuration == null) {
        break missingId;
      }

      // A root of any class other than FrameLayout fails with a ClassCastException here, after
      // both lookups have passed.
      return new ListItemSelectVideoBinding((FrameLayout) rootView, ivThumbnail, textDuration);
    }
    // This is reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
