/*
 * Builds forum post rows from a JSON array into a ScrollListPart container. loadPosts passes the
 * array to loadItems, which calls addPosts once per element with first and last flags that set
 * spacing and hide the divider. When the array is empty, a prompt row is shown instead; tapping it
 * checks login and then opens the upload screen with the related item. Any exception in the whole
 * load is swallowed without reporting.
 */
package net.tortenix.ui.part.ext

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import net.tortenix.databinding.ItemPostsModelBinding
import net.tortenix.prefs.Prefs
import net.tortenix.ui.forum.ForumDetailActivity
import net.tortenix.ui.forum.manager.UploadForumActivity
import net.tortenix.ui.part.ScrollListPart
import net.tortenix.utils.DateUtils
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.LogUtil
import org.json.JSONArray
import org.json.JSONObject

/**
 * Posts 相关扩展函数
 */

private fun ScrollListPart.addPosts(json: JSONObject, isFirst: Boolean, isLast: Boolean) {
    try {
        val inflater = LayoutInflater.from(context)
        val binding = ItemPostsModelBinding.inflate(inflater, container, true)

        // 第一个 item 无需顶部间距，最后一个 item 隐藏分隔线
        if (isFirst) {
            // The first row drops its title top margin; if it is also the only row, its divider is
            // hidden too.
            val lp = binding.postsTitle.layoutParams
            if (lp is ViewGroup.MarginLayoutParams) lp.topMargin = 0
            if (isLast) {
                binding.line1.visibility = View.GONE
            }
        } else if (isLast) {
            // A last row that is not first hides its divider but keeps the top margin defined in
            // the layout, while middle rows get 20dp.
            binding.line1.visibility = View.GONE
        } else {
            val lp = binding.postsTitle.layoutParams
            if (lp is ViewGroup.MarginLayoutParams) lp.topMargin = 20f.dpToPxInt()
        }

        // 设置回复图标
        val drawable: Drawable? = androidx.core.content.res.ResourcesCompat.getDrawable(
            context.resources,
            net.tortenix.R.drawable.ic_comment_white,
            null
        )
        // setCompoundDrawables draws using the drawable's own bounds, so they must be set first;
        // here they come from its minimum size.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        // SRC_ATOP keeps the icon's shape and alpha but paints it in the bgSecondary color.
        drawable?.setColorFilter(
            ResourcesCompat.getColor(resources, net.tortenix.R.color.bgSecondary, null),
            PorterDuff.Mode.SRC_ATOP
        )
        binding.postsReplyCount.setCompoundDrawables(drawable, null, null, null)

        // 标题、时间与回复数
        binding.postsTitle.text = JsonArrayUtil.getString(json, "title")
        // addTime is read as epoch millis and passed to the relative-day formatter.
        binding.postsTime.text = DateUtils.formatRelativeDayMillis(JsonArrayUtil.getLong(json, "addTime"))
        binding.postsReplyCount.text = JsonArrayUtil.getString(json, "discussCount")

        binding.root.setOnClickListener {
            // A tap anywhere on the row opens the forum detail screen for the post's itemId.
            ForumDetailActivity.Launcher.start(
                context,
                JsonArrayUtil.getInt(json, "itemId")
            )
        }
    } catch (e: Exception) {
        LogUtil.reportException(e)
    }
}

// ==================== 贴子区块加载 ====================

/**
 * 加载帖子区块
 */
fun ScrollListPart.loadPosts(
    pictures: JSONArray?,
    showViewIfHasData: Array<View>,
    relateItem: JSONObject? = null,
    relateItemType: String? = null,
    relateItemId: Int = 0
) {
    try {
        // The pictures array holds the post objects. In the empty prompt, the span range 7 to 9
        // colors the characters at indices 7 and 8 of the string resource, because the end index
        // is exclusive.
        loadItems(
            array = pictures,
            addItem = { list ->
                for (i in 0 until list.length()) {
                    val json = list.getJSONObject(i)
                    // The first and last flags come from the index: i == 0 and i == length - 1,
                    // both true for a single post.
                    addPosts(json, i == 0, i == list.length() - 1)
                }
            },
            onEmpty = {
                val tvPost = SpannableString(context.getString(net.tortenix.R.string.series_not_forum_add))
                tvPost.setSpan(
                    ForegroundColorSpan(
                        ResourcesCompat.getColor(resources, net.tortenix.R.color.textPrimary, null)
                    ),
                    7, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                addSpannableItem(
                    tvPost,
                    View.OnClickListener {
                        // The upload screen opens only when requireLogin returns true. It receives
                        // relateItem, relateItemType and relateItemId, which default to null, null
                        // and 0.
                        if (Prefs.requireLogin(context)) {
                            UploadForumActivity.Companion.start(
                                context,
                                relateItem,
                                relateItemType,
                                relateItemId
                            )
                        }
                    }
                )
            },
            showViewIfHasData = showViewIfHasData
        )
    } catch (e: Exception) {
        // ignore
    }
}
