/*
 * Hosts a two-tab pager whose pages are SuggestFragment instances, one per entry in a titles array
 * built from two string resources. onCreate inflates the binding, applies action-bar padding,
 * wires the back button and then calls loadTitles, which parses the titles and binds the tab
 * indicator to the pager. The indicator's listener goes through onTabChanged to refreshAdapter,
 * which builds a new pager adapter sized by the titles and restores the page that was showing.
 * titles must be loaded before refreshAdapter runs, because the adapter's page count is read from
 * it.
 */
package net.tortenix.ui.user.suggest

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import net.tortenix.R
import net.tortenix.databinding.ActivitySuggestBinding
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.FragmentStatePagerAdapter
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.PagerIndicatorHelper
import net.tortenix.utils.UiUtils
import org.json.JSONArray

class SuggestActivity : BaseActivity() {
    lateinit var binding: ActivitySuggestBinding
    lateinit var titles: JSONArray

    fun onCloseClicked(view: View?) {
        finish()
    }

    /**
     * Each page gets a new fragment whose "position" argument decides what it lists:
     * SuggestFragment loads suggestions for 0 and the issue list for any other value.
     */
    private fun createPageFragment(position: Int): Fragment {
        val fragment: Fragment = SuggestFragment()
        val args = Bundle()
        args.putInt("position", position)
        args.putInt("aaa", 333)
        fragment.arguments = args
        return fragment
    }


    private fun onTabChanged(position: Int, isNew: Boolean) {
        refreshAdapter()
    }

    fun refreshAdapter() {
        // -1 marks that no adapter exists yet. Only positions above 0 are restored, because a
        // freshly set adapter already starts at item 0. For example, if the second tab is showing,
        // currentPosition is 1 and the pager jumps back to 1 without animation.
        val currentPosition = if (binding.pager.adapter == null) -1 else binding.pager.getCurrentItem()
        val pagerAdapter =
            FragmentStatePagerAdapter(this, titles.length()) { index: Int -> this.createPageFragment(index) }
        binding.pager.setAdapter(pagerAdapter)
        if (currentPosition > 0) {
            binding.pager.setCurrentItem(currentPosition, false)
        }
    }

    fun initView() {
        UiUtils.setupActionBarPadding(this, binding.actionBar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySuggestBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        initView()
        initListeners()
        loadTitles()
    }

    fun loadTitles() {
        // Two entries give the pager two pages. Index 0 is the suggestion page and index 1 is the
        // issue page, matching the position check in SuggestFragment.
        titles = JsonArrayUtil.parseArray(
            "[{name:'" + getString(R.string.user_suggest) + "',key:'0'}, {name:'" + getString(R.string.user_issue) + "',key:'1'}]"
        )

        PagerIndicatorHelper.bindWhiteIndicatorWithListener(
            this,
            binding.listTypeGroup,
            binding.pager,
            titles
        ) { position: Int, isNew: Boolean ->
            this.onTabChanged(
                position,
                isNew
            )
        }
    }


    /**
     * 初始化监听器
     */
    fun initListeners() {
        // 返回按钮
        binding.btnBack.setOnClickListener { v -> onCloseClicked(v) }
    }
}
