/*
 * Hands a successfully loaded file, its TextureView and VideoParam to the loader's video success
 * handler.
 */
package com.zj.ada.ys.res

import android.view.TextureView
import com.zj.ada.VideoParam
import java.io.File

/**
 * 视频加载成功回调
 */
internal class VideoFileLoaded (private val videoView: TextureView,private val param:VideoParam) : (File) -> Unit {
    override fun invoke(it: File) {
        EzvizAdResourceLoader.onLoadVideoSuccess(videoView, it, param)
    }
}
