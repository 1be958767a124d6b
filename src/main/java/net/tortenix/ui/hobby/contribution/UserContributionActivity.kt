/*
 * Shows a contribution ranking screen as four ViewPager2 pages, one for each entry of the titles
 * array, and each page is a UserContributionFragment built with that entry's key and a per-page
 * offset. The previous and next arrows change the current page's offset and then rebuild the whole
 * adapter so that every fragment gets fresh arguments. Each fragment reports a date label back.
 * The activity caches that label per page and shows it in the header. Layout change listeners keep
 * the header background pushed down far enough that the date text sits below the title bar.
 */
package net.tortenix.ui.hobby.contribution

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager2.widget.ViewPager2
import net.tortenix.R
import net.tortenix.databinding.ActivityUserContributionBinding
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.FragmentStatePagerAdapter
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.PagerIndicatorHelper
import net.tortenix.utils.UiUtils
import org.json.JSONArray

class UserContributionActivity : BaseActivity() {
    private lateinit var binding: ActivityUserContributionBinding

    // title
    private var titles: JSONArray = JsonArrayUtil.parseArray("[{name:'月榜',key:1},{name:'半年榜',key:2},{name:'年榜',key:3},{name:'总榜',key:4}]")
    /**
     * The offsets start at 0 and reach fragments through the offset argument. Each label caches
     * the last date string its page reported, so onPageSelected can show it again.
     */
    private var monthOffset = 0
    private var monthLabel = ""
    private var halfYearOffset = 0
    private var halfYearLabel = ""
    private var yearOffset = 0
    private var yearLabel = ""
    private var totalOffset = 0

