/*
 * Edits the profile fields through SetupUserActivity and checks both the screen and the server's
 * user record. Text fields go through edit(), which opens InformationEditActivity from a row,
 * saves through the menu and passes the result back to the profile screen by hand. An empty
 * nickname is rejected with a toast and the editor stays open. Sex is chosen in an AlertDialog and
 * the birthday in a DatePickerDialog, each written to the server and shown on its row, and
 * reopening the screen shows the saved birthday.
 */
package net.tortenix.ui.setting.information;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J97: edit the profile from the settings: nickname (once left empty), introduction, sex, birthday. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class EditProfileTest {
    @Rule public WebApiRule api = new WebApiRule("setting-account.json");

    @Test
    public void editFields() throws Exception {
        SettingScreens.signIn(api);
        SettingActivity settings = SettingScreens.settings();
        settings.findViewById(R.id.setup_user).performClick();
        SetupUserActivity setup = SettingScreens.next(settings, SetupUserActivity.class);
        // The profile loads asynchronously; once the nickname shows, the seed user's fields have
        // reached the screen.
        waitFor(() -> "Mika".equals(SettingScreens.text(setup, R.id.user_nickname)));
        assertEquals(setup.getString(R.string.user_sex_man), SettingScreens.text(setup, R.id.user_sex));
        assertEquals("2000-01-01", SettingScreens.text(setup, R.id.user_birthday));

        // saves is false: the editor must stay open and no result is handed back.
        edit(setup, R.id.bg_nickname, "", false);
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        edit(setup, R.id.bg_nickname, "Mika Chan", true);
        edit(setup, R.id.bg_introduction, "Figures since 2010", true);
        assertEquals("Mika Chan", SettingScreens.text(setup, R.id.user_nickname));
        assertEquals("Figures since 2010", SettingScreens.text(setup, R.id.user_introduction));

        setup.findViewById(R.id.bg_sex).performClick();
        AlertDialog sex = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(sex).clickOnItem(2); // 保密
        sex.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The new sex shows once the server has accepted it, so the test waits before reading the
        // record.
        waitFor(() -> setup.getString(R.string.user_sex_secret).equals(SettingScreens.text(setup, R.id.user_sex)));

        JsonObject mika = api.server.records("users").get(0).getAsJsonObject();
        assertEquals("Mika Chan", mika.get("nickname").getAsString());
        assertEquals("Figures since 2010", mika.get("intro").getAsString());
        // Item index 2 is stored as sex 2.
        assertEquals(2, mika.get("sex").getAsInt());

        setup.findViewById(R.id.bg_birthday).performClick();
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 1999, 3, 5 is the fifth of April and shows as
        // 1999-04-05.
        birthday.updateDate(1999, 3, 5);
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "1999-04-05".equals(SettingScreens.text(setup, R.id.user_birthday)));
        settings.findViewById(R.id.setup_user).performClick(); // reopened: the birthday reads back
        SetupUserActivity again = SettingScreens.next(settings, SetupUserActivity.class);
        waitFor(() -> "1999-04-05".equals(SettingScreens.text(again, R.id.user_birthday)));
    }

    /** Opens the edit screen from row, types value and saves; a saved value comes back to the profile screen. */
    private static void edit(SetupUserActivity setup, int row, String value, boolean saves) throws Exception {
        setup.findViewById(row).performClick();
        // next() takes the intent the row started, and edit.getIntent() is that same intent,
        // reused below as the request for receiveResult.
        InformationEditActivity edit = SettingScreens.next(setup, InformationEditActivity.class);
        ((EditText) edit.findViewById(R.id.information_edit)).setText(value);
        // Saving is a menu action, so it is clicked through the shadow's menu rather than through
        // a view.
        shadowOf(edit).clickMenuItem(R.id.action_save);
        // Idle so the validation has run before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        if (!saves) {
            assertFalse(edit.isFinishing());
            return;
        }
        // A valid save finishes asynchronously, so the test waits for it.
        waitFor(edit::isFinishing);
        // Result code 1 and the value extra carry the new text back; after receiveResult the
        // profile screen shows it on the row.
        assertEquals(1, shadowOf(edit).getResultCode());
        Intent result = shadowOf(edit).getResultIntent();
        shadowOf(setup).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), result);
        shadowOf(Looper.getMainLooper()).idle();
        // The extra named value must equal exactly what was typed.
        assertTrue(result.getStringExtra("value").equals(value));
    }
}
