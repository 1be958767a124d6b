/*
 * Shows a full-screen start-page advert with a skip countdown, then closes with a slide-down
 * animation. onCreate inflates the layout, locks portrait, draws content under a transparent
 * status bar, disables back and calls initView. initView runs one coroutine through launch2 on the
 * BaseActivityState view model and keeps it in loadJob. That coroutine fetches the advert, sends
 * display and view logs, wires the click handlers and counts down. The skip handler and the
 * countdown loop share the fastClicked flag, so a skip tap ends the loop early.
 */
package net.tortenix.ui.common

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

import net.tortenix.R
import net.tortenix.databinding.DialogStartPageBinding
import net.tortenix.prefs.ServerConfig
import net.tortenix.utils.AdvertUtils
import net.tortenix.utils.AliLogViewsSingle
import net.tortenix.utils.AnalyticsUtils
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.UiUtils
import net.tortenix.utils.extend.launch2
import net.tortenix.viewmodel.state.BaseActivityState

class StartPageActivity : AppCompatActivity() {
    private lateinit var binding: DialogStartPageBinding
    /**
     * Holds the coroutine started by initView.
     */
    private var loadJob: Job? = null
    private val viewModel: BaseActivityState by viewModels()

    private fun initView() {
        loadJob = getActivityState().launch2 {
            // Captured by the skip listener and the countdown loop, so a tap stops the loop at its
            // next condition check.
            var fastClicked = false
            // 获取启动页广告
            val startPageAdvert = AdvertUtils.getExternalStartPageAdvert()
            // With no advert, or one without an image path, the page closes at once using the same
            // exit animation as a normal close.
            if (startPageAdvert == null || !startPageAdvert.has("path")) {
                // 没启动页
                finish()
                overridePendingTransition(R.anim.stay, R.anim.slide_out_down)
                return@launch2
            }
            // Tapping the image tracks a click event, sends a "hits_log_v3" log with id, 2 and
            // advertType, and opens promotionLink in the app. It does not set fastClicked, so the
            // countdown keeps running.
            binding.cover.setOnClickListener {
                AnalyticsUtils.trackEvent(this, "click_advertisement", "title", JsonArrayUtil.getString(startPageAdvert, "id"))
                AliLogViewsSingle.sendLog(
                    "hits_log_v3",
                    JsonArrayUtil.getInt(startPageAdvert, "id"),
                    2,
                    JsonArrayUtil.getInt(startPageAdvert, "advertType")
                )
                UiUtils.openUrlInApp(this@StartPageActivity, JsonArrayUtil.getString(startPageAdvert, "promotionLink"))
            }
            val advertId = JsonArrayUtil.getLong(startPageAdvert, "id")
            val startPageAdvertDetail = startPageAdvert
            AdvertUtils.recordDetailShow(
                advertId,
                JsonArrayUtil.getInt(startPageAdvertDetail, "advertType"),
                JsonArrayUtil.getString(startPageAdvertDetail, "pushStartTime"),
                JsonArrayUtil.getString(startPageAdvertDetail, "pushEndTime")
            )
            // The image address is the ServerConfig.cover_n prefix joined directly to the advert's
            // path.
            binding.cover.setImageURI(ServerConfig.cover_n + JsonArrayUtil.getString(startPageAdvertDetail, "path"))
            binding.timeCount.setOnClickListener {
                fastClicked = true
                finish()
                overridePendingTransition(R.anim.stay, R.anim.slide_out_down)
            }
            // Sent once per display; corpId becomes -1 when the advert has no such key.
            AliLogViewsSingle.sendLog(
                "views_log_v3",
                JsonArrayUtil.getInt(startPageAdvertDetail, "id"),
                2,
                JsonArrayUtil.getInt(startPageAdvertDetail, "advertType"),
                JsonArrayUtil.getIntOrDefault(startPageAdvertDetail, "corpId", -1)
            )
            // The advertisement marker appears only when the "advert" key exists and equals 1;
            // otherwise it keeps its layout visibility.
            if (startPageAdvertDetail.has("advert") && JsonArrayUtil.getInt(startPageAdvertDetail, "advert") == 1) {
                binding.advertisement.visibility = View.VISIBLE
            }

            // Example: a show time of 3 labels 3, 2, 1, 0, each for one second, so about four
            // seconds pass before the loop ends at -1. A negative value skips the loop and closes
            // immediately.
            var time = AdvertUtils.getStartPageShowTime()
            while (time > -1 && !fastClicked) {
                binding.timeCount.text = "${getString(R.string.text_skip)} $time"
                delay(1000L)
                time--
            }
            // Reached when the countdown runs out, or after a skip tap once the current delay
            // ends.
            finish()
            overridePendingTransition(R.anim.stay, R.anim.slide_out_down)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 加载布局
        binding = DialogStartPageBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // 设置方向
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // 状态栏透明
        run {
            val window = this.window

            //设置全透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            var decorView = window.decorView;
            //让内容延伸到状态栏下方
            decorView.systemUiVisibility = (
                    (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
                    )
            //由窗口绘制系统栏背景，setStatusBarColor 才会生效
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            //设置状态栏颜色为透明
            window.statusBarColor = Color.TRANSPARENT
        }
        // 禁用返回键
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
            }
        })
        // 加载数据
        initView()
    }

    /**
     * Returns the activity-scoped view model that launch2 is called on.
     */
    private fun getActivityState(): BaseActivityState {
        return viewModel;
    }
}
