package com.zj.ada.ys.biz.detector

/**
 * Receives what the ad templates detect from the user: a shake taken as a click, and the raw
 * sensor peaks behind it.
 */
interface AdDetectorListener {
    fun onAdVibrateDetect(downXY: IntArray, upXY: IntArray)

    fun onAdSensorChanged(speed: FloatArray, angle: FloatArray, extra: String)
}
