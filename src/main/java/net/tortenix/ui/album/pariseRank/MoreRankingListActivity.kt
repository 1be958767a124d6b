/*
 * Shows album praise rankings with one period (week, month or year) per page in a ViewPager2, with
 * arrow buttons and a tab indicator to move between periods. A single pageOffset (0 is the current
 * period, negative values are earlier ones) drives everything. updateDateRange turns it into
 * releaseStart and releaseEnd in the shared queryParams and into the header title, and each pager
 * page copies queryParams into its fragment arguments. buildPeriods must run after rankingType is
 * read, because it fills periods, the oldest-to-newest list of offset keys that both the pager and
 * the indicator read. Page changes write the page's key back into pageOffset.
 */
package net.tortenix.ui.album.pariseRank

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import net.tortenix.R
import net.tortenix.databinding.ActivityMoreRankingListBinding
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.FragmentStatePagerAdapter
import net.tortenix.utils.DateUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.PagerIndicatorHelper
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.support.ApiParams
import org.json.JSONArray
import java.util.ArrayList
import java.util.Date

class MoreRankingListActivity : BaseActivity() {
    private var rankingType = 0
    private var pageOffset = 0
    lateinit var binding: ActivityMoreRankingListBinding
    /**
     * Shared request parameters. zones, releaseStart and releaseEnd are added later, and every
     * page copies the whole map, so all pages share page 1, page size 20 and praise order.
     */
    private var queryParams: ApiParams = ApiClient.toParams(
        "page", 1,
        "pageSize", 20,
        "order", "praise"
    )
    /**
     * Lower bound both for navigation and for building periods; if parsing yields null, the epoch
     * is used instead.
     */
    private val earliestDate: Date = DateUtils.parseDateOrNull("2017-01-01", "yyyy-MM-dd") ?: Date(0)
    private val periods = JSONArray()

    companion object Launcher {
        const val TYPE_DAY = 1
        const val TYPE_MONTH = 2
        const val TYPE_YEAR = 3

        // initView reads these extras back under the same keys, and zones becomes the zones query
        // parameter.
        fun start(context: Context, type: Int, zones: String) {
            val intent = Intent(context, MoreRankingListActivity::class.java)
            intent.putExtra("ranking_type", type)
            intent.putExtra("zones", zones)
            context.startActivity(intent)
        }
    }

    /**
     * Moves one period later. When updateDateRange refuses the step it has already moved
     * pageOffset back, so the pager stays on the same page.
     */
    private fun onNextClick(view: View) {
        pageOffset++
        if (updateDateRange()) {
            updateDateRange()
            binding.pager.currentItem = binding.pager.currentItem + 1
            setupPager()
        }
    }

    private fun onTabSelected(position: Int, reselected: Boolean) {
        setupPager()
    }

    private fun onPrevClick(view: View) {
        pageOffset--
        if (updateDateRange()) {
            updateDateRange()
            binding.pager.currentItem = binding.pager.currentItem - 1
            setupPager()
        }
    }

    private fun setupPager() {
        // -1 marks the first build, when no adapter exists yet; later rebuilds keep the page the
        // user was on.
        val position = if (binding.pager.adapter != null) binding.pager.currentItem else -1
        val adapter = FragmentStatePagerAdapter(this, periods.length()) { index ->
            val shown = pageOffset
            pageOffset = JsonArrayUtil.getInt(JsonArrayUtil.getJSONObjectAt(periods, index), "key")
            // Each page sets the offset from its period key and recomputes the range, so
            // queryParams holds that period's dates when the page takes its own copy of them;
            // then the shown period's offset, range and title come back (a page made beside it).
            updateDateRange()
            val fragment: Fragment = MoreRankingListFragment()
            val args = Bundle()
            args.putSerializable("query", ApiParams().apply { hashMap.putAll(queryParams.hashMap) })
            pageOffset = shown
            updateDateRange()
            fragment.arguments = args
            fragment
        }
        binding.pager.adapter = adapter
        // On the first build the last page is selected, because buildPeriods orders keys from
        // oldest to newest and the last key is 0.
        if (position != -1) {
            binding.pager.setCurrentItem(position, false)
        } else {
            // 默认显示当前周期
            binding.pager.setCurrentItem(periods.length() - 1, false)
        }
    }

