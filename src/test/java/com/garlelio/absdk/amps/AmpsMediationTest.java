/*
 * Robolectric end-to-end tests that drive each AMPS ad type through AMPS's public classes: splash,
 * banner, native express, interstitial, rewarded video, unified native and draw. Each test checks
 * the order of callbacks the GarleLio adapter produces. setUp initialises AMPS with the shared
 * appConfig, builds a resumed activity with a FrameLayout as its content, and clears events. The
 * tests then find ad views by text, such as the slot id or a "×" close label, and click them the
 * way a user would.
 */
package com.garlelio.absdk.amps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garlelio.absdk.AdConfig;
import com.garlelio.absdk.GarleLio;
import com.garlelio.absdk.api.v2.nativead.NativeAdContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xyz.adscope.amps.AMPSSDK;
import xyz.adscope.amps.ad.banner.AMPSBannerAd;
import xyz.adscope.amps.ad.banner.AMPSBannerLoadEventListener;
import xyz.adscope.amps.ad.draw.AMPSDrawAd;
import xyz.adscope.amps.ad.draw.adapter.AMPSDrawAdExpressListener;
import xyz.adscope.amps.ad.draw.inter.AMPSDrawAdExpressInfo;
import xyz.adscope.amps.ad.interstitial.AMPSInterstitialAd;
import xyz.adscope.amps.ad.nativead.AMPSNativeAd;
import xyz.adscope.amps.ad.nativead.adapter.AMPSNativeAdExpressListener;
import xyz.adscope.amps.ad.nativead.inter.AMPSNativeAdExpressInfo;
import xyz.adscope.amps.ad.reward.AMPSRewardVideoAd;
import xyz.adscope.amps.ad.reward.AMPSRewardVideoLoadEventListener;
import xyz.adscope.amps.ad.splash.AMPSSplashAd;
import xyz.adscope.amps.ad.unified.AMPSUnifiedNativeAd;
import xyz.adscope.amps.ad.unified.inter.AMPSUnifiedAdEventListener;
import xyz.adscope.amps.ad.unified.inter.AMPSUnifiedNativeItem;
import xyz.adscope.amps.ad.unified.inter.AMPSUnifiedPattern;
import xyz.adscope.amps.ad.unified.view.AMPSUnifiedRootContainer;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.config.AMPSPrivacyConfig;
import xyz.adscope.amps.config.AMPSRequestParameters;
import xyz.adscope.amps.init.AMPSInitConfig;
import xyz.adscope.amps.init.inter.IAMPSInitCallback;

/** The GarleLio adapters as the AMPS SDK runs them, driven through AMPS's public API like an app. */
@RunWith(RobolectricTestRunner.class)
public class AmpsMediationTest {
    /**
     * Filled by the listener and init callbacks. It is cleared at the end of setUp, so the
     * callback from setUp's own init is never counted.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private FrameLayout container;

    /**
     * One listener is shared by the splash, banner, native express, interstitial, unified and draw
     * ads, and each callback appends a fixed word.
     */
    private final AMPSBannerLoadEventListener listener = new AMPSBannerLoadEventListener() {
        @Override public void onAmpsAdLoaded() { events.add("loaded"); }
        @Override public void onAmpsAdFailed(AMPSError error) { events.add("failed " + error.getCode()); }
        @Override public void onAmpsAdShow() { events.add("show"); }
        @Override public void onAmpsAdClicked() { events.add("click"); }
        @Override public void onAmpsAdDismiss() { events.add("dismiss"); }
    };

    private final IAMPSInitCallback initCallback = new IAMPSInitCallback() {
        @Override public void successCallback() { events.add("init ok"); }
        @Override public void failCallback(AMPSError error) { events.add("init failed " + error.getCode()); }
    };

