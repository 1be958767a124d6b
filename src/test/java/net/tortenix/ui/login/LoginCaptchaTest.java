/*
 * Drives LoginActivity through four wrong-password logins, each awaited by one more toast. It then
 * checks that the fifth try, with the right password, first shows the captcha page and sends
 * nothing. A session is created and the login screen finishes only after CaptchaPage reports a
 * solved captcha.
 */
package net.tortenix.ui.login;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J07/J08: after four failed password logins, LoginActivity asks for the captcha before it tries again. */
@RunWith(RobolectricTestRunner.class)
public class LoginCaptchaTest {
    @Rule public WebApiRule api = new WebApiRule("account-sms.json");

    @Test
    public void captchaAfterFourFailures() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LoginActivity.Companion.start(caller, false);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        activity.findViewById(R.id.bg_agree).performClick();
        ((EditText) activity.findViewById(R.id.account)).setText("13800000001");
        EditText password = activity.findViewById(R.id.p_pass);
        password.setText("wrong");
        for (int i = 1; i <= 4; i++) {
            activity.findViewById(R.id.login).performClick();
            // The copy exists because the lambda can capture only an effectively final variable.
            // Each failure must add exactly one toast before the next click, so the toast count
            // follows attempts one to four.
            int shown = i;
            waitFor(() -> ShadowToast.shownToastCount() == shown);
        }
        // Four failures alone open no dialog. The captcha appears only at the next attempt.
        assertEquals(null, ShadowDialog.getLatestDialog());

        password.setText("secret1");
        activity.findViewById(R.id.login).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.web_view)); // the captcha page, no request yet
        // No session exists yet: the login waits for the captcha answer.
        assertEquals(0, api.server.records("sessions").size());
        CaptchaPage.pass("captcha-ok-5");
        waitFor(activity::isFinishing);
        assertEquals(1, api.server.records("sessions").size());
    }
}
