/*
 * Robolectric tests of the ad wrapper's splash, banner and native ads against a local AdServer,
 * started fresh for each test, with AdSdkConfig pointed at it. Answers arrive asynchronously, so
 * awaitEvent polls the events list while idling the main looper, letting posted callbacks run. The
 * tests check callback order and the query text the server received. They also check that a banner
 * destroyed mid-load shows nothing, and the error codes for an empty fill and a missing slot.
 */
package com.zj.ada.ys.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adserver.AdServer;
import com.zj.ada.AdSdkConfig;
import com.zj.ada.ys.app.EzvizAdDataInstance;
import com.zj.ada.ys.biz.banner.EzvizBannerAd;
import com.zj.ada.ys.biz.banner.EzvizBannerAdListener;
import com.zj.ada.ys.biz.nativead.EzvizNativeAd;
import com.zj.ada.ys.biz.nativead.EzvizNativeAdInfo;
import com.zj.ada.ys.biz.nativead.EzvizNativeAdListener;
import com.zj.ada.ys.biz.param.EzvizAdParam;
import com.zj.ada.ys.biz.splash.EzvizSplashAd;
import com.zj.ada.ys.biz.splash.EzvizSplashAdListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The wrapper as an app uses it, against the ad server stand-in (stubs/adserver). */
@RunWith(RobolectricTestRunner.class)
public class EzvizAdsTest {
    private final List<String> events = new ArrayList<>();
    private AdServer server;
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() throws Exception {
        // The server is started with port 0 and three known slot ids. Slot EMPTY is not among
        // them, and emptyFillIsError21AndNoSlotFails expects error 21 for it.
        server = AdServer.start(0, Map.of("SPLASH1", 1, "BANNER1", 2, "NATIVE1", 3));
        AdSdkConfig.baseUrl = server.root();
        // Both statics are set before any ad object is created in a test.
        EzvizAdDataInstance.application = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void tearDown() {
        // Stops the server after each test, so the next setUp starts a new one with an empty
        // request log.
        server.stop();
    }

    private void awaitEvent(String event) throws InterruptedException {
        // Sleeps 20 ms and runs pending main-looper tasks, up to 500 times, then returns without
        // failing. If the event never came, the next assertion reports it.
        for (int i = 0; i < 500 && !events.contains(event); i++) { // up to 10 s, as WebApiRule.waitFor
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private View titled(String text) {
        ArrayList<View> found = new ArrayList<>();
        container.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @Test
    public void j122_splashBannerAndNativeFromTheAdServer() throws Exception {
        EzvizSplashAd splash = new EzvizSplashAd(activity, new EzvizAdParam("SPLASH1"), new EzvizSplashAdListener() {
            @Override public void onAdLoaded(EzvizAdInfo info) { events.add("splash loaded " + info.getTitle()); }
            @Override public void onAdShow(EzvizAdInfo info) { events.add("splash show"); }
            @Override public void onAdClick(EzvizAdInfo info) { events.add("splash click"); }
            @Override public void onAdSkip(EzvizAdInfo info) { events.add("splash skip"); }
            @Override public void onAdClose(EzvizAdInfo info) { events.add("splash close"); }
        });
        // loadAndShow fetches and shows in one call. The click goes to the parent of the title
        // view, and "×" must report skip and then close.
        splash.loadAndShow(container);
        awaitEvent("splash show");
        ((View) titled("SPLASH1 ad").getParent()).performClick();
        titled("×").performClick();
        assertEquals(List.of("splash loaded SPLASH1 ad", "splash show", "splash click", "splash skip", "splash close"), events);
        // The first request must carry the config's session id and clientType=android in its text.
        assertTrue(server.requests.get(0).contains("sessionId=" + AdSdkConfig.config.sessionId));
        assertTrue(server.requests.get(0).contains("clientType=android"));

        events.clear();
        EzvizBannerAd banner = new EzvizBannerAd(activity, new EzvizAdParam("BANNER1"), new EzvizBannerAdListener() {
            @Override public void onAdLoaded(EzvizAdInfo info) { events.add("banner loaded"); }
            @Override public void onAdShow(EzvizAdInfo info) { events.add("banner show"); }
        });
        // The banner only loads here, with token tk1. It is shown by showAd once isAdReady is
        // true, and the second request must carry the token.
        banner.loadAd("tk1");
        awaitEvent("banner loaded");
        assertTrue(banner.isAdReady());
        banner.showAd(container);
        assertEquals(List.of("banner loaded", "banner show"), events);
        assertTrue(server.requests.get(1).contains("token=tk1"));

        List<EzvizNativeAdInfo> natives = new ArrayList<>();
        new EzvizNativeAd(activity, new EzvizAdParam("NATIVE1"), new EzvizNativeAdListener() {
            @Override public void onAdLoaded(List<? extends EzvizNativeAdInfo> list) { natives.addAll(list); events.add("native loaded"); }
        }).loadNativeFeedAd();
        awaitEvent("native loaded");
        EzvizNativeAdInfo info = natives.get(0);
        assertEquals("NATIVE1 ad", info.getTitle());
        View button = new View(activity);
        // Registering the button as a clickable view must report show, and clicking it must report
        // click. Only the last two events are checked, because the banner and native load events
        // stay in the list.
        info.registerViewForInteraction(activity, container, null, List.of(button), null, new EzvizNativeAdInfo.AdInteractionListener() {
            @Override public void onAdShow(EzvizNativeAdInfo i) { events.add("native show"); }
            @Override public void onAdClick(EzvizNativeAdInfo i) { events.add("native click"); }
        });
        button.performClick();
        assertEquals(List.of("native show", "native click"), events.subList(events.size() - 2, events.size()));
    }

    @Test
    public void bannerDestroyedWhileLoadingShowsNothing() throws Exception {
        EzvizBannerAd banner = new EzvizBannerAd(activity, new EzvizAdParam("BANNER1"), new EzvizBannerAdListener() {
            @Override public void onAdLoaded(EzvizAdInfo info) { events.add("banner loaded"); }
        });
        // destroy() runs right after loadAndShow. The loop waits up to about 2 s for a view to
        // appear; afterwards the server must have seen exactly one request, and the container must
        // still be empty.
        banner.loadAndShow(container);
        banner.destroy(); // the screen closes before the answer comes
        for (int i = 0; i < 100 && container.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, server.requests.size());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void emptyFillIsError21AndNoSlotFails() throws Exception {
        List<EzvizAdError> errors = new ArrayList<>();
        EzvizBannerAdListener listener = new EzvizBannerAdListener() {
            @Override public void onAdError(EzvizAdError error) { errors.add(error); events.add("error"); }
        };
        // Slot EMPTY reaches the server and must fail with code 21. A null slot id must fail with
        // LOAD_ERROR and code 4, and since that error is read right after loadAd without waiting,
        // it has to be reported during the call.
        new EzvizBannerAd(activity, new EzvizAdParam("EMPTY"), listener).loadAd();
        awaitEvent("error");
        new EzvizBannerAd(activity, new EzvizAdParam(null), listener).loadAd();
        assertEquals(21, errors.get(0).getErrorCode());
        assertEquals(EzvizAdError.LOAD_ERROR, errors.get(1).getErrorType());
        assertEquals(4, errors.get(1).getErrorCode());
    }
}
