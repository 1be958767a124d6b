// Stand-in for JPush's JPushInterface (cn.jpush.android, not served by Maven Central). No push service runs
// here: the alias the service would hold for this device is kept in memory (null when none is set).
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** The device's alias as the push service would hold it; null when none is set. */
    public static volatile String alias;

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }
}
