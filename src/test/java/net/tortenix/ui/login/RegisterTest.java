/*
 * Covers phone sign-up through RegisterActivity. registerByPhone starts from LoginActivity's
 * register link. A number that is already taken sends no code, while a new number records a code
 * send with act reg. The test then checks the e-mail requirement, account creation and the trip
 * home, where settings show the join-us row. Each code request first passes the captcha dialog
 * through CaptchaPage. screenTurnsWhileThePhoneIsChecked recreates the screen while the phone
 * check is still unanswered.
 */
package net.tortenix.ui.login;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.EditText;
import com.google.gson.JsonObject;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.frame.App;
import net.tortenix.prefs.Prefs;
import net.tortenix.ui.common.MainActivity;
import net.tortenix.ui.setting.SettingActivity;
import net.tortenix.ui.setting.SettingScreens;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J12: sign-up from LoginActivity's "register": RegisterFragment, then RegisterSuccessFragment, then home; the new account sees the join-us row (J106). */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    @Rule public WebApiRule api = new WebApiRule("account-register.json");

    @Test
    public void registerByPhone() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LoginActivity.Companion.start(caller, false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // getGlobalVisibleRect returns true only when some part of the view lies on screen.
        assertTrue(login.findViewById(R.id.register).getGlobalVisibleRect(new Rect())); // on the screen as it opens
        login.findViewById(R.id.register).performClick();
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        EditText phone = activity.findViewById(R.id.phone);

        phone.setText("13800000001"); // already registered: no code is sent
        // Tapping the code button opens the captcha dialog, and the phone check follows only after
        // CaptchaPage passes it.
        activity.findViewById(R.id.message_count).performClick();
        CaptchaPage.pass("captcha-ok-a");
        waitFor(() -> activity.getString(R.string.msg_phone_already_register).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, api.server.records("codeSends").size());

        phone.setText("13900000009");
        activity.findViewById(R.id.message_count).performClick();
        CaptchaPage.pass("captcha-ok-b");
        // The code button turns disabled once a code has been sent, and by then the code send is
        // in the records.
        waitFor(() -> !activity.findViewById(R.id.message_count).isEnabled());
        JsonObject sent = api.server.records("codeSends").get(0).getAsJsonObject();
        assertEquals("13900000009", sent.get("phone").getAsString());
        assertEquals("reg", sent.get("act").getAsString());

        ((EditText) activity.findViewById(R.id.phone_code)).setText("112233");
        activity.findViewById(R.id.bg_agree).performClick();
        activity.findViewById(R.id.ok).performClick(); // no e-mail yet
        // A missing e-mail is caught before any request, so the toast is checked at once without
        // waiting.
        assertEquals(activity.getString(R.string.msg_input_email), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.email)).setText("sora@example.org");
        activity.findViewById(R.id.ok).performClick();
        waitFor(() -> activity.findViewById(R.id.go_home) != null);
        // The second users record is the new account, and the only session belongs to it, so
        // registering also signs the user in.
        assertEquals(2, api.server.records("users").size());
        JsonObject sora = api.server.records("users").get(1).getAsJsonObject();
        assertEquals("13900000009", sora.get("phone").getAsString());
        assertEquals("sora@example.org", sora.get("email").getAsString());
        assertEquals(1, api.server.records("sessions").size());
        assertEquals(sora.get("id").getAsLong(), api.server.records("sessions").get(0).getAsJsonObject().get("userId").getAsLong());
        assertEquals("sora@example.org", App.getUserInfo().getString("email"));

        activity.findViewById(R.id.go_home).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        waitFor(() -> "blur".equals(Prefs.readString("F76a22kZ3idw", false))); // the new account's r18 setting came in, no crash
        Robolectric.buildActivity(MainActivity.class, home).setup();
        SettingActivity settings = SettingScreens.settings();
        waitFor(() -> settings.findViewById(R.id.setup_join_us).isShown()); // the join-us row, for a new account in the campaign
    }

    @Test
    public void screenTurnsWhileThePhoneIsChecked() throws Exception {
        // Built with no intent, so the register screen opens directly rather than from the login
        // page.
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        synchronized (api.server) { // the stand-in answers the phone check only once the screen has turned
            ((EditText) controller.get().findViewById(R.id.phone)).setText("13900000009");
            controller.get().findViewById(R.id.message_count).performClick();
            CaptchaPage.pass("captcha-ok-b");
            // Idling the main looper lets the code request start before recreate, so the answer
            // arrives after the first screen has been replaced.
            shadowOf(Looper.getMainLooper()).idle();
            controller.recreate();
        }
        waitFor(() -> api.server.records("codeSends").size() == 1); // the code is still sent, no crash
        assertEquals("13900000009", api.server.records("codeSends").get(0).getAsJsonObject().get("phone").getAsString());
    }
}