    /**
     * Any of these three views changing bounds re-runs updateHeaderMargin, because the margin
     * depends on the heights of bg and titleBar and on the size of the date text.
     */
    private fun bindLayoutListeners() {
        val headerLayoutListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updateHeaderMargin()
        }
        binding.titleBar.addOnLayoutChangeListener(headerLayoutListener)
        binding.bg.addOnLayoutChangeListener(headerLayoutListener)
        binding.dateYear.addOnLayoutChangeListener(headerLayoutListener)
    }

    private fun loadPagers() {
        // The selected page is remembered before the adapter is replaced, because a new adapter
        // resets ViewPager2 to page 0. A value of -1 means there is no adapter yet.
        val pos = if (binding.pager.adapter != null) {
            binding.pager.currentItem
        } else {
            -1
        }
        // The factory reads the offsets when each fragment is created, so a changed offset only
        // takes effect once the adapter is rebuilt here.
        binding.pager.adapter = FragmentStatePagerAdapter(this, titles.length()) { position ->
            val fragment = UserContributionFragment()
            val bundle = Bundle()
            // subType is the key field of the title at the same index; for example, position 1
            // gives key 2.
            bundle.putInt("subType", JsonArrayUtil.getIntInArray(titles, position,"key").toInt())
            bundle.putInt("offset", when (position) {
                1 -> halfYearOffset
                2 -> yearOffset
                3 -> totalOffset
                else -> monthOffset
            })
            fragment.arguments = bundle
            // The fragment reports its date string, which is stored in that page's label and
            // written straight to the header. Page 3 stores no label.
            fragment.setUpdateCallback { dateStr: String ->
                when (position) {
                    1 -> halfYearLabel = dateStr
                    2 -> yearLabel = dateStr
                    3 -> {}
                    else -> monthLabel = dateStr
                }
                binding.dateYear.text = dateStr
            }
            fragment
        }
        // Page 0 is already the default after the adapter is reset, so only later pages are
        // restored, and without animation.
        if (pos > 0) {
            binding.pager.setCurrentItem(pos, false)
        }
    }

    /**
     * Steps the current page's period forward or back by one and rebuilds the pager. For example,
     * on page 2, pressing next moves yearOffset from 0 to 1 and the new fragment gets offset 1.
     * Page 3 has no offset to change.
     */
    private fun adjustOffset(add: Boolean) {
        val index = if (binding.pager.adapter != null) {
            binding.pager.currentItem
        } else {
            0
        }
        if (add) {
            when (index) {
                1 -> halfYearOffset++
                2 -> yearOffset++
                3 -> {}
                else -> monthOffset++
            }
        } else {
            when (index) {
                1 -> halfYearOffset--
                2 -> yearOffset--
                3 -> {}
                else -> monthOffset--
            }
        }
        loadPagers()
    }

    private fun updateHeaderMargin() {
        // Before the first layout pass these heights are 0, so the computation waits for a later
        // layout change.
        if (binding.bg.height <= 0 || binding.titleBar.height <= 0) {
            return
        }

        val topGuide = binding.dateTop.layoutParams as ConstraintLayout.LayoutParams
        val bottomGuide = binding.dateBottom.layoutParams as ConstraintLayout.LayoutParams
        // The date text is centred on the midpoint of the two guidelines, which are fractions of
        // the bg height.
        val ratio = (topGuide.guidePercent + bottomGuide.guidePercent) / 2f
        val textHeight = maxOf(
            binding.dateYear.measuredHeight,
            binding.dateYear.minimumHeight,
            binding.dateYear.lineHeight
        )
        // Worked example: bg is 400 px, ratio is 0.5 and text is 40 px, giving a dateTop of 180.
        // With the title bar bottom at 200 and 8 dp equal to 24 px, desiredTop is 224, so the
        // margin becomes 44. If the text already sits lower, the overlap is 0.
        val dateTop = binding.bg.height * ratio - textHeight / 2f
        val desiredTop = binding.titleBar.bottom + 8f.dpToPxInt()
        val overlap = Math.ceil((desiredTop - dateTop).coerceAtLeast(0f).toDouble()).toInt()
        val params = binding.bg.layoutParams as ConstraintLayout.LayoutParams
        // The layout params are only reassigned when the value changes, so an unchanged margin
        // does not request another layout that would fire the listeners again.
        if (params.topMargin != overlap) {
            params.topMargin = overlap
            binding.bg.layoutParams = params
        }
    }

    private fun initView() {
        binding.img.setImageURI(Uri.parse("res:///${R.mipmap.img_contribution}"))
        initToolBar()
        // The listeners are attached before the first layout, so the margin is computed as soon as
        // sizes are known.
        bindLayoutListeners()
        // The indicator tabs are built from the same titles array as the pager, and the helper's
        // callback rebuilds the pager.
        PagerIndicatorHelper.bindIndicatorAdjustedSized(
            this, binding.listTypeGroup, binding.pager, titles, false
        ) { _, _ -> loadPagers() }
        binding.imgLast.setColorFilter(ResourcesCompat.getColor(resources, R.color.bgMain, null))
        binding.imgNext.setColorFilter(ResourcesCompat.getColor(resources, R.color.bgMain, null))
        binding.imgNext.setOnClickListener {
            adjustOffset(true)
        }
        binding.imgLast.setOnClickListener {
            adjustOffset(false)
        }
        // Page 3 has no period to step through, so the arrows and date are hidden there. Other
        // pages show their cached label, which stays empty until their fragment has reported one.
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (position == 3) {
                    UiUtils.setVisibilityAll(View.GONE, binding.imgNext, binding.imgLast, binding.dateYear)
                } else {
                    binding.dateYear.text = when (position) {
                        1 -> halfYearLabel
                        2 -> yearLabel
                        else -> monthLabel
                    }
                    UiUtils.setVisibilityAll(View.VISIBLE, binding.imgNext, binding.imgLast, binding.dateYear)
                }
            }
        })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit and must be assigned before initView or any listener reads it.
        binding = ActivityUserContributionBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        UiUtils.setupActionBarPadding(this, binding.titleBar)
        UiUtils.setLightStatusBar(this, true)
        initView()
    }

    companion object {
        /**
         * Starts the screen without extras, so all state begins at the defaults above.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, UserContributionActivity::class.java))
        }
    }

}
