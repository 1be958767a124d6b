package aliyun.video.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import aliyun.video.widget.tips.TipsView
import com.aliyun.player.IPlayer
import com.aliyun.player.source.VidAuth

/**
 * The VOD player view: holds the video source (vid and play auth), the play position and state,
 * the screen brightness and the listeners of the screen around it. The playback itself belongs to
 * the Aliyun player SDK, which has only a type stand-in here, so nothing is decoded or drawn.
 */
class AliyunPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface OnScreenBrightnessListener {
        fun onScreenBrightness(brightness: Int)
    }

    interface OnReplayListener {
        fun onReplay()
    }

    private var autoPlay = false
    private var source: VidAuth? = null
    private var position = 0L
    private var brightness = 0
    private var isPlaying = false
    private var brightnessListener: OnScreenBrightnessListener? = null
    private var backListener: tips.BackListener? = null
    private var tipClickListener: TipsView.OnTipClickListener? = null
    private var completionListener: IPlayer.OnCompletionListener? = null
    private var replayListener: OnReplayListener? = null

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    fun setOnScreenBrightness(listener: OnScreenBrightnessListener) {
        brightnessListener = listener
    }

    fun setScreenBrightness(brightness: Int) {
        this.brightness = brightness
    }

    fun setOnTipsViewBackClickListener(listener: tips.BackListener) {
        backListener = listener
    }

    fun setOnTipClickListener(listener: TipsView.OnTipClickListener) {
        tipClickListener = listener
    }

    fun setOnCompletionListener(listener: IPlayer.OnCompletionListener) {
        completionListener = listener
    }

    fun setOnReplayListener(listener: OnReplayListener) {
        replayListener = listener
    }

    /** Sets the video to play; it starts from the beginning when auto play is on. */
    fun setVidAuth(vidAuth: VidAuth) {
        source = vidAuth
        position = 0
        isPlaying = autoPlay
    }

    fun seekTo(position: Long) {
        this.position = position
    }

    /** The video played to its end: playback stops where it is. */
    fun onVideoCompleted() {
        isPlaying = false
    }

    /** Prepares the current source again and plays on from the current position. */
    fun reload() {
        isPlaying = source != null
    }

    fun pause() {
        isPlaying = false
    }

    fun resume() {
        isPlaying = source != null
    }

    fun destroy() {
        isPlaying = false
        source = null
    }
}
