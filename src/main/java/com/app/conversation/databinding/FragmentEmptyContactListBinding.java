/*
 * Wraps the empty-contact-list layout, exposing an image and three text views under a
 * ConstraintLayout root. inflate builds the view and hands it to bind, which checks iv_empty,
 * text_my_card, text_search_contact and tips_text in that order and either returns the binding
 * with all four set or throws naming the first missing ID.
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

public final class FragmentEmptyContactListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final TextView textMyCard;

  @NonNull
  public final TextView textSearchContact;

  @NonNull
  public final TextView tipsText;

  private FragmentEmptyContactListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivEmpty, @NonNull TextView textMyCard,
      @NonNull TextView textSearchContact, @NonNull TextView tipsText) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.textMyCard = textMyCard;
    this.textSearchContact = textSearchContact;
    this.tipsText = tipsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmptyContactListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmptyContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false here makes the inflater return the inflated view; addView then attaches it when
    // requested, requiring a non-null parent.
    View root = inflater.inflate(R.layout.fragment_empty_contact_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmptyContactListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.text_my_card;
      TextView textMyCard = ViewBindings.findChildViewById(rootView, id);
      if (textMyCard == null) {
        break missingId;
      }

      id = R.id.text_search_contact;
      TextView textSearchContact = ViewBindings.findChildViewById(rootView, id);
      if (textSearchContact == null) {
        break missingId;
      }

      // Checked last: reaching this lookup means the other three views were found.
      id = R.id.tips_text;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentEmptyContactListBinding((ConstraintLayout) rootView, ivEmpty, textMyCard,
          textSearchContact, tipsText);
    }
    // For example, if only text_search_contact is missing, id was set to it just before the break,
    // so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
