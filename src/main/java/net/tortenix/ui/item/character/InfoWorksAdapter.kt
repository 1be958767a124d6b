/*
 * Binds each JSON object of a works array to a card showing the work cover, localized name,
 * release date, the character's role and the performers. Every field is read through
 * JsonArrayUtil, and the whole row is bound inside one try block, so a bad object leaves that row
 * partly filled and only prints the stack trace. The first performer fills the card itself, and
 * each later one is inflated into personList. Taps on the cover or on a performer open the works
 * or person detail screen by id, and getData and setData expose the backing array.
 */
package net.tortenix.ui.item.character

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import net.tortenix.databinding.ItemCharacterCareerBinding
import net.tortenix.databinding.ItemCharacterWorksBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.ui.item.person.PersonDetailActivity
import net.tortenix.ui.item.works.WorksDetailActivity
import net.tortenix.utils.DateUtils
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil

import org.json.JSONArray
import org.json.JSONObject

/**
 * 作品信息列表 Adapter。
 */
class InfoWorksAdapter(
    val context: Context,
    var list: JSONArray
) : BaseBindingAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val itemBinding =
            ItemCharacterWorksBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        try {
            val binding = holder.binding as ItemCharacterWorksBinding
            // An out-of-range position throws here and is caught below, before anything in the
            // recycled row has been reset.
            val workInfo = list.getJSONObject(position)
            val performers = JsonArrayUtil.getJSONArray(workInfo, "performers")

            // Work covers use the cover_n prefix and performer covers use cover_s, each joined
            // directly with the file name taken from the JSON.
            binding.cover.setImageURI(ServerConfig.cover_n + JsonArrayUtil.getString(workInfo, "wCover"))
            binding.cover.setOnClickListener { view -> openWorksDetail(workInfo, view) }
            binding.worksName.text = ItemHelper.pickLocalizedName(
                JsonArrayUtil.getString(workInfo, "wName"),
                JsonArrayUtil.getString(workInfo, "wNames"),
                JsonArrayUtil.getString(workInfo, "wNameCN")
            )

            // Both a present key and a non-negative value are required; a missing key, or a
            // negative value with -1 as the fallback, shows fixed placeholder text instead of a
            // yyyy-MM-dd date.
            if (workInfo.has("releaseDate")
                && JsonArrayUtil.getLongOrDefault(workInfo, "releaseDate", -1L) >= 0L
            ) {
                binding.worksRelease.text = DateUtils.formatDate(
                    DateUtils.dateFromMillis(JsonArrayUtil.getLong(workInfo, "releaseDate")),
                    "yyyy-MM-dd"
                )
            } else {
                binding.worksRelease.text = "未知"
            }

            // Joins cNameCN with jsCareerType in parentheses.
            binding.characterDuty.text = "${JsonArrayUtil.getString(workInfo, "cNameCN")}(${JsonArrayUtil.getString(workInfo, "jsCareerType")})"

            // The extra list is shown only when there are at least two performers, since the first
            // one is drawn on the card itself.
            if (performers.length() > 1) {
                binding.personList.visibility = android.view.View.VISIBLE
            } else {
                binding.personList.visibility = android.view.View.GONE
            }

            // Holders are recycled, so rows added for a previous item and the old cover, name and
            // click listener are cleared before refilling.
            binding.personList.removeAllViews()
            binding.personCover.setImageURI(null as android.net.Uri?)
            binding.personName.text = ""
            binding.personCover.setOnClickListener(null)

            // 第一位演员填入卡片本身，其余演员追加到 personList
            for (i in 0 until performers.length()) {
                val performer = JsonArrayUtil.getJSONObjectAt(performers, i)
                // The loop ends at the first performer without a positive personId and skips every
                // entry after it; with three performers where the second has id 0, only the first
                // is shown and personList stays visible but empty.
                if (JsonArrayUtil.getInt(performer, "personId") <= 0) {
                    break
                }

                if (i == 0) {
                    binding.personCover.setImageURI(
                        ServerConfig.cover_s + JsonArrayUtil.getString(performer, "pCover")
                    )
                    // The label reads the career type, a colon and the localized name, then
                    // rwRemark on a new line.
                    binding.personName.text = JsonArrayUtil.getString(performer, "rwCareerType") + ":" + ItemHelper.pickLocalizedName(
                        JsonArrayUtil.getString(performer, "pName"),
                        JsonArrayUtil.getString(performer, "pNames"),
                        JsonArrayUtil.getString(performer, "pNameCN")
                    ) + "\n" + JsonArrayUtil.getString(performer, "rwRemark")
                    binding.personCover.setOnClickListener { view -> openPersonDetail(performer, view) }
                } else {
                    // attachToRoot is true, so each inflated row is added to personList straight
                    // away.
                    val performerBinding =
                        ItemCharacterCareerBinding.inflate(LayoutInflater.from(context), binding.personList, true)
                    performerBinding.cover.setImageURI(
                        ServerConfig.cover_s + JsonArrayUtil.getString(performer, "pCover")
                    )
                    performerBinding.characterName.text = JsonArrayUtil.getString(performer, "rwCareerType") + ":" + ItemHelper.pickLocalizedName(
                        JsonArrayUtil.getString(performer, "pName"),
                        JsonArrayUtil.getString(performer, "pNames"),
                        JsonArrayUtil.getString(performer, "pNameCN")
                    ) + "\n" + JsonArrayUtil.getString(performer, "rwRemark")
                    performerBinding.cover.setOnClickListener { view -> openCareerPersonDetail(performer, view) }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The view argument only fits the click listener signature; worksId is what reaches
     * WorksDetailActivity.
     */
    private fun openWorksDetail(workInfo: JSONObject, @Suppress("UNUSED_PARAMETER") view: android.view.View) {
        WorksDetailActivity.start(context, JsonArrayUtil.getInt(workInfo, "worksId"))
    }

    private fun openPersonDetail(performer: JSONObject, @Suppress("UNUSED_PARAMETER") view: android.view.View) {
        PersonDetailActivity.start(context, JsonArrayUtil.getInt(performer, "personId"))
    }

    /**
     * Opens the same screen as openPersonDetail, for the rows inside personList.
     */
    private fun openCareerPersonDetail(performer: JSONObject, @Suppress("UNUSED_PARAMETER") view: android.view.View) {
        PersonDetailActivity.start(context, JsonArrayUtil.getInt(performer, "personId"))
    }

    override fun getItemCount(): Int {
        return list.length()
    }

    override fun getData(): JSONArray {
        return list
    }

    /**
     * A null array is replaced by an empty one, so getItemCount and binding never see null.
     */
    override fun setData(datas: JSONArray?) {
        list = datas ?: JSONArray()
    }

}
