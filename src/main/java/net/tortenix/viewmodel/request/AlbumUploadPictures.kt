/*
 * Uploads the pictures of one album one at a time and reports the outcome through callbacks. Each
 * JSONObject in list is compressed on the IO dispatcher, sent through onUploadPictureUpResult with
 * cover, item and caption params, and then gets a code and msg set in place. Once a picture's
 * status is set, onUpdate receives its index, and failed pictures are gathered into res. After the
 * loop the album is notified, onResult receives res and a summary log is sent.
 */
package net.tortenix.viewmodel.request

import android.content.Context
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.tortenix.utils.AliLogSingle
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.web.ApiClient
import net.tortenix.web.UploadRequest
import org.json.JSONArray

suspend fun uploadAlbumPictures(
    list: JSONArray,
    coverPath: String,
    itemId: Int,
    addCaption: Int,
    onUpdate: (Int) -> Unit,
    onResult: (Boolean, JSONArray) -> Unit,
    context: Context
) {
    // Holds only failed pictures; uploaded ones are updated inside list but never added here, so a
    // full success hands onResult an empty array.
    val res = JSONArray()
    var failedCnt = 0

    // Pictures upload one at a time. An exception marks that picture as failed; cancellation is
    // rethrown.
    for (i in 0..<list.length()) {
        try {
            val pic = list.getJSONObject(i)

            // A null result from compressFile fails the picture without any upload attempt.
            val pictureFile = withContext(Dispatchers.IO) {
                compressFile(context, pic)
            }

            // "code" 3 marks a failed picture, 4 an uploaded one
            if (pictureFile == null) {
                JsonArrayUtil.putValue(pic, "code", 3)
                JsonArrayUtil.putValue(pic, "msg", "图片数据为空")
                res.put(pic)
                onUpdate.invoke(i)
                failedCnt++
            } else {
                val uploadRequest = UploadRequest()
                // Cover matching is an exact string comparison, so every picture whose "path"
                // equals coverPath is sent with isCover 1.
                val isCover = if (coverPath == JsonArrayUtil.getString(pic, "path")) 1 else 0
                val params = ApiClient.toParams(
                    "isCover", isCover,
                    "relateItemId", itemId,
                    "addCaption", addCaption
                )


                val uploadResult = withContext(Dispatchers.IO) {
                    // The index and onUpdate are passed on as well, so progress for picture i may
                    // also be reported from inside the upload.
                    onUploadPictureUpResult(this, uploadRequest, params, pictureFile, pic, onUpdate, i)
                }

                if (!uploadResult.isSuccess) {
                    JsonArrayUtil.putValue(pic, "code", 3)
                    val msg = uploadResult.msg
                    // Two connection messages are swapped for fixed texts, one matched by prefix
                    // and one by exact equality; any other message is stored as returned.
                    when {
                        msg.startsWith("Failed to connect to") -> {
                            JsonArrayUtil.putValue(pic, "msg", "无法连接服务器")
                        }
                        "Software caused connection abort" == uploadResult.msg -> {
                            JsonArrayUtil.putValue(pic, "msg", "连接中断")
                        }
                        else -> {
                            JsonArrayUtil.putValue(pic, "msg", uploadResult.msg)
                        }
                    }
                    res.put(pic)
                    onUpdate.invoke(i)
                    failedCnt++
                } else {
                    JsonArrayUtil.putValue(pic, "code", 4)
                    JsonArrayUtil.putValue(pic, "msg", "上传成功")
                    onUpdate.invoke(i)
                }
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            LogUtil.reportException("PictureError-$itemId", e)
            // The pic from the try block is out of scope here, so the object is looked up again by
            // index in order to mark it.
            val pic = JsonArrayUtil.getJSONObjectAt(list, i)
            JsonArrayUtil.putValue(pic, "code", 3)
            // A null exception message falls back to a fixed text.
            JsonArrayUtil.putValue(pic, "msg", e.message ?: "上传失败")
            res.put(pic)
            onUpdate.invoke(i)
            failedCnt++
        }
    }

    val sb = StringBuilder("相册ID：").append(itemId).append("相册上传结束")

    withContext(Dispatchers.IO) {
        notifyAlbum()
    }

    try {
        Thread.sleep(300)
    } catch (e: InterruptedException) {
        e.printStackTrace()
    }

    // Every picture listed in res is counted, so any failure makes the result false.
    if (failedCnt == 0) {
        onResult.invoke(true, res)
        sb.append("相册上传成功")
    } else {
        onResult.invoke(false, res)
        sb.append("相册上传不完全,有").append(failedCnt).append("张图片上传失败")
    }
    AliLogSingle.sendLog(sb.toString(), 2, itemId, 0x100)
}
