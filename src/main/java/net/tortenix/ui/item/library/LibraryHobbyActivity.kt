/*
 * Shows a tabbed screen with one page per category: an "all" tab comes first, followed by the
 * child categories of CategoryUtils.ALL_ID sorted by rank and then by id, or by a fixed list when
 * there are no children. onCreate inflates the binding and calls initView, which wires the back,
 * scan and search buttons, turns off pager prefetch and then calls initTabs. initTabs builds the
 * categories, binds the indicator and pager adapter, and selects the tab that matches the
 * categoryId extra. The scan button asks for camera permission, starts EasyCaptureActivity with
 * request code 19, and onActivityResult hands that result to EasyCaptureActivity.openResult. The
 * categories field is read by the fragment factory and by tab selection, so buildCategories must
 * run before either of them.
 */
package net.tortenix.ui.item.library

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.hjq.permissions.OnPermissionCallback
import net.tortenix.R
import net.tortenix.databinding.ActivityLibraryHobbyBinding
import net.tortenix.pojo.Category
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.FragmentStatePagerAdapter
import net.tortenix.ui.item.ItemHomeFragment
import net.tortenix.ui.search.SearchActivity
import net.tortenix.ui.zxing.EasyCaptureActivity
import net.tortenix.utils.CategoryUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.PagerIndicatorHelper
import net.tortenix.utils.UiUtils
import org.json.JSONArray
import org.json.JSONObject
import app.permission.PermissionRequester

/**
 * 手办馆
 *
 */
class LibraryHobbyActivity : BaseActivity() {
    /**
     * Assigned in onCreate before initView runs, so every later use relies on onCreate having run
     * first.
     */
    private lateinit var binding: ActivityLibraryHobbyBinding
    /**
     * Starts empty and is replaced by buildCategories in initTabs; every entry holds a "name" and
     * a "key".
     */
    private var categories = JsonArrayUtil.parseArray("[]")
    /**
     * Index into categories of the tab to open; it stays 0, the "all" tab, when no key matches.
     */
    private var currentPosition = 0 // 当前选中的位置

