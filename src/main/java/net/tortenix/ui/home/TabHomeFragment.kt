package net.tortenix.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import cn.jpush.android.api.JPushInterface
import kotlinx.coroutines.launch
import net.tortenix.databinding.FragmentTabHomeBinding
import net.tortenix.databinding.FragmentTabHomeContrainBinding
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
import net.tortenix.ui.zone.HomeZoneBrowseActivity
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.PagerIndicatorHelper
import net.tortenix.viewmodel.state.TabHomeHolder
import org.json.JSONArray
import org.json.JSONObject

/**
 * 首页页签：横幅、入口、专区标签（全部 / 关注 / 各专区），每个标签一页动态
 */
class TabHomeFragment : BaseFragment() {

    lateinit var bindingContainer: FragmentTabHomeBinding
    lateinit var binding: FragmentTabHomeContrainBinding
    private val holder: TabHomeHolder by viewModels()
    private var revision = 0
    private var subTypeCode = "recommend"
    private var tabs = JSONArray()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bindingContainer = FragmentTabHomeBinding.inflate(inflater, container, false)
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

    fun getRevision(): Int = revision

    fun runHeaderUpdate(update: () -> Unit) {
        if (view != null) update()
    }

    fun getSubTypeCode(): String = subTypeCode

    fun setSubTypeCode(code: String) {
        subTypeCode = code
    }

    fun finishRefreshIfVisible() {
        if (isVisible) binding.refreshLayout.finishRefresh()
    }

    /**
     * 清掉缓存页，按当前二级分类重建各专区页
     */
    fun refreshTabsDefault() {
        HomeActionPagerFragment.clearCache()
        setupPager(binding.pager.currentItem)
    }

    fun invokeSetupViews() {
        binding.refreshLayout.setOnRefreshListener {
            loadBanner()
            requestTabs()
        }
        // autoRefresh 只播刷新动画（见 TabHomeLayoutListener），首次数据在这里加载
        loadBanner()
        requestTabs()
    }

    fun invokeSetupClickListeners() {
        val context = requireContext()
        binding.zoneBrowse.setOnClickListener { HomeZoneBrowseActivity.start(context) }
        binding.bgResale.setOnClickListener { TabResaleActivity.start(context) }
        binding.bg360.setOnClickListener { TabPicture360Activity.start(context) }
        binding.bgVendor.setOnClickListener { TabVendorActivity.start(context) }
        binding.bgForum.setOnClickListener { ForumHomeActivity.start(context) }
        binding.bgCommunity.setOnClickListener { startActivity(Intent(context, CommunityActivity::class.java)) }
        binding.titleCares.setOnClickListener { startActivity(Intent(context, HobbyFollowActivity::class.java)) }
    }

    /**
     * 登录用户以用户 id 作为推送别名
     */
    fun invokeRegisterPushAlias() {
        if (Prefs.isLoggedIn(context)) {
            JPushInterface.setAlias(context, 1001, JsonArrayUtil.getInt(App.getUserInfo(), "id").toString())
        }
    }

    private fun loadBanner() {
        val zoneIds = JsonArrayUtil.getStringInArray(tabs, binding.pager.currentItem, "zoneIds") ?: ""
        holder.loadBanner(zoneIds, BannerLoadCallback(viewLifecycleOwner, this, binding, ++revision))
    }

    private fun requestTabs() {
        viewLifecycleOwner.lifecycleScope.launch {
            val result = homeTabsResult()
            val newTabs = JSONArray()
            newTabs.put(createTab("全部", ""))
            if (result.isSuccess) {
                newTabs.put(createTab("关注", joinZoneIds(result.getJSONArray("focusZones"))))
                val homeZones = result.getJSONArray("homeZones") ?: JSONArray()
                for (i in 0 until homeZones.length()) {
                    val zone = JsonArrayUtil.getJSONObjectAt(homeZones, i) ?: continue
                    val nodeId = JsonArrayUtil.getLong(zone, "nodeId")
                    if (nodeId > 0L) newTabs.put(createTab(JsonArrayUtil.getString(zone, "nameCN"), nodeId.toString()))
                }
            }
            // 标签未变时保留现有页面，只刷新当前页
            if (newTabs.toString() == tabs.toString() && binding.pager.adapter != null) {
                refreshTabsDefault()
                return@launch
            }
            tabs = newTabs
            PagerIndicatorHelper.bindWhiteIndicatorWithListener(requireContext(), binding.listTypeGroup, binding.pager, tabs) { index, reCreate ->
                if (!reCreate || binding.pager.currentItem != index) setupPager(index)
            }
            setupPager(0)
        }
    }

    private fun setupPager(index: Int) {
        binding.pager.adapter = FragmentStatePagerAdapter(this, tabs.length()) { position ->
            HomeActionPagerFragment(this).apply {
                arguments = Bundle().apply {
                    putInt("categoryId", 0)
                    putString("subType", subTypeCode)
                    putString("zoneIds", JsonArrayUtil.getStringInArray(tabs, position, "zoneIds"))
                    putInt("index", position)
                }
            }
        }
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
        return ids.joinToString(",")
    }
}
