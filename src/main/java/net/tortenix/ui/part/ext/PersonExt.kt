/*
 * Extension functions on ScrollListPart that build person-related rows from JSON into its
 * container: roles played, linked hobby entries and works. Each public loader hands its array to
 * loadItemsList with an addItem lambda that calls a private builder once per element, and with an
 * onEmpty placeholder only when isShow is true. Each builder inflates a binding attached straight
 * to container, fills text and images, and wires cover clicks to a detail screen. An exception
 * inside a builder is reported through LogUtil, and the loop goes on with the next element.
 */
package net.tortenix.ui.part.ext

import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import net.tortenix.databinding.ItemPersonCharacterBinding
import net.tortenix.databinding.ItemPersonWorksBinding
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.hobby.HobbyDetailActivity
import net.tortenix.ui.item.character.CharacterDetailActivity
import net.tortenix.ui.item.works.WorksDetailActivity
import net.tortenix.ui.part.ScrollListPart
import net.tortenix.utils.DateUtils
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import org.json.JSONArray
import org.json.JSONObject

/**
 * Person 相关扩展函数
 */

// ==================== 角色扮演 ====================

private fun ScrollListPart.addPersonCharacter(json: JSONObject) {
    try {
        val inflater = LayoutInflater.from(context)
        // Passing true for attach adds the row to container at once, so the later layoutParams
        // reads in the other builders get the container's params type.
        val binding = ItemPersonCharacterBinding.inflate(inflater, container, true)
        val perform = JsonArrayUtil.getJSONArray(json, "perform")
        val charactar = JsonArrayUtil.getJSONObject(json, "charactar")
        // The image URL is the cover_n prefix joined to the relative "cover" path; the works
        // thumbnail below uses the cover_s prefix instead.
        binding.cover.setImageURI(ServerConfig.cover_n + JsonArrayUtil.getString(charactar, "cover"))
        binding.characterName.text = ItemHelper.resolveItemName(charactar)
        binding.characterNickname.text = JsonArrayUtil.getString(charactar, "name")
        // Only the first perform entry is shown; with an empty array the works views keep their
        // layout defaults and get no click handler.
        if (perform.length() > 0) {
            val working = JsonArrayUtil.getJSONObjectAt(perform, 0)
            binding.worksCover.setImageURI(ServerConfig.cover_s + JsonArrayUtil.getString(working, "cover"))
            binding.worksCover.setOnClickListener {
                WorksDetailActivity.start(context, JsonArrayUtil.getInt(working, "worksId"))
            }
            binding.worksName.text = ItemHelper.resolveItemName(working)
            // releaseDate is read as epoch millis and shown as yyyy-MM-dd.
            binding.worksTime.text = DateUtils.formatDate(
                DateUtils.dateFromMillis(JsonArrayUtil.getLong(working, "releaseDate")),
                "yyyy-MM-dd"
            )
            // The career type comes from the outer json, not from the perform entry.
            binding.worksCharacterCareer.text = JsonArrayUtil.getString(json, "pCareerType")
        }
        binding.cover.setOnClickListener {
            CharacterDetailActivity.start(context, JsonArrayUtil.getInt(charactar, "itemId"))
        }
    } catch (e: Exception) {
        LogUtil.reportException(e)
    }
}

// ==================== 资料 ====================

private fun ScrollListPart.addPersonHobby(json: JSONObject, isFirst: Boolean, isLast: Boolean) {
    try {
        val inflater = LayoutInflater.from(context)
        val binding = ItemPersonWorksBinding.inflate(inflater, container, true)
        // 横向列表中首尾项调整边距
        val lp = binding.root.layoutParams
        // Margins are only adjusted when the params support margins. In a horizontal row of three,
        // the first gets 12dp start and 10dp end, the middle gets 10dp end, and the last loses its
        // padding and gets 12dp end. A single item is both first and last, so it gets both 12dp
        // edges.
        if (lp is ViewGroup.MarginLayoutParams) {
            lp.marginEnd = 10f.dpToPxInt()
            if (isFirst && container.orientation == LinearLayout.HORIZONTAL) {
                lp.marginStart = 12f.dpToPxInt()
            }
            if (isLast && container.orientation == LinearLayout.HORIZONTAL) {
                binding.root.setPadding(0, 0, 0, 0)
                lp.marginEnd = 12f.dpToPxInt()
            }
        }
        val jobName = JsonArrayUtil.getJSONArray(json, "jobName")
        val h = JsonArrayUtil.getJSONObject(json, "h")
        binding.cover.setImageURI(ServerConfig.cover_n + JsonArrayUtil.getString(h, "cover"))
        binding.characterName.text = ItemHelper.resolveItemName(h)
        // Only the first job name is shown; an empty jobName array leaves the duty text as
        // inflated.
        if (jobName.length() > 0) binding.characterDuty.text = JsonArrayUtil.getStringAt(jobName, 0)
        // 资料点击进入资料详情页
        binding.cover.setOnClickListener {
            // Opens the detail screen for the "hobby" item type, using the entry's itemId.
            HobbyDetailActivity.NAVIGATOR.startByItemType(
                context,
                "hobby",
                JsonArrayUtil.getInt(h, "itemId")
            )
        }
    } catch (e: Exception) {
        LogUtil.reportException(e)
    }
}

