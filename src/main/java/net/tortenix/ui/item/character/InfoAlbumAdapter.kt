/*
 * Shows a list of works entries as cards that open detail screens. Each entry is a JSON object
 * with a cover, name, release date, duty type and a performers array. setData stores the array in
 * items, which getItemCount and onBindViewHolder then read. Both items and context are lateinit,
 * so setData and the context assignment must happen before the list is laid out or clicked. A
 * card's works cover opens the works detail by worksId, and every performer cover opens the person
 * detail by personId.
 */
package net.tortenix.ui.item.character

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import net.tortenix.prefs.ServerConfig

import net.tortenix.databinding.ItemCharacterCareerBinding
import net.tortenix.databinding.ItemCharacterWorksBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.item.person.PersonDetailActivity
import net.tortenix.ui.item.works.WorksDetailActivity
import net.tortenix.utils.DateUtils
import net.tortenix.utils.JsonArrayUtil

import org.json.JSONArray
import org.json.JSONObject

/**
 * 角色信息专辑 RecyclerView 适配器。
 * 每项包含 performers 子数组；
 * 点击作品封面跳转作品详情，点击人员封面跳转人员详情。
 */
class InfoAlbumAdapter : BaseBindingAdapter() {
    /**
     * Used to get the inflater for extra performer rows and to start the detail activities; this
     * class never assigns it itself.
     */
    lateinit var context: Context
    lateinit var items: JSONArray

    /** 点击作品封面，跳转作品详情 */
    private fun onWorksClick(item: JSONObject, view: View) {
        WorksDetailActivity.start(context, JsonArrayUtil.getInt(item, "worksId"))
    }

    /** 点击人员封面，跳转人员详情 */
    private fun onPerformerClick(item: JSONObject, view: View) {
        PersonDetailActivity.start(context, JsonArrayUtil.getInt(item, "personId"))
    }

    /** 点击追加的人员封面，跳转人员详情 */
    private fun onCareerPerformerClick(item: JSONObject, view: View) {
        PersonDetailActivity.start(context, JsonArrayUtil.getInt(item, "personId"))
    }

    override fun setData(array: JSONArray?) {
        // A null array becomes an empty one, so getItemCount returns 0 and no row is bound.
        items = array ?: JSONArray()
    }

    override fun getData(): JSONArray {
        return items
    }

    override fun onBindViewHolder(holder: BindingHolder, i: Int) {
        try {
            val b = holder.binding as ItemCharacterWorksBinding
            // If this lookup throws, the catch below runs before any view is touched, so the
            // reused holder keeps its previous contents.
            val item = items.getJSONObject(i)
            val performers = JsonArrayUtil.getJSONArray(item, "performers")
            val wName = JsonArrayUtil.getString(item, "wNameCN")
            // The stored cover is a relative path appended to ServerConfig.resRoot; the performer
            // covers below are built the same way.
            b.cover.setImageURI(ServerConfig.resRoot + JsonArrayUtil.getString(item, "wCover"))
            b.cover.setOnClickListener { v -> onWorksClick(item, v) }
            b.worksName.text = wName
            b.worksRelease.text = DateUtils.formatDate(DateUtils.dateFromMillis(JsonArrayUtil.getLong(item, "releaseDate")), "yyyy-MM-dd")
            b.characterDuty.text = JsonArrayUtil.getString(item, "jsCareerType")
            // The first performer fills the main cover, name and listener; each further performer
            // is inflated into personList, emptied first because holders are reused.
            b.personList.removeAllViews()
            for (pi in 0 until performers.length()) {
                val performer = JsonArrayUtil.getJSONObjectAt(performers, pi)
                // For example, with three performers, index 0 fills personCover and personName,
                // and indexes 1 and 2 each add one row to personList. With an empty array, the
                // main performer views keep what an earlier binding set.
                if (pi == 0) {
                    b.personCover.setImageURI(ServerConfig.resRoot + JsonArrayUtil.getString(performer, "pCover"))
                    val rwCareerType = JsonArrayUtil.getString(performer, "rwCareerType")
                    val pNameCN = JsonArrayUtil.getString(performer, "pNameCN")
                    // The label is the career type, a colon and a line break, then the name, for
                    // example "Voice:\n Lin".
                    val text = "$rwCareerType:\n $pNameCN"
                    b.personName.text = text
                    b.personCover.setOnClickListener { v -> onPerformerClick(performer, v) }
                } else {
                    // Passing true for attachToParent adds the row to personList at once, so rows
                    // appear in performer order.
                    val incl = ItemCharacterCareerBinding.inflate(
                        LayoutInflater.from(context), b.personList, true
                    )
                    incl.cover.setImageURI(ServerConfig.resRoot + JsonArrayUtil.getString(performer, "pCover"))
                    val rwCareerType = JsonArrayUtil.getString(performer, "rwCareerType")
                    val pNameCN = JsonArrayUtil.getString(performer, "pNameCN")
                    val text = "$rwCareerType:\n $pNameCN"
                    incl.characterName.text = text
                    incl.cover.setOnClickListener { v -> onCareerPerformerClick(performer, v) }
                }
            }
        } catch (e: Exception) {
            // Errors are only printed, so a card that fails midway stays partly bound.
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        return items.length()
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): BindingHolder {
        // Every card uses this one layout, and the view type i is not consulted.
        val b = ItemCharacterWorksBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(b)
    }
}
