/*
 * Shows the web page passed in the "url" extra inside a WebView, with a second WebView that slides
 * in over it for one agreement page. onCreate inflates the binding and sets up keyboard handling
 * and raffle observation. It then either wipes web storage (no user) or writes the token cookie,
 * and only after that configures settings and loads the page. Link taps pass through the
 * WebViewClient: the agreement page, then the payment interceptor, then the app's internal-link
 * handler, then the same-host or external-app choice. File chooser requests wait in fileCallback
 * until onActivityResult answers request code 1000.
 */
package net.tortenix.ui.mall.coupons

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
import com.alipay.sdk.app.PayTask
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import net.tortenix.R
import net.tortenix.databinding.ActivityCouponsBinding
import net.tortenix.frame.getAppViewModel
import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.mall.JavaAndJsCallInterface
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient

class CouponsActivity : BaseActivity() {
    /**
     * Last visible height seen by adjustForKeyboard; it starts at 0, so the first layout pass
     * always counts as a change.
     */
    private var previousVisibleHeight = 0
    /**
     * Assigned in initView just after the layout listener is registered; adjustForKeyboard
     * dereferences it with !!, relying on layout passes coming later.
     */
    private var contentLayoutParams: FrameLayout.LayoutParams? = null
    /**
     * At most one chooser callback is pending; it is answered and cleared in onActivityResult, or
     * answered with null when a new chooser replaces it.
     */
    private var fileCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Fixed at true, so getVisibleHeight always takes the r.bottom branch.
     */
    private val useFullHeight: Boolean = true
    /**
     * Empty until read from the "url" extra; besides being loaded, its host decides which links
     * stay inside this WebView.
     */
    private var url: String = ""
    private val webChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, progress: Int) {
            // 这里写入设置加载进度的代码
            val title = binding.webView.title
            if ("about:blank" != title && "" != title) {
                setTitle(getString(R.string.text_dialog_loading))
                // Activity progress runs from 0 to 10000, so a page progress of 42 becomes 4200;
                // each callback resets the title to the loading text until progress reaches 100.
                setProgress(progress * 100)
                if (progress == 100) {
                    setTitle(title)
                }
            }
        }

        override fun onShowFileChooser(
            webView: WebView,
            valueCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: WebChromeClient.FileChooserParams
        ): Boolean {
            // An earlier pending chooser is answered with null first, so that page is not left
            // waiting when its callback is replaced.
            if (fileCallback != null) {
                fileCallback!!.onReceiveValue(null)
            }
            fileCallback = valueCallback

            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "image/*"
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            // Request code 1000 is what onActivityResult matches; returning true tells the WebView
            // the app will deliver the result itself.
            startActivityForResult(intent, 1000)
            return true
        }
    }

    private lateinit var binding: ActivityCouponsBinding
    private val webViewClient: WebViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            // This one URL opens in the overlay view instead of the main page, sliding in from the
            // right edge over 300 ms; onBackPressed plays the reverse.
            if ("https://www.figure-site.example/protocol/view" == request.url.toString()) {
                binding.agreementView.loadUrl(request.url.toString())
                binding.agreementView.visibility = View.VISIBLE
                val animator = ObjectAnimator.ofFloat(
                    binding.agreementView,
                    "translationX",
                    UiUtils.getScreenWidth(this@CouponsActivity).toFloat(),
                    0f
                )
                animator.duration = 300
                animator.start()
                return true
            }

            // The "http" prefix already covers "https", so this branch takes every http or https
            // link.
            if (request.url.toString().startsWith("http") || request.url.toString()
                    .startsWith("https")
            ) {
                val alipay = PayTask(this@CouponsActivity)
                // The payment interceptor gets the first look; if it takes the URL, its result
                // callback may supply a return URL, whose load is posted to the UI thread.
                if (!alipay.payInterceptorWithUrl(request.url.toString(), true) { result ->
                        val weburl = result.returnUrl
                        if (!TextUtils.isEmpty(weburl)) {
                            runOnUiThread { view.loadUrl(weburl) }
                        }
                    }) {
                    // Not a payment URL: the app's internal-link handler goes next. If it
                    // declines, a link on the opened page's host (case-insensitive) loads here,
                    // and any other host goes to an external app. runCatching swallows the failure
                    // when no app can open it.
                    if (!UiUtils.handleInternalUrl(
                            this@CouponsActivity, request.url.toString()
                        )
                    ) {
                        // 站外链接交给系统打开，不在带 android 接口的页面里加载
                        if (request.url.host.equals(Uri.parse(url).host, true)) view.loadUrl(request.url.toString())
                        else runCatching { startActivity(Intent(Intent.ACTION_VIEW, request.url)) }
                    }
                }
                return true
            }
            // Every link returns true, so the WebView never navigates on its own; links without an
            // http prefix are dropped with nothing done.
            return true
        }
    }

    /**
     * Must run after syncCookies, because it ends by loading the page that needs the cookie.
     */
    private fun initWebSettings() {
        val webSettings = binding.webView.settings
        val ua = webSettings.userAgentString
        // Appends a marker to the default user agent; it lets the page detect the app.
        webSettings.userAgentString = "$ua;hpoiAndroid"
        webSettings.setGeolocationEnabled(false)
        webSettings.javaScriptEnabled = true
        webSettings.setAppCacheEnabled(false)
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.allowFileAccess = true // 设置允许访问文件数据
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webSettings.setSupportZoom(true) // 支持缩放
        webSettings.builtInZoomControls = true // 设置内置的缩放控件
        webSettings.useWideViewPort = true // 自适应屏幕
        webSettings.loadsImagesAutomatically = true // 支持自动加载图片
        webSettings.setAppCacheEnabled(false)
        webSettings.domStorageEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE   //不加载缓存
        webSettings.blockNetworkImage = false
        // https 页面可加载 http 图片等资源，但不执行 http 脚本
        webSettings.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        binding.webView.webChromeClient = webChromeClient
        binding.webView.webViewClient = webViewClient
        // Pages loaded in this WebView can call the bridge as window.android, which is why
        // off-host links are sent out instead of loaded here.
        binding.webView.addJavascriptInterface(
            JavaAndJsCallInterface(this, getAppViewModel()), "android"
        )
        binding.agreementView.settings.useWideViewPort = true;
        binding.agreementView.settings.loadWithOverviewMode = true;
        val title = intent.getStringExtra("title")
        setTitle(title)
        // Falls back to the current value: the url already set by syncCookies when a user is
        // signed in, otherwise the empty string.
        url = intent.getStringExtra("url") ?: url
        binding.webView.loadUrl(url)
    }


    /**
     * 抽奖任务取消
     */
    private fun notifyRafflePrizeCancel() {
        // Calls a function the page must define; the returned value is only logged.
        binding.webView.evaluateJavascript(
            "javascript:getRafflePrizeCancel()",
            ValueCallback { value -> Log.d("tttt", value ?: "") })
    }

    /**
     * 抽奖任务成功
     */
    private fun notifyRafflePrizeSuccess() {
        binding.webView.evaluateJavascript(
            "javascript:getRafflePrizeSuccess()",
            ValueCallback { value -> Log.d("tttt", value ?: "") })
    }

    /**
     * Worked case: root height 2000 and visible height 1200 give a keyboard of 800, which is above
     * 2000/4 = 500, so the root shrinks to 1200. A gap of at least the status bar height but no
     * more than 500 gives 2000 minus the status bar. A smaller gap sets the visible height.
     */
    private fun adjustForKeyboard(activity: Activity) {
        val visibleHeight = getVisibleHeight()
        if (visibleHeight != previousVisibleHeight) {
            var screenHeight: Int
            var keyboardHeight: Int
            screenHeight = binding.root.height
            keyboardHeight = screenHeight - visibleHeight
            // A negative gap means the visible bottom lies below the root, so the root view's
            // width is used as the screen size instead.
            if (keyboardHeight < 0) {
                screenHeight = binding.root.rootView.width
                keyboardHeight = screenHeight - visibleHeight
            }
            if (keyboardHeight > screenHeight / 4) {
                //软键盘全屏化导致需要重新调整布局高度
                contentLayoutParams!!.height = screenHeight - keyboardHeight
            } else if (keyboardHeight >= UiUtils.getStatusBarHeight(activity)) {
                contentLayoutParams!!.height = screenHeight - UiUtils.getStatusBarHeight(
                    activity
                )
            } else {
                contentLayoutParams!!.height = visibleHeight
            }
            binding.root.requestLayout() // only when the height changed: each layout calls this listener again
        }
        // Stored on every call, so the next pass compares against it.
        previousVisibleHeight = visibleHeight
    }

    /**
     * Runs before initWebSettings, so it reads the url extra itself.
     */
    private fun syncCookies() {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        url = intent.getStringExtra("url") ?: url
        val uToken = "utoken=${ApiClient.getToken()}"
        val cookieUrls = listOf(
            "http://localhost:8080/",
            "https://www.figure-site.example/",
            "http://192.168.0.25:8080/",
            "http://192.168.0.169:8080/"
        )
        val urlHost = Uri.parse(url).host
        // The opened page gets the token on its own URL only when its host matches one of the
        // listed hosts; a missing host skips this step.
        if (!urlHost.isNullOrEmpty() &&
            cookieUrls.any { urlHost.equals(Uri.parse(it).host, ignoreCase = true) }
        ) {
            cookieManager.setCookie(url, uToken)
        }
        // http 的开发站点只在打开的页面属于它时设置
        cookieUrls.filter { it.startsWith("https://") || url.startsWith(it) }.forEach { cookieManager.setCookie(it, uToken) }
        cookieManager.setAcceptThirdPartyCookies(binding.webView, true)
    }

    private fun initView() {
        var isLight = true
        UiUtils.setLightStatusBar(this, isLight)
        UiUtils.setActionBarHeight(this, binding.statusBar)

        // 设置键盘监听，兼容沉浸式状态栏
        binding.root.viewTreeObserver.addOnGlobalLayoutListener {
            adjustForKeyboard(
                this
            )
        }
        contentLayoutParams = binding.root.layoutParams as FrameLayout.LayoutParams
        // -1 tells the page the raffle was cancelled and 1 that it succeeded; null, 0 and other
        // values do nothing. LiveData replays its current value to new observers, which is why
        // onDestroy resets it to 0.
        getAppViewModel().wechatRaffle.observe(
            this
        ) { integer: Int? ->
            if (integer != null) {
                if (integer == -1) {
                    notifyRafflePrizeCancel()
                } else if (integer == 1) {
                    notifyRafflePrizeSuccess()
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only code 1000 with a pending callback is handled here; anything else goes to super.
        if (requestCode == 1000) {
            if (fileCallback != null) {
                if (data == null) {
                    fileCallback!!.onReceiveValue(null)
                } else {
                    var dataTemp: ClipData? = null
                    try {
                        dataTemp = data.clipData
                    } catch (ex: Exception) {
                        ex.localizedMessage?.let { Log.e("Error!", it) }
                    }
                    if (dataTemp == null && data.dataString != null) {
                        val extractedValue = data.dataString
                        extractedValue!!.length
                    } else {
                        dataTemp?.itemCount ?: 0
                    }
                    // Stays empty unless the result is OK, so a cancelled pick reports an empty
                    // array, while no data at all reports null.
                    var results = emptyArray<Uri>()
                    if (resultCode.toLong() == RESULT_OK.toLong()) {
                        // A single pick arrives as dataString, and a multi-pick arrives as
                        // clipData items, copied in order.
                        if (data.clipData == null) {
                            results = arrayOf(Uri.parse(data.dataString))
                        } else {
                            if (dataTemp != null) {
                                val dataList: MutableList<Uri> = ArrayList()
                                for (i in 0 until dataTemp.itemCount) {
                                    val item = dataTemp.getItemAt(i)
                                    dataList.add(item.uri)
                                }
                                results = dataList.toTypedArray<Uri>()
                            }
                        }
                    }
                    fileCallback!!.onReceiveValue(results)
                }
                // Cleared so the next chooser starts without a stale callback.
                fileCallback = null
                return
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back closes the overlay first, then walks page history, and only then leaves the activity.
     */
    override fun onBackPressed() {
        if (binding.agreementView.visibility == View.VISIBLE) {
            val animator2 = ObjectAnimator.ofFloat(
                binding.agreementView,
                "translationX", 0f,
                UiUtils.getScreenWidth(this).toFloat()
            )
            animator2.duration = 300
            animator2.start()
            // Hiding waits for the end of the animation, so the overlay stays visible while it
            // slides out.
            animator2.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding.agreementView.visibility = View.GONE
                }
            })
        } else if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCouponsBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initView()
        // Without a user, stored web data is wiped. With one, the token cookie is written before
        // initWebSettings loads the page.
        if (!Prefs.hasUser()) {
            WebStorage.getInstance().deleteAllData()
        } else {
            syncCookies()
        }
        initWebSettings()
    }

    override fun onDestroy() {
        // Resets the shared raffle value so a later instance's observer does not replay the last
        // result.
        getAppViewModel().wechatRaffle.value = 0
        binding.webView.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Chooses the status bar icon style on every resume; in follow-system mode it reads the
        // system night mode, and any other mode leaves the status bar as it was.
        val currentNightMode = AppCompatDelegate.getDefaultNightMode()
        when (currentNightMode) {
            AppCompatDelegate.MODE_NIGHT_NO -> {
                //是否是白天模式
                UiUtils.setLightStatusBar(this, true)
            }

            AppCompatDelegate.MODE_NIGHT_YES -> {
                //是否是夜间模式
                UiUtils.setLightStatusBar(this, false)
            }

            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> {
                val mode =
                    (getSystemService(UI_MODE_SERVICE) as UiModeManager).nightMode
                when (mode) {
                    UiModeManager.MODE_NIGHT_NO -> UiUtils.setLightStatusBar(this, true)
                    UiModeManager.MODE_NIGHT_YES -> UiUtils.setLightStatusBar(this, false)
                }
            }
        }
    }

    /**
     * 计算当前可视区域高度 (键盘弹出后,可视区域高度会变小)
     *
     * @return 可视区域高度
     */
    private fun getVisibleHeight(): Int {
        // Filled with the window's visible frame; its bottom shrinks by the keyboard height when
        // the keyboard is shown.
        val r = Rect()
        /*
         * 获取根视图在窗体的可视区域 对于不显示软键的情况，上面得到的和屏幕宽带是一致的
         * 对于显示了软键盘的情况，获取到的高度是屏幕高度减去软键盘的高度
         */
        binding.root.getWindowVisibleDisplayFrame(r)
        return if (useFullHeight) {
            //全屏模式下： 直接返回r.bottom，r.top其实是状态栏的高度
            r.bottom
        } else {
            //非全屏下，会被contentView的底部减去一个偏移高度
            val top = r.top
            r.bottom - top
        }
    }

    companion object {
        /**
         * Passes only the "url" extra, so the "title" extra read in initWebSettings is absent for
         * pages opened this way.
         */
        fun start(context: Context, url: String) {
            val intent = Intent(context, CouponsActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }
}
