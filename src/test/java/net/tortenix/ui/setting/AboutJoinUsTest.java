/*
 * Exercises the about screen and the join-us screen against the web API rule loaded from
 * setting-account.json. SettingScreens helpers open the settings screen and build whichever
 * activity the previous screen started. The about test checks the contacts list and both agreement
 * pages, each of which must show its title in the action bar and load a path under the server
 * root. The join-us test checks that an empty submit keeps the screen open, then sends a code and
 * checks it in the user record and in preferences.
 */
package net.tortenix.ui.setting;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.prefs.Prefs;
import net.tortenix.ui.common.WebViewActivity;
import net.tortenix.ui.discovery.Screens;
import net.tortenix.ui.setting.about.AboutHpoiActivity;
import net.tortenix.ui.setting.about.AboutHpoiAdapter;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J105 about and agreements; J106 join us with an invite code. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class AboutJoinUsTest {
    @Rule public WebApiRule api = new WebApiRule("setting-account.json");

    @Test
    public void aboutAndAgreements() throws Exception {
        SettingScreens.serverSetting(api);
        SettingActivity settings = SettingScreens.settings();
        settings.findViewById(R.id.setup_about_us).performClick();
        AboutHpoiActivity about = SettingScreens.next(settings, AboutHpoiActivity.class);
        // The contacts arrive with the reply, so the list is awaited before its item count is
        // read.
        waitFor(() -> SettingScreens.recycler(about.getWindow().getDecorView(), AboutHpoiAdapter.class) != null);
        RecyclerView contacts = SettingScreens.recycler(about.getWindow().getDecorView(), AboutHpoiAdapter.class);
        assertEquals(2, contacts.getAdapter().getItemCount());
        SettingScreens.waitShown(about, "hello@example.org");

        about.findViewById(R.id.setup_policy).performClick();
        // Each agreement row opens a WebViewActivity, and assertPage checks its title, its tool
        // bar and the address it loaded.
        assertPage(SettingScreens.next(about, WebViewActivity.class), about.getString(R.string.agreement_privacy), "app/privacy/protocol");
        about.findViewById(R.id.setup_protocol).performClick();
        assertPage(SettingScreens.next(about, WebViewActivity.class), about.getString(R.string.agreement_user), "app/user/protocol");
    }

    @Test
    public void joinUsWithInviteCode() throws Exception {
        SettingScreens.signIn(api);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        JoinUsActivity.Companion.start(caller); // its settings row, shown in a campaign: MeTabTest
        JoinUsActivity join = SettingScreens.next(caller, JoinUsActivity.class);
        join.findViewById(R.id.submit).performClick(); // empty: nothing is sent
        // Running queued main-thread work first means any send or finish the click set off would
        // already have happened when isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(join.isFinishing());
        ((EditText) join.findViewById(R.id.edit)).setText("HP2024");
        join.findViewById(R.id.submit).performClick();
        // The screen finishing marks that the reply came in, and only then are the stored record
        // and the preference checked.
        waitFor(join::isFinishing);
        assertEquals("HP2024", api.server.records("users").get(0).getAsJsonObject().get("inviteCode").getAsString());
        assertTrue(Prefs.readBoolean("join_us_code"));
    }

    /**
     * Compares the activity title, finds the same text inside the action bar and requires it to be
     * shown, then reads the last loaded address from Robolectric's WebView shadow, which records
     * it without loading the page.
     */
    private void assertPage(WebViewActivity page, String title, String path) {
        assertEquals(title, page.getTitle().toString());
        assertTrue(Screens.find(page.findViewById(R.id.action_bar), title).isShown()); // shown in its tool bar
        WebView web = page.binding.webView;
        assertEquals(api.server.root() + path, shadowOf(web).getLastLoadedUrl());
    }
}
