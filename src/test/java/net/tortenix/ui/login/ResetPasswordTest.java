/*
 * Opens LoginActivity, picks "forgot password", and resets a password by phone on
 * ResetPasswordActivity. The SMS code is requested after the captcha page passes. A first submit
 * with mismatched passwords must change nothing, and a second, matching submit changes only the
 * account with that phone. The "account-reset.json" fixture supplies the users whose passwords are
 * compared before and after.
 */
package net.tortenix.ui.login;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import com.google.gson.JsonObject;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.ui.setting.reset.ResetPasswordActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J13: "forgot password" on LoginActivity, by phone: SMS code after the captcha, then a new password. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
    /**
     * The rule's server keeps the "codeSends" and "users" records that the assertions read.
     */
    @Rule public WebApiRule api = new WebApiRule("account-reset.json");

    @Test
    public void resetByPhone() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LoginActivity.Companion.start(caller, false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // getGlobalVisibleRect returns true only when some part of the view is visible on the
        // screen, so the link must not be hidden or laid out off the screen.
        assertTrue(login.findViewById(R.id.reset_password).getGlobalVisibleRect(new Rect())); // on the screen as it opens
        login.findViewById(R.id.reset_password).performClick();
        // The reset dialog offers a choice of method; tapping layout_phone starts
        // ResetPasswordActivity with the phone form.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_phone).performClick();
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        EditText password = activity.findViewById(R.id.password);
        EditText confirm = activity.findViewById(R.id.confirm_password);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.code).getVisibility()); // the phone form

        ((EditText) activity.findViewById(R.id.account)).setText("13800000002");
        activity.findViewById(R.id.message_count).performClick();
        CaptchaPage.pass("captcha-ok-r");
        // The disabled button marks the start of the countdown, which comes after the code request
        // is sent.
        waitFor(() -> !activity.findViewById(R.id.message_count).isEnabled());
        JsonObject sent = api.server.records("codeSends").get(0).getAsJsonObject();
        // A number without a region prefix is sent exactly as typed.
        assertEquals("13800000002", sent.get("phone").getAsString());
        assertEquals("resetPassword", sent.get("act").getAsString());

        ((EditText) activity.findViewById(R.id.code)).setText("445566");
        password.setText("fresh22");
        confirm.setText("fresh2"); // the two passwords differ: nothing is sent
        activity.findViewById(R.id.btn_submit).performClick();
        // The mismatch is caught on the device: the toast appears at once, with no waiting.
        assertEquals(activity.getString(R.string.user_reset_tips_password_error), ShadowToast.getTextOfLatestToast());
        // The user at index 1 still has its old password, which proves no reset request reached
        // the server.
        assertEquals("secret2", api.server.records("users").get(1).getAsJsonObject().get("password").getAsString());

        confirm.setText("fresh22");
        activity.findViewById(R.id.btn_submit).performClick();
        // The activity finishes itself when the reset succeeds, so polling isFinishing waits for
        // the server's answer.
        waitFor(activity::isFinishing);
        assertEquals("fresh22", api.server.records("users").get(1).getAsJsonObject().get("password").getAsString());
        // The user at index 0 keeps its password, so the reset touched only the account that owns
        // the phone.
        assertEquals("secret1", api.server.records("users").get(0).getAsJsonObject().get("password").getAsString());
    }
}
