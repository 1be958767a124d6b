/*
 * Logs the value returned by the page's raffle-cancel JavaScript call, with null logged as empty.
 */
package net.tortenix.ui.web

import android.util.Log
import com.tencent.smtt.sdk.ValueCallback

class RaffleCancelCallback : ValueCallback<String> {

        override fun onReceiveValue(prizeId: String?) {
            val prizeId = prizeId ?: ""
            Log.d("tttt", prizeId)
        }
    }