    /**
     * Fills the date range and title for pageOffset. TYPE_DAY uses week ranges, and any type other
     * than TYPE_DAY or TYPE_MONTH uses year ranges. It returns false and steps pageOffset back
     * into range when a period ends before earliestDate or lies in the future. Only on success
     * does it write releaseStart, releaseEnd and the title.
     */
    private fun updateDateRange(): Boolean {
        val start: Date
        val end: Date
        val title: String
        
        when (rankingType) {
            TYPE_DAY -> {
                start = DateUtils.getWeekStartByOffset(pageOffset)
                end = DateUtils.getWeekEndByOffset(pageOffset)
                title = DateUtils.getWeekRangeLabel(pageOffset)
            }
            TYPE_MONTH -> {
                start = DateUtils.getFirstDayOfMonthByOffset(pageOffset)
                end = DateUtils.getMonthEndByOffset(pageOffset)
                title = if (pageOffset == 0) getString(R.string.text_album_more_this_month)
                else DateUtils.formatDate(start, "yyyy年M月")
            }
            else -> {
                start = DateUtils.getYearStartByOffset(pageOffset)
                end = DateUtils.getYearEndByOffset(pageOffset)
                title = if (pageOffset == 0) getString(R.string.text_album_more_this_year)
                else DateUtils.formatDate(start, "yyyy年")
            }
        }

        // 边界检查
        if (end.time < earliestDate.time) {
            // The period ends before earliestDate, so step one period later again; the next call
            // then lands back on an allowed period.
            pageOffset++
            UiUtils.showToast(getString(R.string.msg_album_earliest))
            return false
        }

        // Offsets above 0 would be future periods, so pageOffset snaps back to the current one.
        if (pageOffset > 0) {
            pageOffset = 0
            UiUtils.showToast(getString(R.string.msg_album_latest))
            return false
        }

        queryParams.put("releaseStart", DateUtils.formatDate(start, "yyyy-MM-dd HH:mm:ss"))
        queryParams.put("releaseEnd", DateUtils.formatDate(end, "yyyy-MM-dd HH:mm:ss"))
        binding.textTitle.text = title
        return true
    }

    /**
     * Walks back from the current period until a period start is at or before earliestDate,
     * recording each offset. Example: if this period starts after earliestDate but the previous
     * one does not, the list is [-1, -2] and the keys become -1 and 0. The oldest page is
     * therefore the period that contains earliestDate.
     */
    private fun buildPeriods() {
        val earliest = earliestDate.time
        var date = Date(System.currentTimeMillis())
        var count = 0
        val list = ArrayList<Int>()
        
        while (date.time > earliest) {
            date = when (rankingType) {
                TYPE_DAY -> DateUtils.getWeekStartByOffset(count)
                TYPE_MONTH -> DateUtils.getFirstDayOfMonthByOffset(count)
                else -> DateUtils.getYearStartByOffset(count)
            }
            count--
            list.add(count)
        }
        
        if (list.isNotEmpty()) {
            // 逆序添加，使得列表从旧到新排列
            for (i in list.indices) {
                // Reversing the list and adding 1 turns the recorded -1..-n into keys -(n-1)..0,
                // from oldest to newest. The key is written both as the tab name and as the value
                // that getInt reads back.
                val key = list[list.size - 1 - i] + 1
                val item = "{name:'$key',key:'$key'}"
                periods.put(JsonArrayUtil.parseObject(item))
            }
        }
    }

    private fun initView() {
        try {
            // Read before updateDateRange and buildPeriods, which both branch on it; a missing
            // extra means week ranges.
            rankingType = intent.getIntExtra("ranking_type", TYPE_DAY)
            val zones = intent.getStringExtra("zones") ?: ""
            
            setTitle(getString(R.string.text_album_more_ranking_list))
            queryParams.put("zones", zones)

            // Sets the title and the current period's dates before any page copies queryParams.
            updateDateRange()
            buildPeriods()

            binding.imgLast.setColorFilter(ResourcesCompat.getColor(resources, R.color.textTitle, null))
            binding.imgNext.setColorFilter(ResourcesCompat.getColor(resources, R.color.textTitle, null))

            binding.imgLast.setOnClickListener { onPrevClick(it) }
            binding.imgNext.setOnClickListener { onNextClick(it) }
            
            PagerIndicatorHelper.bindIndicatorWithListener(this, binding.titleGroup, binding.pager, periods) { position, reselected ->
                onTabSelected(position, reselected)
            }
            binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Keeps pageOffset in step with swipes and tab taps, so the arrows step from
                    // the page actually shown.
                    pageOffset = JsonArrayUtil.getInt(JsonArrayUtil.getJSONObjectAt(periods, position), "key")
                    updateDateRange()
                }
            })
        } catch (e: Exception) {
            // Any failure during setup is only logged, leaving the screen partly set up.
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMoreRankingListBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar()
        initView()
    }
}
