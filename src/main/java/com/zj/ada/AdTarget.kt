package com.zj.ada

import com.zj.ada.ys.data.model.AdvertisementInfo

/**
 * One image load into a view: what to load and at which size, and its outcome (the drawable or
 * the error) until it is shown.
 */
class AdTarget<V, D>(
    val view: V?,
    val info: AdvertisementInfo?,
    val url: String?,
    val width: Int,
    val height: Int
) {
    @Volatile
    var drawable: D? = null

    @Volatile
    var error: Throwable? = null

    /** Set once the outcome has been shown, so it is shown only once. */
    @Volatile
    var isHandled = false

    @Volatile
    var canceled = false
}
