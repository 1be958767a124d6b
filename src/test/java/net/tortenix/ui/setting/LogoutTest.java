/*
 * Drives sign-out from the settings screen end to end. A real login request creates a session on
 * the server, and OneClickLoginHelper stores the returned user and token in the app.
 * SettingActivity is then built with that state, and the exit row is tapped twice: first cancelled
 * in the confirm dialog, then confirmed. The test checks the server's session records and what the
 * app still keeps locally afterwards. The button helper waits for a dialog label to be on screen
 * before returning its view, since the dialog may not be in the view tree yet when performClick
 * returns.
 */
package net.tortenix.ui.setting;

import static net.tortenix.WebApiRule.waitFor;
import static net.tortenix.ui.setting.SettingScreens.find;
import static net.tortenix.frame.AppViewModelsKt.getAppViewModel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.prefs.Prefs;
import net.tortenix.ui.login.OneClickLoginHelper;
import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J15: log out from SettingActivity against the web API stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng") // its classes lack stack map frames; instrumenting recomputes them
public class LogoutTest {
    @Rule public WebApiRule api = new WebApiRule("logout.json");

    @Test
    public void logout() throws Exception {
        // A local preference that sign-out must leave alone; it is checked again at the end to
        // tell a targeted clear from a wipe of all Prefs.
        Prefs.setString("system_theme", "2", false);
        // Signs in through the real API client, so the server holds a session and the cookie jar a
        // cookie; the response carries the user object and utoken that saveLoginState stores.
        ApiResult login = ApiClient.post2("api/user/loginV2",
                ApiClient.toParams("account", "13800000001", "password", "secret1", "loginType", 1));
        OneClickLoginHelper.INSTANCE.saveLoginState(RuntimeEnvironment.getApplication(),
                login.getJSONObject("user"), login.getString("utoken"));
        // Two sessions before logout; afterwards the test waits for exactly one, so the logout
        // request must remove one session.
        assertEquals(2, api.server.records("sessions").size());

        Intent intent = new Intent().setClass(RuntimeEnvironment.getApplication(), SettingActivity.class);
        // setup() runs create, start and resume, so the view tree exists and findViewById works
        // straight away.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        View exit = activity.findViewById(R.id.setup_exit);
        // Precondition for the clicks below: with a user stored, the exit row is shown.
        assertEquals(View.VISIBLE, exit.getVisibility());

        exit.performClick(); // second thoughts: cancel keeps the session
        button(activity, R.string.btn_cancel).performClick();
        // Idling the main looper runs whatever the cancel posted, so the checks after it see the
        // settled state.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertTrue(Prefs.hasUser());

        exit.performClick();
        // The confirm dialog's message must be on screen before sure is tapped, which shows the
        // dialog opened again after the cancel.
        assertNotNull(find(activity.getWindow().getDecorView(), activity.getString(R.string.text_dialog_return_login)));
        button(activity, R.string.btn_sure).performClick();
        // The logout request completes asynchronously, so the test polls the server until one
        // session is left instead of asserting at once.
        waitFor(() -> api.server.records("sessions").size() == 1);
        // Checks which session remains by its token, so removing the wrong one fails even though
        // the count is right.
        assertEquals("ren-token", api.server.records("sessions").get(0).getAsJsonObject().get("utoken").getAsString());
        assertTrue(activity.isFinishing());
        // Logout clears the stored user, the view model's user and the account token, but keeps
        // the protocol consent and the theme set at the start.
        assertNull(Prefs.readString(Prefs.PrefKeys.USER_INFO, true));
        assertNull(getAppViewModel().getUserInfo().getValue());
        assertNull(Prefs.readString(Prefs.PrefKeys.ACCOUNT_TOKEN, true));
        assertTrue(Prefs.readBoolean("accept_protocol"));
        assertEquals("2", Prefs.readString("system_theme", false));
        // The cookie jar holds nothing for the server root, so later requests carry no session
        // cookie.
        assertTrue(ApiClient.cookieJar.loadForRequest(okhttp3.HttpUrl.get(api.server.root())).isEmpty());
    }

    /**
     * Resolves a dialog button by its string resource: the label is read once, then the decor view
     * is searched until a visible TextView shows it; waitFor fails the test if it never appears.
     */
    private static View button(SettingActivity activity, int text) throws InterruptedException {
        String label = activity.getString(text);
        waitFor(() -> find(activity.getWindow().getDecorView(), label) != null);
        return find(activity.getWindow().getDecorView(), label);
    }
}
