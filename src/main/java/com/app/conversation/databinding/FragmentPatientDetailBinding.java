/*
 * Binds the patient detail layout, R.layout.fragment_patient_detail, to fifteen typed child views
 * under a LinearLayout root. The children are a CircleImageView, three LinearLayouts, a TitleBar
 * and ten TextViews. inflate builds the tree and hands its root to bind. bind finds each child by
 * id in a fixed order and either returns a binding holding all fifteen, or throws a
 * NullPointerException naming the first missing id. The fields are final public references set
 * once by the private constructor, so callers read the views directly.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.conversation.R;
import com.hjq.bar.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Ten of the fields share the type TextView, so nothing in the type system tells them apart; each
 * is tied to its view only by argument position in the constructor call at the end of bind.
 */
public final class FragmentPatientDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView civ;

  @NonNull
  public final LinearLayout llFzjh;

  @NonNull
  public final LinearLayout llJkdn;

  @NonNull
  public final LinearLayout llPnrj;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvGroupClass;

  @NonNull
  public final TextView tvHeight;

  @NonNull
  public final TextView tvIdCard;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvWeight;

  private FragmentPatientDetailBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView civ, @NonNull LinearLayout llFzjh, @NonNull LinearLayout llJkdn,
      @NonNull LinearLayout llPnrj, @NonNull TitleBar titleBar, @NonNull TextView tvAddress,
      @NonNull TextView tvAge, @NonNull TextView tvBirthday, @NonNull TextView tvGroupClass,
      @NonNull TextView tvHeight, @NonNull TextView tvIdCard, @NonNull TextView tvName,
      @NonNull TextView tvPhone, @NonNull TextView tvRemark, @NonNull TextView tvWeight) {
    this.rootView = rootView;
    this.civ = civ;
    this.llFzjh = llFzjh;
    this.llJkdn = llJkdn;
    this.llPnrj = llPnrj;
    this.titleBar = titleBar;
    this.tvAddress = tvAddress;
    this.tvAge = tvAge;
    this.tvBirthday = tvBirthday;
    this.tvGroupClass = tvGroupClass;
    this.tvHeight = tvHeight;
    this.tvIdCard = tvIdCard;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvRemark = tvRemark;
    this.tvWeight = tvWeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPatientDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPatientDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach, so it returns the layout's own root and bind receives
    // the view it casts; when attachToParent is true the root is added by hand, and that requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_patient_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPatientDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Each of the fifteen lookups overwrites id before searching. For example, if civ through
      // tv_birthday are found but tv_group_class is not, the block breaks with id equal to
      // R.id.tv_group_class. Any later missing views go unreported until that one is present.
      id = R.id.civ;
      CircleImageView civ = ViewBindings.findChildViewById(rootView, id);
      if (civ == null) {
        break missingId;
      }

      id = R.id.ll_fzjh;
      LinearLayout llFzjh = ViewBindings.findChildViewById(rootView, id);
      if (llFzjh == null) {
        break missingId;
      }

      id = R.id.ll_jkdn;
      LinearLayout llJkdn = ViewBindings.findChildViewById(rootView, id);
      if (llJkdn == null) {
        break missingId;
      }

      id = R.id.ll_pnrj;
      LinearLayout llPnrj = ViewBindings.findChildViewById(rootView, id);
      if (llPnrj == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_birthday;
      TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tv_group_class;
      TextView tvGroupClass = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupClass == null) {
        break missingId;
      }

      id = R.id.tv_height;
      TextView tvHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvHeight == null) {
        break missingId;
      }

      id = R.id.tv_id_card;
      TextView tvIdCard = ViewBindings.findChildViewById(rootView, id);
      if (tvIdCard == null) {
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

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_weight;
      TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly. Swapping two
      // TextViews such as tvAge and tvHeight would still compile, but each field would then refer
      // to the other view.
      return new FragmentPatientDetailBinding((LinearLayout) rootView, civ, llFzjh, llJkdn, llPnrj,
          titleBar, tvAddress, tvAge, tvBirthday, tvGroupClass, tvHeight, tvIdCard, tvName, tvPhone,
          tvRemark, tvWeight);
    }
    // Turns the stored int id into its package:id/name resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
