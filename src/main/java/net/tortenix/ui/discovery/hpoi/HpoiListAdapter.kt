/*
 * Binds a JSONArray of goods entries to ItemHpoiBinding rows. Each row gets a sale-type badge in
 * front of the title, a date line, a price line, a cover image and an optional button for a linked
 * item. onCreateViewHolder records the layout's default top margin, and onBindViewHolder restores
 * it on every row after the first two. Price, cover and cover clicks go through bindItem, which
 * picks bindShopPrice when the entry has a subType key and bindPrice otherwise. Shop entries open
 * MallActivity with a commodity URL, and other entries go to AppUtils.openTaobaoItem.
 */
package net.tortenix.ui.discovery.hpoi

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import net.tortenix.R
import net.tortenix.databinding.ItemHpoiBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.hobby.HobbyDetailActivity
import net.tortenix.ui.mall.MallActivity
import net.tortenix.ui.widget.ColorTextSpan
import net.tortenix.ui.widget.WrapContentDraweeView
import net.tortenix.utils.AnalyticsUtils
import net.tortenix.utils.AppUtils
import net.tortenix.utils.BadgeColorUtils
import net.tortenix.utils.DateUtils
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult
import org.json.JSONArray
import org.json.JSONObject
import java.util.TimeZone

/**
 * saleType here is the value getCutoffText compares with 4; it applies to every row, unlike the
 * per-entry "saleType" field that drives the badge.
 */
