/*
 * Shows a web page, passed in as a URL extra, in an X5 WebView, with a second web view that slides
 * in over it for the agreement page. onCreate runs initView (status bar, keyboard resize listener,
 * raffle observer), then syncCookies, then initWebView, so the token cookie is set before the
 * first loadUrl. Every navigation is intercepted: the agreement URL goes to the overlay, Alipay
 * payment URLs go to PayTask, and other links are loaded in place only when they share the start
 * URL's host. File picks pass through the shared fileCallback field and request code 1000, and
 * raffle results from the app view model call JavaScript functions in the page.
 */
package net.tortenix.ui.user.joinus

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
import net.tortenix.databinding.ActivityMallBinding
import net.tortenix.frame.getAppViewModel
import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.mall.JavaAndJsCallInterface
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient

class JoinUsDetailActivity: BaseActivity() {

    private lateinit var binding: ActivityMallBinding
    /**
     * Last height seen by adjustForKeyboard; starting at 0 makes the first layout pass run the
     * resize branch unless the visible height is also 0.
     */
    private var previousVisibleHeight = 0
    /**
     * Assigned in initView after the layout listener is registered; the listener fires only on a
     * later layout pass, by which time this is set.
     */
    private var contentLayoutParams: FrameLayout.LayoutParams? = null
    /**
     * At most one pending chooser callback; onShowFileChooser answers the old one with null before
     * replacing it, and onActivityResult answers and clears it.
     */
    private var fileCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Start page URL; its host decides which links stay inside this web view.
     */
    private var currentUrl = ""

    /**
     * Read only by getVisibleHeight to choose between the frame's bottom edge and its height.
     */
    private var fullScreenMode = true

