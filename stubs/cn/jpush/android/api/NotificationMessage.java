// Stand-in for JPush's NotificationMessage (cn.jpush.android, not served by Maven Central).
package cn.jpush.android.api;

public class NotificationMessage {

    public String notificationExtras;
}
