// Stand-in for Umeng's UMConfigure (not served by the registry); there is no analytics or network to set up.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {}

    /**
     * Does nothing with the key or channel, while Umeng's init starts its SDK with them.
     */
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {}

    public static void setLogEnabled(boolean enabled) {}
}
