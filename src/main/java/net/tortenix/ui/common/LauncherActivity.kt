/*
 * Startup gate: once the user agreement is accepted, start runs a startup timeout, a background
 * preload and the start-page choice side by side, and the first path to finish moves to
 * MainActivity. The start-page choice shows the SDK splash ad, launches the app's own advert, or
 * jumps at once. AdCoordinator records that the ad phase has ended. markDataLoaded jumps only when
 * the preload succeeded and that phase ended with jumpImmediately. The jumped flag lets only the
 * first caller start MainActivity.
 */
package net.tortenix.ui.common

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.tortenix.databinding.ActivityLauncherBinding
import net.tortenix.prefs.Prefs
import net.tortenix.ui.widget.WrapContentDraweeView
import net.tortenix.utils.DialogUtils
import net.tortenix.utils.LogUtil
import net.tortenix.viewmodel.state.LauncherHolder
import xyz.adscope.amps.ad.AMPSAdLoadEventListener
import xyz.adscope.amps.ad.splash.AMPSSplashAd
import xyz.adscope.amps.common.AMPSError
import xyz.adscope.amps.config.AMPSRequestParameters

/**
 * 启动页：用户协议、服务器配置、开屏广告，然后进入主界面
 */
class LauncherActivity : AppCompatActivity() {
    private lateinit var binding: ActivityLauncherBinding
    private val holder: LauncherHolder by viewModels()
    lateinit var cover: WrapContentDraweeView
    lateinit var jump: TextView
    lateinit var advertisement: TextView
    var startupTimeoutJob: Job? = null
    var advertJob: Job? = null
    private var splashAd: AMPSSplashAd? = null
    private val adCoordinator = AdCoordinator()
    /**
     * Set by the first callJumpToMain; later calls return early, so the timeout, SDK callbacks and
     * preload never start MainActivity twice.
     */
    private var jumped = false

    /** 开屏广告是否已结束（点击、跳过或超时） */
    class AdCoordinator {
        private var terminal = false
        var jumpImmediately = false

        /**
         * Once marked, isTerminal stays true; a later call can only change jumpImmediately.
         */
        fun markTerminal(jumpImmediately: Boolean) {
            terminal = true
            this.jumpImmediately = jumpImmediately
        }

        fun isTerminal() = terminal
    }

    /**
     * Hands this same coordinator instance to code outside the activity.
     */
    fun launcherAdCoordinator() = adCoordinator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLauncherBinding.inflate(layoutInflater)
        setContentView(binding.root)
        cover = binding.cover
        jump = binding.timeCount
        advertisement = binding.advertisement
        if (Prefs.isProtocolAccepted()) {
            start()
        } else {
            DialogUtils.showAgreementDialog(this, onOk = OnDialogButtonClickListener<MessageDialog> { _, _ ->
                Prefs.setBoolean(Prefs.PrefKeys.ACCEPT_PROTOCOL, true)
                start()
                false
            }, onCancel = { finish() }) // 不同意协议：离开应用
        }
    }

    private fun start() {
        startupTimeoutJob = lifecycleScope.launch {
            // After STARTUP_TIMEOUT_MS the ad phase is forced over and the app jumps, unless
            // showSplashAd or a jump cancels this job first.
            delay(STARTUP_TIMEOUT_MS)
            adCoordinator.markTerminal(jumpImmediately = true)
            callJumpToMain()
        }
        lifecycleScope.launch {
            val loaded = try {
                withContext(Dispatchers.IO) { actionLoaded() }
            } catch (e: Exception) {
                // A failing preload is reported and counted as not loaded, so markDataLoaded does
                // not jump for it.
                LogUtil.reportException(e)
                false
            }
            markDataLoaded(loaded)
        }
        // The callbacks are, in order: the SDK splash, the app's own advert run as advertJob, and
        // a direct jump.
        holder.loadStartPager(
            { showSplashAd() },
            { advert -> advertJob = lifecycleScope.launch { loadAdvert(advert) } },
            { callJumpToMain() }
        )
    }

    /** 广告联盟的开屏广告 */
    private fun showSplashAd() {
        // With the timeout cancelled, only the SDK's failure and dismiss callbacks leave this
        // screen.
        startupTimeoutJob?.cancel()
        val parameters = AMPSRequestParameters.Builder()
            .setSpaceId("YOUR_AMPS_SPACE_ID")
            .setTimeOut(5 * 1000)
            .build()
        splashAd = AMPSSplashAd(this, parameters, object : AMPSAdLoadEventListener {
            override fun onAmpsAdLoaded() {
                splashAd?.show(binding.flSplash)
            }

            override fun onAmpsAdFailed(error: AMPSError?) {
                callJumpToMain()
            }

            override fun onAmpsAdShow() {}

            override fun onAmpsAdClicked() {}

            override fun onAmpsAdDismiss() {
                callJumpToMain()
            }
        })
        splashAd?.loadAd()
    }

    /** 预加载完成；广告已结束时直接进入主界面 */
    fun markDataLoaded(loaded: Boolean) {
        if (loaded && adCoordinator.isTerminal() && adCoordinator.jumpImmediately) {
            callJumpToMain()
        }
    }

    fun callJumpToMain() {
        if (jumped) return
        jumped = true
        startupTimeoutJob?.cancel()
        startActivity(Intent(this, MainActivity::class.java).apply {
            // Inside apply, intent is the launcher's own intent, so the extras it was started with
            // are passed on to MainActivity.
            intent.extras?.let { putExtras(it) }
        })
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the splash ad if one was created.
        splashAd?.destroy()
    }

    companion object {
        private const val STARTUP_TIMEOUT_MS = 10000L
    }
}