// ==================== 参与作品 ====================

private fun ScrollListPart.addWorks(json: JSONObject, isFirst: Boolean, isLast: Boolean) {
    try {
        val inflater = LayoutInflater.from(context)
        val binding = ItemPersonWorksBinding.inflate(inflater, container, true)
        // 横向列表中首尾项调整边距
        val lp = binding.root.layoutParams
        if (lp is ViewGroup.MarginLayoutParams) {
            // Uses the part's marginPx as the default end gap, while hobby rows use a fixed 10dp.
            lp.marginEnd = marginPx
            if (isFirst && container.orientation == LinearLayout.HORIZONTAL) {
                lp.marginStart = 12f.dpToPxInt()
            }
            if (isLast && container.orientation == LinearLayout.HORIZONTAL) {
                binding.root.setPadding(0, 0, 0, 0)
                lp.marginEnd = 12f.dpToPxInt()
            }
        }
        val w = JsonArrayUtil.getJSONObject(json, "w")
        val n = JsonArrayUtil.getJSONObject(json, "n")
        binding.cover.setImageURI(ServerConfig.cover_n + JsonArrayUtil.getString(w, "cover"))
        binding.characterName.text = ItemHelper.resolveItemName(w)
        // The duty line comes from the "n" object's careerType, while the name and cover come from
        // "w".
        binding.characterDuty.text = JsonArrayUtil.getString(n, "careerType")
        binding.cover.setOnClickListener {
            WorksDetailActivity.start(context, JsonArrayUtil.getInt(w, "itemId"))
        }
    } catch (e: Exception) {
        LogUtil.reportException(e)
    }
}

// ==================== 区块加载 ====================

fun ScrollListPart.loadPersonCharacter(
    titleView: View?,
    titleClick: (() -> Unit)?,
    charactars: JSONArray?,
    isShow: Boolean,
    showViewIfHasData: List<View>
) {
    loadItemsList(
        charactars,
        showViewIfHasData,
        onEmpty = if (isShow) {
            {
                val tv = SpannableString("暂无角色数据")
                addSpannableItem(tv, null)
            }
        } else null,
        addItem = { list ->
            val limit = minOf(list.length(), 3)
            for (i in 0 until limit) {
                // Only the first three roles are built, because limit = minOf(length, 3): 5
                // entries give indices 0..2, and 2 entries give 0..1.
                val json = list.getJSONObject(i)
                addPersonCharacter(json)
            }
        }
    )
    // titleClick runs once, right after loading; it is not set as a listener on titleView.
    titleClick?.invoke()
}

fun ScrollListPart.loadPersonHobby(
    titleView: View?,
    titleClick: (() -> Unit)?,
    hobbiesData: JSONArray?,
    isShow: Boolean,
    showViewIfHasData: List<View>
) {
    loadItemsList(
        hobbiesData,
        showViewIfHasData,
        onEmpty = if (isShow) {
            {
                val tv = SpannableString("暂无条目数据")
                addSpannableItem(tv, null)
            }
        } else null,
        addItem = { list ->
            for (i in 0 until list.length()) {
                val json = list.getJSONObject(i)
                // The flags give the first and last element their edge margins; with one element,
                // i == 0 and i == length - 1 are both true.
                addPersonHobby(json, i == 0, i == list.length() - 1)
            }
        }
    )
    titleClick?.invoke()
}

fun ScrollListPart.loadWorks(
    titleView: View?,
    titleClick: (() -> Unit)?,
    works: JSONArray?,
    isShow: Boolean,
    showViewIfHasData: List<View>
) {
    loadItemsList(
        works,
        showViewIfHasData,
        onEmpty = if (isShow) {
            {
                val tv = SpannableString("暂无作品数据")
                addSpannableItem(tv, null)
            }
        } else null,
        addItem = { list ->
            for (i in 0 until list.length()) {
                val json = list.getJSONObject(i)
                addWorks(json, i == 0, i == list.length() - 1)
            }
        }
    )
    titleClick?.invoke()
}
