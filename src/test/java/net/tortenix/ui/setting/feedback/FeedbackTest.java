/*
 * Walks the feedback flow from the settings home. The form refuses to send until it has text and a
 * type, a file is attached through the file picker, and the submitted record is read back from the
 * server. The picker's result is handed back by hand, using the pick intent that was peeked before
 * next() consumed it. The menu then opens the list of one's own feedback. An older, answered entry
 * there opens a detail screen whose send and answer times are formatted from the server's
 * millisecond values.
 */
package net.tortenix.ui.setting.feedback;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import com.google.gson.JsonObject;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.ui.comment.SocialUi;
import net.tortenix.ui.file.FileListActivity;
import net.tortenix.ui.setting.SettingActivity;
import net.tortenix.ui.setting.SettingScreens;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J103: send feedback with an attached file, then find it among one's own feedback; an answered one shows its answer. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class FeedbackTest {
    @Rule public WebApiRule api = new WebApiRule("setting-account.json");

    @Test
    public void sendWithFile() throws Exception {
        // A file in external storage for the picker to list; its name is what the server record
        // must carry.
        File log = new File(Environment.getExternalStorageDirectory(), "crash.log");
        log.getParentFile().mkdirs();
        Files.writeString(log.toPath(), "trace");
        SettingScreens.signIn(api);
        SettingActivity settings = SettingScreens.settings();
        settings.findViewById(R.id.setup_feedback).performClick();
        FeedbackActivity feedback = SettingScreens.next(settings, FeedbackActivity.class);
        assertFalse(feedback.findViewById(R.id.btn_feedback_submit).isEnabled()); // nothing written yet
        ((EditText) feedback.findViewById(R.id.edit_feedback)).setText("Crashes when opening an album");
        // With text but no type, submit shows the empty-type toast instead of sending.
        feedback.findViewById(R.id.btn_feedback_submit).performClick(); // no type picked
        assertEquals(feedback.getString(R.string.msg_cannot_type_empty), ShadowToast.getTextOfLatestToast());
        feedback.findViewById(R.id.function_bug).performClick();

        // Granted beforehand, so the tap on add_file does not stop at a permission request.
        shadowOf(feedback.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        feedback.findViewById(R.id.add_file).performClick();
        SettingScreens.tapInDialog("手机文件");
        shadowOf(Looper.getMainLooper()).idle();
        // Peeked, not taken: next() below consumes the same intent, and receiveResult needs it as
        // the original request.
        Intent pick = shadowOf(feedback).peekNextStartedActivity();
        FileListActivity files = SettingScreens.next(feedback, FileListActivity.class);
        waitFor(() -> SettingScreens.find(files.getWindow().getDecorView(), "crash.log") != null);
        SettingScreens.row(SettingScreens.find(files.getWindow().getDecorView(), "crash.log")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the file's row finishes the picker with result code 1 and an intent naming the
        // file.
        assertEquals(1, shadowOf(files).getResultCode());
        // The two activities are driven separately, so the picker's result is passed to the
        // feedback screen by hand.
        shadowOf(feedback).receiveResult(pick, 1, shadowOf(files).getResultIntent());
        assertNotNull(SettingScreens.find(feedback.getWindow().getDecorView(), "crash.log"));
        assertTrue(SocialUi.reach(feedback.findViewById(R.id.qq_group))); // under the form, the page scrolls to it

        feedback.findViewById(R.id.btn_feedback_submit).performClick();
        // Submit runs asynchronously and finishes the screen on success, so waiting for
        // isFinishing waits for the server write.
        waitFor(feedback::isFinishing);
        // Index 0 is the seed's earlier feedback, read later for its date; the new submission is
        // the next record.
        JsonObject sent = api.server.records("feedbacks").get(1).getAsJsonObject();
        assertEquals("bug", sent.get("type").getAsString());
        assertEquals("Crashes when opening an album", sent.get("content").getAsString());
        // files holds the attached file's name.
        assertEquals("crash.log", sent.get("files").getAsString());

        // The menu item opens the user's feedback list, which must show both the seed entry and
        // the new one.
        shadowOf(feedback).clickMenuItem(R.id.action_my_feedback);
        FeedbackListActivity mine = SettingScreens.next(feedback, FeedbackListActivity.class);
        SettingScreens.waitShown(mine, "Old crash");
        SettingScreens.waitShown(mine, "Crashes when opening an album");
        SettingScreens.row(SettingScreens.find(mine.getWindow().getDecorView(), "Old crash")).performClick(); // its detail, with the answer
        FeedbackDetailActivity detail = SettingScreens.next(mine, FeedbackDetailActivity.class);
        SettingScreens.waitShown(detail, "Fixed in the next version");
        // Both times are millisecond values on the server records, formatted in the default time
        // zone as the detail screen shows them, and compared as one string so a failure shows
        // both.
        SimpleDateFormat shown = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // when it was sent and answered
        assertEquals(shown.format(new Date(api.server.records("feedbacks").get(0).getAsJsonObject().get("date").getAsLong())) + " "
                + shown.format(new Date(api.server.records("feedbackReplies").get(0).getAsJsonObject().get("addTime").getAsLong())),
                SettingScreens.text(detail, R.id.feedback_time) + " " + SettingScreens.text(detail, R.id.time_answer));
    }
}
