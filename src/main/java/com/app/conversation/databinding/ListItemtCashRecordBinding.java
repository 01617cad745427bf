/*
 * Binds list_itemt_cash_record, a ConstraintLayout row with an avatar image and three text views
 * for action, money and time. bind looks up the four children in a fixed order and also exposes
 * the root as layoutRoot. The first missing child ends the lookups with a NullPointerException
 * whose message gives that child's resource name.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.conversation.R;

public final class ListItemtCashRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * This is the same object that getRoot returns, taken from the root and not found by ID.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final TextView textAction;

  @NonNull
  public final TextView textMoney;

  @NonNull
  public final TextView textTime;

  private ListItemtCashRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull ConstraintLayout layoutRoot,
      @NonNull TextView textAction, @NonNull TextView textMoney, @NonNull TextView textTime) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.layoutRoot = layoutRoot;
    this.textAction = textAction;
    this.textMoney = textMoney;
    this.textTime = textTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemtCashRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemtCashRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against the parent but not attached; attachment happens below only
    // when the flag is set.
    View root = inflater.inflate(R.layout.list_itemt_cash_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemtCashRecordBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in the order avatar, action, money, time. When several are absent, only the
    // first in this order is reported.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // This is cast from the root rather than looked up, so it sits between lookups without
      // changing id and cannot trigger the missing-view path. A root of another class throws a
      // ClassCastException here.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.text_action;
      TextView textAction = ViewBindings.findChildViewById(rootView, id);
      if (textAction == null) {
        break missingId;
      }

      id = R.id.text_money;
      TextView textMoney = ViewBindings.findChildViewById(rootView, id);
      if (textMoney == null) {
        break missingId;
      }

      id = R.id.text_time;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      // layoutRoot and the first argument are the same view, cast twice.
      return new ListItemtCashRecordBinding((ConstraintLayout) rootView, ivAvatar, layoutRoot,
          textAction, textMoney, textTime);
    }
    // id still holds the ID of the lookup that failed, for example R.id.text_money when only the
    // money view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
