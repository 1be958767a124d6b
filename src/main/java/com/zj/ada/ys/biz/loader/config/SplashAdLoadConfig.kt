/*
 * Carries splash ad load settings: three drawable resource ids, each defaulting to 0, and an
 * optional logo view.
 */
package com.zj.ada.ys.biz.loader.config

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import java.lang.ref.WeakReference

@Keep
data class SplashAdLoadConfig constructor(
        @DrawableRes val placeHolder: Int = 0,
        @DrawableRes val logo: Int = 0,
        @DrawableRes val errorDrawable: Int = 0,
        val logoView: WeakReference<View>? = null,
)
