/*
 * Shows a contribution web page in a WebView, with the URL taken from the launching intent's
 * extra. onCreate sets up the window, WebView settings, the JavaScript bridge and the cookies, and
 * only then loads the page. The WebViewClient decides where each link goes and re-injects a
 * compatibility script after every page load. The chrome client and onActivityResult pass a
 * file-chooser callback between them through the fileCallback field, which must be answered once
 * and then cleared.
 */
package net.tortenix.ui.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient

import net.tortenix.R
import net.tortenix.databinding.ActivityContributionWebBinding
import net.tortenix.frame.App
import net.tortenix.frame.appViewModel
import net.tortenix.prefs.Prefs
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.mall.JavaAndJsCallInterface
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient

/**
 * Open it through start() so the URL extra is set.
 */
class ContributionWebActivity : BaseActivity() {
    private lateinit var binding: ActivityContributionWebBinding
    /**
     * If the extra is missing, this becomes an empty string, and the host check in
     * shouldOverrideUrlLoading then compares against a null host.
     */
    private val pageUrl: String by lazy { intent.getStringExtra(EXTRA_URL).orEmpty() }
    /**
     * Holds the page's pending upload request until the picker returns or the activity is
     * destroyed.
     */
    private var fileCallback: ValueCallback<Array<Uri>>? = null
    private val chromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams,
        ): Boolean {
            // Cancels any earlier request that was never answered, so only one callback is pending
            // at a time.
            fileCallback?.onReceiveValue(null)
            fileCallback = filePathCallback
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                type = "image/*"
                addCategory(Intent.CATEGORY_OPENABLE)
                // Multiple selection is allowed only when the page asked for MODE_OPEN_MULTIPLE.
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, fileChooserParams.mode == FileChooserParams.MODE_OPEN_MULTIPLE)
            }
            // Returning true tells the WebView this activity now owns the callback.
            startActivityForResult(intent, REQUEST_FILE_CHOOSER)
            return true
        }
    }

    private val webViewClient: WebViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Runs after every finished page, so the script guards itself against being added
            // twice.
            injectCompatScript(view)
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val target = request.url.toString()
            // Non-web schemes such as tel: are handed to the system, and the WebView never loads
            // them. runCatching swallows the failure when no app can handle them.
            if (!target.startsWith("http://") && !target.startsWith("https://")) {
                runCatching { startActivity(Intent(Intent.ACTION_VIEW, request.url)) }
                return true
            }
            // Web links go first to the app's own router. If it declines, a link on the same host
            // as pageUrl stays in this WebView, and any other host opens externally.
            if (!UiUtils.handleInternalUrl(this@ContributionWebActivity, target)) {
                if (request.url.host?.equals(Uri.parse(pageUrl).host, ignoreCase = true) == true) view.loadUrl(target)
                else runCatching { startActivity(Intent(Intent.ACTION_VIEW, request.url)) }
            }
            return true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The deprecated flag write clears any immersive or fullscreen flags set earlier.
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = android.view.View.SYSTEM_UI_FLAG_VISIBLE
        window.statusBarColor = getColor(R.color.colorPrimary)
        window.navigationBarColor = Color.BLACK
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        UiUtils.setLightStatusBar(this, false)
        binding = ActivityContributionWebBinding.inflate(layoutInflater)
        setContentView(binding.root)
        configureWebView()
        configureCookies()
        // Cookies are set before this load so the first request already carries them.
        binding.webView.loadUrl(pageUrl)
    }

    override fun onBackPressed() {
        // Walks back through the WebView history before leaving the activity.
        if (binding.webView.canGoBack()) binding.webView.goBack() else super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A picker result with no pending callback is passed on to the superclass instead.
        if (requestCode == REQUEST_FILE_CHOOSER && fileCallback != null) {
            // Several picked images arrive in clipData, for example three items give an array of
            // three URIs. A single pick arrives in data.data. A cancel or missing data yields
            // null, which tells the page nothing was chosen.
            val results = if (resultCode == Activity.RESULT_OK && data != null) {
                data.clipData?.let { clip ->
                    Array(clip.itemCount) { index -> clip.getItemAt(index).uri }
                } ?: data.data?.let { arrayOf(it) }
            } else null
            fileCallback?.onReceiveValue(results)
            // Clearing the field ensures the callback is answered only once.
            fileCallback = null
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        fileCallback?.onReceiveValue(null)
        fileCallback = null
        // The bridge is removed before the WebView is destroyed.
        binding.webView.removeJavascriptInterface("android")
        binding.webView.stopLoading()
        binding.webView.destroy()
        super.onDestroy()
    }

    private fun configureWebView() {
        val webView = binding.webView
        // Appending a marker to the user agent lets the site tell it is running inside the app.
        webView.settings.userAgentString = webView.settings.userAgentString + ";sampleAndroid"
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.allowFileAccess = true
        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = false
        webView.settings.setSupportZoom(false)
        webView.settings.builtInZoomControls = false
        webView.settings.displayZoomControls = false
        webView.settings.textZoom = 100
        webView.isVerticalScrollBarEnabled = false
        webView.isFocusable = true
        webView.isFocusableInTouchMode = true
        // Pages can call native methods through window.android, which the injected script uses for
        // onBack().
        webView.addJavascriptInterface(JavaAndJsCallInterface(this, appViewModel), "android")
        webView.webChromeClient = chromeClient
        webView.webViewClient = webViewClient
    }

    // Tags the page as running inside the app, adjusts the header layout and
    // routes the back button of the root editor pages to the native onBack().
    private fun injectCompatScript(webView: WebView) {
        // The class marker, the style id and the data attribute make re-running the script
        // harmless. The back-button hook is bound only on the edit and create root paths, and it
        // runs in the capture phase so it fires before the page's own handlers.
        val script = """
(function () {
  document.documentElement.classList.add('android-app-webview');
  if (!document.getElementById('android-app-webview-compat')) {
    var style = document.createElement('style');
    style.id = 'android-app-webview-compat';
    style.textContent =
      'html.android-app-webview .page-header-bar{height:52px!important;padding-top:0!important;}' +
      'html.android-app-webview .mine-toolbar{top:52px!important;}';
    document.head.appendChild(style);
  }
  var path = location.pathname.replace(/\/+$/, '');
  var isRoot = /^\/contribute\/edit\/[^/]+\/\d+$/.test(path) || path === '/contribute/create';
  if (isRoot && !document.documentElement.dataset.androidRootBackBound) {
    document.documentElement.dataset.androidRootBackBound = '1';
    document.addEventListener('click', function (event) {
      var target = event.target && event.target.closest
        ? event.target.closest('.page-header-bar .back-button') : null;
      if (!target || !window.android || typeof window.android.onBack !== 'function') return;
      event.preventDefault();
      event.stopImmediatePropagation();
      window.android.onBack();
    }, true);
  }
})();
""".trimIndent()
        webView.evaluateJavascript(script, null)
    }

    private fun configureCookies() {
        val manager = CookieManager.getInstance()
        manager.setAcceptCookie(true)
        // Without a logged-in user, cookies and web storage are wiped so no earlier session
        // survives.
        if (!Prefs.hasUser()) {
            manager.removeAllCookies(null)
            manager.flush()
            WebStorage.getInstance().deleteAllData()
        } else {
            // These are the session and device values the site reads as cookies.
            val cookies = listOf(
                "utoken=${ApiClient.getToken()}",
                "platform=android",
                "appVersion=${App.channel}",
                "machine=${App.deviceModel}",
                "system=${App.getSdkVersionValue()}",
            )
            listOf(pageUrl, "http://localhost:8080/", "https://www.figure-site.example/", "http://192.168.0.25:8080/", "http://192.168.0.169:8080/")
                .forEach { url ->
                    cookies.forEach {
                        // Every listed URL gets the device cookies, but the utoken cookie is set
                        // only for the single https host in the list.
                        if (!it.startsWith("utoken=") || url == "https://www.figure-site.example/") manager.setCookie(url, it)
                    }
                }
            manager.flush()
        }
        // Third-party cookies are enabled in both branches.
        manager.setAcceptThirdPartyCookies(binding.webView, true)
    }

    companion object {
        private const val EXTRA_URL = "url"
        /**
         * The request code ties onActivityResult back to the chooser launched in
         * onShowFileChooser.
         */
        private const val REQUEST_FILE_CHOOSER = 1000

        fun start(context: Context, url: String) {
            context.startActivity(Intent(context, ContributionWebActivity::class.java).putExtra(EXTRA_URL, url))
        }
    }
}
