/*
 * Converts and formats prices and counts for display. Conversion reads currency and money from a
 * shop JSON object and multiplies by exchange rates held in ServerConfig. Formatting joins an
 * amount with a localized currency name, and formatCount shortens counts using the locale's units.
 */
package net.tortenix.utils

import java.text.DecimalFormat
import net.tortenix.R
import net.tortenix.frame.App
import net.tortenix.prefs.ServerConfig
import org.json.JSONObject

object PriceFormatter {

    /**
     * 人民币转换
     *
     * @param shop 店铺对象
     * @return 转换后的人民币价格
     */
    fun convertToRmb(shop: JSONObject?): Int {
        var rmb = 0
        // The product is truncated toward zero, e.g. 9.99 dollars at a rate of 7.1 gives 70.929
        // and returns 70; rmb is read as an int, and any other currency, including null or hkd,
        // returns 0.
        when (JsonArrayUtil.getString(shop, "currency")) {
            "dollar" -> rmb = (JsonArrayUtil.getDouble(shop, "money", 0.0) * ServerConfig.roeUsdCny).toInt()
            "rmb" -> rmb = JsonArrayUtil.getIntOrDefault(shop, "money", 0)
            "yen" -> rmb = (JsonArrayUtil.getDouble(shop, "money", 0.0) * ServerConfig.roeJpyCny).toInt()
            "euro" -> rmb = (JsonArrayUtil.getDouble(shop, "money", 0.0) * ServerConfig.roeEurCny).toInt()
        }
        return rmb
    }

    /**
     * 获取货币名称
     *
     * @param currency 货币代码
     * @return 货币名称
     */
    fun getCurrencyName(currency: String?): String? {
        return when (currency) {
            "dollar" -> App.getContext().getString(R.string.currency_dollar)
            "rmb" -> App.getContext().getString(R.string.currency_rmb)
            "yen" -> App.getContext().getString(R.string.currency_yen)
            "euro" -> App.getContext().getString(R.string.currency_euro)
            "hkd" -> App.getContext().getString(R.string.currency_hkd)
            else -> "Non"
        }
    }

    /**
     * 格式化价格显示
     *  @param money          数额
     *  @param currency       货币类型
     *  @param tax            税点
     *  @return 格式化后的价格字符串
     */
    fun formatPrice(money: Double, currency: String, tax: Int): String {
        // Amounts within 0.00001 of zero count as having no price yet.
        if (Math.abs(money) < 0.00001f) return "价格待定"
        // Up to six decimals with trailing zeros dropped, e.g. 12.50 gives "12.5" and 3.0 gives
        // "3"; an unknown currency appends "Non".
        val decimalFormat = DecimalFormat("#.######")
        return decimalFormat.format(money) + getCurrencyName(currency) + if (tax > 0) "(含税）" else ""
    }

    /**
     * 格式化数量显示
     * 中文：0-9999显示原值，1万-9.9万显示x.x万，≥10万显示x万
     * 其他语言：使用K/M格式
     *
     * @param num 数量
     * @return 格式化后的数量
     */
    fun formatCount(num: Int): String {
        if (num < 0) return "-"
        return if (AppUtils.isChineseLocale()) {
            // 中文环境使用万单位
            when {
                num < 10000 -> num.toString()
                // For example, 56789 gives 5.6789 before #.# formatting; from 100000 up, integer
                // division truncates, so 123456 gives 12万.
                num < 100000 -> {
                    val wan = num / 10000f
                    StringUtils.formatDecimal(wan, "#.#") + "万"
                }
                else -> {
                    val wan = num / 10000
                    "$wan" + "万"
                }
            }
        } else {
            // 其他语言使用K/M格式
            when {
                num < 1000 -> num.toString()
                // Like the 万 branch: 1500 gives 1.5 before formatting, 25600 gives 25K and 3400000
                // gives 3M, with integer division truncating.
                num < 10000 -> {
                    val k = num / 1000f
                    StringUtils.formatDecimal(k, "#.#") + "K"
                }
                num < 1000000 -> {
                    val k = num / 1000
                    "$k" + "K"
                }
                else -> {
                    val m = num / 1000000
                    "$m" + "M"
                }
            }
        }
    }
}
