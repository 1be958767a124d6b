/*
 * The main screen builds its navigation graph in code from TABS, with one fragment destination and
 * one bottom-menu item per tab sharing the same id, so NavigationUI can switch destinations from
 * the menu. A KeepStateNavigator is registered on the host before the destinations are created,
 * and every tab destination comes from it. MainState delivers the popup advert through LiveData,
 * and its loads start after the observer is attached. The first intent and later ones can select a
 * tab or open a pushed item.
 */
package net.tortenix.ui.common

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import net.tortenix.R
import net.tortenix.databinding.ActivityMainBinding
import net.tortenix.databinding.DialogAdvertBinding
import net.tortenix.frame.KeepStateNavigator
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.album.TabAlbumFragment
import net.tortenix.ui.discovery.TabDiscoveryFragment
import net.tortenix.ui.home.ActionListAdapter
import net.tortenix.ui.home.HomeActionPagerFragment
import net.tortenix.ui.home.TabHomeFragment
import net.tortenix.ui.item.TabItemFragment
import net.tortenix.ui.user.tab.TabUserFragment
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import net.tortenix.viewmodel.state.MainState
import org.json.JSONObject

/**
 * 主界面：底部导航的五个页签，首页弹窗广告；
 * extras "itemId" 选中页签，"notification" 为推送的附加数据
 */
class MainActivity : BaseActivity() {
    private lateinit var binding: ActivityMainBinding
    private val mainState: MainState by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Reuses the host the fragment manager already holds, or adds one with commitNow so its
        // navController can be read on the next step.
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment?
            ?: NavHostFragment().also {
                supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment, it)
                    .setPrimaryNavigationFragment(it).commitNow()
            }
        val navController = host.navController
        // Registered before the graph is built, because every tab destination below is created by
        // this navigator.
        val navigator = KeepStateNavigator(this, host.childFragmentManager, R.id.nav_host_fragment)
        navController.navigatorProvider.addNavigator(navigator)
        val graph = NavGraph(navController.navigatorProvider.getNavigator(NavGraphNavigator::class.java))
        TABS.forEachIndexed { i, tab ->
            graph.addDestination(navigator.createDestination().apply {
                id = tab.first
                setClassName(tab.second.name)
            })
            // The menu item id equals the destination id and its order is the index, so TITLES
            // must stay in the same order as TABS.
            binding.navView.menu.add(Menu.NONE, tab.first, i, TITLES[i])
        }
        graph.setStartDestination(R.id.navigation_home)
        navController.graph = graph
        NavigationUI.setupWithNavController(binding.navView, navController)

        // The observer is attached before the loads below start.
        mainState.popupAdvert.observe(this) { showPopupAdvert(it) }
        mainState.initAdvertExpired()
        mainState.loadPopupAdvert()
        mainState.loadCampaign()
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later reads of getIntent see the newest intent.
        setIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        val itemId = intent.getIntExtra("itemId", 0)
        if (itemId != 0) {
            // itemId is used as a menu item id, so it must be one of the tab ids in TABS; 0 leaves
            // the current tab.
            binding.navView.selectedItemId = itemId
        }
        // 推送：按类型和 id 打开其中的条目
        val notification = JsonArrayUtil.parseObject(intent.getStringExtra("notification")) ?: return
        val detail = UiUtils.createItemIntent(this, JsonArrayUtil.getString(notification, "itemType"),
            JsonArrayUtil.getInt(notification, "itemId"))
        // An intent with no component is dropped instead of being started.
        if (detail.component != null) {
            startActivity(detail)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 请求码 1：首页动态一行打开的收藏编辑（ActionListAdapter），保存后更新当前页的那一行
        if (requestCode == 1 && resultCode == RESULT_FIRST_USER && data != null) {
            // Walks from the nav host to TabHomeFragment, then to the first resumed
            // HomeActionPagerFragment; a missing step anywhere makes the update a no-op.
            val home = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.fragments?.filterIsInstance<TabHomeFragment>()
            val page = home?.flatMap { it.childFragmentManager.fragments }?.filterIsInstance<HomeActionPagerFragment>()?.firstOrNull { it.isResumed }
            (page?.listView?.adapter as? ActionListAdapter)?.onCollectEdited(data)
        }
    }

    /** 首页弹窗广告 */
    private fun showPopupAdvert(advert: JSONObject?) {
        // Without a "path" there is no image, so no dialog is shown.
        if (advert == null || !advert.has("path")) return
        val dialogBinding = DialogAdvertBinding.inflate(layoutInflater)
        val dialog = Dialog(this)
        dialog.setContentView(dialogBinding.root)
        // A transparent window background, so only the advert layout shows.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialogBinding.cover.setImageURI(ServerConfig.cover_n + JsonArrayUtil.getString(advert, "path"))
        // Dismisses the dialog before opening the promotion link in the app.
        dialogBinding.cover.setOnClickListener {
            dialog.dismiss()
            UiUtils.openUrlInApp(this, JsonArrayUtil.getString(advert, "promotionLink"))
        }
        dialogBinding.close.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    companion object {
        private val TABS = listOf<Pair<Int, Class<out Fragment>>>(
            R.id.navigation_home to TabHomeFragment::class.java,
            R.id.navigation_album to TabAlbumFragment::class.java,
            R.id.navigation_item to TabItemFragment::class.java,
            R.id.navigation_discovery to TabDiscoveryFragment::class.java,
            R.id.navigation_user to TabUserFragment::class.java
        )
        /**
         * Indexed in the same order as TABS when the menu items are added.
         */
        private val TITLES = arrayOf("首页", "图鉴", "图库", "发现", "我的")
    }
}
