/*
 * Binds R.layout.fragment_open_group_list, whose root element is itself a RecyclerView, so
 * listOpen and getRoot return the same object and no child lookup is needed.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.conversation.R;

public final class FragmentOpenGroupListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView listOpen;

  private FragmentOpenGroupListBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView listOpen) {
    this.rootView = rootView;
    this.listOpen = listOpen;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOpenGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpenGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_open_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOpenGroupListBinding bind(@NonNull View rootView) {
    // A null root fails at once with a NullPointerException whose message is "rootView", before
    // the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The list is the root view, so this cast throws a ClassCastException if the layout's root
    // stops being a RecyclerView.
    RecyclerView listOpen = (RecyclerView) rootView;

    return new FragmentOpenGroupListBinding((RecyclerView) rootView, listOpen);
  }
}
