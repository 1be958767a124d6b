package com.zj.ada.ys.biz.loader.view.template.splash

/** Shows the remaining seconds next to the skip text while positive. */
internal class ImageSplashCountDownText(private val outer: ImageSplashAdView, private val skip: String) : (Long) -> Unit {
    override fun invoke(x: Long) {
        // Zero or negative leaves the last shown text, e.g. "skip 1".
        if (x > 0) {
            outer.skipView.text = "$skip $x"
        }
    }
}
