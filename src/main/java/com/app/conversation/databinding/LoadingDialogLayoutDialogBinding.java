/*
 * Binds loading_dialog_layout_dialog: a LinearLayout holding the app's LoadingView and a message
 * TextView. inflate creates the view and passes it to bind. bind finds the loading view first and
 * then the message, and builds the binding only when both exist. Otherwise it throws a
 * NullPointerException naming the first missing resource.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.conversation.R;
import com.app.conversation.view.loadingdialog.LoadingView;

public final class LoadingDialogLayoutDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with the loading ID must be a LoadingView, because findChildViewById's result is cast
   * to this type in bind.
   */
  @NonNull
  public final LoadingView loading;

  @NonNull
  public final TextView message;

  private LoadingDialogLayoutDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingView loading, @NonNull TextView message) {
    this.rootView = rootView;
    this.loading = loading;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingDialogLayoutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingDialogLayoutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached. If attachToParent is true, parent must not be null, or
    // addView throws.
    View root = inflater.inflate(R.layout.loading_dialog_layout_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingDialogLayoutDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading;
      // If a view with this ID exists but is not a LoadingView, the assignment throws a
      // ClassCastException rather than taking the missing-view path.
      LoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.message;
      // This is reached only once the loading view is found, so a layout lacking both reports
      // R.id.loading.
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new LoadingDialogLayoutDialogBinding((LinearLayout) rootView, loading, message);
    }
    // The message joins the fixed text with the resource name of the ID that failed last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
