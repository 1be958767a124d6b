package net.tortenix.ui.item.works

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat

import config.ImageUrls

import net.tortenix.R
import net.tortenix.databinding.ItemEpisodeBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.utils.DimenUtils
import net.tortenix.utils.JsonUtils
import net.tortenix.utils.ToastUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResponse

import org.json.JSONArray
import org.json.JSONObject

/**
 * 作品分集列表 RecyclerView 适配器。
 * 支持切换已看/待看状态。
 */
class EpisodeAdapter(val context: Context, list: JSONArray) : BaseBindingAdapter() {
    /**
     * Replaced by setData; edits to stored items persist across rebinds.
     */
    var items: JSONArray = list

    /** 点击已看/待看按钮，调用 API 标记分集状态 */
    private fun onToggleClick(item: JSONObject, state: Int, position: Int, view: View) {
        // The endpoint follows the state stored in the item now, not the state captured at bind
        // time. item.getInt throws if itemId is missing.
        ApiClient.post(
            if (JsonUtils.getInt(item, "state") == 1) "api/works/glean/episode/del" else "api/works/glean/episode/add",
            ApiClient.params("episodeId", item.getInt("itemId")),
            { response -> onToggleResult(item, state, position, response) }
        )
    }

    /** 处理标记分集结果：成功后更新状态并刷新列表项 */
    private fun onToggleResult(item: JSONObject, state: Int, position: Int, response: ApiResponse) {
        if (response.isSuccess) {
            // A stored 1 becomes 0; any other value becomes 1.
            JsonUtils.put(item, "state", if (state == 1) 0 else 1)
            // Rebinding reads the new state for the label, colour and a fresh listener.
            notifyItemChanged(position)
        } else {
            ToastUtils.show(response.msg)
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
            // Only position 0 gets the 7.5dp radius; other rows set 0 so a reused holder does not
            // keep it.
            if (i == 0) {
                val radius = DimenUtils.dp(7.5f)
                b.root.shapeDrawableBuilder.p(radius).q(radius).e()
            } else {
                b.root.shapeDrawableBuilder.p(0f).q(0f).e()
            }
            b.episodeCover.setImageURI(JsonUtils.getStringOr(item, ImageUrls.coverKey))
            b.episodeName.text = JsonUtils.getString(item, "name")
            b.episodeDetail.text = JsonUtils.getString(item, "detail")
            val state = JsonUtils.getInt(item, "state")
            b.watchState.text = if (state == 1) "已看" else "待看"
            val itemDrawable = if (state == 1) {
                null
            } else {
                ResourcesCompat.getDrawable(context.resources, R.drawable.bg_unread_circle_small, null)
            }
            // setCompoundDrawables draws with the bounds already set, so they are set here first.
            itemDrawable?.setBounds(0, 0, itemDrawable.minimumWidth, itemDrawable.minimumHeight)
            b.watchState.setCompoundDrawables(itemDrawable, null, null, null)
            b.watchState.shapeDrawableBuilder.m(
                ResourcesCompat.getColor(
                    context.resources,
                    if (state == 1) R.color.read else R.color.unread,
                    null
                )
            ).e()
            // For example, a duration of "24" shows as "24M".
            b.episodeDuration.text = "${JsonUtils.getString(item, "duration")}M"
            b.watchState.setOnClickListener { v -> onToggleClick(item, state, i, v) }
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
