/*
 * Wraps the contact-tabs layout and exposes its tab strip, title bar and pager as typed final
 * fields. Both inflate overloads end in bind, which looks up each required child in a fixed order
 * and either returns a fully populated instance or throws. The root is a RelativeLayout that also
 * serves as llContent.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.app.conversation.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.hjq.bar.TitleBar;

public final class FragmentContactTabsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind passes the cast root into both slots.
   */
  @NonNull
  public final RelativeLayout llContent;

  @NonNull
  public final SlidingTabLayout stlTitle;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ViewPager viewPager;

  private FragmentContactTabsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout llContent, @NonNull SlidingTabLayout stlTitle,
      @NonNull TitleBar titleBar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.stlTitle = stlTitle;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached here, so root stays the inflated view;
    // addView attaches it afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_contact_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactTabsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    RelativeLayout llContent = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.stl_title;
      SlidingTabLayout stlTitle = ViewBindings.findChildViewById(rootView, id);
      if (stlTitle == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentContactTabsBinding((RelativeLayout) rootView, llContent, stlTitle,
          titleBar, viewPager);
    }
    // Reached only by a break, so id names the first missing view: with title_bar absent it names
    // title_bar and view_pager is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
