/*
 * Binds the layout_edit_money layout: a ConstraintLayout root with a divider, an editable amount
 * field, cancel and confirm labels and a tipsMin label. inflate expands the resource, attaches it
 * to parent only on request, and passes the root to bind. bind looks up each child by id and
 * returns a binding only when all five are present.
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
 * A view binding class for the layout file layout_edit_money.xml.
 */
public final class LayoutEditMoneyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView divider;

  /**
   * Holds the only EditText among the bound children; the rest are TextViews.
   */
  @NonNull
  public final EditText editMoney;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textConfirm;

  @NonNull
  public final TextView tipsMin;

  private LayoutEditMoneyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView divider,
      @NonNull EditText editMoney, @NonNull TextView textCancel, @NonNull TextView textConfirm,
      @NonNull TextView tipsMin) {
    this.rootView = rootView;
    this.divider = divider;
    this.editMoney = editMoney;
    this.textCancel = textCancel;
    this.textConfirm = textConfirm;
    this.tipsMin = tipsMin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent is required, because the root is added with addView rather
    // than by the inflater.
    View root = inflater.inflate(R.layout.layout_edit_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditMoneyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order divider, edit_money, text_cancel, text_confirm, tips_min. id is
    // updated before each one, so the break leaves it on the first view that is missing.
    missingId: {
      id = R.id.divider;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.edit_money;
      EditText editMoney = ViewBindings.findChildViewById(rootView, id);
      if (editMoney == null) {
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

      id = R.id.tips_min;
      TextView tipsMin = ViewBindings.findChildViewById(rootView, id);
      if (tipsMin == null) {
        break missingId;
      }

      return new LayoutEditMoneyBinding((ConstraintLayout) rootView, divider, editMoney, textCancel,
          textConfirm, tipsMin);
    }
    // Example: with every view present except tips_min, id equals R.id.tips_min here and the
    // exception message ends with the full resource name for tips_min.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
