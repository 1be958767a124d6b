/*
 * Shows a release calendar as a pager with one page per month of the chosen year, each page a
 * CalendarFragment built from the year, that month's key and name, and the chosen category. The
 * fields year, month and category are the shared state: the previous and next arrows, the bottom
 * year dialog and the category menu each change one of them and then call refreshPager, which
 * installs a new adapter so every page is rebuilt from the new values. onCreate inflates the
 * binding before initUI, and initUI sets year and month before it hands refreshPager to the
 * indicator as its callback.
 */
package net.tortenix.ui.home.calendar

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import net.tortenix.R
import net.tortenix.databinding.ActivityCalendarBinding
import net.tortenix.databinding.DialogMenuItemBinding
import net.tortenix.databinding.DialogSaleYearBinding
import net.tortenix.frame.App
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.FragmentStatePagerAdapter
import net.tortenix.ui.common.NameValues
import net.tortenix.utils.DateUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.PagerIndicatorHelper
import net.tortenix.utils.UiUtils
import org.json.JSONArray
import java.util.Date

/**
 * 发售日历 Activity
 */
class CalendarActivity : BaseActivity() {

    /**
     * Set in onCreate before initUI or any click handler reads a view through it.
     */
    private lateinit var binding: ActivityCalendarBinding

    /** 最大年份 */
    private var maxYear:Int = 0

    /** 最小年份 */
    private val minYear:Int = 1990

    /** 当前选择的年份  */
    private var year: String = ""

    /** 当前选择的月份  */
    private var month: String = ""

    /** 月份列表数组信息 */
    private val months: JSONArray = JsonArrayUtil.parseArray("[" +
            "{name:' " + App.appContext.getString(R.string.month_January) + " ',key:'1'}," +
            "{name:' " + App.appContext.getString(R.string.month_February) + " ',key:'2'}," +
            "{name:' " + App.appContext.getString(R.string.month_March)+ " ',key:'3'}," +
            "{name:' " + App.appContext.getString(R.string.month_April) + " ',key:'4'}," +
            "{name:' " + App.appContext.getString(R.string.month_May) + " ',key:'5'}," +
            "{name:' " + App.appContext.getString(R.string.month_June) + " ',key:'6'}," +
            "{name:' " + App.appContext.getString(R.string.month_July) + " ',key:'7'}," +
            "{name:' " + App.appContext.getString(R.string.month_August) + " ',key:'8'}," +
            "{name:' " + App.appContext.getString(R.string.month_September) + " ',key:'9'}," +
            "{name:' " + App.appContext.getString(R.string.month_October) + " ',key:'10'}," +
            "{name:' " + App.appContext.getString(R.string.month_November) + " ',key:'11'}," +
            "{name:' " + App.appContext.getString(R.string.month_December) + " ',key:'12'}" +
            "]")

    /** 筛选条件 */
    private var category = 0

    /**
     * 布局创建
     * @param savedInstanceState 恢复数据
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCalendarBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        UiUtils.setupActionBarPadding(this, binding.actionBar)
        // Runs after setContentView because it reads views through binding and starts the pager
        // setup.
        initUI()
    }

    /**
     * 重建月份分页，并保持当前所在的月份
     */
    private fun refreshPager() {
        // A pager that already has an adapter keeps its page index, so changing the year or
        // category stays on the same month; -1 marks the first build, when the page comes from
        // month instead.
        val currentIndex = if (binding.pager.adapter != null) binding.pager.currentItem else -1
        val adapter = FragmentStatePagerAdapter(this, months.length()) { position ->
            createMonthFragment(position)
        }
        // Replacing the adapter, rather than updating the old one, makes the pager create new
        // fragments carrying the new arguments.
        binding.pager.adapter = adapter
        if (currentIndex >= 0) {
            binding.pager.setCurrentItem(currentIndex, false)
        } else {
            // month holds the zero-padded "MM" string, for example "03", which toInt turns into 3,
            // giving page index 2; the twelve entries of months are in calendar order, so the
            // index matches.
            val index = month.toInt() - 1
            binding.pager.setCurrentItem(index, false)
        }
    }

    /**
     * 创建对应月份的页面
     */
    private fun createMonthFragment(position:Int): Fragment {
        // Each page gets everything it shows through arguments; position 0 maps to the entry whose
        // key is "1".
        val fragment = CalendarFragment()
        val args = Bundle().apply {
            putString("year", year)
            putString("month", JsonArrayUtil.getStringInArray(months, position, "key"))
            putInt("category", category)
            // The display name is taken as stored in months, with a space on each side of the
            // localized month name.
            putString("monthStr", JsonArrayUtil.getStringInArray(months, position, "name"))
        }
        fragment.arguments = args
        return fragment
    }

