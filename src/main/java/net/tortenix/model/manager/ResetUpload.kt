/*
 * Restarts an album upload from its failed entries. It marks the manager as uploading and posts a
 * progress event with stage 3 and a cover path. It then rebuilds the media and hands it to
 * addVideo for shareType 2, or to addPicture otherwise.
 */
package net.tortenix.model.manager

import net.tortenix.frame.App
import net.tortenix.pojo.VideoMedia
import net.tortenix.utils.JsonArrayUtil
import org.json.JSONArray

/**
 * Restarts the upload of an existing album from its failed items.
 */
internal suspend fun AlbumUploadManager.resetUpload(
    shareType: Int,
    errorArray: JSONArray,
    coverPath: String,
    albumId: Int,
    addCaption: Int
) {
    // 1. 初始化全局状态
    isUploading = true

    // 2. 恢复封面UI
    val safeCoverPath = if (shareType == 2 && errorArray.length() > 0) {
        // In video mode the cover comes from the first error entry's videoCover, not the coverPath
        // argument. An empty errorArray falls back to coverPath.
        JsonArrayUtil.getString(JsonArrayUtil.getJSONObjectAt(errorArray, 0), "videoCover")
    } else {
        coverPath
    }

    postUploadEvent(
        0,
        "正在重新上传...",
        3,
        albumId,
        JSONArray(),
        safeCoverPath
    )

    // 3. 异步恢复媒体数据
    if (shareType == 2) { // 视频模式（仅支持单视频恢复）
        // Only index 0 is read, so any later entries in errorArray are ignored in video mode.
        // These fields rebuild the VideoMedia that is passed to addVideo.
        val videoObj = JsonArrayUtil.getJSONObjectAt(errorArray, 0)
        val fileName = JsonArrayUtil.getString(videoObj, "fileName")
        val duration = JsonArrayUtil.getLong(videoObj, "duration")
        val md5 = JsonArrayUtil.getString(videoObj, "md5")
        val fileSize = JsonArrayUtil.getInt(videoObj, "fileSize")
        val height = JsonArrayUtil.getInt(videoObj, "height")
        val width = JsonArrayUtil.getInt(videoObj, "width")

        val videoMedia = VideoMedia(
            fileName, duration, md5,
            fileSize, height, width
        )

        addVideo(
            albumId,
            JsonArrayUtil.getString(videoObj, "videoPath"),
            JsonArrayUtil.getString(videoObj, "videoCover"),
            videoMedia
        )
    } else { // 图片模式
        // Picture mode passes the whole errorArray and the original coverPath back into
        // addPicture.
        addPicture(App.appContext, albumId, addCaption, errorArray, coverPath)
    }
}
