/*
 * Shows the mall page in an X5 WebView and decides where each of its links goes. initPage runs
 * from both onViewCreated and onLazyLoad. Each run clears web storage if no user is logged in,
 * sets up the WebView, gives page scripts JavaAndJsCallInterface as "android", and loads the url
 * argument or ServerConfig.mallRoot. webViewClient handles every navigation itself: the agreement
 * page slides into a second view, and http(s) links go to the Alipay interceptor, then
 * UiUtils.handleInternalUrl, then MallActivity or another app. chromeClient and onActivityResult
 * carry a picked image back to the page under request code 1000.
 */
package net.tortenix.ui.discovery

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.smtt.sdk.WebStorage
import com.alipay.sdk.app.PayTask
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import adapters.LazyLoadable
import net.tortenix.databinding.FragmentTabDiscoveryBinding
import net.tortenix.frame.getAppViewModel
import net.tortenix.prefs.Prefs
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.mall.JavaAndJsCallInterface
import net.tortenix.ui.mall.MallActivity
import net.tortenix.utils.UiUtils

class TabDiscoveryFragment : BaseFragment(), LazyLoadable {
    private lateinit var binding: FragmentTabDiscoveryBinding

    /**
     * Holds the page's unanswered file request; onShowFileChooser sets it and onActivityResult
     * answers and clears it.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Set in initWebView; its host decides in shouldOverrideUrlLoading whether a link opens in
     * MallActivity.
     */
    private var url: String = ""

    override fun onLazyLoad() {
        initPage()
    }

    fun initPage() {
        UiUtils.setActionBarHeight(activity, binding.statusBar)

        if (!Prefs.hasUser()) {
            //未登录的情况下，删除所有网页存储数据
            val storage = WebStorage.getInstance()
            storage.deleteAllData()
        }

        initWebView()
    }

