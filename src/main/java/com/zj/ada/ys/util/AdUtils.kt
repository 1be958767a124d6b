/*
 * Gives one shared main-thread Handler, created on first use.
 */
package com.zj.ada.ys.util

import android.os.Handler
import android.os.Looper

object AdUtils {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    fun getMainHandler(): Handler = handler
}
