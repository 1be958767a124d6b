/*
 * Exercises each row of the settings home, first as a guest and then signed in. Each click is
 * checked by reading which activity the shadow recorded as started, followed by cache clearing,
 * the version check against the server and the language switch. A second test writes a known
 * number of bytes into the cache directory and checks how the size is rounded on its row.
 * SettingScreens builds the activities, reads the started intents and finds texts, while the
 * WebApiRule seed supplies the account and a newer build.
 */
package net.tortenix.ui.setting;

import static net.tortenix.WebApiRule.waitFor;
import static net.tortenix.ui.setting.SettingScreens.signIn;
import static net.tortenix.ui.setting.SettingScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.ui.common.MainActivity;
import net.tortenix.ui.login.LoginActivity;
import net.tortenix.ui.hobby.contribution.UserContributionActivity;
import net.tortenix.ui.setting.about.AboutHpoiActivity;
import net.tortenix.ui.setting.feedback.FeedbackActivity;
import net.tortenix.ui.setting.information.SetupUserActivity;
import net.tortenix.ui.setting.privacy.UserPrivacyActivity;
import net.tortenix.ui.setting.push.PushSettingActivity;
import net.tortenix.ui.setting.security.AccountSecurityActivity;
import net.tortenix.ui.setting.shield.UserShieldActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J96: the settings home opens each of its screens, clears the cache, checks the version, switches the language. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class SettingHomeTest {
    @Rule public WebApiRule api = new WebApiRule("setting-account.json");

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        SettingActivity guest = SettingScreens.settings(); // signed out: the account rows are hidden, feedback asks to sign in
        assertEquals(View.GONE, guest.findViewById(R.id.setup_push).getVisibility());
        guest.findViewById(R.id.setup_feedback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // started() consumes the next started intent, so each check sees only the screen opened by
        // the click just before it.
        assertEquals(LoginActivity.class.getName(), started(guest));
        guest.findViewById(R.id.setup_about_us).performClick();
        assertEquals(AboutHpoiActivity.class.getName(), started(guest));

        // The session is written before a fresh SettingActivity is built, since the guest screen
        // was laid out with the account rows hidden.
        signIn(api);
        SettingActivity s = SettingScreens.settings();
        // rows and screens are parallel arrays: the row at index i must start the activity at the
        // same index, so both must be extended together.
        int[] rows = {R.id.setup_user, R.id.setup_hide, R.id.setup_privacy, R.id.setup_push, R.id.setup_security,
                R.id.setup_feedback, R.id.setup_dark_mode, R.id.setup_contribution};
        Class<?>[] screens = {SetupUserActivity.class, UserShieldActivity.class, UserPrivacyActivity.class,
                PushSettingActivity.class, AccountSecurityActivity.class, FeedbackActivity.class, DarkModeActivity.class,
                UserContributionActivity.class};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(View.VISIBLE, s.findViewById(rows[i]).getVisibility());
            s.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), started(s));
        }

        s.findViewById(R.id.setup_clear_cache).performClick();
        // tap waits for the confirm dialog to appear, and the idle that follows lets the clearing
        // post its toast before it is read.
        SettingScreens.tap(s, s.getString(R.string.btn_sure));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(s.getString(R.string.msg_already_clear_cache), ShadowToast.getTextOfLatestToast());

        // Before the check the new-version marker is hidden; a freshly built settings screen shows
        // it only after the server has reported a newer build.
        assertEquals(View.GONE, s.findViewById(R.id.new_version).getVisibility());
        assertEquals(s.getString(R.string.text_about_us_version) + ": 1.0.0", SettingScreens.text(s, R.id.txt_version)); // the manifest's version
        s.findViewById(R.id.setup_version).performClick(); // the server has a newer build: its download opens
        // The version request is asynchronous, so the test peeks until an activity is started and
        // then takes it; its data is the download address under the server root.
        waitFor(() -> shadowOf(s).peekNextStartedActivity() != null);
        assertEquals(api.server.root() + "download/app.apk", shadowOf(s).getNextStartedActivity().getDataString());
        // A new SettingActivity reads what the check left behind, which is why the marker is
        // asserted on it rather than on s.
        assertEquals(View.VISIBLE, SettingScreens.settings().findViewById(R.id.new_version).getVisibility());

        s.findViewById(R.id.setup_language).performClick();
        // The language picker is a plain Dialog, so tapInDialog searches the latest dialog's
        // window, not the activity's.
        SettingScreens.tapInDialog(s.getString(R.string.language_English));
        // Choosing a language starts MainActivity and finishes the settings screen.
        assertEquals(MainActivity.class.getName(), started(s));
        assertTrue(s.isFinishing());
    }

    /** The cache row shows megabytes and tenths: a cache of 3 MB and 5 KB reads 3.0M. */
    @Test
    public void cacheSizeInTenthsOfAMegabyte() throws Exception {
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cache)) {
            // 3 * 1024 * 1024 + 5 * 1024 = 3150848 bytes, which is about 3.005 megabytes; at one
            // decimal place the extra 5 KB rounds away.
            out.write(new byte[3 * 1024 * 1024 + 5 * 1024]);
        }
        // The settings screen is built only after the file is written, so its cache size includes
        // it.
        assertEquals("3.0M", SettingScreens.text(SettingScreens.settings(), R.id.txt_cache_size));
    }
}
