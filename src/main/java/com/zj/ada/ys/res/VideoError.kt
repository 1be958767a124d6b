/*
 * Forwards a throwable from the asynchronous loading flow, with the view and message buffer, to
 * the loader's failure handler.
 */
package com.zj.ada.ys.res

import android.view.TextureView
import java.lang.StringBuffer

/**
 * 异步加载流程异常的回调
 */
internal class VideoError(private val videoView: TextureView,private val  msg: StringBuffer?) : (Throwable) -> Unit {
    override fun invoke(itt: Throwable) {
        EzvizAdResourceLoader.onLoadVideoFail(videoView, msg, itt)
    }
}
