/*
 * Binds the view_photo_with_progressbar layout: a FrameLayout root that holds a RoundProgressBar.
 * inflate creates the tree and calls bind, which needs the progress bar to be present. layoutRoot
 * and the private rootView are the same FrameLayout, so the container is also exposed under its
 * own field name.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.conversation.R;
import com.app.conversation.view.RoundProgressBar;

public final class ViewPhotoWithProgressbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object that getRoot returns; it is a separate field because the root element itself
   * carries an id.
   */
  @NonNull
  public final FrameLayout layoutRoot;

  @NonNull
  public final RoundProgressBar progressBar;

  private ViewPhotoWithProgressbarBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layoutRoot, @NonNull RoundProgressBar progressBar) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPhotoWithProgressbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPhotoWithProgressbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; whether the root is attached is decided by
    // attachToParent.
    View root = inflater.inflate(R.layout.view_photo_with_progressbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPhotoWithProgressbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The root is taken directly rather than looked up, so there is nothing to fail here; it
      // must be a FrameLayout, or the cast throws.
      FrameLayout layoutRoot = (FrameLayout) rootView;
      id = R.id.progress_bar;
      RoundProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only after the progress bar lookup succeeds, so both fields are non-null.
      return new ViewPhotoWithProgressbarBinding((FrameLayout) rootView, layoutRoot, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
