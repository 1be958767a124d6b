/*
 * Discards the string result of the raffle-success page script evaluation.
 */
package net.tortenix.ui.mall

import com.tencent.smtt.sdk.ValueCallback

internal class SuccessJsCallback : ValueCallback<String?> {
    override fun onReceiveValue(value: String?) {
    }
}
