/*
 * Hands every link the WebView tries to open to UiUtils.handleUrl with true and returns true, so
 * the WebView itself never navigates to it.
 */
package net.tortenix.ui.common;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.tortenix.utils.UiUtils;

public class ExternalOpenWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        UiUtils.handleUrl(view.getContext(), url, true);
        return true;
    }
}
