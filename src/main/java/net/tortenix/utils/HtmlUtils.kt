package net.tortenix.utils

import android.text.Html

/**
 * HTML 工具类
 */
object HtmlUtils {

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
}
