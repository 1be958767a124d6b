/*
 * Drives the account-security flow end to end under Robolectric against the rule's local web API,
 * loaded from a JSON fixture: sign in, open security from settings, change the phone number, then
 * change the password. Each change first passes through the SMS verify screen via verified(),
 * which sends a code after the captcha and enters the accepted code. The test then checks both the
 * screen texts and the records the server kept. The phone change has to come first, since the
 * second verification expects the new number on screen.
 */
package net.tortenix.ui.setting.security;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import com.google.gson.JsonObject;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.ui.login.LoginActivity;
import net.tortenix.ui.setting.SettingActivity;
import net.tortenix.ui.setting.SettingScreens;
import net.tortenix.ui.setting.security.authentication.AuthenticationActivity;
import net.tortenix.ui.setting.security.phone.ChangePhoneActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J98: verify by SMS, then change the phone number; verify again and change the password. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class AccountSecurityTest {
    /**
     * Each test starts from the account fixture, so the code-send count and the user record begin
     * from its contents.
     */
    @Rule public WebApiRule api = new WebApiRule("setting-account.json");

    @Test
    public void changePhoneAndPassword() throws Exception {
        SettingScreens.signIn(api);
        SettingActivity settings = SettingScreens.settings();
        settings.findViewById(R.id.setup_security).performClick();
        AccountSecurityActivity security = SettingScreens.next(settings, AccountSecurityActivity.class);
        // Waiting on the masked phone confirms the security rows have loaded before the email and
        // password rows are read synchronously.
        waitFor(() -> "138****0001".equals(SettingScreens.text(security, R.id.status_phone)));
        assertEquals("mik****@example.org", SettingScreens.text(security, R.id.status_email));
        assertEquals(security.getString(R.string.account_password_set), SettingScreens.text(security, R.id.status_password));

        security.findViewById(R.id.change_phone).performClick();
        // This first verification makes the first code send, to the bound number.
        AuthenticationActivity verify = verified(security, "13800000001");
        ChangePhoneActivity phone = SettingScreens.next(verify, ChangePhoneActivity.class);
        ((EditText) phone.findViewById(R.id.edit_phone)).setText("13900000009");
        phone.findViewById(R.id.message_count).performClick();
        SettingScreens.passCaptcha();
        // Two sends by now: one from the verify step and this one to the new number, which record
        // index 1 must carry.
        waitFor(() -> api.server.records("codeSends").size() == 2);
        assertEquals("13900000009", api.server.records("codeSends").get(1).getAsJsonObject().get("phone").getAsString());
        ((EditText) phone.findViewById(R.id.edit_verification_code)).setText("135791"); // a wrong code changes nothing
        phone.findViewById(R.id.btn_submit).performClick();
        // A wrong code only brings up the error toast; the screen stays open for a second try with
        // the accepted code.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) phone.findViewById(R.id.edit_verification_code)).setText("246810");
        phone.findViewById(R.id.btn_submit).performClick();
        waitFor(phone::isFinishing);
        // Record 0 is the signed-in user; its phone must now hold the new number.
        JsonObject mika = api.server.records("users").get(0).getAsJsonObject();
        assertEquals("13900000009", mika.get("phone").getAsString());

        security.findViewById(R.id.change_password).performClick();
        // The verify screen must now show the new number, which proves the phone change is what
        // the next verification uses.
        ChangePasswordActivity password = SettingScreens.next(verified(security, "13900000009"), ChangePasswordActivity.class);
        ((EditText) password.findViewById(R.id.edit_old_password)).setText("secret1");
        ((EditText) password.findViewById(R.id.edit_new_password)).setText("n3wSecret");
        ((EditText) password.findViewById(R.id.edit_check_password)).setText("n3wSecre");
        password.findViewById(R.id.btn_submit).performClick();
        // The confirmation differs from the new password by one character, so submit is refused
        // with the mismatch toast and nothing is sent.
        waitFor(() -> password.getString(R.string.msg_input_confirmpasswordr).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) password.findViewById(R.id.edit_check_password)).setText("n3wSecret");
        password.findViewById(R.id.btn_submit).performClick();
        waitFor(password::isFinishing);
        // The server record now holds the new password.
        assertEquals("n3wSecret", mika.get("password").getAsString());
        assertEquals(LoginActivity.class.getName(), SettingScreens.started(password)); // signed out: sign in again
    }

    /** The verify screen security opened: the code is sent after the captcha and checked by the stand-in. */
    private AuthenticationActivity verified(AccountSecurityActivity security, String phone) throws Exception {
        // Shared by both verifications; the caller has already tapped the entry that opens this
        // screen.
        AuthenticationActivity verify = SettingScreens.next(security, AuthenticationActivity.class);
        waitFor(() -> phone.equals(SettingScreens.text(verify, R.id.phone)));
        // Next stays disabled until a code is entered, and is checked again once one is typed.
        assertFalse(verify.findViewById(R.id.btn_next).isEnabled()); // no code typed yet
        // The count is taken before sending, so the wait works for either call: 0 becomes 1 for
        // the first verification, and 2 becomes 3 for the second.
        int sends = api.server.records("codeSends").size();
        verify.findViewById(R.id.message_count).performClick();
        SettingScreens.passCaptcha();
        waitFor(() -> api.server.records("codeSends").size() == sends + 1);
        ((EditText) verify.findViewById(R.id.sms)).setText("246810");
        assertTrue(verify.findViewById(R.id.btn_next).isEnabled());
        verify.findViewById(R.id.btn_next).performClick();
        // The code check is answered asynchronously, so the test polls until the screen has queued
        // its next activity.
        waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);
        // Draining the main looper runs the remaining posted UI work before the caller opens the
        // next screen.
        shadowOf(Looper.getMainLooper()).idle();
        return verify;
    }
}
