/*
 * Builds the home tab: a title bar, an entry area and a pager with one feed page per zone tab. The
 * public getters and invoke* methods exist for helpers that receive this fragment, such as the
 * layout listener and the banner callback. requestTabs rebuilds the tab list from the server and
 * rebinds the indicator only when that list changed. setupPager always installs a new adapter
 * whose pages read subTypeCode and the tab's zoneIds at creation, so a new subTypeCode shows only
 * after the pages are rebuilt.
 */
package net.tortenix.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.permission.PermissionRequester
import cn.jpush.android.api.JPushInterface
import com.hjq.permissions.OnPermissionCallback
import kotlinx.coroutines.launch
import net.tortenix.R
import net.tortenix.databinding.FragmentTabHomeBinding
import net.tortenix.databinding.FragmentTabHomeContrainBinding
import net.tortenix.databinding.FragmentTabHomePartBinding
import net.tortenix.frame.App
import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.FragmentStatePagerAdapter
import net.tortenix.ui.discovery.community.CommunityActivity
import net.tortenix.ui.discovery.picture360.TabPicture360Activity
import net.tortenix.ui.discovery.secondhand.TabResaleActivity
import net.tortenix.ui.discovery.vendor.TabVendorActivity
import net.tortenix.ui.forum.ForumHomeActivity
import net.tortenix.ui.hobby.follow.HobbyFollowActivity
import net.tortenix.ui.home.calendar.CalendarActivity
import net.tortenix.ui.home.hobby.UserHobbyActivity
import net.tortenix.ui.home.topics.TopicsActivity
import net.tortenix.ui.message.MessageUserListActivity
import net.tortenix.ui.search.SearchActivity
import net.tortenix.ui.zone.HomeZoneBrowseActivity
import net.tortenix.ui.zxing.EasyCaptureActivity
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.PagerIndicatorHelper
import net.tortenix.viewmodel.state.TabHomeHolder
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiPaths
import org.json.JSONArray
import org.json.JSONObject
import net.tortenix.utils.extend.showUnreadCount

/**
 * 首页页签：横幅、入口、专区标签（全部 / 关注 / 各专区），每个标签一页动态
 */
class TabHomeFragment : BaseFragment() {

