/*
 * Drives an e-mail login for an account that has no phone, then binds a region-prefixed phone on
 * the screen the login leads to, checking the fake server's records at each stage. The rule loads
 * the "account-bind.json" fixture, and api.server.records(kind) returns the JSON records of one
 * kind for the assertions. waitFor polls until the app's asynchronous requests have landed. Each
 * screen is built from the intent its predecessor started, so the steps must run in the order the
 * app starts the screens.
 */
package net.tortenix.ui.login;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.frame.App;
import net.tortenix.ui.common.MainActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J11: an e-mail account without a phone logs in, is sent to RelationPhoneActivity and binds a (Hong Kong) phone. */
@RunWith(RobolectricTestRunner.class)
public class RelationPhoneTest {
    @Rule public WebApiRule api = new WebApiRule("account-bind.json");

    @Test
    public void bindPhoneAfterLogin() throws Exception {
        // A bare Activity serves as the caller, so the intent that start() fires can be read back
        // from its shadow and used to build LoginActivity.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LoginActivity.Companion.start(caller, true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // Switches LoginActivity to the e-mail form before the account and password fields are
        // filled.
        login.findViewById(R.id.btn_email).performClick();
        ((EditText) login.findViewById(R.id.account)).setText("kai@example.org");
        ((EditText) login.findViewById(R.id.p_pass)).setText("secret3");
        // The agreement is ticked first; elsewhere in these tests a login tapped without it only
        // shows the msg_agreement toast.
        login.findViewById(R.id.bg_agree).performClick();
        login.findViewById(R.id.login).performClick();
        // The login request finishes asynchronously, so this polls until a start is recorded; peek
        // leaves the intent in place for getNextStartedActivity to take.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent relate = shadowOf(login).getNextStartedActivity();
        assertEquals(RelationPhoneActivity.class.getName(), relate.getComponent().getClassName());
        assertEquals(0, api.server.records("sessions").size()); // no session until a phone is bound

        // Built from the intent LoginActivity started, so the binding screen gets whatever extras
        // the login passed on.
        RelationPhoneActivity activity = Robolectric.buildActivity(RelationPhoneActivity.class, relate).setup().get();
        EditText phone = activity.findViewById(R.id.phone);
        EditText code = activity.findViewById(R.id.code);
        activity.findViewById(R.id.region).performClick(); // Hong Kong from the region sheet
        // The region sheet is a dialog holding the list of regions.
        RecyclerView regions = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // The list's rows are laid out only once the main looper runs; without this,
        // findViewHolderForAdapterPosition would find no row at position 1.
        shadowOf(Looper.getMainLooper()).idle();
        regions.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("+852", ((TextView) activity.findViewById(R.id.phone_prefix)).getText().toString());
        phone.setText("61234567");
        // The tap opens the captcha page, and CaptchaPage.pass answers it; only then is the code
        // requested.
        activity.findViewById(R.id.message_count).performClick();
        CaptchaPage.pass("captcha-ok-3");
        // The button turns disabled when the resend countdown starts, which is how the test knows
        // the code went out.
        waitFor(() -> !activity.findViewById(R.id.message_count).isEnabled());
        JsonObject sent = api.server.records("codeSends").get(0).getAsJsonObject();
        // The phone is sent as prefix, hyphen, number: "+852" + "-" + "61234567" gives
        // "+852-61234567".
        assertEquals("+852-61234567", sent.get("phone").getAsString());
        assertEquals("bindPhone", sent.get("act").getAsString());

        code.setText("135790");
        activity.findViewById(R.id.login).performClick(); // agreement not ticked yet
        assertEquals(activity.getString(R.string.msg_agreement), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.bg_agree).performClick();
        activity.findViewById(R.id.login).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The user record at index 1 is the account that logged in by e-mail; after binding, its
        // phone holds the number with its prefix.
        JsonObject kai = api.server.records("users").get(1).getAsJsonObject();
        assertEquals("+852-61234567", kai.get("phone").getAsString());
        // Exactly one session now exists, although there were none after the login itself, so the
        // session is created only by the bind step.
        assertEquals(1, api.server.records("sessions").size());
        assertEquals(3, api.server.records("sessions").get(0).getAsJsonObject().get("userId").getAsInt());
        assertEquals("Kai", App.getUserInfo().getString("nickname"));
    }
}
