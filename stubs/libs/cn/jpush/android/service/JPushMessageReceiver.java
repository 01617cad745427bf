// Stand-in for JPush's JPushMessageReceiver (not served by the registry). The stand-in's broadcast carries
// EXTRA_TYPE (register / message / opened) and EXTRA_VALUE (registration id, message text or notification
// extras JSON), which onReceive hands to the matching callback.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_VALUE = "value";
    public static final String TYPE_REGISTER = "register";
    public static final String TYPE_MESSAGE = "message";
    public static final String TYPE_OPENED = "opened";

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra(EXTRA_TYPE);
        String value = intent.getStringExtra(EXTRA_VALUE);
        if (TYPE_REGISTER.equals(type)) {
            onRegister(context, value);
        } else if (TYPE_MESSAGE.equals(type)) {
            CustomMessage message = new CustomMessage();
            message.message = value;
            onMessage(context, message);
        } else if (TYPE_OPENED.equals(type)) {
            NotificationMessage message = new NotificationMessage();
            message.notificationExtras = value;
            onNotifyMessageOpened(context, message);
        }
    }

    public void onRegister(Context context, String registrationId) {}

    public void onMessage(Context context, CustomMessage message) {}

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {}
}
