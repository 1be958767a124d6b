package com.zj.ada.ys.biz.loader.view.template.splash

/** Maps the elapsed tick count to the remaining countdown. */
internal class ImageSplashCountDownSeconds(private val countDown: Long) : (Long) -> Long {
    override fun invoke(i: Long): Long {
        // With countDown 5, ticks 0 through 5 give 5 down to 0.
        return countDown - i
    }
}
