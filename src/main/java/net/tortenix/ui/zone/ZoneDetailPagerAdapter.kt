/*
 * Supplies ViewPager2 with one ZoneDetailLazyPageFragment per entry of tabTypes, in list order.
 * All pages share the same zone node id and community JSON, and the page count equals the list
 * size.
 */
package net.tortenix.ui.zone

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * 专区详情页中 ViewPager2 使用的 FragmentStateAdapter。
 */
class ZoneDetailPagerAdapter : FragmentStateAdapter {
    private val zoneNodeId: Long
    private val communityLinksJson: String
    private val tabTypes: List<String>

    constructor(activity: FragmentActivity, zoneNodeId: Long, tabTypes: List<String>, communityLinksJson: String) : super(activity) {
        this.zoneNodeId = zoneNodeId
        this.communityLinksJson = communityLinksJson
        // A copy, so later changes to the caller's list cannot change the page count or types.
        this.tabTypes = tabTypes.toList()
    }

    constructor(fragment: Fragment, zoneNodeId: Long, tabTypes: List<String>, communityLinksJson: String) : super(fragment) {
        this.zoneNodeId = zoneNodeId
        this.communityLinksJson = communityLinksJson
        this.tabTypes = tabTypes.toList()
    }

    override fun getItemCount(): Int = tabTypes.size

    override fun createFragment(position: Int): Fragment {
        // No home scope or zone ids are passed, so these pages depend on zoneNodeId alone.
        return ZoneDetailLazyPageFragment.newInstance(zoneNodeId, tabTypes[position], communityLinksJson)
    }
}
