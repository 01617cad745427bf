/*
 * Wraps the contacts layout and exposes its list, side bar, refresh layout and letter label as
 * typed final fields. The inflate overloads inflate the layout and hand the view to bind, which
 * checks four children in order and builds the instance only when all are present; otherwise it
 * throws naming the first missing ID. The root must be a RelativeLayout because bind casts it.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.conversation.R;
import com.app.conversation.view.SideBar;

import io.rong.imkit.widget.refresh.SmartRefreshLayout;

public final class FragmentContactsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView listContacts;

  @NonNull
  public final SideBar sideBar;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final TextView tvLetter;

  private FragmentContactsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView listContacts, @NonNull SideBar sideBar,
      @NonNull SmartRefreshLayout smartRefresh, @NonNull TextView tvLetter) {
    this.rootView = rootView;
    this.listContacts = listContacts;
    this.sideBar = sideBar;
    this.smartRefresh = smartRefresh;
    this.tvLetter = tvLetter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach false, the view gets no parent layout params and is not added
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the inflated view rather than parent; the addView
    // below requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.list_contacts;
      RecyclerView listContacts = ViewBindings.findChildViewById(rootView, id);
      if (listContacts == null) {
        break missingId;
      }

      id = R.id.side_bar;
      SideBar sideBar = ViewBindings.findChildViewById(rootView, id);
      if (sideBar == null) {
        break missingId;
      }

      id = R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      // Looked up last, so this is only reached once list_contacts, side_bar and smart_refresh
      // were all found.
      id = R.id.tv_letter;
      TextView tvLetter = ViewBindings.findChildViewById(rootView, id);
      if (tvLetter == null) {
        break missingId;
      }

      return new FragmentContactsBinding((RelativeLayout) rootView, listContacts, sideBar,
          smartRefresh, tvLetter);
    }
    // id still holds the ID whose lookup returned null; getResourceName turns it into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
