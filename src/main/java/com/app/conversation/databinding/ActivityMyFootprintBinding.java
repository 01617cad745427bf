/*
 * Provides typed access to the activity_my_footprint layout: a LinearLayout root containing a
 * RecyclerView with id list_data. inflate builds the hierarchy and delegates to bind. bind
 * searches the root's descendants for the list and throws if it is absent, so listData is never
 * null on a returned binding.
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

public final class ActivityMyFootprintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listData;

  private ActivityMyFootprintBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listData) {
    this.rootView = rootView;
    this.listData = listData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyFootprintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyFootprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The new view is returned as the root whether or not it is attached; attaching via addView
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_footprint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyFootprintBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.list_data;
      RecyclerView listData = ViewBindings.findChildViewById(rootView, id);
      // A missing list breaks to the error path with id still R.id.list_data.
      if (listData == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout top element and otherwise throws ClassCastException.
      return new ActivityMyFootprintBinding((LinearLayout) rootView, listData);
    }
    // The numeric id is turned into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
