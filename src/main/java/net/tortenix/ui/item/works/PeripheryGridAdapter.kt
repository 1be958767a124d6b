/*
 * Binds a JSONArray of hobby items to grid cells, each showing a cover image, an optional title
 * and a badge. The adapter keeps the array and two field keys, badgeType and titleType, that pick
 * which item fields are shown. setOrder overwrites badgeType from a sort key, so setBadgeType has
 * to be called after it for a custom badge to stay. Tapping a cover opens the detail screen with
 * the item passed as its JSON text.
 */
package net.tortenix.ui.item.works

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import net.tortenix.R
import net.tortenix.databinding.ItemHobbyGridBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.hobby.HobbyDetailActivity
import net.tortenix.ui.hobby.HobbyItemFormatter
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.StringUtils
import org.json.JSONArray
import org.json.JSONObject

class PeripheryGridAdapter(
    private val context: Context,
    private var items: JSONArray,
    private var maxCount: Int = 1
) : BaseBindingAdapter() {
    
    // 配置参数：badgeType 决定角标显示什么字段（hits, hits7Day, hitsDay, rating, collectState, price）
    // titleType 决定标题显示什么字段（默认为 release）
    private var badgeType = "hits7Day"
    private var titleType = "release"

    companion object {
        /**
         * The view argument is not used; the detail screen gets the item's whole JSON text through
         * the adapter's stored context.
         */
        fun openDetail(adapter: PeripheryGridAdapter, item: JSONObject, view: View) {
            HobbyDetailActivity.NAVIGATOR.startByItemData(adapter.context, item.toString())
        }
    }

    override fun setJsonArray(datas: JSONArray?) {
        // A null array becomes an empty one, so getItemCount returns 0 instead of throwing; no
        // notify call is made here.
        this.items = datas ?: JSONArray()
    }

    override fun getJsonArray(): JSONArray =
        items

    /**
     * collectState and price are shown bare; any other type gets its label prefixed, e.g. type
     * hits with value 120 gives the hits label, a space, then 120.
     */
    fun formatBadge(type: String, value: String): String {
        when (type) {
            "collectState", "price" -> return value
            else -> return HobbyItemFormatter.getHobbyLabel(type) + " " + value
        }
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        // Any failure, such as a position past the array or an entry that is not an object, is
        // printed, and the recycled cell may keep values from its earlier binding.
        try {
            val binding = holder.binding as ItemHobbyGridBinding
            val lp = binding.container.layoutParams
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.topMargin = 5f.dpToPxInt()
                lp.leftMargin = 5f.dpToPxInt()
                lp.rightMargin = 5f.dpToPxInt()
                lp.bottomMargin = 5f.dpToPxInt()
            }
            val item = items.getJSONObject(position)
            val coverUrl = JsonArrayUtil.appendCover(item, ServerConfig.cover_n)
            binding.cover.setImageURI(coverUrl)
            // 标题：显示 titleType 字段
            val titleValue = HobbyItemFormatter.getItemValue(item, titleType)
            // A missing or empty title hides the text view, so that cell shows no title row.
            if (titleValue.isNullOrEmpty()) {
                binding.txtTitle.visibility = View.GONE
            } else {
                binding.txtTitle.visibility = View.VISIBLE
                binding.txtTitle.text = HobbyItemFormatter.getItemValue(item, titleType)
            }
            // 角标：显示 badgeType 字段
            val value = HobbyItemFormatter.getItemValue(item, badgeType) ?: ""
            binding.txtCount.text = formatBadge(badgeType, value)
            val lpCount = binding.txtCount.layoutParams
            // The margins and background are set only when the badge sits in a ConstraintLayout.
            if (lpCount is ConstraintLayout.LayoutParams) {
                lpCount.topMargin = 5f.dpToPxInt()
                lpCount.rightMargin = 5f.dpToPxInt()
                binding.txtCount.setBackgroundResource(R.drawable.bg_transparent_sixty_3_radius)
            }
            // Each bind replaces the listener, so it captures this position's item and not the one
            // from the row the cell showed before.
            binding.cover.setOnClickListener { v -> openDetail(this@PeripheryGridAdapter, item, v) }
            binding.selectImg.visibility = View.GONE
            binding.blackBackground.visibility = View.GONE
        } catch (e: Exception) { e.printStackTrace() }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemHobbyGridBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.cover.setDefaultAspectRatio(1f).setMinAspectRatio(0.4f)
        return BindingHolder(binding)
    }

    override fun getItemCount(): Int = items.length()

    fun setBadgeType(type: String?) {
        if (type != null) {
            this.badgeType = type
        }
    }

    /**
     * Only hits, hits7Day and hitsDay carry over as the badge; any other order, e.g. price, sets
     * the badge to rating.
     */
    fun setOrder(order: String) {
        this.order = order
        // 自动同步 badgeType
        this.badgeType = when {
            StringUtils.isEqual(order, "hits") -> "hits"
            StringUtils.isEqual(order, "hits7Day") -> "hits7Day"
            StringUtils.isEqual(order, "hitsDay") -> "hitsDay"
            else -> "rating"
        }
    }

    fun setTitleType(type: String?) {
        if (type != null) {
            this.titleType = type
        }
    }

    private var order: String = ""
}
