package com.zj.ada.ys.biz.detector

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import com.zj.ada.ys.biz.loader.view.template.splash.ShakeShakeView
import com.zj.ada.ys.data.model.AdvertisementInfo

/**
 * Frame of an ad that, for ads the server marks as shake ads, shows the shake prompt and reports
 * shakes to the listener until [stopDetector].
 */
class AdDetectorLayout(context: Context, private val listener: AdDetectorListener?) : FrameLayout(context) {
    private var shakeView: ShakeShakeView? = null

    fun startDetector(info: AdvertisementInfo) {
        if (listener == null || info.rockSpeed <= 0f || shakeView != null) return
        shakeView = ShakeShakeView(
            context, null, { down, up -> listener.onAdVibrateDetect(down, up) },
            { speed, angle, extra -> listener.onAdSensorChanged(speed, angle, extra) },
            info.shakeStyle, info.combType, info.rockSpeed, info.rockAngle, false
        ).apply {
            addView(contentView, LayoutParams(createLayoutParams()).apply { gravity = Gravity.BOTTOM })
            bindContent()
        }
    }

    fun stopDetector() {
        shakeView?.onShown()
        shakeView = null
    }
}
