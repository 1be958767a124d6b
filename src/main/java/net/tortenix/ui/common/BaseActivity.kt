/*
 * Base screen that locks portrait orientation, draws content under a transparent status bar and
 * wraps the base context through BaseContextWrapper. It also wires a shared toolbar with an up
 * button. On every resume it compares the shared pausedAt stamp, set by markPaused, with the
 * 90-second limit and may open StartPageActivity; the stamp is cleared afterwards. Subclasses can
 * store a coroutine Job that is cancelled in onDestroy.
 */
package net.tortenix.ui.common

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import kotlinx.coroutines.Job
import net.tortenix.R
import net.tortenix.utils.AdvertUtils
import net.tortenix.utils.UiUtils
import net.tortenix.viewmodel.state.BaseActivityState
import viewmodel.ViewModelHost
import wrapper.BaseContextWrapper

open class BaseActivity : AppCompatActivity() , ViewModelHost  {
    companion object {
        /** 退出应用时的时间戳，0 表示未记录 */
        var pausedAt: Long = 0L

        /** 超过该时长（毫秒）重新进入时展示开屏页 */
        const val adTimeoutMs: Long = 90000L

        /**
         * Records the moment of leaving; checkAdTimeout only acts on a non-zero stamp.
         */
        fun markPaused() {
            pausedAt = System.currentTimeMillis()
        }

        fun clearPaused() {
            pausedAt = 0L
        }
    }

    /**
     * Subclasses may assign this; onDestroy cancels it so the coroutine does not outlive the
     * screen.
     */
    var job: Job ?= null

    /** 每次进入页面时检查广告过期：超过 90 秒未返回则跳转开屏页 */
    private fun checkAdTimeout() {
        // Example: pausedAt = 1000 and resume at 121000 gives elapsed 120000, which is over 90000,
        // so the start page opens. Exactly 90000 does not, since the check is strict.
        if (pausedAt > 0L) {
            val elapsed = System.currentTimeMillis() - pausedAt
            if (elapsed > adTimeoutMs) {
                showStartPage()
            }
        }
        // Resets the stamp on net.tortenix.base.BaseActivity and then this class's own, so one
        // absence triggers the start page at most once.
        net.tortenix.base.BaseActivity.clearPaused()
        pausedAt = 0L
    }

    /** 跳转开屏页 */
    private fun showStartPage() {
        // Launches only when an external start-page advert exists and has a "path" entry;
        // otherwise nothing happens.
        AdvertUtils.getExternalStartPageAdvert()?.let{
            if(it.has("path")) {
                startActivity(
                    Intent(this, StartPageActivity::class.java),
                    ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_up, R.anim.stay)
                        .toBundle()
                )
            }
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        // The wrapped context is passed to super, so this Activity uses that context from then on.
        super.attachBaseContext(BaseContextWrapper.wrap(newBase))
    }

    fun initToolBar(){
        val toolbar:Toolbar? = findViewById<Toolbar?>(R.id.tool_bar)
        toolbar?.let {
            // 设置actBar
            setSupportActionBar(toolbar)
            // 返回键显示
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            // 处理导航栏遮挡
            UiUtils.setupActionBarPadding(this,toolbar)
        }
    }

    // 模型
    val stateModel: BaseActivityState by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 禁用屏幕自动旋转，保持竖屏
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // 确保状态栏完全透明（关键！）
        getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)

        // 布局延伸到状态栏下方
        getWindow().decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        // 完全透明状态栏
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The color only takes effect because the translucent flags were cleared and
        // bar-background drawing was enabled.
        getWindow().statusBarColor = android.graphics.Color.TRANSPARENT

    }

    override fun onDestroy() {
        super.onDestroy()
        //关闭掉协程
        job?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one, where a zero stamp skips the timeout.
        checkAdTimeout()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Treats the toolbar up arrow as a back press; returning true marks it handled.
        onBackPressed()
        return true
    }

    fun setTitleName(title: String?) {
        val toolbar:Toolbar? = findViewById<Toolbar?>(R.id.tool_bar)
        val titleView = findViewById<TextView?>(R.id.tool_bar_title)
        toolbar?.let {
            // The built-in title is blanked so only the custom TextView shows text.
            if(titleView != null){
                supportActionBar?.title = ""
                titleView.text = title
            }
        }
    }

    /**
     * Unlike setTitleName, this also installs the toolbar as the action bar, and a null title
     * becomes an empty string.
     */
    fun initToolBar(title: String?) {
        val toolbar:Toolbar? = findViewById<Toolbar?>(R.id.tool_bar)
        val titleView = findViewById<TextView?>(R.id.tool_bar_title)
        toolbar?.let {
            // 设置actBar
            setSupportActionBar(toolbar)
            // 返回键显示
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            titleView?.let {
                supportActionBar?.title = ""
                titleView.text = title?:""
            }
            // 处理导航栏遮挡
            UiUtils.setupActionBarPadding(this,toolbar)
        }
    }
}
