/*
 * Shows a user's created content as two pager tabs, one per category key in titles (70000 and
 * 90000), each backed by a UserCreationFragment. launch passes userNodeId as an extra, and
 * initView reads it so each tab fragment receives it together with its category key and a JSON
 * list of sort orders. selectedKey follows the visible page through a page-change callback. Every
 * tab change from the indicator rebuilds the pager adapter and returns to the page whose key
 * matches selectedKey.
 */
package net.tortenix.ui.user.create

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import net.tortenix.R
import net.tortenix.databinding.ActivityUserCreationBinding
import net.tortenix.frame.App
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.FragmentStatePagerAdapter
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.PagerIndicatorHelper
import net.tortenix.utils.UiUtils
import org.json.JSONArray

class UserCreationActivity : BaseActivity() {
    lateinit var binding: ActivityUserCreationBinding
    /**
     * Each entry's key is the category sent to its tab fragment, and array order is tab order, so
     * index 0 is the first tab.
     */
    val titles: JSONArray = JsonArrayUtil.parseArray(
        "[{name:'${App.appContext.getString(R.string.category_album)}',key:70000},{name:'${App.appContext.getString(R.string.category_picture)}',key:90000}]"
    )
    var userNodeId = 0L
    /**
     * Starts at the first category, so findSelectedIndex returns 0 until another page is selected.
     */
    var selectedKey = 70000

    companion object {
        @JvmStatic
        fun launch(context: Context, userNodeId: Long) {
            val intent = Intent(context, UserCreationActivity::class.java)
            intent.putExtra("userNodeId", userNodeId)
            context.startActivity(intent)
        }
    }

    /**
     * Reads the category key at position and bundles it with the two sort choices, addTime and
     * praiseCount; position 1 yields tabCategory 90000.
     */
    private fun createTabFragment(position: Int): Fragment {
        val category = JsonArrayUtil.getIntInArray(titles, position, "key")
        val orderTitles = JsonArrayUtil.parseArray(
            "[{name:'${getString(R.string.text_collect_album_order_add_time)}',key:'addTime'}" +
                ", {name:'${getString(R.string.text_collect_album_order_praise)}',key:'praiseCount'}]"
        )
        val fragment = UserCreationFragment()
        val args = Bundle()
        args.putInt("tabCategory", category)
        args.putString("titles", orderTitles.toString())
        args.putLong("userNodeId", userNodeId)
        fragment.arguments = args
        return fragment
    }

    fun setupPager() {
        val adapter = FragmentStatePagerAdapter(this, titles.length(), ::createTabFragment)

        binding.list.adapter = adapter
        // Restores the page matching selectedKey on the freshly built adapter, without animation.
        binding.list.setCurrentItem(findSelectedIndex(), false)
    }

    fun initView() {
        binding.btnBack.setOnClickListener { view -> onBackClick(view) }

        PagerIndicatorHelper.bindWhiteIndicatorWithListener(
            this,
            binding.listTypeGroup,
            binding.list,
            titles
        ) { position, _ ->
            onTabChanged(position, false)
        }

        // A missing extra yields 0, which is then passed to every tab fragment.
        userNodeId = intent.getLongExtra("userNodeId", 0)

        binding.list.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                selectedKey = JsonArrayUtil.getIntInArray(titles, position, "key")
            }
        })
    }

    /**
     * Scans titles for the entry whose key equals selectedKey; with selectedKey 90000 it returns
     * 1, and an unmatched key falls back to 0.
     */
    fun findSelectedIndex(): Int {
        for (i in 0 until titles.length()) {
            val category = JsonArrayUtil.getIntInArray(titles, i, "key")
            if (category != null && category == selectedKey) {
                return i
            }
        }
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserCreationBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        UiUtils.setActionBarHeight(this, binding.actionBar)

        initView()
    }

    fun onBackClick(view: View) {
        finish()
    }

    /**
     * Ignores index and isScroll and rebuilds the whole pager, relying on selectedKey to restore
     * the position.
     */
    private fun onTabChanged(index: Int, isScroll: Boolean) {
        setupPager()
    }
}