class HpoiListAdapter(
    val context: Context,
    list: JSONArray,
    val saleType: Int
) : BaseBindingAdapter() {

    /**
     * JSON index equals adapter position, so getItemCount and onBindViewHolder both read straight
     * from this array.
     */
    var items: JSONArray = list

    override fun setData(datas: JSONArray?) {
        // A null list becomes an empty array, so getItemCount returns 0 instead of failing.
        items = datas ?: JSONArray()
    }

    override fun getData(): JSONArray = items

    /**
     * Holds the XML top margin captured in onCreateViewHolder; it stays 0 until the first holder
     * is created.
     */
    private var baseTopMargin = 0

    override fun getItemCount(): Int = items.length()
    /**
     * In cutoff mode (position 4) it counts whole local days from today's local midnight to the
     * cutoff time; in any other mode it formats addDate as a compact time-ago string. A null or
     * unparseable date gives an empty string.
     */
    fun getCutoffText(position: Int, addDate: String?, cutoffDate: String?): String {
        if (position == 4) {
            cutoffDate?.let {
                val now = System.currentTimeMillis()
                val end = DateUtils.parseDateOrNull(cutoffDate, "yyyy-MM-dd HH:mm:ss")
                if (end != null) {
                    val endTime = end.time
                    // The zone offset at the current instant shifts epoch time to local wall-clock
                    // time, so the modulo below cuts at local midnight rather than UTC midnight.
                    val offset = TimeZone.getDefault().getOffset(now).toLong()
                    val dayTime = 1000L * 60 * 60 * 24
                    val nowMillis = now + offset
                    // 本地时区当天零点
                    val currrentGet = now - nowMillis % dayTime
                    // Positive whenever the cutoff lies after today's local midnight; the branches
                    // below handle the earlier and equal cases first.
                    val endWith = endTime - currrentGet

                    // 截止日期已过
                    if (currrentGet > endTime) {
                        return context.getString(R.string.text_hpoi_order_end)
                    }
                    // 截止于今天零点，即昨天已截止
                    else if (currrentGet == endTime) {
                        return context.getString(R.string.text_hpoi_order_yesterday_end)
                    }
                    // 距离截止日期还有几天
                    else {
                        // Rounding up counts a partial day as a whole one. A cutoff 12 hours after
                        // midnight gives 1 (ends today), 30 hours gives 2 (ends tomorrow), and 3.2
                        // days gives 4 plus the day suffix.
                        val day = kotlin.math.ceil(endWith.toDouble() / dayTime).toInt()
                        when (day) {
                            1 -> return context.getString(R.string.text_hpoi_order_today_end)
                            2 -> return context.getString(R.string.text_hpoi_order_tomorrow_end)
                            else -> return day.toString() + context.getString(R.string.text_hpoi_order_end_day)
                        }
                    }
                }
                // Reached only when the cutoff string is present but fails to parse with the
                // yyyy-MM-dd HH:mm:ss pattern.
                return ""
            } ?: return ""
        }
        return addDate?.let { DateUtils.formatTimeAgoCompactString(it) } ?: ""
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        try {
            val binding = holder.binding as ItemHpoiBinding
            // The first two rows get a fixed 10dp top margin. Holders are reused, so every other
            // row has its margin reset to the captured default. Otherwise a recycled first-row
            // view would keep the 10dp margin further down the list.
            if (position == 0 || position == 1){
                val layoutParams = binding.root.layoutParams
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    layoutParams.topMargin = 10f.dpToPxInt()
                }
            } else {
                val layoutParams = binding.root.layoutParams
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    layoutParams.topMargin = baseTopMargin
                }
            }

            // getJSONObject throws if the entry is missing or not an object. The catch below then
            // leaves the row as it was before this bind.
            val hpoi = items.getJSONObject(position)
            binding.run {
                val title = JsonArrayUtil.getString(hpoi, "name")

                val modelProperties = ArrayList<ColorTextSpan>()
                // Badge colour and label both come from the entry's own saleType field, read once
                // for each.
                val textSpan = ColorTextSpan(
                    context,
                    BadgeColorUtils
                        .getGoodsTypeColor(
                            JsonArrayUtil.getInt(
                                hpoi,
                                "saleType"
                            )
                        ),
                    getSaleTypeLabel(JsonArrayUtil.getInt(hpoi, "saleType"))
                )
                textSpan.setRadius(5)
                modelProperties.add(textSpan)

                // The leading space is the character the badge span replaces, so the title text
                // itself is never covered.
                val name = SpannableString(" $title")

                val len = modelProperties.size
                // Badge i is placed on character i, so the prefix before the title needs at least
                // as many characters as there are badges. One space covers the single badge added
                // above.
                for (i in 0 until len) {
                    val obj = modelProperties[i]
                    name.setSpan(obj, i, i + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                }

                this.title.text = name
                // The cutoff mode comes from the adapter-wide saleType, while the dates come from
                // this entry.
                txtDate.text = getCutoffText(
                    saleType,
                    JsonArrayUtil.getString(hpoi, "addDate"),
                    JsonArrayUtil.getString(hpoi, "cutoffDate")
                )

                // Only the exact source value "shop" counts as a mall entry; anything else,
                // including a missing key, binds as an external item.
                val isShop = "shop" == JsonArrayUtil.getString(hpoi, "source")
                bindItem(hpoi, isShop, cover, price)

                val linkedItems = JsonArrayUtil.getJSONArray(hpoi, "linkeItems")
                // The button shows whenever the linkeItems array exists, even if it is empty.
                if (linkedItems == null){
                    imgHorizontalMore.visibility = View.GONE
                }else{
                    imgHorizontalMore.visibility = View.VISIBLE
                }

                // The previous listener is cleared first, so a recycled row with no linked items
                // cannot open another entry's target.
                imgHorizontalMore.setOnClickListener(null)
                if (linkedItems != null && linkedItems.length() > 0) {
                    // No break, so the last hobby entry wins. Types [item, hobby, item, hobby]
                    // give index 3. With no hobby entry, index stays 0 and the first linked item
                    // is used.
                    var isHobby = false
                    var index = 0
                    /**
                     * 优先选择兴趣类型的关联项
                     */
                    for (i in 0 until linkedItems.length()) {
                        val subItem = JsonArrayUtil.getJSONObjectAt(linkedItems, i)
                        if (subItem != null) {
                            val type = JsonArrayUtil.getString(subItem, "itemType")
                            if ("hobby" == type) {
                                isHobby = true
                                index = i
                            }
                        }
                    }
                    // This can be null if that slot is not a JSON object; openHobbyOrItem then
                    // does nothing.
                    val item = JsonArrayUtil.getJSONObjectAt(linkedItems, index)
                    imgHorizontalMore.setOnClickListener { v -> openHobbyOrItem(item, isHobby, v) }
                }
            }
        } catch (e: Exception) {
            // Any binding failure is only printed, so a malformed entry leaves a partly filled row
            // instead of crashing the list.
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemHpoiBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        binding.cover.setDefaultAspectRatio(1f).setMinAspectRatio(0.4f)
        (binding.root.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            baseTopMargin = it.topMargin
        }

        return BindingHolder(binding)
    }

    /**
     * The subType code selects the price format. 2 shows only maxMp in H币. 1 and 3 show minPrice
     * in 元 plus minMp in H币. Any other code shows only minPrice in 元. Example: subType 1, minPrice
     * 199.0 and minMp 50 give the formatted 199.0 followed by 元+50H币. Non-shop entries show the
     * raw price string.
     */
    fun bindShopPrice(
        hpoi: JSONObject,
        isShop: Boolean,
        cover: WrapContentDraweeView,
        price: TextView
    ) {
        val subType = JsonArrayUtil.getInt(hpoi, "subType")
        val priceBuilder = StringBuilder()
        if (isShop) {
            //商品H币限定
            if (subType == 2) {
                priceBuilder.append(JsonArrayUtil.getString(hpoi, "maxMp")).append("H币")
            } else {
                priceBuilder
                    .append(
                        UiUtils
                            .formatNumberString(JsonArrayUtil.getDouble(hpoi, "minPrice", 0.0))
                    )
                    .append("元")
                //任意价格有H币折扣叠加
                if (subType == 1 || subType == 3) {
                    priceBuilder.append("+").append(JsonArrayUtil.getInt(hpoi, "minMp")).append("H币")
                }
            }
            // For shop entries the cover opens the mall page; the subType code again picks the
            // points-only URL.
            cover.setOnClickListener { v -> openMallUrl(subType, hpoi, v) }

            // Shop covers are relative paths joined to ServerConfig.shop_s; non-shop covers below
            // are used as full URLs.
            val coverUrl = JsonArrayUtil.getStringOrDefault(hpoi, "cover", "")
            if (!coverUrl.isNullOrEmpty()) {
                cover.setImageURI(ServerConfig.shop_s + coverUrl)
            } else {
                cover.setImageResource(R.drawable.ic_shop_none)
                cover.setScaleType(ImageView.ScaleType.CENTER)
            }
        } else {
            priceBuilder.append(JsonArrayUtil.getString(hpoi, "price"))

            val coverUrl = JsonArrayUtil.getStringOrDefault(hpoi, "cover", "")
            if (!coverUrl.isNullOrEmpty()) {
                cover.setImageURI(coverUrl)
            } else {
                cover.setImageResource(R.drawable.ic_shop_none)
                cover.setScaleType(ImageView.ScaleType.CENTER)
            }
            cover.setOnClickListener { v -> openLink(hpoi, v) }
        }
        price.text = priceBuilder.toString()
    }

    /**
     * Same output as bindShopPrice, driven by boolean flags instead of a subType code. mpOnly
     * matches subType 2, and mpLimit adds the +minMp H币 part.
     */
    fun bindPrice(
        hpoi: JSONObject,
        isShop: Boolean,
        cover: WrapContentDraweeView,
        price: TextView
    ) {
        val priceBuilder = StringBuilder()
        val mpOnly = JsonArrayUtil.getBoolean(hpoi, "mpOnly")
        if (isShop) {
            //商品H币限定
            if (mpOnly) {
                priceBuilder.append(JsonArrayUtil.getString(hpoi, "maxMp")).append("H币")
            } else {
                val mpLimit = JsonArrayUtil.getBoolean(hpoi, "mpLimit")
                priceBuilder
                    .append(
                        UiUtils
                            .formatNumberString(JsonArrayUtil.getDouble(hpoi, "minPrice", 0.0))
                    )
                    .append("元")
                //任意价格有H币折扣叠加
                if (mpLimit) {
                    priceBuilder.append("+").append(JsonArrayUtil.getInt(hpoi, "minMp")).append("H币")
                }
            }

            val coverUrl = JsonArrayUtil.getStringOrDefault(hpoi, "cover", "")
            if (!coverUrl.isNullOrEmpty()) {
                cover.setImageURI(ServerConfig.shop_s + coverUrl)
            } else {
                cover.setImageResource(R.drawable.ic_shop_none)
                cover.setScaleType(ImageView.ScaleType.CENTER)
            }
        } else {
            priceBuilder.append(JsonArrayUtil.getString(hpoi, "price"))

            val coverUrl = JsonArrayUtil.getStringOrDefault(hpoi, "cover", "")
            if (!coverUrl.isNullOrEmpty()) {
                cover.setImageURI(coverUrl)
            } else {
                cover.setImageResource(R.drawable.ic_shop_none)
                cover.setScaleType(ImageView.ScaleType.CENTER)
            }
        }
        price.text = priceBuilder.toString()
        // Unlike bindShopPrice, both shop and non-shop covers go through markItemReadAndOpen,
        // which also records the read.
        cover.setOnClickListener { v -> markItemReadAndOpen(isShop, mpOnly, hpoi, v) }
    }

    fun bindItem(
        hpoi: JSONObject,
        isShop: Boolean,
        cover: WrapContentDraweeView,
        price: TextView
    ) {
        // Only the presence of the key matters; its value is read later inside bindShopPrice.
        if (hpoi.has("subType")) {
            bindShopPrice(hpoi, isShop, cover, price)
        } else {
            bindPrice(hpoi, isShop, cover, price)
        }
    }

    /**
     * itemId is appended to commodityMpUrl for subType 2 and to commodityUrl otherwise. A missing
     * itemId is appended as whatever JsonArrayUtil.getInt returns for it.
     */
    fun openMallUrl(subType: Int, hpoi: JSONObject, v: View) {
        val intent = Intent(context, MallActivity::class.java)
        intent.putExtra(
            "url", if (subType == 2) ServerConfig.commodityMpUrl + JsonArrayUtil.getInt(
                hpoi,
                "itemId"
            ) else ServerConfig.commodityUrl + JsonArrayUtil.getInt(hpoi, "itemId")
        )
        context.startActivity(intent)
    }

    fun openLink(hpoi: JSONObject, v: View) {
        AppUtils.openTaobaoItem(context, JsonArrayUtil.getString(hpoi, "link"))
    }

    /**
     * Opens the target first, then posts the entry's "id" as itemNodeId to the read-record
     * endpoint. The post is sent on both the shop and non-shop paths, and the reply goes to
     * onReadRecorded.
     */
    fun markItemReadAndOpen(isShop: Boolean, mpOnly: Boolean, hpoi: JSONObject, v: View) {
        if (isShop) {
            val intent = Intent(context, MallActivity::class.java)
            AnalyticsUtils.trackEvent(context, "click_mall", "source", "关联商品")
            intent.putExtra(
                "url", if (mpOnly) ServerConfig.commodityMpUrl + JsonArrayUtil.getInt(
                    hpoi,
                    "itemId"
                ) else ServerConfig.commodityUrl + JsonArrayUtil.getInt(hpoi, "itemId")
            )
            context.startActivity(intent)
        } else {
            // This path reads "linkId", while openLink reads "link".
            AppUtils.openTaobaoItem(context, JsonArrayUtil.getString(hpoi, "linkId"))
        }

        ApiClient.postAsync(
            "api/user/read/item/add",
            ApiClient.toParams("itemNodeId", JsonArrayUtil.getInt(hpoi, "id")),
            this::onReadRecorded
        )
    }

    fun onReadRecorded(result: ApiResult) {
    }

    /**
     * For a hobby, the whole linked JSON object is passed as a string to HobbyDetailActivity. Any
     * other type builds an intent from its itemType and itemId.
     */
    fun openHobbyOrItem(hobbyItem: JSONObject?, isHobby: Boolean, v: View) {
        hobbyItem?.let {
            if (isHobby) {
                HobbyDetailActivity.NAVIGATOR.startByItemData(context, hobbyItem.toString())
            } else {
                val itemType = JsonArrayUtil.getString(hobbyItem, "itemType")
                val itemId = JsonArrayUtil.getInt(hobbyItem, "itemId")
                val intent = UiUtils.createItemIntent(context, itemType, itemId)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Codes 1 to 5 map to their own labels; any other value, including 0 for a missing field,
     * falls back to the generic goods label.
     */
    fun getSaleTypeLabel(type: Int): String {
        val res = context.resources
        val label: String =
            when (type) {
                1 -> res.getString(R.string.hpoi_reserve)
                2 -> res.getString(R.string.hpoi_now)
                3 -> res.getString(R.string.hpoi_resale)
                4 -> res.getString(R.string.hpoi_event)
                5 -> res.getString(R.string.hpoi_go_a_head)
                else -> res.getString(R.string.hpoi_goods)
            }
        return label
    }
}
