/*
 * Runs album and media requests on coroutines, moving network, image and file work to the IO
 * dispatcher and handing results back through callbacks or the result LiveData. addAlbum creates
 * an album, optionally tags it, and reports the new node id. The upload entry points only launch a
 * coroutine and delegate to suspend functions. onUpdTextCover compresses one cover, uploads it
 * while writing progress into the caller's JSON object, and marks that object code 4 on success or
 * 3 with a message on failure. Failed objects go into the array passed to onResult, and a log line
 * is sent last.
 */
package net.tortenix.viewmodel.request

import android.app.Activity
import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import state.Resource
import state.setResult

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import android.text.TextUtils
import kotlinx.coroutines.launch
import net.tortenix.base.BaseViewModel
import net.tortenix.utils.AliLogSingle
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.PictureUtils
import net.tortenix.utils.VideoFrameUtils
import net.tortenix.utils.extend.launch
import net.tortenix.web.ApiClient
import net.tortenix.web.UploadRequest
import net.tortenix.web.support.ApiParams

import org.json.JSONArray
import org.json.JSONObject
import top.zibin.luban.Luban
import java.util.Locale

class AlbumShareRequest : BaseViewModel() {

    /**
     * Only this class writes the backing LiveData, and observers get the read-only result view.
     */
    private val liveResult = MutableLiveData<Resource<JSONObject>>()
    val result: LiveData<Resource<JSONObject>>
        get() = liveResult

    fun getDirect(params: ApiParams) {
        launch {
            // Only the post runs on IO. The result is then published on the coroutine's own
            // context with "video" as the data key.
            val result = withContext(Dispatchers.IO) {
                ApiClient.post2("api/video/direct/get", params)
            }
            liveResult.setResult(result, dataKey = "video")
        }
    }

    fun addAlbum(params: ApiParams,
        tag: List<String>,
        callBack: (Long, Int, String) -> Unit
    ) {
        launch {
            val result = withContext(Dispatchers.IO) {
                ApiClient.post2("api/album/add/V2", params)
            }
            // On success the album's id becomes the node id for both the tag request and the
            // callback. A failed creation skips tagging.
            if (result.isSuccess) {
                val albumObj = JsonArrayUtil.getJSONObject(result.data, "album")
                val nodeId = JsonArrayUtil.getLong(albumObj, "id")
                // 标签
                tag.takeIf { it.isNotEmpty() }?.let {
                    // The tag list is hand-built as a JSON array string, with each tag escaped by
                    // JSONObject.quote, so tags a and b give ["a","b"].
                    val tagJson = StringBuilder().append("[")
                    it.forEachIndexed { index, tag ->
                        tagJson.append(JSONObject.quote(tag))
                        if (index + 1 < it.size) {
                            tagJson.append(",")
                        }
                    }
                    tagJson.append("]")
                    val tagParams = ApiClient.toParams("nodeId", nodeId, "tagArr", tagJson.toString())
                    // The tag request's result is not checked, so the callback below reports
                    // success even if tagging fails. It does wait for that request to finish.
                    withContext(Dispatchers.IO) {
                        ApiClient.post2("api/album/add/tag", tagParams)
                    }
                }
                // 创建成功
                callBack(nodeId,
                    JsonArrayUtil.getInt(albumObj, "itemId"),
                    albumObj.toString())
            } else {
                // -1 for both ids signals failure, and the third argument then carries the server
                // message instead of the album JSON.
                callBack(-1, -1, result.msg)
            }
        }
    }

    /**
     * 获得视频首帧图
     */
    fun getVideoCover(context: Activity, path: String, duration: Long): String? {
        // Called directly, with no coroutine or dispatcher switch, so it runs on whatever thread
        // calls it.
        return VideoFrameUtils.getVideoCover(context, path, duration)
    }

    /**
     * 生成文字图
     */
    fun saveTextCover(context: Context,
        text: String,
        onResult: (String) -> Unit
    ) {
        launch {
            val saveCover = withContext(Dispatchers.IO) {
                PictureUtils.createTextPic(context, text)
            }
            onResult(saveCover)
        }
    }

    /**
     * 上传文字封面
     */
    fun updateTextCover(
        context: Context,
        nodeId: Int, obj: JSONObject,
        onUpdate: () -> Unit, onResult: (Boolean, JSONArray) -> Unit
    ) {
        launch {
            onUpdTextCover(context, nodeId, obj, onUpdate, onResult)
        }
    }

    fun updateVideoPic(
        context: Context,
        nodeId: Int,
        obj: JSONObject,
        videoLimitSize: Int,
        onUpdate: (Int) -> Unit, onResult: (Boolean, JSONArray) -> Unit,
    ) {
        launch {
            // The arguments are passed in a different order from this method's parameters, so keep
            // them matched to onUpdVideoPic's signature when changing either.
            onUpdVideoPic(nodeId, obj, onUpdate, videoLimitSize, onResult, context)
        }
    }

