/*
 * Writes tagged messages and elapsed times to logDebug.
 */
package com.zj.ada

import com.zj.ada.ys.ext.logDebug

object NetLogger {
    fun log(tag: String, message: String) {
        logDebug("$tag $message")
    }

    fun logElapsed(message: String, startTime: Long) {
        // startTime must be a currentTimeMillis value for the ms figure to be meaningful.
        logDebug("$message ${System.currentTimeMillis() - startTime}ms")
    }
}
