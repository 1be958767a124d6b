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
    override val eCPM: Double = json.optDouble("ecpm", 0.0)
    override val adSource: String? = json.optString("adSource").ifEmpty { null }
    override val title: String? = json.optString("title").ifEmpty { null }
    override val desc: String? = json.optString("desc").ifEmpty { null }
    override val mediaExtraInfo: Map<String, Any>? = null

    /** The last bidding result the host reported, null before any. */
    var biddingResult: Map<String, Any>? = null

    fun getAdImageUrl(): String? = imageUrl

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
