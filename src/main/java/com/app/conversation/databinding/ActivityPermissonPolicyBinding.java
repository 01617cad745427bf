/*
 * Binds the activity_permisson_policy layout, a RelativeLayout root holding seven required
 * children: six TextViews and a nested RelativeLayout. inflate creates the view tree and passes it
 * to bind, which looks each child up by id in a fixed order. bind either returns a binding with
 * all seven fields set or throws before any binding exists, so callers never see a partly filled
 * instance. The fields are final and public, so the activity reads them directly after
 * construction.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.conversation.R;

public final class ActivityPermissonPolicyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView idPolicyAgree;

  @NonNull
  public final TextView idPolicyDisagree;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final TextView tvPolicyContent;

  @NonNull
  public final TextView tvPolicyMail;

  @NonNull
  public final TextView tvPolicyTitle;

  @NonNull
  public final TextView tvUpdateInfo;

  private ActivityPermissonPolicyBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView idPolicyAgree, @NonNull TextView idPolicyDisagree,
      @NonNull RelativeLayout rlBottom, @NonNull TextView tvPolicyContent,
      @NonNull TextView tvPolicyMail, @NonNull TextView tvPolicyTitle,
      @NonNull TextView tvUpdateInfo) {
    this.rootView = rootView;
    this.idPolicyAgree = idPolicyAgree;
    this.idPolicyDisagree = idPolicyDisagree;
    this.rlBottom = rlBottom;
    this.tvPolicyContent = tvPolicyContent;
    this.tvPolicyMail = tvPolicyMail;
    this.tvPolicyTitle = tvPolicyTitle;
    this.tvUpdateInfo = tvUpdateInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissonPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissonPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root instead of parent, which bind
    // needs. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_permisson_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissonPolicyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    // The break skips the return and falls to the throw below, with id still holding the lookup
    // that failed. Lookup order decides which id is reported. For example, if both rl_bottom and
    // tv_update_info are absent, rl_bottom is checked third and is the one named, and
    // tv_update_info is never tried.
    missingId: {
      id = R.id.id_policy_agree;
      TextView idPolicyAgree = ViewBindings.findChildViewById(rootView, id);
      if (idPolicyAgree == null) {
        break missingId;
      }

      id = R.id.id_policy_disagree;
      TextView idPolicyDisagree = ViewBindings.findChildViewById(rootView, id);
      if (idPolicyDisagree == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.tv_policy_content;
      TextView tvPolicyContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyContent == null) {
        break missingId;
      }

      id = R.id.tvPolicyMail;
      TextView tvPolicyMail = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyMail == null) {
        break missingId;
      }

      id = R.id.tvPolicyTitle;
      TextView tvPolicyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyTitle == null) {
        break missingId;
      }

      id = R.id.tv_update_info;
      TextView tvUpdateInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateInfo == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout. Any other root type throws
      // ClassCastException here, after all children were found.
      return new ActivityPermissonPolicyBinding((RelativeLayout) rootView, idPolicyAgree,
          idPolicyDisagree, rlBottom, tvPolicyContent, tvPolicyMail, tvPolicyTitle, tvUpdateInfo);
    }
    // getResourceName turns the int id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
