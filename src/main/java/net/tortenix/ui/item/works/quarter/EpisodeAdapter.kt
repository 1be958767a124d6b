/*
 * Binds a JSON array of episode objects to list rows and lets each row toggle its state on the
 * server. setJsonArray swaps the array, and onBindViewHolder reads it by index. Clicking a row's
 * state posts to either the add or the delete endpoint, depending on the object's current state.
 * On success, it flips state in that same JSONObject and rebinds the position, so the label, icon
 * and colour follow. Any exception while binding is printed and can leave the row partly bound.
 */
package net.tortenix.ui.item.works.quarter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import net.tortenix.R
import net.tortenix.databinding.ItemEpisodeBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.utils.dpToPx
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import org.json.JSONArray

class EpisodeAdapter(val context: Context, list: JSONArray) : BaseBindingAdapter() {
    var episodes: JSONArray = list

    override fun setJsonArray(array: JSONArray?) {
        // A null array becomes an empty one, so getItemCount returns 0 instead of throwing.
        this.episodes = (array ?: JSONArray())
    }

    override fun getJsonArray(): JSONArray = episodes

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val itemBinding = ItemEpisodeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        try {
            val itemBinding = holder.binding as ItemEpisodeBinding
            val json = episodes.getJSONObject(position)

            // Only the first row gets rounded top corners of 7.5dp; other rows reset them to 0
            // because recycled holders may still carry the rounded background.
            if (position == 0) {
                itemBinding.root.shapeDrawableBuilder
                    .setTopLeftRadius(7.5f.dpToPx())
                    .setTopRightRadius(7.5f.dpToPx())
                    .intoBackground()
            } else {
                itemBinding.root.shapeDrawableBuilder
                    .setTopLeftRadius(0f)
                    .setTopRightRadius(0f)
                    .intoBackground()
            }

            itemBinding.cover.setImageURI(JsonArrayUtil.appendCover(json, ServerConfig.cover_sr))
            itemBinding.title.text = JsonArrayUtil.getString(json, "name")
            itemBinding.content.text = JsonArrayUtil.getString(json, "detail")

            // A state of 1 selects the first label, no icon and the translucent black fill; any
            // other value selects the second label, the ic_works_want icon and colorPrimary.
            val state = JsonArrayUtil.getInt(json, "state")
            itemBinding.state.text = if (state == 1) "已看" else "待看"

            val drawable: Drawable? = if (state == 1) {
                null
            } else {
                ResourcesCompat.getDrawable(context.resources, R.drawable.ic_works_want, null)
            }
            // setCompoundDrawables needs explicit bounds, so the icon is sized to its minimum
            // size; a null drawable clears the left icon.
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            itemBinding.state.setCompoundDrawables(drawable, null, null, null)

            itemBinding.state.shapeDrawableBuilder
                .setSolidColor(
                    ResourcesCompat.getColor(
                        context.resources,
                        if (state == 1) R.color.bgTransparentSeventyBlack else R.color.colorPrimary,
                        null
                    )
                )
                .intoBackground()

            itemBinding.duration.text = JsonArrayUtil.getString(json, "duration") + "M"

            // Toggles the watched state of the episode on the server
            itemBinding.state.setOnClickListener {
                // The endpoint is chosen from the state stored in json, read at click time.
                val url = if (JsonArrayUtil.getInt(json, "state") == 1) {
                    "api/works/glean/episode/del"
                } else {
                    "api/works/glean/episode/add"
                }
                ApiClient.postAsync(url, ApiClient.toParams("episodeId", json.getInt("itemId"))) { res ->
                    if (res.isSuccess()) {
                        // Flips the state in the shared JSONObject so the rebind from
                        // notifyItemChanged shows it; for example, state 0 posts to add and then
                        // becomes 1.
                        JsonArrayUtil.putValue(json, "state", if (state == 1) 0 else 1)
                        notifyItemChanged(position)
                    } else {
                        UiUtils.showToast(res.msg)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int = episodes.length()
}
