/*
 * Shows the zones the server offers, grouped under titles, as four-column icon grids inside a
 * scrolling column, with an empty-state hint when the user follows no zones. The screen is built
 * in code under an inflated action bar, and the toolbar gets a button that opens home settings.
 * Loading goes loadHomeTabs → server callback → renderTabs → addZoneSection for each non-empty
 * group. Each render clears and rebuilds the whole column. Opening settings or a zone marks the
 * screen dirty, so onResume reloads it on return. A sequence counter makes sure only the newest
 * response is drawn.
 */
package net.tortenix.ui.zone

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.facebook.drawee.generic.RoundingParams

import net.tortenix.R
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.widget.MyDraweeView
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient

import org.json.JSONArray

class HomeZoneBrowseActivity : BaseActivity() {

    /**
     * The column that renderTabs clears and refills; it is assigned in onCreate before
     * loadHomeTabs can render.
     */
    lateinit var content: LinearLayout
    /**
     * Bumped for each request; a response is drawn only if the number it captured is still
     * current.
     */
    var requestSeq = 0
    var needsRefresh = false
    /**
     * Lets onResume skip the resume that follows onCreate, since onCreate has already started a
     * load.
     */
    var firstResume = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyWindowStyle()
        val root = LinearLayout(this@HomeZoneBrowseActivity).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(getColor(R.color.bgWindow))
        }
        layoutInflater.inflate(R.layout.part_actionbar, root, true)

        val scrollView = ScrollView(this@HomeZoneBrowseActivity)
        val container = LinearLayout(this@HomeZoneBrowseActivity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(
                16f.dpToPxInt(),
                8f.dpToPxInt(),
                16f.dpToPxInt(),
                24f.dpToPxInt()
            )
        }
        content = container
        scrollView.addView(container)
        // Height 0 with weight 1 gives the scroll view whatever height the action bar leaves.
        root.addView(scrollView, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            0,
            1f
        ))
        setContentView(root)
        initToolBar("\u4e13\u533a")

        // 右上角"首页设置"按钮
        findViewById<Toolbar?>(R.id.tool_bar)?.let { toolbar ->
            toolbar.setBackgroundColor(getColor(R.color.colorPrimary)) // colorPrimary as the status bar, under the white 首页设置
            val settingsBtn = TextView(this@HomeZoneBrowseActivity).apply {
                text = "首页设置"
                textSize = 14f
                gravity = android.view.Gravity.CENTER
                setTextColor(getColor(R.color.textWhite2))
                setOnClickListener {
                    needsRefresh = true
                    HomeZoneSettingsActivity.start(this@HomeZoneBrowseActivity)
                }
            }
            // A fixed 80dp wide button pinned to the toolbar's end.
            toolbar.addView(settingsBtn, Toolbar.LayoutParams(
                80f.dpToPxInt(),
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.END
            )
            )
        }

        loadHomeTabs()
    }

    override fun onResume() {
        super.onResume()
        // The first resume comes right after onCreate, which has already requested the tabs.
        if (firstResume) {
            firstResume = false
            return
        }
        // This is set when a zone or the home settings are opened, so the list reloads after returning.
        if (needsRefresh) {
            needsRefresh = false
            loadHomeTabs()
        }
    }

    /**
     * SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR exists only from API 26, hence the check. It is cleared
     * in night mode and set otherwise, which switches between light and dark navigation bar icons.
     */
    fun applyWindowStyle() {
        window.statusBarColor = getColor(R.color.colorPrimary)
        window.navigationBarColor = getColor(R.color.bgWindow)
        UiUtils.setLightStatusBar(this, false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val isDarkMode = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            window.decorView.systemUiVisibility = if (isDarkMode) {
                window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
            } else {
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
        }
    }

    fun loadHomeTabs() {
        // If a reload starts while an earlier one is pending, requestSeq goes to 2. When response
        // 1 arrives late, its seq 1 no longer matches and it is dropped.
        val seq = ++requestSeq
        ApiClient.getAsyncWithParams("api/zone/home-tabs", ApiClient.toMap()) { result ->
            if (seq != requestSeq) return@getAsyncWithParams
            // A failed request leaves the content already shown untouched.
            if (!result.isSuccess()) return@getAsyncWithParams
            // Missing arrays become empty, so rendering still clears the column and shows the
            // empty-state hint.
            val groups = result.getJSONArray("groups") ?: JSONArray()
            val focusZones = result.getJSONArray("focusZones") ?: JSONArray()
            renderTabs(groups, focusZones)
        }
    }

    fun renderTabs(groups: JSONArray, focusZones: JSONArray) {
        // Every render starts from an empty column, so repeated loads do not stack sections.
        content.removeAllViews()

        // The hint depends only on followed zones; the groups below are rendered either way.
        if (focusZones.length() <= 0) {
            // 空状态提示
            val emptyText = TextView(this@HomeZoneBrowseActivity).apply {
                text = "你还没有关注专区，浏览并关注喜欢的专区后，动态栏会优先展示它们。"
                textSize = 14f
                setTextColor(getColor(R.color.textSecondary))
                setPadding(0, 16f.dpToPxInt(), 0, 6f.dpToPxInt())
            }
            content.addView(emptyText)
        }

        // 按分组渲染所有可用专区
        val groupCount = groups.length()
        for (i in 0 until groupCount) {
            // Indexes where no object is read are skipped, as are groups with no zones; a group
            // with no name is titled 未分组.
            val group = JsonArrayUtil.getJSONObjectAt(groups, i) ?: continue
            val zones = JsonArrayUtil.getJSONArray(group, "zones")
            if (zones == null || zones.length() <= 0) continue
            val title = JsonArrayUtil.getString(group, "name") ?: "未分组"
            addZoneSection(title, zones)
        }
    }

    fun addZoneSection(title: String, zones: JSONArray) {
        val titleView = TextView(this@HomeZoneBrowseActivity).apply {
            text = title
            textSize = 16f
            setTextColor(getColor(R.color.textTitle))
            setPadding(0, 18f.dpToPxInt(), 0, 8f.dpToPxInt())
        }
        content.addView(titleView)

        val grid = GridLayout(this@HomeZoneBrowseActivity).apply {
            columnCount = 4
            useDefaultMargins = false
        }
        // 4 列等宽，每列宽度 = (屏幕宽 - 左右 padding - margin 总和) / 4
        val screenW = resources.displayMetrics.widthPixels
        val padHoriz = 32f.dpToPxInt()
        val margin = 2f.dpToPxInt()
        // The 32dp is the content column's 16dp padding on each side; the 16dp covers the 2dp
        // margin on both sides of four cells. With a 1080px screen at 3x density: (1080 − 96 − 48)
        // / 4 = 234px.
        val cellWidth = (screenW - padHoriz - 16f.dpToPxInt()) / 4

        // 图标边长不超过 64dp，并比单元格宽度小 12dp
        val itemPadding = 4f.dpToPxInt()
        val iconSize = minOf(64f.dpToPxInt(), cellWidth - 12f.dpToPxInt())
        // A cell is at least as tall as it is wide, and taller when the icon plus 34dp needs more.
        // At 3x density: icon = min(192, 234 − 36) = 192, height = max(234, 102 + 192) = 294px.
        val itemHeight = maxOf(cellWidth, 34f.dpToPxInt() + iconSize)

        val zoneCount = zones.length()
        for (i in 0 until zoneCount) {
            val zone = JsonArrayUtil.getJSONObjectAt(zones, i) ?: continue
            // Read once per zone and captured by this item's click listener.
            val nodeId = JsonArrayUtil.getLong(zone, "nodeId")

            // 单个专区项：图标 + 名字 纵向排列
            val zoneItem = LinearLayout(this@HomeZoneBrowseActivity).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                setPadding(itemPadding, itemPadding, itemPadding, itemPadding)

                val icon = JsonArrayUtil.getString(zone, "icon")
                // 图标
                if (!icon.isNullOrBlank()) {
                    val iconView = MyDraweeView(context)
                    val roundingParams = RoundingParams.fromCornersRadius(8f.dpToPxInt().toFloat())
                    roundingParams.setBorder(Color.parseColor("#D5D5D5"), 1f)
                    iconView.hierarchy.roundingParams = roundingParams
                    // Icon paths starting with "zone/" are appended to ServerConfig.resRoot; any
                    // other path is appended to ServerConfig.cover_s.
                    val zoneIconPre = if(icon?.startsWith("zone/") == true) {
                        ServerConfig.resRoot
                    }else{
                        ServerConfig.cover_s
                    }
                    iconView.setImageURI("$zoneIconPre$icon")
                    addView(iconView, LinearLayout.LayoutParams(iconSize, iconSize))
                } else {
                    val iconView = ImageView(context).apply {
                        this.setImageResource(R.drawable.ic_pics)
                        setColorFilter(Color.parseColor("#9E9E9E"))
                        contentDescription = "专区图标"
                        background = GradientDrawable().apply {
                            cornerRadius = 8f.dpToPxInt().toFloat()
                            setColor(Color.parseColor("#F2F2F2"))
                            setStroke(1, Color.parseColor("#D5D5D5"))
                        }
                        setPadding(
                            12f.dpToPxInt(),
                            12f.dpToPxInt(),
                            12f.dpToPxInt(),
                            12f.dpToPxInt()
                        )
                    }
                    addView(iconView, LinearLayout.LayoutParams(iconSize, iconSize))
                }

                // 名字
                val name = JsonArrayUtil.getString(zone, "nameCN")?.takeIf(String::isNotBlank)
                    ?: JsonArrayUtil.getString(zone, "name")
                val nameView = TextView(context).apply {
                    text = name
                    gravity = Gravity.CENTER
                    maxLines = 1
                    ellipsize = TextUtils.TruncateAt.END
                    textSize = 12f
                    setTextColor(getColor(R.color.textMain))
                    setPadding(0, 5f.dpToPxInt(), 0, 0)
                }
                addView(nameView, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ))

                // Marks the screen dirty so returning from the zone reloads the tabs.
                setOnClickListener {
                    needsRefresh = true
                    ZoneDetailActivity.start(this@HomeZoneBrowseActivity, nodeId)
                }
            }

            // 单元格宽高固定为上面计算出的尺寸
            val cellParams = GridLayout.LayoutParams().apply {
                width = cellWidth
                height = itemHeight
                setMargins(margin, margin, margin, margin)
            }
            grid.addView(zoneItem, cellParams)
        }

        content.addView(grid, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ))
    }

    companion object {
        /**
         * Opens this screen with a plain explicit intent and no extras.
         */
        fun start(context: Context) {
            val intent = Intent(context, HomeZoneBrowseActivity::class.java)
            context.startActivity(intent)
        }
    }
}
