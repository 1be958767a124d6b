/*
 * RecyclerView adapter that shows related goods from a JSONArray. setJsonArray replaces the array
 * and redraws every row. onBindViewHolder reads one object per row and uses its "source" to choose
 * shop or non-shop price text and cover URL. A click on a row opens MallActivity with a commodity
 * URL, or passes the row's link to AppUtils.openTaobaoUrl.
 */
package net.tortenix.ui.album

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.tortenix.R
import net.tortenix.databinding.ItemAlbumGoodsBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.mall.MallActivity
import net.tortenix.utils.AnalyticsUtils
import net.tortenix.utils.AppUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.UiUtils
import org.json.JSONArray
import org.json.JSONObject

class AlbumGoodsAdapter(val context: Context) : BaseBindingAdapter() {
    /**
     * Never null: a null array passed to setJsonArray becomes an empty one.
     */
    private var items = JSONArray()

    override fun setJsonArray(datas: JSONArray?) {
        items = datas ?: JSONArray()
        // With no item-level diff, every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun getJsonArray() = items

    private fun openGoodsLink(
        isShop: Boolean,
        item: JSONObject,
        view: View
    ) {
        // Shop rows open MallActivity with a "url" extra. It is commodityMpUrl when mpOnly is
        // true, otherwise commodityUrl, followed by itemId; for example, itemId 42 gives
        // commodityUrl + "42".
        if (isShop) {
            val intent = Intent(context, MallActivity::class.java)
            AnalyticsUtils.trackEvent(context, "click_mall", "source", "关联商品")
            intent.putExtra(
                "url",
                if (JsonArrayUtil.getBoolean(item, "mpOnly")) {
                    "${ServerConfig.commodityMpUrl}${JsonArrayUtil.getInt(item, "itemId")}"
                } else {
                    "${ServerConfig.commodityUrl}${JsonArrayUtil.getInt(item, "itemId")}"
                }
            )
            context.startActivity(intent)
        } else {
            // Every other source hands the row's "link" string to AppUtils.openTaobaoUrl.
            val link = JsonArrayUtil.getString(item, "link")
            AppUtils.openTaobaoUrl(context, link)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: BindingHolder,
        position: Int,
    ) {
        // Missing price keys fall back to 0. Any other error is reported, and the row keeps
        // whatever the recycled holder showed.
        try {
            val itemBinding = holder.binding as ItemAlbumGoodsBinding
            val item = JsonArrayUtil.getJSONObjectAt(items, position)
            val source = JsonArrayUtil.getString(item, "source")
            // Only an exact "shop" counts as a shop row; null, "taobao" or any other value takes
            // the non-shop branch. The comparison also works when source is null.
            val isShop = "shop" == source
            val cover = if (isShop) {
                val url = ServerConfig.shop_s
                JsonArrayUtil.getStringOrDefault(item, "cover", "")
            } else {
                JsonArrayUtil.getStringOrDefault(item, "cover", "")
            }
            var priceTips = ""
            val priceStr: String
            val coverUrl: String
            if (isShop) {
                val isMpOnly = JsonArrayUtil.getBoolean(item, "mpOnly")
                val priceBuilder = StringBuilder()
                if (isMpOnly) {
                    // For mpOnly items the price is the maxMp string followed by "H币", and no tip
                    // is shown.
                    priceBuilder.append(JsonArrayUtil.getString(item, "maxMp")).append("H币")
                    priceTips = ""
                } else {
                    val isMpLimit = JsonArrayUtil.getBoolean(item, "mpLimit")
                    // Price is minPrice (0.0 if missing) formatted and followed by "元". When
                    // mpLimit is set, "+", minMp and "H币" are added; for example, minMp 50 gives a
                    // price ending in "元+50H币".
                    priceBuilder.append(UiUtils.formatNumberString(item.optDouble("minPrice", 0.0))).append("元")
                    if (isMpLimit) {
                        priceBuilder.append("+")
                            .append(item.optInt("minMp", 0))
                            .append("H币")
                    }
                    // The product is a Double, so concatenation prints its decimal form: maxPrice
                    // 12.5 gives "最高下单返125.0H币".
                    priceTips = "最高下单返" + JsonArrayUtil.getDouble(item, "maxPrice", 0.0) * 10 + "H币"
                }
                priceStr = priceBuilder.toString()
                // Shop covers get the ServerConfig.shop_s prefix, while non-shop covers are used
                // as given.
                coverUrl = ServerConfig.shop_s + JsonArrayUtil.getStringOrDefault(item, "cover", "")
            } else {
                priceStr = JsonArrayUtil.getString(item, "price")
                coverUrl = JsonArrayUtil.getStringOrDefault(item, "cover", "")
            }
            // Visibility is set on both branches because holders are recycled. Without this, a tip
            // shown for a shop row would stay visible on a reused holder.
            if (priceTips.isEmpty()) {
                itemBinding.priceTips.visibility = View.GONE
            } else {
                itemBinding.priceTips.visibility = View.VISIBLE
                itemBinding.priceTips.text = priceTips
            }
            itemBinding.price.text = priceStr
            itemBinding.title.text = JsonArrayUtil.getString(item, "name")
            itemBinding.cover.setImageURI(coverUrl)
            // The listener is replaced on every bind, so a click always uses the item bound most
            // recently.
            itemBinding.root.setOnClickListener {
                openGoodsLink(isShop, item, it)
            }
        } catch (e: Exception) {
            // Errors are reported under the tag "AlbumRelateGoods".
            LogUtil.reportException("AlbumRelateGoods", e)
        }
    }

    /**
     * Passing attachToRoot false leaves it to the RecyclerView to add the row to the parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder = BindingHolder(
        ItemAlbumGoodsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * "shop" and "taobao" get their own labels; any other value, including null, falls back to the
     * generic goods category label.
     */
    fun getSourceLabel(type: String?): String {
        return when (type) {
            "shop" -> context.getString(R.string.goods_shop)
            "taobao" -> context.getString(R.string.goods_taobao)
            else -> context.getString(R.string.category_goods)
        }
    }

    override fun getItemCount() = items.length()
}
