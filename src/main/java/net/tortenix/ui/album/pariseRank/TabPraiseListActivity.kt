/*
 * Shows a praise ranking as three swipeable tabs (daily, weekly, monthly), each page a
 * PraiseListFragment. Launch extras set the starting tab and a count that is passed to every page.
 * The pager adapter is only attached inside the indicator binding callback, and tab selection
 * happens right after that. So the titles array and both extras must be read before that callback
 * runs.
 */
package net.tortenix.ui.album.pariseRank

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import net.tortenix.R
import net.tortenix.databinding.ActivityAlbumPraiseListBinding
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.FragmentStatePagerAdapter
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.PagerIndicatorHelper
import net.tortenix.utils.UiUtils
import org.json.JSONArray

class TabPraiseListActivity : BaseActivity() {

    private lateinit var binding: ActivityAlbumPraiseListBinding
    private lateinit var titles: JSONArray
    /**
     * Read from the launch intent and copied into each page's arguments.
     */
    var myPraiseCount = 0
    /**
     * Replaced in initView by the "key" extra, or by "" when that extra is absent.
     */
    var key = "123"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAlbumPraiseListBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initView()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.action_menu_priaise_rank, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_praise_prize) {
            UiUtils.openUrlInApp(this, "https://www.app-site.example/article/148")
        }
        return super.onOptionsItemSelected(item)
    }

    /** 初始化视图 */
    private fun initView() {
        initToolBar(getString(R.string.card_title_album_praise_list))

        // Each entry's key becomes a page's "category" argument. The daily tab's key is empty,
        // which is why selectTab falls back to index 0.
        titles = JsonArrayUtil.parseArray(
            "[{name:' ${getString(R.string.rank_daily)}',key:''},{name:' ${getString(R.string.rank_week)}',key:'week'},{name:' ${getString(R.string.rank_month)}',key:'month'}]"
        )
        key = intent.getStringExtra("key")?:""
        myPraiseCount = intent.getIntExtra("myPraiseCount",0)
        // -1 is ViewPager2's default offscreen limit, so pages are created and kept by the normal
        // RecyclerView rules.
        binding.praisePager.offscreenPageLimit = -1
        (binding.praisePager.getChildAt(0) as RecyclerView).layoutManager!!.isItemPrefetchEnabled = false

        // The pager is built in this callback, so no page exists until the indicator has been
        // bound.
        PagerIndicatorHelper.bindIndicatorWithListener(this, binding.typeIndicator, binding.praisePager, titles) { _, _ ->
            setupPager()
        }
    }

    /** 设置分页切换 */
    private fun setupPager() {
        // The page count follows the titles array. With the current three entries, positions run
        // from 0 to 2.
        FragmentStatePagerAdapter(this, titles.length()) { createPageFragment(it) }.also {
            binding.praisePager.adapter = it
            // This must follow the adapter assignment, or setCurrentItem would have no pages to
            // select.
            selectTab(key) // 显示特定数据
        }
    }

    /**
     *  创建指定位置的 Fragment
     *  @param position 页面索引
     */
    private fun createPageFragment(position: Int): Fragment {
        return PraiseListFragment().apply {
            arguments = Bundle().apply {
                putInt("position", position)
                // For example, position 1 reads the key "week" from titles.
                putString("category", JsonArrayUtil.getStringInArray(titles, position, "key"))
                putInt("myPraiseCount", myPraiseCount)
            }
        }
    }

    /**
     * Jumps without animation. "month" selects 2 and "week" selects 1. Any other value, including
     * "" or an unknown key, selects the daily tab at 0.
     */
    private fun selectTab(key: String) {
        when(key){
            MONTH -> binding.praisePager.setCurrentItem(2, false)
            WEEK -> binding.praisePager.setCurrentItem(1, false)
            else -> binding.praisePager.setCurrentItem(0, false)
        }
    }

    companion object {
        const val WEEK = "week"
        const val MONTH = "month"

        /**
         * The key should be WEEK, MONTH or anything else for daily.
         */
        fun start(context: Context,key:String,myPraiseCount:Int) {
            context.startActivity(Intent(context, TabPraiseListActivity::class.java).apply {
                putExtra("key",key)
                putExtra("myPraiseCount",myPraiseCount)
            })
        }
    }
}
