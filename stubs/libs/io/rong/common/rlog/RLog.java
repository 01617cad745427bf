// Stand-in for RongCloud's RLog (not served by the registry): writes to android.util.Log.
package io.rong.common.rlog;

import android.util.Log;

public final class RLog {

    private RLog() {}

    public static void e(String tag, String msg) {
        Log.e(tag == null ? "RLog" : tag, msg);
    }
}
