/*
 * Renders a JSONArray of banner objects as rows showing title, addTime and a cover image from the
 * banner field; tapping the cover passes the link field to UiUtils.handleUrl.
 */
package net.tortenix.ui.home.topics

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import net.tortenix.databinding.ItemTopicsBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import org.json.JSONArray

class TopicsAdapter(val context: Context, var list: JSONArray) : BaseBindingAdapter() {
    override fun setData(datas: JSONArray?) {
        // A null list becomes an empty array, so getItemCount and binding always read a valid
        // array.
        list = datas ?: JSONArray()
    }

    override fun getData(): JSONArray {
        return list
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val binding = holder.binding as ItemTopicsBinding
        val obj = JsonArrayUtil.getJSONObjectAt(list, position)
        binding.bannerTitle.text = JsonArrayUtil.getString(obj, "title")
        binding.bannerTime.text = JsonArrayUtil.getString(obj, "addTime")
        binding.cover.setImageURI(JsonArrayUtil.getString(obj, "banner"))
        // The listener captures this bind's object, so a recycled holder gets the new item's link
        // when it is rebound.
        binding.cover.setOnClickListener { UiUtils.handleUrl(context, JsonArrayUtil.getString(obj, "link"), false) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemTopicsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The aspect limits are set once for each created view, not on every bind.
        binding.cover.setDefaultAspectRatio(1f).setMinAspectRatio(0.4f)
        return BindingHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.length()
    }
}
