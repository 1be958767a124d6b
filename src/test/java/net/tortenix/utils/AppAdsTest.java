/*
 * Runs one Robolectric scenario through the app's ads. A launcher start must put adn_advert_detail
 * in the view model's object cache. Watching the sign-in page's reward video must add a checkIns
 * record and hide its button. Detail pages must then show a banner in their advert header, each
 * adding an external_advert log to LogProducerClient.handed, until a third page, opened once the
 * stored count reaches 2, is left with an empty banner. The helpers open works pages from a bare
 * host activity, count banner logs and find views by id or text.
 */
package net.tortenix.utils;

import static net.tortenix.WebApiRule.waitFor;
import static net.tortenix.frame.AppViewModelsKt.getAppViewModel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import com.aliyun.sls.android.producer.LogProducerClient;
import java.util.ArrayList;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.prefs.Prefs;
import net.tortenix.ui.common.LauncherActivity;
import net.tortenix.ui.discovery.secondhand.ResaleDetailActivity;
import net.tortenix.ui.item.works.WorksDetailActivity;
import net.tortenix.ui.user.UserSignInActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J125: the app's own AMPS ads: the check-in page's reward video (a watched video is reported to the stand-in), and the
 * AMPS banner that resale and other detail pages show when the slot has no advert of its own, up to the day's cap.
 */
@RunWith(RobolectricTestRunner.class)
public class AppAdsTest {
    @Rule public WebApiRule api = new WebApiRule("bg-amps.json");

    @Test
    public void rewardVideoAndDetailBanners() throws Exception {
        Prefs.setBoolean(Prefs.PrefKeys.ACCEPT_PROTOCOL, true);
        api.signIn("tok-mika", 0);
        // handed is static, so it is cleared for the log counts below to start at zero.
        LogProducerClient.handed.clear();
        Robolectric.buildActivity(LauncherActivity.class).setup(); // the start loads the ad switches
        // Advances the main looper 100 ms at a time and sleeps 20 ms for background threads, for
        // up to 30 seconds, stopping as soon as the key appears; the assert after it reports a
        // time-out.
        for (long end = System.currentTimeMillis() + 30_000;
                System.currentTimeMillis() < end && !getAppViewModel().getObjectCache().containsKey("adn_advert_detail"); ) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // a cold start can take a while
            Thread.sleep(20);
        }
        assertTrue(getAppViewModel().getObjectCache().containsKey("adn_advert_detail"));

        // The bare host only fires the pages' start intents, which are then read back and built.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserSignInActivity.Companion.start(host, "30");
        UserSignInActivity signIn = Robolectric.buildActivity(UserSignInActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
        View watch = signIn.findViewById(R.id.btn_reward_video);
        waitFor(() -> watch.getVisibility() == View.VISIBLE);
        watch.performClick(); // the video loads and plays; closing it after the reward counts as watched
        // The close control is found by its text; find takes the first match and throws if there
        // is none.
        find(signIn.getWindow().getDecorView(), "×").performClick();
        waitFor(() -> api.server.records("checkIns").size() == 1);
        waitFor(() -> watch.getVisibility() == View.GONE);

        ResaleDetailActivity.Companion.start(host, 501);
        ResaleDetailActivity resale = Robolectric.buildActivity(ResaleDetailActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
        waitFor(() -> shows(resale.findViewById(R.id.out_advert_layout)));
        waitFor(() -> bannerLogs() >= 1);
        java.util.Map<String, String> shown = LogProducerClient.handed.stream()
                .filter(log -> "external_advert".equals(log.get("logstore"))).findFirst().get();
        // Type and userId are joined so one assert shows both, here "web_ad" and user 1.
        assertEquals("web_ad 1", shown.get("type") + " " + shown.get("userId"));

        WorksDetailActivity works = openWorks(host, 401);
        waitFor(() -> DetailAdvertTest.advertHeader(works) != null && shows(banner(works)));
        // advertHeader scrolls the list down to the header, which is what brings the banner into
        // view and logs it.
        waitFor(() -> DetailAdvertTest.advertHeader(works) != null && bannerLogs() >= 2); // shown when scrolled into view

        WorksDetailActivity third = openWorks(host, 402); // the day's two detail banners are used up
        // The stored JSON reaching "count":2 means both of the day's banners are counted before
        // the third page is checked.
        waitFor(() -> Prefs.readString("adn_advert_detail", false).contains("\"count\":2"));
        // Twenty rounds of idling and 20 ms sleeps give a late banner load time to land, so the
        // empty check below is not passed merely by looking too early.
        for (int i = 0; i < 20; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        waitFor(() -> banner(third) != null);
        assertEquals(0, banner(third).getChildCount());
    }

    private static WorksDetailActivity openWorks(Activity host, int id) {
        WorksDetailActivity.Companion.start(host, id);
        return Robolectric.buildActivity(WorksDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static long bannerLogs() {
        // Holds the list's monitor while streaming, as DetailAdvertTest.logs does.
        synchronized (LogProducerClient.handed) {
            return LogProducerClient.handed.stream().filter(log -> "external_advert".equals(log.get("logstore"))).count();
        }
    }

    /**
     * Null counts as not shown, so this can be polled before the page has loaded its header.
     */
    private static boolean shows(ViewGroup banner) {
        return banner != null && banner.getVisibility() == View.VISIBLE && banner.getChildCount() > 0;
    }

    private static ViewGroup banner(WorksDetailActivity page) {
        View header = DetailAdvertTest.advertHeader(page);
        return header == null ? null : header.findViewById(R.id.out_advert_layout);
    }

    /**
     * Text search covers the whole window, the video's close control included.
     */
    private static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }
}
