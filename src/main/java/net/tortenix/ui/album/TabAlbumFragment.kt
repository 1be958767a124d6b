/*
 * Shows a tabbed album list whose tabs are zones fetched from the server, with order buttons that
 * choose which list fragment fills each page, plus a banner that tracks an album upload.
 * requestTabs builds the tab JSON array, and loadTabs binds it once to the indicator and pager,
 * guarded by tabsLoaded; setupPager then builds a fresh adapter whose page factory reads the
 * shared order and tabs fields. changeOrder and the pager's page callback write the current order
 * and tab to Prefs, so setupViews and loadTabs can restore both on the next creation. Returning
 * from zone browsing triggers a forced tab rebuild in onResume, and upload progress arrives
 * through a flow collected while the view is started.
 */
package net.tortenix.ui.album

import adapters.FilterBarListener
import adapters.LazyLoadable
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.hjq.shape.view.ShapeTextView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.tortenix.databinding.FragmentTabAlbumBinding
import net.tortenix.model.manager.AlbumUploadProgress
import net.tortenix.model.manager.AlbumUploadState
import net.tortenix.prefs.Prefs
import net.tortenix.ui.album.manager.publish.AlbumUpd2Activity
import net.tortenix.ui.album.pariseRank.RankingListFragment
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.FragmentStatePagerAdapter
import net.tortenix.ui.zone.HomeZoneBrowseActivity
import net.tortenix.ui.zone.ZoneDetailActivity
import net.tortenix.utils.AnimationHelper
import net.tortenix.utils.AnalyticsUtils
import net.tortenix.utils.DialogUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.PagerIndicatorHelper
import net.tortenix.utils.UiUtils
import net.tortenix.utils.extend.logDebug
import net.tortenix.utils.extend.setSquareAlbumCover
import net.tortenix.web.ApiClient
import org.json.JSONArray
import org.json.JSONObject

