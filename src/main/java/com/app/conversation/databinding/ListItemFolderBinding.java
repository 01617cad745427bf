/*
 * Binds the list_item_folder layout: a RelativeLayout root with a cover image and name and count
 * labels. inflate expands the layout, attaches it to parent only on request, and passes the root
 * to bind. bind finds three children by id and reuses the root as layoutFolder. A missing child
 * stops bind with a NullPointerException naming it, so every field of a returned binding is set.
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

/**
 * A view binding class for the layout file list_item_folder.xml.
 */
public final class ListItemFolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCover;

  /**
   * The same RelativeLayout object as the root returned by getRoot().
   */
  @NonNull
  public final RelativeLayout layoutFolder;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final TextView textName;

  private ListItemFolderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCover,
      @NonNull RelativeLayout layoutFolder, @NonNull TextView textCount,
      @NonNull TextView textName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.layoutFolder = layoutFolder;
    this.textCount = textCount;
    this.textName = textName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because the root is added with addView.
    View root = inflater.inflate(R.layout.list_item_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFolderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so on break it holds the first missing id in the order
    // iv_cover, text_count, text_name.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // The root itself is taken as layoutFolder without a lookup, so this step cannot trigger the
      // missing-view exception.
      RelativeLayout layoutFolder = (RelativeLayout) rootView;

      id = R.id.text_count;
      TextView textCount = ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      return new ListItemFolderBinding((RelativeLayout) rootView, ivCover, layoutFolder, textCount,
          textName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
