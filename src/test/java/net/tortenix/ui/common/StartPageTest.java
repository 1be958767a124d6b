/*
 * Checks that the start-page advert comes back only after a long pause. The test marks the
 * agreement as accepted and skips the launcher's advert through its countdown view. It then moves
 * MainActivity through pause, stop, restart, start and resume twice, back-dating BaseActivity's
 * paused time by 60 s and then by 91 s. After the short pause no activity may start; after the
 * long one the resume must start StartPageActivity. That page's skip counter has to close it.
 */
package net.tortenix.ui.common;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.prefs.Prefs;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J02: the start-page advert of a returning user's start shows again when the app comes back after more than 90 s. */
@RunWith(RobolectricTestRunner.class)
public class StartPageTest {
    @Rule public WebApiRule api = new WebApiRule("start-page.json");

    @Test
    public void advertShowsAgainOnlyAfterALongPause() throws Exception {
        // With the agreement accepted in advance the launcher does not ask for it, so the
        // countdown view on the advert is the first thing to wait for.
        Prefs.setBoolean(Prefs.PrefKeys.ACCEPT_PROTOCOL, true);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The countdown appears only after the advert data arrives from the seeded server, so the
        // test polls for it instead of clicking at once.
        waitFor(() -> launcher.findViewById(R.id.time_count).getVisibility() == View.VISIBLE);
        launcher.findViewById(R.id.time_count).performClick(); // skip the advert
        waitFor(launcher::isFinishing);
        // The launcher starts MainActivity through the application, so the intent is read from the
        // application's shadow rather than the launcher's.
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        MainActivity activity = controller.get();
        controller.pause().stop();
        // Back-dating the paused time lets the resume that follows see a one-minute gap without
        // the test sleeping; it is set after stop so the resume reads this value.
        BaseActivity.Companion.setPausedAt(System.currentTimeMillis() - 60_000); // paused a minute ago
        controller.restart().start().resume();
        assertNull(shadowOf(activity).getNextStartedActivity()); // a short pause: no start page

        controller.pause().stop();
        // 91 s lies just past the 90 s limit, while the 60 s above stayed under it.
        BaseActivity.Companion.setPausedAt(System.currentTimeMillis() - 91_000);
        controller.restart().start().resume();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartPageActivity.class.getName(), page.getComponent().getClassName());

        StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class, page).setup().get();
        TextView count = start.findViewById(R.id.time_count);
        // The counter is tapped only once its text begins with the skip string, since a tap before
        // then may not close the page.
        waitFor(() -> count.getText().toString().startsWith(start.getString(R.string.text_skip)));
        count.performClick();
        assertTrue(start.isFinishing());
    }
}
