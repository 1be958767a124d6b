/*
 * Hosts a shop web page in a WebView and connects it to the app. The main web view loads the
 * intent's url, and its client routes every navigation. The fixed agreement URL slides in a second
 * web view, non-http schemes are dropped, and Alipay payment URLs go to PayTask. Remaining links
 * load in place when they share the start URL's host, or are handed to the system. Page file
 * inputs launch an image picker whose result returns through the stored fileCallback in
 * onActivityResult. A global layout listener resizes the root view when the soft keyboard changes
 * the visible height, and a raffle value observed on the app view model triggers page JavaScript
 * functions.
 */
package net.tortenix.ui.mall

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.UiModeManager
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.tencent.smtt.sdk.WebStorage
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Observer

import com.alipay.sdk.app.PayTask
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import net.tortenix.R
import net.tortenix.databinding.ActivityMallBinding
import net.tortenix.frame.getAppViewModel
import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.BaseActivity
import net.tortenix.utils.UiUtils

class MallActivity : BaseActivity() {

    private lateinit var binding: ActivityMallBinding
    /**
     * Pending file-chooser reply for the page; at most one is held, and onActivityResult clears it
     * after answering.
     */
    private var fileCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Start URL from the intent; its host decides whether a clicked link stays in this web view.
     */
    private var url = ""
    /**
     * Root view's layout params, assigned in initView right after the layout listener is
     * registered, before any layout pass can run adjustForKeyboard.
     */
    private var layoutParams: FrameLayout.LayoutParams? = null
    /**
     * Visible height from the previous layout pass; starting at 0 makes the first pass with a real
     * height adjust the root.
     */
    private var lastViewportHeight: Int = 0
    /**
     * Never reassigned in this class, so getVisibleHeight always returns the frame's bottom
     * coordinate.
     */
    private var fullHeight = true

