/*
 * Robolectric test of web pages opened from links. A site app link goes through AppLinkActivity to
 * CommonWebActivity, which loads the matching path from the fake server root and exposes the user
 * through its bridge. A site URL given to UiUtils.handleUrl opens WebTokenActivity with the
 * session token added to the query.
 */
package net.tortenix.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.ui.common.AppLinkActivity;
import net.tortenix.ui.mall.JavaAndJsCallInterface;
import net.tortenix.ui.setting.SettingScreens;
import net.tortenix.utils.UiUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J107: site pages the app has no screen for (app links), and pages that carry the session token. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class WebPagesTest {
    @Rule public WebApiRule api = new WebApiRule("setting-web.json");

    @Test
    public void linkedPages() throws Exception {
        SettingScreens.signIn(api);
        SettingScreens.serverSetting(api);
        AppLinkActivity link = open("https://www.figurehub.example/app/open/topic/7");
        CommonWebActivity topic = SettingScreens.next(link, CommonWebActivity.class);
        // The path after /app/open/, here topic/7, is loaded under the fake server's root.
        assertEquals(api.server.root() + "topic/7", shadowOf(web(topic)).getLastLoadedUrl());
        CommonJavaAndJsCallInterface bridge = (CommonJavaAndJsCallInterface) shadowOf(web(topic)).getJavascriptInterface("android");
        // The bridge's getUser returns JSON that includes the signed-in user's nickname.
        assertTrue(bridge.getUser().contains("\"nickname\":\"Mika\""));
        assertNull(SettingScreens.started(open("https://www.figurehub.example/app/open/topic/0"))); // no item id: nothing opens

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // handleUrl returns true when it has opened a screen for the URL.
        assertTrue(UiUtils.handleUrl(from, "https://www.figurehub.example/common/nav/booking-activities?day=3", true));
        WebTokenActivity booking = SettingScreens.next(from, WebTokenActivity.class);
        // The token is appended with & because the URL already has a query string.
        assertEquals("https://www.figurehub.example/common/nav/booking-activities?day=3&utoken=tok-mika",
                shadowOf(web(booking)).getLastLoadedUrl());
        assertTrue(shadowOf(web(booking)).getJavascriptInterface("android") instanceof JavaAndJsCallInterface);
    }

    private static AppLinkActivity open(String url) {
        return Robolectric.buildActivity(AppLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
    }

    private static WebView web(Activity a) {
        android.view.View view = a.findViewById(R.id.web_view);
        // Accepts either a platform WebView or the SDK wrapper, unwrapping the latter through
        // getView.
        return view instanceof WebView ? (WebView) view : (WebView) ((com.tencent.smtt.sdk.WebView) view).getView();
    }
}
