/*
 * Binds the phone-and-password settings layout to typed view fields. The inflate methods build the
 * tree from R.layout.fragment_modify_phone_and_password and pass its root to bind. bind looks up
 * five required child views by id and wraps them together with the LinearLayout root. Binding an
 * existing tree and inflating a new one both end in bind, so a layout missing any of the five ids
 * fails the same way: a NullPointerException that names the first missing id.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.conversation.R;

public final class FragmentModifyPhoneAndPasswordBinding implements ViewBinding {
  /**
   * Reached only through getRoot; the cast in bind requires the layout's root element to be a
   * LinearLayout, or a ClassCastException is thrown.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final TextView btnRemoveAccount;

  @NonNull
  public final RelativeLayout layoutModifyPassword;

  @NonNull
  public final RelativeLayout layoutPhone;

  @NonNull
  public final TextView textPhone;

  private FragmentModifyPhoneAndPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnLogout, @NonNull TextView btnRemoveAccount,
      @NonNull RelativeLayout layoutModifyPassword, @NonNull RelativeLayout layoutPhone,
      @NonNull TextView textPhone) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.btnRemoveAccount = btnRemoveAccount;
    this.layoutModifyPassword = layoutModifyPassword;
    this.layoutPhone = layoutPhone;
    this.textPhone = textPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModifyPhoneAndPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModifyPhoneAndPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent, and bind receives the right view; when attachToParent is true the root is added
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_modify_phone_and_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModifyPhoneAndPasswordBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // The lookups run in a fixed order, and id is set before each one. After a break, id
      // therefore holds the first absent view; for example, if btn_logout is found but
      // btn_remove_account is not, the exception names btn_remove_account.
      id = R.id.btn_logout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btn_remove_account;
      TextView btnRemoveAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveAccount == null) {
        break missingId;
      }

      id = R.id.layout_modify_password;
      RelativeLayout layoutModifyPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutModifyPassword == null) {
        break missingId;
      }

      id = R.id.layout_phone;
      RelativeLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.text_phone;
      TextView textPhone = ViewBindings.findChildViewById(rootView, id);
      if (textPhone == null) {
        break missingId;
      }

      return new FragmentModifyPhoneAndPasswordBinding((LinearLayout) rootView, btnLogout,
          btnRemoveAccount, layoutModifyPassword, layoutPhone, textPhone);
    }
    // getResourceName gives the full name in the package:id/name form, so the message shows which
    // layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
