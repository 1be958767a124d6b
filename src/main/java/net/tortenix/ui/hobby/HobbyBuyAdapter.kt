/*
 * Drives a RecyclerView with three fixed rows followed by a growing list of recommended goods.
 * Position 0 is the official goods section, 1 is user resale listings and 2 is user purchase
 * requests; positions from 3 up map to recommendItems at index position - 3. At bind time each
 * section row clears its LinearLayout and inflates one child view per entry, while recommended
 * goods bind into recycled holders. setItems swaps the three section arrays and rebinds rows 0 to
 * 2, and addRecommendItems appends goods and reports the insertion. Taps open the mall, a Taobao
 * link, resale screens or a user page.
 */
package net.tortenix.ui.hobby

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import net.tortenix.R
import net.tortenix.databinding.HeaderHobbyBuySectionBinding
import net.tortenix.databinding.ItemHobbyBuyGoodsBinding
import net.tortenix.databinding.ItemHobbyBuyRecommendBinding
import net.tortenix.databinding.ItemHobbyBuyResaleBinding
import net.tortenix.prefs.Prefs
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.discovery.hpoi.HpoiMoreActivity
import net.tortenix.ui.discovery.secondhand.ResaleDetailActivity
import net.tortenix.ui.discovery.secondhand.ResaleSellActivity
import net.tortenix.ui.discovery.secondhand.TabResaleActivity
import net.tortenix.ui.mall.MallActivity
import net.tortenix.ui.user.UserInfoActivity
import net.tortenix.utils.AppUtils
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * itemNodeId goes to every publish, detail and more screen; itemId only goes to TabResaleActivity.
 */
