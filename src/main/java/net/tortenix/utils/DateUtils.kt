/*
 * Computes calendar boundaries (day, week, month and year starts and ends, each relative to now or
 * to a given date), parses and formats date strings, and builds relative labels such as "minutes
 * ago" or "yesterday" from resource strings. Boundary methods copy the input into a fresh
 * Calendar, move one field, then snap to getStartOfDay or getEndOfDay. Partial dates travel as a
 * Date whose local hour of day encodes their precision: parseDateParts writes that hour and
 * formatDateByHour and formatDateByHourSlash read it back to choose a pattern. The string-input
 * helpers pick a parser by whether the text contains '-' and ':' before reaching the shared Date
 * formatters.
 */
package net.tortenix.utils

import android.annotation.SuppressLint
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.ceil
import net.tortenix.R
import net.tortenix.frame.App

/**
 * Stateless holder: every method builds its own Calendar or SimpleDateFormat per call, so no
 * formatter instance is shared between threads; the only members kept are immutable patterns and
 * the locale.
 */
@SuppressLint("SimpleDateFormat")
object DateUtils {
    const val DATE_TIME_MINUTE_PATTERN = "yyyy-MM-dd HH:mm"
    const val DATE_TIME_SECOND_PATTERN = "yyyy-MM-dd HH:mm:ss"
    const val DATE_PATTERN = "yyyy-MM-dd"
    const val CHINESE_DATE_PATTERN = "yyyy年MM月dd日"
    const val SHORT_DATE_TIME_PATTERN = "MM-dd HH:mm"
    const val DOT_DATE_TIME_SECOND_PATTERN = "yyyy.MM.dd HH:mm:ss"
    const val DOT_DATE_PATTERN = "yyyy.MM.dd"

    /**
     * Exposed as a plain static field for Java callers; passed to every SimpleDateFormat here that
     * takes a locale, so month and weekday text follows it rather than the device locale.
     */
    @JvmField
    val LOCALE = Locale.CHINA

    /**
     * Shifts the current moment by diffDaily calendar days in the default time zone, then
     * truncates to midnight; for example -1 gives yesterday at 00:00:00.000.
     */
    fun getDayStartByOffset(diffDaily: Int): Date {
        val today = Calendar.getInstance()
        today.add(Calendar.DATE, diffDaily)
        return getDayStart(today.time)
    }

    fun getDayStart(date: Date): Date {
        val today = Calendar.getInstance()
        today.time = date
        return getStartOfDay(today.time)
    }

    /**
     * The month is shifted before snapping, so the end is taken from the target month's own
     * length.
     */
    fun getMonthEndByOffset(diffMonth: Int): Date {
        val today = Calendar.getInstance()
        today.add(Calendar.MONTH, diffMonth)
        return getMonthEnd(today.time)
    }

    fun getFirstDayOfMonthByOffset(diffMonth: Int): Date {
        val today = Calendar.getInstance()
        today.add(Calendar.MONTH, diffMonth)
        return getFirstDayOfMonth(today.time)
    }

    fun getFirstDayOfMonthByMillis(date: Long): Date {
        return getFirstDayOfMonth(dateFromMillis(date))
    }

    fun getFirstDayOfMonth(date: Date): Date {
        val today = Calendar.getInstance()
        today.time = date
        // Setting the day to 1 keeps year and month; the time of day is cleared by getStartOfDay
        // afterwards.
        today[Calendar.DAY_OF_MONTH] = 1
        return getStartOfDay(today.time)
    }

