/*
 * Passes each sensor reading from the shake view on to the splash view's detector listener, and
 * does nothing when that listener is null.
 */
package com.zj.ada.ys.biz.loader.view.template.splash

/** Forwards sensor readings to the detector listener. */
internal class ImageSplashSensorCallback(private val outer: ImageSplashAdView) : (FloatArray, FloatArray, String) -> Unit {
    override fun invoke(speed: FloatArray, angle: FloatArray, extra: String) {
        outer.detectorListener?.onAdSensorChanged(speed, angle, extra)
    }
}
