/*
 * Error callback for a bitmap load that only logs the url together with the throwable's message,
 * or with its toString when the message is null.
 */
package com.zj.ada.ys.res

import com.zj.ada.AdLogHelper

internal class ImageBitmapFailure(private val imageUrl: String) : Function1<Throwable, Unit> {

    override fun invoke(t: Throwable) {
        AdLogHelper.log(
                StringBuilder().append("EzvizAdResourceLoader, ").append(imageUrl)
                        .append(" load fail:")
                , t.message ?: t.toString())
    }


}
