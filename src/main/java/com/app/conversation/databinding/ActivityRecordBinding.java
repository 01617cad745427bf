/*
 * Binds the activity_record layout: a FrameLayout root with a RecordButton, a CameraView, a
 * CircleProgressView, an ImageButton and a TextView, three of these being custom view classes from
 * the media packages. inflate builds the tree and calls bind. bind resolves the five children in
 * field order and returns a fully populated binding, or throws a NullPointerException naming the
 * first id not found.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.conversation.R;
import com.app.conversation.media.CircleProgressView;
import com.app.conversation.media.RecordButton;
import com.app.conversation.media.record.CameraView;

public final class ActivityRecordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecordButton btnRecord;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final CircleProgressView progressView;

  @NonNull
  public final TextView tipsRecord;

  private ActivityRecordBinding(@NonNull FrameLayout rootView, @NonNull RecordButton btnRecord,
      @NonNull CameraView cameraView, @NonNull ImageButton ibClose,
      @NonNull CircleProgressView progressView, @NonNull TextView tipsRecord) {
    this.rootView = rootView;
    this.btnRecord = btnRecord;
    this.cameraView = cameraView;
    this.ibClose = ibClose;
    this.progressView = progressView;
    this.tipsRecord = tipsRecord;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as this layout's root. With true,
    // LayoutInflater would return parent instead, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.activity_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    // Each failed lookup breaks out of this block, leaving id set to the id that failed. For
    // example, a layout lacking only progress_view passes the first three lookups, reports
    // progress_view, and never checks tips_record.
    missingId: {
      id = R.id.btn_record;
      RecordButton btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.camera_view;
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.ib_close;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.progress_view;
      CircleProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.tips_record;
      TextView tipsRecord = ViewBindings.findChildViewById(rootView, id);
      if (tipsRecord == null) {
        break missingId;
      }

      // Each lookup is checked against the declared field type. An element with the right id but a
      // different class fails with ClassCastException at its assignment above, rather than
      // reaching this return.
      return new ActivityRecordBinding((FrameLayout) rootView, btnRecord, cameraView, ibClose,
          progressView, tipsRecord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
