// Stand-in for JPush's JPushInterface (not served by the registry): no push server. init() makes a local
// registration id and delivers it to the app's JPushMessageReceiver through its RECEIVE_MESSAGE broadcast.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

import cn.jpush.android.service.JPushMessageReceiver;

public final class JPushInterface {

    private static String registrationId;

    private JPushInterface() {}

    public static void setDebugMode(boolean debug) {}

    public static synchronized void init(Context context) {
        // One id per process, reused by every later init; JPush gets it from its server instead.
        if (registrationId == null) registrationId = UUID.randomUUID().toString().replace("-", "");
        context.sendBroadcast(new Intent(JPushMessageReceiver.ACTION)
                .setPackage(context.getPackageName())
                .putExtra(JPushMessageReceiver.EXTRA_TYPE, JPushMessageReceiver.TYPE_REGISTER)
                .putExtra(JPushMessageReceiver.EXTRA_VALUE, registrationId));
    }
}
