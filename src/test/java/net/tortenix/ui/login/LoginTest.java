/*
 * Signs in through LoginActivity with a phone number, first with a wrong password and then the
 * right one. The test then checks the session, the stored user info and the saved phone. Next it
 * clears the in-memory token and builds MainActivity on its Me tab. The raised points can show
 * only if a request carries the token read back from Prefs.
 */
package net.tortenix.ui.login;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.frame.App;
import net.tortenix.prefs.Prefs;
import net.tortenix.ui.common.MainActivity;
import net.tortenix.web.ApiClient;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J07: password login on LoginActivity against the web API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule public WebApiRule api = new WebApiRule("login.json");

    @Test
    public void passwordLogin() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LoginActivity.Companion.start(caller, true);
        Intent started = shadowOf(caller).getNextStartedActivity();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        EditText account = activity.findViewById(R.id.account);
        EditText password = activity.findViewById(R.id.p_pass);

        account.setText("13800000001");
        assertFalse(activity.findViewById(R.id.login).isEnabled()); // empty password: login stays off
        activity.findViewById(R.id.bg_agree).performClick();
        password.setText("wrong");
        activity.findViewById(R.id.login).performClick();
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The rejected password leaves the session list empty.
        assertEquals(0, api.server.records("sessions").size());

        password.setText("secret1");
        activity.findViewById(R.id.login).performClick();
        // Success is awaited through the next started activity. peekNextStartedActivity leaves
        // that intent in place for the check that follows.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, api.server.records("sessions").size());
        // The session and the user info both belong to user id 1, the account with this phone
        // number.
        assertEquals(1, api.server.records("sessions").get(0).getAsJsonObject().get("userId").getAsInt());
        assertEquals("Mika", App.getUserInfo().getString("nickname"));
        assertEquals("13800000001", Prefs.readString("user_phone", false));

        // kept as on a phone: a new start, with no token in memory, reads it back from Prefs; its Me tab shows the
        // user and the points that only a request carrying the token gets
        api.server.records("users").get(0).getAsJsonObject().addProperty("mp", 45);
        ApiClient.resetToken();
        // The itemId extra selects the user tab of the bottom navigation.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, new Intent(activity, MainActivity.class)
                .putExtra("itemId", R.id.navigation_user)).setup().get();
        waitFor(() -> "45".equals(((TextView) again.findViewById(R.id.text_view7)).getText().toString()));
        assertEquals("Mika", ((TextView) again.findViewById(R.id.text_view8)).getText().toString().trim());
    }

}
