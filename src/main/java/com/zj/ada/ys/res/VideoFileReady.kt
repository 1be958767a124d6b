/*
 * Reports a ready video file, with its TextureView and VideoParam, to the loader's video success
 * handler.
 */
package com.zj.ada.ys.res

import android.view.TextureView
import com.zj.ada.VideoParam
import java.io.File

/**
 * 视频文件就绪回调
 */
internal class VideoFileReady(private val videoView: TextureView,private val param:VideoParam) : (File) -> Unit {

    override fun invoke(itf: File) {
        EzvizAdResourceLoader.onLoadVideoSuccess(videoView, itf, param)
    }
}
