/*
 * Shows one advert in a detail-page header, either an in-site advert from a JSON object or an
 * externally loaded banner, and reports views, clicks and shows to logging helpers. Construction
 * registers the helper on the activity lifecycle, and onDestroy undoes that along with the banner
 * and the layout listener. load lets AdvertUtils pick the route through two callbacks: outAdvert
 * goes to loadBanner and inner to showAdvert. The in-site path counts a view at most once per
 * showAdvert call. The banner path caps the outer container's height through a shared layout
 * listener.
 */
package net.tortenix.utils

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import constants.DeviceConstants
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.tortenix.databinding.HeaderDetailAdvertBinding
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseActivity
import net.tortenix.utils.extend.logDebug
import org.json.JSONObject
import xyz.adscope.amps.ad.banner.AMPSBannerAd
import xyz.adscope.amps.ad.banner.AMPSBannerLoadEventListener
import xyz.adscope.amps.common.AMPSError
import xyz.adscope.amps.config.AMPSRequestParameters

/**
 * 详情页广告辅助类
 * 负责站内广告与外部 Banner 的展示、曝光统计及生命周期清理
 */
class DetailAdvertHelper(
    private val activity: BaseActivity,
    private val binding: HeaderDetailAdvertBinding
) : DefaultLifecycleObserver {

    private var banner: AMPSBannerAd? = null
    /**
     * Caps outAdvertLayout at 200dp while it is visible, for example a 520 px tall layout with a
     * 400 px target is fixed at 400. Layout params are only written when they differ, so the
     * relayout that follows finds the height already equal and does not loop.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val root = binding.outAdvertLayout
        val targetHeight = 200f.dpToPxInt()
        if (root.visibility == View.VISIBLE && root.height > targetHeight) {
            val params = root.layoutParams
            if (params.height != targetHeight) {
                params.height = targetHeight
                root.layoutParams = params
            }
        }
    }

    init {
        // Needed so that onDestroy runs; onDestroy removes the observer again.
        activity.lifecycle.addObserver(this)
    }

    /**
     * 检查 View 是否在屏幕上可见
     */
    fun isViewOnScreen(view: View): Boolean {
        // A view that is not shown, or is hidden itself, is never counted, whatever its position.
        if (!view.isShown || view.visibility != View.VISIBLE) return false
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val viewRect = Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
        val screenRect = Rect(0, 0, activity.resources.displayMetrics.widthPixels, activity.resources.displayMetrics.heightPixels)
        // intersect returns true on any overlap, so even one visible pixel counts as on screen.
        return viewRect.intersect(screenRect)
    }

    fun load() {
        activity.lifecycleScope.launch {
            AdvertUtils.loadDetailAdvert(
                outAdvert = { loadBanner() },
                inner = { showAdvert(it) }
            )
        }
    }

    /**
     * 展示站内广告
     */
    fun showAdvert(advert: JSONObject?) { if (advert == null) return
        binding.advertLayout.visibility = View.VISIBLE
        // Shared by both listeners below through the closures, so whichever fires first records
        // the view and the other becomes a no-op.
        var isFirstStatisticDone = false
        val advertType = JsonArrayUtil.getInt(advert, "advertType")

        if (advertType == 1) {
            binding.tips.visibility = View.VISIBLE
        }

        // The lambda parameter shadows the outer advert, but both callers pass that same object.
        val recordView: (Long, JSONObject) -> Unit = { advertId, advert ->
            if (!isFirstStatisticDone) {
                val startTime = JsonArrayUtil.getString(advert, "pushStartTime")
                val endTime = JsonArrayUtil.getString(advert, "pushEndTime")
                AdvertUtils.recordDetailShow(advertId, JsonArrayUtil.getInt(advert, "advertType"), startTime, endTime)
                AliLogViewsSingle.sendLog("views_log_v3", JsonArrayUtil.getInt(advert, "id"), 4, JsonArrayUtil.getInt(advert, "advertType"), JsonArrayUtil.getIntOrDefault(advert, "corpId", -1))
                isFirstStatisticDone = true
            }
        }

        // 延迟200ms后再展示
        activity.lifecycleScope.launch {
            // Runs in lifecycleScope, so it is cancelled with the activity and nothing is bound
            // after destruction.
            delay(200)
            // Type 1 images are resolved against the cover base and every other type against the
            // advert base.
            val urlBase = if (advertType == 1) ServerConfig.cover_n else ServerConfig.advert_n
            binding.cover.setImageURI(JsonArrayUtil.prependStringValue(advert, urlBase, "path"))

            val advertId = JsonArrayUtil.getLong(advert, "id")

            // 1. 视图附加到窗口时记录曝光
            val attachListener = object : View.OnAttachStateChangeListener {
                // This does not fire for a view that is already attached when the listener is
                // added; the layout listener covers that case.
                override fun onViewAttachedToWindow(v: View) {
                    recordView(advertId, advert)
                    binding.cover.removeOnAttachStateChangeListener(this)
                }
                override fun onViewDetachedFromWindow(v: View) {}
            }
            binding.cover.addOnAttachStateChangeListener(attachListener)

            // 2. 监听 Layout 变化，只有当它真的出现在屏幕上时才算有效曝光
            val onGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Once the attach path has recorded the view, the next layout pass only
                    // unregisters this listener.
                    if (isFirstStatisticDone) {
                        binding.cover.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    } else if (isViewOnScreen(binding.cover)) {
                        binding.cover.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        recordView(advertId, advert)
                        // 清理 Attach Listener
                        binding.cover.removeOnAttachStateChangeListener(attachListener)
                    }
                }
            }
            binding.cover.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)

            binding.cover.setOnClickListener {
                AliLogViewsSingle.sendLog("hits_log_v3", JsonArrayUtil.getInt(advert, "id"), 4, JsonArrayUtil.getInt(advert, "advertType"), JsonArrayUtil.getIntOrDefault(advert, "corpId", -1))
                // Both itemType and itemId must be present to open an item screen; otherwise the
                // promotionLink URL is handled.
                if (advert.has("itemType") && advert.has("itemId")) {
                    activity.startActivity(UiUtils.createItemIntent(activity, JsonArrayUtil.getString(advert, "itemType"), JsonArrayUtil.getInt(advert, "itemId")))
                } else {
                    UiUtils.handleUrl(activity, JsonArrayUtil.getString(advert, "promotionLink"), false)
                }
            }
        }
    }

    /**
     * 加载外部广告 Banner
     */
    fun loadBanner() {
        // Returns without loading any banner when DeviceConstants.isNonX86() is false.
        if (!DeviceConstants.isNonX86()) return
        // The width matches the display minus 24dp. Height 0 is passed alongside a single ad.
        val parameters = AMPSRequestParameters.Builder()
            .setSpaceId("139438")
            .setTimeOut(3000)
            .setWidth((ScreenUtils.getDisplayWidth(activity) - 24f.dpToPxInt()).toInt())
            .setHeight(0)
            .setAdCount(1)
            .build()

        // 添加布局监听器
        val viewTreeObserver = binding.outAdvertLayout.viewTreeObserver
        // Removing first keeps repeated loadBanner calls from registering the same listener twice.
        viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

        // The field is assigned before loadAd, so the loaded callback can reach it; after
        // onDestroy it is null and show is skipped.
        banner = AMPSBannerAd(activity, parameters, object : AMPSBannerLoadEventListener {
            override fun onAmpsAdLoaded() {
                val parent = binding.outAdvertLayout
                // Drops any earlier 200dp cap so the new banner can measure itself; layoutListener
                // then caps it again if it grows taller.
                if (parent.layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    val params = parent.layoutParams
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    parent.layoutParams = params
                }
                parent.visibility = View.VISIBLE
                banner?.show(parent)
            }

            override fun onAmpsAdFailed(ampsError: AMPSError?) {
                logDebug("DetailAdvertHelper: ${ampsError?.message}")
            }

            override fun onAmpsAdClicked() { }
            override fun onAmpsAdDismiss() {
                // A dismissed banner collapses the whole container.
                binding.outAdvertLayout.visibility = View.GONE
            }
            override fun onAmpsAdShow() {
                AliLogOutAdvertSingle.sendLog("external_advert", "web_ad")
            }
        })
        banner?.loadAd()
    }

    /**
     * 生命周期清理
     */
    override fun onDestroy(owner: LifecycleOwner) {
        val viewTreeObserver = binding.outAdvertLayout.viewTreeObserver
        // Removing a listener from a ViewTreeObserver that is no longer alive throws
        // IllegalStateException, so a dead observer is skipped.
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        }
        banner?.destroy()
        // Cleared so late banner callbacks find no banner to show.
        banner = null
        owner.lifecycle.removeObserver(this)
    }
}
