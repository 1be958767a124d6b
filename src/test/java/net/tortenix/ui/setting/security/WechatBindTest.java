/*
 * Tests binding and unbinding WeChat from the account-security screen against the account fixture.
 * With no WeChat app present, the bind request fails with a toast. The test then hands
 * WXEntryActivity a consent response, as WeChat would, which makes the app bind on the server and
 * refresh the security row. Unbinding goes through the same row and confirm dialog. Since the
 * unbind triggers a background reload, the test waits it out before the rule's server stops.
 */
package net.tortenix.ui.setting.security;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.ui.setting.SettingActivity;
import net.tortenix.ui.setting.SettingScreens;
import net.tortenix.ui.widget.MessageDialog2;
import net.tortenix.wxapi.WXEntryActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J99: bind WeChat (WeChat's consent comes back to WXEntryActivity), then unbind it. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class WechatBindTest {
    @Rule public WebApiRule api = new WebApiRule("setting-account.json");

    @Test
    public void bindAndUnbind() throws Exception {
        SettingScreens.signIn(api);
        SettingActivity settings = SettingScreens.settings();
        settings.findViewById(R.id.setup_security).performClick();
        AccountSecurityActivity security = SettingScreens.next(settings, AccountSecurityActivity.class);
        // Read up front, because both the starting state and the final state after unbinding
        // compare against this label.
        String unbound = security.getString(R.string.account_not_bind_wechat);
        // Waiting on the phone row shows the rows have loaded, so the WeChat row can be read
        // directly.
        waitFor(() -> "138****0001".equals(SettingScreens.text(security, R.id.status_phone)));
        assertEquals(unbound, SettingScreens.text(security, R.id.status_wechat));

        security.findViewById(R.id.change_wechat).performClick();
        ((MessageDialog2) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        assertEquals("请求失败,请查询是否已安装微信", ShadowToast.getTextOfLatestToast()); // no WeChat app here

        SendAuth.Resp consent = new SendAuth.Resp(); // WeChat's answer to a bind request the user agreed to
        consent.errCode = 0;
        consent.code = "wx-code-1";
        // This state value marks the response as a bind, and errCode 0 marks it as agreed.
        consent.state = "wechat_bind";
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // onResp is called directly on a built entry activity, so the consent never depends on the
        // WeChat app.
        entry.onResp(consent);
        // The server stores the returned code as the user's WeChat link.
        waitFor(() -> "wx-code-1".equals(api.server.records("users").get(0).getAsJsonObject().get("wechat").getAsString()));
        String bound = security.getString(R.string.account_already_bind_wechat);
        // The security screen, still open, must refresh its row to the bound label.
        waitFor(() -> bound.equals(SettingScreens.text(security, R.id.status_wechat)));

        security.findViewById(R.id.change_wechat).performClick();
        ((MessageDialog2) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        waitFor(() -> unbound.equals(SettingScreens.text(security, R.id.status_wechat)));
        // After unbinding the server holds an empty link.
        assertEquals("", api.server.records("users").get(0).getAsJsonObject().get("wechat").getAsString());
        settle(); // the unbind reloads the rows in the background: let it finish before the stand-in stops
    }

    /**
     * Advances the main looper by 50 ms and sleeps 50 ms of real time, 20 times over: about one
     * second of each, so work on other threads can finish and post its results back.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
