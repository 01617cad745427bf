/*
 * Wraps the layout_empty_wallet layout, which has a ConstraintLayout root and no other bound
 * views. inflate expands the layout, optionally adds it to parent, and bind checks for null before
 * casting the root.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.conversation.R;

/**
 * A view binding class for the layout file layout_empty_wallet.xml.
 */
public final class LayoutEmptyWalletBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as the root, so getRoot() and this field return the same view.
   */
  @NonNull
  public final ConstraintLayout layoutEmptyWallet;

  private LayoutEmptyWalletBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutEmptyWallet) {
    this.rootView = rootView;
    this.layoutEmptyWallet = layoutEmptyWallet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.layout_empty_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyWalletBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup happens here: the root view is reused as layoutEmptyWallet, so both constructor
    // arguments are the same object.
    ConstraintLayout layoutEmptyWallet = (ConstraintLayout) rootView;

    return new LayoutEmptyWalletBinding((ConstraintLayout) rootView, layoutEmptyWallet);
  }
}
