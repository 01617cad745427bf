// Stand-in for StatusBarCompat (com.githang.statusbar, not served by the registry): status bar colour with
// light (dark icon) mode, and a translucent (content under the bar) switch.
package com.githang.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class StatusBarCompat {

    private StatusBarCompat() {}

    /**
     * Sets the colour and light-icon flag directly, with no Android version checks, unlike the
     * library, which also handles releases older than the ones these calls need.
     */
    public static void setStatusBarColor(Activity activity, int color, boolean lightStatusBar) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(lightStatusBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setTranslucent(Window window, boolean translucent) {
        View decor = window.getDecorView();
        int layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (translucent) {
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | layoutFlags);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~layoutFlags);
        }
    }
}
