package com.zj.ada.ys.res

import com.zj.ada.ys.data.model.BudgetImages
import org.json.JSONObject
import java.io.File
import java.security.MessageDigest

internal object DateUtils {
    const val MONTH_MILLISECOND = 30L * 24 * 60 * 60 * 1000
}

internal object StringUtils {
    const val U_LINE = "_"
}

/** A named attribute of a cache record (a [BudgetImages] or a JSON record). */
internal fun Any.attrString(name: String): String? = (if (this is BudgetImages) json else this as? JSONObject)?.opt(name)?.toString()

/** The file cached under [key]; its name is the key up to the last [StringUtils.U_LINE]. */
internal fun File.getCacheFile(key: String): File = File(this, key + StringUtils.U_LINE + "cache")

internal fun cacheKey(url: String): String =
    MessageDigest.getInstance("MD5").digest(url.toByteArray()).joinToString("") { "%02x".format(it) }