    /**
     * Outer layout; titleBinding and binding are both inflated into its content view, in that
     * order.
     */
    lateinit var bindingContainer: FragmentTabHomeBinding
    lateinit var titleBinding: FragmentTabHomePartBinding
    lateinit var binding: FragmentTabHomeContrainBinding
    /**
     * Scoped to the fragment, not to the view, so it outlives view recreation.
     */
    private val holder: TabHomeHolder by viewModels()
    /**
     * Bumped before every banner request, so the first request carries 1.
     */
    private var revision = 0
    /**
     * Passed as "subType" to every page that setupPager creates.
     */
    private var subTypeCode = "recommend"
    /**
     * Entries are {name, key, zoneIds}; empty until requestTabs first finishes.
     */
    private var tabs = JSONArray()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bindingContainer = FragmentTabHomeBinding.inflate(inflater, container, false)
        titleBinding = FragmentTabHomePartBinding.inflate(inflater, bindingContainer.content, true)
        binding = FragmentTabHomeContrainBinding.inflate(inflater, bindingContainer.content, true)
        return bindingContainer.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 布局完成后再初始化（见 TabHomeLayoutListener）
        bindingContainer.content.addOnLayoutChangeListener(
            TabHomeLayoutListener(viewLifecycleOwner, this, bindingContainer.content, binding)
        )
    }

    /**
     * Number of the most recent banner request, for comparing with the number a callback was
     * given.
     */
    fun getRevision(): Int = revision

    fun runHeaderUpdate(update: () -> Unit) {
        // With no view the update is dropped, so late async results do not touch a destroyed
        // layout.
        if (view != null) update()
    }

    fun getSubTypeCode(): String = subTypeCode

    fun setSubTypeCode(code: String) {
        // Only stores the code; refreshTabsDefault must follow for pages to use it.
        subTypeCode = code
    }

    fun finishRefreshIfVisible() {
        // A hidden or detached fragment leaves the refresh state untouched.
        if (isVisible) binding.refreshLayout.finishRefresh()
    }

    /**
     * 清掉缓存页，按当前二级分类重建各专区页
     */
    fun refreshTabsDefault() {
        HomeActionPagerFragment.clearCache()
        // Keeps the selected index; setupPager restores it only when above 0.
        setupPager(binding.pager.currentItem)
    }

    fun invokeSetupViews() {
        // Pull to refresh repeats the same three loads as the first setup.
        binding.refreshLayout.setOnRefreshListener {
            loadBanner()
            requestTabs()
            loadUnreadCount()
        }
        // autoRefresh 只播刷新动画（见 TabHomeLayoutListener），首次数据在这里加载
        loadBanner()
        requestTabs()
        loadUnreadCount()
        // 登录用户尚未选兴趣标签时，打开标签选择
        if (Prefs.isLoggedIn(context)) {
            ApiClient.getAsyncWithParams(ApiPaths.INTEREST_SHOW_TAG_GET, null) { result ->
                val tags = result.getJSONArray("list")
                // The view check also keeps requireContext from throwing after the fragment has
                // left.
                if (result.isSuccess && tags != null && tags.length() > 0 && view != null) UserHobbyActivity.start(requireContext(), tags)
            }
        }
    }

    /** 标题栏消息角标：未读数 */
    private fun loadUnreadCount() {
        if (!Prefs.isLoggedIn(context)) return
        ApiClient.getAsyncWithParams("api/unread/push-message/count", null) { result ->
            if (!result.isSuccess || view == null) return@getAsyncWithParams
            // A missing count is shown as 0.
            titleBinding.txtMsgCount.showUnreadCount(result.getInt("count") ?: 0)
        }
    }

    fun invokeSetupClickListeners() {
        // Taken once, so every listener below uses the context from setup time.
        val context = requireContext()
        binding.zoneBrowse.setOnClickListener { HomeZoneBrowseActivity.start(context) }
        binding.bgResale.setOnClickListener { TabResaleActivity.start(context) }
        binding.bg360.setOnClickListener { TabPicture360Activity.start(context) }
        binding.bgVendor.setOnClickListener { TabVendorActivity.start(context) }
        binding.bgForum.setOnClickListener { ForumHomeActivity.start(context) }
        binding.bgCommunity.setOnClickListener { startActivity(Intent(context, CommunityActivity::class.java)) }
        binding.titleCares.setOnClickListener { startActivity(Intent(context, HobbyFollowActivity::class.java)) }
        // 标题栏：搜索、消息、扫码、发售日历、专题
        titleBinding.imgSearch.setOnClickListener { startActivity(Intent(context, SearchActivity::class.java)) }
        titleBinding.searchKeyword.setOnClickListener { startActivity(Intent(context, SearchActivity::class.java)) }
        titleBinding.btnMessage.setOnClickListener {
            // Opens the list only when Prefs.requireLogin returns true.
            if (Prefs.requireLogin(context)) startActivity(Intent(context, MessageUserListActivity::class.java))
        }
        titleBinding.saleCalendar.setOnClickListener { startActivity(Intent(context, CalendarActivity::class.java)) }
        titleBinding.bannerList.setOnClickListener { startActivity(Intent(context, TopicsActivity::class.java)) }
        titleBinding.scan.setOnClickListener {
            PermissionRequester.requestCameraFromFragment(this, R.string.permission_camera, R.string.permission_scan,
                object : OnPermissionCallback {
                    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                        // 请求码 19：扫码结果在 onActivityResult 中打开
                        if (allGranted) startActivityForResult(Intent(context, EasyCaptureActivity::class.java), 19)
                    }
                })
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked; data goes to openResult as is and may be null after a cancel.
        if (requestCode == 19) EasyCaptureActivity.openResult(requireContext(), data)
    }

    /**
     * 登录用户以用户 id 作为推送别名
     */
    fun invokeRegisterPushAlias() {
        if (Prefs.isLoggedIn(context)) {
            // The alias is the user info's id turned into text.
            JPushInterface.setAlias(context, 1001, JsonArrayUtil.getInt(App.getUserInfo(), "id").toString())
        }
    }

    private fun loadBanner() {
        // Uses the selected tab's zoneIds, or "" when the lookup gives null.
        val zoneIds = JsonArrayUtil.getStringInArray(tabs, binding.pager.currentItem, "zoneIds") ?: ""
        holder.loadBanner(zoneIds, BannerLoadCallback(viewLifecycleOwner, this, binding, ++revision))
    }

    private fun requestTabs() {
        // Tied to the view lifecycle, so the block is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val result = homeTabsResult()
            val newTabs = JSONArray()
            // 全部 is always first with empty zoneIds, so a failed request leaves just that one tab.
            newTabs.put(createTab("全部", ""))
            if (result.isSuccess) {
                // Focused zones become one comma list, e.g. nodeIds 3 and 7 give "3,7".
                newTabs.put(createTab("关注", joinZoneIds(result.getJSONArray("focusZones"))))
                val homeZones = result.getJSONArray("homeZones") ?: JSONArray()
                for (i in 0 until homeZones.length()) {
                    val zone = JsonArrayUtil.getJSONObjectAt(homeZones, i) ?: continue
                    val nodeId = JsonArrayUtil.getLong(zone, "nodeId")
                    // Zones without a positive nodeId get no tab; a null name becomes "专区" in
                    // createTab.
                    if (nodeId > 0L) newTabs.put(createTab(JsonArrayUtil.getString(zone, "nameCN"), nodeId.toString()))
                }
            }
            // 标签未变时保留现有页面，只刷新当前页
            if (newTabs.toString() == tabs.toString() && binding.pager.adapter != null) {
                refreshTabsDefault()
                return@launch
            }
            tabs = newTabs
            // When reCreate is false the pager is always rebuilt; when true, only if the index
            // differs from the current item.
            PagerIndicatorHelper.bindWhiteIndicatorWithListener(requireContext(), binding.listTypeGroup, binding.pager, tabs) { index, reCreate ->
                if (!reCreate || binding.pager.currentItem != index) setupPager(index)
            }
            // A changed tab list always starts again at the first tab.
            setupPager(0)
        }
    }

    private fun setupPager(index: Int) {
        // Each page is built lazily for its position, with arguments read from tabs at that
        // moment.
        binding.pager.adapter = FragmentStatePagerAdapter(this, tabs.length()) { position ->
            HomeActionPagerFragment(this).apply {
                arguments = Bundle().apply {
                    // categoryId is always 0 here.
                    putInt("categoryId", 0)
                    putString("subType", subTypeCode)
                    putString("zoneIds", JsonArrayUtil.getStringInArray(tabs, position, "zoneIds"))
                    putInt("index", position)
                }
            }
        }
        // A new adapter already starts at 0, and false skips the scroll animation.
        if (index > 0) binding.pager.setCurrentItem(index, false)
    }

    private fun createTab(name: String?, zoneIds: String): JSONObject =
        JSONObject().put("name", name ?: "专区").put("key", 0).put("zoneIds", zoneIds)

    private fun joinZoneIds(zones: JSONArray?): String {
        val ids = ArrayList<Long>()
        for (i in 0 until (zones?.length() ?: 0)) {
            val nodeId = JsonArrayUtil.getLong(JsonArrayUtil.getJSONObjectAt(zones, i), "nodeId")
            if (nodeId > 0) ids.add(nodeId)
        }
        // Empty or null zones give "", the same as the 全部 tab.
        return ids.joinToString(",")
    }
}
