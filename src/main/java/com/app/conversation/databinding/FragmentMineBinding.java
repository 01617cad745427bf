package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.conversation.R;

/**
 * Binding for fragment_mine. All nine views are required, so bind either returns a complete
 * binding or throws.
 */
public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final RecyclerView listMenu;

  @NonNull
  public final LinearLayout llAllCount;

  @NonNull
  public final LinearLayout llTodayAdd;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textProfile;

  @NonNull
  public final TextView textShareCard;

  @NonNull
  public final TextView tvAllCount;

  @NonNull
  public final TextView tvTodayAdd;

  @NonNull
  public final TextView textWallet;

  @NonNull
  public final TextView textEditInfo;

  @NonNull
  public final TextView textSocial;

  @NonNull
  public final TextView textFootprint;

  private FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull RecyclerView listMenu, @NonNull LinearLayout llAllCount,
      @NonNull LinearLayout llTodayAdd, @NonNull TextView textName, @NonNull TextView textProfile,
      @NonNull TextView textShareCard, @NonNull TextView tvAllCount, @NonNull TextView tvTodayAdd,
      @NonNull TextView textWallet, @NonNull TextView textEditInfo, @NonNull TextView textSocial,
      @NonNull TextView textFootprint) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.listMenu = listMenu;
    this.llAllCount = llAllCount;
    this.llTodayAdd = llTodayAdd;
    this.textName = textName;
    this.textProfile = textProfile;
    this.textShareCard = textShareCard;
    this.tvAllCount = tvAllCount;
    this.tvTodayAdd = tvTodayAdd;
    this.textWallet = textWallet;
    this.textEditInfo = textEditInfo;
    this.textSocial = textSocial;
    this.textFootprint = textFootprint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.list_menu;
      RecyclerView listMenu = ViewBindings.findChildViewById(rootView, id);
      if (listMenu == null) {
        break missingId;
      }

      id = R.id.ll_all_count;
      LinearLayout llAllCount = ViewBindings.findChildViewById(rootView, id);
      if (llAllCount == null) {
        break missingId;
      }

      id = R.id.ll_today_add;
      LinearLayout llTodayAdd = ViewBindings.findChildViewById(rootView, id);
      if (llTodayAdd == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_profile;
      TextView textProfile = ViewBindings.findChildViewById(rootView, id);
      if (textProfile == null) {
        break missingId;
      }

      id = R.id.text_share_card;
      TextView textShareCard = ViewBindings.findChildViewById(rootView, id);
      if (textShareCard == null) {
        break missingId;
      }

      id = R.id.tv_all_count;
      TextView tvAllCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAllCount == null) {
        break missingId;
      }

      id = R.id.tv_today_add;
      TextView tvTodayAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayAdd == null) {
        break missingId;
      }

      id = R.id.text_wallet;
      TextView textWallet = ViewBindings.findChildViewById(rootView, id);
      if (textWallet == null) {
        break missingId;
      }

      id = R.id.text_edit_info;
      TextView textEditInfo = ViewBindings.findChildViewById(rootView, id);
      if (textEditInfo == null) {
        break missingId;
      }

      id = R.id.text_social;
      TextView textSocial = ViewBindings.findChildViewById(rootView, id);
      if (textSocial == null) {
        break missingId;
      }

      id = R.id.text_footprint;
      TextView textFootprint = ViewBindings.findChildViewById(rootView, id);
      if (textFootprint == null) {
        break missingId;
      }

      return new FragmentMineBinding((LinearLayout) rootView, ivAvatar, listMenu, llAllCount,
          llTodayAdd, textName, textProfile, textShareCard, tvAllCount, tvTodayAdd, textWallet, textEditInfo, textSocial,
          textFootprint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
