/*
 * Stateless singleton applied to each loaded target in a batch. It passes the target, its url (or
 * the ad info's image url when url is null) and 1 to EzvizAdResourceLoader.onLoadTargetDrawable.
 */
package com.zj.ada.ys.res

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.zj.ada.AdTarget

internal object TargetListItemLoaded : Function1<AdTarget<ImageView, Drawable>, Unit> {

    override fun invoke(target: AdTarget<ImageView, Drawable>) {
        val url = target.url ?: target.info?.getAdImageUrl()
        EzvizAdResourceLoader.onLoadTargetDrawable(
                target,
                url, 1
        )
    }

}
