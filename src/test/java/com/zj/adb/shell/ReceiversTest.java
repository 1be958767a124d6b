/*
 * Drives the shell's receiver interfaces through ZJFLAdSdk in an activity whose content is a bare
 * FrameLayout. A banner is loaded into the layout, its slot-id text and × views are found by text
 * and clicked, and each receiver call is recorded. A native load is checked by the size of the
 * list it delivers. A load without a slot id must report only the no-position-id error. No looper
 * is run, so every event must be recorded by the time each call returns.
 */
package com.zj.adb.shell;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.zj.adb.ZJFLAdSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The shell receivers as the ZJFL SDK calls them. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The SDK is initialised with the activity before any load.
        ZJFLAdSdk.getInstance().init(activity);
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    /**
     * Returns the first view under the container whose text contains the given string, ignoring
     * case. It throws IndexOutOfBoundsException if nothing matches.
     */
    private View titled(String text) {
        ArrayList<View> found = new ArrayList<>();
        container.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    private final BannerReceiver banner = new BannerReceiver() {
        // The slot id passed to the load comes back through the wrapped original ad info.
        @Override public void adReceived(AdInfo adInfo) { events.add("received " + adInfo.original().getPosId()); }
        @Override public void adReady(AdInfo adInfo) { events.add("ready"); }
        @Override public void adExposed(AdInfo adInfo) { events.add("exposed"); }
        @Override public void adClicked(AdInfo adInfo) { events.add("clicked"); }
        @Override public void adClosed(AdInfo adInfo) { events.add("closed"); }
        @Override public void adFailed(AdError error) { events.add("failed " + error.getCode()); }
    };

    @Test
    public void j124_bannerAndNativeEventsReachTheHooks() {
        ZJFLAdSdk.getInstance().loadBannerAd(activity, "Z1", container, banner);
        // Clicking the view that shows the slot id counts as the ad click, and the × view closes
        // the banner.
        titled("Z1").performClick();
        titled("×").performClick();
        assertEquals(List.of("received Z1", "ready", "exposed", "clicked", "closed"), events);

        List<NativeAdInfo> received = new ArrayList<>();
        // Asks for two native ads and expects the delivered list to hold both.
        ZJFLAdSdk.getInstance().loadNativeAd(activity, "N1", 2, new NativeReceiver() {
            @Override public void adListReceived(List<NativeAdInfo> list) { received.addAll(list); }
            @Override public void renderFailed(NativeAdInfo info, AdError error) { }
        });
        assertEquals(2, received.size());
    }

    @Test
    public void loadWithoutSlotIdFails() {
        // A null slot id must produce the failure and no other callback.
        ZJFLAdSdk.getInstance().loadBannerAd(activity, null, container, banner);
        assertEquals(List.of("failed " + ZJFLAdSdk.ERROR_NO_POS_ID), events);
    }
}
