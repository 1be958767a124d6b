// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): its logger.
package xyz.adscope.amps.tool;

import android.util.Log;

public final class AMPSLogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
