/*
 * A RecyclerView adapter over a JSONArray whose elements are either section titles or data
 * entries. getItemViewType sorts each element into a type, onCreateViewHolder inflates the
 * matching binding, and onBindViewHolder fills it. Tapping a data entry logs an analytics event
 * and opens a library screen picked by the entry's categoryId range. The list is shared state:
 * setJsonArray swaps it and refreshes the views, while setList swaps it without a refresh.
 */
package net.tortenix.ui.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBinding
import net.tortenix.R
import net.tortenix.databinding.ItemItemHome2Binding
import net.tortenix.databinding.ItemTabItemTitleBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.item.library.LibraryCharacterActivity
import net.tortenix.ui.item.library.LibraryHobbyActivity
import net.tortenix.ui.item.library.LibraryWorksActivity
import net.tortenix.utils.AnalyticsUtils
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.JsonArrayUtil
import org.json.JSONArray
import org.json.JSONObject

/**
 * 条目分为标题和数据
 * 点击数据条目后根据分类跳转到对应的资料库界面
 */
class TabItemAdapter(
    val context: Context,
    private var list: JSONArray
) : BaseBindingAdapter() {

    /**
     * View types used by getItemViewType and onCreateViewHolder. Any element that is not a works
     * or hobby title becomes TYPE_ITEM.
     */
    companion object {
        const val TYPE_TITLE = 2
        const val TYPE_ITEM = 3
    }


    private fun onItemTitleClick(view: View) {
    }

    /**
     * The ranges are checked in order, and only one screen opens. For example, categoryId 10005
     * opens the works library with 10005, and 500 opens the hobby library. 45000 opens the
     * character library with no id. A value such as 20000 matches no range, so only the event is
     * tracked.
     */
    private fun onItemClick(jsonObject: JSONObject, view: View) {
        AnalyticsUtils.trackEvent(
            context,
            "item_home_click",
            JsonArrayUtil.getInt(jsonObject, "categoryId").toString()
        )
        // 根据类型进行页面跳转
        if (JsonArrayUtil.getInt(jsonObject, "categoryId") in 10001..19999) {
            // 作品
            LibraryWorksActivity.start(context, JsonArrayUtil.getInt(jsonObject, "categoryId"))
        } else if (JsonArrayUtil.getInt(jsonObject, "categoryId") in 1..9999) {
            // 爱好
            LibraryHobbyActivity.start(context, JsonArrayUtil.getInt(jsonObject, "categoryId"))
        } else if (JsonArrayUtil.getInt(jsonObject, "categoryId") in 40100..49999) {
            // 角色
            LibraryCharacterActivity.launch(context)
        }
    }

    /**
     * A null array becomes an empty one, so getItemCount returns 0 instead of failing. Then every
     * row is redrawn.
     */
    override fun setJsonArray(datas: JSONArray?) {
        list = datas ?: JSONArray()
        notifyDataSetChanged()
    }

    override fun getJsonArray(): JSONArray {
        return list
    }

    fun getList(): JSONArray {
        return list
    }

    /**
     * The casts below depend on onCreateViewHolder having inflated the binding for the same view
     * type. Any exception, such as a JSONException from a non-object element, is printed and
     * skipped, so that row stays unbound instead of crashing the list.
     */
    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        try {
            val jsonObject = list.getJSONObject(position)
            if (holder.itemViewType == TYPE_TITLE) {
                val binding = holder.binding as ItemTabItemTitleBinding
                binding.textTitle.text = JsonArrayUtil.getString(jsonObject, "title")
                binding.root.setBackgroundColor(
                    ResourcesCompat.getColor(
                        context.resources,
                        R.color.bgWindow,
                        null
                    )
                )
                // 5dp of left padding and 12dp of top padding, converted to pixels.
                binding.textTitle.setPadding(5f.dpToPxInt(), 12f.dpToPxInt(), 0, 0)
                binding.btnMore.visibility = View.GONE
                binding.textTitle.setBackgroundColor(
                    ResourcesCompat.getColor(
                        context.resources,
                        R.color.bgWindow,
                        null
                    )
                )
                binding.root.setOnClickListener { view -> onItemTitleClick(view) }
            } else {
                val binding = holder.binding as ItemItemHome2Binding
                binding.title.text = JsonArrayUtil.getString(jsonObject, "name")
                binding.cover.setImageURI(
                    JsonArrayUtil.appendCover(
                        jsonObject,
                        ServerConfig.cover_s
                    )
                )
                // The listener holds the element for this position. Binding a new position to the
                // holder replaces it.
                binding.container.setOnClickListener { view -> onItemClick(jsonObject, view) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        return list.length()
    }

    /**
     * A title needs "titleType" to be present and to equal "works" or "hobby". Any other titleType
     * value shows as a data entry. Unlike onBindViewHolder, nothing here catches a JSONException.
     */
    override fun getItemViewType(position: Int): Int {
        val jsonObject = list.getJSONObject(position)
        if (jsonObject.has("titleType") && (jsonObject.getString("titleType") == "works" || jsonObject.getString(
                "titleType"
            ) == "hobby")
        ) {
            return TYPE_TITLE
        }
        return TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding: ViewBinding
        // attachToRoot is false because RecyclerView adds the row view itself.
        binding = if (viewType == TYPE_TITLE) {
            ItemTabItemTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        } else {
            ItemItemHome2Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        }
        return BindingHolder(binding)
    }

    /**
     * Unlike setJsonArray, this does not call notifyDataSetChanged, so the shown rows stay as they
     * are until a refresh is triggered some other way.
     */
    fun setList(list: JSONArray) {
        this.list = list
    }
}
