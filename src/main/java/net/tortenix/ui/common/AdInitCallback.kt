/*
 * Only logs the ad SDK's initialization outcome; nothing else reacts to it.
 */
package net.tortenix.ui.common

import net.tortenix.utils.extend.logDebug
import xyz.adscope.amps.common.AMPSError
import xyz.adscope.amps.init.inter.IAMPSInitCallback

class AdInitCallback : IAMPSInitCallback {
    override fun failCallback(error: AMPSError?) {
        // A null error or message is interpolated as the text null.
        logDebug("倍孜广告初始化错误${error?.message}")
    }

    override fun successCallback() {
        logDebug("倍孜广告初始化完成")
    }
}
