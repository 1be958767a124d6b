/*
 * Shows a user's collections as ViewPager2 pages, one page per entry of a fixed category list,
 * where each entry has a numeric key. onCreate fills the shared parameters with defaults. initUI
 * then overrides them from intent extras and wires up the page-change callback and the tab
 * indicator. setupPager builds the pager adapter only when it is asked to reload or when no
 * adapter is set yet, and then jumps to the tab that matches currentCategory. createFragment turns
 * each category key into a fragment type and passes its arguments through a Bundle.
 */
package net.tortenix.ui.user.collect

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import net.tortenix.R
import net.tortenix.databinding.ActivityUserCollectBinding
import net.tortenix.frame.App
import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.FragmentStatePagerAdapter
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.PagerIndicatorHelper
import net.tortenix.utils.UiUtils
import org.json.JSONArray

/**
 * 我的收藏页（ViewPager2 分页）
 */
class UserCollectActivity : BaseActivity() {
    private lateinit var binding: ActivityUserCollectBinding
    /**
     * Read from the intent in initUI, where 0 is used when the extra is missing, and then passed
     * to every page fragment.
     */
    private var userNodeId: Long = 0

    /** 分页 Tab 列表 */
    private val categories: JSONArray = JsonArrayUtil.parseArray(
        "[{name:'${App.appContext.getString(R.string.category_hobby)}',key:10000},{name:'${App.appContext.getString(R.string.category_album)}',key:70000},{name:'${App.appContext.getString(R.string.category_picture)}',key:90000},{name:'${App.appContext.getString(R.string.category_vendor)}',key:40000},{name:'${App.appContext.getString(R.string.category_series)}',key:80000},{name:'${App.appContext.getString(R.string.category_works)}',key:20000},{name:'${App.appContext.getString(R.string.category_elements)}',key:50000},{name:'${App.appContext.getString(R.string.category_person)}',key:30000}]"
    )

    /** 当前选中的 Tab 分类 */
    private var currentCategory: Int = 10000

    /**
     * Shared page options. The hobby tab receives the whole object through putSerializable, and
     * the album and picture tabs read their collect type from its collectType map.
     */
    val parameters = ParameterData()

