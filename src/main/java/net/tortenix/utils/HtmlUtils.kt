package net.tortenix.utils

import android.text.Html
import android.widget.NumberPicker
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * HTML 工具类
 *
 * Also file download with progress, and the HTML clean-up of info values.
 */
object HtmlUtils {
    private val client = OkHttpClient()

    /**
     * 将html转为字符串
     *
     * @param html 原始 HTML
     * @return 纯字符串文字,并去除所有的空格和换行
     */
    fun htmlToPlainText(html: String?): String? {
        // Null input gives null output.
        if (html == null) {
            return null
        }
        val spanned = Html.fromHtml(html)
        val sb = StringBuilder()
        val toCharArray: CharArray = spanned.toString().toCharArray()
        for (ch in toCharArray) {
            // Every whitespace character is removed, including those between words: "<p>a b</p>"
            // becomes "ab".
            if (!Character.isWhitespace(ch)) {
                sb.append(ch)
            }
        }
        return sb.toString()
    }

    /** The value ready for UiUtils.toSpannableHtml: trimmed, "" for null. */
    @JvmStatic
    fun formatHtml(value: String?): String {
        return value?.trim { it <= ' ' } ?: ""
    }

    /**
     * Downloads url to directory/fileName on OkHttp's thread. The listener gets (null, total, sent)
     * as bytes arrive, then (null, -1, 0) on success or (null, -2, 0) on failure. Without
     * overwrite an existing file counts as downloaded.
     */
    @JvmStatic
    fun downloadFile(url: String?, directory: String?, fileName: String, overwrite: Boolean,
                     listener: NumberPicker.OnValueChangeListener) {
        val file = File(directory, fileName)
        if (!overwrite && file.exists()) {
            listener.onValueChange(null, -1, 0)
            return
        }
        client.newCall(Request.Builder().url(url!!).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener.onValueChange(null, -2, 0)
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    response.body.use { body ->
                        if (!response.isSuccessful || body == null) {
                            listener.onValueChange(null, -2, 0)
                            return
                        }
                        val total = maxOf(body.contentLength(), 0L).toInt()
                        var sent = 0
                        file.parentFile.mkdirs()
                        body.byteStream().use { input ->
                            FileOutputStream(file).use { out ->
                                val buffer = ByteArray(8192)
                                var n: Int
                                while (input.read(buffer).also { n = it } != -1) {
                                    out.write(buffer, 0, n)
                                    sent += n
                                    listener.onValueChange(null, total, sent)
                                }
                            }
                        }
                        listener.onValueChange(null, -1, 0)
                    }
                } catch (e: IOException) {
                    file.delete()
                    listener.onValueChange(null, -2, 0)
                }
            }
        })
    }
}