    fun initWebView() {
        val webSettings = binding.webView.settings
        // Adds ;demoAndroid to the existing user agent, so every request from this view carries
        // it.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + ";demoAndroid")

        webSettings.setGeolocationEnabled(false)
        webSettings.setJavaScriptEnabled(true)
        webSettings.setAppCacheEnabled(true)
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
        webSettings.setAllowFileAccess(true)
        //这行作用是使页面宽度自适应屏幕，但是超出宽度不会自动换行，需要加另一行代码才能使超出宽度自动换行
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS)
        webSettings.setSupportZoom(true)
        webSettings.setBuiltInZoomControls(true)
        webSettings.setUseWideViewPort(true)
        webSettings.setLoadsImagesAutomatically(true)
        webSettings.setAppCacheEnabled(true)
        webSettings.setDomStorageEnabled(true)
        // LOAD_NO_CACHE sends every load to the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE)
        webSettings.setBlockNetworkImage(false)
        //解决https 无法访问http资源的问题
        webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)

        //设置文件上传处理
        binding.webView.setWebChromeClient(chromeClient)
        binding.webView.setWebViewClient(webViewClient)
        // Without an activity the page still loads, but has no "android" object.
        if (activity != null) {
            binding.webView
                .addJavascriptInterface(
                    JavaAndJsCallInterface(
                        (activity)!!, getAppViewModel()
                    ),
                    "android"
                )
        }

        //处理协议
        binding.agreementView.getSettings().setUseWideViewPort(true)
        binding.agreementView.getSettings().setLoadWithOverviewMode(true)

        url = ServerConfig.mallRoot
        val bundle = this.arguments
        if (bundle != null) {
            // A missing "url" argument falls back to mallRoot, so url is never null.
            url = bundle.getString("url") ?: ServerConfig.mallRoot
        }

        binding.webView.loadUrl(url)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTabDiscoveryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPage()
    }

    var chromeClient: WebChromeClient = object : WebChromeClient() {
        // A request still waiting is answered with null first so it is not left open; returning
        // true tells the WebView the app will answer the new one.
        override fun onShowFileChooser(
            webView: WebView, valueCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            if (filePathCallback != null) {
                filePathCallback!!.onReceiveValue(null)
            }
            filePathCallback = valueCallback
            val i = Intent(Intent.ACTION_GET_CONTENT)
            i.setType("image/*")
            i.addCategory(Intent.CATEGORY_OPENABLE)
            // onActivityResult matches 1000 to find this pick.
            startActivityForResult(i, 1000)
            return true
        }
    }
    val webViewClient: WebViewClient = object : WebViewClient() {
        // Every branch returns true, so this WebView never follows a link by itself; navigation
        // goes on only through agreementView, the Alipay returnUrl, MallActivity or another app.
        override fun shouldOverrideUrlLoading(
            webView: WebView,
            webResourceRequest: WebResourceRequest
        ): Boolean {
            //返回一个Boolean值来告诉WebView处理URL的事情。
            val isAgreementPage =
                "https://www.demo.example/protocol/view" == webResourceRequest.getUrl()
                    .toString()

            if (isAgreementPage) {
                binding.agreementView.loadUrl(webResourceRequest.getUrl().toString())
                binding.agreementView.visibility = View.VISIBLE
                // Slides agreementView in from the right screen edge to x = 0 over 300 ms.
                val objectAnimator = ObjectAnimator.ofFloat(
                    binding.agreementView, "translationX", UiUtils.getScreenWidth(
                        activity
                    ).toFloat(), 0F
                )
                objectAnimator.setDuration(300)
                objectAnimator.start()
                return true
            }
            //http和https的地址先交给支付拦截，再交给站内处理
            if (webResourceRequest.getUrl().toString()
                    .startsWith("http") || webResourceRequest.getUrl().toString().startsWith("https")
            ) {
                //首先拦截支付宝的支付地址
                val aliPay = PayTask(activity)
                // A true result means the Alipay SDK took the URL. Its returnUrl is loaded on the
                // UI thread, where WebView calls must run, and only while an activity is attached.
                val intercept = aliPay.payInterceptorWithUrl(
                    webResourceRequest.getUrl().toString(), true
                ) { result ->
                    //于下面代码支持H5支付结束时同步回调支付结果
                    val returnUrl = result.returnUrl
                    //页面跳转。
                    if (!TextUtils.isEmpty(returnUrl)) {
                        val myActivity: Activity? = activity
                        myActivity?.runOnUiThread(Runnable { webView.loadUrl(returnUrl) })
                    }
                }

                if (!intercept) {
                    //支付拦截以后交给我们自己的界面处理
                    if (!UiUtils.handleInternalUrl(activity, webResourceRequest.getUrl().toString())) {
                        // The host check ignores case. runCatching stops a link that no app can
                        // open from throwing out of this callback.
                        if (activity != null) {
                            // 站外链接交给系统打开，不在带 android 接口的页面里加载
                            if (webResourceRequest.getUrl().host.equals(Uri.parse(url).host, true)) MallActivity.launch((activity)!!, webResourceRequest.getUrl().toString())
                            else runCatching { startActivity(Intent(Intent.ACTION_VIEW, webResourceRequest.getUrl())) }
                        }
                        // The toast shows for every link handleInternalUrl declines, even with no
                        // activity.
                        UiUtils.showToast("跳转" + webResourceRequest.getUrl())
                    }
                }
                return true
            }

            //其他协议的地址直接拦截，不做处理
            return true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 页面选择的图片（多选时在 clipData 中）交回网页；取消时回传 null
        if (requestCode == 1000 && filePathCallback != null) {
            // With several images they come in clipData, one Uri per item. A single pick comes in
            // data.data, and null data gives the page null.
            val clip = data?.clipData
            val uris = if (clip != null) Array(clip.itemCount) { clip.getItemAt(it).uri } else data?.data?.let { arrayOf(it) }
            filePathCallback!!.onReceiveValue(if (resultCode == Activity.RESULT_OK) uris else null)
            // Clearing it lets the next onShowFileChooser start with no request waiting.
            filePathCallback = null
        } else {
            // Other request codes, or a result with no request waiting, get the default handling.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
