/*
 * Runs album uploads in the background. Each upload creates the album on the server and attaches
 * its tags, then sends either a list of pictures one at a time or a single video through the VOD
 * upload client. All work runs in one shared coroutine scope that ensureScope builds on first use,
 * and progress reaches AlbumUploadState through postUploadEvent. isUploading is set when a job
 * starts and cleared on each end of the picture flow, but nothing here clears it once the VOD
 * client has started. startUploadService runs before any work, so a foreground service is up
 * during the upload.
 */
package net.tortenix.model.manager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl
import com.alibaba.sdk.android.vod.upload.VODUploadClient
import com.alibaba.sdk.android.vod.upload.model.VodInfo
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.tortenix.frame.App
import net.tortenix.pojo.VideoMedia
import net.tortenix.service.ForegroundService
import net.tortenix.utils.AliLogSingle
import net.tortenix.utils.FileUtil
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.UiUtils
import net.tortenix.utils.extend.logDebug
import net.tortenix.web.ApiClient
import net.tortenix.web.UploadRequest
import net.tortenix.web.support.ApiParams
import org.json.JSONArray
import org.json.JSONObject

object AlbumUploadManager {
    /**
     * Set true at the start of each launched upload and read through isUploadRunning. Several
     * paths reset it, including the scope's exception handler.
     */
    var isUploading: Boolean = false
    /**
     * Shared by every upload. It is null until ensureScope runs, and the exception handler sets it
     * back to null after a failure.
     */
    var scope: CoroutineScope? = null
    /**
     * addVideo replaces this with a new client for each video. initVodUpload and addVodFile act on
     * whichever client is current, so they must run after that assignment.
     */
    var uploadClient: VODUploadClient? = null

    fun ensureScope() {
        if (scope == null) {
            // A failure in any upload coroutine is logged, reported as a failed upload, clears the
            // flag and drops the scope, so the next ensureScope call builds a new one instead of
            // reusing a scope whose job has seen the failure.
            val handler = CoroutineExceptionHandler { _, e ->
                e.printStackTrace()
                postUploadEvent(0, "上传失败...", 3)
                isUploading = false
                scope = null
            }
            // SupervisorJob keeps a failing child from cancelling the other launched uploads.
            // Dispatchers.IO runs the blocking network and file steps.
            scope =
                CoroutineScope(SupervisorJob() + Dispatchers.IO + handler)
        }
    }

    fun isUploadRunning(): Boolean {
        return isUploading
    }

    /**
     * Retries pictures for an existing album using the application context. errorArray holds
     * picture objects with a "path" key, the same shape addPicture collects in errorPictures, and
     * they are uploaded again under albumId.
     */
    fun resetUpload(
        albumId: Int,
        shareType: Int,
        errorArray: JSONArray,
        coverPath: String,
        addCaption: Int
    ) {
        ensureScope()
        scope?.launch {
            isUploading = true
            startUploadService()
            addPicture(App.appContext, albumId, addCaption, errorArray, coverPath)
            isUploading = false
        }
    }

    fun uploadAlbum(
        activity: Activity,
        params: ApiParams,
        tag: List<String>,
        shareType: Int,
        addCaption: Int,
        photo: ArrayList<LocalMedia>? = null,
        coverItem: LocalMedia? = null,
        video: LocalMedia? = null,
        videoCover: String? = null,
        videoMedia: VideoMedia? = null,
        contentTitle: String = ""
    ) {
        ensureScope()
        // launch always returns a Job, so the trailing toast shows only when scope is still null
        // at this point.
        scope?.launch {
            isUploading = true
            startUploadService()
            // On failure addAlbum passes -1 as the id and the server message in place of the album
            // text, so that case shows the message and stops. On success the video path uses the
            // album id, while the picture path uses the returned itemId.
            addAlbum(params, tag) { id, itemId, album ->
                if (id == -1L) {
                    UiUtils.showToast(album)
                    isUploading = false
                    return@addAlbum
                }
                if (video != null) {
                    addVideo(id.toInt(), video.path, videoCover, videoMedia)
                } else {
                    val list = JSONArray()
                    // Each picked picture becomes an object holding only its "path", the shape
                    // addPicture and its retry list expect.
                    photo?.forEach { list.put(JSONObject().put("path", it.path)) }
                    addPicture(activity, itemId, addCaption, list, coverItem?.path ?: "")
                    isUploading = false
                }
            }
        } ?: UiUtils.showToast("上传异常")
    }

