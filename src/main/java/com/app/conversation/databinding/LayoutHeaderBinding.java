/*
 * Binds the layout_header layout, a LinearLayout header with back and right image buttons, a right
 * checkbox, a bottom divider and flag, right and title labels. inflate expands the layout,
 * attaches it to parent only on request, and passes the root to bind. bind finds seven children by
 * id and also exposes the root a second time as layoutHeadView. The first missing child stops
 * binding with a NullPointerException naming it, so a returned binding has every field set.
 */
package com.app.conversation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.conversation.R;

/**
 * A view binding class for the layout file layout_header.xml.
 */
public final class LayoutHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkboxRight;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View dividerBottom;

  @NonNull
  public final ImageButton ibRight;

  @NonNull
  public final ImageButton icBack;

  /**
   * The same LinearLayout as the root, not a separate child.
   */
  @NonNull
  public final LinearLayout layoutHeadView;

  @NonNull
  public final TextView textFlag;

  @NonNull
  public final TextView textRight;

  @NonNull
  public final TextView textTitle;

  private LayoutHeaderBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkboxRight,
      @NonNull View dividerBottom, @NonNull ImageButton ibRight, @NonNull ImageButton icBack,
      @NonNull LinearLayout layoutHeadView, @NonNull TextView textFlag, @NonNull TextView textRight,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.checkboxRight = checkboxRight;
    this.dividerBottom = dividerBottom;
    this.ibRight = ibRight;
    this.icBack = icBack;
    this.layoutHeadView = layoutHeadView;
    this.textFlag = textFlag;
    this.textRight = textRight;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent; the inflater never attaches the root, so
    // the add happens through addView.
    View root = inflater.inflate(R.layout.layout_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup id takes that view's id, so a break leaves id on the first one absent.
    // The order is checkbox_right, divider_bottom, ib_right, ic_back, text_flag, text_right,
    // text_title.
    missingId: {
      id = R.id.checkbox_right;
      CheckBox checkboxRight = ViewBindings.findChildViewById(rootView, id);
      if (checkboxRight == null) {
        break missingId;
      }

      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.ib_right;
      ImageButton ibRight = ViewBindings.findChildViewById(rootView, id);
      if (ibRight == null) {
        break missingId;
      }

      id = R.id.ic_back;
      ImageButton icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      // There is no lookup or id check here: the root is reused as layoutHeadView, so a wrong root
      // type fails with ClassCastException instead of the missing-view message.
      LinearLayout layoutHeadView = (LinearLayout) rootView;

      id = R.id.text_flag;
      TextView textFlag = ViewBindings.findChildViewById(rootView, id);
      if (textFlag == null) {
        break missingId;
      }

      id = R.id.text_right;
      TextView textRight = ViewBindings.findChildViewById(rootView, id);
      if (textRight == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new LayoutHeaderBinding((LinearLayout) rootView, checkboxRight, dividerBottom, ibRight,
          icBack, layoutHeadView, textFlag, textRight, textTitle);
    }
    // Example: if checkbox_right and divider_bottom were found but ib_right is absent, id is
    // R.id.ib_right and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
