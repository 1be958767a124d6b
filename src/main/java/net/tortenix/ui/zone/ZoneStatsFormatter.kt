/*
 * Pure helpers for the zone item list: the stats label, the cover grid's column count and a
 * display year. spanCountForWidth uses the same padding and spacing that the fragment sets on the
 * grid in dp.
 */
package net.tortenix.ui.zone

import java.util.Locale
import kotlin.ranges.coerceAtLeast

object ZoneStatsFormatter {
    /** 作品有有效评分时显示评分，否则显示点击数。 */
    fun formatStatsText(itemType: String, rating: Double?, hits: Long, hitsDay: Long): String {
        // Rating is shown only for works with a finite rating in (0, 10], rounded to one decimal;
        // 7.46 becomes "评分 7.5".
        if (itemType == "works" && rating != null && !rating.isNaN() && !rating.isInfinite() && rating > 0.0 && rating <= 10.0) {
            return String.format(Locale.CHINA, "评分 %.1f", rating)
        }
        // Negative counts are clamped to 0 before summing; hits -5 and hitsDay 3 give "点击 3".
        return "点击 ${hits.coerceAtLeast(0L) + hitsDay.coerceAtLeast(0L)}"
    }

    /** 按列表宽度（dp）计算封面网格的列数，至少两列。 */
    fun spanCountForWidth(widthDp: Float): Int {
        val outerPadding = ZoneStatsFormatter.PADDING_DP * 2
        val spacing = ZoneStatsFormatter.SPACING_DP
        val targetItemWidth = 170
        // One column's spacing is added back because n columns need only n-1 gaps. A width of
        // 600dp gives (600 - 24 + 10) / 170 = 3.4, so 3 columns; 400dp gives 2.
        return maxOf(2, ((widthDp - outerPadding + spacing) / targetItemWidth).toInt())
    }

    /** 优先使用年份字段，否则从格式化日期开头的"xxxx年"中提取年份。 */
    fun parseYear(year: String?, formattedDate: String?): String {
        val yearNum = year?.toIntOrNull()
        // Round-tripping through Int normalizes the value, so "0042" becomes "42".
        if (yearNum != null) return yearNum.toString()

        // Matches up to five digits, with an optional minus sign, at the very start followed by 年;
        // "2019年3月" gives "2019", and no match gives an empty string.
        val regex = Regex("^(-?\\d{1,5})年")
        val match = regex.find(formattedDate.orEmpty())
        return match?.groupValues?.get(1)?.toIntOrNull()?.toString().orEmpty()
    }

    const val PADDING_DP = 12
    const val SPACING_DP = 10
}
