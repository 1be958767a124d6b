/*
 * Builds the community tab of a zone detail page in code. It shows a title and a description, then
 * either a bordered card of tappable link rows or an empty-state message. The raw JSON stored by
 * newInstance under ARG_COMMUNITY_LINKS is read in onCreateView and turned into CommunityLink
 * values by parseLinks. Each row's click goes to openUrl, which fires an ACTION_VIEW intent. The
 * whole column is wrapped in a ScrollView so long lists can scroll.
 */
package net.tortenix.ui.zone

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import net.tortenix.R
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.UiUtils
import org.json.JSONArray

/**
 * 专区详情页中「社群」tab，展示联系方式（社群入口）。
 */
class ZoneCommunityFragment : Fragment() {

    data class CommunityLink(
        val platformName: String,
        val displayName: String,
        val url: String
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val ctx = requireContext()
        /**
         * Vertical column holding the title, description, and then the list or the empty text. It
         * is padded 16dp on the sides, 20dp on top and 24dp at the bottom.
         */
        val root = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(
                16f.dpToPxInt(),
                20f.dpToPxInt(),
                16f.dpToPxInt(),
                24f.dpToPxInt()
            )
        }
        // 标题
        root.addView(TextView(ctx).apply {
            text = "社群入口"
            textSize = 18f
            setTextColor(ResourcesCompat.getColor(resources, R.color.textSecondary, null))
        })
        // 描述
        root.addView(TextView(ctx).apply {
            text = "欢迎加入专区相关社群，获取更多交流与资讯。"
            textSize = 13f
            setTextColor(ResourcesCompat.getColor(resources, R.color.textSecondary, null))
            val top = 7f.dpToPxInt()
            val bot = 14f.dpToPxInt()
            setPadding(0, top, 0, bot)
        })
        // 社群链接列表
        val links = parseLinks(arguments?.getString(ARG_COMMUNITY_LINKS))
        if (links.isNotEmpty()) {
            val listContainer = LinearLayout(ctx).apply {
                orientation = LinearLayout.VERTICAL
                // Rounded card behind all rows. The stroke width of 1 is in pixels, not dp, so the
                // border stays one pixel thick on every density.
                background = GradientDrawable().apply {
                    cornerRadius = 10f.dpToPxInt().toFloat()
                    setColor(ResourcesCompat.getColor(resources, R.color.bgWindowContent, null))
                    setStroke(1, ResourcesCompat.getColor(resources, R.color.bgLine, null))
                }
            }
            links.forEachIndexed { index, link ->
                val row = LinearLayout(ctx).apply {
                    gravity = android.view.Gravity.CENTER_VERTICAL
                    // The 52dp minimum keeps every single-line row the same tappable height
                    // whatever the text size.
                    minimumHeight = 52f.dpToPxInt()
                    val cellPadding = 16f.dpToPxInt()
                    val paddingEnd = 14f.dpToPxInt()
                    setPadding(cellPadding, 0, paddingEnd, 0)
                    // Gives pressed-state feedback, since the whole row is the click target.
                    setBackgroundResource(android.R.drawable.list_selector_background)
                    // The lambda captures this iteration's link, so each row opens its own url.
                    setOnClickListener { openUrl(link.url) }
                }
                row.addView(TextView(ctx).apply {
                    text = link.platformName
                    textSize = 14f
                    maxLines = 1
                    ellipsize = android.text.TextUtils.TruncateAt.END
                    setTextColor(ResourcesCompat.getColor(resources, R.color.textSecondary, null))
                }, LinearLayout.LayoutParams(112f.dpToPxInt(), ViewGroup.LayoutParams.WRAP_CONTENT))
                row.addView(TextView(ctx).apply {
                    text = link.displayName
                    textSize = 14f
                    gravity = android.view.Gravity.END
                    maxLines = 1
                    ellipsize = android.text.TextUtils.TruncateAt.END
                    setTextColor(ResourcesCompat.getColor(resources, R.color.textZoneCommunityName, null))
                }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                row.addView(TextView(ctx).apply {
                    text = "↗"
                    textSize = 16f
                    gravity = android.view.Gravity.CENTER
                    val arrowLeft = 8f.dpToPxInt()
                    setPadding(arrowLeft, 0, 0, 0)
                    setTextColor(ResourcesCompat.getColor(resources, R.color.textSecondary, null))
                }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                listContainer.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                // Separators go only between rows. For three links this gives row, line, row,
                // line, row, with no line after the last row to double up with the card's border.
                if (index < links.lastIndex) {
                    listContainer.addView(android.view.View(ctx).apply {
                        setBackgroundColor(ResourcesCompat.getColor(resources, R.color.bgLine, null))
                    }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1))
                }
            }
            root.addView(listContainer, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        /**
         * Exactly one of the two branches runs, because both test the same list.
         */
        if (links.isEmpty()) {
            root.addView(TextView(ctx).apply {
                text = "暂未配置社群入口"
                textSize = 14f
                gravity = android.view.Gravity.CENTER
                val top = 32f.dpToPxInt()
                setPadding(0, top, 0, 0)
                setTextColor(ResourcesCompat.getColor(resources, R.color.textSecondary, null))
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        return ScrollView(ctx).apply {
            // Stretches the column to at least the viewport height, so the window background
            // covers short content too.
            isFillViewport = true
            setBackgroundColor(ResourcesCompat.getColor(resources, R.color.bgWindow, null))
            addView(root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    /**
     * Only ActivityNotFoundException, raised when no app can handle the URI, is turned into a
     * toast. Any other exception from startActivity propagates.
     */
    fun openUrl(url: String) {
        try {
            startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)))
        } catch (_: android.content.ActivityNotFoundException) {
            UiUtils.showToast("无法打开该社群链接")
        }
    }

    fun parseLinks(raw: String?): List<CommunityLink> {
        if (raw.isNullOrBlank()) return emptyList()
        return try {
            val arr = JSONArray(raw)
            val result = ArrayList<CommunityLink>()
            for (i in 0 until arr.length()) {
                val item = arr.optJSONObject(i) ?: continue
                val platformName = item.optString("name").trim()
                val displayName = item.optString("displayName").trim()
                val url = item.optString("url").trim()
                if (platformName.isEmpty() || !(url.startsWith("https://") || url.startsWith("http://"))) continue
                result.add(
                    CommunityLink(
                        platformName = platformName,
                        displayName = displayName.ifEmpty { platformName },
                        url = url
                    )
                )
            }
            result
        } catch (_: Exception) {
            emptyList()
        }
    }

    companion object {
        const val ARG_COMMUNITY_LINKS = "communityLinks"

        /**
         * The JSON is stored unvalidated; parsing waits until onCreateView, so bad input shows the
         * empty state instead of failing here.
         */
        fun newInstance(linksJson: String): ZoneCommunityFragment {
            return ZoneCommunityFragment().apply {
                arguments = Bundle().apply { putString(ARG_COMMUNITY_LINKS, linksJson) }
            }
        }
    }
}
