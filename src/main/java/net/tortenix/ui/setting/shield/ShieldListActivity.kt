/*
 * Hosts a three-page ViewPager2 of ShieldFragment lists for blocked users, vendors and hobbies,
 * with a tab indicator and a tips line that follows the selected page. initView builds the titles
 * array, hands it to PagerIndicatorHelper and registers the page listener. setupPager runs through
 * the helper's callback and creates one fragment per title, passing that title's key as itemType.
 */
package net.tortenix.ui.setting.shield

import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import net.tortenix.R
import net.tortenix.databinding.ActivityShieldListBinding
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.FragmentStatePagerAdapter
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.PagerIndicatorHelper
import org.json.JSONArray

class ShieldListActivity : BaseActivity() {

    private lateinit var binding: ActivityShieldListBinding
    private lateinit var titles: JSONArray

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShieldListBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar(getString(R.string.title_shield))
        initView()
    }

    fun initView() {
        // titles must be set before the helper call below, because setupPager reads it and it is
        // lateinit. The key order user, company, hobby fixes the page order that the when in
        // onPageSelected relies on.
        titles = JsonArrayUtil.parseArray("[{name:' ${getString(R.string.shield_user)}',key:'user'},{name:'${getString(R.string.shield_vendor)}',key:'company'},{name:'${getString(R.string.shield_hobby)}',key:'hobby'}]")
        PagerIndicatorHelper.bindIndicatorAdjustedSized(this, binding.listTypeGroup, binding.pager, titles, true) { i, b -> setupPager() }
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                when (position) {
                    0 -> binding.tips.text = getString(R.string.text_shield_user_tips)
                    1 -> binding.tips.text = getString(R.string.text_shield_company_tips)
                    2 -> binding.tips.text = getString(R.string.text_shield_hobby_tips)
                }
            }
        })
    }

    fun setupPager() {
        // -1 marks the first build. A rebuild keeps the current page: if page 2 was showing, it is
        // restored to 2 without animation.
        val index = if (binding.pager.adapter != null) binding.pager.currentItem else -1
        val adapter = FragmentStatePagerAdapter(this, titles.length()) { i ->
            ShieldFragment().apply {
                arguments = Bundle().apply {
                    // Each fragment receives user, company or hobby as its itemType.
                    putString("itemType", JsonArrayUtil.getStringInArray(titles, i, "key"))
                }
            }
        }
        binding.pager.adapter = adapter
        if (index != -1) binding.pager.setCurrentItem(index, false)
    }
}
