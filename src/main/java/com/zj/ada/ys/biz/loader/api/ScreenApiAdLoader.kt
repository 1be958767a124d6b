/*
 * Loads one image ad into an InterstitialDialogImageAdView, sizes it to the screen and shows it in
 * an AdDialog over an Activity. loadAd starts the image request with this object as the
 * AdResourceLoadListener, so the result comes back through onResourceLoadSuccess or
 * onResourceLoadFail. Success sizes the view, reports the load, and shows the dialog at once
 * unless manualShow is set; in that case showAd or onRtbAdShow shows it later. The boolean flags
 * make each start, finish, show, render and close callback fire at most once. Bidding wins and
 * losses are forwarded to rtbListener.
 */
package com.zj.ada.ys.biz.loader.api

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.zj.ada.AdDialog
import com.zj.ada.AdSdkConfig
import com.zj.ada.DpUtil as DensityUtil
import com.zj.ada.serialize
import com.zj.ada.ys.base.BaseTaskManager
import com.zj.ada.ys.biz.detector.AdDetectorListener
import com.zj.ada.ys.biz.loader.AdLoaderListener
import com.zj.ada.ys.biz.loader.EzvizAdLoader
import com.zj.ada.ys.biz.loader.view.template.interstitial.InterstitialDialogImageAdView
import com.zj.ada.ys.biz.loader.view.template.ratioview.RatioDatumMode
import com.zj.ada.ys.biz.manager.EzvizAdConfigManager
import com.zj.ada.ys.biz.param.DisplayType
import com.zj.ada.ys.constant.EzvizAdBidding
import com.zj.ada.ys.data.model.AdvertisementInfo
import com.zj.ada.ys.ext.logDebug
import com.zj.ada.ys.res.AdResourceLoadListener
import com.zj.ada.ys.res.EzvizAdResourceLoader
import com.zj.ada.ys.rtb.RTBBiddingAdListener

/**
 * 屏幕内嵌 圆角弹框加载器
 * */
