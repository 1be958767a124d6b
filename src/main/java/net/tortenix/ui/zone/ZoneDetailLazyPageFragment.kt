/*
 * Hosts one detail tab's real content inside a FrameLayout and creates that content only on the
 * first onResume. onCreate copies the arguments written by newInstance or newInstanceWithScope
 * into fields. createContentFragment picks a child fragment by type, and resolveZoneIds picks the
 * zone string passed to it. The container id is generated once and saved in onSaveInstanceState,
 * so a child restored by the FragmentManager reattaches to a view with the same id.
 * findActionContent and isType let callers query the page after it exists.
 */
package net.tortenix.ui.zone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import net.tortenix.ui.discovery.hpoi.HpoiListFragment
import net.tortenix.ui.discovery.secondhand.ResaleListPageFragment
import net.tortenix.ui.hobby.HobbyListFragment
import net.tortenix.ui.home.HomeActionPagerFragment

/**
 * 懒加载的页面 Fragment。
 * 放在 ViewPager2 里，只有当页面可见时才创建具体内容。
 * 使用固定容器 ID，避免因内容实例重建而反复 replace 同一容器 ID。
 */
class ZoneDetailLazyPageFragment : Fragment() {

    /**
     * Zero or less means no single node; resolveZoneIds then uses zoneIds instead.
     */
    private var zoneNodeId: Long = 0L
    private var type: String = "action"
    private var communityLinks: String = ""
    private var homeScope: String = ""
    private var zoneIds: String = ""
    /**
     * Stays NO_ID until onCreate assigns it. That always happens before onCreateView uses it as
     * the container's id.
     */
    private var contentContainerId: Int = View.NO_ID

    companion object {
        const val ARG_ZONE_NODE_ID = "zoneNodeId"
        const val ARG_TYPE = "type"
        const val ARG_COMMUNITY_LINKS_KEY = "communityLinks"
        const val ARG_HOME_SCOPE = "homeScope"
        const val ARG_ZONE_IDS = "zoneIds"
        const val ARG_CONTAINER_ID = "contentContainerId"
        const val TAG_ZONE_DETAIL_CONTENT = "zoneDetailContent"

        fun newInstance(zoneNodeId: Long, type: String, communityLinksJson: String): ZoneDetailLazyPageFragment {
            return ZoneDetailLazyPageFragment().apply {
                arguments = Bundle().apply {
                    putLong(ARG_ZONE_NODE_ID, zoneNodeId)
                    putString(ARG_TYPE, type)
                    putString(ARG_COMMUNITY_LINKS_KEY, communityLinksJson)
                }
            }
        }

        fun newInstanceWithScope(
            zoneNodeId: Long,
            type: String,
            communityLinksJson: String,
            homeScope: String,
            zoneIds: String
        ): ZoneDetailLazyPageFragment {
            return ZoneDetailLazyPageFragment().apply {
                arguments = Bundle().apply {
                    putLong(ARG_ZONE_NODE_ID, zoneNodeId)
                    putString(ARG_TYPE, type)
                    putString(ARG_COMMUNITY_LINKS_KEY, communityLinksJson)
                    putString(ARG_HOME_SCOPE, homeScope)
                    putString(ARG_ZONE_IDS, zoneIds)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        zoneNodeId = arguments?.getLong(ARG_ZONE_NODE_ID, 0L) ?: 0L
        type = arguments?.getString(ARG_TYPE) ?: "action"
        communityLinks = arguments?.getString(ARG_COMMUNITY_LINKS_KEY) ?: ""
        homeScope = arguments?.getString(ARG_HOME_SCOPE) ?: ""
        zoneIds = arguments?.getString(ARG_ZONE_IDS) ?: ""
        // After recreation the saved id is reused, so the restored child, which refers to its old
        // container id, finds a matching view. On first creation, or if NO_ID was saved, a fresh
        // id is generated.
        contentContainerId = savedInstanceState?.getInt(ARG_CONTAINER_ID, View.NO_ID)
            ?.takeIf { it != View.NO_ID }
            ?: View.generateViewId()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FrameLayout(requireContext()).apply {
            id = contentContainerId
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // The tag lookup makes creation happen once: a restored or surviving child is found and
        // left alone. The isStateSaved check avoids committing after state is saved. commitNow
        // runs synchronously, so findActionContent sees the child right after this returns.
        if (childFragmentManager.findFragmentByTag(TAG_ZONE_DETAIL_CONTENT) == null &&
            !childFragmentManager.isStateSaved) {
            childFragmentManager.beginTransaction()
                .replace(contentContainerId, createContentFragment(), TAG_ZONE_DETAIL_CONTENT)
                .commitNowAllowingStateLoss()
        }
    }

    fun createContentFragment(): Fragment {
        // Any type not listed falls through to ZoneItemListFragment, which receives the type
        // string itself.
        return when (type) {
            "action" -> HomeActionPagerFragment(null).apply {
                arguments = Bundle().apply {
                    putInt("categoryId", 0)
                    putString("subType", "recommend")
                    // The node id is only added when positive; otherwise the page relies on
                    // zoneIds and homeScope.
                    if (zoneNodeId > 0) putLong("zoneNodeId", zoneNodeId)
                    putString("zoneIds", resolveZoneIds())
                    putString("homeScope", homeScope)
                    putInt("index", 0)
                }
            }
            "hobby" -> HobbyListFragment.Companion.create(
                params = net.tortenix.web.ApiClient.toParams(
                    "page", 1,
                    "pageSize", 24,
                    "r18", -1,
                    "sex", -1,
                    "scale", 0,
                    "releaseYear", 0,
                    "releaseMonth", 0,
                    "category", 0,
                    "order", "hits7Day",
                    "zones", resolveZoneIds(),
                    "homeScope", homeScope
                )
            )
            "resale_item" -> ResaleListPageFragment.newInstance(resolveZoneIds(), 1, homeScope, true)
            "album", "posts" -> ZoneDetailSortablePageFragment.newInstance(resolveZoneIds(), type, homeScope)
            "shop_item" -> HpoiListFragment().apply {
                arguments = Bundle().apply {
                    putString("zones", resolveZoneIds())
                    putString("homeScope", homeScope)
                    putString("category", "0")
                }
            }
            "community" -> ZoneCommunityFragment.newInstance(communityLinks)
            else -> ZoneItemListFragment.newInstance(resolveZoneIds(), type, homeScope)
        }
    }

    fun resolveZoneIds(): String {
        // With zoneNodeId 42 this returns "42", whatever zoneIds holds. With zoneNodeId 0 it
        // returns zoneIds unchanged, which is "" when no scope was given.
        return if (zoneNodeId > 0) zoneNodeId.toString() else zoneIds
    }

    fun findActionContent(): HomeActionPagerFragment? {
        // Returns null before the first onResume has created the child, and whenever the type
        // produced something other than HomeActionPagerFragment.
        return childFragmentManager.findFragmentByTag(TAG_ZONE_DETAIL_CONTENT) as? HomeActionPagerFragment
    }

    fun isType(value: String): Boolean =
        type == value

    override fun onSaveInstanceState(outState: Bundle) {
        // Read back in onCreate so the recreated container keeps this id.
        outState.putInt(ARG_CONTAINER_ID, contentContainerId)
        super.onSaveInstanceState(outState)
    }

}
