package com.zj.ada.ys.res

internal object NetHelper {
    object ImgLoadTiming {
        /** Splash images must be ready before the splash ends, so they wait less. */
        fun getTimeoutMillis(isSplashImage: Boolean): Long = if (isSplashImage) 3000L else 10000L
    }
}
