/*
 * Runs one scripted pass over three ad stacks in a single activity: the com.zj.ada wrapper served
 * by a local ad server, then the ZJ shell banner, then AMPS ads. Every listener funnels into on,
 * which prints and records each event. await waits for a given event, and tap finds views by text
 * and clicks them. The wrapper steps need the server running and AdSdkConfig.baseUrl pointing at
 * it, and they wait for events through the looper. The shell and AMPS steps click straight after
 * each call, without waiting.
 */
package net.tortenix;

import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.zj.ada.AdSdkConfig;
import com.zj.ada.ys.app.EzvizAdDataInstance;
import com.zj.ada.ys.biz.EzvizAdError;
import com.zj.ada.ys.biz.EzvizAdInfo;
import com.zj.ada.ys.biz.banner.EzvizBannerAd;
import com.zj.ada.ys.biz.banner.EzvizBannerAdListener;
import com.zj.ada.ys.biz.nativead.EzvizNativeAd;
import com.zj.ada.ys.biz.nativead.EzvizNativeAdInfo;
import com.zj.ada.ys.biz.nativead.EzvizNativeAdListener;
import com.zj.ada.ys.biz.param.EzvizAdParam;
import com.zj.ada.ys.biz.splash.EzvizSplashAd;
import com.zj.ada.ys.biz.splash.EzvizSplashAdListener;
import com.zj.adb.ZJFLAdSdk;
import com.zj.adb.shell.AdError;
import com.zj.adb.shell.AdInfo;
import com.zj.adb.shell.BannerReceiver;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import xyz.adscope.amps.ad.AMPSAdLoadEventListener;
import xyz.adscope.amps.ad.draw.AMPSDrawAd;
import xyz.adscope.amps.ad.draw.adapter.AMPSDrawAdExpressListener;
import xyz.adscope.amps.ad.draw.inter.AMPSDrawAdExpressInfo;
import xyz.adscope.amps.ad.interstitial.AMPSInterstitialAd;
import xyz.adscope.amps.ad.unified.AMPSUnifiedNativeAd;
import xyz.adscope.amps.ad.unified.inter.AMPSUnifiedAdEventListener;
import xyz.adscope.amps.ad.unified.inter.AMPSUnifiedNativeItem;
import xyz.adscope.amps.ad.unified.view.AMPSUnifiedRootContainer;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.config.AMPSRequestParameters;

/**
 * The ad libraries as a host app uses them, under Robolectric: the ad wrapper (com.zj.ada) against the ad server
 * stand-in (stubs/adserver) — a splash ad in an activity, a banner, a native ad and a slot the server doesn't know —,
 * a banner through the ZJ shell (com.zj.adb.shell), and the AMPS interstitial, unified-native and draw ads that the
 * GarleLio adapters (com.garlelio.absdk.amps) fill. Each ad is tapped and closed as a person would; every event that
 * comes back is printed. Not a *Test: `mvn -q test -Dtest=AdExample` (README).
 */
@RunWith(RobolectricTestRunner.class)
public class AdExample {
    /**
     * Holds every event in arrival order; await searches it for its target.
     */
    private final List<String> events = new ArrayList<>();
    private FrameLayout container;

    /**
     * Prints each event indented under the current section heading, as well as storing it.
     */
    private void on(String event) {
        events.add(event);
        System.out.println("  " + event);
    }

