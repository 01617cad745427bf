/*
 * Binds the activity_setting layout: a LinearLayout root, a RelativeLayout and two TextViews.
 * inflate produces the view tree and passes it to bind, which resolves the three children by id in
 * field order. bind either returns a complete binding or throws a NullPointerException naming the
 * first id not found, so no partly bound instance is ever returned.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.conversation.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout layoutClearCache;

  @NonNull
  public final TextView textClearCache;

  @NonNull
  public final TextView textSize;

  private ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout layoutClearCache, @NonNull TextView textClearCache,
      @NonNull TextView textSize) {
    this.rootView = rootView;
    this.layoutClearCache = layoutClearCache;
    this.textClearCache = textClearCache;
    this.textSize = textSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root for bind. If attachToParent is
    // true and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    // id is reassigned before each lookup so that after a break it holds the failing id. For
    // example, if text_clear_cache and text_size are both missing, text_clear_cache is reported.
    missingId: {
      id = R.id.layout_clear_cache;
      RelativeLayout layoutClearCache = ViewBindings.findChildViewById(rootView, id);
      if (layoutClearCache == null) {
        break missingId;
      }

      id = R.id.text_clear_cache;
      TextView textClearCache = ViewBindings.findChildViewById(rootView, id);
      if (textClearCache == null) {
        break missingId;
      }

      id = R.id.text_size;
      TextView textSize = ViewBindings.findChildViewById(rootView, id);
      if (textSize == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivitySettingBinding((LinearLayout) rootView, layoutClearCache, textClearCache,
          textSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
