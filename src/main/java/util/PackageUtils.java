package util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Installed-package versions for the update-check headers.
 */
public class PackageUtils {
    /** The package's info, null when it is not installed. */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The version code, -1 for a missing package. */
    public static long getVersionCode(PackageInfo info) {
        return info == null ? -1 : info.getLongVersionCode();
    }

    public static String getVersionName(PackageInfo info) {
        return info == null ? null : info.versionName;
    }
}
