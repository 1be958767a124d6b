package com.zj.ada.ys.biz.loader.view.template.splash

/** Reports the first shake-triggered click to the detector listener, only once. */
internal class ImageSplashShakeCallback(private val outer: ImageSplashAdView) : (IntArray, IntArray) -> Unit {
    /**
     * The flag lives on the outer view, so only the first shake is reported, whatever its source.
     */
    override fun invoke(downXY: IntArray, upXY: IntArray) {
        if (!outer.vibrateReported) {
            outer.vibrateReported = true
            outer.detectorListener?.onAdVibrateDetect(downXY, upXY)
        }
    }
}