    /** The app's one AMPS config: GarleLio starts once per process, so every test inits with it. */
    static AMPSInitConfig appConfig() {
        // Beside the channel, the extras hold a null value, so init always runs with a null entry
        // in its local extras.
        Map<String, Object> abExtra = new HashMap<>();
        abExtra.put("channel", "huawei");
        abExtra.put("dropped", null);
        // Personalized ads and OAID use are both turned off; j117 expects personalized state 1
        // under these settings.
        AMPSPrivacyConfig privacy = new AMPSPrivacyConfig() {
            @Override public boolean isSupportPersonalized() { return false; }
            @Override public boolean isCanUseOaid() { return false; }
        };
        return new AMPSInitConfig.Builder().setAppId("app1").setUserId("u1").setPrivacyConfig(privacy)
                .setLocalExtraMap(Collections.singletonMap("ab_extra", abExtra)).build();
    }

    /**
     * Every request asks for two ads at 600 by 300; j119 depends on the count of two from the
     * native express load.
     */
    private static AMPSRequestParameters slot(String spaceId) {
        return new AMPSRequestParameters.Builder().setSpaceId(spaceId).setAdCount(2).setWidth(600).setHeight(300).build();
    }

    @Before
    public void setUp() {
        AMPSSDK.init(RuntimeEnvironment.getApplication(), appConfig(), initCallback);
        // setup() takes the activity through create, start and resume, so views can be attached
        // and clicked.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        events.clear();
    }

