package util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Device facts sent in the update-check headers (HeaderParamsUtils).
 */
public class DeviceUtils {
    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getAndroidVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSysVersion() {
        return Build.DISPLAY;
    }

    public static String getVendor() {
        return Build.MANUFACTURER;
    }

    /** The country of the app's locale, e.g. "CN". */
    public static String getCountry(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getCountry();
    }

    /** The country of the mobile network, e.g. "cn"; "" without one. */
    public static String getAreaId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getNetworkCountryIso();
    }
}
