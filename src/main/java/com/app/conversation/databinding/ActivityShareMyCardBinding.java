/*
 * Binds the activity_share_my_card layout, a LinearLayout root with twelve required children: a
 * CardView, three ImageViews, a nested LinearLayout, six TextViews and a TitleBar from the
 * com.hjq.bar library. inflate builds the tree and calls bind, which looks the children up by id
 * in the same order as the fields and constructor parameters. Either all twelve are found and a
 * binding with every field set is returned, or a NullPointerException names the first missing id
 * and no binding exists.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.conversation.R;
import com.hjq.bar.TitleBar;

public final class ActivityShareMyCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardCode;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final LinearLayout layoutShare;

  @NonNull
  public final TextView textEdit;

  @NonNull
  public final TextView textJob;

  @NonNull
  public final TextView textMoneyValue;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textTips;

  @NonNull
  public final TextView tipsAddFriend;

  @NonNull
  public final TitleBar titleBar;

  /**
   * The parameters follow the lookup order in bind, and the constructor only stores references. It
   * is private and called only from bind, so every instance has had all its views checked.
   */
  private ActivityShareMyCardBinding(@NonNull LinearLayout rootView, @NonNull CardView cardCode,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivDownload, @NonNull ImageView ivQrCode,
      @NonNull LinearLayout layoutShare, @NonNull TextView textEdit, @NonNull TextView textJob,
      @NonNull TextView textMoneyValue, @NonNull TextView textName, @NonNull TextView textTips,
      @NonNull TextView tipsAddFriend, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.cardCode = cardCode;
    this.ivAvatar = ivAvatar;
    this.ivDownload = ivDownload;
    this.ivQrCode = ivQrCode;
    this.layoutShare = layoutShare;
    this.textEdit = textEdit;
    this.textJob = textJob;
    this.textMoneyValue = textMoneyValue;
    this.textName = textName;
    this.textTips = textTips;
    this.tipsAddFriend = tipsAddFriend;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareMyCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareMyCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root rather than parent, which is what
    // bind must receive. parent is still used for layout params.
    View root = inflater.inflate(R.layout.activity_share_my_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareMyCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    // Each of the twelve checks breaks out with id set to the id just tried. For example, if
    // tips_add_friend is missing, the first ten lookups succeed, id becomes tips_add_friend, and
    // the break skips the return. title_bar is then never searched.
    missingId: {
      id = R.id.card_code;
      CardView cardCode = ViewBindings.findChildViewById(rootView, id);
      if (cardCode == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.layout_share;
      LinearLayout layoutShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.text_edit;
      TextView textEdit = ViewBindings.findChildViewById(rootView, id);
      if (textEdit == null) {
        break missingId;
      }

      id = R.id.text_job;
      TextView textJob = ViewBindings.findChildViewById(rootView, id);
      if (textJob == null) {
        break missingId;
      }

      id = R.id.text_money_value;
      TextView textMoneyValue = ViewBindings.findChildViewById(rootView, id);
      if (textMoneyValue == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_tips;
      TextView textTips = ViewBindings.findChildViewById(rootView, id);
      if (textTips == null) {
        break missingId;
      }

      id = R.id.tips_add_friend;
      TextView tipsAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (tipsAddFriend == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // TitleBar is looked up like any other view. If the element with the title_bar id is of
      // another class, the unchecked generic result fails with ClassCastException at this
      // assignment instead of breaking out.
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The argument order must match the constructor parameters exactly. Several arguments are
      // TextViews, so swapping two of them would still compile and bind the wrong views.
      return new ActivityShareMyCardBinding((LinearLayout) rootView, cardCode, ivAvatar, ivDownload,
          ivQrCode, layoutShare, textEdit, textJob, textMoneyValue, textName, textTips,
          tipsAddFriend, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
