/*
 * Forwards what a web page reports through two JavaScript-callable methods to a CaptchaCallback,
 * passing the nullable JSON or error text through unchanged. Each call is queued on the main
 * executor, so the JavaScript call returns before the callback runs.
 */
package net.tortenix.ui.home

import android.content.Context
import android.webkit.JavascriptInterface
import androidx.core.content.ContextCompat

/**
 * 验证码页面（window.android）回传结果；JS 线程上调用，回调切回主线程
 */
class CaptchaJsBridge(private val context: Context, private val callback: CaptchaCallback) {

    interface CaptchaCallback {
        fun onSuccess(responseJson: String?)
        fun onFailure(errorMessage: String?)
    }

    /**
     * The annotation is what lets a WebView expose this method to page script.
     */
    @JavascriptInterface
    fun onSuccess(responseJson: String?) {
        ContextCompat.getMainExecutor(context).execute { callback.onSuccess(responseJson) }
    }

    @JavascriptInterface
    fun onFailure(errorMessage: String?) {
        ContextCompat.getMainExecutor(context).execute { callback.onFailure(errorMessage) }
    }
}
