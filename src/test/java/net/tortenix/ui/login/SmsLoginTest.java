/*
 * Logs in with an SMS code on LoginActivity. It first checks that requesting a code with no phone
 * entered shows a toast and opens no dialog. With a phone entered, the captcha page must pass
 * before the code request goes out. The login itself must then create one session for the
 * fixture's first user and cache that user's profile in App.
 */
package net.tortenix.ui.login;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import com.google.gson.JsonObject;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.frame.App;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J08: SMS-code login on LoginActivity, the code sent after the captcha page passes. */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {
    /**
     * The rule serves the "account-sms.json" fixture, whose "codeSends" and "sessions" records are
     * read below.
     */
    @Rule public WebApiRule api = new WebApiRule("account-sms.json");

    @Test
    public void smsLoginAfterCaptcha() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LoginActivity.Companion.start(caller, false);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        EditText account = activity.findViewById(R.id.account);
        // In the SMS form, the password field p_pass takes the code.
        EditText code = activity.findViewById(R.id.p_pass);
        // Switches the form to SMS login before any code is requested.
        activity.findViewById(R.id.btn_sms).performClick();

        activity.findViewById(R.id.message_count).performClick(); // no phone yet: no captcha, no code
        assertEquals(activity.getString(R.string.msg_input_phone), ShadowToast.getTextOfLatestToast());
        // No dialog exists at all, so the captcha page was never shown.
        assertNull(ShadowDialog.getLatestDialog());

        account.setText("13800000001");
        activity.findViewById(R.id.message_count).performClick();
        CaptchaPage.pass("captcha-ok-1");
        waitFor(() -> !activity.findViewById(R.id.message_count).isEnabled()); // the countdown runs once the code is sent
        JsonObject sent = api.server.records("codeSends").get(0).getAsJsonObject();
        assertEquals("13800000001", sent.get("phone").getAsString());
        assertEquals("login", sent.get("act").getAsString());

        // The agreement must be ticked before the login tap, or the login does not proceed.
        activity.findViewById(R.id.bg_agree).performClick();
        code.setText("246810");
        activity.findViewById(R.id.login).performClick();
        // LoginActivity finishes when the login succeeds, so this waits for the server's answer.
        waitFor(activity::isFinishing);
        assertEquals(1, api.server.records("sessions").size());
        assertEquals(1, api.server.records("sessions").get(0).getAsJsonObject().get("userId").getAsInt());
        // App.getUserInfo holds the profile fetched after the login, so the nickname shows the
        // signed-in user's data has been stored.
        assertEquals("Mika", App.getUserInfo().getString("nickname"));
    }
}
