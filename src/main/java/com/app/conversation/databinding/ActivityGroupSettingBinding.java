/*
 * Holds typed references to the views of the activity_group_setting screen: a ConstraintLayout
 * root; an included header wrapped in its own LayoutHeaderBinding; an avatar image and a group
 * layout; three RecyclerViews; a push Switch; and nine TextViews. inflate creates the hierarchy
 * and passes it to bind. bind looks up the sixteen ids in a fixed order and stops at the first one
 * missing. So a binding exists only when all sixteen were found, and none of its public fields is
 * null.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.conversation.R;

public final class ActivityGroupSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding, not a raw view: bind finds the included layout's root by id and passes it to
   * LayoutHeaderBinding.bind, so the header's own views are reached through this field.
   */
  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final ImageView ivGroupAvatar;

  @NonNull
  public final LinearLayout layoutGroup;

  @NonNull
  public final RecyclerView listFollow;

  @NonNull
  public final RecyclerView listFootprint;

  @NonNull
  public final RecyclerView listMember;

  @NonNull
  public final Switch switchPush;

  @NonNull
  public final TextView textFollow;

  @NonNull
  public final TextView textFollowAction;

  @NonNull
  public final TextView textFootprint;

  @NonNull
  public final TextView textGroupDesc;

  @NonNull
  public final TextView textGroupName;

  @NonNull
  public final TextView textIsPrivate;

  @NonNull
  public final TextView textNumMember;

  @NonNull
  public final TextView textPrivateSetting;

  @NonNull
  public final TextView textReporter;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. The parameter
   * order must match the argument order of the call at the end of bind.
   */
  private ActivityGroupSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutHeaderBinding header, @NonNull ImageView ivGroupAvatar,
      @NonNull LinearLayout layoutGroup, @NonNull RecyclerView listFollow,
      @NonNull RecyclerView listFootprint, @NonNull RecyclerView listMember,
      @NonNull Switch switchPush, @NonNull TextView textFollow, @NonNull TextView textFollowAction,
      @NonNull TextView textFootprint, @NonNull TextView textGroupDesc,
      @NonNull TextView textGroupName, @NonNull TextView textIsPrivate,
      @NonNull TextView textNumMember, @NonNull TextView textPrivateSetting,
      @NonNull TextView textReporter) {
    this.rootView = rootView;
    this.header = header;
    this.ivGroupAvatar = ivGroupAvatar;
    this.layoutGroup = layoutGroup;
    this.listFollow = listFollow;
    this.listFootprint = listFootprint;
    this.listMember = listMember;
    this.switchPush = switchPush;
    this.textFollow = textFollow;
    this.textFollowAction = textFollowAction;
    this.textFootprint = textFootprint;
    this.textGroupDesc = textGroupDesc;
    this.textGroupName = textGroupName;
    this.textIsPrivate = textIsPrivate;
    this.textNumMember = textNumMember;
    this.textPrivateSetting = textPrivateSetting;
    this.textReporter = textReporter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is returned even when attachToParent adds it to parent; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_group_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header view is wrapped at once, before the other fifteen lookups. If
      // LayoutHeaderBinding.bind throws, that exception leaves bind here instead of the missing-id
      // message below.
      LayoutHeaderBinding headerBinding = LayoutHeaderBinding.bind(header);

      // Each lookup overwrites id before it searches, so after a break id holds exactly the id
      // that was not found.
      id = R.id.iv_group_avatar;
      ImageView ivGroupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupAvatar == null) {
        break missingId;
      }

      id = R.id.layout_group;
      LinearLayout layoutGroup = ViewBindings.findChildViewById(rootView, id);
      if (layoutGroup == null) {
        break missingId;
      }

      id = R.id.list_follow;
      RecyclerView listFollow = ViewBindings.findChildViewById(rootView, id);
      if (listFollow == null) {
        break missingId;
      }

      id = R.id.list_footprint;
      RecyclerView listFootprint = ViewBindings.findChildViewById(rootView, id);
      if (listFootprint == null) {
        break missingId;
      }

      id = R.id.list_member;
      RecyclerView listMember = ViewBindings.findChildViewById(rootView, id);
      if (listMember == null) {
        break missingId;
      }

      id = R.id.switch_push;
      Switch switchPush = ViewBindings.findChildViewById(rootView, id);
      // Example: if the layout lacked switch_push, the first six lookups succeed and id is
      // R.id.switch_push at the break, so the message names switch_push.
      if (switchPush == null) {
        break missingId;
      }

      id = R.id.text_follow;
      TextView textFollow = ViewBindings.findChildViewById(rootView, id);
      if (textFollow == null) {
        break missingId;
      }

      id = R.id.text_follow_action;
      TextView textFollowAction = ViewBindings.findChildViewById(rootView, id);
      if (textFollowAction == null) {
        break missingId;
      }

      id = R.id.text_footprint;
      TextView textFootprint = ViewBindings.findChildViewById(rootView, id);
      if (textFootprint == null) {
        break missingId;
      }

      id = R.id.text_group_desc;
      TextView textGroupDesc = ViewBindings.findChildViewById(rootView, id);
      if (textGroupDesc == null) {
        break missingId;
      }

      id = R.id.text_group_name;
      TextView textGroupName = ViewBindings.findChildViewById(rootView, id);
      if (textGroupName == null) {
        break missingId;
      }

      id = R.id.text_is_private;
      TextView textIsPrivate = ViewBindings.findChildViewById(rootView, id);
      if (textIsPrivate == null) {
        break missingId;
      }

      id = R.id.text_num_member;
      TextView textNumMember = ViewBindings.findChildViewById(rootView, id);
      if (textNumMember == null) {
        break missingId;
      }

      id = R.id.text_private_setting;
      TextView textPrivateSetting = ViewBindings.findChildViewById(rootView, id);
      if (textPrivateSetting == null) {
        break missingId;
      }

      id = R.id.text_reporter;
      TextView textReporter = ViewBindings.findChildViewById(rootView, id);
      if (textReporter == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The root cast assumes a ConstraintLayout
      // top element and otherwise throws ClassCastException.
      return new ActivityGroupSettingBinding((ConstraintLayout) rootView, headerBinding,
          ivGroupAvatar, layoutGroup, listFollow, listFootprint, listMember, switchPush,
          textFollow, textFollowAction, textFootprint, textGroupDesc, textGroupName, textIsPrivate,
          textNumMember, textPrivateSetting, textReporter);
    }
    // Reached only through a break, so this names the first missing view in lookup order. Later
    // ids are never checked, so one message reports at most one missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
