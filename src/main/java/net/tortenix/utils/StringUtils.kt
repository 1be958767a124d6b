package net.tortenix.utils

import android.view.View
import org.json.JSONArray
import org.json.JSONObject
import java.text.DecimalFormat

/**
 * Null-safe string and number helpers: a null or unparsable value counts as empty or 0.
 */
object StringUtils {
    /** Separator of the parts of a cached file's name. */
    const val U_LINE = "_"

    private val EMAIL = Regex("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$")

    @JvmStatic
    fun isEmpty(s: CharSequence?): Boolean = s.isNullOrEmpty()

    @JvmStatic
    fun isBlank(s: CharSequence?): Boolean = s.isNullOrBlank()

    /** Equal when both are null or their texts are the same ("1" equals 1). */
    @JvmStatic
    fun isEqual(a: Any?, b: Any?): Boolean = a?.toString() == b?.toString()

    @JvmStatic
    fun equalsAny(s: CharSequence?, vararg values: String): Boolean = values.any { it == s?.toString() }

    @JvmStatic
    fun toInt(value: Any?): Int = toInt(value, 0)

    @JvmStatic
    fun toInt(value: Any?, defaultValue: Int): Int = when (value) {
        is Number -> value.toInt()
        null -> defaultValue
        else -> value.toString().trim().toIntOrNull() ?: defaultValue
    }

    @JvmStatic
    fun toLong(value: Any?): Long = when (value) {
        is Number -> value.toLong()
        null -> 0L
        else -> value.toString().trim().toLongOrNull() ?: 0L
    }

    /** The value as a Long, as the comment lists pass a request's id on (0 when it is none). */
    @JvmStatic
    fun valueOf(value: Any?): Long = toLong(value)

    @JvmStatic
    fun normalize(s: String?): String = s ?: ""

    /** Formats with a DecimalFormat pattern: 1.25 with "#.#" gives "1.2". */
    @JvmStatic
    fun formatDecimal(value: Number, pattern: String): String = DecimalFormat(pattern).format(value)

    @JvmStatic
    fun isEmail(s: CharSequence?): Boolean = s != null && EMAIL.matches(s)

    /** The items separated by commas. */
    @JvmStatic
    fun join(items: Collection<*>?): String = items?.joinToString(",") ?: ""

    @JvmStatic
    fun toObjectList(array: JSONArray?): List<JSONObject> {
        val list = ArrayList<JSONObject>()
        if (array != null) {
            for (i in 0 until array.length()) {
                array.optJSONObject(i)?.let { list.add(it) }
            }
        }
        return list
    }

    /** VISIBLE for a positive count, GONE otherwise. */
    @JvmStatic
    fun toVisibility(count: Int): Int = if (count > 0) View.VISIBLE else View.GONE
}
