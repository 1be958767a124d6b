package util;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * Ids for the update-check headers: the device's id and a fresh id per request.
 */
public class TraceUtils {
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getTraceId() {
        return UUID.randomUUID().toString();
    }
}
