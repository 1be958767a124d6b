/*
 * Inflates one ItemGoodsBinding row per JSON goods object into the ScrollListPart's container,
 * choosing the type badge, cover URL, price text and click target by the object's "source" field.
 * The public bindShowGoods and loadNewGoods pass the array to loadItems with a callback that walks
 * it by index and flags the first and last object. Horizontal containers use those flags to give
 * the row run 12dp outer margins. Objects with source "shop" open MallActivity with a commodity
 * URL built from itemId; other sources open a Taobao item by linkId.
 */
package net.tortenix.ui.part.ext

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import net.tortenix.databinding.ItemGoodsBinding
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.mall.MallActivity
import net.tortenix.ui.part.ScrollListPart
import net.tortenix.utils.AnalyticsUtils
import net.tortenix.utils.AppUtils
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.UiUtils
import org.json.JSONArray
import org.json.JSONObject

// ===================== ScrollListPart 扩展方法 =====================

// 关联商品（方形封面，不显示价格）
private fun ScrollListPart.addNewGoods(obj: JSONObject, size: Int, isFirst: Boolean, isLast: Boolean) {
    // Inflating with attach set to true adds the row to the container at once, so an exception
    // thrown later in this block leaves a partly bound row in place; it is reported and the
    // caller's loop moves on.
    try {
        val binding = ItemGoodsBinding.inflate(LayoutInflater.from(context), container, true)
        // Only the first row of a horizontal container gets the start margin; vertical containers
        // keep the layout's own margins.
        if (isFirst && container.orientation == LinearLayout.HORIZONTAL) {
            val lp = binding.root.layoutParams
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.marginStart = 12f.dpToPxInt()
            }
        }
        if (isLast && container.orientation == LinearLayout.HORIZONTAL) {
            // The last horizontal row drops its own padding and uses a 12dp end margin instead.
            binding.root.setPadding(0, 0, 0, 0)
            val lp = binding.root.layoutParams
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.marginEnd = 12f.dpToPxInt()
            }
        }
        // The cover is forced square at the side length that loadNewGoods computes from the screen
        // width.
        val lp = binding.cover.layoutParams
        lp.width = size
        lp.height = size
        binding.cover.layoutParams = lp

        val type = JsonArrayUtil.getString(obj, "source")
        binding.type.text = getGoodsTypeLabel(type)
        binding.cover.setRetry(false)
        binding.type.shapeDrawableBuilder.setSolidColor(getGoodsTypeColor(type)).intoBackground()
        // This variant never shows a price, only cover and type badge.
        binding.price.visibility = View.GONE

        if ("shop" == type) {
            // mpOnly picks the H币-only commodity URL, otherwise the normal one; itemId is appended
            // as an int.
            val detailUrl = if (JsonArrayUtil.getBoolean(obj, "mpOnly"))
                ServerConfig.commodityMpUrl + JsonArrayUtil.getInt(obj, "itemId")
            else
                ServerConfig.commodityUrl + JsonArrayUtil.getInt(obj, "itemId")

            binding.root.setOnClickListener { v -> openNewGoodsMall(detailUrl, v) }

            // Shop covers are prefixed with ServerConfig.shop_s, while other sources use the cover
            // value as given.
            binding.cover.setImageURI(ServerConfig.shop_s + JsonArrayUtil.getStringOrDefault(obj, "cover", ""))
        } else {
            binding.cover.setImageURI(JsonArrayUtil.getStringOrDefault(obj, "cover", ""))
            binding.root.setOnClickListener { v -> openNewGoodsLink(obj, v) }
        }
    } catch (e: Exception) {
        LogUtil.reportException(e)
    }
}

