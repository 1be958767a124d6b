/*
 * Pulls frames from a video file with MediaMetadataRetriever in one of two ways. The strip path
 * scales and center-crops eight frames to a fixed cell size and lays them side by side in one
 * bitmap. The cover path saves a single frame through PictureUtils.saveBitmapToCache. Both paths
 * release the retriever in a finally block, and timestamps are in microseconds, the unit
 * getFrameAtTime takes.
 */
package net.tortenix.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaMetadataRetriever

/**
 * 视频帧处理工具类
 * 封装视频帧提取和封面生成
 */
object VideoFrameUtils {

    /**
     * 获取视频帧横幅（8帧拼接）
     * @param filePath 文件路径
     * @param duration 持续时间（微秒）
     * @param width 目标宽度
     * @param height 目标高度
     * @return Bitmap 拼接的帧图，某一帧获取不到时返回 null
     */
    fun getVideoFrameStrip(
        filePath: String,
        duration: Long = -1L,
        width: Int,
        height: Int
    ): Bitmap? {
        val bitmaps = mutableListOf<Bitmap>()
        val retriever = MediaMetadataRetriever()

        try {
            // 获取各帧
            for (i in 0 until 8) {
                // The eight frames are spaced evenly from 0 to duration inclusive, so with
                // duration 7000000 they land at 0, 1000000, up to 7000000. With the default of -1,
                // integer division gives 0 for i from 1 to 6 and -1 for i = 7.
                val time = if (i == 0) 0L else (i.toLong() * duration) / 7L

                try {
                    // The data source is set again on every pass. A failure here or during
                    // extraction breaks the loop and keeps the frames gathered so far.
                    retriever.setDataSource(filePath)
                    val bitmap = retriever.getFrameAtTime(time)

                    if (bitmap != null) {
                        // 重设每帧大小
                        val w = bitmap.width
                        val h = bitmap.height
                        // Taking the larger scale factor makes the frame cover the target box. For
                        // example, a 1920×1080 frame for a 120×90 cell scales by 90/1080 ≈ 0.083
                        // to 160×90, and the crop then starts at x = 20 with width 120.
                        // coerceAtLeast keeps truncation from leaving the scaled size a pixel
                        // short.
                        val beiS = Math.max(width / w.toFloat(), height / h.toFloat())

                        val scaledBitmap = Bitmap.createScaledBitmap(
                            bitmap,
                            (w * beiS).toInt().coerceAtLeast(width),
                            (h * beiS).toInt().coerceAtLeast(height),
                            true
                        )

                        // 裁剪中心
                        val left = ((scaledBitmap.width - width) / 2).coerceAtLeast(0)
                        val top = ((scaledBitmap.height - height) / 2).coerceAtLeast(0)

                        val finalBitmap = Bitmap.createBitmap(scaledBitmap, left, top, width, height)

                        // 回收资源
                        if (scaledBitmap != bitmap && scaledBitmap != finalBitmap) {
                            scaledBitmap.recycle()
                        }
                        if (bitmap != finalBitmap) {
                            bitmap.recycle()
                        }

                        bitmaps.add(finalBitmap)
                    } else {
                        // A null frame abandons the whole strip, returning null even if earlier
                        // frames were collected.
                        return null
                    }
                } catch (e: Exception) {
                    break
                }
            }
        } finally {
            try {
                retriever.release()
            } catch (e: Exception) {
                // ignore
            }
        }

        if (bitmaps.isEmpty()) return null

        // 拼接为横向图片条
        val stripBitmap = Bitmap.createBitmap(width * bitmaps.size, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(stripBitmap)

        for ((index, bmp) in bitmaps.withIndex()) {
            canvas.drawBitmap(bmp, (width * index).toFloat(), 0F, null)
        }
        canvas.save()
        canvas.restore()

        // 回收各帧
        for (bmp in bitmaps) {
            // Frames can be recycled after drawing because their pixels are already in
            // stripBitmap.
            bmp.recycle()
        }

        return stripBitmap
    }

    /**
     * 获取视频封面
     * @param context 上下文
     * @param filePath 文件路径
     * @param duration 取帧时间（微秒）
     * @return 保存结果，取不到帧时返回 null
     */
    fun getVideoCover(
        context: Activity,
        filePath: String,
        duration: Long = -1L
    ): String? {
        val retriever = MediaMetadataRetriever()
        var bitmap: Bitmap? = null

        try {
            retriever.setDataSource(filePath)
            // Here duration is the single timestamp to grab, not a length, and the default of -1
            // is passed to getFrameAtTime as is.
            bitmap = retriever.getFrameAtTime(duration)

            // Returning inside try still runs the finally block, so the retriever is released on
            // this path too.
            if (bitmap == null) return null
        } catch (e: Exception) {
            // A thrown failure is only reported, and the method goes on to the save call with
            // whatever bitmap holds.
            LogUtil.reportException("onSaveCover", e)
        } finally {
            try {
                retriever.release()
            } catch (e: Exception) {
                // ignore
            }
        }

        // 保存封面
        return PictureUtils.saveBitmapToCache(context, bitmap)
    }
}
