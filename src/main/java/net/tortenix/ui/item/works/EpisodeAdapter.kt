/*
 * Lists a work's episodes and lets the user toggle each one between watched and unwatched from its
 * row. Each episode is a JSON object with a cover, name, detail, duration and a state, where 1
 * means watched. A tap on the state label posts to the del or add endpoint. The async reply goes
 * to onToggleResult, which flips state in the same JSON object and rebinds the row, or shows the
 * server message. The first row gets rounded top corners.
 */
package net.tortenix.ui.item.works

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat

import net.tortenix.prefs.ServerConfig

import net.tortenix.R
import net.tortenix.databinding.ItemEpisodeBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.utils.dpToPx
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult

import org.json.JSONArray
import org.json.JSONObject

/**
 * 作品分集列表 RecyclerView 适配器。
 * 支持切换已看/待看状态。
 */
class EpisodeAdapter(val context: Context, list: JSONArray) : BaseBindingAdapter() {
    /**
     * Rows are read by index and edited in place by onToggleResult, so the toggled state lives
     * only in this array.
     */
    var items: JSONArray = list

    /** 点击已看/待看按钮，调用 API 标记分集状态 */
    private fun onToggleClick(item: JSONObject, state: Int, position: Int, view: View) {
        // The item's own state picks the endpoint: 1 posts to del and any other value posts to
        // add, each sending itemId as episodeId.
        val current = JsonArrayUtil.getInt(item, "state")
        ApiClient.postAsync(
            if (current == 1) "api/works/glean/episode/del" else "api/works/glean/episode/add",
            ApiClient.toParams("episodeId", item.getInt("itemId")),
            { response -> onToggleResult(item, current, position, response) }
        )
    }

    /** 处理标记分集结果：成功后更新状态并刷新列表项 */
    private fun onToggleResult(item: JSONObject, state: Int, position: Int, response: ApiResult) {
        if (response.isSuccess) {
            // Flips the state that was sent with the request, so 1 becomes 0 and any other value
            // becomes 1. notifyItemChanged then rebinds the row from the updated item.
            JsonArrayUtil.putValue(item, "state", if (state == 1) 0 else 1)
            notifyItemChanged(position)
        } else {
            UiUtils.showToast(response.msg)
        }
    }

    override fun setData(array: JSONArray?) {
        items = array ?: JSONArray()
    }

    override fun getData(): JSONArray {
        return items
    }

    override fun onBindViewHolder(holder: BindingHolder, i: Int) {
        try {
            val b = holder.binding as ItemEpisodeBinding
            val item = items.getJSONObject(i)
            // Only row 0 gets 7.5 dp top corners. Other rows reset the corners to 0 because a
            // holder that once showed row 0 can be reused further down.
            if (i == 0) {
                val radius = 7.5f.dpToPx()
                b.root.shapeDrawableBuilder.setTopLeftRadius(radius).setTopRightRadius(radius).intoBackground()
            } else {
                b.root.shapeDrawableBuilder.setTopLeftRadius(0f).setTopRightRadius(0f).intoBackground()
            }
            b.cover.setImageURI(JsonArrayUtil.appendCover(item, ServerConfig.cover_s))
            b.title.text = JsonArrayUtil.getString(item, "name")
            b.content.text = JsonArrayUtil.getString(item, "detail")
            val state = JsonArrayUtil.getInt(item, "state")
            // Only state 1 counts as watched, and every other value shows 待看.
            b.state.text = if (state == 1) "已看" else "待看"
            val itemDrawable = if (state == 1) {
                null
            } else {
                ResourcesCompat.getDrawable(context.resources, R.drawable.bg_unread_circle_small, null)
            }
            // setCompoundDrawables draws nothing unless bounds are set, so the drawable is sized
            // to its minimum width and height. A null drawable clears the left icon left by an
            // earlier binding.
            itemDrawable?.setBounds(0, 0, itemDrawable.minimumWidth, itemDrawable.minimumHeight)
            b.state.setCompoundDrawables(itemDrawable, null, null, null)
            // The background color follows the same rule: read for state 1, unread otherwise.
            b.state.shapeDrawableBuilder.setSolidColor(
                ResourcesCompat.getColor(
                    context.resources,
                    if (state == 1) R.color.read else R.color.unread,
                    null
                )
            ).intoBackground()
            // The duration text gets an M suffix, so 24 becomes 24M.
            b.duration.text = "${JsonArrayUtil.getString(item, "duration")}M"
            // The listener captures this binding's item, state and position i, and the toggle
            // result later refreshes that position.
            b.state.setOnClickListener { v -> onToggleClick(item, state, i, v) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        return items.length()
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): BindingHolder {
        val itemBinding = ItemEpisodeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(itemBinding)
    }
}
