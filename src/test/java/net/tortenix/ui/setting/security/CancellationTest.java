/*
 * Tests account cancellation against the account fixture. The first test goes through settings,
 * opens the agreement link, picks a reason, ticks the agreement and passes the SMS step to the
 * bound phone. It then checks that the server ended the session, that the app returned to the main
 * screen with stored user info cleared, and that the agreement page shows content. The second test
 * builds the cancellation screen directly and recreates it at the phone step, checking that the
 * step survives and still completes the withdrawal.
 */
package net.tortenix.ui.setting.security;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;
import com.google.gson.JsonObject;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.prefs.Prefs;
import net.tortenix.ui.common.MainActivity;
import net.tortenix.ui.setting.SettingActivity;
import net.tortenix.ui.setting.SettingScreens;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J104: cancel the account: reason and agreement, then the SMS code to the bound phone. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class CancellationTest {
    /**
     * A fresh fixture for each test, so both start with no code sends and the same users.
     */
    @Rule public WebApiRule api = new WebApiRule("setting-account.json");

    @Test
    public void cancelAccount() throws Exception {
        SettingScreens.signIn(api);
        SettingActivity settings = SettingScreens.settings();
        settings.findViewById(R.id.setup_security).performClick();
        AccountSecurityActivity security = SettingScreens.next(settings, AccountSecurityActivity.class);
        security.findViewById(R.id.account_cancellation).performClick();
        AccountCancellationActivity cancel = SettingScreens.next(security, AccountCancellationActivity.class);
        // The user's name appears once the screen has loaded the account.
        waitFor(() -> "Mika".equals(SettingScreens.text(cancel, R.id.txt_name)));

        TextView agreement = cancel.findViewById(R.id.agreement);
        ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(agreement);
        // getNextStartedActivity consumes the intent; it is kept so the terms page can be built
        // from the same intent at the end.
        android.content.Intent terms = shadowOf(cancel).getNextStartedActivity(); // opened at the end (dialogs show on the top screen)
        assertEquals(CancellationAgreementActivity.class.getName(), terms.getComponent().getClassName());

        cancel.findViewById(R.id.reason_poor_experience).performClick();
        ((EditText) cancel.findViewById(R.id.reason_edit)).setText("too slow");
        cancel.findViewById(R.id.btn_submit).performClick(); // the agreement is not ticked yet
        // Without the agreement ticked, submit is refused at once with the check toast, without
        // waiting on the server.
        assertEquals(cancel.getString(R.string.text_account_agreement_check), ShadowToast.getTextOfLatestToast());
        cancel.findViewById(R.id.layout_agree).performClick();
        cancel.findViewById(R.id.btn_submit).performClick();
        // The first submit moves to the phone step; draining the looper and then waiting lets it
        // load the bound number.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> "13800000001".equals(SettingScreens.text(cancel, R.id.old_phone)));

        cancel.findViewById(R.id.message_count).performClick();
        SettingScreens.passCaptcha();
        waitFor(() -> api.server.records("codeSends").size() == 1);
        JsonObject send = api.server.records("codeSends").get(0).getAsJsonObject();
        // Phone and action are joined so one assertion checks both: the code went to the bound
        // number for a withdrawal.
        assertEquals("13800000001 withdraw", send.get("phone").getAsString() + " " + send.get("act").getAsString());
        ((EditText) cancel.findViewById(R.id.edit_verification_code)).setText("246810");
        cancel.findViewById(R.id.btn_submit).performClick();
        // The users collection reaching two records is the server state the test treats as the
        // withdrawal having gone through.
        waitFor(() -> api.server.records("users").size() == 2);
        // No session is left, so the signed-in user was signed out on the server too.
        assertEquals(0, api.server.records("sessions").size());
        // The closing dialog's button has to be dismissed before the screen moves on to the main
        // activity.
        SettingScreens.tap(cancel, "知道了");
        assertEquals(MainActivity.class.getName(), SettingScreens.started(cancel));
        // Stored user info is gone locally as well.
        assertNull(Prefs.readString(Prefs.PrefKeys.USER_INFO, true));
        // Built from the intent captured earlier, so the terms page is checked without leaving the
        // cancellation flow.
        CancellationAgreementActivity agreementPage = org.robolectric.Robolectric.buildActivity(CancellationAgreementActivity.class, terms).setup().get();
        assertFalse(((TextView) agreementPage.findViewById(R.id.txt_content)).getText().toString().isEmpty());
    }

    /** J104: the phone check step is rebuilt after a rotation, and the withdrawal then goes through. */
    @Test
    public void phoneCheckAfterRotation() throws Exception {
        SettingScreens.signIn(api);
        // The controller is kept so the screen can be recreated later, as a rotation would.
        org.robolectric.android.controller.ActivityController<AccountCancellationActivity> screen =
                org.robolectric.Robolectric.buildActivity(AccountCancellationActivity.class).setup();
        AccountCancellationActivity cancel = screen.get();
        cancel.findViewById(R.id.reason_poor_experience).performClick();
        cancel.findViewById(R.id.layout_agree).performClick();
        // One reason plus the ticked agreement are enough to reach the phone step here.
        cancel.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() rebuilds the activity, and the new instance must restore the phone step
        // rather than the reason form.
        AccountCancellationActivity turned = screen.recreate().get();
        // The restored step loads the bound number again, after which the code submits as usual.
        waitFor(() -> "13800000001".equals(SettingScreens.text(turned, R.id.old_phone)));
        ((EditText) turned.findViewById(R.id.edit_verification_code)).setText("246810");
        turned.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> api.server.records("users").size() == 2);
    }
}
