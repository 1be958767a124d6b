/*
 * Binds a JSONArray of history entries into a staggered grid. Date entries become full-width group
 * headers, and hobby, album and shop entries become cards. getItemViewType reads each entry's
 * itemType string to pick a view type, onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder fills it from the same JSON object; shop entries go to bindItem, which picks
 * bindShopItem or bindMallItem. Selection lives in the entries themselves: the isSelect flag is
 * written back into the JSON objects, and the shared editState field decides whether every card
 * shows its selection overlay. A long press toggles edit mode, and a SelectionListener is told of
 * each mode change and selection.
 */
package net.tortenix.ui.user.history

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import net.tortenix.R
import net.tortenix.databinding.ItemAlbum2Binding
import net.tortenix.databinding.ItemHobbyGrid2Binding
import net.tortenix.databinding.ItemHpoiBinding
import net.tortenix.databinding.ItemHpoiGroupBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.album.AlbumDetailActivity
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.hobby.HobbyDetailActivity
import net.tortenix.ui.mall.MallActivity
import net.tortenix.ui.user.UserInfoActivity
import net.tortenix.ui.widget.ColorTextSpan
import net.tortenix.ui.widget.WrapContentDraweeView
import net.tortenix.utils.AnalyticsUtils
import net.tortenix.utils.AppUtils
import net.tortenix.utils.DateUtils
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * 用户历史记录
 */
