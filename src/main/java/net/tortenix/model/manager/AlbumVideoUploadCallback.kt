/*
 * Turns the VOD upload SDK's events for one album video into upload events on AlbumUploadManager.
 * The constructor values fix the video, album, cover and upload credentials for the whole upload.
 * Progress posts status 1 with a percentage. On success the video's metadata is first reported to
 * the server, and onUploadComplete then posts status 2 or 3 from that reply. An SDK failure posts
 * status 3 with a JSON item that describes the video. Several callbacks clear
 * AlbumUploadManager.isUploading, and onUploadStarted hands the stored credentials to the shared
 * uploadClient.
 */
package net.tortenix.model.manager

import com.alibaba.sdk.android.vod.upload.VODUploadCallback
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo
import com.alibaba.sdk.android.vod.upload.model.VodUploadResult
import net.tortenix.pojo.VideoMedia
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.extend.logDebug
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray
import org.json.JSONObject

/**
 * 快照视频上传回调
 */
class AlbumVideoUploadCallback(
        private val vodId: String,
        private val videoMedia: VideoMedia,
        private val albumId: Int,
        private val videoCover: String?,
        private val videoPath: String?,
        private val uploadAuth: String?,
        private val uploadAddress: String?
) : VODUploadCallback() {

    override fun onUploadSucceed(info: UploadFileInfo, result: VodUploadResult) {
        logDebug("onsucceed ------------------" + info.filePath)
        // The finished event waits for this request; a server failure reports a failed upload
        // instead of completion.
        ApiClient.postAsync("api/video/direct/success",
                ApiClient.toParams(
                        "vodId", vodId,
                        "fileSize", videoMedia.fileSize,
                        "height", videoMedia.height,
                        "width", videoMedia.width,
                        "fileName", videoMedia.fileName,
                        "duration", videoMedia.duration,
                        "md5", videoMedia.md5,
                        "albumId", albumId
                )
        ) { result: ApiResult ->
            onUploadComplete(albumId, videoCover, result)
        }
    }

    override fun onUploadFailed(info: UploadFileInfo, code: String, message: String) {
        logDebug("报错了$code, $message")

        // The element holds the video's ids, paths and metadata with shareType 2 and goes out as
        // the payload of the failure event.
        val element = JSONObject().apply {
            put("shareType", 2)
            put("videoCover", videoCover)
            put("videoId", vodId)
            put("videoPath", videoPath)
            put("fileSize", videoMedia.fileSize)
            put("height", videoMedia.height)
            put("width", videoMedia.width)
            put("fileName", videoMedia.fileName)
            put("duration", videoMedia.duration)
            put("md5", videoMedia.md5)
            put("albumId", albumId)
        }

        val items = JSONArray().apply {
            put(element)
        }

        // Status 3 at progress 0 marks the failure, and a null cover is passed on as an empty
        // string.
        AlbumUploadManager
                .postUploadEvent(
                        0, "上传失败...",
                        3,
                        albumId, items, videoCover ?: ""
                )

        // Reports the SDK code and message remotely under a fixed tag before the uploading flag is
        // cleared.
        LogUtil.reportLog("video-updloadError", "msg = $message, code : $code")
        AlbumUploadManager.isUploading = false
    }

    override fun onUploadProgress(info: UploadFileInfo, uploadedSize: Long, totalSize: Long) {
        logDebug("上传进度:$uploadedSize")
        // The percentage is computed in floating point and then truncated, so 512 of 2048 bytes
        // gives 0.25 * 100 = 25. A totalSize of 0 makes the division NaN or infinite, which toInt
        // turns into 0 or Int.MAX_VALUE.
        AlbumUploadManager
                .postUploadEvent(
                        ((uploadedSize.toDouble() / totalSize) * 100).toInt(), "上传视频中...",
                        1, albumId, null, videoCover ?: ""
                )
    }

    override fun onUploadTokenExpired() {
        logDebug("凭证过期，重")
        // The upload resumes only if the refresh succeeds; otherwise a failed event is posted and
        // the uploading flag is cleared.
        ApiClient.postAsync(
                "api/video/refresh/get", ApiClient.toParams("vodId", vodId)
        ) { apiResult ->
            refreshUploadAuth(apiResult)
            if (!apiResult.isSuccess) onUploadComplete(albumId, videoCover, apiResult)
        }
    }

    override fun onUploadRetry(code: String, message: String) {
        // Both retry callbacks clear the uploading flag without posting any event.
        AlbumUploadManager.isUploading = false
        logDebug("onUploadRetry")
    }

    override fun onUploadRetryResume() {
        AlbumUploadManager.isUploading = false
        logDebug("onUploadRetryResume")
    }

    override fun onUploadStarted(uploadFileInfo: UploadFileInfo) {
        logDebug("onUploadStarted ------------- ")
        // Applies the stored auth and address to this file as it starts; if uploadClient is null,
        // nothing is set.
        AlbumUploadManager.uploadClient?.setUploadAuthAndAddress(uploadFileInfo, uploadAuth, uploadAddress)
    }

    companion object {
        /**
         * @description 上传完成，发送完成事件并重置上传状态
         * @param result 上传结果
         * @param albumId 快照id
         */
        private fun onUploadComplete(
                albumId: Int, videoCover: String?,
                result: ApiResult
        ) {
            // A failed server result posts status 3 at progress 0, and a success posts status 2 at
            // 100. In both cases isUploading ends false.
            if (!result.isSuccess) {
                AlbumUploadManager
                        .postUploadEvent(
                                0, "上传失败...",
                                3, albumId, null, videoCover ?: ""
                        )
                AlbumUploadManager.isUploading = false
                return
            }
            AlbumUploadManager
                    .postUploadEvent(
                            100, "上传完成",
                            2, albumId, null, videoCover ?: ""
                    )
            AlbumUploadManager.isUploading = false
        }

        private fun refreshUploadAuth(result: ApiResult) {
            if (result.isSuccess) {
                // The new auth is read from the result's obj.uploadAuth and handed to the shared
                // client to resume; a failed result leaves the client untouched.
                val uploadAuth = JsonArrayUtil.getString(result.getJSONObject("obj"), "uploadAuth")
                AlbumUploadManager.uploadClient?.resumeWithAuth(uploadAuth)
            }
        }
    }
}