// 关联商品（显示价格）
private fun ScrollListPart.addShowGoods(obj: JSONObject, isFirst: Boolean, isLast: Boolean) {
    try {
        val binding = ItemGoodsBinding.inflate(LayoutInflater.from(context), container, true)
        if (isFirst && container.orientation == LinearLayout.HORIZONTAL) {
            val lp = binding.root.layoutParams
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.marginStart = 12f.dpToPxInt()
            }
        }
        if (isLast && container.orientation == LinearLayout.HORIZONTAL) {
            binding.root.setPadding(0, 0, 0, 0)
            val lp = binding.root.layoutParams
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.marginEnd = 12f.dpToPxInt()
            }
        }

        val type = JsonArrayUtil.getString(obj, "source")
        binding.type.text = getGoodsTypeLabel(type)
        binding.cover.setRetry(false)
        if ("shop" == type) {
            var detailUrl: String
            val sb = StringBuilder()
            if (JsonArrayUtil.getBoolean(obj, "mpOnly")) {
                // For an mpOnly item with maxMp "200", the text is "200H币".
                sb.append(JsonArrayUtil.getString(obj, "maxMp")).append("H币")
                detailUrl = ServerConfig.commodityMpUrl + JsonArrayUtil.getInt(obj, "itemId")
            } else {
                val mpLimit = JsonArrayUtil.getBoolean(obj, "mpLimit")
                // org.json getDouble and getInt throw if the key is missing, which drops into the
                // catch below and leaves the row without a price or click handler.
                sb.append(UiUtils.formatNumberString(obj.getDouble("minPrice"))).append("元")
                // With mpLimit and minMp 50, the text becomes the formatted minPrice followed by
                // "元+50H币".
                if (mpLimit) sb.append("+").append(obj.getInt("minMp")).append("H币")
                detailUrl = ServerConfig.commodityUrl + JsonArrayUtil.getInt(obj, "itemId")
            }
            binding.price.text = sb.toString()
            binding.root.setOnClickListener { v -> openShowGoodsMall(detailUrl, v) }

            binding.cover.setImageURI(ServerConfig.shop_s + JsonArrayUtil.getStringOrDefault(obj, "cover", ""))
        } else {
            binding.cover.setImageURI(JsonArrayUtil.getStringOrDefault(obj, "cover", ""))
            // Non-shop items show their "price" string unchanged.
            binding.price.text = obj.getString("price")
            binding.root.setOnClickListener { v -> openShowGoodsLink(obj, v) }
        }
    } catch (e: Exception) {
        LogUtil.reportException(e)
    }
}

/**
 * Logs a click_mall event tagged 关联商品 before starting MallActivity with the URL in the "url"
 * extra.
 */
private fun ScrollListPart.openNewGoodsMall(url: String, view: View) {
    val i = Intent(context, MallActivity::class.java)
    AnalyticsUtils.trackEvent(context, "click_mall", "source", "关联商品")
    i.putExtra("url", url)
    context.startActivity(i)
}

private fun ScrollListPart.openNewGoodsLink(obj: JSONObject, view: View) {
    // Hands linkId to AppUtils.openTaobaoItem.
    AppUtils.openTaobaoItem(context, JsonArrayUtil.getString(obj, "linkId"))
}

private fun ScrollListPart.openShowGoodsMall(url: String, view: View) {
    val i = Intent(context, MallActivity::class.java)
    AnalyticsUtils.trackEvent(context, "click_mall", "source", "关联商品")
    i.putExtra("url", url)
    context.startActivity(i)
}

private fun ScrollListPart.openShowGoodsLink(obj: JSONObject, view: View) {
    AppUtils.openTaobaoItem(context, JsonArrayUtil.getString(obj, "linkId"))
}

// ===================== 顶层扩展函数 =====================

fun ScrollListPart.bindShowGoods(
    array: JSONArray?,
    vararg showViewIfHasData: View
) {
    // A one-element array sets both flags on the same object, so that row gets both the start and
    // end margin.
    loadItems(array, showViewIfHasData, addItem = {
        for (i in 0 until it.length()) {
            addShowGoods(
                it.getJSONObject(i),
                i == 0,          // 是否是第一个
                i == (it.length() - 1)  // 是否是最后一个
            )
        }
    })
}

fun ScrollListPart.loadNewGoods(
    array: JSONArray?,
    vararg showViewIfHasData: View
) {
    // Covers take five fourteenths of the width left after a 10dp gap and two 12dp paddings. For
    // example, a 1080 px screen at 3x density gives (1080 - 30 - 72) / 14 * 5, about 349 px.
    loadItems(array, showViewIfHasData, addItem = {
        // 动态宽度的配置
        val leftBlankSize = 10f.dpToPxInt()
        val size = UiUtils.getScreenWidth(context)
        val container2ScreenPadding = 12f.dpToPxInt()

        val itemSize = (size - leftBlankSize - container2ScreenPadding * 2) / 14 * 5

        for (i in 0 until it.length()) {
            // Every row in one call shares the same itemSize, so all covers are equal squares.
            addNewGoods(
                it.getJSONObject(i),
                itemSize.toInt(),
                i == 0,          // 是否是第一个
                i == (it.length() - 1)  // 是否是最后一个
            )
        }
    })
}
