/*
 * Binds event JSON objects to list rows and gives each row two click targets. Tapping the row
 * opens the article detail for the event's id. Tapping the action view runs the listener supplied
 * by the screen, which reads the event back from the view's tag. The listener is attached once per
 * view holder, while the tag is refreshed on every bind.
 */
package net.tortenix.ui.article

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.tortenix.databinding.ItemEventsListBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.utils.JsonArrayUtil
import org.json.JSONArray
import org.json.JSONObject

class EventsListAdapter(
    val context: Context,
    var list: JSONArray,
    val onItemClickListener: View.OnClickListener
) :
    BaseBindingAdapter() {

    override fun setJsonArray(datas: JSONArray?) {
        // A null array is stored as an empty one, so getItemCount returns 0.
        this.list = datas ?: JSONArray()
    }

    override fun getJsonArray(): JSONArray {
        return list
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        // If a row fails to bind, the exception is printed and the row keeps whatever it showed
        // before.
        try {
            val binding = holder.binding as ItemEventsListBinding
            val eventData = list.getJSONObject(position)
            binding.cover.setImageURI(JsonArrayUtil.appendCover(eventData, ServerConfig.cover_n))
            binding.txtTitle.text = JsonArrayUtil.getString(eventData, "name")
            binding.root.setOnClickListener { v: View? -> onItemClick(eventData, v) }
            binding.txtAction.tag = eventData
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemEventsListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Attached once here. The event it acts on comes from the tag set in onBindViewHolder.
        binding.txtAction.setOnClickListener(onItemClickListener)
        return BindingHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.length()
    }

    /**
     * 处理事件项点击。
     *
     * 打开对应的文章详情页。
     */
    private fun onItemClick(eventData: JSONObject, v: View?) {
        val intent = Intent(context, ArticleDetailActivity::class.java)
        // The event's "id" is sent as a Long extra named "id".
        intent.putExtra("id", JsonArrayUtil.getLong(eventData, "id").toLong())
        context.startActivity(intent)
    }
}
