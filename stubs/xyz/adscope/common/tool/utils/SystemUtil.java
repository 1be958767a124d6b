// Stand-in for the AMPS mediation ad SDK (xyz.adscope, not served by any registry): SystemUtil.hasSdk tells whether a class is on the class path.
package xyz.adscope.common.tool.utils;

public final class SystemUtil {
    public static boolean hasSdk(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
