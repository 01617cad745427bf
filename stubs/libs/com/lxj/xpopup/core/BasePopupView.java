// Stand-in for XPopup's BasePopupView (com.lxj.xpopup.core, not served by the registry): a popup backed by an
// android.app.Dialog whose content is built in code by the subclass or the builder.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * Here a plain object wrapping a Dialog; the library's BasePopupView is itself a FrameLayout.
 */
public class BasePopupView {

    protected final Context context;
    protected final Dialog dialog;

    public BasePopupView(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected void setContent(View content) {
        dialog.setContentView(content);
    }

    public BasePopupView show() {
        dialog.show();
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    protected int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
