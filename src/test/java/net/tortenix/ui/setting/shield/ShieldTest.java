/*
 * Tests the shield settings against the account fixture: the adult-content filter and the list of
 * hidden users. The filter is switched through a menu, and the server value and a reopened screen
 * both show the change. The hidden-users list starts with two people; removing the first one after
 * a confirm leaves one row, and the server drops that user's relation.
 */
package net.tortenix.ui.setting.shield;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonElement;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.ui.setting.SettingActivity;
import net.tortenix.ui.setting.SettingScreens;
import net.tortenix.ui.widget.MessageDialog2;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J102: the adult-content filter and the list of hidden users, from which one is shown again. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class ShieldTest {
    @Rule public WebApiRule api = new WebApiRule("setting-account.json");

    @Test
    public void filterAndUnhide() throws Exception {
        SettingScreens.signIn(api);
        SettingActivity settings = SettingScreens.settings();
        settings.findViewById(R.id.setup_hide).performClick();
        UserShieldActivity shield = SettingScreens.next(settings, UserShieldActivity.class);
        // The account starts in the first filter state.
        waitFor(() -> shield.getString(R.string.shield_nsfw_state_1).equals(SettingScreens.text(shield, R.id.nsfw_show)));
        shield.findViewById(R.id.shield_nsfw).performClick();
        // Picking menu entry 1 switches to the second state, stored on the server as setting_r18 =
        // 2.
        SettingScreens.pickInMenu(shield, 1);
        waitFor(() -> shield.getString(R.string.shield_nsfw_state_2).equals(SettingScreens.text(shield, R.id.nsfw_show)));
        assertEquals(2, api.server.records("users").get(0).getAsJsonObject().getAsJsonObject("state").get("setting_r18").getAsInt());
        // The second screen is opened from the same settings screen; it must read the stored state
        // and not a default.
        settings.findViewById(R.id.setup_hide).performClick(); // reopened: the setting stays
        UserShieldActivity again = SettingScreens.next(settings, UserShieldActivity.class);
        waitFor(() -> again.getString(R.string.shield_nsfw_state_2).equals(SettingScreens.text(again, R.id.nsfw_show)));

        // The first shield screen is used again to open the list.
        shield.findViewById(R.id.shield_list).performClick();
        ShieldListActivity list = SettingScreens.next(shield, ShieldListActivity.class);
        // Sora appearing shows that the list has loaded.
        SettingScreens.waitShown(list, "Sora");
        RecyclerView users = SettingScreens.recycler(list.getWindow().getDecorView(), ShieldUsersAdapter.class);
        assertEquals(2, users.getAdapter().getItemCount());
        assertNotNull(SettingScreens.find(users, "Ren"));
        // The first row is Ren's, since after removing it Ren is gone while one row remains.
        users.getChildAt(0).findViewById(R.id.remove_shield).performClick();
        ((MessageDialog2) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        // Two rows become one once the server has confirmed the removal.
        waitFor(() -> users.getAdapter().getItemCount() == 1);
        // Draining the looper lets the list finish rebinding before it is searched for Ren.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(SettingScreens.find(users, "Ren"));
        for (JsonElement rel : api.server.records("relations")) {
            assertNotEquals(2, rel.getAsJsonObject().get("itemId").getAsInt()); // Ren is no longer hidden
        }
        // Three relations remain once Ren's has been deleted.
        assertEquals(3, api.server.records("relations").size());
    }
}
