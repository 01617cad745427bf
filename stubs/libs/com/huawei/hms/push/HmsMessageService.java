// Stand-in for Huawei HMS Push's HmsMessageService (not served by the registry): no push server. The
// stand-in's start intents carry EXTRA_TOKEN (handed to onNewToken) or EXTRA_MESSAGE (to onMessageReceived).
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class HmsMessageService extends Service {

    public static final String ACTION = "com.huawei.push.action.MESSAGING_EVENT";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_MESSAGE = "message";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(EXTRA_TOKEN)) onNewToken(intent.getStringExtra(EXTRA_TOKEN));
        if (intent != null && intent.hasExtra(EXTRA_MESSAGE)) {
            onMessageReceived(new RemoteMessage(intent.getStringExtra(EXTRA_MESSAGE)));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {}

    public void onNewToken(String token) {}
}
