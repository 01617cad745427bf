/*
 * Binds open_conversation_fragment, a ConstraintLayout form with title and intro edit fields, an
 * avatar image, type label and text views, a radio button, four dividers and an included header.
 * bind checks each child ID in a fixed order and wraps the header view in its own
 * LayoutHeaderBinding. It builds the binding only when every lookup succeeds, and otherwise throws
 * naming the first missing ID. The root appears twice: getRoot returns the private rootLayout,
 * while the public rootView field holds the same view.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.conversation.R;

public final class OpenConversationFragmentBinding implements ViewBinding {
  /**
   * This is returned by getRoot. bind fills it and the public rootView field from the same view,
   * so both refer to one object.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * The dividers are typed as plain View, so any view class carrying these IDs will bind.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View dividerType;

  @NonNull
  public final EditText editIntro;

  @NonNull
  public final EditText editTitle;

  /**
   * This holds a nested binding rather than a raw view, so callers reach the header's children
   * through it.
   */
  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView labelSelectType;

  @NonNull
  public final RadioButton radioEverybody;

  /**
   * This is the public handle on the layout root, the same object as getRoot(); no child lookup
   * stands behind it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView textChoosePhoto;

  @NonNull
  public final TextView textSelectType;

  private OpenConversationFragmentBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
      @NonNull View dividerType, @NonNull EditText editIntro, @NonNull EditText editTitle,
      @NonNull LayoutHeaderBinding header, @NonNull ImageView ivAvatar,
      @NonNull TextView labelSelectType, @NonNull RadioButton radioEverybody,
      @NonNull ConstraintLayout rootView, @NonNull TextView textChoosePhoto,
      @NonNull TextView textSelectType) {
    this.rootLayout = rootLayout;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.dividerType = dividerType;
    this.editIntro = editIntro;
    this.editTitle = editTitle;
    this.header = header;
    this.ivAvatar = ivAvatar;
    this.labelSelectType = labelSelectType;
    this.radioEverybody = radioEverybody;
    this.rootView = rootView;
    this.textChoosePhoto = textChoosePhoto;
    this.textSelectType = textSelectType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This returns rootLayout, not the public rootView field, though both hold the same view.
    return rootLayout;
  }

  @NonNull
  public static OpenConversationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenConversationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached. With attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.open_conversation_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenConversationFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in field declaration order, and the first missing ID ends the block. A
      // layout lacking both divider2 and edit_title therefore reports divider2.
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider_type;
      View dividerType = ViewBindings.findChildViewById(rootView, id);
      if (dividerType == null) {
        break missingId;
      }

      id = R.id.edit_intro;
      // A view with this ID that is not an EditText throws a ClassCastException here instead of
      // reaching the missing-view message.
      EditText editIntro = ViewBindings.findChildViewById(rootView, id);
      if (editIntro == null) {
        break missingId;
      }

      id = R.id.edit_title;
      EditText editTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTitle == null) {
        break missingId;
      }

      id = R.id.header;
      // The header is first found as a plain View so its null check can use the shared error path;
      // only after that is it bound.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Any exception thrown by LayoutHeaderBinding.bind propagates out of this method directly
      // and does not go through the missingId message below.
      LayoutHeaderBinding headerBinding = LayoutHeaderBinding.bind(header);

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.label_select_type;
      TextView labelSelectType = ViewBindings.findChildViewById(rootView, id);
      if (labelSelectType == null) {
        break missingId;
      }

      id = R.id.radio_everybody;
      RadioButton radioEverybody = ViewBindings.findChildViewById(rootView, id);
      if (radioEverybody == null) {
        break missingId;
      }

      // root is the layout root, not a lookup, so it never triggers the missing-view error.
      // The public rootView field gets this value.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.text_choose_photo;
      TextView textChoosePhoto = ViewBindings.findChildViewById(rootView, id);
      if (textChoosePhoto == null) {
        break missingId;
      }

      id = R.id.text_select_type;
      TextView textSelectType = ViewBindings.findChildViewById(rootView, id);
      if (textSelectType == null) {
        break missingId;
      }

      // The first argument becomes rootLayout, used by getRoot, and root becomes the public
      // rootView field. Both are the same ConstraintLayout.
      return new OpenConversationFragmentBinding((ConstraintLayout) rootView, divider1, divider2,
          divider3, dividerType, editIntro, editTitle, headerBinding, ivAvatar, labelSelectType,
          radioEverybody, root, textChoosePhoto, textSelectType);
    }
    // id holds the last ID assigned before the break; after the header lookup passes, for example,
    // a missing avatar reports R.id.iv_avatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
