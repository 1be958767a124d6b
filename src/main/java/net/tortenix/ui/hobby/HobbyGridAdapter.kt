/*
 * Renders a JSONArray of items as a grid of covers, each with an optional title and a badge, and
 * lets the user toggle an "isSelect" flag on each item. The fields that fill the title and the
 * badge come from titleType and badgeType, and the order setter maps a sort key onto badgeType.
 * Selection overlays show while selectable or cancelState is true. A long press flips cancelState,
 * marks the pressed item, and reports both the item and the mode change to the SelectListener.
 * Selection state is written into the JSONObjects themselves, so it survives rebinds until items
 * is replaced.
 */
package net.tortenix.ui.hobby

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import net.tortenix.R
import net.tortenix.databinding.ItemHobbyGridBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.StringUtils
import org.json.JSONArray
import org.json.JSONObject

class HobbyGridAdapter(
    val context: Context,
    var items: JSONArray,
    private var listener: SelectListener? = null
) : BaseBindingAdapter() {
    /**
     * Callback for selection: onSelect gets the item's "id" and its new state, and
     * onSelectModeChanged gets the new cancelState.
     */
    interface SelectListener {
        fun onSelect(id: Int, select: Boolean)
        fun onSelectModeChanged(mode: Boolean)
    }



    override fun getJsonArray(): JSONArray = items

    /**
     * A null array becomes an empty one, so getItemCount always has an array to measure.
     */
    override fun setJsonArray(datas: JSONArray?) {
        items = datas ?: JSONArray()
    }

    /**
     * Set by the caller and never changed here; when true, the select overlay shows even while
     * cancelState is false.
     */
    var selectable: Boolean = false
    private var cancelState: Boolean = false

    /**
     * Rebinds every row so that all overlays appear or vanish together.
     */
    fun setCancelState(cancelState: Boolean) {
        this.cancelState = cancelState
        notifyDataSetChanged()
    }

    // The sort order decides which value is shown as the badge on each item.
    var order: String = ""
        set(value) {
            field = value
            // Only the three hit counters pass through unchanged. For example, "hitsDay" shows
            // daily hits, while "price" or any other key falls back to "rating".
            badgeType = when {
                StringUtils.isEqual(value, "hits") -> "hits"
                StringUtils.isEqual(value, "hits7Day") -> "hits7Day"
                StringUtils.isEqual(value, "hitsDay") -> "hitsDay"
                else -> "rating"
            }
        }

    /**
     * Stays "hits" until order or setBadgeType changes it; both setters ignore null.
     */
    private var badgeType: String = "hits"
    private var titleType: String = "release"
    fun setBadgeType(type: String?) {
        if (type != null) badgeType = type
    }

    fun setTitleType(type: String?) {
        if (type != null) titleType = type
    }

    override fun getItemCount(): Int = items.length()

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        try {
            val binding = holder.binding as ItemHobbyGridBinding
            val item = items.getJSONObject(position)

            binding.cover.setImageURI(JsonArrayUtil.appendCover(item, ServerConfig.cover_n))

            val titleValue = HobbyItemFormatter.getItemValue(item, titleType)
            // A missing or empty title hides the view instead of leaving a blank line.
            if (titleValue.isNullOrEmpty()) {
                binding.txtTitle.visibility = View.GONE
            } else {
                binding.txtTitle.visibility = View.VISIBLE
                binding.txtTitle.text = HobbyItemFormatter.getItemValue(item, titleType)
            }

            val shownValue = HobbyItemFormatter.getItemValue(item, badgeType)
            // A missing badge value becomes an empty string, so the badge shows only the label and
            // a trailing space.
            binding.txtCount.text = formatBadge(badgeType, shownValue ?: "")

            // The margins and the background are applied only when the parent is a
            // ConstraintLayout.
            if (binding.txtCount.layoutParams is ConstraintLayout.LayoutParams) {
                val params = binding.txtCount.layoutParams as ConstraintLayout.LayoutParams
                params.topMargin = 5f.dpToPxInt()
                params.rightMargin = 5f.dpToPxInt()
                binding.txtCount.setBackgroundResource(R.drawable.bg_transparent_sixty_3_radius)
            }

            binding.cover.setOnClickListener(View.OnClickListener { v -> openDetail(item, v) })

            if (selectable || cancelState) {
                // Read once at bind time; the click handler uses this snapshot, and the
                // notifyDataSetChanged in onSelectClick rebinds so the snapshot is refreshed.
                val isSelect = JsonArrayUtil.getBoolean(item, "isSelect")
                if (isSelect) binding.selectImg.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.ic_selected_item, null))
                else binding.selectImg.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.ic_unselected_item, null))
                binding.selectImg.visibility = View.VISIBLE
                binding.blackBackground.visibility = View.VISIBLE

                val clickListener = View.OnClickListener { v -> onSelectClick(isSelect, item, v) }
                binding.selectImg.setOnClickListener(clickListener)
                binding.blackBackground.setOnClickListener(clickListener)
            } else {
                binding.selectImg.visibility = View.GONE
                binding.blackBackground.visibility = View.GONE
            }

            // A long press on either the cover or the dark overlay toggles select mode.
            val longClickListener = View.OnLongClickListener { v -> onLongClick(item, v) }
            binding.cover.setOnLongClickListener(longClickListener)
            binding.blackBackground.setOnLongClickListener(longClickListener)

        } catch (e: Exception) {
            // A bad position or a wrong binding is only printed, and the row keeps whatever was
            // bound before.
            e.printStackTrace()
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemHobbyGridBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Covers start at a 1:1 aspect ratio, with 0.4 passed as the minimum.
        binding.cover.setDefaultAspectRatio(1f).setMinAspectRatio(0.4f)
        return BindingHolder(binding)
    }

    // Collect state and price are shown without a label prefix.
    fun formatBadge(type: String?, value: String?): String? {
        // For example, type "rating" with "4.5" gives the rating label, a space and "4.5", while
        // "price" with "12" stays "12". A null type becomes "null" through toString before the
        // lookup.
        return if ("collectState" != type && "price" != type) {
            HobbyItemFormatter.getHobbyLabel(type.toString()) + " " + value
        } else value
    }

    private fun openDetail(item: JSONObject, view: View) {
        HobbyDetailActivity.startByItemData(context, item.toString())
    }

    private fun onSelectClick(selected: Boolean, item: JSONObject, view: View) {
        // When deselecting, false is written only if the item already has the key.
        if (selected) {
            listener?.onSelect(JsonArrayUtil.getInt(item, "id"), false)
            // The flag is written back to the item, and the listener is notified either way.
            if (item.has("isSelect")) JsonArrayUtil.putValue(item, "isSelect", false)
        } else {
            listener?.onSelect(JsonArrayUtil.getInt(item, "id"), true)
            JsonArrayUtil.putValue(item, "isSelect", true)
        }
        notifyDataSetChanged()
    }

    /**
     * Acts only when a listener is set; it returns true to consume the press and false to let it
     * fall through. Entering the mode marks the pressed item, but leaving it does not clear the
     * flags on other items.
     */
    private fun onLongClick(item: JSONObject, view: View): Boolean {
        if (listener != null) {
            cancelState = !cancelState
            if (cancelState) {
                JsonArrayUtil.putValue(item, "isSelect", true)
                listener?.onSelect(JsonArrayUtil.getInt(item, "id"), JsonArrayUtil.getBoolean(item, "isSelect"))
            }
            listener?.onSelectModeChanged(cancelState)
            notifyDataSetChanged()
            return true
        }
        return false
    }
}
