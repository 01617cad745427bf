/*
 * Binds rc_conversationlist_fragment: a LinearLayout holding a TitleBar, a RecyclerView for the
 * list, a notice container and a SmartRefreshLayout. inflate builds the view and calls bind. bind
 * looks up the four children in that order and builds the binding only when all are found.
 * Otherwise it throws a NullPointerException naming the resource of the first one that is missing.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.conversation.R;
import com.hjq.bar.TitleBar;

import io.rong.imkit.widget.refresh.SmartRefreshLayout;

public final class RcConversationlistFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar conTitleBar;

  @NonNull
  public final RecyclerView rcConversationList;

  /**
   * This is typed as plain View, so bind only requires that a view with this ID exists, whatever
   * its class.
   */
  @NonNull
  public final View rcConversationlistNoticeContainer;

  /**
   * The class comes from the io.rong.imkit.widget.refresh package. The view with the rc_refresh ID
   * must be of that class, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout rcRefresh;

  private RcConversationlistFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBar conTitleBar, @NonNull RecyclerView rcConversationList,
      @NonNull View rcConversationlistNoticeContainer, @NonNull SmartRefreshLayout rcRefresh) {
    this.rootView = rootView;
    this.conTitleBar = conTitleBar;
    this.rcConversationList = rcConversationList;
    this.rcConversationlistNoticeContainer = rcConversationlistNoticeContainer;
    this.rcRefresh = rcRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RcConversationlistFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RcConversationlistFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against the parent for layout params but added only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.rc_conversationlist_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RcConversationlistFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The title bar is checked first. A layout missing it and any later child reports
      // con_title_bar.
      id = R.id.con_title_bar;
      TitleBar conTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (conTitleBar == null) {
        break missingId;
      }

      id = R.id.rc_conversation_list;
      // The list is searched for from rootView, not from the refresh layout, so it is found
      // wherever it sits below the root.
      RecyclerView rcConversationList = ViewBindings.findChildViewById(rootView, id);
      if (rcConversationList == null) {
        break missingId;
      }

      id = R.id.rc_conversationlist_notice_container;
      View rcConversationlistNoticeContainer = ViewBindings.findChildViewById(rootView, id);
      if (rcConversationlistNoticeContainer == null) {
        break missingId;
      }

      id = R.id.rc_refresh;
      // The refresh layout is looked up last, so it is reported only when the three children
      // before it are all present.
      SmartRefreshLayout rcRefresh = ViewBindings.findChildViewById(rootView, id);
      if (rcRefresh == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after every lookup succeeds, and a root of another
      // class throws a ClassCastException here.
      return new RcConversationlistFragmentBinding((LinearLayout) rootView, conTitleBar,
          rcConversationList, rcConversationlistNoticeContainer, rcRefresh);
    }
    // id holds the ID of the lookup that returned null, and getResourceName turns it into the name
    // shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
