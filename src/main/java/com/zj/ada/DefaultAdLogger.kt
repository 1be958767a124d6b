/*
 * Implements the ad logger by writing SDK init and token reports to logDebug. Each report is
 * tagged with the cold mode last passed to setColdMode.
 */
package com.zj.ada

import com.zj.ada.ys.biz.logger.EzvizAdLogger
import com.zj.ada.ys.ext.logDebug

/**
 * Writes the reports to the debug log.
 */
class DefaultAdLogger : EzvizAdLogger {
    /**
     * Stays 0 until setColdMode is called; both reports read it.
     */
    private var coldMode = 0

    override fun setColdMode(mode: Int) {
        coldMode = mode
    }

    override fun adSdkInit(adSource: Int, appId: String, version: String, duration: Long, code: Int, msg: String?) {
        logDebug("adSdkInit source:$adSource appId:$appId version:$version time:$duration code:$code msg:$msg cold:$coldMode")
    }

    override fun adSdkToken(adSource: Int, appId: String, adId: String, time: Long, type: Int, token: String?) {
        // The token itself is left out of the line; only its type is logged.
        logDebug("adSdkToken source:$adSource appId:$appId adId:$adId time:$time type:$type cold:$coldMode")
    }
}
