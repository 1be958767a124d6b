/*
 * Loads one ad per slot and renders it into a caller's container. requestAd either only builds the
 * bidding info string, or runs fetch on the short pool and posts the result to the main thread.
 * There, onLoaded stores the first ad, and unless onlyLoad is set, showAd builds the view. destroy
 * bumps destroyCount so that a fetch still in flight is dropped when it returns, and it clears the
 * stored ad, view, loader and listeners. isAdReady is true only between a load and the first show,
 * since showAd sets adView.
 */
package com.zj.ada.ys.biz.core

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zj.ada.AdSdkConfig
import com.zj.ada.ys.app.EzvizAdSdk
import com.zj.ada.ys.biz.EzvizAdError
import com.zj.ada.ys.biz.EzvizAdInfo
import com.zj.ada.ys.biz.EzvizAdSDKInfoListener
import com.zj.ada.ys.biz.NativeAdType
import com.zj.ada.ys.biz.loader.EzvizAdLoader
import com.zj.ada.ys.biz.loader.VideoAdListener
import com.zj.ada.ys.biz.nativead.EzvizNativeAdInfo
import com.zj.ada.ys.biz.param.EzvizAdParam
import com.zj.ada.ys.callback.AdSdkCallBack
import com.zj.ada.ys.data.model.AdvertisementInfo
import com.zj.ada.ys.data.nativead.ApiEzvizNativeAdInfo
import com.zj.ada.ys.ext.logDebug
import com.zj.ada.ys.ext.runOnShortPool
import com.zj.ada.ys.http.core.client.CommonParamInterceptor
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Asks the ad server at [AdSdkConfig.baseUrl] for an ad of a slot (POST api/ad/get with posId and token; common params
 * added by [CommonParamInterceptor]) and shows it: an image with its title and a close button. Events go to the
 * registered [AdSdkCallBack] on the main thread.
 */
class EzvizAdEngine(private val context: Context) {
    /**
     * Cleared by destroy, so every later event is dropped until a new callback is set.
     */
    private var adSdkCallBack: AdSdkCallBack? = null
    private var videoAdListener: VideoAdListener? = null
    private var adInfo: AdvertisementInfo? = null
    private var adView: View? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Bumped by destroy; requestAd captures it to detect a destroy that happened while its fetch
     * ran.
     */
    private var destroyCount = 0
    var adLoader: EzvizAdLoader? = null
    var nativeAdType = NativeAdType.NATIVE_FEED_AD
    /**
     * Last bidding info built by getSDKInfo; destroy leaves it in place.
     */
    var cachedSdkInfo: String? = null
    var isBidding = false
    var isRendering = false
    var isVideo = false

    fun setAdSdkCallBack(callBack: AdSdkCallBack) {
        adSdkCallBack = callBack
    }

    fun setVideoAdListener(listener: VideoAdListener) {
        videoAdListener = listener
    }

    fun getAdInfo(): EzvizAdInfo? = adInfo

    /** The id the bidder knows this client by. */
    fun getBuyerId(): String = AdSdkConfig.config.sessionId

    /**
     * True only for a valid loaded ad not yet shown; showAd sets adView and onLoaded clears it.
     */
    fun isAdReady(): Boolean = adInfo?.isAdValid() == true && adView == null

    /** 竞价信息: the slot, token and versions the host's bidder needs. */
    fun getSDKInfo(param: EzvizAdParam): String? {
        // Built fresh on each call; a null posId or token leaves that key out, since org.json's
        // put with a null value removes the key.
        cachedSdkInfo = JSONObject()
            .put("posId", param.posId)
            .put("token", param.token)
            .put("buyerId", getBuyerId())
            .put("sdkVersion", EzvizAdSdk.sdkVersion)
            .toString()
        return cachedSdkInfo
    }

    fun getSDKInfo(param: EzvizAdParam, listener: EzvizAdSDKInfoListener) {
        if (param.posId.isNullOrEmpty()) {
            // Error code 4 marks a missing slot id, as it does in requestAd.
            listener.getSDKInfoFail(EzvizAdError(EzvizAdError.LOAD_ERROR, 4, "posId is empty"))
            return
        }
        // The !! cannot fail, because the other getSDKInfo always returns a non-null string.
        listener.getSDKInfoSuccess(getBuyerId(), getSDKInfo(param)!!)
    }

