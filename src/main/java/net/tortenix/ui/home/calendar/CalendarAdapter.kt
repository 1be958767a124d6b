/*
 * Binds a JSONArray of products to calendar rows, each showing a name, a collect count, a cover, a
 * price, the sale day with the month name, and a company logo. The items array is the only data
 * source: setJsonArray replaces it, getItemCount reads its length and onBindViewHolder reads one
 * object per position through JsonArrayUtil. A tap on the cover opens the product detail and a tap
 * on the logo opens the vendor detail, each using an itemId taken from the JSON.
 */
package net.tortenix.ui.home.calendar

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import net.tortenix.R
import net.tortenix.databinding.ItemCalendarBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.discovery.vendor.VendorDetailActivity
import net.tortenix.ui.hobby.HobbyDetailActivity
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import net.tortenix.utils.PriceFormatter
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import org.json.JSONArray

/**
 * 发售日历列表适配器
 *
 * @param context 上下文
 * @param items 渲染列表
 * @param monthStr 月份名称
 */
class CalendarAdapter(private val context: Context, private var items: JSONArray, private val monthStr:String
) : BaseBindingAdapter() {

    override fun setJsonArray(datas: JSONArray?) {
        // A null array becomes an empty one, so getItemCount always has an array to measure.
        this.items = datas ?: JSONArray()
    }

    override fun getJsonArray(): JSONArray {
        return items
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        // Any exception while binding is reported, and the row keeps whatever was set before it,
        // so one malformed item does not stop the list from binding.
        try {
            val b = holder.binding as ItemCalendarBinding
            val item = JsonArrayUtil.getJSONObjectAt(items, position)
            val working = JsonArrayUtil.getJSONArray(item, "working")
            // 产品的名字
            b.itemName.text = JsonArrayUtil.getString(item, "nameCN")
            // 展示收藏
            b.collectCount.text = JsonArrayUtil.getString(item, "collect") + context.getString(R.string.text_sale_calendar_collect)
            // 封面信息
            b.cover.setImageURI(JsonArrayUtil.appendCover(item, ServerConfig.cover_s))
            b.cover.setOnClickListener {
                HobbyDetailActivity.NAVIGATOR.launch(context, "hobby", JsonArrayUtil.getInt(item, "itemId"))
            }
            // 展示价格
            if ("0" != JsonArrayUtil.getString(item, "money")) {
                val color = ColorStateList.valueOf(
                    ResourcesCompat.getColor(context.resources, R.color.textPrice, null))

                val lightAppearance = TextAppearanceSpan(
                    null, Typeface.BOLD,
                    16f.dpToPxInt(), color, null
                )
                // The span starts at index 2, after the currency sign and its space, so only the
                // amount gets the bold 16dp price style; for "¥ 199" it covers "199".
                val text = "¥ " + PriceFormatter.convertToRmb(item)
                UiUtils.setSpanTextWithFlags(
                    b.itemPrice, text,
                    lightAppearance, 2, text.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                b.itemPrice.text = "待定"
            }
            // When there is no saleDate, both date views are hidden, so a recycled row does not
            // keep the date from its previous item.
            if (item != null && item.has("saleDate")) {
                b.dayOfMonth.visibility = View.VISIBLE
                b.monthOfYear.visibility = View.VISIBLE
                b.dayOfMonth.text = JsonArrayUtil.getString(item, "saleDate")
                b.monthOfYear.text = monthStr
            } else {
                b.dayOfMonth.visibility = View.GONE
                b.monthOfYear.visibility = View.GONE
            }
            // 展示代理的信息
            if (working != null) {
                // Sets the default logo first; it is replaced only when a worker of type company
                // is found below.
                b.companyCover.setImageURI(ServerConfig.cover_n)
                val items = working.length()
                var flag = false
                for (index in 0 until items) {
                    val workingItem = JsonArrayUtil.getJSONObjectAt(working, index)
                    val workers = JsonArrayUtil.getJSONArray(workingItem, "workers")
                    if (workers != null) {
                        val workerLen = workers.length()
                        for (indexTwo in 0 until workerLen) {
                            val worker = JsonArrayUtil.getJSONObjectAt(workers, indexTwo)
                            // Each worker whose itemType is company overwrites the logo and its
                            // click target, so when there are several, the last one found wins.
                            if (worker != null && worker.has("itemType") && StringUtils.isEqual("company", JsonArrayUtil.getString(worker, "itemType"))) {
                                flag = true
                                b.companyCover.visibility = View.VISIBLE
                                b.companyCover.setImageURI(JsonArrayUtil.appendCover(worker, ServerConfig.cover_n))
                                b.companyCover.setOnClickListener {
                                    VendorDetailActivity.startById(context, JsonArrayUtil.getInt(worker, "itemId"))
                                }
                            }
                        }
                    }
                }
                // INVISIBLE rather than GONE keeps the logo's space in the row, so rows with and
                // without a company line up.
                if (!flag) {
                    b.companyCover.visibility = View.INVISIBLE
                }
            } else {
                b.companyCover.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
            LogUtil.reportException(e)
        }
    }

    override fun getItemCount(): Int {
        return items.length()
    }

    /**
     * Inflated against parent for layout parameters but not attached to it; the returned holder
     * wraps the binding that onBindViewHolder casts back.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding =
            ItemCalendarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(binding)
    }

}