    companion object {
        /**
         * 启动手办馆
         * @param categoryId 初始 Tab 的分类 ID
         */
        fun start(context: Context, categoryId: Int) {
            // The extra is read in selectCategoryFromIntent, which treats a missing value as 0.
            val intent = Intent(context, LibraryHobbyActivity::class.java)
            intent.putExtra("categoryId", categoryId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLibraryHobbyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        UiUtils.setLightStatusBar(this, false)
        UiUtils.setActionBarHeight(this, binding.actionBar)
        binding.btnBack.setOnClickListener { finish() }
        binding.scan.setColorFilter(
            ResourcesCompat.getColor(resources, R.color.textWhiteNoNight, null)
        )
        binding.scan.setOnClickListener {
            PermissionRequester.requestCamera(
                this,
                R.string.permission_camera,
                R.string.permission_scan,
                object : OnPermissionCallback {
                    // A partial grant returns here, so the scanner opens only when every requested
                    // permission is granted.
                    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                        if (!allGranted) {
                            return
                        }
                        val intent = Intent(
                            this@LibraryHobbyActivity,
                            EasyCaptureActivity::class.java
                        )
                        // Asks for a single scan rather than continuous scanning.
                        intent.putExtra("key_continuous_scan", false)
                        // Request code 19 must match the check in onActivityResult, or the scan
                        // result is never handled.
                        ActivityCompat.startActivityForResult(
                            this@LibraryHobbyActivity,
                            intent,
                            19,
                            null
                        )
                    }
                })
        }
        binding.searchKeyword.setOnClickListener {
            startActivity(Intent(this, SearchActivity::class.java))
        }

        binding.pager.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
        // The cast relies on ViewPager2's first child being its internal RecyclerView, and the !!
        // throws if that RecyclerView has no layout manager.
        val recyclerView = binding.pager.getChildAt(0) as RecyclerView
        // 禁用预取
        recyclerView.layoutManager!!.isItemPrefetchEnabled = false
        // Runs last, after the pager is configured.
        initTabs()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked here, so openResult receives data as it is, and data may be
        // null.
        if (requestCode == 19) EasyCaptureActivity.openResult(this, data)
    }

    private fun initTabs() {
        // 准备 categories 分类
        categories = buildCategories()

        // The indicator is built from categories, and the callback creates the pager adapter with
        // one page for each category.
        PagerIndicatorHelper.bindWhiteIndicatorWithListener(
            this,
            binding.listTypeGroup,
            binding.pager,
            categories
        ) { _, _ ->
            // 初始化 fragment 数量，类型为当前类别列表长度
            val adapter = FragmentStatePagerAdapter(
                this@LibraryHobbyActivity,
                categories.length()
            ) { position ->
                val fragment = ItemHomeFragment()

                // 将参数保存至Bundle中
                val bundle = Bundle()
                // Each page's fragment gets its index and the category key, which
                // JsonArrayUtil.getStringInArray reads as a string.
                bundle.putInt("position", position)
                bundle.putString("category", JsonArrayUtil.getStringInArray(categories, position, "key"))
                fragment.arguments = bundle

                fragment
            }
            binding.pager.adapter = adapter
        }

        // 根据传入的 categoryId 定位 Tab；未匹配时默认第一个
        selectCategoryFromIntent()
    }

    private fun selectCategoryFromIntent() {
        // A missing extra yields 0.
        val rawId = intent.getIntExtra("categoryId", 0)
        // Use the ancestor at level 2 if there is one, else the passed id.
        val searchId = CategoryUtils.getAncestorIdAtLevel(rawId, 2).let {
            // getAncestorIdAtLevel is used only when it returns a positive id. For example, if raw
            // id 105 has a level-2 ancestor of 100, the search looks for 100; if the call returns
            // 0 or less, the search looks for 105.
            if (it > 0) it else rawId
        }
        // Negative ids skip the search, and the first entry with a matching key wins.
        if (searchId >= 0) {
            for (i in 0 until categories.length()) {
                val category = JsonArrayUtil.getJSONObjectAt(categories, i)
                if (JsonArrayUtil.getInt(category, "key") == searchId) {
                    currentPosition = i
                    break
                }
            }
        }
        // Position 0 is not set explicitly because the pager already starts there; the upper bound
        // keeps the index inside categories, and false makes the pager jump without animation.
        if (currentPosition > 0 && currentPosition < categories.length()) {
            binding.pager.setCurrentItem(currentPosition, false)
        }
    }

    /**
     * Index 0 of the returned array always holds the "all" entry with key ALL_ID, whether or not
     * child categories exist.
     */
    private fun buildCategories(): JSONArray {
        // 全部分类 + 子分类
        val categories = JSONArray()

        // 全部分类
        JSONObject().apply {
            put("name", getString(R.string.category_all))
            put("key", CategoryUtils.ALL_ID)
        }.also { categories.put(it) }

        // 子分类
        val aChildren = CategoryUtils.getChildCategories(CategoryUtils.ALL_ID)
            .sortedWith(IdFallbackComparator(RankComparator()))
        // Children are ordered by rank and then by categoryId. For example, (rank 2, id 7), (rank
        // 1, id 9) and (rank 1, id 4) become 4, 9, 7.
        if (aChildren.isNotEmpty()) {
            for (category in aChildren) {
                JSONObject().apply {
                    put("name", category.name)
                    put("key", category.categoryId)
                }.also { categories.put(it) }
            }
        } else {
            // 分类为空时使用固定列表
            listOf(
                R.string.category_figure to 100,
                R.string.category_model to 200,
                R.string.category_real to 500,
                R.string.category_doll to 300,
                R.string.category_moppet to 400,
                R.string.category_anime_merchandise to 900
            ).forEach { (nameRes, id) ->
                JSONObject().apply {
                    // The fixed entries keep the order of this list, so the keys appear as 100,
                    // 200, 500, 300, 400, 900 and are not sorted.
                    put("name", getString(nameRes))
                    put("key", id)
                }.also { categories.put(it) }
            }
        }
        return categories
    }

    internal class RankComparator : Comparator<Category> {
        override fun compare(a: Category, b: Category): Int {
            // compareValues sorts in ascending order and places null before any value.
            return compareValues(a.rank, b.rank)
        }
    }

    /**
     * The primary comparator decides the order, and categoryId is consulted only when the primary
     * returns 0.
     */
    internal class IdFallbackComparator(private val primary: Comparator<Category>) : Comparator<Category> {
        override fun compare(a: Category, b: Category): Int {
            val result = primary.compare(a, b)
            if (result != 0) return result
            return compareValues(a.categoryId, b.categoryId)
        }
    }
}