class UserHistoryAdapter(
    val context: Context,
    var list: JSONArray,
    private val saleType: Int
) : BaseBindingAdapter() {

    /**
     * Receives selection changes keyed by the entry's integer id field, plus edit-mode changes.
     * onEditStateChanged fires only from a long press, not from setEditState.
     */
    interface SelectionListener {
        fun onSelectionChanged(id: Int, isSelected: Boolean)
        fun onEditStateChanged(isEditing: Boolean)
    }

    /**
     * These are the view types getItemViewType returns for the itemType values date, hobby, album
     * and shop. Any other entry falls back to the base adapter's type and is inflated as a header.
     */
    companion object {
        const val TYPE_DATE = 1
        const val TYPE_HOBBY = 2
        const val TYPE_ALBUM = 3
        const val TYPE_SHOP = 4
    }

    /**
     * Shared by every bound row. bindSelectState reads it to show or hide the overlay, while
     * setEditState and a long press in bindLongClick write it and then rebind all rows.
     */
    private var editState: Boolean = false
    private var selectionListener: SelectionListener? = null

    override fun getJsonArray(): JSONArray = list

    /**
     * A null array is replaced by an empty one, so getItemCount and the bind methods never see
     * null.
     */
    override fun setJsonArray(datas: JSONArray?) {
        list = datas ?: JSONArray()
    }

    override fun getItemCount(): Int = list.length()

    /**
     * An entry that is missing, or whose itemType is absent or unknown, gets the base adapter's
     * view type.
     */
    override fun getItemViewType(position: Int): Int {
        val obj = JsonArrayUtil.getJSONObjectAt(getJsonArray(), position)
        if (obj != null) {
            return when {
                obj.has("itemType") && "date" == JsonArrayUtil.getString(obj, "itemType") -> TYPE_DATE
                obj.has("itemType") && "hobby" == JsonArrayUtil.getString(obj, "itemType") -> TYPE_HOBBY
                obj.has("itemType") && "album" == JsonArrayUtil.getString(obj, "itemType") -> TYPE_ALBUM
                obj.has("itemType") && "shop" == JsonArrayUtil.getString(obj, "itemType") -> TYPE_SHOP
                else -> super.getItemViewType(position)
            }
        }
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        return when (viewType) {
            TYPE_DATE -> {
                val binding = ItemHpoiGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // Headers get full-span StaggeredGridLayoutManager params, so a header takes the
                // whole row instead of one column.
                val layoutParams = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.isFullSpan = true
                binding.groupLayout.layoutParams = layoutParams
                BindingHolder(binding)
            }

            TYPE_HOBBY -> {
                val binding = ItemHobbyGrid2Binding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                binding.cover.setDefaultAspectRatio(1f).setMinAspectRatio(0.4f)
                BindingHolder(binding)
            }

            TYPE_SHOP -> {
                val binding = ItemHpoiBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                binding.cover.setDefaultAspectRatio(1.0f).setMinAspectRatio(0.4f)
                BindingHolder(binding)
            }

            TYPE_ALBUM -> {
                val binding = ItemAlbum2Binding.inflate(LayoutInflater.from(parent.context), parent, false)
                binding.cover.setDefaultAspectRatio(1f).setMinAspectRatio(0.4f)
                BindingHolder(binding)
            }

            else -> {
                // Any unrecognised view type is inflated as a full-span header, the same way as
                // TYPE_DATE, so unknown entries still get a holder.
                val binding = ItemHpoiGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val layoutParams = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.isFullSpan = true
                binding.groupLayout.layoutParams = layoutParams
                BindingHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        // Any exception while binding is printed, and the row keeps whatever views were set before
        // the failure. Examples are a non-object entry, a data field that is not valid JSON, or a
        // binding cast that fails.
        try {
            when (holder.itemViewType) {
                TYPE_DATE -> {
                    val binding = holder.binding as ItemHpoiGroupBinding
                    val objectAt = list.getJSONObject(position)
                    binding.textGroupName.text = DateUtils.formatTimeAgoCompactMillis(
                        JsonArrayUtil.getLong(objectAt, "time")
                    )
                    // Only the first header gets the small 10dp top gap; later headers get 40dp to
                    // separate each group from the cards above it.
                    if (position == 0) {
                        binding.textGroupName.setPadding(
                            7f.dpToPxInt(),
                            10f.dpToPxInt(),
                            7f.dpToPxInt(),
                            0
                        )
                    } else {
                        binding.textGroupName.setPadding(
                            7f.dpToPxInt(),
                            40f.dpToPxInt(),
                            7f.dpToPxInt(),
                            0
                        )
                    }
                    // A non-zero adapter saleType gives headers the bgWindow colour; with zero,
                    // the layout's own background stays.
                    if (saleType != 0) {
                        binding.textGroupName.setBackgroundResource(R.color.bgWindow)
                    }
                    // Headers never start edit mode, so any long-click listener on the header root
                    // is cleared.
                    binding.root.setOnLongClickListener(null)
                }

                TYPE_HOBBY -> {
                    val binding = holder.binding as ItemHobbyGrid2Binding
                    val objectAt = list.getJSONObject(position)
                    binding.cover.setImageURI(
                        JsonArrayUtil.appendCover(objectAt, ServerConfig.cover_n)
                    )
                    binding.txtTitle.visibility = View.GONE
                    binding.txtCount.visibility = View.GONE
                    binding.cover.setOnClickListener {
                        // The view type was chosen from itemType, so the value passed here is
                        // always hobby for these rows.
                        HobbyDetailActivity.NAVIGATOR.startByItemType(
                            context,
                            JsonArrayUtil.getString(objectAt, "itemType"),
                            JsonArrayUtil.getInt(objectAt, "itemId")
                        )
                    }
                    // Every card type ends with these two calls, which tie the row to the shared
                    // selection and edit state.
                    bindSelectState(objectAt, position, binding.selectImg, binding.blackBackground)
                    bindLongClick(objectAt, binding.cover, binding.blackBackground)
                }

                TYPE_SHOP -> {
                    val binding = holder.binding as ItemHpoiBinding
                    val objectAt = list.getJSONObject(position)
                    // The data field holds a JSON string, not a nested object, so it is parsed
                    // here. A malformed string throws, and the catch below skips the rest of the
                    // row.
                    val dataJSONObject = JSONObject(JsonArrayUtil.getString(objectAt, "data"))
                    val title = JsonArrayUtil.getString(objectAt, "title")
                    val spans = ArrayList<ColorTextSpan>()
                    // The tag colour and name both come from the saleType inside this entry's
                    // data. The date line below uses the adapter's own saleType instead.
                    val makeSpan = ColorTextSpan(
                        context,
                        getTypeColor(JsonArrayUtil.getInt(dataJSONObject, "saleType")),
                        getTypeName(JsonArrayUtil.getInt(dataJSONObject, "saleType"))
                    )
                    makeSpan.setRightMargin(5)
                    spans.add(makeSpan)
                    // The leading space is a placeholder. Span i covers character i, so the single
                    // tag span is drawn over index 0 to 1 and the title follows it. Each extra
                    // span would need one more leading character.
                    val spannableString = SpannableString(" $title")
                    for (i in spans.indices) {
                        spannableString.setSpan(
                            spans[i],
                            i,
                            i + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    binding.title.text = spannableString
                    val addDate = JsonArrayUtil.getJSONObject(dataJSONObject, "addDate")
                    val endDate = JsonArrayUtil.getJSONObject(dataJSONObject, "cutoffDate")
                    // formatDateText shows a countdown to cutoffDate when the adapter's saleType
                    // is 3, and otherwise formats addDate.
                    binding.txtDate.text = formatDateText(
                        saleType,
                        JsonArrayUtil.getLong(addDate, "time"),
                        JsonArrayUtil.getLong(endDate, "time")
                    )
                    bindItem(objectAt, dataJSONObject, binding.cover, binding.price)
                    // The more button shows only when nodeId is present, although its click
                    // listener is set either way.
                    if (objectAt.isNull("nodeId")) {
                        binding.imgHorizontalMore.visibility = View.GONE
                    } else {
                        binding.imgHorizontalMore.visibility = View.VISIBLE
                    }
                    binding.imgHorizontalMore.setOnClickListener {
                        HobbyDetailActivity.NAVIGATOR.startByNodeId(context, JsonArrayUtil.getLong(objectAt, "nodeId"))
                    }
                    bindSelectState(objectAt, position, binding.selectImg, binding.blackBackground)
                    bindLongClick(objectAt, binding.cover, binding.blackBackground)
                }

                TYPE_ALBUM -> {
                    val binding = holder.binding as ItemAlbum2Binding
                    val objectAt = list.getJSONObject(position)
                    binding.praiseCount.visibility = View.GONE
                    // Album covers use the cover_sr size, while hobby covers use cover_n.
                    binding.cover.setImageURI(JsonArrayUtil.appendCover(objectAt, ServerConfig.cover_sr))
                    binding.albumTitle.text = JsonArrayUtil.getString(objectAt, "title")
                    val dataObject = JSONObject(JsonArrayUtil.getString(objectAt, "data"))
                    binding.userHeader.setImageURI(
                        ServerConfig.head_s + JsonArrayUtil.getStringValue(
                            dataObject,
                            ServerConfig.head_s, "userHeader"
                        )
                    )
                    binding.userNickname.text = JsonArrayUtil.getString(dataObject, "userName")
                    binding.userHeader.setOnClickListener {
                        val intent = Intent(context, UserInfoActivity::class.java)
                        intent.putExtra("userId", JsonArrayUtil.getInt(dataObject, "userId"))
                        context.startActivity(intent)
                    }
                    binding.cover.setOnClickListener {
                        val intent = Intent(context, AlbumDetailActivity::class.java)
                        // The album is opened by the entry's nodeId, sent as a Long extra named
                        // id.
                        intent.putExtra("id", JsonArrayUtil.getLong(objectAt, "nodeId"))
                        context.startActivity(intent)
                    }
                    bindSelectState(objectAt, position, binding.selectImg, binding.blackBackground)
                    bindLongClick(objectAt, binding.cover, binding.blackBackground)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * In edit mode, shows the selected or unselected icon from the item's isSelect flag and makes
     * both the icon and the dark overlay toggle it. Outside edit mode, both views are hidden.
     */
    fun bindSelectState(
        item: JSONObject,
        position: Int,
        selectImg: ImageView,
        blackBackground: View
    ) {
        if (editState) {
            val selected = JsonArrayUtil.getBoolean(item, "isSelect")
            if (selected) {
                selectImg.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        context.resources,
                        R.drawable.ic_selected_item,
                        null
                    )
                )
            } else {
                selectImg.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        context.resources,
                        R.drawable.ic_unselected_item,
                        null
                    )
                )
            }
            selectImg.visibility = View.VISIBLE
            blackBackground.visibility = View.VISIBLE
            // The value of selected is captured at bind time, so each click flips the state this
            // bind showed, and the rebind below refreshes that capture. A listener must be set
            // before any tap in edit mode, because it is called through !!.
            val listener = View.OnClickListener {
                if (selected) {
                    selectionListener!!.onSelectionChanged(JsonArrayUtil.getInt(item, "id"), false)
                    // isSelect is written on every click, so the rebind shows the new state.
                    JsonArrayUtil.putValue(item, "isSelect", false)
                } else {
                    selectionListener!!.onSelectionChanged(JsonArrayUtil.getInt(item, "id"), true)
                    JsonArrayUtil.putValue(item, "isSelect", true)
                }
                // This is the position captured at bind time; it names the row to rebind.
                notifyItemChanged(position)
            }
            selectImg.setOnClickListener(listener)
            blackBackground.setOnClickListener(listener)
        } else {
            selectImg.visibility = View.GONE
            blackBackground.visibility = View.GONE
        }
    }

    /**
     * Refreshes every row so all overlays appear or disappear. It does not call onEditStateChanged
     * and leaves the isSelect flags untouched.
     */
    fun setEditState(editState: Boolean) {
        this.editState = editState
        notifyDataSetChanged()
    }

    fun setSelectionListener(click: SelectionListener?) {
        this.selectionListener = click
    }

    /**
     * Gives each view the same long-press handler, which toggles edit mode only when a
     * SelectionListener is set. Without a listener it returns false, so the press is not consumed.
     */
    fun bindLongClick(item: JSONObject, vararg views: View) {
        val listener = View.OnLongClickListener {
            selectionListener?.let {
                editState = !editState
                it.onEditStateChanged(editState)
                // Entering edit mode marks the pressed entry selected and reports it. Leaving edit
                // mode clears no isSelect flags, so earlier picks reappear when edit mode is
                // entered again.
                if (editState) {
                    JsonArrayUtil.putValue(item, "isSelect", true)
                    selectionListener!!.onSelectionChanged(
                        JsonArrayUtil.getInt(item, "id"),
                        JsonArrayUtil.getBoolean(item, "isSelect")
                    )
                }
                // A full refresh is needed because edit mode changes the overlay on every row, not
                // only the pressed one.
                notifyDataSetChanged()
                true
            } ?: false
        }
        for (view in views) {
            view.setOnLongClickListener(listener)
        }
    }

    fun bindItem(
        hpoi: JSONObject,
        data: JSONObject,
        cover: WrapContentDraweeView,
        price: TextView
    ) {
        // Entries whose data has a subType key use subType-based pricing; the rest use the mpOnly
        // and mpLimit flags.
        if (data.has("subType")) {
            bindShopItem(hpoi, data, cover, price)
        } else {
            bindMallItem(hpoi, data, cover, price)
        }
    }

    /**
     * When data.source is shop, price and link depend on subType. A value of 2 shows only maxMp
     * with H币 and opens commodityMpUrl. Any other value shows the formatted minPrice with 元 and
     * opens commodityUrl, and 3 also appends minMp. For example, subType 3 with minMp 50 gives the
     * formatted minPrice followed by 元+50H币. Other sources show the raw price string, use the
     * cover without a prefix and open the link field.
     */
    fun bindShopItem(
        hpoi: JSONObject,
        data: JSONObject,
        cover: WrapContentDraweeView,
        price: TextView
    ) {
        val subType = JsonArrayUtil.getInt(data, "subType")
        val isMall = "shop" == JsonArrayUtil.getString(data, "source")
        val priceText = StringBuilder()
        if (isMall) {
            if (subType == 2) {
                priceText.append(JsonArrayUtil.getString(data, "maxMp"))
                priceText.append("H币")
            } else {
                priceText.append(
                    UiUtils.formatNumberString(
                        JsonArrayUtil.getDouble(
                            data,
                            "minPrice",
                            0.0
                        )
                    )
                )
                priceText.append("元")
                if (subType == 3) {
                    priceText.append("+").append(JsonArrayUtil.getInt(data, "minMp")).append("H币")
                }
            }
            cover.setOnClickListener {
                val intent = Intent(context, MallActivity::class.java)
                val url = if (subType == 2) {
                    ServerConfig.commodityMpUrl + JsonArrayUtil.getInt(data, "itemId")
                } else {
                    ServerConfig.commodityUrl + JsonArrayUtil.getInt(data, "itemId")
                }
                intent.putExtra("url", url)
                context.startActivity(intent)
            }
            // Only shop-sourced covers get the shop_s prefix. A missing cover becomes an empty
            // string, so the URI is then the bare prefix.
            cover.setImageURI(
                ServerConfig.shop_s + JsonArrayUtil.getStringOrDefault(
                    hpoi,
                    "cover",
                    ""
                )
            )
        } else {
            priceText.append(JsonArrayUtil.getString(data, "price"))
            cover.setImageURI(JsonArrayUtil.getStringOrDefault(hpoi, "cover", ""))
            cover.setOnClickListener {
                AppUtils.openTaobaoItem(context, JsonArrayUtil.getString(data, "link"))
            }
        }
        price.text = priceText.toString()
    }

    /**
     * Uses the same layout as bindShopItem, but the mode comes from data.mpOnly. The minMp add-on
     * is shown only when mpLimit on the outer entry, not on data, is true.
     */
    fun bindMallItem(
        hpoi: JSONObject,
        data: JSONObject,
        cover: WrapContentDraweeView,
        price: TextView
    ) {
        val isMall = "shop" == JsonArrayUtil.getString(data, "source")
        val isMpOnly = JsonArrayUtil.getBoolean(data, "mpOnly")
        val priceText = StringBuilder()
        if (isMall) {
            if (isMpOnly) {
                priceText.append(JsonArrayUtil.getString(data, "maxMp"))
                priceText.append("H币")
            } else {
                val mpLimit = JsonArrayUtil.getBoolean(hpoi, "mpLimit")
                priceText.append(
                    UiUtils.formatNumberString(
                        JsonArrayUtil.getDouble(
                            data,
                            "minPrice",
                            0.0
                        )
                    )
                )
                priceText.append("元")
                if (mpLimit) {
                    priceText.append("+").append(JsonArrayUtil.getInt(data, "minMp")).append("H币")
                }
            }
            cover.setImageURI(
                ServerConfig.shop_s + JsonArrayUtil.getStringOrDefault(
                    hpoi,
                    "cover",
                    ""
                )
            )
        } else {
            priceText.append(JsonArrayUtil.getString(data, "price"))
            cover.setImageURI(JsonArrayUtil.getStringOrDefault(hpoi, "cover", ""))
        }
        price.text = priceText.toString()
        // One click listener serves both sources and decides at click time. Shop clicks are also
        // logged through AnalyticsUtils before MallActivity opens.
        cover.setOnClickListener {
            if (isMall) {
                val intent = Intent(context, MallActivity::class.java)
                AnalyticsUtils.trackEvent(context, "click_mall", "source", "关联商品")
                val url = if (isMpOnly) {
                    ServerConfig.commodityMpUrl + JsonArrayUtil.getInt(data, "itemId")
                } else {
                    ServerConfig.commodityUrl + JsonArrayUtil.getInt(data, "itemId")
                }
                intent.putExtra("url", url)
                context.startActivity(intent)
            } else {
                AppUtils.openTaobaoItem(context, JsonArrayUtil.getString(data, "link"))
            }
        }
    }

    // 获取类型显示名称
    fun getTypeName(type: Int): String {
        // Codes 1 to 5 share their meaning with getTypeColor. Both are called with the same
        // saleType to build one tag, so a new code needs a case in each.
        return when (type) {
            1 -> context.getString(R.string.hpoi_reserve) // 预定
            2 -> context.getString(R.string.hpoi_now) // 现货
            3 -> context.getString(R.string.hpoi_resale) // 转卖
            4 -> context.getString(R.string.hpoi_event) // 活动
            5 -> context.getString(R.string.hpoi_go_a_head) // 先行版
            else -> context.getString(R.string.hpoi_goods) // 商品
        }
    }

    // 获取类型颜色
    fun getTypeColor(type: Int): Int {
        return when (type) {
            1 -> R.color.goods_reserve // 预定
            2 -> R.color.goods_now // 现货
            3 -> R.color.goods_secondHand // 转卖
            4 -> R.color.goods_event // 活动
            5 -> R.color.goods_goAHead // 先行版
            else -> R.color.colorPrimary // 默认颜色
        }
    }

    /**
     * With saleType 3, returns a countdown to cutoffDate measured from local midnight today. Any
     * other saleType formats startDate through DateUtils.
     */
    fun formatDateText(
        saleType: Int, startDate: Long, cutoffDate: Long
    ): String? {
        return if (saleType == 3) {
            val currentTime = System.currentTimeMillis()
            val offset = TimeZone.getDefault().rawOffset.toLong()
            // Subtracts the milliseconds elapsed since local midnight. With an offset of 8 hours,
            // (now + offset) mod one day is the local time of day, so todayStart is that day's
            // local 00:00 as a UTC timestamp.
            val todayStart =
                currentTime - (currentTime + offset) % TimeUnit.DAYS.toMillis(1) // 当天0点时间戳

            val remainingDays = cutoffDate - todayStart
            // A cutoff before today's midnight has ended. A cutoff exactly at midnight gets the
            // separate text_hpoi_order_yesterday_end text.
            if (todayStart > cutoffDate) {
                context.getString(R.string.text_hpoi_order_end)
            } else if (todayStart == cutoffDate) {
                context.getString(R.string.text_hpoi_order_yesterday_end)
            } else {
                // 计算剩余天数 (剩余时间向上取整)
                val daysNum =
                    Math.ceil(remainingDays / TimeUnit.DAYS.toMillis(1).toDouble()).toInt()
                // Rounding up counts a partial day as a whole one. A cutoff 1 ms after midnight
                // gives 1 and the today text, and exactly 24 hours gives 1.0, which is also 1. 24
                // hours plus 1 ms gives 2 and the tomorrow text, while 2.5 days gives 3 followed
                // by the day suffix.
                when (daysNum) {
                    1 -> {
                        context.getString(R.string.text_hpoi_order_today_end)
                    }

                    2 -> {
                        context.getString(R.string.text_hpoi_order_tomorrow_end)
                    }

                    else -> "$daysNum${context.getString(R.string.text_hpoi_order_end_day)}"
                }
            }
        } else {
            DateUtils.formatTimeAgoCompactMillis(startDate)
        }
    }
}
