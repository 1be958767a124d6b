/*
 * Keeps navigation within the site's host inside the WebView and hands links to any other host to
 * the system as an ACTION_VIEW intent. The page title becomes the activity title once a page
 * finishes loading. Back walks the WebView history before leaving the screen, and the WebView is
 * destroyed with the activity.
 */
package net.tortenix.ui.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import net.tortenix.databinding.ActivityWebviewBinding
import net.tortenix.frame.appViewModel
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseActivity

/**
 * Shows a page of the web site (webRoot + the given path) for app links the app has no screen for,
 * with the "android" JS bridge.
 */
class CommonWebActivity : BaseActivity() {
    private lateinit var binding: ActivityWebviewBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.addJavascriptInterface(CommonJavaAndJsCallInterface(this, appViewModel), "android")
        binding.webView.webViewClient = object : WebViewClient() {
            @Suppress("OverridingDeprecatedMember", "DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val siteHost = Uri.parse(ServerConfig.webRoot).host
                val uri = Uri.parse(url)
                // Only the host is compared, ignoring case, so same-host links with other paths
                // stay in the WebView while a different subdomain goes out. A link with no host,
                // or a webRoot with no parseable host, also goes out.
                if (siteHost != null && uri.host.equals(siteHost, ignoreCase = true)) return false
                // runCatching swallows the failure when no app can open the link. true is still
                // returned, so the WebView never loads it.
                runCatching { startActivity(Intent(Intent.ACTION_VIEW, uri)) }
                return true
            }

            override fun onPageFinished(view: WebView, url: String) {
                title = view.title
            }
        }
        // A missing path extra loads webRoot itself.
        binding.webView.loadUrl(ServerConfig.webRoot + intent.getStringExtra("path").orEmpty())
    }

    override fun onBackPressed() {
        if (binding.webView.canGoBack()) binding.webView.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        // The WebView is destroyed before super.onDestroy so it is released while the activity is
        // still being torn down.
        binding.webView.destroy()
        super.onDestroy()
    }

    companion object {
        fun start(context: Context, path: String) {
            context.startActivity(Intent(context, CommonWebActivity::class.java).putExtra("path", path))
        }
    }
}
