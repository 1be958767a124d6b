/*
 * Binds order-detail rows from one of two JSON arrays, chosen by the isUp flag. getData, setData,
 * getItemCount and onBindViewHolder all go through that flag, so after setUp switches it the
 * adapter reports and binds the other list. Each row shows the first seller's price with a size
 * span, the struck-through initial price, and a rate text. That rate text comes either from the
 * data or from formatRate, and its background also depends on isUp.
 */
package net.tortenix.ui.user

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import net.tortenix.R
import net.tortenix.databinding.ItemOrderDetailBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import org.json.JSONArray

class OrderDetailAdapter(
    context: Context, upTop: JSONArray, downTop: JSONArray, isUp: Boolean
) : BaseBindingAdapter() {
    private val context: Context = context
    private var upList = upTop
    private var downList = downTop
    private var isUp = isUp

    override fun setData(mData: JSONArray?) {
        // Replaces only the list currently selected by isUp; mData must be non-null because of the
        // !! operator.
        if (isUp) upList = mData!! else downList = mData!!
    }

    override fun getData(): JSONArray {
        return if (isUp) upList else downList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        return BindingHolder(ItemOrderDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        try {
            val binding = holder.binding as ItemOrderDetailBinding

            // 设置item边距
            if (position == 0) {
                // The first row gets no top padding and each later row gets 10dp, so spacing
                // appears only between rows.
                binding.root.setPadding(0, 0, 0, 0)
            } else {
                binding.root.setPadding(0, 10f.dpToPxInt(), 0, 0)
            }
            // 预出数据
            val jsonObject = JsonArrayUtil.getJSONObjectAt(if (isUp) upList else downList, position)
            // Only the first entry of the item's "seller" array supplies the prices shown below.
            val seller = JsonArrayUtil.getJSONObjectAt(JsonArrayUtil.getJSONArray(jsonObject, "seller"), 0)
            // 设置封面
            binding.cover.setImageURI(JsonArrayUtil.appendCover(jsonObject, ServerConfig.cover_s))
            // 设置标题（并处理名称）
            binding.itemTitle.text = ItemHelper.resolveItemName(jsonObject)
            // 设置价格
            val price = JsonArrayUtil.getString(seller, "price").toString() + context.getString(R.string.currency_yen)
            val spannablePrice = SpannableString(price)
            // The 16dp size covers all but the last two characters; e.g. "128" plus a
            // one-character currency string gives length 4, so only "12" is enlarged.
            spannablePrice.setSpan(AbsoluteSizeSpan(16, true), 0, price.length - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.price.text = spannablePrice
            // 设置初始价格
            val initialPrice = JsonArrayUtil.getString(seller, "initialPrice").toString() + context.getString(R.string.currency_yen)
            val spannableInitialPrice = SpannableString(initialPrice)
            spannableInitialPrice.setSpan(StrikethroughSpan(), 0, initialPrice.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.initialPrice.text = spannableInitialPrice
            // 设置差价
            val rateText = JsonArrayUtil.getString(seller, "rateString")
            // A non-empty "rateString" from the data is shown as is; otherwise the rate is
            // computed from the two prices, each defaulting to 0.0 when absent.
            if (rateText.isNullOrEmpty()) {
                binding.differ.text = formatRate(
                    JsonArrayUtil.getDouble(seller, "price", 0.0),
                    JsonArrayUtil.getDouble(seller, "initialPrice", 0.0)
                )
            } else {
                binding.differ.text = rateText
            }
            // 设置差价样式
            binding.differ.background = ResourcesCompat.getDrawable(
                context.resources,
                if (isUp) R.drawable.bg_price_3_radius else R.drawable.bg_greed_3_radius,
                null
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the percentage change of price against initialPrice with an explicit sign; e.g. 120
     * against 100 gives "+" plus the formatted 20 and "%", 80 against 100 gives "-" plus 20, and
     * equal prices take the "-" branch.
     */
    private fun formatRate(price: Double, initialPrice: Double): String {
        return if (price > initialPrice)
            "+" + UiUtils.formatNumberString((price - initialPrice) / initialPrice * 100) + "%"
        else
            "-" + UiUtils.formatNumberString((initialPrice - price) / initialPrice * 100) + "%"
    }

    /**
     * Only changes which list is read and bound; it does not notify observers itself.
     */
    fun setUp(isUp: Boolean) {
        this.isUp = isUp
    }

    override fun getItemCount(): Int {
        return if (isUp) upList.length() else downList.length()
    }
}
