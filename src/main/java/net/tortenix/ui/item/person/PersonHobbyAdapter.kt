/*
 * A RecyclerView adapter that binds each JSONArray element to a hobby row showing a cover, the
 * resolved item name and the raw "name" field. Tapping the cover opens HobbyDetailActivity for
 * that element's itemId. setJsonArray replaces the backing array that getItemCount and
 * onBindViewHolder read.
 */
package net.tortenix.ui.item.person

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.tortenix.databinding.ItemPersonHobbyBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.hobby.HobbyDetailActivity
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil
import org.json.JSONArray
import org.json.JSONObject

/**
 * 人物关联兴趣列表 Adapter。
 */
class PersonHobbyAdapter(val context: Context, list: JSONArray) : BaseBindingAdapter() {
    var items: JSONArray = list

    override fun setJsonArray(datas: JSONArray?) {
        // Null is stored as an empty array, so getItemCount returns 0.
        items = datas ?: JSONArray()
    }

    override fun getJsonArray(): JSONArray = items

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding: ItemPersonHobbyBinding = ItemPersonHobbyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        // A JSON or cast failure is printed, and the row keeps whatever was bound before the
        // failure.
        try {
            val binding: ItemPersonHobbyBinding = holder.binding as ItemPersonHobbyBinding
            val obj = items.getJSONObject(position)
            binding.cover.setImageURI(JsonArrayUtil.appendCover(obj, ServerConfig.cover_n))
            binding.hobbyName.text = ItemHelper.resolveItemName(obj)
            binding.hobbyNickname.text = JsonArrayUtil.getString(obj, "name")

            binding.cover.setOnClickListener { view -> onHobbyClick(obj, view) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onHobbyClick(obj: JSONObject?, v: View?) {
        // Passes the fixed type "hobby" and the element's itemId to the navigator.
        HobbyDetailActivity.NAVIGATOR.start(context, "hobby", JsonArrayUtil.getInt(obj, "itemId"))
    }

    override fun getItemCount(): Int = items.length()
}
