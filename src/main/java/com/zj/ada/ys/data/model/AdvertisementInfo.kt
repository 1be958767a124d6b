package com.zj.ada.ys.data.model

import com.zj.ada.ys.biz.EzvizAdInfo
import org.json.JSONObject

/**
 * One ad as the ad server returns it.
 */
class AdvertisementInfo(json: JSONObject) : EzvizAdInfo {
    val adId: String = json.optString("adId")

    /** [TYPE_SPLASH], [TYPE_BANNER] or [TYPE_NATIVE]. */
    val adType: Int = json.optInt("adType")
    val adTip: String? = json.optString("adTip").ifEmpty { null }
    val imageUrl: String? = json.optString("imageUrl").ifEmpty { null }
    val clickUrl: String? = json.optString("clickUrl").ifEmpty { null }
    private val videoUrl: String? = json.optString("videoUrl").ifEmpty { null }
    private val budgetKey: String? = json.optString("budgetKey").ifEmpty { null }

    val salePrice: Double = json.optDouble("salePrice", 0.0)

    /** Shake ads: rockSpeed above 0 turns the shake detector on (see ShakeShakeView). */
    val shakeStyle: Int = json.optInt("shakeStyle")
    val combType: Int = json.optInt("combType", 2)
    val rockSpeed: Float = json.optDouble("rockSpeed", 0.0).toFloat()
    val rockAngle: Float = json.optDouble("rockAngle", 0.0).toFloat()

    /** Whether the image or video came from the loader's cache; reported with load failures. */
    var cacheRes: Boolean? = null

    /** Set once the ad's cached fallback (budget) image has been tried. */
    var budgetRes = false

    /** Why the last bid was lost, 0 after a win. */
    var biddingLossReason = 0
    override val eCPM: Double = json.optDouble("ecpm", 0.0)
    override val adSource: String? = json.optString("adSource").ifEmpty { null }
    override val title: String? = json.optString("title").ifEmpty { null }
    override val desc: String? = json.optString("desc").ifEmpty { null }
    override val mediaExtraInfo: Map<String, Any>? = null

    /** The last bidding result the host reported, null before any. */
    var biddingResult: Map<String, Any>? = null

    fun getAdImageUrl(): String? = imageUrl

    fun getAdVideoUrl(): String? = videoUrl

    /** Picks the cached fallback image shown when this ad's own image fails. */
    fun getBudgetKey(): String? = budgetKey

    override fun isAdValid(): Boolean = adId.isNotEmpty()

    override fun notifyWin(extra: Map<String, Any>?) {
        biddingResult = extra ?: emptyMap()
    }

    override fun notifyLoss(extra: Map<String, Any>?) {
        biddingResult = extra ?: emptyMap()
    }

    companion object {
        const val TYPE_SPLASH = 1
        const val TYPE_BANNER = 2
        const val TYPE_NATIVE = 3
    }
}
