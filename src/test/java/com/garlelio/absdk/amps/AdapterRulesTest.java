/*
 * Robolectric tests of the AMPS adapter's mapping rules. They check how AMPS bid results become
 * bid reasons and network ids, and how the AMPS privacy config is read. They also check which
 * error codes the banner and interstitial report for a missing activity, an empty slot or a
 * finished activity. Before each test, AMPS is initialised with AmpsMediationTest's shared app
 * config.
 */
package com.garlelio.absdk.amps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.garlelio.absdk.api.bid.BidFailedReason;
import com.garlelio.absdk.api.bid.BidSuccessInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import xyz.adscope.amps.AMPSSDK;
import xyz.adscope.amps.ad.banner.AMPSBannerLoadEventListener;
import xyz.adscope.amps.ad.banner.AMPSBannerAd;
import xyz.adscope.amps.ad.interstitial.AMPSInterstitialAd;
import xyz.adscope.amps.base.AMPSBidResult;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.config.AMPSPrivacyConfig;
import xyz.adscope.amps.config.AMPSRequestParameters;
import xyz.adscope.amps.init.AMPSInitAdapterConfig;
import xyz.adscope.amps.init.AMPSInitConfig;
import xyz.adscope.amps.init.inter.IAMPSInitCallback;

@RunWith(RobolectricTestRunner.class)
public class AdapterRulesTest {
    /**
     * Listener callbacks are appended here in order. JUnit builds a new instance for each test, so
     * the list starts empty, and the assertions compare whole lists, so any extra callback fails
     * the test.
     */
    private final List<String> events = new ArrayList<>();
    private final AMPSBannerLoadEventListener listener = new AMPSBannerLoadEventListener() {
        @Override public void onAmpsAdLoaded() { events.add("loaded"); }
        @Override public void onAmpsAdFailed(AMPSError error) { events.add("failed " + error.getCode()); }
        @Override public void onAmpsAdShow() { events.add("show"); }
        @Override public void onAmpsAdClicked() { }
        @Override public void onAmpsAdDismiss() { }
    };

    @Before
    public void setUp() {
        // Init runs before every test with the one shared config, and its result callbacks are
        // ignored here.
        AMPSSDK.init(RuntimeEnvironment.getApplication(), AmpsMediationTest.appConfig(), new IAMPSInitCallback() {
            @Override public void successCallback() { }
            @Override public void failCallback(AMPSError error) { }
        });
    }

    private static AMPSRequestParameters slot(String spaceId) {
        return new AMPSRequestParameters.Builder().setSpaceId(spaceId).build();
    }

    @Test
    public void bidResultsMapToGarleLioCodes() {
        // A loss naming "CSJ" is expected to give reason 103 and network id 2, keeping the 500
        // ecpm. Unknown names give reason 201, bid type 4 and id 10. A "GarleLio" win gives bid
        // type 1 and id 1, and null in gives null out.
        BidFailedReason lost = ABHelper.onBidFailed(new AMPSBidResult("C2S", "CSJ", 500, 3));
        assertEquals(103, lost.reason);
        assertEquals(500, lost.winEcpm);
        assertEquals(3, lost.bidType);
        assertEquals(2, lost.adnId);
        BidFailedReason other = ABHelper.onBidFailed(new AMPSBidResult("XX", "Other", 1, 9));
        assertEquals(201, other.reason);
        assertEquals(4, other.bidType);
        assertEquals(10, other.adnId);
        BidSuccessInfo won = ABHelper.onBidSuccess(new AMPSBidResult("WF", "GarleLio", 80, 0));
        assertEquals(1, won.bidType);
        assertEquals(1, won.adnId);
        assertNull(ABHelper.onBidFailed(null));
    }

    @Test
    public void privacyConfigValuesPassAsIsAndCustomOaidWins() {
        // The builder's custom OAID is expected to win over the config's own OAID. The app list is
        // still reduced to package names, even though the config says the app list may not be
        // used.
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = "a.b";
        AMPSPrivacyConfig privacy = new AMPSPrivacyConfig() {
            @Override public boolean isCanUseAppList() { return false; }
            @Override public String getDevOaid() { return "dev-oaid"; }
            @Override public List<PackageInfo> getAppList() { return List.of(pkg); }
        };
        ABPrivacyController rules = new ABPrivacyController(new AMPSInitAdapterConfig(
                new AMPSInitConfig.Builder().setPrivacyConfig(privacy).setCustomOAID("custom").build()));
        assertFalse(rules.canReadInstalledPackages());
        assertEquals("custom", rules.getOaid());
        assertEquals(List.of("a.b"), rules.getInstalledPackages());

        // Without a privacy config, reading installed packages is allowed and no OAID is reported.
        ABPrivacyController noConfig = new ABPrivacyController(new AMPSInitAdapterConfig(new AMPSInitConfig.Builder().build()));
        assertTrue(noConfig.canReadInstalledPackages());
        assertNull(noConfig.getOaid());
    }

    @Test
    public void loadWithoutActivityFailsMinus3AndWithoutSlotFailsInSdk() {
        // With no stored activity and only the application as context, the load is expected to
        // fail with -3. With a real activity, the empty space id fails with 40001 instead.
        ABInit.setActivityRef(null);
        new AMPSBannerAd(RuntimeEnvironment.getApplication(), slot("B1"), listener).loadAd();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AMPSBannerAd(activity, slot(""), listener).loadAd();
        assertEquals(List.of("failed -3", "failed 40001"), events);
    }

    @Test
    public void showOnNullOrFinishedActivityFailsMinus4AndMinus5() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AMPSInterstitialAd ad = new AMPSInterstitialAd(activity, slot("I1"), listener);
        ad.loadAd();
        // Both shows follow one successful load: a null activity is expected to give -4, and the
        // same activity after finish() gives -5.
        ad.show(null);
        activity.finish();
        ad.show(activity);
        assertEquals(List.of("loaded", "failed -4", "failed -5"), events);
    }
}