    companion object {
        /**
         * Only the "url" extra is set here, so the "title" extra read in initWebView is null for
         * this path.
         */
        fun start(context: Context, url:String) {
            val intent = Intent(context, JoinUsDetailActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMallBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()

        // Must precede initWebView, whose loadUrl would otherwise send the first request without
        // the token cookie.
        syncCookies()

        initWebView()
    }

    private fun initWebView() {
        val settings: WebSettings = binding.webView.settings
        // Appending a marker keeps the stock agent string while letting the page detect the app.
        settings.userAgentString = settings.userAgentString + ";appAndroid"
        settings.setGeolocationEnabled(false)
        // 支持JS
        settings.javaScriptEnabled = true
        // 关闭应用缓存
        settings.setAppCacheEnabled(false)
        // 允许JS自动打开窗口
        settings.javaScriptCanOpenWindowsAutomatically = true
        // 允许访问文件
        settings.allowFileAccess = true
        // 自适应屏幕大小
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        // 支持缩放
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.useWideViewPort = true
        settings.setLoadsImagesAutomatically(true)
        // 关闭应用缓存
        settings.setAppCacheEnabled(false)
        settings.domStorageEnabled = true
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.blockNetworkImage = false
        //兼容https
        settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)

        binding.webView.webChromeClient = chromeClient
        binding.webView.webViewClient = webViewClient

        // Page script reaches this object as the global "android".
        binding.webView.addJavascriptInterface(JavaAndJsCallInterface(this, getAppViewModel()), "android")


        // Wide viewport plus overview mode makes the agreement page open scaled to the screen
        // width.
        binding.agreementView.settings.useWideViewPort = true
        binding.agreementView.settings.loadWithOverviewMode = true
        title = intent.getStringExtra("title")

        currentUrl = intent.getStringExtra("url")?: ""
        binding.webView.loadUrl(currentUrl)
    }

    private fun initView() {
        UiUtils.setLightStatusBar(this, true)

        UiUtils.setActionBarHeight(this, binding.statusBar)

        // Runs after every layout pass of the root, including passes that adjustForKeyboard itself
        // requests.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener { adjustForKeyboard(this) }

        contentLayoutParams = binding.root.layoutParams as FrameLayout.LayoutParams

        // Values other than -1 and 1, such as the 0 set in onDestroy, are ignored.
        getAppViewModel().wechatRaffle.observe(this) {
            when(it) {
                -1 -> notifyRaffleCancel()
                1 -> notifyRaffleSuccess()
            }
        }
    }

    /**
     * Handles only request 1000 while a callback is pending. A null intent answers null; a
     * cancelled pick with an intent answers an empty array; a single pick gives one URI from
     * dataString; a multiple pick gives one URI per clip item. For example, three chosen images
     * give a three-element array.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1000 && fileCallback != null) {
            if (data != null) {
                var clipData: ClipData? = null
                try {
                    clipData = data.clipData
                } catch (e: Exception) {
                    val error = e.localizedMessage
                    if (error != null) Log.e("Error!", error)
                }
                if (clipData == null && data.dataString != null) {
                    if (data.dataString != null) data.dataString?.length
                } else if (clipData != null) {
                    clipData.itemCount
                }
                var results: Array<Uri?> = arrayOf()
                if (resultCode == RESULT_OK) {
                    if (data.clipData == null) {
                        results = arrayOf(Uri.parse(data.dataString))
                    } else {
                        if (clipData != null) {
                            results = arrayOfNulls(clipData.itemCount)
                            for (i in results.indices) {
                                val item = clipData.getItemAt(i)
                                results[i] = item.uri
                            }
                        }
                    }
                }
                fileCallback?.onReceiveValue(results as? Array<Uri>)
            } else {
                fileCallback?.onReceiveValue(null)
            }
            // Cleared on every path so the next chooser request starts fresh.
            fileCallback = null
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private val chromeClient: WebChromeClient = object: WebChromeClient() {
        // While the title is real, the title bar shows the loading text until progress hits 100.
        // Progress is scaled to the Activity's 0..10000 range: 50 becomes 5000.
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            val title = binding.webView.title
            if("about:blank" != title && "" != title) {
                setTitle(getString(R.string.text_dialog_loading))
                setProgress(newProgress * 100)
                if(newProgress == 100) {
                    setTitle(title)
                }
            }
        }

        // Returning true takes over the request; fileChooserParams is ignored and the picker is
        // always limited to images.
        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            // Answers any earlier request first so that page input is not left waiting.
            fileCallback?.onReceiveValue(null)
            fileCallback = filePathCallback
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "image/*"
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            startActivityForResult(intent, 1000)
            return true
        }

    }

    private val webViewClient: WebViewClient = object: WebViewClient() {
        // Always returns true, so the WebView never navigates on its own; each accepted link is
        // loaded by an explicit loadUrl or handed elsewhere.
        override fun shouldOverrideUrlLoading(webView: WebView, request: WebResourceRequest): Boolean {

            // An exact string match sends the agreement into the overlay, which slides in from the
            // right over 300 ms; onBackPressed reverses this.
            if ("https://www.app-site.example/protocol/view" == request.url.toString()) {
                binding.agreementView.loadUrl(request.url.toString())
                binding.agreementView.visibility = View.VISIBLE

                ObjectAnimator.ofFloat(binding.agreementView, "translationX", UiUtils.getScreenWidth(this@JoinUsDetailActivity).toFloat(), 0f).apply {
                    duration = 300
                    start()
                }

                return true
            }

            // Links whose scheme does not start with "http" are consumed without loading.
            if(!request.url.toString().startsWith("http") && !request.url.toString().startsWith("https")) {
                return true
            }

            // The SDK takes over payment URLs and reports the page to return to; that load is
            // posted with runOnUiThread because WebView calls belong on the UI thread.
            val alipaysdk = PayTask(this@JoinUsDetailActivity)
            val result = alipaysdk.payInterceptorWithUrl(request.url.toString(), true
            ) { result ->
                val returnUrl = result.returnUrl
                if (!TextUtils.isEmpty(returnUrl)) {
                    this@JoinUsDetailActivity.runOnUiThread { webView.loadUrl(returnUrl) }
                }
            }

            // Reached only when neither PayTask nor handleInternalUrl claimed the URL. The host
            // match ignores case; runCatching absorbs the failure when no app can open the link.
            if(!result && !UiUtils.handleInternalUrl(this@JoinUsDetailActivity, request.url.toString())) {
                // 站外链接交给系统打开，不在带 android 接口的页面里加载
                if (request.url.host.equals(Uri.parse(currentUrl).host, true)) webView.loadUrl(request.url.toString())
                else runCatching { startActivity(Intent(Intent.ACTION_VIEW, request.url)) }
            }

            return true
        }
    }

    /**
     * Example: root height 2000 and visible 1200 give a difference of 800, which is over 500, so
     * the height becomes 1200. A difference of 60 with a 60 px status bar gives 1940. A difference
     * of 0 uses the visible height.
     */
    private fun adjustForKeyboard(activity: Activity) {
        //获取当前页面View的显示尺寸
        val visibleHeight: Int = getVisibleHeight()

        //如果上次的可见区域高度和这次可见区域高度不一致
        //说明可见区域发生了变化
        if (visibleHeight != previousVisibleHeight) {
            //获取当前页面视图的高度
            var screenHeight = binding.root.height

            //根据"当前页面的高度"和"当前页面最外层视图可见区域的高度"，计算出键盘的高度
            var heightDiff = screenHeight - visibleHeight

            // 更正虚拟键盘高度
            if (heightDiff < 0) {
                screenHeight = binding.root.rootView.width
                heightDiff = screenHeight - visibleHeight
            }

            //如果计算出来的高度大于屏幕高度的1/4，说明键盘处于弹出状态
            if (heightDiff > screenHeight / 4) {
                // The !! relies on initView having stored the root's params.
                contentLayoutParams!!.height = screenHeight - heightDiff
            } else if(heightDiff >= UiUtils.getStatusBarHeight(activity)) {
                contentLayoutParams!!.height = screenHeight - UiUtils.getStatusBarHeight(activity)
            } else {
                contentLayoutParams!!.height = visibleHeight
            }
            binding.root.requestLayout() // only when the height changed: each layout calls this listener again
        }
        // Stored on every call so that only real changes trigger a relayout.
        previousVisibleHeight = visibleHeight

    }

    /**
     * Example: frame top 80 and bottom 1200 give 1200 in full-screen mode and 1120 otherwise.
     */
    private fun getVisibleHeight(): Int {
        val rect = Rect()
        binding.root.getWindowVisibleDisplayFrame(rect)
        return if(fullScreenMode) rect.bottom else (rect.bottom - rect.top)
    }

    /**
     * Without a user, web storage is wiped and no cookie is set; cookies are not touched here.
     */
    private fun syncCookies() {
        if (!Prefs.hasUser()) {
            WebStorage.getInstance().deleteAllData()
            return
        }

        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)

        currentUrl = intent.getStringExtra("url") ?: ""
        val cookie = "utoken=${ApiClient.getToken()}"
        // The start URL itself gets the cookie only if its scheme, host and port match a listed
        // origin.
        if (isCookieOrigin(currentUrl)) {
            cookieManager.setCookie(currentUrl, cookie)
        }
        // http 的开发站点只在打开的页面属于它时设置
        for (origin in cookieOrigins.filter { it.startsWith("https://") || currentUrl.startsWith(it) }) {
            cookieManager.setCookie(origin, cookie)
        }
        // This lets cross-site frames in the page read and set their own cookies.
        cookieManager.setAcceptThirdPartyCookies(binding.webView, true)
    }

