/*
 * Shows a two-page pager, and a tab indicator on top of it switches between the pages. onCreate
 * inflates the binding, sets up the action bar and back button, and then calls initIndicator. That
 * method binds the indicator to the pager with a listener that calls updatePager. updatePager
 * installs a fresh adapter and uses createFragment to build each page, passing the same category
 * argument to both page types. The search menu item opens SearchActivity.
 */
package net.tortenix.ui.item.library

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.fragment.app.Fragment

import net.tortenix.R
import net.tortenix.databinding.ActivityCharacterBinding
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.FragmentStatePagerAdapter
import net.tortenix.ui.search.SearchActivity
import net.tortenix.utils.PagerIndicatorHelper
import net.tortenix.utils.UiUtils
import net.tortenix.utils.JsonArrayUtil

import org.json.JSONArray

/**
 * 角色模块：生日日历 / 全部角色
 */
class LibraryCharacterActivity : BaseActivity() {
    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, LibraryCharacterActivity::class.java))
        }
    }

    /**
     * Assigned in onCreate before initIndicator runs, so the indicator callbacks can use it, but
     * reading it before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityCharacterBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCharacterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        UiUtils.setupActionBarPadding(this, binding.actionBar)
        UiUtils.setLightStatusBar(this, false)
        binding.btnBack.setOnClickListener { v: View -> onCloseClicked(v) }

        initIndicator()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.action_menu_character, menu)
        // Returning true makes the inflated menu visible.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_search) {
            startActivity(Intent(this, SearchActivity::class.java))
            return true
        }
        // Any item other than search falls through to the base class handling.
        return super.onOptionsItemSelected(item)
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    fun initIndicator() {
        // Tab definitions with keys 0 and 1; the array length (two) is also the page count that
        // updatePager gives the adapter.
        val array = JsonArrayUtil.parseArray("[{name:'生日日历',key:0},{name:'全部角色',key:1}]")
        val indicator = binding.indicator
        PagerIndicatorHelper.bindWhiteIndicatorWithListener(this, indicator, binding.pager, array) { position, isUser ->
            updatePager(array, position, isUser)
        }
    }

    private fun updatePager(array: JSONArray, position: Int, isUser: Boolean) {
        // The current page is read only when an adapter already exists; on the first call the
        // value is -1.
        val currentVal = if (binding.pager.adapter != null) binding.pager.currentItem else -1
        // Each indicator callback replaces the adapter, which recreates the pages through
        // createFragment.
        binding.pager.adapter = FragmentStatePagerAdapter(this, array.length()) { position ->
            createFragment(position)
        }
        // Example: if the user was on page 1, the new adapter would start at 0, so page 1 is
        // restored without animation. A value of -1 or 0 needs no call.
        if (currentVal > 0) {
            binding.pager.setCurrentItem(currentVal, false)
        }
    }

    private fun createFragment(position: Int): Fragment {
        // Position 0 gets the sub fragment; every other position, which with two tabs means only
        // 1, gets the list fragment.
        val fragment: Fragment = if (position == 0) {
            LibraryCharacterSubFragment()
        } else {
            LibraryCharacterListFragment()
        }
        val bundle = Bundle().apply {
            // Both fragment types receive the same categoryId.
            putInt("categoryId", 40100)
        }
        fragment.arguments = bundle
        return fragment
    }
}
