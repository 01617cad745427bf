/*
 * Creates the default notification channel on Android 8.0 (API 26) and later. The public
 * a(Context) returns at once on older releases; otherwise it passes a Runnable to f.a. That
 * Runnable returns early when e.c().a() is true, takes the channel name from a string resource
 * with a fixed fallback, registers the channel through the private a(...), and hands the boolean
 * outcome to e.c().a(boolean).
 */
package com.heytap.mcssdk.b;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.mcssdk.R;
import com.heytap.mcssdk.utils.e;
import com.heytap.mcssdk.utils.f;

/**
 * Notification Channel 帮助类
 */
public class a {
    /**
     * Passed as the importance.
     */
    private static final int c = NotificationManager.IMPORTANCE_DEFAULT;
    /**
     * Serves as the channel id, so it must stay stable: creating a channel with an id that already
     * exists updates that channel instead of adding a second one.
     */
    public static final String a = "Heytap PUSH";

    private static final String b = "System Default Channel";

    private boolean a(Context context, String channelId,
                      String channelName, int importance) {
        // A missing context or notification service gives false instead of an exception, and that
        // false is what the Runnable passes on.
        if (context == null) {
            return false;
        }
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return false;
        }
        notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                channelName, importance));
        return true;
    }

    /**
     * 创建默认的Notification Channel
     *
     * @param context Context
     */
    public void a(final Context context) {
        if (Build.VERSION_CODES.O > Build.VERSION.SDK_INT) {
            return;
        }

        f.a(new Runnable() {
            @Override
            public void run() {
                if (e.c().a()) {
                    return;
                }
                String channelName = context.getString(R.string.system_default_channel);
                if (TextUtils.isEmpty(channelName)) {
                    channelName = b;
                }
                boolean result = a(context, a, channelName, c);
                e.c().a(result);
            }
        });
    }

}
