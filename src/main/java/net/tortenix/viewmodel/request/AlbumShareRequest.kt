package net.tortenix.viewmodel.request

import android.content.Context
import android.text.TextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.tortenix.utils.AliLogSingle
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.web.ApiClient
import net.tortenix.web.UploadRequest
import org.json.JSONArray
import org.json.JSONObject
import top.zibin.luban.Luban
import java.util.Locale

class AlbumShareRequest {
    suspend fun onUpdTextCover(
        context: Context,
        itemId: Int,
        obj: JSONObject,
        onUpdate: () -> Unit,
        onResult: (Boolean, JSONArray) -> Unit
    ) {
        var errorCount = 0
        var resultArray = JSONArray()

        try {
            // Compress the cover image, skipping GIFs
            val cover = withContext(Dispatchers.IO) {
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
                    request.uploadFile("api/pic/upload/album/cover", params, cover, "image", "file", 120) { progress, total ->
                        JsonArrayUtil.putValue(obj, "progress", (progress / total.toDouble()) * 100)
                        // The progress callback runs inside the IO context, so the UI refresh is
                        // posted to Main.
                        launch(Dispatchers.Main) {
                            onUpdate()
                        }
                    }
                    request.execute2()
                }

                if (result.isSuccess()) {
                    // Code 4 marks success and code 3 marks failure in obj.
                    JsonArrayUtil.putValue(obj, "code", 4)
                    JsonArrayUtil.putValue(obj, "msg", "上传成功")
                    onUpdate()
                } else {
                    JsonArrayUtil.putValue(obj, "code", 3)
                    if (result.msg.startsWith("Failed to connect to")) {
                        JsonArrayUtil.putValue(obj, "msg", "无法连接服务器")
                    } else if ("Software caused connection abort" == result.msg) {
                        JsonArrayUtil.putValue(obj, "msg", "连接中断")
                    } else {
                        JsonArrayUtil.putValue(obj, "msg", result.msg)
                    }
                    // Only failed entries are collected, so the array reaches onResult empty after
                    // a successful upload.
                    resultArray.put(obj)
                    onUpdate()
                    errorCount++
                }
            } else {
                JsonArrayUtil.putValue(obj, "code", 3)
                JsonArrayUtil.putValue(obj, "msg", "图片数据为空")
                resultArray.put(obj)
                onUpdate()
            }
        } catch (e: Exception) {
            // Any failure in compression or upload returns here, so neither onResult nor the log
            // below runs.
            return
        }

        try {
            // Blocks the current thread for 300 ms rather than suspending.
            try { Thread.sleep(300) } catch (e: InterruptedException) { e.printStackTrace() }
            val sb = StringBuilder()
            // With a single cover, errorCount is only ever 0 or 1.
            if (errorCount == 0) {
                onResult(true, resultArray)
                sb.append("相册上传成功")
            } else {
                onResult(false, resultArray)
                sb.append("相册上传不完全,有").append(errorCount).append("张图片上传失败")
            }
            AliLogSingle.sendLog(sb.toString(), 2, itemId, 256)
        } catch (e: Exception) {
            // ignore
        }
    }
}
