/*
 * Tests WeChat login by faking WeChat's reply: after the WeChat button is tapped, wechatAnswers
 * sends a SendAuth.Resp through the SDK's MMessageActV2 channel, and builds WXEntryActivity from
 * the intent that channel starts. An openId unknown to the fixture makes WXEntryActivity start
 * WechatRegisterActivity, where a phone is verified by SMS and a new user and session are created.
 * An openId that already belongs to a user signs that user in directly, starting nothing. Both
 * paths end by waiting for a setting that a later request stores in Prefs.
 */
package net.tortenix.ui.login;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.frame.App;
import net.tortenix.prefs.Prefs;
import net.tortenix.wxapi.WXEntryActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J10: WeChat login from LoginActivity; WeChat's answer reaches WXEntryActivity, a new WeChat user binds a phone. */
@RunWith(RobolectricTestRunner.class)
public class WechatLoginTest {
    /**
     * Each test gets a fresh server loaded from "account-wechat.json", so the change
     * knownWechatUserSignsIn makes to a user's openId does not carry over to the other test.
     */
    @Rule public WebApiRule api = new WebApiRule("account-wechat.json");

    /** WeChat answers the SendAuth request: the SDK's own channel opens the app's WXEntryActivity with the response. */
    private static WXEntryActivity wechatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // An errCode of 0 is the SDK's success code (ERR_OK), so WXEntryActivity goes on to use
        // the auth code.
        resp.errCode = 0;
        resp.code = code;
        resp.state = "wechat_login";
        Bundle bundle = new Bundle();
        // toBundle writes the response's fields into the bundle, and the extra key is added beside
        // them before the bundle is sent.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // Addressing the app's own package makes the SDK's channel start this app's entry
        // activity.
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.send(app, args);
        // The channel starts the activity through the application context, so the intent is read
        // from the application's shadow rather than from an activity's.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    /**
     * Uses the same caller pattern as the other login tests: a bare Activity starts LoginActivity,
     * and the login screen is built from the captured intent.
     */
    private LoginActivity openLogin() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LoginActivity.Companion.start(caller, false);
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    @Test
    public void newWechatUserBindsPhone() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.btn_wechat).performClick(); // agreement not ticked
        assertEquals(login.getString(R.string.msg_agreement), ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.bg_agree).performClick();
        // With the agreement now ticked, this tap sends the auth request that wechatAnswers
        // replies to.
        login.findViewById(R.id.btn_wechat).performClick();

        // The fixture server maps this auth code to openId "wx-open-9", which no user has yet, so
        // the registration path follows.
        WXEntryActivity entry = wechatAnswers("wx-code-1");
        // WXEntryActivity exchanges the code with the server asynchronously before deciding which
        // screen to start.
        waitFor(() -> shadowOf(entry).peekNextStartedActivity() != null);
        Intent bind = shadowOf(entry).getNextStartedActivity();
        assertEquals(WechatRegisterActivity.class.getName(), bind.getComponent().getClassName());
        // The openId is handed to the registration screen as an extra, so the phone can be bound
        // to it there.
        assertEquals("wx-open-9", bind.getStringExtra("openId"));
        assertTrue(entry.isFinishing());

        WechatRegisterActivity activity = Robolectric.buildActivity(WechatRegisterActivity.class, bind).setup().get();
        ((EditText) activity.findViewById(R.id.phone)).setText("13900000005");
        activity.findViewById(R.id.message_count).performClick();
        CaptchaPage.pass("captcha-ok-w");
        waitFor(() -> !activity.findViewById(R.id.message_count).isEnabled());
        JsonObject sent = api.server.records("codeSends").get(0).getAsJsonObject();
        assertEquals("13900000005", sent.get("phone").getAsString());
        // The "wxReg" act marks this code as one for WeChat registration, not for login.
        assertEquals("wxReg", sent.get("act").getAsString());

        ((EditText) activity.findViewById(R.id.code)).setText("778899");
        activity.findViewById(R.id.bg_agree).performClick();
        activity.findViewById(R.id.login).performClick();
        waitFor(activity::isFinishing);
        // A second user record means the registration created a new account instead of reusing the
        // first one.
        assertEquals(2, api.server.records("users").size());
        JsonObject user = api.server.records("users").get(1).getAsJsonObject();
        assertEquals("13900000005", user.get("phone").getAsString());
        assertEquals("wx-open-9", user.get("openId").getAsString());
        assertEquals(1, api.server.records("sessions").size());
        // Compares the raw JSON elements, so the session's userId must equal the new user's id
        // exactly.
        assertEquals(user.get("id"), api.server.records("sessions").get(0).getAsJsonObject().get("userId"));
        // The cached profile's id shows the app signed in as the new account.
        assertEquals(user.get("id").getAsLong(), App.getUserInfo().getLong("id"));
        // The setting arrives through a separate request made after sign-in, hence the polling.
        waitFor(() -> "blur".equals(Prefs.readString("F76a22kZ3idw", false))); // the new account's r18 setting came in, no crash
    }

    @Test
    public void knownWechatUserSignsIn() throws Exception {
        // Giving the first user this openId before the login turns the same auth flow into the
        // known-user path.
        api.server.records("users").get(0).getAsJsonObject().addProperty("openId", "wx-open-9");
        LoginActivity login = openLogin();
        login.findViewById(R.id.bg_agree).performClick();
        login.findViewById(R.id.btn_wechat).performClick();

        WXEntryActivity entry = wechatAnswers("wx-code-2");
        // With a known user, WXEntryActivity signs in and finishes without starting another
        // screen.
        waitFor(entry::isFinishing);
        assertEquals(null, shadowOf(entry).getNextStartedActivity()); // no phone binding
        assertEquals(1, api.server.records("sessions").size());
        assertEquals(1, api.server.records("sessions").get(0).getAsJsonObject().get("userId").getAsInt());
        assertEquals("Mika", App.getUserInfo().getString("nickname"));
        waitFor(() -> "blur".equals(Prefs.readString("F76a22kZ3idw", false))); // api/user/r18 went out with the new token
    }
}
