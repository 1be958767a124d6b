/*
 * Shows two tabs, sell (key 1) and buy (key 2), each a UserResaleSubpageFragment hosted in a
 * ViewPager2. initView reads the userNodeId and collectType extras and builds titles and
 * collectOptions, then hands titles to PagerIndicatorHelper. setupPager runs from that helper's
 * callback, creating the adapter and moving to the page whose key matches collectType.
 * collectOptions offers three filter entries with keys 0, 1 and 2 only when userNodeId equals the
 * id in App.getUserInfo(), and otherwise only key 1. The page-change callback keeps collectType in
 * step with the visible tab.
 */
package net.tortenix.ui.user.resale

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import net.tortenix.R
import net.tortenix.databinding.ActivityUserResaleBinding
import net.tortenix.frame.App
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.FragmentStatePagerAdapter
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.PagerIndicatorHelper
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils
import org.json.JSONArray

class UserResaleActivity : BaseActivity() {
    private var userNodeId: Long = 0
    /**
     * Holds a "key" value from titles, not a page index; findCollectTypeIndex maps it to a
     * position.
     */
    private var collectType: Int = 1
    private lateinit var titles: JSONArray
    private var collectOptions: JSONArray? = null

    private lateinit var binding: ActivityUserResaleBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserResaleBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
    }

    fun setupPager() {
        val itemCount = titles.length()
        // The factory is called with the page position, and each page gets its key from titles at
        // that same position.
        val frags = FragmentStatePagerAdapter.FragmentFactory { position ->
            val fragment = UserResaleSubpageFragment()
            val args2 = Bundle()
            // Every page receives the same collectOptions as JSON text under "titles".
            args2.putString("titles", collectOptions.toString())
            args2.putLong("userNodeId", userNodeId)
            val status = JsonArrayUtil.getStringInArray(titles, position, "key")
            // The key is passed as a String such as "1" or "2", while this activity keeps
            // collectType as an Int.
            args2.putString("collectType", status)
            fragment.arguments = args2
            fragment
        }

        val adapter = FragmentStatePagerAdapter(this, itemCount, frags)
        binding.viewPager.adapter = adapter
        // Passing false jumps straight to the page with no scroll animation; for example,
        // collectType 2 selects index 1.
        binding.viewPager.setCurrentItem(findCollectTypeIndex(), false)
    }

    fun initView() {
        UiUtils.setActionBarHeight(this, binding.actionBar)
        binding.backButton.setOnClickListener { finish() }

        userNodeId = intent.getLongExtra("userNodeId", 0)
        collectType = intent.getIntExtra("collectType", 1)
        // The order sets the page order: index 0 is sell with key 1, and index 1 is buy with key
        // 2.
        titles = JsonArrayUtil.parseArray("[" +
                "{name:'" + getString(R.string.resale_sell) + "',key:1}," +
                "{name:'" + getString(R.string.resale_buy) + "',key:2}]")

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // After the first page is shown, collectType follows the user's swipes, so it
                // always names the key of the visible page.
                collectType = JsonArrayUtil.getIntInArray(titles, position, "key")
            }
        })

        val channel = App.getUserInfo()
        // The extra userNodeId is compared with the "id" field of the user info; without user
        // info, the single-option list is used.
        collectOptions = if (channel != null && StringUtils.isEqual(userNodeId, JsonArrayUtil.getLong(channel, "id"))) {
            JsonArrayUtil.parseArray("[{name:'${getString(R.string.text_collect_all)}',key:0}, " +
                    "{name:'${getString(R.string.text_collect_only_start)}',key:1},  " +
                    "{name:'${getString(R.string.text_collect_only_end)}',key:2}]")
        } else {
            JsonArrayUtil.parseArray("[{name:'${getString(R.string.text_collect_only_start)}',key:1}]")
        }

        // Bind the typeIndicator to viewPager; the callback sets up the pager adapter
        PagerIndicatorHelper.bindWhiteIndicatorWithListener(
            this,
            binding.typeIndicator,
            binding.viewPager,
            titles
        ) { _, _ -> setupPager() }
    }

    /**
     * Scans titles in order for the first entry whose key equals collectType, skipping null keys;
     * with no match, as for collectType 5, it falls back to page 0.
     */
    fun findCollectTypeIndex(): Int {
        for (i in 0 until titles.length()) {
            val key = JsonArrayUtil.getIntInArray(titles, i, "key")
            if (key != null && key == collectType) return i
        }
        return 0
    }

    companion object {
        @JvmStatic
        fun start(context: Context, userNodeId: Long, collectType: Int) {
            val intent = Intent(context, UserResaleActivity::class.java)
            intent.putExtra("userNodeId", userNodeId)
            intent.putExtra("collectType", collectType)
            context.startActivity(intent)
        }
    }
}
