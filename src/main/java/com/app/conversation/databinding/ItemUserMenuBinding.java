/*
 * Binds the item_user_menu layout. inflate expands the layout resource, optionally adds it to a
 * parent, and passes the root to bind, which finds four child views by id and keeps them in final
 * fields. bind stops at the first id it cannot find and throws, so a returned binding has every
 * field set. The root must be a RelativeLayout, or the cast in bind throws ClassCastException.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.conversation.R;

/**
 * A view binding class for the layout file item_user_menu.xml.
 */
public final class ItemUserMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconMenu;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView textMenu;

  @NonNull
  public final TextView textSubTitle;

  private ItemUserMenuBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconMenu,
      @NonNull ImageView ivArrow, @NonNull TextView textMenu, @NonNull TextView textSubTitle) {
    this.rootView = rootView;
    this.iconMenu = iconMenu;
    this.ivArrow = ivArrow;
    this.textMenu = textMenu;
    this.textSubTitle = textSubTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout parameters, and the add
    // is done below instead. When attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.item_user_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id in id, so when a break leaves this block, id still holds the
    // view that was missing.
    missingId: {
      id = R.id.icon_menu;
      ImageView iconMenu = ViewBindings.findChildViewById(rootView, id);
      if (iconMenu == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.text_menu;
      TextView textMenu = ViewBindings.findChildViewById(rootView, id);
      if (textMenu == null) {
        break missingId;
      }

      id = R.id.text_sub_title;
      TextView textSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubTitle == null) {
        break missingId;
      }

      return new ItemUserMenuBinding((RelativeLayout) rootView, iconMenu, ivArrow, textMenu,
          textSubTitle);
    }
    // Example: if icon_menu and iv_arrow are found but text_menu is not, id is R.id.text_menu here
    // and the message ends with that id's full resource name; later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
