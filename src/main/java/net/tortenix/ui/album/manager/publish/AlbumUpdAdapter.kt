/*
 * Binds a JSONArray of picture upload entries to RecyclerView rows built from
 * ItemPictureUploadBinding, with one row per array element. Each bind reads the entry's path,
 * isCover, progress, code and msg. From these it shows either a progress bar or a colored status
 * text, and it hides the layout's second-slot views. When showSelect is on, rows whose entry has
 * isSelect become tappable. A tap flips that entry's isUpload flag, calls the registered
 * OnSelectListener, and rebinds the row. The selection state is written into the JSON objects
 * themselves.
 */
package net.tortenix.ui.album.manager.publish

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import net.tortenix.R
import net.tortenix.databinding.ItemPictureUploadBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import org.json.JSONArray

class AlbumUpdAdapter(val context: Context, list: JSONArray) : BaseBindingAdapter() {
    @JvmField
    var showSelect: Boolean = false
    private var selectListener : OnSelectListener? = null
    /**
     * Replaced as a whole by setJsonArray. A null argument becomes an empty array, so getItemCount
     * then returns 0.
     */
    private var items = list

    override fun getJsonArray(): JSONArray = items


    override fun setJsonArray(datas: JSONArray?) {
        this.items = datas ?: JSONArray()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingHolder {
        val binding = ItemPictureUploadBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(binding)
    }

    override fun getItemCount(): Int = items.length()

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        // The cast holds because onCreateViewHolder here always wraps an ItemPictureUploadBinding.
        val binding = holder.binding as ItemPictureUploadBinding
        val item = JsonArrayUtil.getJSONObjectAt(items, position)
        // -1 is the sentinel for "no progress value". The progress check below relies on it.
        val progress = JsonArrayUtil.getIntOrDefault(item, "progress", -1)
        if (JsonArrayUtil.getBoolean(item,"isCover")) {
            binding.videoDuration.visibility = View.VISIBLE
            binding.videoDuration.text = "封面"
        } else {
            binding.videoDuration.visibility = View.GONE
        }
        binding.picture.setImageURI("file://" + JsonArrayUtil.getString(item,"path"))
        // These second-slot views are hidden on every bind, so only the first picture, progress
        // bar and tip show.
        UiUtils.setVisibilityAll(View.GONE, binding.picture1, binding.videoCover, binding.errorTips1, binding.uploadProgress1, binding.line2)
        if (item.has("msg")) {
            binding.errorTips.text = JsonArrayUtil.getString(item, "msg")
        } else {
            // The text is cleared when msg is absent, so a recycled row does not keep the previous
            // entry's message.
            binding.errorTips.text = ""
        }

        val code = JsonArrayUtil.getInt(item, "code")
        // Example: progress 40 with code 0 shows the bar at 40. Progress 40 with code 3, or any
        // code with progress -1, shows the status text instead.
        if (progress != -1 && code != 3) {
            binding.uploadProgress.visibility = View.VISIBLE
            binding.errorTips.visibility = View.GONE
            binding.uploadProgress.setProgress(progress)
        } else {
            binding.uploadProgress.visibility = View.GONE
            binding.errorTips.visibility = View.VISIBLE
            setErrorTextColor(binding.errorTips, code)
        }

        // If selection is off, the icon is GONE and there is no click. If an entry lacks isSelect,
        // its icon is INVISIBLE, keeping its space, and the row is not clickable. Otherwise the
        // icon reflects isUpload.
        if (showSelect) {
            if (JsonArrayUtil.getBoolean(item, "isSelect")) {
                if (JsonArrayUtil.getBoolean(item, "isUpload")) {
                    binding.select.setImageResource(R.drawable.ic_collect_selected)
                } else {
                    binding.select.setImageResource(R.drawable.ic_collect_unselect)
                }
                binding.select.visibility = View.VISIBLE
                binding.root.setOnClickListener {
                    // Writes the flipped flag into this row's JSON object and informs the
                    // listener. notifyItemChanged then rebinds the row so the icon matches.
                    val checked = !JsonArrayUtil.getBoolean(item, "isUpload")
                    JsonArrayUtil.putValue(item, "isUpload", checked)
                    selectListener?.onSelect()
                    notifyItemChanged(position)
                }
            } else {
                binding.select.visibility = View.INVISIBLE
                binding.root.setOnClickListener(null)
            }
        } else {
            binding.select.visibility = View.GONE
            binding.root.setOnClickListener(null)
        }

    }

    fun getSelectListener() = selectListener

    fun isShowSelect() = showSelect

    /**
     * Neither setter rebinds rows. The caller must notify the adapter to redraw the visible rows.
     */
    fun setShowSelect(isShowSelect: Boolean) {
        this.showSelect = isShowSelect
    }

    fun updateShowSelect(isShowSelect: Boolean) {
        this.showSelect = isShowSelect
    }

    /**
     * Code 1 gives textSpecial and code 3 gives textPrice. Code 2 and every other value give
     * textPrimary.
     */
    fun setErrorTextColor(v: TextView, code: Int) {
        val colorRes = when (code) {
            1 -> R.color.textSpecial
            2 -> R.color.textPrimary
            3 -> R.color.textPrice
            else -> R.color.textPrimary
        }
        v.setTextColor(ResourcesCompat.getColor(context.resources, colorRes, null))
    }
    /**
     * Same effect as setOnSelectListener, but this one only accepts a non-null listener.
     */
    fun setOnClick(onSelectListener: OnSelectListener) {
        this.selectListener = onSelectListener
    }

    fun setOnSelectListener(listener: OnSelectListener?) {
        this.selectListener = listener
    }
    interface OnSelectListener {
        fun onSelect()
    }
}
