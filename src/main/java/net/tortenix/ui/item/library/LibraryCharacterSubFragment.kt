/*
 * Runs a day-by-day birthday browser: a ViewPager2 with one page per day of a fixed leap year, a
 * bar of month titles, and a horizontal list of day numbers. The three stay in step through the
 * activity-scoped view model. A swipe calls select, and the selection observer refreshes the day
 * list, moves the pager if needed and scrolls the chosen day into view. Tapping a month title
 * moves the pager to the same day in that month, clamped to the month's length. initDayList runs
 * before setupViews, so the observer is already registered when setupViews jumps the pager to
 * today's date.
 */
package net.tortenix.ui.item.library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.content.Context
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import net.tortenix.R
import net.tortenix.databinding.FragmentCharacterSubBinding
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.FragmentStatePagerAdapter
import net.tortenix.ui.common.TitleViewBlackText
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.JsonArrayUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import org.json.JSONArray
import java.util.Calendar

class LibraryCharacterSubFragment : BaseFragment() {

    companion object {
        // A leap year, so the pager's 366 pages cover every date including Feb 29
        const val DEFAULT_YEAR = 2000
        const val DAYS_IN_YEAR = 366
    }

    private lateinit var binding: FragmentCharacterSubBinding
    private val viewModel: LibraryCharacterCalendarViewModel by activityViewModels()
    private var navigator: CommonNavigator? = null
    /**
     * Starts at -1, which matches no month index, so the first selectMonth call always goes
     * through.
     */
    private var selectedMonth = -1
    private lateinit var dayAdapter: LibraryCharacterBirthdayDayAdapter
    private var categoryId = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCharacterSubBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDayList()
        setupViews()
    }

    /**
     * Treats position as a zero-based day offset from January 1 of DEFAULT_YEAR. For example,
     * position 59 is February 29 and position 60 is March 1. clear() drops the current time so
     * only the date fields count.
     */
    private fun getDateAt(position: Int): Calendar {
        return Calendar.getInstance().apply {
            clear()
            set(DEFAULT_YEAR, Calendar.JANUARY, 1)
            add(Calendar.DAY_OF_YEAR, position)
        }
    }

    /**
     * Takes a 1-based month and converts it to Calendar's 0-based month. Month 2 gives 29 because
     * the year is a leap year.
     */
    private fun getDaysInMonth(month: Int): Int {
        return Calendar.getInstance().apply {
            clear()
            set(DEFAULT_YEAR, month - 1, 1)
        }.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    /**
     * Inverse of getDateAt: March 1 has DAY_OF_YEAR 61, which gives position 60.
     */
    private fun getPagerPosition(month: Int, day: Int): Int {
        return Calendar.getInstance().apply {
            clear()
            set(DEFAULT_YEAR, month - 1, day)
        }.get(Calendar.DAY_OF_YEAR) - 1
    }

    private fun initDayList() {
        // With no selection in the view model yet, the list gets no layout manager, adapter or
        // observer.
        val initialSelection = viewModel.selection.value ?: return
        binding.dateList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        dayAdapter = LibraryCharacterBirthdayDayAdapter(
            days = (1..viewModel.getDaysInMonth(initialSelection.month)).toList(),
            selectedDay = initialSelection.day,
            onSelected = { day ->
                val currentSelection = viewModel.selection.value ?: initialSelection
                viewModel.select(currentSelection.month, day)
            }
        )
        binding.dateList.adapter = dayAdapter

        viewModel.selection.observe(viewLifecycleOwner) { selection ->
            dayAdapter.update(
                monthDays = (1..viewModel.getDaysInMonth(selection.month)).toList(),
                day = selection.day
            )
            val position = getPagerPosition(selection.month, selection.day)
            // Only moves the pager when the selection came from somewhere other than the current
            // page, such as a tap in the day list.
            if (binding.pager.currentItem != position) {
                binding.pager.setCurrentItem(position, false)
            }
            // Posting defers the scroll until after layout, so the list width is known.
            binding.dateList.post {
                scrollToSelection(selection)
            }
        }
    }

    private fun scrollToSelection(selection: LibraryCharacterCalendarViewModel.Selection) {
        // Drops stale posts: the view is gone, the list is detached, or a newer selection has
        // replaced this one.
        if (view == null || !binding.dateList.isAttachedToWindow || viewModel.selection.value != selection) {
            return
        }
        val layoutManager = binding.dateList.layoutManager as LinearLayoutManager
        // Places the day's left edge at half the list width minus 24 dp. For a 360 px list at
        // density 2 that is 180 − 48 = 132 px, and negative results are clamped to 0. The list
        // starts at day 1, so day d sits at adapter index d − 1.
        val center = (binding.dateList.width / 2) - 24f.dpToPxInt()
        layoutManager.scrollToPositionWithOffset(selection.day - 1, center.coerceAtLeast(0))
    }

    private fun initTitles(titles: JSONArray) {
        val commonNavigator = CommonNavigator(requireContext()).apply {
            isReselectWhenLayout = false
            adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int = titles.length()

                override fun getIndicator(context: Context): IPagerIndicator {
                    return LinePagerIndicator(context).apply {
                        mode = LinePagerIndicator.MODE_WRAP_CONTENT
                        lineHeight = 6f
                        setColors(context.getColor(R.color.textPrimary))
                    }
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    return TitleViewBlackText(
                        context,
                        R.dimen.text_medium_size,
                        R.dimen.text_large_size
                    ).apply {
                        // Each title shows the "name" field of the matching array entry, and index
                        // i stands for month i + 1.
                        text = JsonArrayUtil.getStringInArray(titles, index, "name")
                        setOnClickListener { onTitleClicked(index, it) }
                    }
                }
            }
        }
        navigator = commonNavigator
        binding.listTypeGroup.setNavigator(commonNavigator)
    }

    /**
     * Keeps the current day of month but clamps it to the target month. From March 31, tapping
     * index 1 gives February 29, position 59. The page-change callback then updates the month bar
     * and the selection.
     */
    private fun onTitleClicked(index: Int, view: View) {
        val calendar = getDateAt(binding.pager.currentItem)
        val month = index + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH).coerceAtMost(getDaysInMonth(month))
        binding.pager.setCurrentItem(getPagerPosition(month, day), false)
    }

    private fun selectMonth(monthIndex: Int) {
        // Swipes within one month don't notify the title bar or scroll it again.
        if (selectedMonth == monthIndex) return
        selectedMonth = monthIndex
        binding.listTypeGroup.onPageSelected(monthIndex)
        binding.listTypeGroup.post {
            scrollTitleToMonth(monthIndex)
        }
    }

    /**
     * Walks up from the title to the first HorizontalScrollView ancestor, then scrolls only enough
     * to show the whole title. For example, with a width of 300, title edges 500–580 and scrollX
     * 100, scrollLeft is 280, so the view scrolls to 280.
     */
    private fun scrollTitleToMonth(monthIndex: Int) {
        val titleContainer = navigator?.titleContainer ?: return
        val target = titleContainer.getChildAt(monthIndex) ?: return
        var parentView: View? = target.parent as? View
        while (parentView != null) {
            if (parentView is HorizontalScrollView) {
                val left = target.left
                val right = target.right
                val horizontalScrollView = parentView
                val scrollLeft = right - horizontalScrollView.width
                if (horizontalScrollView.scrollX > left) {
                    horizontalScrollView.smoothScrollTo(left, 0)
                } else if (horizontalScrollView.scrollX < scrollLeft) {
                    horizontalScrollView.smoothScrollTo(scrollLeft, 0)
                }
                break
            }
            parentView = parentView.parent as? View
        }
    }

    private fun setupViews() {
        if (activity == null) return
        // categoryId is read before the pager adapter is built, so every page's arguments carry
        // it.
        arguments?.let { args: Bundle -> categoryId = args.getInt("categoryId", 0) }

        val titles = JsonArrayUtil.parseArray(
            "[{name:'1月',key:1},{name:'2月',key:2},{name:'3月',key:3},{name:'4月',key:4}," +
                    "{name:'5月',key:5},{name:'6月',key:6},{name:'7月',key:7},{name:'8月',key:8}," +
                    "{name:'9月',key:9},{name:'10月',key:10},{name:'11月',key:11},{name:'12月',key:12}]"
        )
        initTitles(titles)

        // Builds each page from its own date, with the month passed 1-based.
        binding.pager.adapter = FragmentStatePagerAdapter(this, DAYS_IN_YEAR) { position: Int ->
            val date = getDateAt(position)
            return@FragmentStatePagerAdapter LibraryCharacterBirthdayFragment().apply {
                arguments = Bundle().apply {
                    putInt("month", date.get(Calendar.MONTH) + 1)
                    putInt("day", date.get(Calendar.DAY_OF_MONTH))
                    putInt("categoryId", categoryId)
                }
            }
        }
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val date = getDateAt(position)
                // Calendar's 0-based month lines up with the title index.
                selectMonth(date.get(Calendar.MONTH))
                viewModel.select(date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH))
            }
        })

        val today = Calendar.getInstance()
        // Maps today's month and day into the fixed leap year, so any real date, including
        // February 29, has a page.
        binding.pager.setCurrentItem(getPagerPosition(today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)), false)
    }
}
