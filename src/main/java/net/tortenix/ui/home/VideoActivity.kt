/*
 * Plays one video fullscreen in an Aliyun player view. onCreate reads a video id and a start
 * position from the intent, wires the player's listeners, forces a fullscreen layout, then asks
 * the server for a play credential. Only when that async reply succeeds does the player get its
 * source through setVidAuth, so the seek to the saved position is done there too. Player callbacks
 * reach the activity through nested listener classes that each hold a WeakReference and return
 * early once the activity is collected. Lifecycle methods pause, resume and destroy the player,
 * and onDestroy clears the field so later null-safe calls do nothing.
 */
package net.tortenix.ui.home

import aliyun.video.widget.AliyunPlayerView
import aliyun.video.widget.tips.TipsView
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.transition.Fade
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorCode
import com.aliyun.player.source.VidAuth
import net.tortenix.utils.UiUtils
import java.lang.ref.WeakReference
import net.tortenix.R
import net.tortenix.ui.common.BaseActivity
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult

class VideoActivity : BaseActivity() {

    /**
     * Found in the layout in onCreate and set to null in onDestroy, so every use goes through a
     * null check.
     */
    private var player: AliyunPlayerView? = null

    /**
     * Percent scale from 0 to 100, not the system's 0 to 255 range.
     */
    private var brightness = 0
    /**
     * Defaults to 0 when the intent has no "currentPosition" extra, and 0 skips the seek after
     * authorization.
     */
    private var position: Long = 0

    /**
     * Null when the intent has no "videoId"; it is sent as "vodId" and also becomes the VidAuth
     * vid.
     */
    private var videoId: String? = null
    private val videoUrl = "http://alvideo.ippzone.com/zyvd/98/90/b753-55fe-11e9-b0d8-00163e0c0248"
    override fun onCreate(savedInstanceState: Bundle?) {
        // A window feature must be requested before any content is set, or the window throws.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        super.onCreate(savedInstanceState)
        // One 200 ms fade serves as both the enter and the exit transition.
        val fade = Fade().setDuration(200)
        window.enterTransition = fade
        window.exitTransition = fade
        setContentView(R.layout.activity_video)
        // 全面屏所有屏幕无遮挡
        val decorView: View = window.decorView
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        videoId = intent.getStringExtra("videoId")
        position = intent.getLongExtra("currentPosition", 0)
        player = findViewById(R.id.surface_view)
        // Integer scaling, for example a system value of 128 gives 12800 / 255 = 50.
        brightness = readSystemBrightness() * 100 / 255
        // The player must be configured before the credential request, because the reply calls
        // setVidAuth and seekTo on it.
        setupPlayer()
        applyFullscreen()
        requestPlayAuth()
    }

    /**
     * Runs only for configuration changes the activity declares it handles, and fullscreen is
     * applied again after each one.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyFullscreen()
    }

    private fun setupPlayer() {
        player?.run {
            setAutoPlay(true)
            setOnScreenBrightness(BrightnessListener(this@VideoActivity))
            setScreenBrightness(readSystemBrightness() * 100 / 255)
            setOnTipsViewBackClickListener(BackListener(this@VideoActivity))
            setOnTipClickListener(TipsListener(this@VideoActivity))
            setOnCompletionListener(CompletionListener(this@VideoActivity))
            setOnReplayListener(ReplayListener(this@VideoActivity))
            setScreenBrightness(brightness)
        }
    }

    /**
     * Also called by ReplayListener, so a replay fetches a new credential and seeks to the intent
     * position again. A failed result is ignored and shows nothing.
     */
    private fun requestPlayAuth(){
        ApiClient.postAsync("api/video/vodAuth/get", ApiClient.toParams("vodId", videoId)) { result: ApiResult ->
            if (result.isSuccess) {
                val jsonObject = result.getJSONObject("obj")
                val vidAuth = VidAuth()
                vidAuth.vid = videoId
                vidAuth.playAuth = JsonArrayUtil.getString(jsonObject, "playAuth")
                player?.setVidAuth(vidAuth)
                // The seek happens only after the source is set, since before that there is
                // nothing to seek in.
                if (position > 0) {
                    player?.seekTo(position)
                }
            }
        }
    }

    private fun showCompletion(){
        Toast.makeText(this, "播放完成", Toast.LENGTH_SHORT).show()
        player?.onVideoCompleted()
    }

    private fun closeActivity(){
        finish()
    }

    private fun retryPlayback(){
        player?.reload()
    }

    /**
     * Changes only this window, not the system setting; for example 50 becomes 0.5f.
     */
    private fun applyBrightness(brightness: Int) {
        val window = window
        val attributes = window.attributes
        attributes.screenBrightness = brightness / 100.0f
        window.attributes = attributes
    }

