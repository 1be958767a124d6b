/*
 * Compresses the image at an item's path with Luban, skipping files below the size threshold and
 * GIF paths, and returns the first output file.
 */
package net.tortenix.model.manager

import android.content.Context
import android.text.TextUtils
import net.tortenix.utils.JsonArrayUtil
import org.json.JSONObject
import top.zibin.luban.Luban
import java.io.File
import java.util.Locale

/**
 * @description 处理图片压缩
 */
fun Context.loadCompressedPicture(item: JSONObject): File? {
    // get() returns a list of results, and firstOrNull yields null when that list is empty.
    return Luban.with(this)
            .load(JsonArrayUtil.getString(item, "path"))
            //忽略大小
            .ignoreBy(10 * 1024)
            // 添加过滤器
            .filter { path ->
                return@filter !TextUtils.isEmpty(path) &&
                        !(path.lowercase(Locale.getDefault()).endsWith(".gif"))
            }.get().firstOrNull()
}
