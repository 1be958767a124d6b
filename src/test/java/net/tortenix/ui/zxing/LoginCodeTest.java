/*
 * Drives the home screen's scan button in Robolectric through to the login-code screen, then
 * checks what the WebApiRule server recorded. open fakes a whole scan, from the click to the
 * screen the scan opens, and returns that screen; confirmWebLogin calls it twice, once cancelling
 * and once confirming, and counts qrLogins records after each.
 */
package net.tortenix.ui.zxing;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import com.google.gson.JsonObject;
import com.king.camera.scan.CameraScan;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.ui.common.MainActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J14: the signed-in user scans a web-site login code with the home scanner and confirms (or cancels) the login. */
@RunWith(RobolectricTestRunner.class)
public class LoginCodeTest {
    @Rule public WebApiRule api = new WebApiRule("account-qr.json");

    /** The home title bar's scanner, the camera granted, reading scanned; the screen its result opens. */
    private LoginCodeActivity open(String scanned) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.scan).hasOnClickListeners()); // wired once the home tab is laid out
        main.findViewById(R.id.scan).performClick();
        // Runs the click's posted work so the scanner's start request exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent scanner = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(EasyCaptureActivity.class.getName(), scanner.getComponent().getClassName());
        // Answers the scanner as if it had read the given text, under the CameraScan.SCAN_RESULT
        // extra.
        shadowOf(main).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra(CameraScan.SCAN_RESULT, scanned));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginCodeActivity.class.getName(), opened.getComponent().getClassName());
        // Builds the screen from the intent MainActivity fired, so it sees the scanned URL as the
        // app passes it.
        return Robolectric.buildActivity(LoginCodeActivity.class, opened).setup().get();
    }

    @Test
    public void confirmWebLogin() throws Exception {
        api.signIn("tok-mika", 0);

        LoginCodeActivity cancelled = open("https://www.figuro.example/qrlogin?token=qr-11");
        cancelled.findViewById(R.id.cancel_login).performClick();
        assertTrue(cancelled.isFinishing());
        // A cancel must finish the screen without any request reaching the server.
        assertEquals(0, api.server.records("qrLogins").size());

        LoginCodeActivity activity = open("https://www.figuro.example/qrlogin?token=qr-77");
        activity.findViewById(R.id.login).performClick();
        // Confirming calls the server off the main thread, so poll until the screen closes.
        waitFor(activity::isFinishing);
        assertEquals(1, api.server.records("qrLogins").size());
        JsonObject login = api.server.records("qrLogins").get(0).getAsJsonObject();
        // The record must hold qr-77 from the second scan, not qr-11 from the cancelled one.
        assertEquals("qr-77", login.get("token").getAsString());
        assertEquals(1, login.get("userId").getAsInt());
    }
}
