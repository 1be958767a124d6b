/*
 * Turns a hobby item's JSON into display text for a labelled list. A label key maps to a localized
 * caption through getHobbyLabel and to a formatted value through getItemValue, and
 * getTimelineAbbreviation maps timeline action keys to short captions. Captions are read from
 * string resources through App.getAppContext() on each call. Values come through JsonArrayUtil,
 * and purchase-related labels read the nested "collection" object. A key neither method knows
 * falls back to the raw key as its caption and an empty string as its value.
 */
package net.tortenix.ui.hobby

import net.tortenix.R
import net.tortenix.frame.App
import net.tortenix.ui.common.NameValues
import net.tortenix.utils.DateUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import org.json.JSONObject

object HobbyItemFormatter {
    /**
     * Any action key not listed, including an empty one, gets the default abbreviation instead of
     * failing.
     */
    fun getTimelineAbbreviation(actionData: String): String {
        return when (actionData) {
            "preorder" -> App.getAppContext().getString(R.string.time_line_abbreviation_order_start_time)
            "delay" -> App.getAppContext().getString(R.string.time_line_abbreviation_delivery_delay)
            "confirm" -> App.getAppContext().getString(R.string.time_line_abbreviation_making_decisions)
            "release" -> App.getAppContext().getString(R.string.time_line_abbreviation_delivery_time)
            "reorder" -> App.getAppContext().getString(R.string.time_line_abbreviation_resale_confirm)
            "official_pic" -> App.getAppContext().getString(R.string.time_line_abbreviation_official_photo_update)
            else -> App.getAppContext().getString(R.string.time_line_abbreviation_default)
        }
    }

    /**
     * Some keys share one caption: "buyPrice" and "buyPriceAndCount" show the buy price caption,
     * and the three hits keys show the same hits caption. Only the value then tells which period a
     * hits count covers.
     */
    fun getHobbyLabel(label: String): String {
        return when (label) {
            "seller" -> App.getAppContext().getString(R.string.hobby_label_seller)
            "orderForm" -> App.getAppContext().getString(R.string.hobby_label_orderForm)
            "republish" -> App.getAppContext().getString(R.string.hobby_label_republish)
            "add" -> App.getAppContext().getString(R.string.hobby_label_add)
            "price" -> App.getAppContext().getString(R.string.hobby_label_price)
            "buyPrice", "buyPriceAndCount" -> App.getAppContext().getString(R.string.hobby_label_buyPrice)
            "buyTime" -> App.getAppContext().getString(R.string.hobby_label_buyTime)
            "orderPrice" -> App.getAppContext().getString(R.string.hobby_label_orderPrice)
            "company" -> App.getAppContext().getString(R.string.hobby_label_company)
            "release" -> App.getAppContext().getString(R.string.hobby_label_release)
            "rating" -> App.getAppContext().getString(R.string.hobby_label_rating)
            "hits", "hits7Day", "hitsDay" -> App.getAppContext().getString(R.string.hobby_label_hits)
            "orderWay" -> App.getAppContext().getString(R.string.hobby_label_orderWay)
            "collectState" -> App.getAppContext().getString(R.string.hobby_label_collectState)
            else -> label
        }
    }

