/*
 * Writes whatever text the page's JavaScript returns to the debug log, using an empty string when
 * the value is null.
 */
package net.tortenix.ui.web

import android.util.Log
import com.tencent.smtt.sdk.ValueCallback

/**
 * ValueCallback 用于处理从 JavaScript 返回的日志
 */
class LogValueCallback : ValueCallback<String> {

    override fun onReceiveValue(value: String?) {
        val value = value ?: ""
        Log.d("tttt", value)
    }
}