    /**
     * @param onlyLoad 只加载，不展示 (a container is needed to show)
     * @param bidding only prepares the bidding info, no request
     */
    fun requestAd(container: ViewGroup?, param: EzvizAdParam, onlyLoad: Boolean, bidding: Boolean) {
        // Recorded for every call, so a normal request resets it to false.
        isBidding = bidding
        if (bidding) {
            // Bidding mode only refreshes cachedSdkInfo; no callback fires and the previous ad
            // stays stored.
            getSDKInfo(param)
            return
        }
        val posId = param.posId
        if (posId.isNullOrEmpty()) {
            adSdkCallBack?.onAdFail(4, "posId is empty")
            return
        }
        // Clearing first makes isAdReady false, and showAd fails while the request runs.
        adInfo = null
        // Snapshot for the stale check: if seq is 0 and destroy has since made destroyCount 1, the
        // result is dropped without any callback.
        val seq = destroyCount
        runOnShortPool {
            // Network, HTTP-status and parse errors are caught here on the pool thread and
            // reported on the main thread below.
            val result = runCatching { fetch(posId, param.token) }
            // Callbacks and view work happen on the main thread.
            mainHandler.post {
                if (seq != destroyCount) return@post
                result.onSuccess { json ->
                    val code = json.optInt("code", -1)
                    val ads = json.optJSONArray("data")
                    when {
                        code != 0 -> adSdkCallBack?.onAdFail(code, json.optString("msg"))
                        // An empty or absent data array is reported as empty, not as a failure;
                        // only the first ad is used.
                        ads == null || ads.length() == 0 -> adSdkCallBack?.onAdEmpty()
                        else -> onLoaded(AdvertisementInfo(ads.getJSONObject(0)), container, onlyLoad)
                    }
                }.onFailure {
                    logDebug("EzvizAdEngine, request fail: $it")
                    // Code 2 covers transport, status and parse failures; a status failure carries
                    // a message such as "http 500".
                    adSdkCallBack?.onAdFail(2, it.message ?: it.toString())
                }
            }
        }
    }

    private fun fetch(posId: String, token: String?): JSONObject {
        // Sends the enum constant's name, e.g. NATIVE_FEED_AD.
        val body = FormBody.Builder().add("posId", posId).add("adType", nativeAdType.name)
        token?.let { body.add("token", it) }
        // A baseUrl ending in one or more slashes still gets a single slash before api/ad/get.
        val request = Request.Builder().url(AdSdkConfig.baseUrl.trimEnd('/') + "/api/ad/get").post(body.build()).build()
        // A new client is built for each request, with CommonParamInterceptor adding the shared
        // parameters; use closes the response and its body on every path.
        OkHttpClient.Builder().addInterceptor(CommonParamInterceptor(0)).build().newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw java.io.IOException("http ${response.code}")
            // A body that is not a JSON object throws JSONException, which is reported as code 2.
            return JSONObject(response.body!!.string())
        }
    }

    private fun onLoaded(info: AdvertisementInfo, container: ViewGroup?, onlyLoad: Boolean) {
        adInfo = info
        // A new ad has no view yet, so isAdReady can become true.
        adView = null
        // adLoader is set only for native ads.
        if (info.adType == AdvertisementInfo.TYPE_NATIVE) {
            // The lambda reads adSdkCallBack when called, so the native info sees whichever
            // callback is current, or null after destroy.
            val nativeInfo = ApiEzvizNativeAdInfo(info) { adSdkCallBack }
            adLoader = object : EzvizAdLoader {
                override fun loadAd() {}
                override fun closeAd() {}
                override fun clear() {}
                override fun getNativeAdInfo(): EzvizNativeAdInfo = nativeInfo
            }
        }
        adSdkCallBack?.onAdLoaded()
        // Without a container the ad is only loaded; the host can call showAd later.
        if (!onlyLoad && container != null) showAd(container)
    }

    fun showAd(container: ViewGroup) {
        val info = adInfo
        // Code 3 marks a show before a load finished or after destroy.
        if (info == null) {
            adSdkCallBack?.onAdFail(3, "ad is not loaded")
            return
        }
        // isRendering is true only while the view is built below, on the same thread.
        isRendering = true
        val root = FrameLayout(container.context)
        val image = ImageView(container.context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        // The application context ties the image load to the app rather than to an activity's
        // lifecycle.
        info.imageUrl?.let { Glide.with(container.context.applicationContext).load(it).into(image) }
        root.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        root.addView(TextView(container.context).apply { text = info.title }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        // Clicks anywhere except the close mark report an ad click, since the close mark handles
        // its own clicks.
        root.setOnClickListener { adSdkCallBack?.onAdClick() }
        root.addView(TextView(container.context).apply {
            text = "×"
            setOnClickListener {
                // Removing the view leaves adView set, so isAdReady stays false until the next
                // load.
                container.removeView(root)
                // Splash ads report skip and then close; other types report close with the removed
                // view.
                if (info.adType == AdvertisementInfo.TYPE_SPLASH) {
                    adSdkCallBack?.onAdSkip()
                    adSdkCallBack?.onSplashAdClose(false)
                } else {
                    adSdkCallBack?.onAdClose(root)
                }
            }
        }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.TOP))
        container.addView(root)
        adView = root
        isRendering = false
        // The size is known only after the first layout, so rendered is reported then.
        root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                // Removed on its first call, so rendered is reported once per show.
                v.removeOnLayoutChangeListener(this)
                adSdkCallBack?.onAdRendered(root, v.width.toFloat(), v.height.toFloat())
            }
        })
        // Exposure is reported right after adding, before layout and before rendered.
        adSdkCallBack?.onAdExposed()
    }

    fun destroy() {
        // Makes any fetch still in flight drop its result, as checked in requestAd.
        destroyCount++
        (adView?.parent as? ViewGroup)?.removeView(adView)
        adView = null
        adInfo = null
        adLoader = null
        // After this, no event reaches the old callback.
        adSdkCallBack = null
        videoAdListener = null
    }
}
