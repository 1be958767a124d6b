/*
 * A RecyclerView adapter that binds each element of a JSONArray to a character row. The nested
 * "charactar" object supplies the cover, the names and the cover click target. The "perform" array
 * lists the works. The first perform entry fills fixed views in the row, and each later entry
 * inflates a sub-row into worksList, which is made visible only when at least one sub-row is
 * added. setJsonArray swaps the backing array, and getItemCount reads its length.
 */
package net.tortenix.ui.item.person

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.tortenix.databinding.ItemPersonCharacterBinding
import net.tortenix.databinding.ItemPersonCharacterSubBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.item.character.CharacterDetailActivity
import net.tortenix.ui.item.works.WorksDetailActivity
import net.tortenix.utils.DateUtils
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil
import org.json.JSONArray
import org.json.JSONObject

/**
 * 人物关联角色列表 Adapter。
 * - 展示角色基础信息与参与的多部作品。
 */
class PersonCharacterAdapter(val context: Context, list: JSONArray) : BaseBindingAdapter() {
    var items: JSONArray = list

    override fun setJsonArray(datas: JSONArray?) {
        // Null becomes an empty array, so getItemCount and onBindViewHolder always work on a real
        // array.
        items = datas ?: JSONArray()
    }

    override fun getJsonArray(): JSONArray = items

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding: ItemPersonCharacterBinding = ItemPersonCharacterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        // Any failure while reading JSON or binding is caught and printed, leaving the row partly
        // bound instead of crashing.
        try {
            val binding: ItemPersonCharacterBinding = holder.binding as ItemPersonCharacterBinding
            val obj = items.getJSONObject(position)
            val character = JsonArrayUtil.getJSONObject(obj, "charactar")
            val pCareerType = JsonArrayUtil.getString(obj, "pCareerType")
            val performJson = JsonArrayUtil.getJSONArray(obj, "perform")
            binding.cover.setImageURI(JsonArrayUtil.appendCover(character, ServerConfig.cover_n))
            binding.characterName.text = ItemHelper.resolveItemName(character)
            binding.characterNickname.text = JsonArrayUtil.getString(character, "name")

            // 作品多条
            binding.worksList.removeAllViews()
            // Rows are recycled, so every works field is reset before binding. Otherwise sub-rows,
            // text, images or click listeners from an earlier position would remain when perform
            // is missing or shorter.
            binding.worksList.visibility = View.GONE
            binding.worksTime.text = ""
            binding.worksName.text = ""
            binding.worksCover.setImageURI(null as Uri?)
            binding.worksCover.setOnClickListener(null)
            binding.worksCharacterCareer.text = ""
            performJson?.let {
                for (i in 0 until it.length()) {
                    val json = it.getJSONObject(i)
                    // Example: with three perform entries, entry 0 fills the fixed works views,
                    // and entries 1 and 2 each add one sub-row and make worksList visible.
                    if (i == 0) {
                        val releaseDate = JsonArrayUtil.getLong(json, "releaseDate")
                        val formattedDate = DateUtils.formatMillis(releaseDate, "yyyy-MM-dd")
                        binding.worksTime.text = formattedDate
                        binding.worksName.text = ItemHelper.resolveItemName(json)
                        binding.worksCover.setImageURI(JsonArrayUtil.appendCover(json, ServerConfig.cover_n))
                        binding.worksCover.setOnClickListener { view -> onWorksClick(json, view) }
                        // Shows the work's careerType and the person's pCareerType joined by a
                        // middle dot.
                        binding.worksCharacterCareer.text = "${JsonArrayUtil.getString(json, "careerType")}·$pCareerType"
                    } else {
                        // attachToRoot is true, so each sub-row is added straight into worksList.
                        val sub = ItemPersonCharacterSubBinding.inflate(LayoutInflater.from(context), binding.worksList, true)
                        binding.worksList.visibility = View.VISIBLE
                        val releaseDate = JsonArrayUtil.getLong(json, "releaseDate")
                        sub.worksTime.text = DateUtils.formatMillis(releaseDate, "yyyy-MM-dd")
                        sub.worksName.text = ItemHelper.resolveItemName(json)
                        sub.worksCover.setImageURI(JsonArrayUtil.appendCover(json, ServerConfig.cover_n))
                        sub.worksCover.setOnClickListener { view -> onSubWorksClick(json, view) }
                        sub.worksCharacterCareer.text = "${JsonArrayUtil.getString(json, "careerType")}·$pCareerType"
                    }
                }
            }

            binding.cover.setOnClickListener { view -> onCharacterClick(character, view) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onWorksClick(obj: JSONObject?, v: View?) {
        // Opens WorksDetailActivity with the entry's worksId, the same as onSubWorksClick.
        WorksDetailActivity.start(context, JsonArrayUtil.getInt(obj, "worksId"))
    }

    private fun onSubWorksClick(obj: JSONObject?, v: View?) {
        WorksDetailActivity.start(context, JsonArrayUtil.getInt(obj, "worksId"))
    }

    private fun onCharacterClick(obj: JSONObject?, v: View?) {
        // Opens the character page using itemId from the nested character object.
        CharacterDetailActivity.start(context, JsonArrayUtil.getInt(obj, "itemId"))
    }

    override fun getItemCount(): Int = items.length()
}
