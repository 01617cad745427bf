/*
 * Gives typed access to the activity_image_preview_select screen. It holds a RelativeLayout root
 * with an action Button, a FrameLayout container, an ImageButton, bottom and title layouts, and a
 * RecyclerView. inflate builds the views and hands them to bind, which searches for the six ids in
 * order and throws on the first one absent. Every field of a returned binding is therefore
 * non-null.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.conversation.R;

public final class ActivityImagePreviewSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAction;

  /**
   * Bound as a FrameLayout here, although ActivityFragmentBinding binds frame_container as a
   * FragmentContainerView; the type follows this layout, since the lookup is scoped to this root.
   */
  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageButton ibSelect;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final RecyclerView listSelect;

  private ActivityImagePreviewSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnAction, @NonNull FrameLayout frameContainer,
      @NonNull ImageButton ibSelect, @NonNull LinearLayout layoutBottom,
      @NonNull RelativeLayout layoutTitle, @NonNull RecyclerView listSelect) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.frameContainer = frameContainer;
    this.ibSelect = ibSelect;
    this.layoutBottom = layoutBottom;
    this.layoutTitle = layoutTitle;
    this.listSelect = listSelect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImagePreviewSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagePreviewSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned root is always the inflated view; when attachToParent is true it is added to
    // parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_image_preview_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagePreviewSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in order btn_action, frame_container, ib_select, layout_bottom, layout_title,
      // list_select. id is reassigned before each one, so a failure reports the current id.
      id = R.id.btn_action;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.ib_select;
      ImageButton ibSelect = ViewBindings.findChildViewById(rootView, id);
      if (ibSelect == null) {
        // Example: if ib_select is absent, two lookups succeed and id is R.id.ib_select at the
        // break, so the exception names ib_select and the last three ids are never searched.
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_title;
      RelativeLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.list_select;
      RecyclerView listSelect = ViewBindings.findChildViewById(rootView, id);
      if (listSelect == null) {
        break missingId;
      }

      // Reached only after all six lookups; the root cast throws ClassCastException if the
      // layout's top element is not a RelativeLayout.
      return new ActivityImagePreviewSelectBinding((RelativeLayout) rootView, btnAction,
          frameContainer, ibSelect, layoutBottom, layoutTitle, listSelect);
    }
    // Only a break reaches this point, so id is always the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
