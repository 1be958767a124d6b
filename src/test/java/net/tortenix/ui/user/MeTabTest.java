/*
 * Tests the Me tab and the screens it opens against the user-me fixture. meTab() builds the main
 * activity on the Me tab, optionally signed in as Mika. tap() clicks an entry, checks which screen
 * it started and builds that screen from the same intent. Each test then follows a chain of
 * screens, comparing their texts with the records the rule's server holds: counts, check-in and
 * points, the points record, level, following, fans and likes, and the campaign and contribution
 * ranking.
 */
package net.tortenix.ui.user;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.ui.comment.SocialUi;
import net.tortenix.ui.common.MainActivity;
import net.tortenix.ui.hobby.contribution.UserContributionActivity;
import net.tortenix.ui.login.LoginActivity;
import net.tortenix.ui.hobby.contribution.UserContributionAdapter;
import net.tortenix.ui.setting.JoinUsActivity;
import net.tortenix.ui.setting.SettingActivity;
import net.tortenix.ui.message.Rows;
import net.tortenix.ui.user.friend.AttentionListAdapter;
import net.tortenix.ui.user.friend.FriendActivity;
import net.tortenix.ui.user.friend.PraiseListAdapter;
import net.tortenix.ui.user.integral.IntegralRecordActivity;
import net.tortenix.ui.user.integral.IntegralRecordAdapter;
import net.tortenix.ui.user.integral.UserIntegralActivity;
import net.tortenix.ui.user.joinus.JoinUsDetailActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J84 Me tab, J86 following/fans/likes, J91 check-in and points, J92 level, J94 contribution ranking, J106 join us: from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    /**
     * Every test starts from this fixture, where the first user record is Mika with 30 points.
     */
    @Rule public WebApiRule api = new WebApiRule("user-me.json");

    /** The main screen on its Me tab; signed in as Mika when signedIn. */
    private MainActivity meTab(boolean signedIn) throws Exception {
        if (signedIn) {
            // Signing in before the activity is built makes the tab start in its signed-in state.
            api.signIn("tok-mika", 0);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("itemId", R.id.navigation_user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Draining the main looper runs the tab's posted setup before the caller reads views.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps the Me tab's entry view and opens the screen it starts. */
    private static <T extends Activity> T tap(Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        // The started intent is read after draining, so starts posted by the click are caught too.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(from).getNextStartedActivity();
        // The intent is consumed, so the next tap on the same screen sees its own start; the
        // screen is built from it to keep its extras.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** waitFor, leaving the verdict to the assertion that follows (which shows what the screen holds). */
    private static void settle(java.util.function.BooleanSupplier done) throws InterruptedException {
        // A timeout is swallowed so that the following assertion fails with the actual screen text
        // instead of a bare timeout.
        try {
            waitFor(done);
        } catch (AssertionError ignored) {
            // the next assertion reports
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private JsonObject mika() {
        // Record 0 of users is Mika in this fixture; each call reads it again from the server.
        return api.server.records("users").get(0).getAsJsonObject();
    }

    @Test
    public void countsCheckInAndPoints() throws Exception {
        MainActivity signedOut = meTab(false);
        assertEquals("点击登录", text(signedOut, R.id.text_view8));
        signedOut.findViewById(R.id.shape_text_view3).performClick(); // signed out: asks to sign in, checks nobody in
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());
        // The server record has no check-in time, so the signed-out tap checked nobody in.
        assertEquals(false, mika().has("checkInLastTime"));

        MainActivity main = meTab(true);
        // Points and fans load separately, so the test waits for both before reading the header.
        settle(() -> "30".equals(text(main, R.id.text_view7)) && "2".equals(text(main, R.id.text_view4)));
        assertEquals("30", text(main, R.id.text_view7));
        assertEquals("Mika", text(main, R.id.text_view8).trim()); // the nickname
        assertEquals("following 1, fans 2, likes 1", "following " + text(main, R.id.text_view2) + ", fans "
                + text(main, R.id.text_view4) + ", likes " + text(main, R.id.text_view15));
        View follow = main.findViewById(R.id.cares_txt), count = main.findViewById(R.id.text_view2); // 关注 with its count right under it
        // A height above zero means the label was laid out; the count's top must lie within 8 px
        // of the label's bottom, with the two overlapping horizontally.
        assertTrue(follow.getHeight() > 0 && Math.abs(count.getTop() - follow.getBottom()) <= 8
                && count.getLeft() < follow.getRight() && follow.getLeft() < count.getRight());
        assertEquals(30, mika().get("mp").getAsInt());
        settle(() -> "2".equals(text(main, R.id.text_view20))); // the second-hand section: Mika's two listings for sale, none sought
        // Two listings for sale in text_view20 and none sought in text_view19.
        assertEquals("2 0", text(main, R.id.text_view20) + " " + text(main, R.id.text_view19));
        assertFalse(Rows.texts(main.getWindow().getDecorView()).contains(main.getString(R.string.text_empty_no_resale)));

        main.findViewById(R.id.shape_text_view3).performClick(); // not yet checked in today: checks in on the spot
        waitFor(() -> mika().has("checkInContinuityDays"));
        // A first check-in starts the streak at 1.
        assertEquals(1, mika().get("checkInContinuityDays").getAsInt());
        waitFor(() -> "已签到".equals(text(main, R.id.shape_text_view3)));
        assertEquals("30 30", text(main, R.id.text_view7) + " " + mika().get("mp")); // a first day earns nothing, here as on the server

        // J91: checked in, the button opens the check-in page; its task entry opens the points page
        UserSignInActivity signIn = tap(main, R.id.shape_text_view3, UserSignInActivity.class);
        // The streak count of 1 shows on the check-in page once it has loaded.
        waitFor(() -> text(signIn, R.id.sign_in).contains("1"));
        assertEquals("Hi,Mika", text(signIn, R.id.user_nickname));
        assertTrue(SocialUi.reach(signIn.findViewById(R.id.my_points)) && SocialUi.reach(signIn.findViewById(R.id.layout_do_task))); // the page scrolls to both
        UserIntegralActivity points = tap(signIn, R.id.layout_do_task, UserIntegralActivity.class);
        settle(() -> "30".equals(text(points, R.id.mp_integral)) && Rows.texts(points.findViewById(R.id.daily_list)).contains("Post a comment"));
        assertEquals("30", text(points, R.id.mp_integral));
        assertTrue(Rows.texts(points.findViewById(R.id.daily_list)).contains("Post a comment"));
        List<String> newbie = Rows.texts(points.findViewById(R.id.newbie_list));
        assertTrue(newbie.toString(), newbie.contains("Set an avatar"));
        // findViewById on a list returns its first row's view, so these checks and clicks act on
        // each list's first task.
        assertFalse(points.findViewById(R.id.daily_list).findViewById(R.id.task_description).isShown()); // no cover: no description to open
        points.findViewById(R.id.daily_list).findViewById(R.id.task_state).performClick(); // not done yet: nothing to receive
        points.findViewById(R.id.newbie_list).findViewById(R.id.task_state).performClick();
        // Only the newbie task is done, so one task log is written, for task 61.
        waitFor(() -> api.server.records("taskLogs").size() == 1);
        assertEquals(61, api.server.records("taskLogs").get(0).getAsJsonObject().get("taskId").getAsInt());
        // 30 + 20 = 50 on the server.
        assertEquals(50, mika().get("mp").getAsInt()); // the task's 20 points
        waitFor(() -> "50".equals(text(points, R.id.mp_integral)));
        // 积分记录 (the points page's list button): the reward's row under this month's header, with its time
        IntegralRecordActivity records = tap(points, R.id.btn_menu, IntegralRecordActivity.class);
        settle(() -> Rows.texts(records.findViewById(R.id.list), IntegralRecordAdapter.class).contains("Set an avatar"));
        // The record's time row is formatted from the server's own addTime, so the check does not
        // depend on when the test runs.
        long at = api.server.records("mpLogs").get(0).getAsJsonObject().get("addTime").getAsLong();
        // Rows in order: the month header, the change, the balance, the time, the task name and
        // its group.
        assertEquals(List.of(new SimpleDateFormat("yyyy年MM月").format(new Date()), "+20", "积分余额:50",
                new SimpleDateFormat("MM-dd HH:mm").format(new Date(at)), "Set an avatar", "新手任务"),
                Rows.texts(records.findViewById(R.id.list), IntegralRecordAdapter.class));
        waitFor(() -> "50".equals(text(main, R.id.text_view7))); // the Me tab's points follow; 我的建议 keeps its label
        assertEquals(main.getString(R.string.user_suggest), text(main, R.id.text_view21));

        // J92: the level entry
        UserLevelActivity level = tap(main, R.id.image_view7, UserLevelActivity.class);
        // The stats load asynchronously; once ATK shows 12, DEF 7 and HP 40 are read directly.
        waitFor(() -> "12".equals(text(level, R.id.text_atk)));
        assertEquals("7 40", text(level, R.id.text_def) + " " + text(level, R.id.text_hp));
        View page = level.getWindow().getDecorView(), login = SocialUi.find(page, "每日登录"), def = SocialUi.find(page, "DEF+1");
        assertTrue("每日登录 with DEF+1", login != null && def != null && SocialUi.reach(login) && SocialUi.reach(def)); // the last reward, scrolled to
        // The two labels share a row when their vertical middles differ by less than half a row's
        // height, for example under 20 px for a 40 px row.
        assertTrue(SocialUi.middle(login) + " " + SocialUi.middle(def), Math.abs(SocialUi.middle(login) - SocialUi.middle(def)) < login.getHeight() / 2); // on one row
    }

    @Test
    public void followingFansAndLikes() throws Exception {
        MainActivity main = meTab(true);
        // view1 is the following entry; Ren, followed both ways, is its first row.
        FriendActivity following = tap(main, R.id.view1, FriendActivity.class);
        View root = following.getWindow().getDecorView();
        waitFor(() -> Rows.list(root, AttentionListAdapter.class) != null);
        View ren = Rows.row(Rows.list(root, AttentionListAdapter.class), 0);
        List<String> row = Rows.texts(ren);
        assertTrue(row.toString(), row.contains("Ren") && row.contains(following.getString(R.string.text_friend_both_follow)));
        // Tapping the both-follow state opens a confirm dialog, which must be confirmed before
        // anything is sent.
        ren.findViewById(R.id.layout_both_state).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        root.findViewById(com.kongzue.dialogx.R.id.btn_selectPositive).performClick(); // confirm the unfollow
        // The unfollow leaves five relations, and the one with id 31 is gone.
        waitFor(() -> api.server.records("relations").size() == 5);
        assertTrue(api.server.records("relations").toString(), !api.server.records("relations").toString().contains("\"id\":31,"));

        // view3 opens the same activity as the likes list.
        FriendActivity likes = tap(main, R.id.view3, FriendActivity.class);
        View likesRoot = likes.getWindow().getDecorView();
        waitFor(() -> Rows.texts(likesRoot, PraiseListAdapter.class).contains("Ren"));
    }

    @Test
    public void contributionRankingByPeriod() throws Exception {
        // Setting Mika's addTime to now makes her a new user this week, which the join-us row
        // depends on.
        mika().addProperty("addTime", System.currentTimeMillis()); // new this week
        MainActivity main = meTab(true);
        waitFor(() -> main.findViewById(R.id.drawee_view1).isShown()); // J106: the join-us campaign banner
        JoinUsDetailActivity campaign = tap(main, R.id.drawee_view1, JoinUsDetailActivity.class);
        assertTrue(campaign.getIntent().getStringExtra("url").endsWith("campaign/join-us/old-user/info?campaignId=5"));
        SettingActivity settings = tap(main, R.id.btn_history, SettingActivity.class); // the settings button
        waitFor(() -> settings.findViewById(R.id.setup_join_us).isShown()); // its join-us row, for a new user in the campaign
        // Only the screen this row starts is checked; the built activity is not kept.
        tap(settings, R.id.setup_join_us, JoinUsActivity.class);
        UserContributionActivity ranking = tap(settings, R.id.setup_contribution, UserContributionActivity.class);
        View root = ranking.getWindow().getDecorView();
        waitFor(() -> Rows.texts(root, UserContributionAdapter.class).contains("Sora"));
        List<String> month = Rows.texts(root, UserContributionAdapter.class);
        // The current month ranks Ren at 120 and leaves Mika out.
        assertTrue(month.toString(), month.contains("Ren") && month.contains("贡献:120") && !month.contains("Mika"));
        // After going back a month, Mika appears with 60 and Ren does not.
        ranking.findViewById(R.id.img_last).performClick(); // the month before
        waitFor(() -> Rows.texts(root, UserContributionAdapter.class).contains("Mika"));
        List<String> before = Rows.texts(root, UserContributionAdapter.class);
        assertTrue(before.toString(), before.contains("贡献:60") && !before.contains("Ren"));
        java.util.Calendar last = java.util.Calendar.getInstance();
        last.add(java.util.Calendar.MONTH, -1);
        // The label uses a month without padding, unlike the zero-padded header on the points
        // record.
        assertEquals(new java.text.SimpleDateFormat("yyyy年M月").format(last.getTime()), text(ranking, R.id.date_year)); // its label
    }
}
