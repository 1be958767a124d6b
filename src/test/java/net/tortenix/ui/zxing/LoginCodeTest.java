package net.tortenix.ui.zxing;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.google.gson.JsonObject;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.prefs.Prefs;
import net.tortenix.web.ApiClient;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J14: the signed-in user confirms a web-site login from a scanned QR code (nothing in the app opens this screen). */
@RunWith(RobolectricTestRunner.class)
public class LoginCodeTest {
    @Rule public WebApiRule api = new WebApiRule("account-qr.json");

    private LoginCodeActivity open(String scanned) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginCodeActivity.class).putExtra("url", scanned);
        return Robolectric.buildActivity(LoginCodeActivity.class, intent).setup().get();
    }

    @Test
    public void confirmWebLogin() throws Exception {
        ApiClient.cachedToken = "tok-mika";
        Prefs.saveUser(new JSONObject(api.server.records("users").get(0).toString()));

        LoginCodeActivity cancelled = open("https://www.figuro.example/qrlogin?token=qr-11");
        cancelled.findViewById(R.id.cancel_login).performClick();
        assertTrue(cancelled.isFinishing());
        assertEquals(0, api.server.records("qrLogins").size());

        LoginCodeActivity activity = open("https://www.figuro.example/qrlogin?token=qr-77");
        activity.findViewById(R.id.login).performClick();
        waitFor(activity::isFinishing);
        assertEquals(1, api.server.records("qrLogins").size());
        JsonObject login = api.server.records("qrLogins").get(0).getAsJsonObject();
        assertEquals("qr-77", login.get("token").getAsString());
        assertEquals(1, login.get("userId").getAsInt());
    }
}
