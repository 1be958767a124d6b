/*
 * Gives Activities a shared base that locks portrait, draws content under a transparent status
 * bar, wires the tool_bar toolbar and its title view, and can open a start-page advert after a
 * long pause. The pause stamp lives in the companion object, so every subclass shares one value:
 * markPaused sets it, and checkAdvertOnResume, run from onResume, compares it with TIMEOUT_MS and
 * then clears it. BaseVMActivity.onCreate calls setupWindow, while the toolbar helpers are for
 * subclasses to call.
 */
package net.tortenix.base

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import net.tortenix.R
import net.tortenix.ui.common.StartPageActivity
import net.tortenix.utils.AdvertUtils
import net.tortenix.utils.UiUtils
import wrapper.BaseContextWrapper

/**
 * 集中管理 pauseTime / 超时检测，提供公共工具函数。
 */
abstract class BaseActivity<VM : BaseViewModel, DB : ViewDataBinding> : BaseVMActivity<VM, DB>() {

    /**
     * Hands the framework the context returned by BaseContextWrapper.wrap instead of newBase
     * itself.
     */
    public override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(BaseContextWrapper.wrap(newBase))
    }

    /**
     * 初始化Toolbar
     */
    fun initToolBar() {
        val toolbar = findViewById<Toolbar>(R.id.tool_bar)
        if (toolbar != null) {
            // setSupportActionBar installs the toolbar as action bar, so the following
            // supportActionBar calls find a non-null value.
            setSupportActionBar(toolbar)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true) // 返回箭头
            supportActionBar!!.setDisplayShowHomeEnabled(true) // 显示返回按钮
            
            UiUtils.setupActionBarPadding(this, toolbar)
        }
    }

    public override fun onResume() {
        super.onResume()
        checkAdvertOnResume()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * 设置标题文字。
     *
     * @param title 标题
     */
    fun setTitleName(title: String?) {
        val toolbar = findViewById<Toolbar>(R.id.tool_bar)
        val textView = findViewById<TextView>(R.id.tool_bar_title)
        if (toolbar != null && textView != null) {
            // Requires an action bar already set, as after initToolBar, otherwise
            // supportActionBar!! throws; the built-in title is blanked so only the custom TextView
            // shows text.
            supportActionBar!!.setTitle("")
            textView.text = title
        }
    }

    override fun setupWindow(savedInstanceState: Bundle?) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val window = window
        // The status bar color only applies when translucent status is off and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, hence this clear and the add below.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

        // 由窗口绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // 状态栏设为透明
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * 当Activity恢复时检查是否需要显示开屏广告
     */
    fun checkAdvertOnResume() {
        val currentTime = System.currentTimeMillis()
        // Fires only when markPaused left a stamp and more than TIMEOUT_MS passed: paused at
        // 1,000,000 ms and resumed at 1,095,000 gives 95,000 > 90,000, so the page shows; exactly
        // 90,000 does not.
        if (pauseTime > 0 && currentTime - pauseTime > TIMEOUT_MS) {
            // 已经超过90秒，显示开屏
            showStartPage()
        }
        // Clearing happens whether or not the page showed, so a later resume without a new
        // markPaused skips the check.
        net.tortenix.ui.common.BaseActivity.clearPaused()
        pauseTime = 0
    }

    /**
     * 显示开屏活动（StartPageActivity）
     */
    fun showStartPage() {
        val advert = AdvertUtils.getExternalStartPageAdvert()
        if (advert != null && advert.has("path")) {
            val intent = Intent(this, StartPageActivity::class.java)

            // 使用从下往上滑入的转场效果
            val options = ActivityOptions.makeCustomAnimation(
                this,
                R.anim.slide_in_up,  // 新Activity进入动画
                R.anim.stay          // 当前Activity退出动画
            )
            startActivity(intent, options.toBundle())
        }
    }

    companion object {
        /**
         * 记录暂停的时间戳，0 表示未暂停。
         */
        private var pauseTime: Long = 0

        private const val TIMEOUT_MS = 90_000L
        
        /**
         * 获取当前时间戳并设置为暂停时间
         */
        fun markPaused() {
            pauseTime = System.currentTimeMillis()
        }
        
        /**
         * 清除暂停时间
         */
        fun clearPaused() {
            pauseTime = 0
        }
    }


    /**
     * 初始化ToolBar 并设置 title
     */
    fun initToolBar(title: String?) {
        val toolbar = findViewById<Toolbar>(R.id.tool_bar)
        val textView = findViewById<TextView>(R.id.tool_bar_title)
        if (toolbar != null) {
            setSupportActionBar(toolbar)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true) // 返回箭头
            supportActionBar!!.setDisplayShowHomeEnabled(true) // 显示返回按钮
            if (textView != null) {
                supportActionBar!!.setTitle("")
                textView.text = title
            }
            
            UiUtils.setupActionBarPadding(this, toolbar)
        }
    }
}
