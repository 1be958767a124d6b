/*
 * Shows either inline HTML or a web page given in the launching Intent, in a WebView with
 * JavaScript and DOM storage on and file access off. onCreate builds the binding, configures the
 * WebView and attaches both clients before anything loads. The Chrome client keeps the title
 * showing progress, and the view client decides which links stay inside, are handed off or are
 * dropped. Back walks the WebView history first, and the overflow menu opens the original url
 * externally.
 */
package net.tortenix.ui.common;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

import net.tortenix.R;
import net.tortenix.databinding.ActivityWebviewBinding;
import net.tortenix.utils.LogUtil;
import net.tortenix.utils.UiUtils;

public class WebViewActivity extends BaseActivity {

    public ActivityWebviewBinding binding;
    public String url;
    /**
     * 需要加载的文本内容
     */
    public String content;

    /**
     * Only acts once the page has a real title: while loading it shows the loading text, and at
     * progress 100 it switches to the page title.
     */
    public WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            String webViewTitle = binding.webView.getTitle();
            if (!"about:blank".equals(webViewTitle) && !"".equals(webViewTitle)) {
                setTitle(getString(R.string.text_dialog_loading));
                // Activity.setProgress expects 0 to 10000, so WebView's 0 to 100 is multiplied by
                // 100; 45 percent becomes 4500.
                WebViewActivity.this.setProgress(newProgress * 100);
                if (newProgress == 100) {
                    setTitle(webViewTitle);
                }
            }
        }

    };

    public WebViewClient webViewClient = new WebViewClient() {
        /**
         * 处理微信链接的通用方法
         */
        public final boolean handleWeChatLink(String url) {
            if (url != null && url.toLowerCase(Locale.ROOT).startsWith("weixin://")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LogUtil.reportException("微信未安装或无法处理链接", e);
                    UiUtils.showToast("微信未安装或无法处理链接");
                }
                return true;
            }
            return false;
        }
        
        /**
         * 检查是否是图册页面
         */
        public final boolean isAtlasPage(String url) {
            if (url == null) return false;
            try {
                // Only the path is tested, so host and query don't matter:
                // /charactar/atlas-app/12/ and /charactar/12/atlas/app match, /charactar/12/atlas
                // does not. Parse errors count as no match.
                Uri uri = Uri.parse(url);
                String path = uri.getPath();
                if (path != null) {
                    // 检查路径是否匹配图册页面
                    return path.matches("^/charactar/atlas-app/\\d+/?$") 
                        || path.matches("^/charactar/\\d+/atlas/app/?$");
                }
            } catch (Exception ignored) {
            }
            return false;
        }
        
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            String webViewTitle = view.getTitle();
            // about:blank is skipped so a blank page never replaces the title taken from the
            // Intent.
            if (!"about:blank".equals(webViewTitle)) {
                setTitle(webViewTitle);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Decided in order: WeChat links are handed off, atlas pages always load here, then
            // UiUtils.handleUrl may claim the link. Anything left that does not start with http
            // (which also covers https) is blocked.
            String url = request.getUrl().toString();
            // 处理微信链接
            if (this.handleWeChatLink(url)) {
                return true;
            }
            // 图册页面不拦截，由 WebView 自行加载
            if (isAtlasPage(url)) {
                return false;
            }
            if (UiUtils.handleUrl(view.getContext(), url, false)) {
                return true;
            }
            return !url.startsWith("http");
        }

        // Older String overload: it runs the same WeChat and atlas checks, but remaining links get
        // the default WebViewClient behavior instead of UiUtils.handleUrl.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 处理微信链接
            if (this.handleWeChatLink(url)) {
                return true;
            }
            // 图册页面不拦截，由 WebView 自行加载
            if (isAtlasPage(url)) {
                return false;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    @Override
    public void onBackPressed() {
        // Steps back through the WebView history one page at a time; the activity only closes when
        // there is no history left.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityWebviewBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());

        initToolBar();
        configureWebView();
        loadContent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // content is set by loadContent during onCreate, so the menu is offered only for url
        // pages, not for inline HTML.
        if (content == null) {
            getMenuInflater().inflate(R.menu.action_menu_webview, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Opens the url from the Intent, not the page currently shown, even after in-page
        // navigation.
        if (item.getItemId() == R.id.action_more && url != null) {
            UiUtils.openExternalUrl(this, url);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * WebView配置
     */
    public final void configureWebView() {
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.getSettings().setLoadsImagesAutomatically(true);
        binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        WebSettings webSettings = binding.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持js
        // File access is switched off at every level, including file URLs reaching other files or
        // other origins.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // These setters are called by name through reflection. The first lookup or call that fails
        // is logged and skips every call after it in the block.
        try {
            final Method setDomStorageEnabledMethod = WebSettings.class.getMethod("setDomStorageEnabled", boolean.class);
            setDomStorageEnabledMethod.invoke(webSettings, true);
            final Method setDatabaseEnabledMethod = WebSettings.class.getMethod("setDatabaseEnabled", boolean.class);
            setDatabaseEnabledMethod.invoke(webSettings, true);
            final Method setDatabasePathMethod = WebSettings.class.getMethod("setDatabasePath", String.class);
            // Paths are built from the package name, for example /data/data/<package>/databases/
            // and /data/data/<package>/cache/.
            final String path = "/data/data/" + this.getPackageName() + "/databases/";
            setDatabasePathMethod.invoke(webSettings, path);
            final Method setAppCacheMaxSizeMethod = WebSettings.class.getMethod("setAppCacheMaxSize", long.class);
            final long size = 8 * 1024 * 1024; // 8MB
            setAppCacheMaxSizeMethod.invoke(webSettings, size);
            final Method setAppCachePathMethod = WebSettings.class.getMethod("setAppCachePath", String.class);
            final String appCachePath = "/data/data/" + this.getPackageName() + "/cache/";
            setAppCachePathMethod.invoke(webSettings, appCachePath);
            final Method setAppCacheEnabledMethod = WebSettings.class.getMethod("setAppCacheEnabled", boolean.class);
            setAppCacheEnabledMethod.invoke(webSettings, true);
        } catch (NoSuchMethodException e) {
            LogUtil.reportException("Reflection fail", e);
        } catch (InvocationTargetException e) {
            LogUtil.reportException("Reflection fail", e);
        } catch (IllegalAccessException e) {
            LogUtil.reportException("Reflection fail", e);
        }

        binding.webView.setWebChromeClient(chromeClient);
        binding.webView.setWebViewClient(webViewClient);
    }

    public final void loadContent() {
        setTitle(getIntent().getStringExtra("title"));

        // Inline HTML takes precedence: when content is present the url extra is never read and
        // url stays null. With neither extra, nothing loads.
        content = getIntent().getStringExtra("content");
        if (content != null) {
            // 支持网页源码
            UiUtils.loadHtmlContent(this, binding.webView, content);
            return;
        }

        url = getIntent().getStringExtra("url");
        if (url != null) {
            // 支持URL网址
            binding.webView.loadUrl(url);
        }
    }
}
