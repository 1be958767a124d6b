/*
 * Uploads one album picture described by obj: it is compressed off the main thread, then sent as a
 * cover upload with itemId passed as albumId. Its code, msg and progress fields are written back
 * into obj, and each change triggers onUpdate(position). On success obj ends with code 4 and
 * onResult gets true with an empty array; on failure it ends with code 3 and onResult gets false
 * with an array holding obj. A summary log line is sent last.
 */
package net.tortenix.viewmodel.request

import android.content.Context
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.tortenix.utils.AliLogSingle
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.web.ApiClient
import net.tortenix.web.UploadRequest
import org.json.JSONArray
import org.json.JSONObject

suspend fun onUpdVideoPic(itemId: Int, obj: JSONObject, onUpdate: (pos: Int) -> Unit, position: Int,
                          onResult: (bool: Boolean, originList: JSONArray) -> Unit, context: Context) {
    // 失败记录 用于分析统计
    val errorArray = JSONArray()
    // Each path below adds at most one failure, so with a single obj this ends as 0 or 1.
    var failedCnt = 0
    // A failure in compression or upload marks obj as failed, and onResult and the log below still
    // run; cancellation is rethrown.
    try {
        // 压缩
        val file: File? = withContext(Dispatchers.IO) {
            compressFile(context, obj)
        }
        // A null file means compressFile produced no output for the path, so the picture counts as
        // failed and no upload is attempted.
        if (file == null) {
            JsonArrayUtil.putValue(obj, "code", 3)
            JsonArrayUtil.putValue(obj, "msg", "图片数据为空")
            errorArray.put(obj)
            onUpdate(position)
            failedCnt++
        } else {
            // 上传
            val uploader = UploadRequest()

            val params = ApiClient.toParams("albumId", itemId)
            val upResult = withContext(Dispatchers.IO) {
                // The progress callbacks are launched as children of this withContext scope, so
                // withContext does not return until those queued onUpdate calls finish.
                onUpdVideoPicUpResult(this, uploader, params, file, obj, onUpdate, position)
            }

            // 上传失败
            if (!upResult.isSuccess()) {
                JsonArrayUtil.putValue(obj, "code", 3)
                // Known network error texts are replaced with short user messages; e.g. "Failed to
                // connect to host" becomes 无法连接服务器, while any other text is stored unchanged.
                if (upResult.msg.startsWith("Failed to connect to")) {
                    JsonArrayUtil.putValue(obj, "msg", "无法连接服务器")
                } else if ("Software caused connection abort" == upResult.msg) {
                    JsonArrayUtil.putValue(obj, "msg", "连接中断")
                } else {
                    JsonArrayUtil.putValue(obj, "msg", upResult.msg)
                }
                errorArray.put(obj)
                onUpdate(position)
                failedCnt++
            } else {
                JsonArrayUtil.putValue(obj, "code", 4)
                JsonArrayUtil.putValue(obj, "msg", "上传成功")
                onUpdate(position)
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        JsonArrayUtil.putValue(obj, "code", 3)
        JsonArrayUtil.putValue(obj, "msg", e.message ?: "上传失败")
        errorArray.put(obj)
        onUpdate(position)
        failedCnt++
    }

    // Exceptions from onResult or sendLog are swallowed by the outer catch, so a throwing onResult
    // also skips the log.
    try {
        try {
            // Blocks the current thread for 300 ms before reporting; an interrupt is only printed
            // and reporting continues.
            Thread.sleep(300)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        val logMsg = StringBuilder()
        if (failedCnt == 0) {
            onResult(true, errorArray);
            logMsg.append("相册上传成功")
        } else {
            onResult(false, errorArray)
            // With one failure the message reads 相册上传不完全,有1张图片上传失败.
            logMsg.append("相册上传不完全,有").append(failedCnt).append("张图片上传失败")
        }
        AliLogSingle.sendLog(logMsg.toString(), 2, itemId, 2 shl 7)
    } catch (ignored: Exception) {
    }

}