    /** Runs the main looper until the event has come (the wrapper asks the ad server off the main thread). */
    private void await(String event) throws InterruptedException {
        // Gives up after 250 passes of 20 ms, about 5 s, without failing, so a missing event only
        // shows up when a later step cannot find its view.
        for (int i = 0; i < 250 && !events.contains(event); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Clicks the first view under parent whose text contains text, ignoring case. It throws
     * IndexOutOfBoundsException when no view matches.
     */
    private void tap(ViewGroup parent, String text) {
        ArrayList<View> found = new ArrayList<>();
        parent.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);

        // The host's part: its application and the ad server's address, before any load.
        AdServer server = AdServer.start(0, Map.of("SPLASH1", 1, "BANNER1", 2, "NATIVE1", 3));
        EzvizAdDataInstance.application = activity.getApplication();
        // Both statics are set before the first load below.
        AdSdkConfig.baseUrl = server.root();

        System.out.println("wrapper com.zj.ada:");
        new EzvizSplashAd(activity, new EzvizAdParam("SPLASH1"), new EzvizSplashAdListener() {
            @Override public void onAdLoaded(EzvizAdInfo info) { on("splash loaded: " + info.getTitle()); }
            @Override public void onAdShow(EzvizAdInfo info) { on("splash shown"); }
            @Override public void onAdClick(EzvizAdInfo info) { on("splash clicked"); }
            @Override public void onAdSkip(EzvizAdInfo info) { on("splash skipped"); }
            @Override public void onAdClose(EzvizAdInfo info) { on("splash closed"); }
        }).loadAndShow(container);
        await("splash shown");
        // The splash is clicked as the container's first child, and then the first × view found is
        // clicked.
        container.getChildAt(0).performClick();
        tap(container, "×");

        EzvizBannerAdListener bannerListener = new EzvizBannerAdListener() {
            @Override public void onAdLoaded(EzvizAdInfo info) { on("banner loaded: " + info.getTitle()); }
            @Override public void onAdShow(EzvizAdInfo info) { on("banner shown"); }
            @Override public void onAdClick(EzvizAdInfo info) { on("banner clicked"); }
            @Override public void onAdClose(EzvizAdInfo info) { on("banner closed"); }
            @Override public void onAdError(EzvizAdError e) { on("banner error " + e.getErrorCode() + " " + e.getErrorMsg()); }
        };
        EzvizBannerAd banner = new EzvizBannerAd(activity, new EzvizAdParam("BANNER1"), bannerListener);
        banner.loadAd();
        // showAd is called only after the loaded event, whose title for this slot is "BANNER1 ad".
        await("banner loaded: BANNER1 ad");
        banner.showAd(container);
        // Clicks the container's first child as the banner, then the first × view.
        container.getChildAt(0).performClick();
        tap(container, "×");

        new EzvizNativeAd(activity, new EzvizAdParam("NATIVE1"), new EzvizNativeAdListener() {
            @Override public void onAdLoaded(List<? extends EzvizNativeAdInfo> list) {
                EzvizNativeAdInfo ad = list.get(0);
                // The image URL is printed relative to the server root, so the output does not
                // depend on the chosen port.
                on("native loaded: " + ad.getTitle() + ", " + ad.getImageUrl().replace(server.root(), "/"));
                TextView title = new TextView(activity);
                title.setText(ad.getTitle());
                TextView close = new TextView(activity);
                close.setText("×");
                container.addView(title);
                container.addView(close);
                // title is the clickable view and close is the close view. onAdClose removes both,
                // so later text searches cannot find stale copies.
                ad.registerViewForInteraction(activity, container, null, List.of(title), close, new EzvizNativeAdInfo.AdInteractionListener() {
                    @Override public void onAdShow(EzvizNativeAdInfo i) { on("native shown"); }
                    @Override public void onAdClick(EzvizNativeAdInfo i) { on("native clicked"); }
                    @Override public void onAdClose(EzvizNativeAdInfo i) {
                        on("native closed");
                        container.removeView(title);
                        container.removeView(close);
                    }
                });
            }
        }).loadNativeFeedAd();
        await("native shown");
        // The native ad is clicked through its title text and closed through the × view added
        // above.
        tap(container, "NATIVE1 ad");
        tap(container, "×");

        // A slot the server does not list: the listener must report error 21 with the server's
        // no-fill message.
        new EzvizBannerAd(activity, new EzvizAdParam("UNKNOWN"), bannerListener).loadAd();
        await("banner error 21 广告无填充");
        // The server is stopped once the wrapper steps are done.
        server.stop();

        System.out.println("ZJ shell com.zj.adb.shell:");
        // The shell SDK is initialised with the activity and puts its banner into the same
        // container. The clicks follow at once, with no waiting.
        ZJFLAdSdk.getInstance().init(activity);
        ZJFLAdSdk.getInstance().loadBannerAd(activity, "ZJ1", container, new BannerReceiver() {
            @Override public void adReceived(AdInfo info) { on("banner received: " + info.original().getPosId()); }
            @Override public void adReady(AdInfo info) { on("banner ready"); }
            @Override public void adExposed(AdInfo info) { on("banner exposed"); }
            @Override public void adClicked(AdInfo info) { on("banner clicked"); }
            @Override public void adClosed(AdInfo info) { on("banner closed"); }
            @Override public void adFailed(AdError error) { on("banner failed " + error.getCode()); }
        });
        tap(container, "ZJ1");
        tap(container, "×");

        // AMPS was started by the app's own App.onCreate; the app asks it for splash, banner and reward video only.
        System.out.println("AMPS adapters com.garlelio.absdk.amps:");
        // Load and show run back to back. The interstitial appears over the activity content, so
        // the search uses android.R.id.content rather than container.
        AMPSInterstitialAd interstitial = new AMPSInterstitialAd(activity, slot("I1"), amps("interstitial"));
        interstitial.loadAd();
        interstitial.show(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        tap(content, "I1");
        tap(content, "×");

        AMPSUnifiedNativeAd unified = new AMPSUnifiedNativeAd(activity, slot("N1"), amps("native"));
        unified.loadAd();
        // The first native item is read right after loadAd, so the load has to finish within that
        // call.
        AMPSUnifiedNativeItem item = unified.getNativeItems().get(0);
        item.setNativeAdEventListener(new AMPSUnifiedAdEventListener() {
            @Override public void onADExposed() { on("native exposed: " + item.getTitle()); }
            @Override public void onADExposeError(int code, String message) { on("native expose error " + code); }
            @Override public void onADClicked() { on("native clicked"); }
        });
        AMPSUnifiedRootContainer root = new AMPSUnifiedRootContainer(activity);
        TextView title = new TextView(activity);
        title.setText(item.getTitle());
        root.addView(title);
        container.addView(root);
        // The title is passed as the only clickable view, so clicking it is what produces the
        // native click event. The event listener is set before binding.
        item.bindAdToRootContainer(activity, root, List.of(title), List.of());
        title.performClick();

        AMPSDrawAd draw = new AMPSDrawAd(activity, slot("D1"), amps("draw"));
        draw.loadAd();
        // The draw list is also read straight after loadAd. render runs before the view is added
        // to the container and clicked.
        AMPSDrawAdExpressInfo info = draw.getDrawList().get(0);
        info.setAMPSDrawAdExpressInfoListener(new AMPSDrawAdExpressListener() {
            @Override public void onRenderFail(View view, String msg, int code) { on("draw render failed " + code); }
            @Override public void onRenderSuccess(View view, float w, float h) { on("draw rendered"); }
            @Override public void onAdShow() { on("draw shown"); }
            @Override public void onAdClicked() { on("draw clicked"); }
            @Override public void onAdClosed(View view) { on("draw closed"); }
        });
        info.render();
        container.addView(info.getDrawView());
        tap(container, "D1");
        tap(container, "×");
    }

    /**
     * Every AMPS request in this run asks for one ad of 600 by 300 at the given space id.
     */
    private static AMPSRequestParameters slot(String spaceId) {
        return new AMPSRequestParameters.Builder().setSpaceId(spaceId).setAdCount(1).setWidth(600).setHeight(300).build();
    }

    /**
     * Builds one listener per ad kind and prefixes each event with the kind, so the printed lines
     * tell the three AMPS ads apart.
     */
    private AMPSAdLoadEventListener amps(String kind) {
        return new AMPSAdLoadEventListener() {
            @Override public void onAmpsAdLoaded() { on(kind + " loaded"); }
            @Override public void onAmpsAdFailed(AMPSError error) { on(kind + " failed " + error.getCode()); }
            @Override public void onAmpsAdShow() { on(kind + " shown"); }
            @Override public void onAmpsAdClicked() { on(kind + " clicked"); }
            @Override public void onAmpsAdDismiss() { on(kind + " closed"); }
        };
    }
}
