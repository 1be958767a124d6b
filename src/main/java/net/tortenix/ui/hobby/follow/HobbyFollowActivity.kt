/*
 * Hosts two swipeable tabs: page 0 is a HobbyFollowFragment filtered by a stored subtype, page 1 a
 * FollowUserFragment. onCreate inflates the layout and calls initView, which loads the filter into
 * the HobbyFollowHolder view model, binds the tab navigator to the pager and saves each selected
 * page position in Prefs. Every tab select or reselect rebuilds the pager adapter through
 * setupPager, which restores the saved or current page. createPage reads viewModel.filter, so
 * initView must set it before any page is created.
 */
package net.tortenix.ui.hobby.follow

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import net.tortenix.databinding.ActivityHobbyFollowBinding
import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.FragmentStatePagerAdapter
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import net.tortenix.utils.XPagerUtils
import net.tortenix.viewmodel.state.HobbyFollowHolder
import org.json.JSONArray

class HobbyFollowActivity : BaseActivity() {
    private lateinit var binding: ActivityHobbyFollowBinding

    private lateinit var viewModel: HobbyFollowHolder

    /**
     * Its length sets the page count, and its order matches createPage: the first entry is the
     * filtered page, the second the user page.
     */
    private var tabs: JSONArray = JsonArrayUtil.parseArray("[{name:' 条目动态 ',key:1},{name:' 用户动态 ',key:0}]")

    private fun onBackClick(view: View) {
        this.finish()
    }

    // ========================================================================
    // 页面基础
    // ========================================================================
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityHobbyFollowBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        UiUtils.setupActionBarPadding(this, binding.actionBar)
        UiUtils.setLightStatusBar(this, true)

        this.initView()
    }

    fun initView() {
        viewModel = ViewModelProvider(this).get(HobbyFollowHolder::class.java);

        // Falls back to "all" when no subtype has been stored.
        val filter = Prefs.readStringOrDefault("follow_hobby_subtype", false, "all")
        viewModel.filter = filter

        XPagerUtils.setupReselectNavigator(
            this,
            binding.listTypeGroup,
            binding.pager,
            tabs
        ) { index: Int, isReselect: Boolean ->
            this.onTabSelected(index, isReselect)
        }

        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Saving the position lets setupPager reopen the same tab the next time the
                // activity starts.
                Prefs.setInt("follow_hobby_title", position)
            }
        })

        // 绑定后退
        binding.btnBack.setOnClickListener { view -> this.onBackClick(view) }
    }

    // ========================================================================
    // 选项卡与分页逻辑
    // ========================================================================
    private fun onTabSelected(index: Int, isReselect: Boolean) {
        this.setupPager()
    }

    private fun setupPager() {
        // The saved index is used only before the pager has an adapter; on later rebuilds the page
        // currently shown is kept. The default of -1 means nothing to restore.
        var currentTab = Prefs.readInt("follow_hobby_title", -1)

        if (binding.pager.adapter != null) {
            currentTab = binding.pager.currentItem
        }

        val adapter = FragmentStatePagerAdapter(
            this,
            tabs.length()
        ) { pageIndex: Int -> this.createPage(pageIndex) }

        binding.pager.setAdapter(adapter)

        // Only a positive index is restored, since page 0 is already shown by default and -1 means
        // none.
        if (currentTab > 0) {
            binding.pager.setCurrentItem(currentTab, false)
        }
    }

    private fun createPage(pageIndex: Int): Fragment {
        val fragment: Fragment

        // Only the first page gets the subType argument taken from the view model's filter.
        if (pageIndex == 0) {
            fragment = HobbyFollowFragment()

            val args = Bundle()
            args.putString("subType", viewModel.filter)
            fragment.arguments = args
        } else {
            fragment = FollowUserFragment()
        }

        return fragment
    }
}
