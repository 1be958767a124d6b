/*
 * Shows one category of works as a paged list of fragments, with a row of sort buttons and, for
 * one category only, a row of type tabs. onCreate reads categoryId and order from the intent and
 * picks a title and the `titles` tab list before it wires the buttons and the indicator, because
 * the pager code reads that list. A sort click and a tab selection both call setupPager. It
 * installs a fresh adapter, so every page is rebuilt through createFragment with the current
 * order, categoryId and that tab's key.
 */
package net.tortenix.ui.item.library

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import com.hjq.shape.view.ShapeTextView

import net.tortenix.R
import net.tortenix.databinding.ActivityLibraryHomeBinding
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.FragmentStatePagerAdapter
import net.tortenix.ui.search.SearchActivity
import net.tortenix.utils.UiUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.PagerIndicatorHelper

import org.json.JSONArray

class LibraryWorksActivity : BaseActivity() {
    lateinit var binding: ActivityLibraryHomeBinding
    /**
     * Each entry has a name and a key. Its length sets the page count and its key becomes a page's
     * booksType.
     */
    lateinit var titles: JSONArray

    /**
     * Read from the intent in onCreate. Its default of 0 falls into the fallback title and the
     * single-tab list.
     */
    var categoryId: Int = 0
    /**
     * Only read when a fragment is built. A new value reaches the pages only after setupPager
     * replaces the adapter.
     */
    var order = "default"

    /**
     * The pager adapter's factory calls this once per page. For example, with categoryId 10600,
     * position 1 passes the "key" of the second entry, which is 2, as booksType.
     */
    private fun createFragment(position: Int): Fragment {
        val fragment = LibraryWorksFragment()
        val args = Bundle().apply {
            putString("order", order)
            putInt("position", position)
            putInt("categoryId", categoryId)
            putString("booksType", JsonArrayUtil.getStringInArray(titles, position, "key"))
        }
        fragment.arguments = args
        return fragment
    }

    /**
     * The selected button gets the primary color for its text and stroke. The others get the
     * secondary text color and stroke color 0, which is fully transparent, so only one outline
     * shows.
     */
    fun updateButtons(buttons: List<ShapeTextView>, selectedIndex: Int) {
        val selectedColor = ResourcesCompat.getColor(resources, R.color.textPrimary, null)
        val unselectedColor = ResourcesCompat.getColor(resources, R.color.textSecondary, null)
        buttons.forEachIndexed { index, button ->
            val isSelected = (index == selectedIndex)
            if (isSelected) {
                button.setTextColor(selectedColor)
                button.shapeDrawableBuilder.setStrokeColor(selectedColor).intoBackground()
            } else {
                button.setTextColor(unselectedColor)
                button.shapeDrawableBuilder.setStrokeColor(0).intoBackground()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLibraryHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        categoryId = intent.getIntExtra("categoryId", 0)
        // Known category ids map to fixed titles, and any other id gets the last title.
        val title = when (categoryId) {
            10100 -> "全部剧集"
            10200 -> "全部游戏"
            10500 -> "全部电影"
            10600 -> "全部书籍"
            10900 -> "其他作品"
            else -> "未知作品"
        }
        order = intent.getStringExtra("order") ?: "default"

        // Only 10600 gets three typed tabs and a visible tab row. Every other id gets one entry
        // with key 0 and a hidden tab row, so the pager has a single page.
        if(10600 == categoryId){
            titles = JsonArrayUtil.parseArray("[{name:'小说',key:1},{name:'漫画',key:2},{name:'其他',key:3}]")
            binding.listTypeGroup.visibility = View.VISIBLE
            binding.line1.visibility = View.VISIBLE
        }else{
            titles = JsonArrayUtil.parseArray("[{name:'',key:0}]")
            binding.listTypeGroup.visibility = View.GONE
            binding.line1.visibility = View.GONE
        }

        initToolBar(title)

        UiUtils.setLightStatusBar(this, false)
        // initPager must run after titles is assigned above, since it reads the lateinit list.
        initButtons()
        initPager()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.action_menu_library, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_search -> {
                startActivity(Intent(this, SearchActivity::class.java))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun initButtons() {
        val orderButtons = listOf(
            binding.btnOrderDefault,
            binding.btnOrderCollect,
            binding.btnOrderRating
        )
        // Index-aligned with orderButtons, so one index picks both the highlighted button and the
        // order string.
        val orderValues = listOf("default", "collect", "rating")
        orderButtons.forEachIndexed { index, button ->
            button.setOnClickListener { onOrderClick(orderButtons, index, orderValues, it) }
        }
        // The first button starts highlighted, whatever order came in the intent.
        updateButtons(orderButtons, 0)
    }

    private fun onOrderClick(buttons: List<ShapeTextView>, index: Int, orderValues: List<String>, view: View) {
        updateButtons(buttons, index)
        order = orderValues[index]
        // Fragments already built keep the old order in their arguments, so the adapter has to be
        // rebuilt.
        setupPager()
    }

    fun initPager() {
        // The helper gets the titles list and the pager, and each selection callback it fires ends
        // in setupPager.
        PagerIndicatorHelper.bindIndicatorWithListener(this, binding.listTypeGroup, binding.pager, titles) { index, selected ->
            onTabSelected(index, selected)
        }
    }

    private fun onTabSelected(index: Int, selected: Boolean) {
        setupPager()
    }

    fun setupPager() {
        // keep the current page when the adapter is rebuilt
        val prev = if (binding.pager.adapter != null) binding.pager.currentItem else -1

        val pagerAdapter = FragmentStatePagerAdapter(
            this,
            titles.length(),
            FragmentStatePagerAdapter.FragmentFactory(::createFragment)
        )
        binding.pager.adapter = pagerAdapter

        // Page 0 is where a new adapter starts anyway. For example, changing the order while on
        // page 2 rebuilds the adapter and jumps back to page 2 without animation.
        if (prev > 0) {
            binding.pager.setCurrentItem(prev, false)
        }
    }

    companion object {
        /**
         * Puts categoryId and order into the extras that onCreate reads back.
         */
        fun start(context: Context, categoryId: Int, order: String = "default") {
            val intent = Intent(context, LibraryWorksActivity::class.java).apply {
                putExtra("categoryId", categoryId)
                putExtra("order", order)
            }
            context.startActivity(intent)
        }
    }
}
