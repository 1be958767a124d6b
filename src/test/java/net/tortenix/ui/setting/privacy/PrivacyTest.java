/*
 * Changes two privacy choices from UserPrivacyActivity and checks that each reaches its own part
 * of the server's user record. The screen exposes two loaded state objects, getMysqlState and
 * getRiakState, and the test waits for both before tapping. Menu items are picked by index; the
 * collection setting is stored under state and the stranger setting under userState.
 */
package net.tortenix.ui.setting.privacy;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.ui.setting.SettingActivity;
import net.tortenix.ui.setting.SettingScreens;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J101: who may see collections and actions, and who may send messages. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class PrivacyTest {
    @Rule public WebApiRule api = new WebApiRule("setting-account.json");

    @Test
    public void chooseVisibility() throws Exception {
        SettingScreens.signIn(api);
        SettingActivity settings = SettingScreens.settings();
        settings.findViewById(R.id.setup_privacy).performClick();
        UserPrivacyActivity privacy = SettingScreens.next(settings, UserPrivacyActivity.class);
        // Both states are loaded before any row is tapped.
        waitFor(() -> privacy.getMysqlState() != null && privacy.getRiakState() != null);

        privacy.findViewById(R.id.collect_hobby).performClick();
        SettingScreens.pickInMenu(privacy, 2); // only myself
        privacy.findViewById(R.id.stranger_setting).performClick();
        SettingScreens.pickInMenu(privacy, 1); // one message before a reply
        // These are live objects from the server's records, so waitFor sees their updates without
        // reading them again.
        JsonObject mysql = api.server.records("users").get(0).getAsJsonObject().getAsJsonObject("state");
        JsonObject riak = api.server.records("users").get(0).getAsJsonObject().getAsJsonObject("userState");
        waitFor(() -> mysql.has("setting_collect_hobby") && riak.has("setting_stranger_message"));
        assertEquals(2, mysql.get("setting_collect_hobby").getAsInt());
        assertEquals(1, riak.get("setting_stranger_message").getAsInt());
        // The screen's own state also holds the picked index after the save.
        waitFor(() -> privacy.getMysqlState().optInt("setting_collect_hobby") == 2);
    }
}
