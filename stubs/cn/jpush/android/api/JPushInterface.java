// Stand-in for JPush's JPushInterface (cn.jpush.android, not served by Maven Central). No push service runs
// here, so there is no alias to set or delete.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }
}
