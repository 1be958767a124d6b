/*
 * Hosts a WebView page that is opened with the user's token and talks to the app through an
 * injected JavaScript interface. onCreate either clears web storage for a guest or plants session
 * cookies, and only then loads the URL, so the first request already carries them. Every
 * navigation goes through viewClient, which routes it to an agreement overlay, the Alipay pay
 * interceptor, the app's internal URL handler, a token-appended reload, a same-host load or the
 * system browser. Raffle results from the shared view model are pushed into the page as JavaScript
 * calls. Keyboard and file-picker handling keep layout and upload state in fields.
 */
package net.tortenix.ui.web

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
import net.tortenix.frame.App
import net.tortenix.frame.getAppViewModel
import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.mall.JavaAndJsCallInterface
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient

/**
 * 带用户 token 的 Web 页面。
 */
class WebTokenActivity : BaseActivity() {

    private lateinit var binding: ActivityMallBinding
    /**
     * Starts at 0, so the first global layout after inflation normally counts as a change and
     * sizes the content.
     */
    private var lastVisibleHeight = 0 // 上一次可视化高度
    /**
     * The root view's own layout params; adjustLayoutForKeyboard edits its height in place and
     * then requests a layout.
     */
    private var contentLayoutParams: FrameLayout.LayoutParams? = null
    /**
     * At most one pending file-chooser callback from the page; it is answered and cleared in
     * onActivityResult.
     */
    private var filePathCallback: ValueCallback<Array<android.net.Uri>>? = null
    /**
     * The launched URL; it is the load target, the cookie target, and the host against which
     * in-page links count as same-site.
     */
    private var url: String = ""

    // 是否包含状态栏
    private var isFullscreen: Boolean = true

    // WebChromeClient.
    private val chromeClient: WebChromeClient = object : WebChromeClient() {
        // While a real page title exists, the activity title reads "loading" until progress
        // reaches 100, then switches to the page title; blank or about:blank titles leave it
        // unchanged.
        override fun onProgressChanged(view: WebView, progress: Int) {
            val pageTitle = binding.webView.title
            if ("about:blank" != pageTitle && "" != pageTitle) {
                title = getString(R.string.text_dialog_loading)
                // Activity progress runs from 0 to 10000, so WebView progress 45 becomes 4500.
                setProgress(progress * 100)
                if (progress == 100) {
                    title = pageTitle
                }
            }
        }

        // Returning true tells the WebView the app will answer valueCallback itself; the chooser
        // is always limited to openable images, whatever paramsFile asks for.
        override fun onShowFileChooser(
            webView: WebView,
            valueCallback: ValueCallback<Array<android.net.Uri>>,
            paramsFile: WebChromeClient.FileChooserParams
        ): Boolean {
            // A still-pending earlier callback is answered with null first, so the page's previous
            // chooser request does not stay open forever.
            if (filePathCallback != null) filePathCallback!!.onReceiveValue(null)
            filePathCallback = valueCallback
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "image/*"
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            // The request code 1000 is what onActivityResult matches to hand the picked images
            // back.
            startActivityForResult(intent, 1000)
            return true
        }
    }