    /**
     * Wraps the values into an AlbumUploadProgress for AlbumUploadState. A null errorArray is
     * replaced by an empty one, so observers never receive null. In this object type 1 marks
     * picture progress, 2 a finished upload and 3 a failed one.
     */
    fun postUploadEvent(
        progress: Int,
        status: String,
        type: Int = 0,
        albumId: Int = -1,
        errorArray: JSONArray? = JSONArray(),
        cover: String = "",
        title: String = ""
    ) {
        AlbumUploadState.updateProgress(
            AlbumUploadProgress(progress, status, type, cover, title, albumId, errorArray ?: JSONArray())
        )
    }

    /**
     * Creates the album, then its tags, then passes (albumId, itemId, album JSON text) to
     * callBack. If the create fails, it passes (-1, -1, server message) and skips the rest. The
     * tag request's result is ignored, so the callback runs whether or not tagging succeeded.
     */
    suspend fun addAlbum(
        params: ApiParams,
        tag: List<String>,
        callBack: suspend (Long, Int, String) -> Unit
    ) {
        //先创建相册
        val result = withContext(Dispatchers.IO) {
            addAlbumResult(params)
        }
        if (!result.isSuccess) {
            val msg = result.msg
            callBack.invoke(-1, -1, msg)
            return
        }
        val album =
            JsonArrayUtil.getJSONObject(result.data, "album")
        val albumId = JsonArrayUtil.getLong(album, "id")

        //根据返回结果再创建标签
        if (tag.isNotEmpty()) {
            // Builds the JSON array string by hand. Tags a and b give ["a","b"]: JSONObject.quote
            // escapes each tag, and a comma follows every tag except the last.
            val builder = StringBuilder()
            builder.append("[")
            for (k in tag.indices) {
                builder.append(JSONObject.quote(tag[k]))
                if (k >= tag.size - 1) continue
                builder.append(",")
            }
            builder.append("]")
            logDebug("创建标签")
            withContext(Dispatchers.IO) {
                addAlbumTagResult(
                    ApiClient.toParams("nodeId", albumId, "tagArr", builder.toString())
                )
            }
        }
        val itemId = JsonArrayUtil.getInt(album, "itemId")
        // The whole album object is passed on as text. On success uploadAlbum ignores this
        // argument, and reads it only in the failure case, where it carries the message.
        val addCaptionKey = album.toString()
        callBack.invoke(albumId, itemId, addCaptionKey)
    }

    /**
     * Registers the video's metadata with the server under albumId. If the reply contains a
     * videoId, it starts a VOD upload with the returned address and auth. A reply without a
     * videoId is reported as a finished upload. A missing path or media aborts with a toast before
     * any request is made.
     */
    suspend fun addVideo(
        albumId: Int,
        videoPath: String? = null,
        videoCover: String? = null,
        videoMedia: VideoMedia? = null
    ) {
        if (videoPath == null || videoMedia == null) {
            UiUtils.showToast("上传异常")
            isUploading = false
            return
        }
        val params = ApiClient.toParams(
            "fileSize",
            videoMedia.fileSize,
            "height",
            videoMedia.height,
            "width",
            videoMedia.width,
            "fileName",
            videoMedia.fileName,
            "duration",
            videoMedia.duration,
            "md5",
            videoMedia.md5,
            "albumId",
            albumId
        )
        val result = withContext(Dispatchers.IO) {
            addVideoResult(params)
        }
        if (!result.isSuccess) {
            UiUtils.showToast(result.msg)
            postUploadEvent(0, "上传失败...", 3, albumId, JSONArray(), videoCover ?: "")
            isUploading = false
            return
        }

        // A new client is made for each video. It must exist before initVodUpload installs the
        // callback and addVodFile queues the file.
        uploadClient = VODUploadClientImpl(App.appContext)
        val video = result.getJSONObject("video")
        if (video.has("videoId")) {
            val uploadAddress = JsonArrayUtil.getString(video, "uploadAddress")
            val uploadAuth = JsonArrayUtil.getString(video, "uploadAuth")
            val videoId = JsonArrayUtil.getString(video, "videoId")
            initVodUpload(videoId, albumId, videoMedia, uploadAuth, uploadAddress, videoCover, videoPath)
            addVodFile(videoPath)
        } else {
            postUploadEvent(0, "上传成功...", 2, albumId, JSONArray(), videoCover ?: "")
            UiUtils.showToast("上传完成")
            isUploading = false
        }
    }