    /***
     * 显示筛选日期弹框
     */
    private fun showSaleYearDialog() {
        // The year label stays unclickable while the dialog is open, so a second tap cannot open
        // another dialog; the dismiss listener turns it back on.
        binding.dateYear.isClickable = false
        val dialog = Dialog(this, R.style.BottomDialog)
        val dialogView = DialogSaleYearBinding.inflate(layoutInflater, null, false)
        dialog.setContentView(dialogView.root)
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.window!!.setWindowAnimations(R.style.BottomDialog_Animation)

        val layoutParams = dialogView.root.layoutParams
        layoutParams.width = UiUtils.getScreenWidth(this).toInt()
        // The dialog fills the screen width and the screen height minus the status bar.
        layoutParams.height = (UiUtils.getScreenHeight(this) - UiUtils.getStatusBarHeight(this)).toInt()
        dialogView.root.layoutParams = layoutParams
        dialog.show()
        // 设置年份选择列表的字体大小
        dialogView.yearFlow.setTextSize(12)
        // Row width left after the root and list paddings and two item spacings; setTagSize
        // receives a ninth and a third of it, so a remainder of 1080 px gives 120 and 360.
        val horizontalSpace = UiUtils.getScreenWidth(this) - (dialogView.root.paddingLeft + dialogView.root.paddingRight) - (dialogView.yearFlow.paddingLeft + dialogView.yearFlow.paddingRight) - (2 * dialogView.yearFlow.itemSpacing)
        dialogView.yearFlow.setTagSize((horizontalSpace / 3.0 / 3.0).toFloat(), (horizontalSpace / 3).toFloat(), false)
        dialogView.yearFlow.setTagsFromStringMap(buildYearMap(), year)
        dialogView.yearFlow.setOnTagClickListener { _, _, value ->
            dialog.dismiss()
            // The tag value is the map key, a bare year string, so year can still be parsed with
            // toInt by the arrow handlers.
            year = value as String
            binding.dateYear.text = year + getString(R.string.text_sale_calendar_year)
            dialogView.yearFlow.clearTags()
            dialogView.yearFlow.setTagsFromStringMap(buildYearMap(), year)
            refreshPager()
        }
        dialog.setOnDismissListener {
            binding.dateYear.isClickable = true
        }
    }

    /***
     * 构建一个年份map对象
     */
    private fun buildYearMap(): LinkedHashMap<String, String> {
        val map = LinkedHashMap<String, String>()
        // Keys run from two years past the current year down to minYear, and LinkedHashMap keeps
        // that newest-first order; a current year of N gives N+2 down to 1990.
        val nextYear = DateUtils.formatDate(Date(System.currentTimeMillis()), "yyyy").toInt() + 2
        for (index in nextYear downTo minYear) {
            // The key is the bare year and the value is the label shown, the year followed by the
            // localized year suffix.
            map[index.toString()] = index.toString() + getString(R.string.text_sale_calendar_year)
        }
        return map
    }

    /**
     * 前台信息展示初始化
     */
    private fun initUI() {
        binding.imgFilter.setColorFilter(ResourcesCompat.getColor(resources, R.color.textWhite2, null))
        // year is kept as a "yyyy" string and month as a zero-padded "MM" string; both are parsed
        // with toInt later.
        year = DateUtils.formatDate(Date(System.currentTimeMillis()), "yyyy")
        // Matches the top year in buildYearMap, so the next arrow and the year dialog share the
        // same upper bound.
        maxYear = year.toInt() + 2
        val yearString = year + getString(R.string.text_sale_calendar_year)
        month = DateUtils.formatDate(Date(System.currentTimeMillis()), "MM")
        binding.dateYear.text = yearString
        // Here refreshPager is passed only as the indicator's callback and is not called directly
        // by initUI.
        PagerIndicatorHelper.bindIndicatorAdjustedSized(
            this,
            binding.listTypeGroup,
            binding.pager,
            months,
            false
        ) { _, _ ->
            refreshPager()
        }

        binding.btnBack.setOnClickListener { finish() }
        binding.dateYear.setOnClickListener { showSaleYearDialog() }
        binding.imgLast.setOnClickListener {
            // 查询上一年
            val yearOfLast = year.toInt()
            // Strictly greater, so the lowest year that can be reached is minYear itself.
            if (yearOfLast > minYear) {
                year = (yearOfLast - 1).toString()
                binding.dateYear.text = year + getString(R.string.text_sale_calendar_year)
                refreshPager()
            } else {
                // 已经是最小年份了
                UiUtils.showToastRes(R.string.text_sale_calendar_already_year)
            }
        }
        binding.imgNext.setOnClickListener {
            val yearOfNext = year.toInt()
            // The next arrow stops at maxYear, two years past the year that was current when
            // initUI ran.
            if (yearOfNext < maxYear) {
                year = (yearOfNext + 1).toString()
                binding.dateYear.text = year + getString(R.string.text_sale_calendar_year)
                refreshPager()
            } else {
                // 超过最大年份了
                UiUtils.showToastRes(R.string.text_sale_calendar_old_year)
            }
        }

        binding.imgFilter.setOnClickListener {
            // 弹出分类筛选菜单
            binding.imgFilter.isClickable = false
            val dialog = Dialog(this, R.style.BottomDialog)
            val dialogView = DialogMenuItemBinding.inflate(layoutInflater, null, false)
            dialog.setContentView(dialogView.root)
            val lp = dialogView.root.layoutParams
            lp.width = resources.displayMetrics.widthPixels
            dialogView.root.layoutParams = lp
            dialog.window!!.setGravity(Gravity.BOTTOM)
            dialog.window!!.setWindowAnimations(R.style.BottomDialog_Animation)
            dialog.show()

            // 构造筛选条件
            val menuItems = NameValues.ALBUM_CATEGORY_SHORT_NAMES
            // One selectable row per category key, shown as selected when the key equals the
            // current category.
            menuItems.keys.forEach { key ->
                dialogView.list.addSelectableMenuItem(menuItems[key], category == key) {
                    // The new category reaches the pages only through the arguments set in
                    // createMonthFragment, so refreshPager is what applies it.
                    category = key

                    dialog.dismiss()
                    // 切换逻辑
                    val fragmentManager: FragmentManager =
                        supportFragmentManager
                    for (fragment in fragmentManager.fragments) {
                        val customTransaction: FragmentTransaction =
                            fragmentManager.beginTransaction()
                        customTransaction.remove(fragment)
                    }
                    refreshPager()

                }
            }

            // 取消按钮
            dialogView.textCancel.setOnClickListener { dialog.dismiss() }

            dialog.setOnDismissListener {
                binding.imgFilter.isClickable = true
            }
        }
    }
}