class TabAlbumFragment : BaseFragment(), View.OnClickListener, LazyLoadable {
    private lateinit var binding: FragmentTabAlbumBinding
    var type = 1
    /**
     * Starting tab list until the server answers; each tab object carries name, key, tabKey and
     * zoneIds, and tabKey is what tab lookups and Prefs use.
     */
    private var tabs=JsonArrayUtil.parseArray("[{name:'全部',key:0,tabKey:'all',zoneIds:''}]")
    private var order = "top"
    /**
     * Set by loadTabs so the indicator is bound once; requestTabs clears it only for a forced
     * rebuild.
     */
    private var tabsLoaded = false
    /**
     * Set when zone browsing opens, so onResume refetches tabs after the user may have changed
     * followed zones.
     */
    private var pendingRefresh = false
    /**
     * Assigned at the end of setupViews and handed to each list page, which toggles the add button
     * through it.
     */
    private lateinit var click: FilterBarListener

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTabAlbumBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createObserve()
        setupViews()
    }

    private fun createObserve() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collection runs only while the view is at least STARTED and stops when it drops
                // below that; null values are skipped.
                AlbumUploadState.progressFlow.collect { progress ->
                    progress?.let { updateProgressUi(it) }
                }
            }
        }
    }

    override fun onLazyLoad() {
        reloadCurrentTab()
    }

    private fun loadTabs() {
        val context = context ?: return
        if (tabsLoaded) {
            return
        }
        // Set before binding so a second call, for example from another requestTabs answer,
        // returns early.
        tabsLoaded = true
        val lastTabKey = Prefs.readString("album_zone_tab", false) ?: "all"
        val tabBar = binding.listTypeGroup
        PagerIndicatorHelper.bindWhiteIndicatorWithListener(
            context, tabBar, binding.albumListPager, tabs
        ) { index, reCreate ->
            val tabKey = JsonArrayUtil.getStringInArray(tabs, index, "tabKey")
            // A tab other than the current page, or a first selection, just builds the pager; the
            // branches below only run when the already current tab is chosen again.
            if (!reCreate || binding.albumListPager.currentItem != index) {
                setupPager(index, reCreate)
                return@bindWhiteIndicatorWithListener
            }
            if (tabKey == "follow") {
                openZoneBrowse()
                return@bindWhiteIndicatorWithListener
            }
            if (tabKey.startsWith("z")) {
                // A zone tab key is "z" plus the node id, so "z42" opens zone 42; a key whose rest
                // is not a number opens node 0.
                val nodeId = tabKey.substring(1).toLongOrNull() ?: 0L
                ZoneDetailActivity.start(requireContext(),nodeId)
                return@bindWhiteIndicatorWithListener
            }
            // Choosing the current "all" tab again rebuilds its pager, which reloads the list.
            setupPager(index, true)
        }
        // Restores the tab saved by onPageSelected; with no saved value it looks for "all", and an
        // unknown key leaves the pager where it is.
        selectTab(lastTabKey)
    }

    /**
     * Type 1 is an upload still running, type 2 a finished upload and type 3 an upload that ended
     * with errors; any other type changes nothing.
     */
    internal fun updateProgressUi(progress: AlbumUploadProgress) {
        if(progress.type == 1) {
            logDebug(progress.cover)
            // A local cover path is shown as a file URI; with no cover the title is drawn as a
            // square text cover, and with neither the previous cover stays.
            if(progress.cover.isNotEmpty()) {
                binding.textCover.visibility = View.GONE
                binding.cover.setImageURI("file://"+ progress.cover)
            } else if(progress.title.isNotEmpty()) {
                binding.textCover.setSquareAlbumCover(progress.title)
                binding.textCover.visibility = View.VISIBLE
            }
            binding.title.text = progress.status
            binding.seekProgress.setMaxProgress(100)
            binding.btn.visibility = View.GONE
            binding.seekProgress.setProgress(progress.progress)
            binding.updLayout.visibility = View.VISIBLE
            // Clears any tap handler left from a finished or failed upload while this one is in
            // progress.
            binding.updLayout.setOnClickListener(null)
        } else if(progress.type == 2) {
            if(progress.cover.isNotEmpty()) {
                binding.textCover.visibility = View.GONE
                binding.cover.setImageURI("file://"+ progress.cover)
            } else if(progress.title.isNotEmpty()) {
                binding.textCover.setSquareAlbumCover(progress.title)
                binding.textCover.visibility = View.VISIBLE
            }
            binding.btn.text = "立即前往"
            binding.title.text = progress.status
            binding.seekProgress.setProgress(100)
            binding.btn.visibility = View.VISIBLE
            binding.updLayout.visibility = View.VISIBLE
            binding.updLayout.setOnClickListener{
                val intent = Intent(activity, AlbumDetailActivity::class.java).apply {
                    this.putExtra("itemId", progress.albumId)
                }
                startActivity(intent)
            }
            // The finished banner stays open for two seconds, then hides.
            viewLifecycleOwner.lifecycleScope.launch{
                delay(2000)
                binding.updLayout.visibility = View.GONE
            }
        } else if(progress.type == 3) {
            if(progress.cover.isNotEmpty()) {
                binding.textCover.visibility = View.GONE
                binding.cover.setImageURI("file://"+ progress.cover)
            } else if(progress.title.isNotEmpty()) {
                binding.textCover.setSquareAlbumCover(progress.title)
                binding.textCover.visibility = View.VISIBLE
            }
            binding.title.text = progress.status
            binding.seekProgress.setProgress(100)
            binding.updLayout.visibility = View.VISIBLE
            // A retry button and tap handler are offered only when some items failed; the retry
            // screen receives the failed items and the share options stored on AlbumUploadState.
            if(progress.errorArray.length() > 0) {
                binding.btn.visibility = View.VISIBLE
                binding.btn.text = "重新上传"
                binding.updLayout.setOnClickListener{
                    val intent = Intent(
                        activity, AlbumUpd2Activity::class.java
                    ).apply {
                        putExtra("albumId", progress.albumId)
                        //传递上传失败的模型信息
                        putExtra("errorArray", progress.errorArray.toString())
                        putExtra("shareType", AlbumUploadState.shareType)
                        putExtra("addCaption", AlbumUploadState.addCaption)
                        putExtra("coverPath", AlbumUploadState.coverItem)
                    }
                    startActivity(intent)
                }
            } else {
                binding.btn.visibility = View.GONE
            }
            viewLifecycleOwner.lifecycleScope.launch{
                delay(2000)
                binding.updLayout.visibility = View.GONE
            }
        }
    }

    private fun setupViews() {
        val savedOrder = Prefs.readString("album_list_order", false)
        if (null != savedOrder) {
            // A stored "care" order is mapped to "hits7Day" and written back, so the old value is
            // replaced once.
            this.order = if ("care" == savedOrder) {
                "hits7Day"
            } else {
                savedOrder
            }
            if ("care" == savedOrder) {
                Prefs.setString("album_list_order", this.order, false)
            }
        }
        // On first creation the pager has no adapter yet, so this only highlights a button and
        // stores the order.
        changeOrder(this.order)
        //设置状态栏占位
        UiUtils.setActionBarHeight(activity, binding.actionBar)
        binding.zoneBrowse.setOnClickListener{openZoneBrowse()}
        binding.albumListPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Saving the tab key on every page change is what lets loadTabs reopen the same tab
            // later.
            override fun onPageSelected(position: Int) {
                Prefs.setString(
                    "album_zone_tab",
                     JsonArrayUtil.getStringInArray(tabs,position, "tabKey"),
                    false
                )
            }
        })
        // The answer arrives in a callback that replaces tabs and then binds them.
        requestTabs()
        binding.txtCare.setOnClickListener(this)
        binding.txtDefault.setOnClickListener(this)
        binding.txtPraise.setOnClickListener(this)
        binding.txtUpdate.setOnClickListener(this)
        binding.txtRanking.setOnClickListener(this)
        binding.imgAdd.setOnClickListener(this)
        click = object : FilterBarListener {
            override fun onHide() {
                binding.imgAdd.visibility = View.GONE
            }

            override fun onShow() {
                // The show animation runs only when the button was hidden, so repeated onShow
                // calls do not restart it.
                if (binding.imgAdd.visibility == View.GONE) {
                    binding.imgAdd.visibility = View.VISIBLE
                    AnimationHelper.animateShow(binding.imgAdd)
                }
            }
        }
    }

    fun openZoneBrowse() {
        val activity = activity ?: return
        pendingRefresh = true
        HomeZoneBrowseActivity.start(activity)
    }

    override fun onResume() {
        super.onResume()
        // Only refetches when the tabs were bound before; the forced rebuild drops the old
        // adapter.
        if (pendingRefresh && tabsLoaded) {
            pendingRefresh = false
            requestTabs(forceRebuild = true)
        }
    }

    private fun requestTabs(forceRebuild: Boolean = false) {
        ApiClient.getAsyncWithParams("api/zone/home-tabs", ApiClient.toMap()) { result ->
            val newTabs = JSONArray()
            if (result.isSuccess()) {
                val settings = result.getJSONObject("settings")
                // A missing settings object also shows the "all" tab; only settings with showAll
                // false hide it.
                if (settings == null || JsonArrayUtil.getBoolean(settings,"showAll")) {
                    newTabs.put(createTabJson("全部", "all", ""))
                }
                val focusArray = result.getJSONArray("focusZones")
                // On success the "follow" tab is always added, its zoneIds joined from the
                // followed zones, and it stays even when the user follows none.
                newTabs.put(
                    createTabJson(
                        "关注",
                        "follow", joinZoneIds(focusArray))
                )
                val homeArray = result.getJSONArray("homeZones")
                if (homeArray != null) {
                    for (i in 0 until homeArray.length()) {
                        val zone = JsonArrayUtil.getJSONObjectAt(homeArray,i)
                        if (zone == null) {
                            //如果zone为空就continue
                            continue
                        }
                        // Zones without a positive nodeId are skipped; kept zones get tab key "z"
                        // plus the id, so node 7 becomes "z7" with zoneIds "7".
                        val nodeId = JsonArrayUtil.getLong(zone,"nodeId")
                        if (nodeId <= 0L) {
                            continue
                        }
                        newTabs.put(
                            createTabJson(
                                 JsonArrayUtil.getString(zone,"nameCN"),
                                "z$nodeId",
                                nodeId.toString()
                            )
                        )
                    }
                }
            }
            // An empty list, as after a failed request, falls back to the "all" and "follow" tabs
            // with no zone ids.
            if (newTabs.length() == 0) {
                newTabs.put(createTabJson("全部", "all", ""))
                newTabs.put(createTabJson("关注", "follow", ""))
            }
            tabs = newTabs
            // Clearing tabsLoaded and the adapter lets loadTabs rebind the indicator to the new
            // tab array.
            if (forceRebuild) {
                tabsLoaded = false
                binding.albumListPager.adapter = null
            }
            loadTabs()
        }
    }

    fun selectTab(tabKey: String) {
        // Linear search by tabKey; the first match wins and the switch is instant with no scroll
        // animation.
        for (i in 0 until tabs.length()) {
            val tab = JsonArrayUtil.getStringInArray(tabs,i, "tabKey")
            //索引i就是位置position的下标
            if (tabKey == tab) {
                binding.albumListPager.setCurrentItem(i,false)
                return
            }
        }
    }

    /**
     * A null name falls back to a default label; key is always 0.
     */
    private fun createTabJson(name: String?, tabKey: String, zoneIds: String): JSONObject {
        return JSONObject()
            .put("name", name ?: "专区")
            .put("key", 0)
            .put("tabKey", tabKey)
            .put("zoneIds", zoneIds)
    }

    private fun setupPager(index: Int, reCreate: Boolean) {
        val activity = activity ?: return
        // A new adapter is built on every call, so each page fragment is created again and reads
        // the current order.
        binding.albumListPager.adapter = FragmentStatePagerAdapter(activity, tabs.length()) { position ->
            val zoneIds = JsonArrayUtil.getStringInArray(tabs,position,"zoneIds")
            // The order picks the page type: "ranking" gives a ranking list, "top" or empty gives
            // the recommend list, and any other order gives the plain album list with the order
            // and position passed on.
            if ("ranking" == order) {
                val b = Bundle().apply { putString("zones", zoneIds) }
                return@FragmentStatePagerAdapter RankingListFragment().apply { arguments = b }
            }
            if (order == "" || order == "top") {
                return@FragmentStatePagerAdapter AlbumRecommendFragment().apply {
                    arguments = Bundle().apply {
                        putString("zones", zoneIds)
                        putString("order", order)
                    }
                    setClickListener(click)
                }
            }
            AlbumListFragment().apply {
                arguments = Bundle().apply {
                    putInt("position", position)
                    putString("zones", zoneIds)
                    putString("order", order)
                }
                setClickListener(click)
                setAlbumZone(true)
            }
        }
        // Only a positive index during a rebuild is reapplied; with index 0 no setCurrentItem call
        // is made.
        if (index > 0 && reCreate) {
            binding.albumListPager.setCurrentItem(index, false)
        }
    }

    /**
     * Joins positive node ids with commas, skipping null entries: ids 5, 0 and 12 give "5,12"; a
     * null or empty array gives "".
     */
    private fun joinZoneIds(zones: JSONArray?): String {
        val zoneIds: List<Long> = buildList {
            val z=zones ?: return@buildList
            for (i in 0 until z.length()) {
                val zone = JsonArrayUtil.getJSONObjectAt(z,i)
                if (zone==null) continue
                val nodeId = JsonArrayUtil.getLong(zone, "nodeId")
                add(nodeId)
            }
        }
        return zoneIds.filter{ it>0 }.joinToString(",")
    }

    fun reloadCurrentTab() {
        // Rebuilding the pager at the current position is how both lazy loads and order changes
        // refresh the list.
        setupPager(binding.albumListPager.currentItem, true)
    }

    override fun onClick(v: View) {
        if (v.id == binding.txtDefault.id) {
            changeOrder("top")
            AnalyticsUtils.trackEvent(activity, "click_album_order", "order", "推荐")
        } else if (v.id == binding.txtUpdate.id) {
            changeOrder("updTime")
            AnalyticsUtils.trackEvent(activity, "click_album_order", "order", "更新")
        } else if (v.id == binding.txtPraise.id) {
            changeOrder("praise")
            AnalyticsUtils.trackEvent(activity, "click_album_order", "order", "Top\u8d5e")
        } else if (v.id == binding.txtCare.id) {
            changeOrder("hits7Day")
            AnalyticsUtils.trackEvent(activity, "click_album_order", "order", "\u6700\u8fd1\u70ed\u95e8")
        } else if (v.id == binding.imgAdd.id) {
            val act = activity ?: return
            // Stops here when the login check fails.
            if (!Prefs.requireLogin(act)) return
            val currentTab = JsonArrayUtil.getStringInArray(tabs,binding.albumListPager.currentItem,"tabKey")
            // Publishing from a zone tab passes that zone's node id, for example 42 from "z42";
            // the "all" and "follow" tabs pass 0.
            val zoneId =
                if (currentTab.startsWith("z"))
                    (currentTab.substring(1).toLongOrNull() ?: 0L)
                else
                    0L
            DialogUtils.showPublishSheet(act, zoneId, true, true)
        } else if (v.id == binding.txtRanking.id) {
            changeOrder("ranking")
        }
    }

    fun changeOrder(order: String) {
        // An order not listed here highlights nothing but is still stored and applied.
        when (order) {
            "top", "" -> highlightOrder(binding.txtDefault.id)
            "updTime" -> highlightOrder(binding.txtUpdate.id)
            "praise" -> highlightOrder(binding.txtPraise.id)
            "hits7Day" -> highlightOrder(binding.txtCare.id)
            "ranking" -> highlightOrder(binding.txtRanking.id)
        }
        // The order is kept even before the pager has its adapter (its pages read it when they
        // come); only the reload waits for the pager.
        this.order = order
        Prefs.setString("album_list_order", order, false)
        if (binding.albumListPager.adapter != null) {
            // Reloads only once a pager adapter exists, as the first setupPager call builds the
            // pages from the stored order.
            reloadCurrentTab()
        }
    }

    private fun highlightOrder(checkId: Int) {
        val context = activity ?: return
        val views = arrayOf<ShapeTextView>(binding.txtCare, binding.txtPraise, binding.txtUpdate, binding.txtDefault)
        // The ranking button is outside the four-button array and uses its own fill color; when it
        // is chosen none of the four match, so all four are cleared.
        if (checkId == binding.txtRanking.id) {
            binding.txtRanking.shapeDrawableBuilder.setSolidColor(context.getColor(net.tortenix.R.color.bgRankingList)).intoBackground()
        } else {
            binding.txtRanking.shapeDrawableBuilder.setSolidColor(0).intoBackground()
        }
        //选中的按钮使用主题颜色填充文字与背景，其余清空背景
        for (view in views) {
            if (view.id == checkId) {
                view.setTextColor(context.getColor(net.tortenix.R.color.textPrimary))
                view.shapeDrawableBuilder.setSolidColor(context.getColor(net.tortenix.R.color.colorPrimary))
                .intoBackground()
            } else {
                view.setTextColor(context.getColor(net.tortenix.R.color.textSecondary))
                view.shapeDrawableBuilder.setSolidColor(0).intoBackground()
            }
        }
    }
}
