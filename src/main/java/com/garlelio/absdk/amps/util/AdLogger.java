package com.garlelio.absdk.amps.util;

import xyz.adscope.amps.tool.AMPSLogUtil;

/**
 * Appends the space id to the adapter's message and logs it under the given tag.
 */
public class AdLogger {

    public static void log(StringBuilder message, String spaceId, String tag) {
        AMPSLogUtil.d(tag, message.append(spaceId).toString());
    }

    public static void appendAndLog(StringBuilder message, String spaceId, String tag) {
        log(message, spaceId, tag);
    }
}
