/*
 * Covers a first launch, where no agreement has been accepted and the launcher shows an agreement
 * dialog. Its buttons are found by their text anywhere on the launcher's window. After accepting,
 * a polling loop that runs at about real pace waits until the launcher starts MainActivity. The
 * test then checks the accepted flag and the cover root taken from the served setting. Cancelling
 * must finish the launcher, leave the flag unset and start nothing.
 */
package net.tortenix.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import java.time.Duration;
import java.util.ArrayList;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.prefs.Prefs;
import net.tortenix.prefs.ServerConfig;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J01: a cold start shows the agreement, loads the server setting and switches, then opens the main screen; refusing the agreement leaves. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public WebApiRule api = new WebApiRule("start.json");

    @Test
    public void coldStartAcceptsTheAgreementLoadsTheSettingAndOpensMain() throws Exception {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Idling the main looper lets the dialog be posted before its views are searched.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> ok = new ArrayList<>();
        launcher.getWindow().getDecorView().findViewsWithText(ok, launcher.getString(R.string.login_agree_to_the_agreement),
                View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();

        Intent next = null;
        // the clock at about real pace: faster, the launcher's 10 s start-up limit passes before the setting is in
        for (long end = System.currentTimeMillis() + 15000; next == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(Prefs.isProtocolAccepted());
        // The cover root starts with this test server's root, which shows the setting was loaded
        // from the seed rather than kept from an earlier value.
        assertEquals(api.server.root() + "res/cover/s/", ServerConfig.cover_s);
    }

    @Test
    public void refusingTheAgreementLeaves() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> cancel = new ArrayList<>();
        launcher.getWindow().getDecorView().findViewsWithText(cancel, launcher.getString(R.string.btn_cancel), View.FIND_VIEWS_WITH_TEXT);
        cancel.get(0).performClick();
        // Finishing after the click runs on the main looper, so the looper is idled before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isFinishing());
        assertFalse(Prefs.isProtocolAccepted());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
