/*
 * Compresses the image at the item's "path" with Luban and returns the first output file, or null
 * when Luban returns an empty list.
 */
package net.tortenix.viewmodel.request

import android.content.Context
import android.text.TextUtils
import net.tortenix.utils.JsonArrayUtil
import org.json.JSONObject
import java.io.File
import java.util.Locale
import top.zibin.luban.Luban

fun compressFile(context: Context, item: JSONObject): File? {
    return Luban.with(context).load(
        JsonArrayUtil.getString(
            item,
            "path"
        )
    ).ignoreBy(10 * 1024).filter {
        // Empty paths and .gif files, in any letter case, are kept out of compression by this
        // filter.
        !(
                TextUtils.isEmpty(it) || it.lowercase(
                    Locale.getDefault()
                ).endsWith(
                    ".gif"
                )
                )
    }.get().firstOrNull()
}
