/*
 * Adapter for search results, where the constructor type picks the row layout: 1 binds work
 * entries with a cover, description and coloured category badge, and 2 binds users with an avatar,
 * a level icon computed from hp, atk and def, a nickname and a sign. Each bound row stores its
 * JSON object in the root view's tag, and in the select button's tag when present. The shared
 * click listeners, fixed when a holder is created, can then read that tag to find the item. User
 * rows also get itemType and itemId written into their JSON object while being bound.
 */
package net.tortenix.ui.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import net.tortenix.R
import net.tortenix.databinding.ItemSearchListBinding
import net.tortenix.frame.BindingHolder
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseBindingAdapter
import net.tortenix.utils.ItemHelper
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import org.json.JSONArray

class SearchListAdapter(
    private val context: Context,
    private var list: JSONArray,
    private val type: Int,
    private val onSelectClickListener: View.OnClickListener?,
    private val onItemClickListener: View.OnClickListener?
) : BaseBindingAdapter() {

    /**
     * Unlike the keyword adapter this does not call notifyDataSetChanged, so callers must refresh
     * the view themselves.
     */
    override fun setJsonArray(datas: JSONArray?) {
        this.list = datas ?: JSONArray()
    }

    override fun getJsonArray(): JSONArray = list

    /**
     * Several ids share a colour (10300, 10400 and 10600), and any unlisted id falls back to the
     * bgOther colour.
     */
    fun getCategoryColor(context: Context, categoryId: Int): Int {
        return when (categoryId) {
            10100 -> context.getColor(R.color.bgEpisodes)
            10200 -> context.getColor(R.color.bgGame)
            10300, 10400, 10600 -> context.getColor(R.color.bgBooks)
            10500 -> context.getColor(R.color.bgMovie)
            70200 -> context.getColor(R.color.bgWorksSeries)
            else -> context.getColor(R.color.bgOther)
        }
    }

    /**
     * Uses the same id groups as getCategoryColor, so a badge's text and colour always come from
     * the same branch.
     */
    fun getCategoryName(categoryId: Int): String {
        return when (categoryId) {
            10100 -> "剧集"
            10200 -> "游戏"
            10300, 10400, 10600 -> "书籍"
            10500 -> "电影"
            70200 -> "作品系列"
            else -> "其他"
        }
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        try {
            val binding = holder.binding as ItemSearchListBinding
            val item = list.getJSONObject(position)

            // The level icon is hidden for every type except 2, so recycled holders never keep a
            // stale icon.
            binding.userLevel.isVisible = type == 2

            if (type == 1) {
                // 作品条目
                binding.cover.setImageURI(JsonArrayUtil.appendCover(item, ServerConfig.cover_s))
                binding.txtName.text = ItemHelper.resolveDisplayName(item)
                
                val description = JsonArrayUtil.getString(item, "detail")
                // Hidden when the detail is null or empty, so a recycled row doesn't show the
                // previous description.
                if (!description.isNullOrEmpty()) {
                    binding.txtAction.text = description
                    binding.txtAction.isVisible = true
                } else {
                    binding.txtAction.isVisible = false
                }

                val categoryId = JsonArrayUtil.getInt(item, "categoryId")
                // Ids in 10001..20000 or equal to 70200 get a local name, so 10700 is shown with
                // the fallback name; other ids use the server's category.name, with the colour
                // still taken from getCategoryColor.
                if (categoryId in 10001..20000 || categoryId == 70200) {
                    binding.txtCategory.text = getCategoryName(categoryId)
                    binding.txtCategory.setTextColor(context.getColor(R.color.textWhite2))
                    binding.txtCategory.shapeDrawableBuilder
                        .setSolidColor(getCategoryColor(context, categoryId))
                        .intoBackground()
                } else {
                    binding.txtCategory.text = JsonArrayUtil.getStringByPath(item, "category", "name")
                    binding.txtCategory.setTextColor(context.getColor(R.color.textWhite2))
                    binding.txtCategory.shapeDrawableBuilder
                        .setSolidColor(getCategoryColor(context, categoryId))
                        .intoBackground()
                }
            } else if (type == 2) {
                // 用户
                binding.cover.setImageUrlWithSuffix(
                    ServerConfig.head_n,
                    JsonArrayUtil.getStringValue(item, ServerConfig.head_n, "header")
                )
                // The three stats become a level, which then becomes an icon resource.
                binding.userLevel.setImageResource(
                    UiUtils.getLevelIcon(
                        UiUtils.calculateLevelFromScore(
                            JsonArrayUtil.getInt(item, "hp"),
                            JsonArrayUtil.getInt(item, "atk"),
                            JsonArrayUtil.getInt(item, "def")
                        )
                    )
                )
                binding.txtName.text = JsonArrayUtil.getStringOrDefault(item, "nickname", "")
                binding.txtAction.text = JsonArrayUtil.getStringOrDefault(item, "sign", "")
                binding.txtCategory.text = context.getString(R.string.category_user)
                // These writes change the JSON object held in the list, so later reads of the tag
                // or the array see itemType "user" and the userId as itemId.
                JsonArrayUtil.putValue(item, "itemType", "user")
                // If userId is missing, getInt throws and the catch below skips the tag
                // assignments for this row.
                JsonArrayUtil.putValue(item, "itemId", item.getInt("userId"))
            }

            binding.root.tag = item
            // The select button only gets a tag when a select listener exists, since the button is
            // hidden otherwise.
            if (onSelectClickListener != null) {
                binding.btnSelect.tag = item
            }
        } catch (e: Exception) {
            // Any parse failure leaves the row partly bound instead of crashing the list.
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int = list.length()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        val binding = ItemSearchListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Visibility depends only on the listener given to the constructor, so it is set once per
        // holder rather than on every bind.
        binding.btnSelect.isVisible = onSelectClickListener != null
        binding.line1.isVisible = onSelectClickListener != null

        onSelectClickListener?.let {
            binding.btnSelect.setOnClickListener(it)
        }
        // One listener serves every row; it tells rows apart through the tag set in
        // onBindViewHolder.
        binding.root.setOnClickListener(onItemClickListener)

        return BindingHolder(binding)
    }
}
