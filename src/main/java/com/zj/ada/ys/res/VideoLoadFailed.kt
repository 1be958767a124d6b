/*
 * Sends a load failure, the TextureView and the optional message buffer to the loader's video
 * failure handler.
 */
package com.zj.ada.ys.res

import android.view.TextureView
import java.lang.StringBuffer

/**
 * 视频加载失败回调
 */
internal class VideoLoadFailed(private val videoView: TextureView, private val msg: StringBuffer?) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable){
        EzvizAdResourceLoader.onLoadVideoFail(videoView, msg, it)
    }
}
