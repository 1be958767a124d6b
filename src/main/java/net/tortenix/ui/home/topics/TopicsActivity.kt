/*
 * Hosts a two-tab pager of topic lists, one tab per entry in titles, each page being a
 * TopicsFragment given its entry's key as subType. onCreate inflates the binding, then initView
 * sets up the toolbar and passes the indicator, pager and titles to PagerIndicatorHelper, whose
 * callback builds the pager adapter.
 */
package net.tortenix.ui.home.topics

import android.os.Bundle
import net.tortenix.R
import net.tortenix.databinding.ActivityTopicsBinding
import net.tortenix.frame.App
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.FragmentStatePagerAdapter
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.PagerIndicatorHelper

class TopicsActivity : BaseActivity() {

    lateinit var binding: ActivityTopicsBinding

    /**
     * Each entry holds a name from string resources and an integer key; keys 0 and 1 become each
     * page's subType.
     */
    private val titles = JsonArrayUtil.parseArray(
        "[{name:'${App.getAppContext().getString(R.string.special)}',key:0},{name:'${App.getAppContext().getString(R.string.events)}',key:1}]"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTopicsBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initView()
    }
    
    fun initView() {
        initToolBar()

        val indicator = binding.listTypeGroup
        PagerIndicatorHelper.bindIndicatorAdjustedSized(this, indicator, binding.pager, titles, false) { _, _ ->
            setupPager()
        }
    }

    fun setupPager() {
        // Keeps the visible page when the adapter is rebuilt, with -1 marking a first build. Index
        // 0 needs no restore because a new adapter starts there, so, for example, currentItem 1 is
        // reapplied without animation.
        val toSelectIndex = if (binding.pager.adapter != null) binding.pager.currentItem else -1
        val adapter = FragmentStatePagerAdapter(this, titles.length()) { index ->
            val fragment = TopicsFragment()
            val args = Bundle()
            args.putInt("subType", JsonArrayUtil.getIntInArray(titles, index, "key"))
            fragment.arguments = args
            fragment
        }
        binding.pager.adapter = adapter
        if (toSelectIndex > 0) {
            binding.pager.setCurrentItem(toSelectIndex, false)
        }
    }
}
