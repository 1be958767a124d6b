/*
 * Appends a value to a message builder and sends the resulting text to logDebug.
 */
package com.zj.ada

import com.zj.ada.ys.ext.logDebug

object AdLogHelper {
    fun log(message: StringBuilder, value: String?) {
        // append changes the caller's builder, and a null value appends "null".
        logDebug(message.append(value).toString())
    }

    fun appendLog(message: StringBuilder, value: String?) = log(message, value)
}