    /**
     * Uploads the pictures in list order, one request at a time, posting progress before each one.
     * Failures are collected and do not stop the loop. Progress is i * 100 / length with integer
     * division, so three pictures report 0, 33 and 66, and the final event reports 100.
     */
    suspend fun addPicture(
        context: Context,
        itemId: Int,
        addCaption: Int,
        list: JSONArray,
        coverPath: String
    ) {
        val errorPictures = JSONArray()
        var updateFailedCount = 0
        for (i in 0 until list.length()) {
            logDebug("上传图片$i")
            postUploadEvent(
                i * 100 / list.length(),
                "上传图片...",
                1,
                itemId,
                JSONArray(),
                coverPath
            )
            try {
                val picture = list.getJSONObject(i)
                val file = withContext(Dispatchers.IO) {
                    context.loadCompressedPicture(picture)
                }
                // Pictures that fail to copy or that throw go to errorPictures and are counted in
                // updateFailedCount.
                if (file == null) {
                    errorPictures.put(picture)
                    updateFailedCount++
                    continue
                }

                val uploadRequest = UploadRequest()
                // Only a picture whose path exactly equals coverPath is sent with isCover 1.
                val isCover = if (coverPath == JsonArrayUtil.getString(picture, "path")) 1 else 0
                val params = ApiClient.toParams(
                    "isCover", isCover, "relateItemId", itemId,
                    "addCaption", addCaption
                )
                val result = withContext(Dispatchers.IO) {
                    uploadAlbumPicture(uploadRequest, params, file)
                }
                if (!result.isSuccess) {
                    errorPictures.put(picture)
                    updateFailedCount++
                }
            } catch (e: Exception) {
                LogUtil.reportException("PictureError-$itemId", e)
                // picture is declared inside the try, so the entry is read again with opt, which
                // does not throw.
                errorPictures.put(list.opt(i))
                updateFailedCount++
            }
        }
        // The summary is built inside apply. The server notification and a 300 ms pause happen
        // during that build, before the success or failure count is appended.
        val message = StringBuilder().apply {
            append("相册ID：")
            append(itemId)
            append("相册上传结束")
            withContext(Dispatchers.IO) {
                notifyAlbumPicture()
            }
            try {
                Thread.sleep(300)
            } catch (ie: InterruptedException) {
                ie.printStackTrace()
            }
            if (updateFailedCount == 0) {
                append("相册上传成功")
            } else {
                append("相册上传不完全,有")
                append(updateFailedCount)
                append("张图片上传失败")
            }
        }.toString()
        // Sends the summary to the remote log together with itemId.
        AliLogSingle.sendLog(message, 2, itemId, 256)
        // Type 3 only when every picture failed. An empty list is not a failure. Otherwise type 2,
        // even if some pictures failed.
        postUploadEvent(
            100,
            "上传结束...",
            if (list.length() > 0 && updateFailedCount == list.length()) 3 else 2,
            itemId,
            errorPictures,
            coverPath
        )
    }

    /**
     * Android O and later require startForegroundService to start a service from the background.
     * Older versions use startService.
     */
    fun startUploadService() {
        val serviceIntent = Intent(App.appContext, ForegroundService::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            App.appContext.startForegroundService(serviceIntent)
        } else {
            App.appContext.startService(serviceIntent)
        }
    }

    /**
     * 初始化上传组件
     * */
    private fun initVodUpload(videoId: String,
                              albumId: Int,
                              videoMedia: VideoMedia,
                              uploadAuth: String,
                              uploadAddress: String,
                              videoCover: String?,
                              videoPath: String?) {
        // Errors while building or installing the callback are reported and swallowed, so
        // addVodFile still runs afterwards.
        try {
            val callBack = AlbumVideoUploadCallback(
                videoId,
                videoMedia,
                albumId,
                videoCover,
                videoPath,
                uploadAuth,
                uploadAddress
            )
            uploadClient?.init(callBack)
        } catch (e: Exception) {
            LogUtil.reportException("video_upload_callback_error", e)
        }
    }

    /**
     * 添加点播视频上传
     */
    private fun addVodFile(filePath: String) {
        // Queues the file with fixed metadata (title, description, category 19 and one tag) and
        // starts the upload. Any exception is reported here and not rethrown, so the scope's
        // handler never sees it.
        try {
            //添加上传文件
            val info = VodInfo()
            info.title = "标题111"
            info.desc = "描述.222"
            info.cateId = 19
            val tags = ArrayList<String>()
            tags.add("sports")
            info.setTags(tags)
            uploadClient?.addFile(filePath, info)
            //开始上传
            uploadClient?.start()
        } catch (e: Exception) {
            LogUtil.reportException("album_upload_error", e)
        }
    }
}
