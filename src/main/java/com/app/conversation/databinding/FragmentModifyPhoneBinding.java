/*
 * Binds the phone-change form layout, R.layout.fragment_modify_phone, to typed fields. These are
 * three EditTexts and a TextView under a LinearLayout root. Both inflate overloads end in bind,
 * which finds each child by id and fails with a NullPointerException naming the first id it cannot
 * find. All fields are final and set once in the private constructor, so a binding always reflects
 * the tree it was built from.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.conversation.R;

public final class FragmentModifyPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editInputCode;

  @NonNull
  public final EditText editInputPassword;

  @NonNull
  public final EditText editInputPhone;

  @NonNull
  public final TextView textGetCode;

  private FragmentModifyPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editInputCode, @NonNull EditText editInputPassword,
      @NonNull EditText editInputPhone, @NonNull TextView textGetCode) {
    this.rootView = rootView;
    this.editInputCode = editInputCode;
    this.editInputPassword = editInputPassword;
    this.editInputPhone = editInputPhone;
    this.textGetCode = textGetCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModifyPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root view is returned detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root instead of the parent; manual
    // attachment follows only on request, and that path requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_modify_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModifyPhoneBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Checked in this order: code, password, phone, then text_get_code. If both
      // edit_input_password and text_get_code are absent, only edit_input_password is reported,
      // because the block exits at the first miss.
      id = R.id.edit_input_code;
      EditText editInputCode = ViewBindings.findChildViewById(rootView, id);
      if (editInputCode == null) {
        break missingId;
      }

      id = R.id.edit_input_password;
      EditText editInputPassword = ViewBindings.findChildViewById(rootView, id);
      if (editInputPassword == null) {
        break missingId;
      }

      id = R.id.edit_input_phone;
      EditText editInputPhone = ViewBindings.findChildViewById(rootView, id);
      if (editInputPhone == null) {
        break missingId;
      }

      id = R.id.text_get_code;
      TextView textGetCode = ViewBindings.findChildViewById(rootView, id);
      if (textGetCode == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root must be a LinearLayout for this cast.
      return new FragmentModifyPhoneBinding((LinearLayout) rootView, editInputCode,
          editInputPassword, editInputPhone, textGetCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