    /**
     * Looks up the key at pos and picks a fragment for it. For example, pos 3 gives key 40000,
     * which falls into the else branch and produces a UserCollectItemSubPageFragment. Keys 70000
     * and 90000 build the same sub-pager with the same three sort titles and differ only in their
     * fallback collect type.
     */
    private fun createFragment(pos: Int): Fragment {
        val tabCategory = JsonArrayUtil.getIntInArray(categories, pos, "key")
        return when (tabCategory) {
            70000 -> {
                val titles = JsonArrayUtil.parseArray(
                    "[{name:'${getString(R.string.text_collect_album_order_add_time)}',key:'addTime'}, {name:'${getString(R.string.text_collect_album_order_collect_time)}',key:'actionDate'}, {name:'${getString(R.string.text_collect_album_order_praise)}',key:'praiseCount'}]"
                )
                val fragment = UserCollectSubPagerFragment()
                val args = Bundle().apply {
                    putInt("tabCategory", tabCategory)
                    putString("titles", titles.toString())
                    putLong("userNodeId", userNodeId)
                    // Uses the value from the map, which initUI may have replaced from the intent.
                    // "fav" is used only when the map is null or has no entry for this key.
                    putString("collectType", parameters.collectType?.get(tabCategory) ?: "fav")
                }
                fragment.arguments = args
                fragment
            }

            90000 -> {
                val titles = JsonArrayUtil.parseArray(
                    "[{name:'${getString(R.string.text_collect_album_order_add_time)}',key:'addTime'}, {name:'${getString(R.string.text_collect_album_order_collect_time)}',key:'actionDate'}, {name:'${getString(R.string.text_collect_album_order_praise)}',key:'praiseCount'}]"
                )
                val fragment = UserCollectSubPagerFragment()
                val args = Bundle().apply {
                    putInt("tabCategory", tabCategory)
                    putString("titles", titles.toString())
                    putLong("userNodeId", userNodeId)
                    putString("collectType", parameters.collectType?.get(tabCategory) ?: "collect")
                }
                fragment.arguments = args
                fragment
            }

            10000 -> {
                // A hobbyCategory that is already set is kept, and only a zero value is replaced
                // with this tab's key.
                if (parameters.hobbyCategory == 0) {
                    parameters.hobbyCategory = tabCategory
                }
                val fragment = UserCollectHobbySubPagerFragment()
                val args = Bundle().apply {
                    putLong("userNodeId", userNodeId)
                    putSerializable("data", parameters)
                }
                fragment.arguments = args
                fragment
            }

            20000 -> {
                val fragment = UserCollectWorksSubFragment()
                val args = Bundle().apply {
                    putLong("userNodeId", userNodeId)
                    putInt("categoryId", tabCategory)
                }
                fragment.arguments = args
                fragment
            }

            else -> {
                val fragment = UserCollectItemSubPageFragment()
                val args = Bundle().apply {
                    putLong("userNodeId", userNodeId)
                    putInt("categoryId", tabCategory)
                }
                fragment.arguments = args
                fragment
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The defaults are set before initUI so that the intent extras read there take precedence.
        // The collectType map is keyed by the same numbers as the tabs.
        parameters.apply {
            hobbyCategory = 10000
            hobbyTag = ""
            hobbyOrder = "actionDate"
            hobbyView = "list"
            collectType = HashMap<Int, String>().apply {
                put(10000, "")
                put(70000, "fav")
                put(90000, "collect")
                put(-1, "1")
            }
        }
        binding = ActivityUserCollectBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar()
        initUI()
    }

    fun initUI() {
        userNodeId = intent.getLongExtra("userNodeId", 0)

        // If the extra is absent, 10000 is used, and findCurrentTabIndex maps that to index 0.
        currentCategory = intent.getIntExtra("tabCategory", 10000)
        parameters.hobbyCategory = intent.getIntExtra("hobbyCategory", 10000)
        parameters.hobbyOrder = intent.getStringExtra("hobbyOrder") ?: "actionDate"
        // The list or grid choice for the hobby tab comes from saved preferences, with "list" as
        // the fallback.
        parameters.hobbyView = Prefs.readStringOrDefault("collect_hobby_list_view", false, "list")

        val collectTypeValue =intent.getStringExtra("collectType")
        // The override applies only to the tab the activity was opened on. For example,
        // tabCategory 90000 with collectType "x" replaces "collect" for that tab.
        if (collectTypeValue != null) {
            parameters.collectType?.put(currentCategory, collectTypeValue)
        }

        UiUtils.setActionBarHeight(this, binding.actionBar)

        binding.btnBack.setOnClickListener { onBackClicked(it) }

        binding.list.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // 切换 tab 后立即更新 currentCategory
                currentCategory = JsonArrayUtil.getIntInArray(categories, position, "key")
                // Passing false means the adapter is created only the first time, so later page
                // swipes keep the existing fragments.
                setupPager(false) // 仅在尚未设置适配器时设置
            }
        })

        PagerIndicatorHelper.bindWhiteIndicatorWithListener(
            this,
            binding.listTypeGroup,
            binding.list,
            categories
        ) { i, isReloadActivity -> onTabClickReload(i, isReloadActivity) }
    }


    /**
     * A tab click always rebuilds the adapter. The page shown afterwards comes from
     * currentCategory, not from i.
     */
    private fun onTabClickReload(i: Int, isReloadActivity: Boolean) {
        setupPager(true)
    }

    private fun onBackClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        finish()
    }

    private fun setupPager(reloadData: Boolean) {
        // When the adapter is replaced, the pager discards the old page fragments and creates new
        // ones through createFragment.
        if (reloadData || binding.list.adapter == null) {
            val adapter = FragmentStatePagerAdapter(
                this@UserCollectActivity,
                categories.length()
            ) { pageIndex -> createFragment(pageIndex) }
            binding.list.adapter = adapter
            // Jumps to the matching tab without animation, so the rebuilt pager stays on the
            // category that was selected.
            binding.list.setCurrentItem(
                findCurrentTabIndex(),
                false
            )
        }
    }



    /**
     * Scans the categories in order for a key equal to currentCategory and returns 0 when none
     * matches. For example, 90000 gives index 2.
     */
    private fun findCurrentTabIndex(): Int {
        var i = 0
        for (index in 0 until categories.length()) {
            val categoryKey = JsonArrayUtil.getIntInArray(categories, index, "key")
            if (categoryKey != null && categoryKey == currentCategory) {
                i = index
                break
            }
        }
        return i
    }
}
