/*
 * Formats a byte count with a 1024-based unit; for example 1536 gives digitGroups 1 and "1.5 kB",
 * and zero or negative sizes give "0".
 */
package net.tortenix.utils;

import java.text.DecimalFormat;

public class ByteSizeFormatter {
    public static String formatByteSize(long size) {
        if (size <= 0) {
            return "0";
        }
        String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }
}
