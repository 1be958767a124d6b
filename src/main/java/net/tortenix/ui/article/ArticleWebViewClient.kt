/*
 * Sends every link tapped in the article body to the app's URL handler instead of letting the
 * WebView navigate. Resource requests whose URL contains a given host string are fetched directly
 * with a Referer header from ServerConfig. Every other request, and any such fetch that throws,
 * falls back to the WebView's default loading.
 */
package net.tortenix.ui.article

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import net.tortenix.prefs.ServerConfig
import net.tortenix.utils.UiUtils
import net.tortenix.utils.extend.logDebug
import java.net.HttpURLConnection
import java.net.URL

class ArticleWebViewClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request!!.url.toString()
        logDebug("shouldOverrideUrlLoading: $url")
        UiUtils.handleUrl(view!!.context, url, true)
        // Returning true stops the WebView from navigating itself.
        return true
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        logDebug("shouldInterceptRequest: ${request?.url}")
        val urlString = request?.url.toString()
        if (urlString.contains("figures.example")) {
            try {
                val url = URL(urlString)
                val connection = url.openConnection() as HttpURLConnection
                connection.setRequestProperty("Referer", ServerConfig.refererAndroid)
                connection.connect()
                // The server's content type and encoding are passed through, so the WebView reads
                // the stream as it was sent.
                return WebResourceResponse(connection.contentType, connection.contentEncoding, connection.inputStream)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return super.shouldInterceptRequest(view, request)
    }
}
