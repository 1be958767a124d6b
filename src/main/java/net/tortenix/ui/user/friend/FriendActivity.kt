/*
 * Hosts a two-tab pager for one user: the tab with key 0 shows a FriendSubFragment with the follow
 * lists, and the tab with key 3 shows a PraiseListFragment. onCreate inflates the binding and
 * calls initUI, which reads userId, isSelf and type from the intent, builds the tab titles and
 * binds the indicator. The indicator callback builds the pager adapter, whose factory creates each
 * page lazily from this activity's fields. A type of 3 opens on the praise tab, and any other
 * value opens on the first tab.
 */
package net.tortenix.ui.user.friend

import android.os.Bundle
import net.tortenix.R
import net.tortenix.databinding.ActivityFriendBinding
import net.tortenix.frame.App
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.FragmentStatePagerAdapter
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.PagerIndicatorHelper
import net.tortenix.utils.UiUtils
import org.json.JSONArray

/**
 * 作用：FriendActivity负责用户关注列表相关流程。
 * 结构：类内按初始化、Tab 绑定、事件回调展开。
 * 技术栈：Kotlin + XML ViewBinding。
 */
class FriendActivity : BaseActivity() {
    private lateinit  var mBinding: ActivityFriendBinding

    /**
     * Tab descriptors with a name and a key; the key, not the position, decides which fragment the
     * factory builds.
     */
    private lateinit var titles: JSONArray
    /**
     * Entry type read from the intent, -1 when absent; 3 selects the praise tab, and other values
     * are passed on to FriendSubFragment.
     */
    private var type = 0
    private var isSelf = false
    private var userId: String? = null

    private val fragmentFactory = FragmentStatePagerAdapter.FragmentFactory { position ->
        val key = JsonArrayUtil.getIntInArray(titles, position, "key")
        if (key == 0) {
            // 3 is this activity's praise key and FriendSubFragment has no tab keyed 3, so the
            // value is reset to 0 before FriendSubFragment receives it and selects its page by it.
            if (type == 3) {
                type = 0
            }
            val fragment = FriendSubFragment()
            fragment.arguments = Bundle().apply {
                putString("userId", userId)
                putBoolean("isSelf", isSelf)
                putInt("type", type)
            }
            fragment
        } else {
            val fragment = PraiseListFragment()
            fragment.arguments = Bundle().apply {
                putString("userId", userId)
            }
            fragment
        }
    }

    fun initUI() {
        userId = intent.getStringExtra("userId")
        isSelf = intent.getBooleanExtra("isSelf", false)
        type = intent.getIntExtra("type", -1)
        // Only the first title depends on isSelf; both arrays keep keys 0 and 3 in that order, so
        // selectTab can map type 3 to index 1.
        titles = if (isSelf) {
            JsonArrayUtil.parseArray(
                "[{name:'" + App.instance.getString(R.string.text_friend_title_my_friend) + "',key:0" +
                        "},{name:'" + App.instance.getString(R.string.text_friend_title_praise) + "',key:3}]"
            )
        } else {
            JsonArrayUtil.parseArray(
                "[{name:'" + App.instance.getString(R.string.text_friend_title_TA_friend) + "',key:0" +
                        "},{name:'" + App.instance.getString(R.string.text_friend_title_praise) + "',key:3}]"
            )
        }

        PagerIndicatorHelper.bindWhiteIndicatorSized(this, mBinding.listTypeGroup, mBinding.pager, titles, true) { _, _ ->
            setupPager()
        }
        mBinding.btnBack.setOnClickListener { finish() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityFriendBinding.inflate(layoutInflater,null, false)
        setContentView(mBinding.root)
        UiUtils.setActionBarHeight(this, mBinding.actionBar)

        initUI()
    }

    private fun setupPager() {
        val pageCount = titles.length()
        val adapter = FragmentStatePagerAdapter(this, pageCount, fragmentFactory)
        mBinding.pager.adapter = adapter
        selectTab(type)
    }

    private fun selectTab(type: Int) {
        if (type == 3) {
            mBinding.pager.setCurrentItem(1,false)
        } else {
            mBinding.pager.setCurrentItem(0,false)
        }
    }
}
