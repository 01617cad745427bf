/*
 * Binds the activity_login layout: a RelativeLayout root with a bottom LinearLayout and an
 * agreement TextView. inflate creates the hierarchy and passes it to bind. bind finds the two
 * children by id, in that order, and throws on the first one missing, so a returned binding has
 * both fields non-null.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.conversation.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final TextView textAgreement;

  private ActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutBottom, @NonNull TextView textAgreement) {
    this.rootView = rootView;
    this.layoutBottom = layoutBottom;
    this.textAgreement = textAgreement;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated view is what gets bound; addView attaches it only on
    // request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // layout_bottom is searched first, so if both children were missing the message would name
      // layout_bottom, not text_agreement.
      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.text_agreement;
      TextView textAgreement = ViewBindings.findChildViewById(rootView, id);
      // Example: with layout_bottom present but text_agreement absent, id is R.id.text_agreement
      // at the break and the message names it.
      if (textAgreement == null) {
        break missingId;
      }

      // The root cast assumes a RelativeLayout top element and otherwise throws
      // ClassCastException.
      return new ActivityLoginBinding((RelativeLayout) rootView, layoutBottom, textAgreement);
    }
    // getResourceName turns the recorded numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
