/*
 * Creates an album through addAlbum, then starts the upload that matches shareType. Type 0 builds
 * a picture list for addPicture, type 1 posts a finished event with the article title, and type 2
 * hands the video to addVideo. Before the request, it marks the manager as uploading, resets
 * AlbumUploadState progress, starts the upload service and stores the caption flag, share type and
 * cover path in AlbumUploadState. All work after creation runs in the addAlbum callback. That
 * callback also closes the calling activity once creation succeeds.
 */
package net.tortenix.model.manager

import android.app.Activity
import com.luck.picture.lib.entity.LocalMedia
import java.util.ArrayList
import net.tortenix.frame.App
import net.tortenix.pojo.VideoMedia
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import net.tortenix.utils.extend.logDebug
import net.tortenix.web.support.ApiParams
import org.json.JSONArray
import org.json.JSONObject

/**
 * Creates an album, then uploads its pictures, article or video depending on [shareType].
 */
internal suspend fun AlbumUploadManager.uploadAlbum(
    addCaption: Int,
    shareType: Int,
    coverItem: LocalMedia?,
    videoCover: String?,
    contentTitle: String,
    params: ApiParams,
    tag: List<String>,
    activity: Activity,
    photo: ArrayList<LocalMedia>?,
    video: LocalMedia?,
    videoMedia: VideoMedia?
) {
    logDebug("创建相册")

    isUploading = true
    AlbumUploadState.resetProgress()
    startUploadService()

    // 2. 更新状态管理器
    AlbumUploadState.addCaption = addCaption
    AlbumUploadState.shareType = shareType
    AlbumUploadState.coverItem = coverItem?.realPath ?: ""

    // 3. 根据shareType获取文件路径
    val coverPath: String
    val content: String
    // coverPath and content are each assigned once per branch. Any unknown shareType gets two
    // empty strings.
    when (shareType) {
        0 -> { // 图片
            coverPath = coverItem?.realPath ?: ""
            content = ""
        }
        1 -> { // 文章
            coverPath = ""
            content = contentTitle
        }
        2 -> { // 视频
            coverPath = videoCover ?: ""
            content = ""
        }
        else -> { coverPath = ""; content = "" }
    }

    postUploadEvent(0, "正在创建相册...", 1, 0, null, coverPath, content)
    addAlbum(params, tag) { code, albumId, msg ->
        if (code <= 0) {
            UiUtils.showToast(msg);
            isUploading = false
            return@addAlbum;
        }
        activity.setResult(1);
        activity.finish();
        when (shareType) {
            0 -> { // 图片
                val coverFileName = coverItem?.realPath ?: ""
                val picArray = JSONArray()

                if (photo != null) {
                    photo.forEach { media ->
                        val obj = JSONObject()
                        // An item is flagged as cover only when a cover was chosen and its
                        // realPath matches. With no coverItem, every item gets isCover false.
                        if (coverFileName != "" && media.realPath == coverFileName) {
                            obj.put("isCover", true)
                        } else {
                            obj.put("isCover", false)
                        }
                        obj.put("path", media.realPath)
                        obj.put("type", "pic")
                        obj.put("code", 1)
                        obj.put("msg", "等待中")
                        obj.put("isUpload", "true")
                        picArray.put(obj)
                    }
                    AlbumUploadManager.addPicture(App.appContext, albumId, addCaption, picArray, coverFileName)
                    isUploading = false
                }
            }

            1 -> { // 文章
                // For articles, the callback's msg is parsed as JSON, and its title is shown in
                // the final event with stage 2.
                val jsonObject = JsonArrayUtil.parseObject(msg);
                postUploadEvent(0, "上传成功...", 2, albumId, null, coverPath, JsonArrayUtil.getString(jsonObject, "title"))
                isUploading = false
            }

            2 -> { // 视频
                addVideo(albumId, video?.realPath, videoCover, videoMedia);
            }
        }
    }
}
