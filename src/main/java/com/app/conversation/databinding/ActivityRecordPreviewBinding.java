/*
 * Binds the activity_record_preview layout, a FrameLayout root with two ImageButtons and a
 * VideoView. inflate creates the tree and defers to bind, which finds the three children by id in
 * order. bind builds the binding only when every child is present; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.conversation.R;

public final class ActivityRecordPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnFinish;

  @NonNull
  public final ImageButton btnRetake;

  @NonNull
  public final VideoView videoView;

  private ActivityRecordPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnFinish, @NonNull ImageButton btnRetake,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.btnRetake = btnRetake;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root. Attaching happens afterwards
    // only when asked, and then it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_record_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordPreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    // A break from any check lands after this block with id set to the failing lookup. For
    // example, if btn_retake is missing, video_view is never searched.
    missingId: {
      id = R.id.btn_finish;
      ImageButton btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.btn_retake;
      ImageButton btnRetake = ViewBindings.findChildViewById(rootView, id);
      if (btnRetake == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose root has another type fails here with
      // ClassCastException.
      return new ActivityRecordPreviewBinding((FrameLayout) rootView, btnFinish, btnRetake,
          videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