internal class ScreenApiAdLoader(
    private val activity: Context,
    private val adInfo: AdvertisementInfo,
    private var loaderListener: AdLoaderListener?,
    private val detectorListener: AdDetectorListener?,
    private val rtbListener: RTBBiddingAdListener?,
    private val displayType: DisplayType,
    private var manualShow: Boolean,
    private val isRtb: Boolean
) : BaseTaskManager(), EzvizAdLoader, RTBBiddingAdListener, AdResourceLoadListener {

    private var adView: InterstitialDialogImageAdView? = null
    private var dialog: AdDialog? = null
    /**
     * isLoadIn marks that loading has started and isLoadOut that a success or failure has been
     * reported; clear and notifyLoadFailed use the pair to detect a load still in flight.
     */
    private var isLoadIn = false
    private var isLoadOut = false
    private var isAdRenderFail = false
    private var isAdRenderReported = false
    /**
     * Set on the first show attempt, whether or not it succeeds, so later show calls and
     * bidding-loss reports are ignored.
     */
    private var isStartShow = false
    private var isAdClosed = false
    /**
     * A nonzero lossReason or winPrice means that result was already reported; onBiddingAdLoss and
     * onBiddingAdWin return early on it.
     */
    private var lossReason = 0
    private var winPrice = 0.0
    private var adType = 0
    /**
     * The image's loaded pixel size, kept for the render-success callback.
     */
    private var adWidth: Int = 0
    private var adHeight: Int = 0

    /**
     * Tears everything down. A load that started but never finished is reported as failed with
     * code 2 first, so listeners are not left waiting.
     */
    override fun clear() {
        if (isLoadIn && !isLoadOut) {
            notifyLoadFailed(2, "广告异常销毁")
            this.loaderListener = null
        }
        dismissDialog()
        adView?.run {
            listOf(imageView).forEach { v ->
                v?.let { EzvizAdResourceLoader.cancelLoad(it) }
            }
        }
        adView?.run {
            logDebug("InterstitialDialogImageAdView, release")
            detectorLayout.stopDetector()
            task?.cancel()
            task = null
        }
        adView = null
        release()
    }

    override fun closeAd() {
        logDebug("ScreenApiAdLoader, closeAd")
        dismissDialog()
    }

    /**
     * Re-entry is blocked by isLoadIn, and nothing runs once the base manager is no longer valid.
     * The view is built on the application context; the Activity is only needed later to host the
     * dialog.
     */
    override fun loadAd() {
        logDebug("ScreenApiAdLoader, loadAd, loadIn:$isLoadIn, valid:$valid")
        if (isLoadIn || !valid) return
        isLoadIn = true
        if (isRtb) {
            loaderListener?.onRtbAdLoadStart(adInfo)
        } else {
            loaderListener?.onAdLoadStart()
        }
        val context = activity.applicationContext
        adView = InterstitialDialogImageAdView(context, adInfo, detectorListener)
        adView?.run {
            if (!adInfo.adTip.isNullOrEmpty()) {
                adTipView?.text = adInfo.adTip
            }
            // isAdClosed is shared with the dialog's dismiss listener. The button sets it before
            // dismissing, so the dismiss listener returns early and onAdClose fires only once.
            closeButton?.setOnClickListener {
                if (isAdClosed) return@setOnClickListener
                isAdClosed = true
                loaderListener?.onAdClose(it)
                dismissDialog()
            }
            val v = imageView
            val containerWidth =
                AdSdkConfig.screenInfo.width
            val containerHeight = 0
            logDebug("ScreenApiAdLoader, loadAd containerWidth:$containerWidth containerHeight:$containerHeight")
            EzvizAdResourceLoader.run { loadImage(context, v, adInfo, null, containerWidth, containerHeight, this@ScreenApiAdLoader, false) }
        }
    }

    override fun onBiddingAdLoss(lossReason: Int, winPrice: Double, ad: AdvertisementInfo?) {
        // Losses are reported only for an RTB ad that is waiting for a manual show, has started
        // loading and is not yet showing. Once showAd clears manualShow, losses are ignored.
        if (isRtb && manualShow && !isStartShow && isLoadIn) {
            if (this.lossReason != 0) return
            logDebug("ScreenApiAdLoader, onBiddingAdLoss reason:$lossReason")
            this.lossReason = lossReason
            this.adType = ad?.adType ?: 0

            val map = mutableMapOf<String, Any>()
            // The winPrice parameter shadows the field, so the map carries the incoming price and
            // the field stays 0.
            map["WIN_PRICE"] = winPrice
            map["LOSS_REASON"] = lossReason
            map["WIN_BIDDER"] = adType
            reportBiddingFailed(adInfo, map.serialize())// 上报竞败
        }
    }

    override fun onBiddingAdWin(winPrice: Double, ad: AdvertisementInfo?) {
        if (isRtb) {
            // Only the first win is reported, because winPrice stays nonzero afterwards. Both
            // prices are truncated by toInt, so a win at 12.9 is sent as 12.
            if (this.winPrice != 0.toDouble()) return
            logDebug("ScreenApiAdLoader, onBiddingAdWin")
            this.lossReason = 0
            this.winPrice = winPrice

            val map = mutableMapOf<String, Any>()
            map["COST_PRICE"] = adInfo.salePrice.toInt()
            map["HIGHEST_LOSS_PRICE"] = this.winPrice.toInt()
            reportBiddingSuccess(adInfo, map.serialize())// 上报竞胜
        }
    }

    override fun onResourceLoadFail(code: Int, errorMsg: String, ad: AdvertisementInfo?) {
        logDebug("ScreenApiAdLoader, onResourceLoadFail, code:$code, msg:$errorMsg")

        // Fallback: when the ad has a budget key and no budget resource has been tried yet, the
        // image is loaded again from the budget cache. budgetRes is set first, so a second failure
        // falls through to the loss and failure reports. The early return leaves the cached load
        // to call back into this listener.
        ad?.let { info ->
            if (!info.budgetRes && !info.getBudgetKey().isNullOrEmpty()) {
                val budgetCache = EzvizAdConfigManager.getBudgetCacheImgList()
                adView?.imageView?.let {
                    if (!budgetCache.isNullOrEmpty()) {
                        info.budgetRes = true
                        val containerWidth =
                            AdSdkConfig.screenInfo.width
                        val containerHeight = 0
                        val context = activity.applicationContext
                        EzvizAdResourceLoader.loadBudgetCacheImage(
                            context,
                            it,
                            adInfo,
                            budgetCache,
                            containerWidth,
                            containerHeight,
                            this
                        )
                        return
                    }
                }
            }
        }

        // Goes through the same guards as any other loss, so it is dropped if the ad is not an RTB
        // ad waiting for a manual show.
        onBiddingAdLoss(EzvizAdBidding.BIDDING_TYPE.BIDDINGLOSS_AD_DATA_ERROR) // 上报竞败
        notifyLoadFailed(code, errorMsg)
    }

    override fun onResourceLoadSuccess(width: Int, height: Int, ad: AdvertisementInfo?) {
        logDebug("ScreenApiAdLoader, onResourceLoadSuccess, width:$width, height:$height")
        // A load already ended by notifyLoadFailed or clear ignores a late success.
        if (isLoadOut) return
        isLoadOut = true
        adWidth = width
        adHeight = height
        adView?.run {
            imageView.clipToOutline = true
            var mode = RatioDatumMode.DATUM_WIDTH
            // The ad is fitted inside the screen less 70dp of width and 100dp of height. Example
            // at density 3 on a 1080x2340 screen: target width 870 and max height 2040. A 600x400
            // image gives height 580 and keeps DATUM_WIDTH. A 400x1200 image gives 2610, which is
            // over the limit, so it switches to DATUM_HEIGHT at 2040x680.
            val targetWidth = AdSdkConfig.screenInfo.width - DensityUtil.dp2px(context, 70F)
            val maxHeight = AdSdkConfig.screenInfo.height - DensityUtil.dp2px(context, 100F)
            var finalWidth = targetWidth.toFloat()
            var finalHeight: Float = finalWidth * height / width
            if (finalHeight > maxHeight) {
                // 说明需要以高度作为基准
                mode = RatioDatumMode.DATUM_HEIGHT
                finalHeight = maxHeight.toFloat()
                finalWidth = (finalHeight * width / height)
            }

            logDebug("InterstitialDialogImageAdView, onAdLoaded, mode:$mode, finalWidth: $finalWidth, finalHeight: $finalHeight")
            imageView.ratioHelper?.applySize(mode, finalWidth, finalHeight)
            // Only the four listed display types change the scale type; any other keeps the view's
            // current one.
            when (displayType) {
                DisplayType.FIT_PARENT -> {
                    imageView.scaleType = ImageView.ScaleType.FIT_XY
                }
                DisplayType.WRAP_CONTENT_CENTER -> {
                    imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                }
                DisplayType.SCALE_WITH_PARENT_WIDTH,
                DisplayType.NORMAL -> {
                    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                }
                else -> {}
            }
            layoutAd()
        }

        val detector = adView?.detectorLayout
        if (isRtb) {
            loaderListener?.onRtbAdLoadSuccess(detector, adInfo)
        } else {
            loaderListener?.onAdLoadSuccess(detector)
        }
        // Automatic display needs the constructor context to be an Activity. Otherwise nothing is
        // shown until showAd is called.
        if (!manualShow) {
            if (activity is Activity) onRtbAdShow(activity)
        }
    }

    override fun onRtbAdShow(activity: Activity?) {
        logDebug("ScreenApiAdLoader, onRtbAdShow isStartShow:$isStartShow")
        if (isStartShow) {
            return
        }
        isStartShow = true

        // A missing Activity and a missing content view are both reported as render failures.
        // Because isStartShow is already set, the show is not retried.
        adView?.contentView?.let {
            if (activity == null) {
                notifyRenderFailed("roorView is null")
                return
            } else showDialog(activity, it)
            // Render success is skipped when showDialog has just flagged a failure, so a listener
            // never gets both results.
            if (!isAdRenderReported && !isAdRenderFail) {
                isAdRenderReported = true
                loaderListener?.onAdRenderSuccess(adInfo, it, adWidth.toFloat(), adHeight.toFloat())
            }
        } ?: kotlin.run {
            notifyRenderFailed("roorView is null")
        }
    }

    /**
     * A bidding timeout counts as a loss with the time-out reason, under the same guards.
     */
    override fun onRtbLevelTimeout() {
        logDebug("ScreenApiAdLoader, onRtbLevelTimeout")
        onBiddingAdLoss(EzvizAdBidding.BIDDING_TYPE.BIDDINGLOSS_TIME_OUT) // 上报竞败
    }

    /**
     * dialog is cleared even when dismiss throws, so a later call does not try the same dialog
     * again.
     */
    private fun dismissDialog() {
        runCatching {
            dialog?.dismiss()
            dialog = null
        }.onFailure {
            it.printStackTrace()
            dialog = null
        }
    }

    private fun notifyLoadFailed(code: Int, msg: String) {
        // Only the first outcome is reported. The listener is still dropped and the manager
        // released on every call.
        if (valid && !isLoadOut) {
            isLoadOut = true
            if (isRtb) {
                loaderListener?.onRtbAdLoadFail(code, msg, adInfo)
            } else {
                loaderListener?.onAdLoadFail(code, msg)
            }
        }
        this.loaderListener = null
        release()
    }

    private fun notifyRenderFailed(msg: String?) {
        logDebug("ScreenApiAdLoader, onShowError, isAdRenderFail:$isAdRenderFail, msg:$msg")
        // Reports render failure once with code 7.
        if (isAdRenderFail) return
        isAdRenderFail = true
        this.loaderListener?.onAdRenderFail(adInfo, 7, "screen广告渲染失败:$msg")
    }

    /**
     * 上报竞败
     */
    override fun reportBiddingFailed(adInfo: AdvertisementInfo, extra: String?) {
        logDebug("ScreenApiAdLoader, reportBiddingFailed reason:$lossReason")
        // The stored lossReason is written onto the ad before forwarding, so the receiver can read
        // it from adInfo.
        adInfo.biddingLossReason = lossReason// 设置竞败原因
        rtbListener?.reportBiddingFailed(adInfo, extra)
    }

    /**
     * 上报竞胜
     */
    override fun reportBiddingSuccess(adInfo: AdvertisementInfo, extra: String?) {
        logDebug("ScreenApiAdLoader, reportBiddingSuccess")
        // A win resets any loss reason left on the shared ad object.
        adInfo.biddingLossReason = 0// 设置竞败原因
        rtbListener?.reportBiddingSuccess(adInfo, extra)
    }

    override fun showAd(ac: Activity?) {
        logDebug("ScreenApiAdLoader, showAd")
        // Clearing manualShow turns off further bidding-loss reports before the show starts.
        manualShow = false
        onRtbAdShow(ac)
    }

    private fun showDialog(activity: Activity, view: View) {
        try {
            AdDialog(activity, view).apply {
                setOnDismissListener {
                    if (isAdClosed) return@setOnDismissListener
                    isAdClosed = true
                    loaderListener?.onAdClose(null)
                }
                show()
                // The dialog is stored only after show() returns. If show throws, the catch
                // reports a render failure and no exposure is sent.
                dialog = this@apply
                if (isRtb) {
                    loaderListener?.onRtbLoadDetectExposed(adView?.detectorLayout, adInfo)
                } else {
                    loaderListener?.onAdSdkExpose()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            notifyRenderFailed(e.message)
        }
    }
}