    /**
     * Returns the first view found whose text matches. get(0) throws when nothing matches, which
     * fails the test at that point.
     */
    private View titled(ViewGroup parent, String text) {
        ArrayList<View> found = new ArrayList<>();
        parent.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @Test
    public void j117_appStartInitsGarleLioThroughAmpsWithItsPrivacyRules() {
        // App.onCreate, the app's own start, initialised AMPS, which started the GarleLio channel once per process;
        // a later init is answered from that state.
        AMPSSDK.init(RuntimeEnvironment.getApplication(), appConfig(), initCallback);

        // The newest event must be the init success from this call.
        assertEquals("init ok", events.get(events.size() - 1));
        AdConfig adConfig = GarleLio.getConfig();
        assertEquals("YOUR_AMPS_APP_ID", adConfig.appId);
        // Personalized state 1 is expected from appConfig, whose privacy config reports
        // personalized ads as unsupported.
        assertEquals(1, GarleLio.getPersonalizedState());
    }

    @Test
    public void j118_splashLoadsShowsClicksAndCloses() {
        // The splash is loaded, shown in the container, clicked on its slot-id text and closed
        // with "×". The dismiss must also remove the splash view, so the container ends up empty.
        AMPSSplashAd splash = new AMPSSplashAd(activity, slot("S1"), listener);
        splash.loadAd();
        splash.show(container);
        titled(container, "S1").performClick();
        titled(container, "×").performClick();
        assertEquals(List.of("loaded", "show", "click", "dismiss"), events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void j119_bannerAndNativeExpress() {
        AMPSBannerAd banner = new AMPSBannerAd(activity, slot("B1"), listener);
        banner.loadAd();
        banner.show(container);
        titled(container, "B1").performClick();
        assertEquals(List.of("loaded", "show", "click"), events);

        // The native express load yields two items, matching setAdCount(2) in slot. Only the first
        // item is rendered, attached and clicked, and its own listener must record render, show
        // and click in that order, apart from the shared events list.
        AMPSNativeAd express = new AMPSNativeAd(activity, slot("E1"), listener);
        express.loadAd();
        List<AMPSNativeAdExpressInfo> list = express.getNativeList();
        assertEquals(2, list.size());
        List<String> rendered = new ArrayList<>();
        list.get(0).setAMPSNativeAdExpressListener(new AMPSNativeAdExpressListener() {
            @Override public void onRenderFail(View view, String msg, int code) { rendered.add("fail " + code); }
            @Override public void onRenderSuccess(View view, float w, float h) { rendered.add("rendered"); }
            @Override public void onAdShow() { rendered.add("show"); }
            @Override public void onAdClicked() { rendered.add("click"); }
            @Override public void onAdClosed(View view) { rendered.add("closed"); }
        });
        list.get(0).render();
        container.addView(list.get(0).getNativeExpressAdView());
        titled(container, "E1").performClick();
        assertEquals(List.of("rendered", "show", "click"), rendered);
    }

    @Test
    public void j120_interstitialAndRewardedVideo() {
        AMPSInterstitialAd interstitial = new AMPSInterstitialAd(activity, slot("I1"), listener);
        interstitial.loadAd();
        // The interstitial draws into the activity's content view rather than the test container,
        // so its views are searched under android.R.id.content.
        interstitial.show(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        titled(content, "I1").performClick();
        titled(content, "×").performClick();
        assertEquals(List.of("loaded", "show", "click", "dismiss"), events);

        // Collects the extras passed with the reward callback; a garlelio_trade_id key is expected
        // among them.
        Map<String, Object> reward = new HashMap<>();
        AMPSRewardVideoAd rewardVideo = new AMPSRewardVideoAd(activity, slot("R1"), new AMPSRewardVideoLoadEventListener() {
            @Override public void onAmpsAdLoad() { events.add("r loaded"); }
            @Override public void onAmpsAdCached() { }
            @Override public void onAmpsAdShow() { events.add("r show"); }
            @Override public void onAmpsAdFailed(AMPSError error) { events.add("r failed"); }
            @Override public void onAmpsAdDismiss() { events.add("r dismiss"); }
            @Override public void onAmpsAdVideoComplete() { events.add("r complete"); }
            @Override public void onAmpsAdVideoClick() { }
            @Override public void onAmpsAdRewardArrived(boolean valid, int type, Map<String, Object> extra) {
                events.add("r reward " + valid);
                reward.putAll(extra);
            }
            @Override public void onAmpsAdVideoError() { }
        });
        // Drops the interstitial's events, so the assertion sees only the rewarded video's
        // callbacks.
        events.clear();
        rewardVideo.loadAd();
        rewardVideo.show(activity);
        // After closing with "×", the full expected order is load, show, a valid reward,
        // completion and then dismiss.
        titled(content, "×").performClick();
        assertEquals(List.of("r loaded", "r show", "r reward true", "r complete", "r dismiss"), events);
        assertTrue(reward.containsKey("garlelio_trade_id"));
    }

    @Test
    public void j121_unifiedNativeAndDraw() {
        AMPSUnifiedNativeAd unified = new AMPSUnifiedNativeAd(activity, slot("N1"), listener);
        unified.loadAd();
        // The first unified item must carry the slot id as its title and use the text-image
        // pattern.
        AMPSUnifiedNativeItem item = unified.getNativeItems().get(0);
        assertEquals("N1", item.getTitle());
        assertEquals(AMPSUnifiedPattern.AD_PATTERN_TEXT_IMAGE, item.getAdPattern());
        item.setNativeAdEventListener(new AMPSUnifiedAdEventListener() {
            @Override public void onADExposed() { events.add("exposed"); }
            @Override public void onADExposeError(int code, String message) { }
            @Override public void onADClicked() { events.add("clicked"); }
        });
        AMPSUnifiedRootContainer root = new AMPSUnifiedRootContainer(activity);
        TextView title = new TextView(activity);
        root.addView(title);
        // Binding must insert a NativeAdContainer as child 0 of the root and report exposure. It
        // must also make the title view a click target, so performClick reports a click.
        item.bindAdToRootContainer(activity, root, List.of(title), List.of());
        title.performClick();
        assertTrue(root.getChildAt(0) instanceof NativeAdContainer);
        assertEquals(List.of("loaded", "exposed", "clicked"), events);

        AMPSDrawAd draw = new AMPSDrawAd(activity, slot("D1"), listener);
        draw.loadAd();
        AMPSDrawAdExpressInfo info = draw.getDrawList().get(0);
        List<String> drawn = new ArrayList<>();
        info.setAMPSDrawAdExpressInfoListener(new AMPSDrawAdExpressListener() {
            @Override public void onRenderFail(View view, String msg, int code) { drawn.add("fail"); }
            @Override public void onRenderSuccess(View view, float w, float h) { drawn.add("rendered"); }
            @Override public void onAdShow() { drawn.add("show"); }
            @Override public void onAdClicked() { }
            @Override public void onAdClosed(View view) { }
        });
        // Rendering a draw item reports render and show with no click. The draw view's first child
        // must be a TextView showing the slot id.
        info.render();
        assertEquals(List.of("rendered", "show"), drawn);
        assertEquals("D1", ((TextView) ((ViewGroup) info.getDrawView()).getChildAt(0)).getText().toString());
    }
}
