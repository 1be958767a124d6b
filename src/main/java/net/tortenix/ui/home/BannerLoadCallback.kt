/*
 * Applies a loaded banner list to the home tab's banner view. invoke first checks the owner,
 * binding and revision captured at construction and drops the result if any no longer matches. It
 * then passes visibility to BannerVisibilityUpdater through runHeaderUpdate, builds one page per
 * item for BannerTitleAdapter, and sets up the indicator and the listeners. The same JSONArray is
 * shared by BannerPageChangeListener and the click handler, so item positions line up across all
 * three.
 */
package net.tortenix.ui.home

import android.content.Intent

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.youth.banner.config.BannerConfig
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.util.BannerUtils

import banner.BannerData

import net.tortenix.R
import net.tortenix.databinding.FragmentTabHomeContrainBinding
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.home.banner.BannerTitleAdapter
import net.tortenix.ui.mall.MallActivity
import net.tortenix.utils.AliLogViewsSingle
import net.tortenix.utils.AnalyticsUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.StringUtils
import net.tortenix.utils.UiUtils

import org.json.JSONArray

/**
 * Each constructor value is compared with the fragment's current state in invoke, and any mismatch
 * returns before a view is touched.
 */
internal class BannerLoadCallback(
    private val owner: LifecycleOwner,
    private val fragment: TabHomeFragment,
    private val currentBinding: FragmentTabHomeContrainBinding,
    private val revision: Int
) : (JSONArray) -> Unit {
    override fun invoke(items: JSONArray) {
        // Ignore results for a destroyed owner, a replaced binding or an outdated load
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        val b = fragment.binding
        if (b !== currentBinding) return
        // A response is stale when the fragment's revision has changed since this callback was
        // made, for example made at 3 while getRevision() now returns 4.
        if (revision != fragment.getRevision()) return

        // Visibility depends only on the item count, so an empty array hides the banner while the
        // setup below still runs with zero pages.
        fragment.runHeaderUpdate(BannerVisibilityUpdater(fragment, items))

        val dataBean = ArrayList<BannerData>()
        val length = items.length()
        for (i in 0 until length) {
            // Page i is built from element i, so page positions and click positions index the same
            // JSON item.
            val item = JsonArrayUtil.getJSONObjectAt(items, i)
            dataBean.add(
                BannerData(
                    JsonArrayUtil.getString(item, "path"),
                    JsonArrayUtil.getString(item, "title")
                )
            )
        }

        fragment.binding.banner.setAdapter(BannerTitleAdapter(dataBean), true)
        fragment.binding.banner.addOnPageChangeListener(BannerPageChangeListener(items))
        val margin = BannerConfig.INDICATOR_MARGIN
        val horizontal = BannerUtils.dp2px(12.0f)
        fragment.binding.banner.setIndicatorMargins(IndicatorConfig.Margins(0, 0, margin, horizontal))
        fragment.binding.banner.setIndicatorGravity(IndicatorConfig.Direction.RIGHT)
        fragment.binding.banner.setIndicatorSelectedColorRes(R.color.bgUserPage)
        fragment.binding.banner.addBannerLifecycleObserver(fragment)
        fragment.binding.banner.setIntercept(false)
        // The click is logged and tracked first, then routed by what promotionLink contains.
        fragment.binding.banner.setOnBannerListener { _, position ->
            val item = JsonArrayUtil.getJSONObjectAt(items, position)
            val link = JsonArrayUtil.getString(item, "promotionLink")
            AliLogViewsSingle.sendLog(
                "hits_log_v3",
                JsonArrayUtil.getInt(item, "id"),
                1,
                JsonArrayUtil.getInt(item, "advertType"),
                JsonArrayUtil.getIntOrDefault(item, "corpId", -1)
            )
            AnalyticsUtils.trackEvent(fragment.activity, "click_banner", "banner_title", JsonArrayUtil.getString(item, "title"))
            // Mall links open in MallActivity, any other link goes to the generic URL handler
            if (link.contains("mall/#/home")) {
                val intent = Intent(fragment.context, MallActivity::class.java)
                AnalyticsUtils.trackEvent(fragment.context, "click_mall", "source", "轮播")
                intent.putExtra("url", ServerConfig.mallRoot)
                intent.putExtra("title", "商城")
                fragment.startActivity(intent)
            } else if (link.contains("https://www.figure-site.example/shop") || link.contains("https://www.figure-site-cn.example/shop")) {
                val shopId = link.substring(link.indexOf("shop/") + "shop/".length)
                if (UiUtils.isNumeric(shopId)) {
                    val goodsId = shopId.toInt()
                    val intent = Intent(fragment.context, MallActivity::class.java)
                    AnalyticsUtils.trackEvent(fragment.context, "click_mall", "source", "轮播")
                    intent.putExtra("url", ServerConfig.commodityUrl + goodsId)
                    intent.putExtra("title", "商城")
                    fragment.startActivity(intent)
                } else {
                    UiUtils.showToast("error Banner")
                }
            } else if (!StringUtils.isBlank(link)) {
                UiUtils.handleUrl(fragment.context, link, false)
            }
        }
        // Only reached when no early return fired, so a discarded result leaves the refresh state
        // as it was.
        fragment.binding.refreshLayout.finishRefresh()
    }
}
