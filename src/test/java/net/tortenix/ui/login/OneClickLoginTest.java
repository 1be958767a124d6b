/*
 * Checks Prefs.requireLogin in two setups. With no carrier token it starts LoginActivity. With
 * JVerificationInterface.carrierToken set it signs in user 2 in place and starts nothing. The
 * static token is cleared after each test so it does not carry into other tests.
 */
package net.tortenix.ui.login;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import net.tortenix.WebApiRule;
import net.tortenix.frame.App;
import net.tortenix.prefs.Prefs;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J09: a screen needing sign-in (Prefs.requireLogin) opens the one-tap carrier login; without one-tap, LoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class OneClickLoginTest {
    @Rule public WebApiRule api = new WebApiRule("account-carrier.json");

    @After
    public void noCarrier() {
        JVerificationInterface.carrierToken = null;
    }

    @Test
    public void oneTapLogin() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // requireLogin returns false while no one is signed in, whichever route it then takes.
        assertFalse(Prefs.requireLogin(screen)); // a device without one-tap sign-in: the login page instead
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // A dialog was created, but it is not showing once the route is decided.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        JVerificationInterface.carrierToken = "carrier-token-2";
        assertFalse(Prefs.requireLogin(screen));
        waitFor(() -> App.getUserInfo() != null);
        assertEquals("Ren", App.getUserInfo().getString("nickname"));
        // The one-tap route signs in without starting any activity, and it creates one session,
        // for user id 2.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        assertEquals(1, api.server.records("sessions").size());
        assertEquals(2, api.server.records("sessions").get(0).getAsJsonObject().get("userId").getAsInt());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
