/*
 * Binds the layout_edit_dialog layout, whose ConstraintLayout root holds a divider, an editable
 * content field, cancel and confirm labels and a title. inflate expands the layout, attaches it to
 * parent only when asked, and delegates to bind, which finds the five children in a fixed order.
 * Any missing child ends bind with a NullPointerException naming that child, so callers get either
 * a complete binding or none.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.conversation.R;

/**
 * A view binding class for the layout file layout_edit_dialog.xml.
 */
public final class LayoutEditDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView divider;

  /**
   * The one EditText in this layout; the other four bound children are TextViews.
   */
  @NonNull
  public final EditText editContent;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textConfirm;

  @NonNull
  public final TextView tvTitle;

  private LayoutEditDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView divider,
      @NonNull EditText editContent, @NonNull TextView textCancel, @NonNull TextView textConfirm,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.editContent = editContent;
    this.textCancel = textCancel;
    this.textConfirm = textConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. A true attachToParent adds the root afterwards
    // through addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_edit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so on break it names the first absent view; the check order is
    // divider, edit_content, text_cancel, text_confirm, tv_title.
    missingId: {
      id = R.id.divider;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.edit_content;
      EditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.text_cancel;
      TextView textCancel = ViewBindings.findChildViewById(rootView, id);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.text_confirm;
      TextView textConfirm = ViewBindings.findChildViewById(rootView, id);
      if (textConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast requires the layout's top element to be a ConstraintLayout; otherwise
      // ClassCastException is thrown even though every child was found.
      return new LayoutEditDialogBinding((ConstraintLayout) rootView, divider, editContent,
          textCancel, textConfirm, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
