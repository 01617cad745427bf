// Stand-in for JPush's NotificationMessage (not served by the registry): a notification's extras JSON.
package cn.jpush.android.api;

public class NotificationMessage {

    public String notificationExtras;
}