    /**
     * Local hour 1 is the marker parseDateParts writes for a full year-month-day date, so only
     * such dates are formatted with the day pattern; any other hour yields the undetermined text.
     */
    fun formatDayText(date: Date): String {
        val format: DateFormat
        var result = ""
        try {
            val day = date.hours
            format = SimpleDateFormat(App.getAppContext().getString(R.string.date_word_day))
            if (day != 1) {
                return App.getAppContext().getString(R.string.date_undetermined)
            }
            result = format.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            return result
        }
        try {
            result = format.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    fun getWeekEndByOffset(diffWeek: Int): Date {
        // Adds diffWeek whole weeks of 604800000 ms (7 × 24 × 3600 × 1000) to now; the Int is
        // widened to Long by the multiplication, and getWeekEnd then snaps to that week's Sunday.
        return getWeekEnd(Date(System.currentTimeMillis() + diffWeek * 604800000L))
    }

    fun getWeekEnd(date: Date): Date {
        val today = Calendar.getInstance()
        today.time = date
        // Weeks run Monday to Sunday. A Monday jumps straight to +6; any other day walks forward
        // to the next Monday and steps back one day. Wednesday: +5 reaches Monday, -1 gives
        // Sunday; Sunday: +1 reaches Monday, -1 returns to the same Sunday.
        if (today[Calendar.DAY_OF_WEEK] == Calendar.MONDAY) {
            today.add(Calendar.DAY_OF_MONTH, 6)
        } else {
            while (today[Calendar.DAY_OF_WEEK] != Calendar.MONDAY) {
                today.add(Calendar.DAY_OF_MONTH, 1)
            }
            today.add(Calendar.DAY_OF_MONTH, -1)
        }
        return getEndOfDay(today.time)
    }

    fun getWeekStartByOffset(diffWeek: Int): Date {
        return getWeekStart(Date(System.currentTimeMillis() + diffWeek * 604800000L))
    }

    fun getWeekStart(date: Date): Date {
        val today = Calendar.getInstance()
        today.time = date
        // Walks back at most six days to the Monday on or before the date.
        while (today[Calendar.DAY_OF_WEEK] != Calendar.MONDAY) {
            today.add(Calendar.DAY_OF_MONTH, -1)
        }
        return getStartOfDay(today.time)
    }

    fun getWeekRangeLabel(diffWeek: Int): String {
        // Offsets -1, 0 and 1 return fixed labels without computing any dates.
        if (diffWeek == -1) return App.getAppContext().getString(R.string.date_last_week)
        if (diffWeek == 0) return App.getAppContext().getString(R.string.date_this_week)
        if (diffWeek == 1) return App.getAppContext().getString(R.string.date_next_week)
        val start = getWeekStartByOffset(diffWeek)
        val end = getWeekEndByOffset(diffWeek)
        val today = Calendar.getInstance()
        val currentYear = today[Calendar.YEAR]
        today.time = start
        val startYear = today[Calendar.YEAR]
        today.time = end
        val endYear = today[Calendar.YEAR]
        // The year is shown only when start or end falls outside the current year; a week running
        // from late December into January therefore uses the year-month-day pattern for both ends.
        return when {
            startYear == currentYear && endYear == currentYear -> (formatDate(start, App.getAppContext().getString(R.string.date_word_month_and_day))
                    + " ~ " + formatDate(end, App.getAppContext().getString(R.string.date_word_month_and_day)))

            else -> (formatDate(start, App.getAppContext().getString(R.string.date_word_year_and_month_and_day_2))
                    + " ~ " + formatDate(end, App.getAppContext().getString(R.string.date_word_year_and_month_and_day_2)))
        }
    }

    fun getMonthEnd(date: Date): Date {
        val today = Calendar.getInstance()
        today.time = date
        // getActualMaximum gives that month's real length (28 to 31), so a date in a 30-day month
        // moves to the 30th.
        today[Calendar.DAY_OF_MONTH] = today.getActualMaximum(Calendar.DAY_OF_MONTH)
        return getEndOfDay(today.time)
    }

    fun getYearEndByOffset(diffYear: Int): Date {
        val today = Calendar.getInstance()
        today.add(Calendar.YEAR, diffYear)
        return getYearEnd(today.time)
    }

    fun getYearEnd(date: Date): Date {
        val today = Calendar.getInstance()
        today.time = date
        // Month is set first so that the day maximum read next is December's (31), not that of the
        // original month.
        today[Calendar.MONTH] = today.getActualMaximum(Calendar.MONTH)
        today[Calendar.DAY_OF_MONTH] = today.getActualMaximum(Calendar.DAY_OF_MONTH)
        return getEndOfDay(today.time)
    }

    fun getYearStartByOffset(diffYear: Int): Date {
        val today = Calendar.getInstance()
        today.add(Calendar.YEAR, diffYear)
        return getYearStart(today.time)
    }

    fun getYearStart(date: Date): Date {
        val today = Calendar.getInstance()
        today.time = date
        // Month index 0 is January; Calendar months are zero-based.
        today[Calendar.MONTH] = 0
        today[Calendar.DAY_OF_MONTH] = 1
        return getStartOfDay(today.time)
    }

    fun getYesterdayStart(date: Date?): Date {
        val today = Calendar.getInstance()
        today.time = date
        today.add(Calendar.DAY_OF_MONTH, -1)
        return getStartOfDay(today.time)
    }

    fun isInThisWeek(date: Date): Boolean {
        // Start is this Monday at midnight and end is Sunday 23:59:59.999, both from the current
        // time in the default zone.
        val start: Long = getWeekStart(Date(System.currentTimeMillis())).time
        val end: Long = getWeekEnd(Date(System.currentTimeMillis())).time
        // The start bound is inclusive, so the exact start-of-week instant counts as inside.
        return start <= date.time && date.time < end
    }

    /**
     * Keeps the calendar day in the default time zone and moves to its last millisecond; the week,
     * month and year end helpers all finish here.
     */
    fun getEndOfDay(date: Date): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar[Calendar.HOUR_OF_DAY] = 23
        calendar[Calendar.MINUTE] = 59
        calendar[Calendar.SECOND] = 59
        calendar[Calendar.MILLISECOND] = 999
        return calendar.time
    }

    /**
     * Keeps the calendar day in the default time zone and moves to midnight; the day, week, month
     * and year start helpers all finish here.
     */
    fun getStartOfDay(date: Date): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.time
    }

