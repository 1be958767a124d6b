/*
 * Covers the push settings screens against the server's user record: two push switches, the
 * notification permission prompt, and the do-not-disturb hours on UndisturbedModeActivity.
 * Switches are found by their row's label: switchOf takes the label's vertical span in the window,
 * and switchAt walks the view tree for the first shown SwitchCompat that overlaps it. The first
 * test changes settings from the seed's state and reopens the screen to read the hours back. The
 * second starts with quiet hours already on at the server and a local flag set, and checks that
 * turning the mode off is sent.
 */
package net.tortenix.ui.setting.push;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.SwitchCompat;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.prefs.Prefs;
import net.tortenix.ui.setting.SettingActivity;
import net.tortenix.ui.setting.SettingScreens;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** J100: push switches, the notification permission, and do-not-disturb hours. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class PushSettingTest {
    @Rule public WebApiRule api = new WebApiRule("setting-account.json");

    @Test
    public void switchesAndQuietHours() throws Exception {
        SettingScreens.signIn(api);
        SettingActivity settings = SettingScreens.settings();
        settings.findViewById(R.id.setup_push).performClick();
        PushSettingActivity push = SettingScreens.next(settings, PushSettingActivity.class);
        SwitchCompat quality = switchOf(push, "精选内容");
        SwitchCompat reply = switchOf(push, "评论回复");
        // Waiting on quality means the server's switch state has loaded; reply starts off in the
        // seed.
        waitFor(quality::isChecked);
        assertFalse(reply.isChecked());
        // Each click flips one setting; the server's userState is polled until both new values, 1
        // and 0, are there.
        reply.performClick();
        quality.performClick();
        // A live object from the server's records, so the poll below sees the writes.
        JsonObject state = api.server.records("users").get(0).getAsJsonObject().getAsJsonObject("userState");
        waitFor(() -> state.get("comment_reply_push").getAsInt() == 1 && state.get("quality_content_push").getAsInt() == 0);

        View ask = push.findViewById(R.id.push_state); // notifications not allowed yet: the prompt asks for them
        assertEquals(View.VISIBLE, ask.getVisibility());
        ask.performClick();
        // The test answers the request by hand: it grants the permission in the shadow
        // application, then calls onRequestPermissionsResult with the request's code.
        ShadowActivity.PermissionsRequest request = shadowOf(push).getLastRequestedPermission();
        assertEquals("android.permission.POST_NOTIFICATIONS", request.requestedPermissions[0]);
        shadowOf(push.getApplication()).grantPermissions(request.requestedPermissions);
        push.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // After a granted result and a looper idle, the prompt is hidden.
        assertEquals(View.GONE, ask.getVisibility());

        push.findViewById(R.id.undisturbed).performClick();
        UndisturbedModeActivity quiet = SettingScreens.next(push, UndisturbedModeActivity.class);
        JsonObject user = api.server.records("users").get(0).getAsJsonObject();
        waitFor(() -> "00:00".equals(SettingScreens.text(quiet, R.id.start_time))); // loaded: off, no hours yet
        switchOf(quiet, "免打扰模式").performClick();
        // Turning the switch on is sent as isOn 1 under notDisturb, and the time rows are shown.
        waitFor(() -> user.getAsJsonObject("notDisturb").get("isOn").getAsInt() == 1);
        assertEquals(View.VISIBLE, quiet.findViewById(R.id.start_time).getVisibility());
        quiet.findViewById(R.id.start_time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime sets 22:30 on the picker; the positive button applies it to the row and sends
        // beginHour and beginMinute.
        picker.updateTime(22, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("22:30", SettingScreens.text(quiet, R.id.start_time));
        // The hour is polled because the write is asynchronous; the minute is in the same object,
        // so it is checked directly after.
        waitFor(() -> user.getAsJsonObject("notDisturb").getAsJsonObject("time").get("beginHour").getAsInt() == 22);
        assertEquals(30, user.getAsJsonObject("notDisturb").getAsJsonObject("time").get("beginMinute").getAsInt());
        push.findViewById(R.id.undisturbed).performClick(); // reopened: the hours read back
        UndisturbedModeActivity again = SettingScreens.next(push, UndisturbedModeActivity.class);
        waitFor(() -> "22:30".equals(SettingScreens.text(again, R.id.start_time)));
    }

    @Test
    public void quietHoursAlreadyOn() throws Exception {
        SettingScreens.signIn(api);
        JsonObject user = api.server.records("users").get(0).getAsJsonObject();
        // Seeds quiet hours already on, 23:00 to 07:00, straight into the server record before any
        // screen is built.
        user.add("notDisturb", JsonParser.parseString("{isOn: 1, time: {beginHour: 23, beginMinute: 0, endHour: 7, endMinute: 0}}"));
        Prefs.setBoolean("undisturbed_mode", true); // left on by an earlier version of the app
        SettingActivity settings = SettingScreens.settings();
        settings.findViewById(R.id.setup_push).performClick();
        PushSettingActivity push = SettingScreens.next(settings, PushSettingActivity.class);
        push.findViewById(R.id.undisturbed).performClick();
        UndisturbedModeActivity quiet = SettingScreens.next(push, UndisturbedModeActivity.class);
        // The start row reads the server's 23:00 and is visible because the mode is on.
        waitFor(() -> "23:00".equals(SettingScreens.text(quiet, R.id.start_time)));
        assertEquals(View.VISIBLE, quiet.findViewById(R.id.start_time).getVisibility());
        switchOf(quiet, "免打扰模式").performClick(); // the first change is saved
        // isOn 0 shows the switch started on and this click turned it off.
        waitFor(() -> user.getAsJsonObject("notDisturb").get("isOn").getAsInt() == 0);
    }

    /** The switch on the row of the text name: the shown one whose rows of the window meet the name's. */
    private static SwitchCompat switchOf(Activity a, String name) {
        // The label's top and bottom in window coordinates define the row's span.
        View label = SettingScreens.find(a.getWindow().getDecorView(), name);
        int[] at = new int[2];
        label.getLocationInWindow(at);
        // For a label at y 400 with height 50 the span is 400 to 450, and any shown switch whose
        // top is above 450 and whose bottom is below 400 overlaps it.
        SwitchCompat row = switchAt(a.getWindow().getDecorView(), at[1], at[1] + label.getHeight());
        assertNotNull("no switch on the row of " + name, row);
        return row;
    }

    /**
     * Depth-first: a view is checked before its children, and the first shown SwitchCompat
     * overlapping top to bottom is returned.
     */
    private static SwitchCompat switchAt(View v, int top, int bottom) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Strict comparisons, so a switch that only touches the span's edge does not match.
        if (v instanceof SwitchCompat && v.isShown() && at[1] < bottom && at[1] + v.getHeight() > top) {
            return (SwitchCompat) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            SwitchCompat hit = switchAt(((ViewGroup) v).getChildAt(i), top, bottom);
            if (hit != null) {
                return hit;
            }
        }
        // null when no shown switch overlaps; switchOf turns that into a failed assertion naming
        // the label.
        return null;
    }
}
