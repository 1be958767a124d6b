/*
 * Reads fixed system-property keys through android.os.SystemProperties by reflection, one key for
 * each getter.
 */
package util;

/**
 * Honor device facts for the update-check headers, read from system properties ("" when unset).
 */
public class HonorDeviceUtils {
    public static String getMagicSysVersion() {
        return get("ro.build.version.magic");
    }

    public static String getCountryNum() {
        return get("ro.config.hw_optb");
    }

    public static String getDeviceType() {
        return get("ro.build.characteristics");
    }

    public static String getUserType() {
        return get("ro.logsystem.usertype");
    }

    private static String get(String key) {
        try {
            // The second argument is the default, so an unset key yields "". A missing class or
            // method also yields "" through the catch.
            return (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class).invoke(null, key, "");
        } catch (ReflectiveOperationException e) {
            return "";
        }
    }
}
