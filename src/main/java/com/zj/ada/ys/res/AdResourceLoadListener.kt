/*
 * Reports an ad resource load: its size on success, or a code and message.
 */
package com.zj.ada.ys.res

import com.zj.ada.ys.data.model.AdvertisementInfo

interface AdResourceLoadListener {
    fun onResourceLoadSuccess(width: Int, height: Int, ad: AdvertisementInfo? = null)

    fun onResourceLoadFail(code: Int, errorMsg: String, ad: AdvertisementInfo? = null)
}
