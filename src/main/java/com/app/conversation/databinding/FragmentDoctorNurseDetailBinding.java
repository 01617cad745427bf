/*
 * Wraps the doctor/nurse detail layout and exposes its avatar, title bar, labels and editable
 * fields as typed final fields. The inflate overloads build the view and pass it to bind, which
 * searches thirteen children in declaration order and constructs the binding only if every one is
 * found; the first absent ID ends the search and is reported in a NullPointerException. Each
 * field's declared type is also a requirement, since a found view of another type fails with
 * ClassCastException on assignment.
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
import com.hjq.bar.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentDoctorNurseDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a CircleImageView, so the view with ID civ must be one for bind to succeed.
   */
  @NonNull
  public final CircleImageView civ;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etForte;

  @NonNull
  public final EditText etIntro;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvForte;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  /**
   * Unlike the other tv fields this is typed EditText, so the tv_role view must be an EditText for
   * bind to succeed.
   */
  @NonNull
  public final EditText tvRole;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters follow the same order as the lookups in bind; all fourteen references are stored as
   * given.
   */
  private FragmentDoctorNurseDetailBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView civ, @NonNull EditText etEmail, @NonNull EditText etForte,
      @NonNull EditText etIntro, @NonNull EditText etTitle, @NonNull TitleBar titleBar,
      @NonNull TextView tvEmail, @NonNull TextView tvForte, @NonNull TextView tvIntro,
      @NonNull TextView tvName, @NonNull TextView tvPhone, @NonNull EditText tvRole,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.civ = civ;
    this.etEmail = etEmail;
    this.etForte = etForte;
    this.etIntro = etIntro;
    this.etTitle = etTitle;
    this.titleBar = titleBar;
    this.tvEmail = tvEmail;
    this.tvForte = tvForte;
    this.tvIntro = tvIntro;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvRole = tvRole;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDoctorNurseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDoctorNurseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so root is the layout's own view; attaching is left to addView,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_doctor_nurse_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDoctorNurseDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // First lookup; a missing civ stops here and the other twelve IDs are never searched.
      id = R.id.civ;
      CircleImageView civ = ViewBindings.findChildViewById(rootView, id);
      if (civ == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_forte;
      EditText etForte = ViewBindings.findChildViewById(rootView, id);
      if (etForte == null) {
        break missingId;
      }

      id = R.id.et_intro;
      EditText etIntro = ViewBindings.findChildViewById(rootView, id);
      if (etIntro == null) {
        break missingId;
      }

      id = R.id.et_title;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      // title_bar sits between the et_ and tv_ lookups, so with title_bar absent the message names
      // it even if tv_ views are also missing.
      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_forte;
      TextView tvForte = ViewBindings.findChildViewById(rootView, id);
      if (tvForte == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // The found view is assigned to EditText, so a plain TextView with this ID throws
      // ClassCastException rather than taking the break.
      id = R.id.tv_role;
      EditText tvRole = ViewBindings.findChildViewById(rootView, id);
      if (tvRole == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the root cast requires a LinearLayout.
      return new FragmentDoctorNurseDetailBinding((LinearLayout) rootView, civ, etEmail, etForte,
          etIntro, etTitle, titleBar, tvEmail, tvForte, tvIntro, tvName, tvPhone, tvRole, tvTitle);
    }
    // id holds the last ID assigned before the break, which is the first one not found in lookup
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
