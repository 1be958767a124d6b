/*
 * Video ad callbacks with empty defaults, so implementers override only what they need; @Keep
 * keeps them intact.
 */
package com.zj.ada.ys.biz.loader

import androidx.annotation.Keep

@Keep
interface VideoAdListener {
    fun onVideoStart() {}

    fun onVideoComplete() {}

    fun onVideoFailed(errorCode: Int, errorMsg: String) {}
}