    /**
     * Each label has its own branch that reads its own fields. A null label, a label with no
     * branch, "buyTime" without a collection and "seller" without a seller array all reach the
     * empty string at the end.
     */
    fun getItemValue(item: JSONObject, label: String?): String? {
        if ("company" == label) {
            return JsonArrayUtil.getString(item, "companyName")
        }

        if ("price" == label) {
            // A preformatted moneyString wins. Otherwise the integer money is followed by the name
            // that CURRENCY_NAMES gives for the item's currency key.
            return if (item.has("moneyString")) {
                JsonArrayUtil.getString(item, "moneyString")
            } else {
                JsonArrayUtil.getInt(item, "money").toString() + NameValues.CURRENCY_NAMES[JsonArrayUtil.getString(item, "currency")]
            }
        }

        if ("release" == label) {
            return DateUtils.formatDateByHourSlash(JsonArrayUtil.getDate(item, "releaseDate"))
        } else if ("rating" == label) {
            // The rating field holds a total, and dividing it by ratingCount gives the average: a
            // total of 45 over a count of 10 gives "4.50". A total below 0.001 returns "0.00" at
            // once and skips the division. ratingCount defaults to 1.0 when absent.
            return if (JsonArrayUtil.getDouble(item, "rating", 0.0) < 0.001) {
                "0.00"
            } else {
                StringUtils.formatDecimal(JsonArrayUtil.getDouble(item, "rating", 0.0) / JsonArrayUtil.getDouble(item, "ratingCount", 1.0), "0.00")
            }
        } else if ("hits" == label) {
            return UiUtils.formatCount(JsonArrayUtil.getInt(item, "hits"))
        } else if ("hitsDay" == label) {
            return UiUtils.formatCount(JsonArrayUtil.getInt(item, "hitsDay"))
        } else if ("hits7Day" == label) {
            return UiUtils.formatCount(JsonArrayUtil.getInt(item, "hits7Day"))
        } else if ("add" == label) {
            return JsonArrayUtil.getString(item, "addTimeString")
        } else if ("orderPrice" == label || "buyPrice" == label) {
            // "orderPrice" and "buyPrice" read the same nested collection fields, so both labels
            // show the same text.
            return JsonArrayUtil.getIntByPath(item, "collection", "orderMoney").toInt().toString() + NameValues.CURRENCY_NAMES[JsonArrayUtil.getStringByPath(item, "collection", "orderMoneyCurrency")]
        } else if ("orderWay" == label) {
            return JsonArrayUtil.getStringByPath(item, "collection", "orderWay")
        } else if ("orderForm" == label) {
            val collection = JsonArrayUtil.getJSONObject(item, "collection")
            // orderForm is an integer code looked up in ORDER_FORM_NAMES, while the state used
            // below is a string key into HOBBY_TYPE_NAMES.
            return NameValues.ORDER_FORM_NAMES[JsonArrayUtil.getInt(collection, "orderForm")]
        } else if ("collectState" == label) {
            val collection = JsonArrayUtil.getJSONObject(item, "collection")
            return NameValues.HOBBY_TYPE_NAMES[JsonArrayUtil.getString(collection, "state")]
        } else if ("republish" == label) {
            return JsonArrayUtil.getString(item, "republishCount")
        } else if ("buyTime" == label) {
            val collection = JsonArrayUtil.getJSONObject(item, "collection")
            // Of the collection branches, only this one checks the collection for null. The order
            // time is shown as year/month/day without zero padding.
            if (collection != null) {
                return DateUtils.formatDate(JsonArrayUtil.getDate(collection, "orderTime"), "yyyy/M/d")
            }
        } else if ("seller" == label) {
            if (item.has("seller")) {
                // Only the first entry of the seller array is used.
                val sellerItem = JsonArrayUtil.getJSONObjectAt(JsonArrayUtil.getJSONArray(item, "seller"), 0)
                val price = JsonArrayUtil.getInt(sellerItem, "price")
                val initialPrice = JsonArrayUtil.getInt(sellerItem, "initialPrice")
                // A rateString on the first seller wins; otherwise a nonzero initialPrice gives the
                // change to price as a percentage, e.g. 120 against 100 gives "+" and 20.
                if (sellerItem != null && sellerItem.has("rateString")) {
                    return JsonArrayUtil.getString(sellerItem, "rateString")
                } else if (initialPrice == 0) {
                    return ""
                } else {
                    // Equal prices take the minus branch. A price of 80 against an initialPrice of
                    // 100 gives "-" and 20.
                    return if (price > initialPrice) {
                        "+" + StringUtils.formatDecimal((price - initialPrice).toDouble() / initialPrice * 100, "0.##") + "%"
                    } else {
                        "-" + StringUtils.formatDecimal((initialPrice - price).toDouble() / initialPrice * 100, "0.##") + "%"
                    }
                }
            }
        } else if ("buyPriceAndCount" == label) {
            val buyNum = JsonArrayUtil.getIntByPath(item, "collection", "buyNum")
            // A buyNum of zero or below counts as 1, so the count prefix appears only above one
            // piece. A buyNum of 3 with an orderMoney of 200 gives "3件200" followed by the
            // currency name.
            val count = maxOf(buyNum.toInt(), 1)
            val result = (JsonArrayUtil.getIntByPath(item, "collection", "orderMoney").toInt().toString()
                    + NameValues.CURRENCY_NAMES[JsonArrayUtil.getStringByPath(item, "collection", "orderMoneyCurrency")])
            if (count > 1) {
                return count.toString() + "件" + result
            }
            return result
        }
        return ""
    }
}
