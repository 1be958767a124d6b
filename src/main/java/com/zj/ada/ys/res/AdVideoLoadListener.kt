/*
 * Video playback events: load failure with code and message, start, and completion.
 */
package com.zj.ada.ys.res

interface AdVideoLoadListener {
    fun onVideoLoadFail(code: Int, errorMsg: String)

    fun onVideoStart()

    fun onVideoComplete()
}
