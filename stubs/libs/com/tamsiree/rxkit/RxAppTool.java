// Stand-in for RxKit's RxAppTool (com.tamsiree.rxkit, JitPack only, not served by the registry): getAppName.
package com.tamsiree.rxkit;

import android.content.Context;

public final class RxAppTool {

    private RxAppTool() {}

    /** The application label from the package manager. */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
