/*
 * Discards the string result of the raffle-cancel page script evaluation.
 */
package net.tortenix.ui.mall

import com.tencent.smtt.sdk.ValueCallback

internal class CancelJsCallback : ValueCallback<String?> {
    override fun onReceiveValue(value: String?) {
    }
}
