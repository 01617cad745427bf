/*
 * Binds the activity_social layout: a LinearLayout root with a RelativeLayout, a Switch and two
 * TextViews. inflate creates the tree and hands it to bind, which finds the four children by id in
 * field order. bind returns a complete binding, or throws a NullPointerException naming the first
 * id not present.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.conversation.R;

public final class ActivitySocialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout layoutEdit;

  @NonNull
  public final Switch switchFind;

  @NonNull
  public final TextView textEdit;

  @NonNull
  public final TextView textMoneyValue;

  private ActivitySocialBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout layoutEdit, @NonNull Switch switchFind, @NonNull TextView textEdit,
      @NonNull TextView textMoneyValue) {
    this.rootView = rootView;
    this.layoutEdit = layoutEdit;
    this.switchFind = switchFind;
    this.textEdit = textEdit;
    this.textMoneyValue = textMoneyValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySocialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself. Attaching is then done by hand only when
    // requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_social, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySocialBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    // A failed check breaks here with id holding that lookup. For example, in a layout missing
    // only switch_find, layout_edit is found, id becomes switch_find, and the text views are not
    // searched.
    missingId: {
      id = R.id.layout_edit;
      RelativeLayout layoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutEdit == null) {
        break missingId;
      }

      id = R.id.switch_find;
      Switch switchFind = ViewBindings.findChildViewById(rootView, id);
      if (switchFind == null) {
        break missingId;
      }

      id = R.id.text_edit;
      TextView textEdit = ViewBindings.findChildViewById(rootView, id);
      if (textEdit == null) {
        break missingId;
      }

      id = R.id.text_money_value;
      TextView textMoneyValue = ViewBindings.findChildViewById(rootView, id);
      if (textMoneyValue == null) {
        break missingId;
      }

      // The two TextViews are passed in the order the constructor declares them. Since both share
      // a type, swapping them would compile but bind the wrong views. The root must be a
      // LinearLayout for the cast.
      return new ActivitySocialBinding((LinearLayout) rootView, layoutEdit, switchFind, textEdit,
          textMoneyValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
