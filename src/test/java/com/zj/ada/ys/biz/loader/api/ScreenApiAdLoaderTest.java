/*
 * Loads one image ad through ScreenApiAdLoader against a local ad server and checks it end to end:
 * the order of the listener calls, a dialog that shows the image sized to the screen, and a close
 * control that hides the dialog and reports closing exactly once. Each listener callback appends a
 * short tag to a shared list. The test runs the main looper until the exposure tag appears, and
 * only then inspects the dialog.
 */
package com.zj.ada.ys.biz.loader.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import adserver.AdServer;
import com.zj.ada.ys.app.EzvizAdDataInstance;
import com.zj.ada.ys.biz.loader.AdLoaderListener;
import com.zj.ada.ys.biz.param.DisplayType;
import com.zj.ada.ys.data.model.AdvertisementInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The in-screen interstitial: image ad (from the ad server stand-in, stubs/adserver) in a dialog over the activity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenApiAdLoaderTest {
    /**
     * The list is thread-safe because loader callbacks can be added while the test thread polls
     * it. The assertions compare its tags in order.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private AdServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server, and tearDown stops it so no server is left running
        // between tests.
        server = AdServer.start(0, Map.of("SCREEN1", 3));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void j123_imageAdShowsInADialogAndCloses() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The static application is assigned before the loader is created, as a host does before
        // any load.
        EzvizAdDataInstance.application = activity.getApplication();
        AdvertisementInfo info = new AdvertisementInfo(new JSONObject()
                .put("adId", "a1").put("adTip", "广告")
                .put("imageUrl", server.root() + "res/SCREEN1.png"));
        ScreenApiAdLoader loader = new ScreenApiAdLoader(activity, info, new AdLoaderListener() {
            @Override public void onAdLoadStart() { events.add("start"); }
            @Override public void onAdLoadSuccess(View adView) { events.add("loaded"); }
            @Override public void onAdRenderSuccess(AdvertisementInfo adInfo, View view, float width, float height) { events.add("rendered " + (int) width + "x" + (int) height); }
            @Override public void onAdLoadFail(int errorCode, String errorMsg) { events.add("fail " + errorCode); }
            @Override public void onAdSdkClick() {}
            @Override public void onAdSdkExpose() { events.add("exposed"); }
            @Override public void onAdClose(View view) { events.add("closed"); }
            @Override public void onAdSkip() {}
            @Override public void onAdCountDownFinish() {}
            @Override public void onAdSdkPlayStart() {}
            @Override public void onAdSdkPlayComplete() {}
            @Override public void onAdSdkReward() {}
            @Override public void onAdItemChecked(int position) {}
            @Override public void onAdSdkPlayProgress(long duration, long currentPosition) {}
        }, null, null, DisplayType.FIT_PARENT, false, false);
        loader.loadAd();
        // Polls for at most 250 × 20 ms, about 5 s, and stops early once "exposed" is seen. Each
        // pass idles the main looper so that callbacks posted to it get to run.
        for (int i = 0; i < 250 && !events.contains("exposed"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The rendered size is the image's own 400x300, not its size on screen. "rendered" is
        // expected after "exposed".
        assertEquals(List.of("start", "loaded", "exposed", "rendered 400x300"), events);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's content holds a card. The card's first child wraps the image, and its
        // second child is the close control clicked below.
        ViewGroup card = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        View image = ((ViewGroup) card.getChildAt(0)).getChildAt(0);
        // The expected width is the display width minus 70 dp converted to pixels, and the height
        // keeps a 4:3 ratio using integer division. For example, a 320 px wide display at density
        // 1 gives a width of 250 and a height of 250*3/4 = 187.
        int width = activity.getResources().getDisplayMetrics().widthPixels - Math.round(70 * activity.getResources().getDisplayMetrics().density);
        assertEquals(width, image.getLayoutParams().width);
        assertEquals(width * 3 / 4, image.getLayoutParams().height);

        // Once the looper runs, the click must dismiss the dialog. The count check catches a close
        // that is reported twice.
        card.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("closed", events.get(events.size() - 1));
        assertEquals(1, events.stream().filter("closed"::equals).count());
    }
}