class HobbyBuyAdapter(val context: Context, val itemNodeId: Long, val itemId: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The section arrays may be null; a null or empty array hides that section's list instead of
     * removing its row.
     */
    var officialItems: JSONArray? = null
    var buyItems: JSONArray? = null
    var sellItems: JSONArray? = null
    /**
     * Only addRecommendItems changes it, by appending; nothing in this adapter removes entries.
     */
    var recommendItems: JSONArray = JSONArray()

    companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_SELL = 1
        const val VIEW_TYPE_BUY = 2
        const val VIEW_TYPE_RECOMMEND = 3

        // bindSection colours the last four characters of these hints.
        const val emptySellHint = "该条目暂无二手出售，我要出售"
        const val emptyBuyHint = "该条目暂无二手出售，我要收购"
    }

    /**
     * Only rows 0 to 2 are rebound. The sell row must be refreshed as well, because its top
     * padding depends on officialItems.
     */
    fun setItems(officialItems: JSONArray?, sellItems: JSONArray?, buyItems: JSONArray?) {
        this.officialItems = officialItems
        this.sellItems = sellItems
        this.buyItems = buyItems
        this.notifyItemRangeChanged(0, 3)
    }

    fun addRecommendItems(list: JSONArray) {
        // Example: 4 recommended items already, 6 added. position is 4, plus 3 gives 7, so rows 7
        // to 12 are reported inserted and getItemCount becomes 13.
        var position = recommendItems.length()
        for (i in 0 until list.length()) {
            recommendItems.put(list.getJSONObject(i))
        }
        position += 3
        notifyItemRangeInserted(position, list.length())
    }

    override fun getItemCount(): Int {
        // Always at least 3, even before setItems, because the section rows exist with or without
        // data.
        return 3 + recommendItems.length()
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> VIEW_TYPE_HEADER
            1 -> VIEW_TYPE_SELL
            2 -> VIEW_TYPE_BUY
            else -> VIEW_TYPE_RECOMMEND
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_HEADER -> bindOfficialSection(holder as SectionViewHolder)
            VIEW_TYPE_SELL -> bindSection(holder as SectionViewHolder, 1, "用户出售", sellItems)
            VIEW_TYPE_BUY -> bindSection(holder as SectionViewHolder, 2, "用户收购", buyItems)
            // Converts the adapter position to a list index, e.g. position 5 reads
            // recommendItems[2].
            VIEW_TYPE_RECOMMEND -> bindRecommendItem(holder as RecommendGoodsViewHolder, position - 3)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER, VIEW_TYPE_SELL, VIEW_TYPE_BUY -> {
                val binding = HeaderHobbyBuySectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // Full span stretches every section across all grid columns. Recommended goods
                // keep their inflated params and fill one column each.
                val layoutParams = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.isFullSpan = true
                binding.root.layoutParams = layoutParams
                SectionViewHolder(binding)
            }
            else -> {
                val binding = ItemHobbyBuyRecommendBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                RecommendGoodsViewHolder(binding)
            }
        }
    }

    fun bindOfficialSection(holder: SectionViewHolder) {
        // The official row shares the section layout with the sell and buy rows, so their publish
        // controls and recommend area are hidden here.
        holder.binding.btnTextPublish.visibility = View.GONE
        holder.binding.recommendLayout.visibility = View.GONE
        holder.binding.btnResalePublish.visibility = View.GONE
        holder.binding.sectionTitle.text = "在售商品"
        // Child rows are inflated on every bind, so the old ones must be cleared or entries would
        // pile up when a holder is rebound.
        holder.binding.sectionContainer.removeAllViews()

        if (officialItems != null && officialItems!!.length() > 0) {
            // Title, list and more show only when there is at least one official entry; otherwise
            // the whole section collapses.
            UiUtils.setVisibilityAll(View.VISIBLE, holder.binding.sectionContainer, holder.binding.titleRoot, holder.binding.more)
            for (i in 0 until officialItems!!.length()) {
                bindGoodsItem(holder.binding.sectionContainer, officialItems!!.getJSONObject(i), i)
            }
        } else {
            UiUtils.setVisibilityAll(View.GONE, holder.binding.sectionContainer, holder.binding.titleRoot, holder.binding.more)
        }

        // Set even when the section is empty, but then more is hidden and cannot be tapped.
        holder.binding.more.setOnClickListener {
            HpoiMoreActivity.start(context, itemNodeId)
        }
    }

    fun bindSection(holder: SectionViewHolder, type: Int, title: String, jsonArray: JSONArray?) {
        holder.binding.sectionTitle.text = title
        holder.binding.sectionContainer.removeAllViews()

        // The sell row gets a 40dp gap only when the official section above it is visible. For
        // example, with officialItems null its top padding is 0. The buy row always gets 40dp.
        val paddingTop = when (type) {
            1 -> if (officialItems != null && officialItems!!.length() > 0) 40f.dpToPxInt() else 0
            2 -> 40f.dpToPxInt()
            else -> 0
        }
        holder.binding.recommendLayout.setPadding(0, 20f.dpToPxInt(), 0, 0)
        holder.binding.root.setPadding(12f.dpToPxInt(), paddingTop, 12f.dpToPxInt(), 0)

        // type 1 is the sell row. Only the buy row shows recommendLayout, which sits just before
        // the recommended goods rows.
        if (type == 1) {
            holder.binding.btnResalePublish.setTextColor(ResourcesCompat.getColor(context.resources, R.color.textPrimary, null))
            holder.binding.btnResalePublish.text = "我要卖"
            holder.binding.btnTextPublish.text = emptySellHint
            holder.binding.recommendLayout.visibility = View.GONE
        } else {
            holder.binding.btnResalePublish.setTextColor(ResourcesCompat.getColor(context.resources, R.color.textPrice, null))
            holder.binding.btnResalePublish.text = "我要收"
            holder.binding.btnTextPublish.text = emptyBuyHint
            holder.binding.recommendLayout.visibility = View.VISIBLE
        }

        UiUtils.setVisibilityAll(View.VISIBLE, holder.binding.titleRoot)

        // With data, the row shows the list, more and the small publish button. Without data, it
        // shows only the hint text, which also works as a publish button.
        val hasData = jsonArray != null && jsonArray.length() > 0
        holder.binding.more.visibility = if (hasData) View.VISIBLE else View.GONE
        holder.binding.sectionContainer.visibility = if (hasData) View.VISIBLE else View.GONE
        holder.binding.btnResalePublish.visibility = if (hasData) View.VISIBLE else View.GONE
        holder.binding.btnTextPublish.visibility = if (hasData) View.GONE else View.VISIBLE

        if (!hasData) {
            // Highlight the trailing call to action of the empty hint
            val rawText = holder.binding.btnTextPublish.text.toString()
            // Colours the range from length - 4 to length, which covers the last four characters
            // of the hint.
            UiUtils.setForegroundColorText(holder.binding.btnTextPublish, rawText, context.getColor(if (type == 1) R.color.textPrimary else R.color.textPrice), rawText.length - 4, rawText.length)
        }

        // Both publish controls share this listener. Prefs.requireLogin decides whether the sell
        // screen opens, and type reaches it as the string sell or buy.
        val publishListener = View.OnClickListener {
            if (Prefs.requireLogin(context)) {
                val intent = Intent(context, ResaleSellActivity::class.java)
                intent.putExtra("itemNodeId", itemNodeId)
                if (type == 1) {
                    intent.putExtra("type", "sell")
                } else {
                    intent.putExtra("type", "buy")
                }
                context.startActivity(intent)
            }
        }
        holder.binding.btnTextPublish.setOnClickListener(publishListener)
        holder.binding.btnResalePublish.setOnClickListener(publishListener)

        // At most three listings are shown; for example, 7 entries give 3 rows. The more listener
        // is attached only when there is data.
        jsonArray?.takeIf { it.length() > 0 }?.let { arr ->
            val displayCount = arr.length().coerceAtMost(3)
            for (i in 0 until displayCount) {
                bindResaleItem(holder.binding.sectionContainer, arr.getJSONObject(i))
            }
            holder.binding.more.setOnClickListener {
                val intent = Intent(context, TabResaleActivity::class.java)
                intent.putExtra("itemId", itemId)
                intent.putExtra("itemNodeId", itemNodeId)
                // Here the section goes out as the int 1 or 2, unlike the string extra used by the
                // publish listener.
                intent.putExtra("type", if (type != 1) 2 else 1)
                context.startActivity(intent)
            }
        }
    }

    /**
     * attachToRoot is true, so each goods row is appended straight into container. Rows after the
     * first get a 10dp top gap.
     */
    fun bindGoodsItem(container: LinearLayout, item: JSONObject, position: Int) {
        val inflater = LayoutInflater.from(context)
        val binding = ItemHobbyBuyGoodsBinding.inflate(inflater, container, true)

        val goodsFrom = JsonArrayUtil.getString(item, "source")
        val mpOnly = JsonArrayUtil.getBoolean(item, "mpOnly")
        // Shop covers get the ServerConfig.shop_s prefix; other covers are used as given, and a
        // missing cover becomes an empty string.
        binding.cover.setImageURI(if ("shop" == goodsFrom) ServerConfig.shop_s + JsonArrayUtil.getStringOrDefault(item, "cover", "") else JsonArrayUtil.getStringOrDefault(item, "cover", ""))
        if (position > 0) binding.root.setPadding(0, 10f.dpToPxInt(), 0, 0)
        binding.type.text = if ("shop" == goodsFrom) "商城" else "淘宝"
        binding.price.setText(item.optString("price", ""))
        binding.name.setText(item.optString("name", ""))

        binding.root.setOnClickListener {
            if ("shop" == goodsFrom) {
                // mpOnly chooses the URL base, and the item's itemId is appended to it.
                val url = (if (mpOnly) ServerConfig.commodityMpUrl else ServerConfig.commodityUrl) + JsonArrayUtil.getInt(item, "itemId")
                val intent = Intent(context, MallActivity::class.java)
                intent.putExtra("url", url)
                context.startActivity(intent)
            } else {
                AppUtils.openTaobaoUrl(context, JsonArrayUtil.getString(item, "link"))
            }
        }
    }

    fun bindResaleItem(container: LinearLayout, item: JSONObject) {
        val inflater = LayoutInflater.from(context)
        val binding = ItemHobbyBuyResaleBinding.inflate(inflater, container, true)

        // The same user object supplies the avatar and, on tap, the data for the user page.
        val user = JsonArrayUtil.getJSONObject(item, "user")
        val type = JsonArrayUtil.getInt(item, "type")
        binding.cover.setImageURI(ServerConfig.head_s + JsonArrayUtil.getStringValue(user, ServerConfig.head_s, "header"))
        // Rows of type 2 clear the tag text; all other rows show purityStr.
        if (type == 2) {
            binding.type.text = ""
        } else {
            binding.type.setText(JsonArrayUtil.getString(item, "purityStr"))
        }
        val price = JsonArrayUtil.getString(item, "price")
        val depositText = JsonArrayUtil.getString(item, "deposit")?.trim() ?: ""
        // Blank or non-numeric deposits become 0.0, so only the price is shown. Example: type 1,
        // purity 11, deposit "50" and price "300" produce "定金 ¥50 全款 ¥300".
        val deposit = depositText.toDoubleOrNull() ?: 0.0
        // Pre-orders (purity 11) with a positive deposit show both deposit and full price
        binding.price.setText(if (type == 1 && JsonArrayUtil.getInt(item, "purity") == 11 && !deposit.isInfinite() && !deposit.isNaN() && deposit > 0) "定金 ¥" + depositText + " 全款 ¥" + price else price)

        binding.cover.setOnClickListener { UserInfoActivity.startByData(context, user.toString()) }
        binding.root.setOnClickListener {
            // Only type 1 rows open the resale detail screen; tapping other rows does nothing.
            if (type == 1) {
                ResaleDetailActivity.start(context, JsonArrayUtil.getInt(item, "id"))
            }
        }
    }

    /**
     * Fills the same fields as bindGoodsItem, but into a recycled holder with no top padding, and
     * it reads mpOnly when tapped.
     */
    fun bindRecommendItem(holder: RecommendGoodsViewHolder, index: Int) {
        // index comes from onBindViewHolder as position - 3 and must be below
        // recommendItems.length().
        val item = recommendItems.getJSONObject(index)
        val binding = holder.binding
        val goodsFrom = JsonArrayUtil.getString(item, "source")
        binding.cover.setImageURI(if ("shop" == goodsFrom) ServerConfig.shop_s + JsonArrayUtil.getStringOrDefault(item, "cover", "") else JsonArrayUtil.getStringOrDefault(item, "cover", ""))
        binding.type.text = if ("shop" == goodsFrom) "商城" else "淘宝"
        binding.price.setText(item.optString("price", ""))
        binding.name.setText(item.optString("name", ""))

        binding.root.setOnClickListener {
            val mpOnly = JsonArrayUtil.getBoolean(item, "mpOnly")
            if ("shop" == goodsFrom) {
                val url = (if (mpOnly) ServerConfig.commodityMpUrl else ServerConfig.commodityUrl) + JsonArrayUtil.getInt(item, "itemId")
                val intent = Intent(context, MallActivity::class.java)
                intent.putExtra("url", url)
                context.startActivity(intent)
            } else {
                AppUtils.openTaobaoUrl(context, JsonArrayUtil.getString(item, "link"))
            }
        }
    }

    class SectionViewHolder(val binding: HeaderHobbyBuySectionBinding) : RecyclerView.ViewHolder(binding.root)
    class RecommendGoodsViewHolder(val binding: ItemHobbyBuyRecommendBinding) : RecyclerView.ViewHolder(binding.root)
}