    // WebViewClient.
    private val viewClient: WebViewClient = object : WebViewClient() {
        // Every branch returns true, so the WebView never follows a link on its own; each allowed
        // page is loaded explicitly through loadUrl or handed to another component.
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            // The protocol page is not loaded in the main WebView but in agreementView, which
            // slides in from the right edge over 300 ms.
            if("https://www.figure-community.example/protocol/view" == request.url.toString()){
                binding.agreementView.loadUrl(request.url.toString())
                binding.agreementView.visibility = View.VISIBLE
                // 平移动画，使用 animator
                ObjectAnimator.ofFloat(
                    binding.agreementView,
                    "translationX",
                    UiUtils.getScreenWidth(this@WebTokenActivity).toFloat(),
                    0f
                ).apply {
                    duration = 300
                    start()
                }
                // Consuming the link keeps the main page where it was, so back can later slide the
                // overlay away.
                return true
            }

            // 如果不是 HTTP/HTTPS 链接，则直接返回 true 阻止加载。
            if (!request.url.toString().startsWith("http") && !request.url.toString()
                    .startsWith("https")
            ) {
                return true
            }

            // 检查是否为支付拦截 URL。
            val alipay = PayTask(this@WebTokenActivity)
            // The Alipay SDK checks whether the URL is a payment link it can take over; if so, it
            // runs the payment and reports a return URL through the lambda.
            val intercepted = alipay.payInterceptorWithUrl(request.url.toString(), true) { result ->
                // 支付拦截回调
                val returnUrl = result.returnUrl // 获取返回的 URL
                // The result callback may arrive off the main thread, so the WebView load is
                // posted to the UI thread.
                if (!TextUtils.isEmpty(returnUrl)) {
                    // 加载返回的 URL
                    runOnUiThread { view.loadUrl(returnUrl) }
                }
            }

            // 支付拦截成功时不再加载
            if (intercepted) {
                return true
            }

            // 尝试处理内部 URL。
            if (!UiUtils.handleInternalUrl(this@WebTokenActivity, request.url.toString())) {
                // For origins in tokenOrigins the link is reloaded with a utoken query parameter
                // carrying the current token.
                if (isTokenOrigin(request.url.toString())) {
                    view.loadUrl(request.url.buildUpon().appendQueryParameter("utoken", ApiClient.getToken()).build().toString())
                } else if (request.url.host.equals(Uri.parse(url).host, true)) {
                    view.loadUrl(request.url.toString())
                } else {
                    // 站外链接交给系统打开，不在带 android 接口的页面里加载
                    runCatching { startActivity(Intent(Intent.ACTION_VIEW, request.url)) }
                }
            }
            return true
        }
    }

    // 携带用户 token 的站点
    private val tokenOrigins = listOf(
        "http://localhost:8080/",
        "https://www.figure-community.example/",
        "http://192.168.0.25:8080/",
        "http://192.168.0.169:8080/"
    )

    /**
     * Matches on scheme, host and port only, ignoring path and case. Uri.getPort gives -1 when no
     * port is written, so an origin with an explicit port does not match a link without one; for
     * example, an http origin on port 8080 does not match the same host with no port given.
     */
    private fun isTokenOrigin(link: String): Boolean {
        val target = Uri.parse(link)
        return tokenOrigins.any { origin ->
            val base = Uri.parse(origin)
            base.scheme.equals(target.scheme, true) &&
                base.host.equals(target.host, true) &&
                base.port == target.port
        }
    }

    /**
     * Order matters here: cookies are set up before configureWebView, whose last step loads the
     * URL.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 加载视图
        binding = ActivityMallBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        // 初始化视图
        initView()

        // 处理未登录用户的情况，清理 WebStorage 数据。
        if (!Prefs.hasUser()) {
            // With no logged-in user, DOM storage left by an earlier session is wiped, and no
            // cookies are set.
            WebStorage.getInstance().deleteAllData()
        } else {
            setupCookies()
        }


        // 配置 WebView。
        configureWebView()
    }

    /**
     * 初始化视图和事件监听。
     */
    private fun initView() {
        // Registers the keyboard layout listener and the raffle observer; it runs before the
        // WebView is configured.
        UiUtils.setLightStatusBar(this, true)
        // 设置活动栏的高度。
        UiUtils.setActionBarHeight(this, binding.statusBar)

        // 监听键盘显示时更改布局
        binding.root.viewTreeObserver.addOnGlobalLayoutListener { adjustLayoutForKeyboard(this) }
        // This cast requires the root's parent layout to be a FrameLayout; otherwise it throws.
        contentLayoutParams = binding.root.layoutParams as FrameLayout.LayoutParams

        // Only -1 (cancel) and 1 (success) trigger a page call; any other value, such as the 0
        // written in onDestroy, is ignored.
        getAppViewModel().wechatRaffle.observe(this) { type ->
            if (type == -1) {
                notifyRaffleCancel(this)
            }
            if (type == 1) {
                notifyRaffleSuccess(this)
            }
        }
    }

    /**
     * 初始化并设置 cookies。
     */
    private fun setupCookies() {
        // Builds five name=value cookies: token, platform, app channel, device model and SDK
        // version.
        val cookieManager = CookieManager.getInstance().apply {
            setAcceptCookie(true)
        }
        // Reads the launch URL here because configureWebView, which also reads it, runs later.
        url = intent.getStringExtra("url") ?: ""

        val cookies = mutableListOf<String>().apply {
            add("utoken=${ApiClient.getToken()}")
            add("platform=android")
            add("appVersion=${App.channel}")
            add("machine=${App.deviceModel}")
            add("system=${App.getSdkVersionValue()}")
        }

        // 设置 cookies
        cookies.forEach { cookie ->
            cookieManager.apply {
                // A cookie goes on the launched URL only if it is a token origin; it also goes on
                // each https origin, and on an http origin only when the launched URL starts with
                // that exact origin string, trailing slash included.
                if (isTokenOrigin(url)) {
                    setCookie(url, cookie)
                }
                // http 的开发站点只在打开的页面属于它时设置
                tokenOrigins.filter { it.startsWith("https://") || url.startsWith(it) }.forEach { setCookie(it, cookie) }
            }
        }
        // Third-party cookies are accepted for the main WebView too, so embedded content from
        // other sites can keep its own cookies.
        cookieManager.setAcceptThirdPartyCookies(binding.webView, true)
    }

    /**
     * 配置 WebView 设置、客户端和接口。
     */
    private fun configureWebView() {
        // 配置 WebView 设置。
        binding.webView.settings.apply {
            // Appends a fixed marker to the user agent so the page can tell it is running inside
            // this app.
            userAgentString = "$userAgentString;hpoiAndroid"
            setGeolocationEnabled(false)
            javaScriptEnabled = true
            setAppCacheEnabled(false)
            javaScriptCanOpenWindowsAutomatically = true
            allowFileAccess = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            setSupportZoom(true)
            builtInZoomControls = true
            useWideViewPort = true
            loadsImagesAutomatically = true
            setAppCacheEnabled(false)
            domStorageEnabled = true
            // LOAD_NO_CACHE makes every load go to the network and skip the HTTP cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
            blockNetworkImage = false
            // Compatibility mode lets an HTTPS page load some HTTP subresources.
            mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        // 设置 WebChromeClient 和 WebViewClient。
        binding.webView.setWebChromeClient(chromeClient)
        binding.webView.setWebViewClient(viewClient)
        // Exposes JavaAndJsCallInterface to page scripts as the global object named android; this
        // needs javaScriptEnabled set above.
        binding.webView.addJavascriptInterface(
            JavaAndJsCallInterface(
                this,
                getAppViewModel()
            ), "android"
        )

        // Wide viewport plus overview mode make the protocol page fit the overlay's width.
        binding.agreementView.getSettings().setUseWideViewPort(true);
        binding.agreementView.getSettings().setLoadWithOverviewMode(true);

        // 设置 Activity 的标题。
        title = intent.getStringExtra("title")
        // 获取并加载 URL。
        url = intent.getStringExtra("url") ?: ""
        // The load comes after the cookies, the clients and the JavaScript interface are all in
        // place, so the first page sees each of them.
        binding.webView.loadUrl(url)
    }

    // 调用 Web 页面中的 JavaScript 代码
    private fun notifyRaffleCancel(activity: WebTokenActivity) {
        activity.callRaffleCancelJs() // 直接调用扩展函数
    }

    // 执行具体逻辑
    private fun WebTokenActivity.callRaffleCancelJs() {
        // Runs the page's global getRafflePrizeCancel function; whatever it returns is only logged
        // by RaffleCancelCallback.
        val js = "javascript:getRafflePrizeCancel()"
        binding.webView.evaluateJavascript(
            js,
            RaffleCancelCallback()
        )
    }

    // 调用 Web 页面中的 JavaScript 代码
    private fun notifyRaffleSuccess(activity: WebTokenActivity) {
        activity.callRaffleSuccessJs() // 直接调用扩展函数
    }

    // 执行具体逻辑
    private fun WebTokenActivity.callRaffleSuccessJs() {
        // Runs the page's global getRafflePrizeSuccess function; its return value is only logged.
        val js = "javascript:getRafflePrizeSuccess()"
        binding.webView.evaluateJavascript(
            js,
            RaffleSuccessCallback()
        )
    }


    /**
     * 根据键盘显示与隐藏调整布局。
     *
     * @param activity 当前 Activity
     */
    private fun adjustLayoutForKeyboard(activity: Activity) {
        // Called on every global layout, it resizes the content to the visible window height while
        // the keyboard is open or closed.
        val currentVisibleHeight = getVisibleHeight()
        // 高度有变化时才调整布局参数
        if (currentVisibleHeight != lastVisibleHeight) {
            var rootViewHeight = binding.root.height
            // This is the height hidden below the visible frame; a negative value means the
            // visible height exceeds the root height, and the root view's width is used as the
            // base instead.
            var adjustedHeight = rootViewHeight - currentVisibleHeight
            if (adjustedHeight < 0) {
                // 横屏时以根视图宽度计算
                rootViewHeight = binding.root.rootView.width
                adjustedHeight = rootViewHeight - currentVisibleHeight
            }
            when {
                // Example with root 2000 and status bar 80: visible 1200 gives 800 hidden, more
                // than 500, so the height becomes 1200; visible 1920 gives 80, which equals the
                // status bar, so the height becomes 1920; a smaller gap uses the visible height
                // directly.
                adjustedHeight > rootViewHeight / 4 ->
                    // 键盘打开
                    contentLayoutParams!!.height = rootViewHeight - adjustedHeight

                adjustedHeight >= UiUtils.getStatusBarHeight(activity) ->
                    contentLayoutParams!!.height =
                        rootViewHeight - UiUtils.getStatusBarHeight(activity)

                else ->
                    // 键盘关闭
                    contentLayoutParams!!.height = currentVisibleHeight
            }
            binding.root.requestLayout() // only when the height changed: each layout calls this listener again
        }
        // Updated even when unchanged, so the next layout compares against the latest height.
        lastVisibleHeight = currentVisibleHeight
    }


    /**
     * 获取根视图的可见高度。
     *
     * @return 可见高度
     */
    private fun getVisibleHeight(): Int {
        // The window's visible frame shrinks when the soft keyboard covers part of the screen.
        val r = Rect()
        binding.root.getWindowVisibleDisplayFrame(r)
        // isFullscreen is initialised true and never reassigned in this class, so the frame's
        // bottom edge, measured from the top of the screen, is returned.
        return if (this.isFullscreen) {
            // 全屏情况下包括状态栏高度
            r.bottom
        } else {
            // 非全屏情况下不包括状态栏高度
            r.bottom - r.top
        }
    }

    /**
     * 处理从文件选择器返回的结果。
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回数据
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 1000 with a pending callback is handled here; anything else falls
        // through to super.
        when (requestCode) {
            1000 -> {
                if (filePathCallback != null) {
                    // No returned intent, for example after a cancel, answers the page with null.
                    if (data == null) {
                        filePathCallback!!.onReceiveValue(null)
                    } else {
                        var img: ClipData? = null
                        // Failing to read clipData is logged and treated as a single-item result.
                        try {
                            img = data.clipData
                        } catch (ex: java.lang.Exception) {
                            if (ex.localizedMessage != null) {
                                Log.e("Error!", ex.localizedMessage!!)
                            }
                        }
                        if (img == null && data.dataString != null) {
                            data.dataString!!.length
                        } else if (img != null) {
                            img.itemCount
                        }
                        var result = arrayOf<android.net.Uri>()
                        // If the result is not OK, the page gets an empty array rather than null.
                        if (resultCode == RESULT_OK) {
                            // A single pick arrives as the intent's data URI; multiple picks
                            // arrive as clipData items, one URI each.
                            if (data.clipData == null) {
                                result = arrayOf(Uri.parse(data.dataString))
                            } else if (img != null) {
                                val uriList = mutableListOf<android.net.Uri>()
                                for (i in 0 until img.itemCount) {
                                    uriList.add(img.getItemAt(i).uri)
                                }
                                result = uriList.toTypedArray()
                            }
                        }
                        filePathCallback!!.onReceiveValue(result)
                    }
                    // Clearing the callback lets the next chooser start clean; returning skips
                    // super for this request.
                    filePathCallback = null
                    return
                }
            }

            else -> {}
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * While the agreement overlay is shown, back slides it out and hides it once the animation
     * ends; otherwise back walks the WebView history, and finishes the activity only when there is
     * none.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // 处理 WebView 的返回操作。
        if (binding.agreementView.visibility == View.VISIBLE) {
            // 平移动画，使用 animator
            val anim = ObjectAnimator.ofFloat(
                binding.agreementView,
                "translationX",
                0f,
                UiUtils.getScreenWidth(this@WebTokenActivity).toFloat()
            ).apply {
                duration = 300
                start()
            }
            // The visibility change waits for the animation end, so the overlay stays on screen
            // while it slides out.
            anim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding.agreementView.visibility = View.GONE
                }
            })

        } else {
            if (binding.webView.canGoBack()) binding.webView.goBack() else super.onBackPressed()
        }
    }

    /**
     * Re-applies light or dark status-bar icons on every resume, because the night mode can change
     * while the activity is in the background.
     */
    override fun onResume() {
        super.onResume()
        // 根据当前主题模式（日间或夜间）设置状态栏颜色。
        when (AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.MODE_NIGHT_NO -> UiUtils.setLightStatusBar(this, true)
            AppCompatDelegate.MODE_NIGHT_YES -> UiUtils.setLightStatusBar(this, false)
            // When following the system, the UiModeManager mode decides; any other mode value
            // leaves the status bar as it is.
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM ->
                when ((getSystemService(UI_MODE_SERVICE) as UiModeManager).nightMode) {
                    UiModeManager.MODE_NIGHT_NO -> UiUtils.setLightStatusBar(this, true)
                    UiModeManager.MODE_NIGHT_YES -> UiUtils.setLightStatusBar(this, false)
                }
        }
    }

    override fun onDestroy() {
        // Resetting the shared value to 0, which the observer ignores, keeps a later observer from
        // replaying a stale raffle result.
        getAppViewModel().wechatRaffle.value = 0
        // The WebView is destroyed before super.onDestroy, while the activity is still intact.
        binding.webView.destroy()
        super.onDestroy()
    }

    companion object {

        /**
         * 启动活动的方法。
         *
         * @param context 上下文
         * @param url     预加载的 URL
         */
        fun start(context: Context, url: String) {
            // Only the url extra is passed, so configureWebView sets the title from an absent
            // title extra.
            val intent = Intent(context, WebTokenActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }
}
