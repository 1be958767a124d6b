/*
 * Logs the string returned by the page's raffle-cancel JavaScript call.
 */
package net.tortenix.ui.user.joinus

import android.util.Log

import com.tencent.smtt.sdk.ValueCallback

class RaffleCancelCallback: ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        Log.d("tttt", value ?: "")
    }
}