    /**
     * The property initializer runs at construction, before onCreate calls syncCookies.
     */
    private val cookieOrigins = listOf(
        "http://localhost:8080/",
        "https://www.app-site.example/",
        "http://192.168.0.25:8080/",
        "http://192.168.0.169:8080/"
    )

    /**
     * A missing port parses as -1, so a URL with an explicit default port does not match an origin
     * written without one.
     */
    private fun isCookieOrigin(url: String): Boolean {
        val uri = Uri.parse(url)
        return cookieOrigins.any {
            val base = Uri.parse(it)
            base.scheme.equals(uri.scheme, true) && base.host.equals(uri.host, true) && base.port == uri.port
        }
    }

    /**
     * The status bar icons follow the night mode. Under FOLLOW_SYSTEM, system modes other than NO
     * and YES, and any other default mode, leave the icons as they are.
     */
    override fun onResume() {
        super.onResume()

        when(AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.MODE_NIGHT_NO -> {
                UiUtils.setLightStatusBar(this, true)
            }
            AppCompatDelegate.MODE_NIGHT_YES -> {
                UiUtils.setLightStatusBar(this, false)
            }
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> {
                val uiModeManager = getSystemService(UI_MODE_SERVICE) as UiModeManager
                when (uiModeManager.nightMode) {
                    UiModeManager.MODE_NIGHT_NO -> {
                        UiUtils.setLightStatusBar(this, true)
                    }
                    UiModeManager.MODE_NIGHT_YES -> {
                        UiUtils.setLightStatusBar(this, false)
                    }
                }
            }
        }
    }

    /**
     * Back closes the overlay first, then steps back through page history, and only then leaves
     * the activity.
     */
    override fun onBackPressed() {
        if(binding.agreementView.visibility == View.VISIBLE) {
            val animator = ObjectAnimator.ofFloat(binding.agreementView, "translationX", 0f, UiUtils.getScreenWidth(this).toFloat())
            animator.duration = 300
            animator.start()
            // The listener is attached after start() but still gets the end event, which comes on
            // a later frame.
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding.agreementView.visibility = View.GONE
                }
            })

        } else if(binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    private fun notifyRaffleSuccess() {
        // Calls the page's global function; the callback only logs what it returns.
        binding.webView.evaluateJavascript("javascript:getRafflePrizeSuccess()", RaffleSuccessCallback())
    }

    private fun notifyRaffleCancel() {
        binding.webView.evaluateJavascript("javascript:getRafflePrizeCancel()", RaffleCancelCallback())
    }

    override fun onDestroy() {
        // Resets the shared value to the ignored 0, so a later instance's observer does not replay
        // an old raffle result.
        getAppViewModel().setWechatRaffle(0)
        binding.webView.destroy()
        super.onDestroy()
    }
}