    fun uploadPicture(
        context: Context,
        albumId: Int, nodeId: Int, list: JSONArray,
        coverPath: String, onUpdate: (Int) -> Unit,
        onResult: (Boolean, JSONArray) -> Unit
    ) {
        launch {
            uploadAlbumPictures(list,
                coverPath,
                albumId,
                nodeId,
                onUpdate,
                onResult,
                context)
        }
    }

    suspend fun onUpdTextCover(
        context: Context,
        itemId: Int,
        obj: JSONObject,
        onUpdate: () -> Unit,
        onResult: (Boolean, JSONArray) -> Unit
    ) {
        // Only failures are gathered here. With a single cover, errorCount ends at 0 or 1.
        var errorCount = 0
        var resultArray = JSONArray()

        try {
            // Compress the cover image, skipping GIFs
            val cover = withContext(Dispatchers.IO) {
                // firstOrNull gives null when Luban returns no file, which is reported below as
                // empty image data. Empty paths and paths ending in .gif, in any letter case, fail
                // the filter.
                Luban.with(context)
                    .load(obj.getString("path"))
                    .ignoreBy(10 * 1024)
                    .filter {
                        !TextUtils.isEmpty(it) && !it.lowercase(Locale.getDefault()).endsWith(".gif")
                    }
                    .get().firstOrNull()
            }

            if (cover != null) {
                val request = UploadRequest()
                val params = ApiClient.toParams("albumId", itemId)
                val result = withContext(Dispatchers.IO) {
                    // The progress callback stores a percentage in obj, so progress 512 of total
                    // 2048 gives 25.0. It then dispatches onUpdate to the main dispatcher so the
                    // UI can redraw from obj.
                    request.uploadFile("api/pic/upload/album/cover", params, cover, "image", "file", 120) { progress, total ->
                        JsonArrayUtil.putValue(obj, "progress", (progress / total.toDouble()) * 100)
                        launch(Dispatchers.Main) {
                            onUpdate()
                        }
                    }
                    request.execute2()
                }

                if (result.isSuccess()) {
                    // Code 4 marks success, and successful objects are not added to resultArray.
                    JsonArrayUtil.putValue(obj, "code", 4)
                    JsonArrayUtil.putValue(obj, "msg", "上传成功")
                    onUpdate()
                } else {
                    JsonArrayUtil.putValue(obj, "code", 3)
                    // Two known connection errors are replaced with short user-facing texts. Any
                    // other message is kept as given.
                    if (result.msg.startsWith("Failed to connect to")) {
                        JsonArrayUtil.putValue(obj, "msg", "无法连接服务器")
                    } else if ("Software caused connection abort" == result.msg) {
                        JsonArrayUtil.putValue(obj, "msg", "连接中断")
                    } else {
                        JsonArrayUtil.putValue(obj, "msg", result.msg)
                    }
                    resultArray.put(obj)
                    onUpdate()
                    errorCount++
                }
            } else {
                JsonArrayUtil.putValue(obj, "code", 3)
                JsonArrayUtil.putValue(obj, "msg", "图片数据为空")
                resultArray.put(obj)
                onUpdate()
                errorCount++
            }
        } catch (e: Exception) {
            // Any failure in compression or upload marks the cover as failed, and onResult and
            // the log below still run.
            if (e is CancellationException) throw e
            // Cancellation is rethrown above so that a cancelled coroutine is not recorded as a
            // failed upload. Other exceptions without a message fall back to a generic failure
            // text.
            JsonArrayUtil.putValue(obj, "code", 3)
            JsonArrayUtil.putValue(obj, "msg", e.message ?: "上传失败")
            resultArray.put(obj)
            onUpdate()
            errorCount++
        }

        try {
            // Pauses 300 ms on the current thread before the final report. An interruption is only
            // printed and does not stop the report.
            try { Thread.sleep(300) } catch (e: InterruptedException) { e.printStackTrace() }
            val sb = StringBuilder()
            if (errorCount == 0) {
                // On success onResult gets true and an empty array. On failure it gets false and
                // the failed objects.
                onResult(true, resultArray)
                sb.append("相册上传成功")
            } else {
                onResult(false, resultArray)
                sb.append("相册上传不完全,有").append(errorCount).append("张图片上传失败")
            }
            // Any exception from onResult or from sending this log is swallowed by the enclosing
            // catch.
            AliLogSingle.sendLog(sb.toString(), 2, itemId, 256)
        } catch (e: Exception) {
            // ignore
        }
    }
}
