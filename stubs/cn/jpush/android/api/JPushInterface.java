// Stand-in for JPush's JPushInterface (cn.jpush.android, not served by Maven Central). No push service runs
// here: init marks the service started for this app, and the alias the service would hold for this device is kept
// in memory (null when none is set); as with the service, an alias is set only once it is started.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** The broadcast the service sends the app's receiver when a notification is opened, its extras under EXTRA_EXTRA. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /** Whether the app has started the service (init). */
    public static volatile boolean started;

    /** The device's alias as the push service would hold it; null when none is set. */
    public static volatile String alias;

    public static void init(Context context) {
        started = true;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        if (started) {
            JPushInterface.alias = alias;
        }
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }
}