    /**
     * Does nothing when the player is gone. The cast below requires the player's parent to be a
     * ConstraintLayout, or it throws.
     */
    private fun applyFullscreen() {
        val view = player ?: return
        if (!isStrangePhone) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            // IMMERSIVE_STICKY lets a swipe show the hidden bars for a moment, then hides them
            // again.
            view.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
        val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * True for a fixed list of Build.DEVICE values. Because && binds tighter than ||, the
     * manufacturer check applies only to the last two devices.
     */
    val isStrangePhone: Boolean
        get() {
            val device = Build.DEVICE
            return "mx5".equals(device, ignoreCase = true) ||
                    "Redmi Note2".equals(device, ignoreCase = true) ||
                    "Z00A_1".equals(device, ignoreCase = true) ||
                    "hwH60-L02".equals(device, ignoreCase = true) ||
                    "hermes".equals(device, ignoreCase = true) ||
                    "V4".equals(device, ignoreCase = true) && "Meitu".equals(Build.MANUFACTURER, ignoreCase = true) ||
                    "m1metal".equals(device, ignoreCase = true) && "Meizu".equals(Build.MANUFACTURER, ignoreCase = true)
        }

    /**
     * Pauses first so audio stops before the back transition, then swaps in the fade animations.
     */
    override fun onBackPressed() {
        player?.pause()
        super.onBackPressed()
        overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out)
    }

    override fun onResume() {
        super.onResume()
        player?.resume()
    }

    override fun onStop() {
        super.onStop()
        player?.pause()
    }

    /**
     * Destroys the player before super and drops the reference.
     */
    override fun onDestroy() {
        player?.destroy()
        player = null
        super.onDestroy()
    }

    /**
     * Returns 255 when the setting is missing and 0 if reading it throws.
     */
    private fun readSystemBrightness(): Int {
        var systemBrightness: Int
        try {
            systemBrightness =
                Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, 255)
        } catch (e: Exception) {
            e.printStackTrace()
            systemBrightness = 0
        }
        return systemBrightness
    }

    /**
     * Gets the brightness the player view reports in percent, applies it to the window and passes
     * it back to the view.
     */
    class BrightnessListener(activity: VideoActivity) : AliyunPlayerView.OnScreenBrightnessListener {
        private val activityRef = WeakReference(activity)
        override fun onScreenBrightness(brightness: Int) {
            val activity = activityRef.get() ?: return
            activity.applyBrightness(brightness)
            if (activity.player != null) {
                activity.player?.setScreenBrightness(brightness)
            }
        }
    }

    /**
     * The back button on the player's tips overlay closes the activity.
     */
    class BackListener(aliyunPlayerSkinActivity: VideoActivity) : tips.BackListener {
        private val activityRef: WeakReference<VideoActivity> = WeakReference(aliyunPlayerSkinActivity)
        override fun onBackClick() {
            val activity = activityRef.get() ?: return
            activity.closeActivity()
        }
    }

    /**
     * Only retry and exit do anything; the other tip callbacks are empty.
     */
    class TipsListener(aliyunPlayerSkinActivity: VideoActivity) : TipsView.OnTipClickListener {
        private val activityRef: WeakReference<VideoActivity> = WeakReference(aliyunPlayerSkinActivity)
        override fun onContinueClick() {}
        override fun onRetryClick(errorCode: Int) {
            val activity = activityRef.get() ?: return
            // A loading timeout reloads the player directly, and any other error code goes through
            // retryPlayback.
            if (errorCode == ErrorCode.ERROR_LOADING_TIMEOUT.value) {
                activity.player!!.reload()
                return
            }
            activity.retryPlayback()
        }

        override fun onExit() {
            activityRef.get()?.finish()
        }

        override fun onStopClick() {}
        override fun onReplayClick() {}
        override fun onRefreshClick() {}
    }

    /**
     * On completion, shows a toast and tells the player view that playback finished.
     */
    class CompletionListener(videoActivity: VideoActivity) : IPlayer.OnCompletionListener {
        private val activityRef: WeakReference<VideoActivity> = WeakReference(videoActivity)
        override fun onCompletion() {
            val activity = activityRef.get() ?: return
            activity.showCompletion()
        }
    }

    /**
     * Replay fetches a new credential instead of rewinding the current source.
     */
    class ReplayListener(videoActivity: VideoActivity) : AliyunPlayerView.OnReplayListener {
        private val activityRef: WeakReference<VideoActivity> = WeakReference(videoActivity)
        override fun onReplay() {
            val activity = activityRef.get() ?: return
            activity.requestPlayAuth()
        }

    }
}