    private var webChromeClient: WebChromeClient = object : WebChromeClient() {
        // Only while a page title exists: shows the loading string and scales progress 0–100 by
        // 100 to Activity.setProgress's 0–10000 range; at 100 the page title replaces it.
        override fun onProgressChanged(view: WebView, progress: Int) {
            val title = binding.webView.title
            if ("about:blank" != title && "" != title) {
                this@MallActivity.setTitle(this@MallActivity.getString(R.string.text_dialog_loading))
                setProgress(progress * 100)
                if (progress == 100) {
                    this@MallActivity.setTitle(title)
                }
            }
        }

        override fun onShowFileChooser(
            webView: WebView, valueCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            // An earlier unanswered chooser is completed with null before the new callback
            // replaces it, so no request is left pending.
            if (fileCallback != null) {
                fileCallback!!.onReceiveValue(null)
            }
            fileCallback = valueCallback

            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "image/*"
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            // Request code 1000 is what onActivityResult matches to route the picked images back
            // to fileCallback.
            startActivityForResult(intent, 1000)

            // Returning true tells the web view the app handles the chooser and will invoke the
            // callback.
            return true
        }
    }
    private val webViewClient: WebViewClient = object : WebViewClient() {
        // Every branch returns true, so the main web view never navigates on its own; loads happen
        // only through the explicit loadUrl calls below.
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            // The agreement page opens in the overlay web view, sliding in from the right screen
            // edge over 300 ms; onBackPressed slides it back out.
            return if ("https://www.shop.example/protocol/view" == request.url.toString()) {
                binding.agreementView.loadUrl(request.url.toString())
                binding.agreementView.visibility = View.VISIBLE
                val animator = ObjectAnimator.ofFloat(
                    binding.agreementView, "translationX",
                    UiUtils.getScreenWidth(this@MallActivity).toFloat(), 0f
                )
                animator.duration = 300
                animator.start()
                true
            } else if (!request.url.toString().startsWith("http") && !request.url.toString()
                    .startsWith("https")
            ) {
                // URLs with schemes other than http or https are consumed and ignored.
                true
            } else {
                val task = PayTask(
                    this@MallActivity
                )
                // PayTask decides whether the URL is an Alipay payment page; if so it handles the
                // payment and later reports a returnUrl, loaded via runOnUiThread because web view
                // calls must run on the UI thread.
                val isHasPay = task.payInterceptorWithUrl(
                    request.url.toString(), true
                ) { result ->
                    val url = result.returnUrl
                    if (!TextUtils.isEmpty(url)) {
                        this@MallActivity.runOnUiThread {
                            view.loadUrl(url)
                        }
                    }
                }
                // For non-payment links the lambda's url is out of scope, so the field url (start
                // URL) is compared. Hosts match case-insensitively: a link to SHOP.host under a
                // start URL on shop.host loads in place. Other links open in an external app, and
                // runCatching absorbs the failure when no app handles them.
                if (!isHasPay) {
                    if (!UiUtils.handleInternalUrl(this@MallActivity, request.url.toString())) {
                        // 站外链接交给系统打开，不在带 android 接口的页面里加载
                        if (request.url.host.equals(Uri.parse(url).host, true)) view.loadUrl(request.url.toString())
                        else runCatching { startActivity(Intent(Intent.ACTION_VIEW, request.url)) }
                    }
                }
                true
            }
        }
    }

    // 软键盘弹出或收起时调整根布局高度
    private fun adjustForKeyboard(activity: Activity) {
        // Example with a 60 px status bar and root height 2000: visible 1200 gives soft 800 > 500,
        // so root becomes 1200. Visible 1940 gives soft 60, not above 500 but at least 60, so root
        // becomes 1940. A smaller soft value sets the root to the visible height itself.
        val visibleHeight = getVisibleHeight()
        if (visibleHeight != lastViewportHeight) {
            var screenHeight = binding.root.height
            var soft = screenHeight - visibleHeight
            // When the visible height exceeds the root height, the root view's width is used as
            // the reference height instead.
            if (soft < 0) {
                screenHeight = binding.root.rootView.width
                soft = screenHeight - visibleHeight
            }
            if (soft > screenHeight / 4) {
                layoutParams!!.height = screenHeight - soft
            } else if (soft >= UiUtils.getStatusBarHeight(activity)) {
                layoutParams!!.height = screenHeight - UiUtils.getStatusBarHeight(activity)
            } else {
                layoutParams!!.height = visibleHeight
            }
            binding.root.requestLayout() // only when the height changed: each layout calls this listener again
        }
        // Recorded on every pass, so later passes with an unchanged visible height do nothing.
        lastViewportHeight = visibleHeight
    }

    private fun initView() {
        UiUtils.setLightStatusBar(this, true)
        UiUtils.setupActionBarPadding(this, binding.statusBar)
        binding.root.viewTreeObserver.addOnGlobalLayoutListener {
            adjustForKeyboard(this)
        }
        layoutParams = binding.root.layoutParams as FrameLayout.LayoutParams
        // Raffle values posted to the shared view model: -1 calls the page's cancel function, 1
        // its success function. 0 (set in onDestroy), null and other values do nothing.
        getAppViewModel().wechatRaffle.observe(this, Observer<Int?> { position ->
            if (position != null) {
                if (position == -1) {
                    sendRaffleCancel()
                } else if (position == 1) {
                    sendRaffleSuccess()
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMallBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initView()
        // Without a stored user, all web storage is cleared, so page data from an earlier session
        // does not remain.
        if (!Prefs.hasUser()) {
            WebStorage.getInstance().deleteAllData()
        }
        setupWebView()
    }

    private fun setupWebView() {
        val webSetting = binding.webView.settings
        val userAgentString = webSetting.userAgentString
        // Appends a fixed suffix to the default user agent, which servers then see in each request
        // from this view.
        webSetting.userAgentString = "$userAgentString;hpoiAndroid"
        //关闭地理定位
        webSetting.setGeolocationEnabled(false)
        //开启JavaScript支持
        webSetting.javaScriptEnabled = true
        // 支持缓存
        webSetting.setAppCacheEnabled(true)
        // 允许JS打开新窗口
        webSetting.javaScriptCanOpenWindowsAutomatically = true
        // 支持文件操作
        webSetting.allowFileAccess = true
        webSetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        // support zoom
        webSetting.setSupportZoom(true)
        webSetting.builtInZoomControls = true
        webSetting.useWideViewPort = true
        webSetting.loadsImagesAutomatically = true
        webSetting.setAppCacheEnabled(true)
        webSetting.domStorageEnabled = true
        // LOAD_NO_CACHE makes every load go to the network even though the app cache is enabled.
        webSetting.cacheMode = WebSettings.LOAD_NO_CACHE
        webSetting.blockNetworkImage = false
        // https 页面可加载 http 图片等资源，但不执行 http 脚本
        webSetting.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        binding.webView.setWebChromeClient(this.webChromeClient)
        binding.webView.webViewClient = this.webViewClient
        // Exposes JavaAndJsCallInterface to page scripts as window.android for every page loaded
        // in this web view, including same-host pages reached by links.
        binding.webView.addJavascriptInterface(
            JavaAndJsCallInterface(this, getAppViewModel()), "android"
        )
        binding.agreementView.settings.useWideViewPort = true
        binding.agreementView.settings.loadWithOverviewMode = true
        // launch sets only the url extra, so a missing title extra passes null here.
        setTitle(intent.getStringExtra("title"))
        url = intent.getStringExtra("url") ?: ""
        // url is stored before loading because shouldOverrideUrlLoading compares clicked hosts
        // against it.
        binding.webView.loadUrl(url)
    }

    override fun onResume() {
        super.onResume()
        // Status bar icon colour is recomputed on each resume. Night modes other than NO, YES and
        // FOLLOW_SYSTEM, or a system mode other than NO or YES, leave it as it was.
        when (AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.MODE_NIGHT_NO -> UiUtils.setLightStatusBar(this, true)
            AppCompatDelegate.MODE_NIGHT_YES -> UiUtils.setLightStatusBar(this, false)
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> {
                val uiModeManager = getSystemService(UI_MODE_SERVICE) as UiModeManager
                when (uiModeManager.nightMode) {
                    UiModeManager.MODE_NIGHT_NO -> UiUtils.setLightStatusBar(this, true)
                    UiModeManager.MODE_NIGHT_YES -> UiUtils.setLightStatusBar(this, false)
                }
            }
        }
    }

    override fun onDestroy() {
        // 重置摇奖状态
        getAppViewModel().wechatRaffle.value = 0
        binding.webView.destroy()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // The overlay is hidden only when the slide-out ends, so a back press during that
        // animation finds it still visible and starts another slide.
        if (binding.agreementView.visibility == View.VISIBLE) {
            val animator = ObjectAnimator.ofFloat(
                binding.agreementView, "translationX", 0f,
                UiUtils.getScreenWidth(this).toFloat()
            )
            animator.duration = 300
            animator.start()
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding.agreementView.visibility = View.GONE
                }
            })
        } else {
            // Otherwise back walks the main page's history first and closes the activity only when
            // no history remains.
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * With fullHeight, frame top 60 and bottom 1200 gives 1200 rather than 1140.
     */
    private fun getVisibleHeight(): Int {
        val rect = Rect()
        binding.root.getWindowVisibleDisplayFrame(rect)
        return if (fullHeight) rect.bottom else rect.bottom - rect.top
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes, or a result arriving with no pending chooser, go to the superclass.
        if (requestCode == 1000 && fileCallback != null) {
            if (data != null) {
                var clipData: ClipData? = null
                try {
                    clipData = (data.clipData)
                } catch (e: Exception) {
                    e.localizedMessage?.let { Log.e("Error!", it) }
                }
                if (clipData == null && data.dataString != null) {
                    data.dataString!!.length
                } else clipData?.itemCount ?: 0
                // A cancelled pick (resultCode not OK) with data still answers with an empty
                // array, while a null intent answers with null.
                var results: Array<Uri> = arrayOf()
                if (resultCode == RESULT_OK) {
                    // A single pick arrives as dataString; multiple picks arrive as clipData items
                    // whose URIs are collected in order.
                    if (data.clipData == null) {
                        results = arrayOf(Uri.parse(data.dataString))
                    } else {
                        if (clipData != null) {
                            val list: MutableList<Uri> = ArrayList()
                            var i = 0
                            val l = clipData.itemCount
                            while (i < l) {
                                val item = clipData.getItemAt(i)
                                val uri = item.uri
                                list.add(uri)
                                i++
                            }
                            results = list.toTypedArray()
                        }
                    }
                }
                fileCallback!!.onReceiveValue(results)
            } else {
                fileCallback!!.onReceiveValue(null)
            }
            // Cleared so the next chooser request starts fresh and onShowFileChooser does not
            // answer this callback again.
            fileCallback = null
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun sendRaffleCancel() {
        // Calls the page's global getRafflePrizeCancel function and discards the result.
        binding.webView.evaluateJavascript(
            "javascript:getRafflePrizeCancel()",
            CancelJsCallback()
        )
    }

    private fun sendRaffleSuccess() {
        // Calls the page's global getRafflePrizeSuccess function and discards the result.
        binding.webView.evaluateJavascript(
            "javascript:getRafflePrizeSuccess()",
            SuccessJsCallback()
        )
    }

    companion object {
        /**
         * Starts the activity with only the url extra, so the title stays empty until a loaded
         * page supplies one.
         */
        fun launch(context: Context, url: String) {
            val intent = Intent(context, MallActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }
}
