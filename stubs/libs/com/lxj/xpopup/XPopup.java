// Stand-in for XPopup (com.lxj.xpopup.XPopup, not served by the registry): its Builder makes the two popups
// the app uses, a confirm dialog and a bottom list, both as android.app.Dialog.
package com.lxj.xpopup;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {

    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelBtnText,
                                          CharSequence confirmBtnText, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean isHideCancel) {
            return new ConfirmPopupView(context, title, content, cancelBtnText, confirmBtnText,
                    confirmListener, cancelListener, isHideCancel);
        }

        /** A list pinned to the bottom of the screen; a tap closes it and reports the entry. */
        public BasePopupView asBottomList(CharSequence title, String[] data, OnSelectListener selectListener) {
            BasePopupView popup = new BasePopupView(context) {
                {
                    LinearLayout list = new LinearLayout(context);
                    list.setOrientation(LinearLayout.VERTICAL);
                    if (!TextUtils.isEmpty(title)) list.addView(item(title));
                    for (int i = 0; i < data.length; i++) {
                        final int position = i;
                        TextView item = item(data[i]);
                        item.setOnClickListener(v -> {
                            dismiss();
                            if (selectListener != null) selectListener.onSelect(position, data[position]);
                        });
                        list.addView(item);
                    }
                    ScrollView scroll = new ScrollView(context);
                    scroll.addView(list);
                    setContent(scroll);
                    dialog.getWindow().setGravity(Gravity.BOTTOM);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                private TextView item(CharSequence text) {
                    TextView view = new TextView(context);
                    view.setText(text);
                    view.setGravity(Gravity.CENTER);
                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    view.setPadding(0, dp(14), 0, dp(14));
                    return view;
                }
            };
            return popup;
        }
    }
}
