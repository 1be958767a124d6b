package net.tortenix.viewmodel.request

import android.app.Activity
import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import state.Resource
import state.setResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import net.tortenix.base.BaseViewModel
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.PictureUtils
import net.tortenix.utils.VideoFrameUtils
import net.tortenix.utils.extend.launch
import net.tortenix.web.ApiClient
import net.tortenix.web.support.ApiParams

import org.json.JSONArray
import org.json.JSONObject

class AlbumShareRequest : BaseViewModel() {

    /**
     * Writes stay inside this class; observers only get the read-only result.
     */
    private val liveResult = MutableLiveData<Resource<JSONObject>>()
    val result: LiveData<Resource<JSONObject>>
        get() = liveResult

    fun getDirect(params: ApiParams) {
        launch {
            val result = withContext(Dispatchers.IO) {
                ApiClient.post2("api/video/direct/get", params)
            }
            liveResult.setResult(result, tag = "video")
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
            if (result.isSuccess) {
                val albumObj = JsonArrayUtil.getJSONObject(result.data, "album")
                // This album id is both the nodeId for the tag request and the first callback
                // value.
                val nodeId = JsonArrayUtil.getLong(albumObj, "id")
                // 标签
                tag.takeIf { it.isNotEmpty() }?.let {
                    // Runs only for a non-empty tag list. The tags are joined into a JSON array
                    // string by hand, and JSONObject.quote escapes each one, so a and b"c become
                    // ["a","b\"c"].
                    val tagJson = StringBuilder().append("[")
                    it.forEachIndexed { index, tag ->
                        tagJson.append(JSONObject.quote(tag))
                        // A comma goes only between items, so the last tag gets no trailing comma.
                        if (index + 1 < it.size) {
                            tagJson.append(",")
                        }
                    }
                    tagJson.append("]")
                    val tagParams = ApiClient.toParams("nodeId", nodeId, "tagArr", tagJson.toString())
                    // The tag request's result is not checked, so the success callback below runs
                    // whatever this request returns.
                    withContext(Dispatchers.IO) {
                        ApiClient.post2("api/album/add/tag", tagParams)
                    }
                }
                // 创建成功
                callBack(nodeId,
                    JsonArrayUtil.getInt(albumObj, "itemId"),
                    albumObj.toString())
            } else {
                // On failure both ids are -1, and the third argument carries the server message
                // instead of the album JSON.
                callBack(-1, -1, result.msg)
            }
        }
    }

    /**
     * 获得视频首帧图
     */
    fun getVideoCover(context: Activity, path: String, duration: Long): String? {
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
            onUpdTextCover(nodeId, obj, onUpdate, onResult, context)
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
            onUploadPicture(list,
                coverPath,
                albumId,
                nodeId,
                onUpdate,
                onResult,
                context)
        }
    }
}
