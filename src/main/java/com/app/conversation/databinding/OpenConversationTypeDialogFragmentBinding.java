/*
 * Binds open_conversation_type_dialog_fragment: a ConstraintLayout with a top label, a bottom
 * label and a RecyclerView named listType. inflate builds the view and calls bind. bind finds the
 * three children in the order bottom label, top label, list, and returns the binding only when all
 * three exist. Otherwise it throws a NullPointerException naming the resource of the first one
 * missing.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.conversation.R;

public final class OpenConversationTypeDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView labelBottom;

  @NonNull
  public final TextView labelTop;

  /**
   * bind sets no adapter or layout manager on this list. A RecyclerView shows no items until a
   * caller supplies both.
   */
  @NonNull
  public final RecyclerView listType;

  private OpenConversationTypeDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView labelBottom, @NonNull TextView labelTop, @NonNull RecyclerView listType) {
    this.rootView = rootView;
    this.labelBottom = labelBottom;
    this.labelTop = labelTop;
    this.listType = listType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenConversationTypeDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenConversationTypeDialogFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Whether the view joins it depends on attachToParent.
    View root = inflater.inflate(R.layout.open_conversation_type_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenConversationTypeDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The bottom label is checked before the top one. With both absent, the error names
      // label_bottom.
      id = R.id.label_bottom;
      TextView labelBottom = ViewBindings.findChildViewById(rootView, id);
      if (labelBottom == null) {
        break missingId;
      }

      id = R.id.label_top;
      TextView labelTop = ViewBindings.findChildViewById(rootView, id);
      if (labelTop == null) {
        break missingId;
      }

      id = R.id.list_type;
      // The result is cast to RecyclerView, so a view with this ID of another class throws a
      // ClassCastException instead of being reported as missing.
      RecyclerView listType = ViewBindings.findChildViewById(rootView, id);
      if (listType == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, and a non-ConstraintLayout root
      // throws a ClassCastException here.
      return new OpenConversationTypeDialogFragmentBinding((ConstraintLayout) rootView, labelBottom,
          labelTop, listType);
    }
    // id names whichever of the three lookups returned null, turned into a resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