    /**
     * Pass -1 for an absent year or day; a month counts as present only when above 0, and is
     * converted to Calendar's zero-based index. Fields the matching branch does not set keep their
     * values at epoch 0 in the default zone.
     */
    fun parseDateParts(year: Int, month: Int, day: Int): Date? {
        return try {
            val date = Calendar.getInstance()
            date.timeInMillis = 0
            // 用小时字段标记日期的精度
            // 限定年月日
            if (year != -1 && month > 0 && day > 0) {
                date[Calendar.YEAR] = year
                date[Calendar.MONTH] = month - 1
                date[Calendar.DAY_OF_MONTH] = day
                date[Calendar.HOUR_OF_DAY] = 1
            }
            // 只限定年月
            if (year != -1 && month > 0 && day == -1) {
                date[Calendar.YEAR] = year
                date[Calendar.MONTH] = month - 1
                date[Calendar.HOUR_OF_DAY] = 0
            }
            // 只限定年
            if (year != -1 && month == -1 && day == -1) {
                date[Calendar.YEAR] = year
                date[Calendar.HOUR_OF_DAY] = 2
            }
            // 只限定月日
            if (year == -1 && month > 0 && day > 0) {
                date[Calendar.MONTH] = month - 1
                date[Calendar.DAY_OF_MONTH] = day
                date[Calendar.HOUR_OF_DAY] = 3
            }
            // 只限定月
            if (year == -1 && month > 0 && day == -1) {
                date[Calendar.MONTH] = month - 1
                date[Calendar.HOUR_OF_DAY] = 4
            }

            // If no branch matched, the calendar still holds epoch 0 and null is returned for an
            // unsupported combination of parts.
            if (date.timeInMillis != 0L) {
                date.time
            } else null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * The text is parsed with the seconds pattern and then formatted according to its hour marker;
     * a null or unparsable value leaves the unknown-date resource string.
     */
    fun formatDateStringOrUnknown(date: String?): String {
        var time = App.getAppContext().getString(R.string.date_unknown)
        if (date != null) {
            try {
                time = formatDateByHour(SimpleDateFormat(DATE_TIME_SECOND_PATTERN, LOCALE).parse(date))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return time
    }

    fun formatDateByHour(date: Date?): String {
        if (date == null) return ""
        var dateStr = ""
        try {
            // Reads the local hour as the precision marker: 5 means a quarter, 0 to 3 pick a
            // resource pattern, and any other hour, including 4, falls through to the month
            // pattern.
            val hours = date.hours
            if (hours == 5) {
                val calendar = Calendar.getInstance()
                calendar.time = date
                val year = calendar[Calendar.YEAR]
                // Zero-based month divided by 3 gives the quarter; an August date has month index
                // 7, so 7 / 3 + 1 = 3.
                val quarterNumber = calendar[Calendar.MONTH] / 3 + 1
                val quarter: String = when (quarterNumber) {
                    1 -> "一"
                    2 -> "二"
                    3 -> "三"
                    4 -> "四"
                    else -> ""
                }
                return "$year" + "年第" + quarter + "季度"
            }
            val pattern = when (hours) {
                0 -> App.getAppContext().getString(R.string.date_word_year_and_month)
                1 -> App.getAppContext().getString(R.string.date_word_year_and_month_and_day)
                2 -> App.getAppContext().getString(R.string.date_word_year)
                3 -> App.getAppContext().getString(R.string.date_word_month_and_day)
                else -> App.getAppContext().getString(R.string.date_word_month)
            }
            dateStr = SimpleDateFormat(pattern, LOCALE).format(date)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Empty when the date is null or formatting throws.
        return dateStr
    }

    fun formatDateByHourSlash(date: Date?): String {
        if (date == null) return ""
        var dateStr = ""
        try {
            // Same hour markers as formatDateByHour, except year-month and full dates use numeric
            // slash patterns instead of resource strings.
            val hours = date.hours
            if (hours == 5) {
                val calendar = Calendar.getInstance()
                calendar.time = date
                val year = calendar[Calendar.YEAR]
                val quarterNumber = calendar[Calendar.MONTH] / 3 + 1
                val quarter: String = when (quarterNumber) {
                    1 -> "一"
                    2 -> "二"
                    3 -> "三"
                    4 -> "四"
                    else -> ""
                }
                return "$year" + "年第" + quarter + "季度"
            }
            val pattern = when (hours) {
                0 -> "yyyy/M"
                1 -> "yyyy/M/d"
                2 -> App.getAppContext().getString(R.string.date_word_year)
                3 -> App.getAppContext().getString(R.string.date_word_month_and_day)
                else -> App.getAppContext().getString(R.string.date_word_month)
            }
            dateStr = SimpleDateFormat(pattern, LOCALE).format(date)
        } catch (e: Exception) {
            // 格式化失败时返回空字符串
        }
        return dateStr
    }

    /**
     * A null date or a pattern that SimpleDateFormat rejects yields "未知" instead of throwing.
     */
    fun formatDate(date: Date?, pattern: String = DATE_TIME_MINUTE_PATTERN): String {
        if (date == null) return "未知"
        val dateStr: String
        try {
            val simpleDateFormat = SimpleDateFormat(pattern, LOCALE)
            dateStr = simpleDateFormat.format(date)
        } catch (e: Exception) {
            return "未知"
        }
        return dateStr
    }

    fun formatDateOmitCurrentYear(date: Date?): String {
        val dateStr = formatDate(date!!, DATE_TIME_SECOND_PATTERN)
        val nowStr = formatDate(Date(), DATE_TIME_SECOND_PATTERN)
        // The year is the text before the first '-' of the seconds-pattern string; matching the
        // current year selects the shorter month-day format.
        val year = dateStr.substring(0, dateStr.indexOf("-"))
        val currentYear = nowStr.substring(0, nowStr.indexOf("-"))
        val fmt = if (currentYear.toInt() - year.toInt() == 0) {
            SimpleDateFormat(SHORT_DATE_TIME_PATTERN, LOCALE)
        } else {
            SimpleDateFormat(DATE_TIME_MINUTE_PATTERN, LOCALE)
        }
        return fmt.format(date)
    }

    fun formatTimeAgoMillis(date: Long?): String {
        return formatTimeAgo(Date(date!!))
    }

    /**
     * Text with both '-' and ':' is parsed as date-time with seconds, text with only '-' as a
     * plain date, and anything else as epoch milliseconds, where toLong throws
     * NumberFormatException for non-numeric text. A failed parse returns an empty string.
     */
    fun formatTimeAgoString(date: String): String {
        if (date.contains("-") && date.contains(":")) {
            val dateObj = parseDateOrNull(date, DATE_TIME_SECOND_PATTERN)
            if (dateObj != null) {
                return formatTimeAgo(dateObj)
            }
        } else if (date.contains("-")) {
            val dateObj = parseDateOrNull(date, DATE_PATTERN)
            if (dateObj != null) {
                return formatTimeAgo(dateObj)
            }
        } else {
            return formatTimeAgo(Date(date.toLong()))
        }
        return ""
    }

    fun formatTimeAgo(date: Date): String {
        // Elapsed seconds; a future date gives a negative difference and falls into the first
        // bucket.
        val diff = (System.currentTimeMillis() - date.time) / 1000

        return when {
            diff < 60 -> App.getAppContext().getString(R.string.date_just)
            diff < 60 * 60 -> "${diff / 60}${App.getAppContext().getString(R.string.date_minutes_age)}"
            diff < 60 * 60 * 24 -> "${diff / 3600}${App.getAppContext().getString(R.string.date_hours_age)}"
            // Days are rounded up: 90000 s is 1.04 days and shows as 2. Months count as 30 days
            // (2592000 s) and years as 365 days (31536000 s).
            diff < 60 * 60 * 24 * 30 -> "${ceil(diff / 86400.0).toInt()}${App.getAppContext().getString(R.string.date_day_age)}"
            diff < 60 * 60 * 24 * 365 -> "${diff / 2592000}${App.getAppContext().getString(R.string.date_month_age)}"
            else -> "${diff / 31536000}${App.getAppContext().getString(R.string.date_year_age)}"
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun formatMillis(
        date: Long,
        pattern: String = DATE_TIME_MINUTE_PATTERN
    ) = SimpleDateFormat(pattern, LOCALE).format(Date(date))

    /**
     * Parses with the given pattern and formats the result with the same pattern, so input that
     * parses is returned in that pattern's layout; a failed parse gives an empty string.
     */
    fun formatDateString(
        date: String,
        pattern: String = DATE_TIME_MINUTE_PATTERN
    ): String {
        var dateStr = ""
        try {
            val dateObj = parseDateOrNull(date, pattern)
            val formatted = dateObj?.let { SimpleDateFormat(pattern, LOCALE).format(it) }
            if (formatted != null) {
                dateStr = formatted
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return dateStr
    }

    /**
     * Unparsable input returns Date(0), the epoch, rather than null.
     */
    fun parseDateOrDefault(
        str: String,
        pattern: String = DATE_TIME_SECOND_PATTERN
    ): Date {
        return try {
            SimpleDateFormat(pattern, LOCALE).parse(str) ?: Date(0)
        } catch (e: Exception) {
            e.printStackTrace()
            Date(0)
        }
    }

    fun parseDateOrNull(
        dateStr: String,
        format: String = DATE_TIME_MINUTE_PATTERN
    ): Date? {
        // Empty text and the literal "null" in any letter case return null without parsing.
        return if (dateStr.isEmpty() || "null".equals(dateStr, ignoreCase = true)) {
            null
        } else try {
            // 'T' is replaced with a space so ISO-style text matches these space-separated
            // patterns. parse(String) may stop before the end of the text, so "yyyy-MM-dd
            // HH:mm:ss" input also parses under the minute pattern with its seconds ignored. Only
            // ParseException is caught; an invalid pattern still throws.
            SimpleDateFormat(
                format,
                LOCALE
            ).parse(dateStr.replace("T", " "))
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
    }

    fun dateFromMillis(time: Long): Date {
        return Date(time)
    }

    fun formatRelativeDayMillis(date: Long): String {
        return formatRelativeDay(Date(date))
    }

    /**
     * Chooses a parser by '-' and ':' in the same way as formatTimeAgoString.
     */
    fun formatRelativeDayString(date: String): String {
        if (date.contains("-") && date.contains(":")) {
            val dateObj = parseDateOrNull(date, DATE_TIME_SECOND_PATTERN)
            if (dateObj != null) {
                return formatRelativeDay(dateObj)
            }
        } else if (date.contains("-")) {
            val d = parseDateOrNull(date, DATE_PATTERN)
            if (d != null) {
                return formatRelativeDay(d)
            }
        } else {
            return formatRelativeDay(Date(date.toLong()))
        }
        return ""
    }

    fun formatRelativeDay(date: Date): String {
        // Measured from the last millisecond of today, so every moment today is under 24 h. A time
        // yesterday at 10:00 is about 38 h before that end and is labelled yesterday; future
        // moments give a negative difference and are labelled today.
        val diff = (getEndOfDay(Date(System.currentTimeMillis())).time - date.time) / 1000

        return when {
            diff < 60 * 60 * 24 -> App.getAppContext().getString(R.string.date_today)
            diff < 60 * 60 * 48 -> App.getAppContext().getString(R.string.date_yesterday)
            diff < 60 * 60 * 72 -> App.getAppContext().getString(R.string.date_day_before_yesterday)
            else -> when {
                // Older dates omit the year when it matches the current year.
                formatDate(Date(), "yyyy") == formatDate(date, "yyyy") -> formatDate(
                    date,
                    SHORT_DATE_TIME_PATTERN
                )

                else -> formatDate(date, DATE_TIME_MINUTE_PATTERN)
            }
        }
    }

    fun formatTimeAgoCompactMillis(date: Long?): String? {
        return formatTimeAgoCompact(Date(date!!))
    }

    /**
     * Chooses a parser by '-' and ':' in the same way as formatTimeAgoString.
     */
    fun formatTimeAgoCompactString(date: String): String {
        if (date.contains("-") && date.contains(":")) {
            val dateObj = parseDateOrNull(date, DATE_TIME_SECOND_PATTERN)
            if (dateObj != null) {
                return formatTimeAgoCompact(dateObj)
            }
        } else if (date.contains("-")) {
            val dateObj = parseDateOrNull(date, DATE_PATTERN)
            if (dateObj != null) {
                return formatTimeAgoCompact(dateObj)
            }
        } else {
            return formatTimeAgoCompact(Date(date.toLong()))
        }
        return ""
    }

    fun formatTimeAgoCompact(date: Date): String {
        val diff = (System.currentTimeMillis() - date.time) / 1000

        return when {
            diff < 60 -> App.getAppContext().getString(R.string.date_just)
            diff < 60 * 60 -> "${diff / 60}${App.getAppContext().getString(R.string.date_minutes_age)}"
            diff < 60 * 60 * 24 -> "${diff / 3600}${App.getAppContext().getString(R.string.date_hours_age)}"
            // Unlike formatTimeAgo, days are truncated: 90000 s shows as 1 day.
            diff < 60 * 60 * 24 * 30 -> "${diff / 86400}${App.getAppContext().getString(R.string.date_day_age)}"
            diff < 60 * 60 * 24 * 365 -> "${diff / 2592000}${App.getAppContext().getString(R.string.date_month_age)}"
            else -> "${diff / 31536000}${App.getAppContext().getString(R.string.date_year_age)}"
        }
    }


    fun formatDurationSeconds(duration: Double): String {
        // Fractions of a millisecond are dropped by toLong.
        return formatDurationMillis((duration * 1000).toLong())
    }

    /**
     * Hours are printed only from one hour up and are not capped at 24, so 100 h prints three
     * digits. Minutes always appear and are padded to two digits. For example, 3725000 ms gives
     * 01:02:05, 65000 ms gives 01:05, and 5000 ms gives 00:05.
     */
    fun formatDurationMillis(duration: Long): String {
        val minute: Long = 60 * 1000
        val hour = minute * 60
        val durationSecondOfMinute = duration % minute / 1000
        val durationMinuteOfHour = duration % hour / minute
        val durationHour = duration / hour
        val formatDuration = StringBuilder()
        if (duration >= hour) {
            formatDuration.append(if (durationHour < 10) "0$durationHour" else durationHour.toString())
            formatDuration.append(":")
        }
        if (duration >= minute) {
            formatDuration.append(if (durationMinuteOfHour < 10) "0$durationMinuteOfHour" else durationMinuteOfHour.toString())
            formatDuration.append(":")
        } else {
            formatDuration.append("00:")
        }
        return formatDuration.append(if (durationSecondOfMinute < 10) "0$durationSecondOfMinute" else durationSecondOfMinute.toString())
            .toString()
    }
}
