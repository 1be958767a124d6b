/*
 * Hosts an inner pager of follow lists, where each page is a FriendFragment for one list type.
 * initUI reads userId, isSelf and type from the arguments. It picks three tabs (keys 0, 1, 2) for
 * the user's own profile or two tabs (keys 0, 1) for another user, binds the indicator and selects
 * the page keyed by type. The indicator callback rebuilds the adapter through refreshPager, and
 * createPageFragment builds pages lazily, using each page's position as its list type.
 */
package net.tortenix.ui.user.friend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import net.tortenix.R
import net.tortenix.databinding.PageFriendSubPagerBinding
import net.tortenix.frame.App
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.FragmentStatePagerAdapter
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.PagerIndicatorHelper
import net.tortenix.web.ApiClient
import org.json.JSONArray

/**
 * 作用：FriendSubFragment负责用户关注列表相关流程。
 * 结构：类内按初始化、Tab 绑定、事件回调展开。
 * 技术栈：Kotlin + XML ViewBinding。
 */
class FriendSubFragment : BaseFragment() {

    private lateinit var mBinding: PageFriendSubPagerBinding
    private lateinit var mTitles: JSONArray

    private var type: Int = 0
    private var isSelf = false
    private var userId: String? = null

    /**
     * In both title arrays each key equals its position, which lets createPageFragment send the
     * position as the request's type.
     */
    private val mTitlesMe = JsonArrayUtil.parseArray(
        "[" +
                "{name:'" + App.instance.getString(R.string.text_friend_follow) + "',key:0}," +
                "{name:'" + App.instance.getString(R.string.text_friend_fan) + "',key:1}," +
                "{name:'" + App.instance.getString(R.string.text_friend_both_follow) + "',key:2}" +
                "]"
    )

    private val mTitlesTa = JsonArrayUtil.parseArray(
        "[" +
                "{name:'" + App.instance.getString(R.string.text_friend_follow) + "',key:0}," +
                "{name:'" + App.instance.getString(R.string.text_friend_fan) + "',key:1}" +
                "]"
    )

    fun initUI() {
        val args = arguments
        if (args != null) {
            userId = args.getString("userId")
            isSelf = args.getBoolean("isSelf", false)
            type = args.getInt("type", 0)
        }

        // 设置导航条
        mTitles = if (isSelf) mTitlesMe else mTitlesTa
        PagerIndicatorHelper.bindIndicatorAdjustedSized(context, mBinding.listTypeGroup, mBinding.pager,
            mTitles, true
        ) { _: Int, _: Boolean -> refreshPager() }

        // 选中已选项
        PagerIndicatorHelper.selectPageByKey(mBinding.pager, mTitles, type.toString())
    }

    private fun createPageFragment(position: Int): Fragment {
        // Each page starts from page 1 with 20 items and sends the user id; FriendFragment's
        // loadData overwrites page before each post.
        val query = ApiClient.toParams("page", 1,
            "pageSize", 20, "type", position,
            "id", userId)

        val fragment = FriendFragment()
        fragment.arguments = Bundle().apply {
            putSerializable("params", query)
            putInt("type", position)
            putBoolean("isSelf", isSelf)
        }

        return fragment
    }

    private fun refreshPager() {
        val activity = getActivity()
        // Skipped when the fragment is not attached to an activity, which leaves any existing
        // adapter in place.
        if (activity != null) {
            val pageCount = mTitles.length()
            val adapter = FragmentStatePagerAdapter(this, pageCount) { position ->
                this.createPageFragment(position)
            }
            mBinding.pager.adapter = adapter
            // 选中当前类型
            PagerIndicatorHelper.selectPageByKey(mBinding.pager, mTitles, type.toString())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = PageFriendSubPagerBinding.inflate(inflater,container,false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initUI()
    }
}
