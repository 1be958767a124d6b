/*
 * Drives comment management end to end against the seeded web API. The first seeded user is given
 * a manager userType and signs in. The test opens the comment list for item 101, then a comment's
 * more-actions menu, then the manage form. In the form it picks a reason, switches the punishment
 * to none and submits. It passes only once the server's comments records no longer hold that
 * comment's text, so the deletion is checked on the server rather than on screen.
 */
package net.tortenix.ui.comment;

import static net.tortenix.WebApiRule.waitFor;
import static net.tortenix.ui.comment.SocialUi.click;
import static net.tortenix.ui.comment.SocialUi.dialog;
import static net.tortenix.ui.comment.SocialUi.idle;
import static net.tortenix.ui.comment.SocialUi.next;
import static net.tortenix.ui.comment.SocialUi.reach;
import static net.tortenix.ui.comment.SocialUi.row;
import static net.tortenix.ui.comment.SocialUi.shows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J50: a manager deletes another's comment through its 管理 form (CommentManagerActivity), a reason and a punishment. */
@RunWith(RobolectricTestRunner.class)
public class CommentManagerTest {
    /**
     * The rule serves data seeded from social-comment.json, and its records are what the final
     * wait inspects.
     */
    @Rule public WebApiRule api = new WebApiRule("social-comment.json");

    @Test
    public void managerDeletesAComment() throws Exception {
        // Edits the seed's first user record in place before signing in, so the manage option is
        // offered when the menu opens.
        api.server.records("users").get(0).getAsJsonObject().addProperty("userType", 3); // Mika manages comments
        api.signIn("tok-mika", 0);
        // A plain set-up Activity only serves to start the list; next() reads the intent it
        // started and builds the list activity from that intent.
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        detail.startActivity(new Intent(detail, CommentListActivity.class).putExtra("id", 101L));
        CommentListActivity list = next(detail, CommentListActivity.class);
        // Polls until the first page of comments has been fetched and bound, so the row look-up
        // below finds it.
        waitFor(() -> shows(list, "Lovely paint job"));
        row(list.getWindow().getDecorView(), "Lovely paint job").findViewById(R.id.btn_more_actions).performClick(); // Ren's
        click(dialog().getWindow().getDecorView(), list.getString(R.string.btn_manage));
        CommentManagerActivity form = next(list, CommentManagerActivity.class);
        // Choosing this reason brings up the punishment radio group and the day choices that the
        // following checks rely on.
        click(form.getWindow().getDecorView(), "广告信息"); // a reason that mutes for days: the punishments and days show too
        // reach scrolls each view into the window first, so these checks hold even when the form
        // is longer than the screen.
        assertTrue(reach(form.findViewById(R.id.forbidden)) && reach(form.findViewById(R.id.comment_next_btn)));
        RadioButton none = form.findViewById(R.id.not_punish), mute = form.findViewById(R.id.mute);
        // Mute is the choice already checked once such a reason is picked.
        assertTrue(mute.isChecked() && reach(none));
        none.performClick(); // 不处罚: the one checked, and the days and their fields hide
        // Runs the layout and visibility changes the click posted before the checks read isShown.
        idle();
        assertTrue(none.isChecked() && !mute.isChecked());
        // isShown is false when the view or any ancestor is hidden, so a hidden container around
        // the day controls also counts as hidden.
        assertFalse(form.findViewById(R.id.three_button).isShown() || form.findViewById(R.id.seven_button).isShown()
                || form.findViewById(R.id.spinog_edit).isShown());
        assertTrue(reach(form.findViewById(R.id.comment_next_btn)));
        form.findViewById(R.id.comment_next_btn).performClick();
        // The deletion is visible only in the server's records, tested as the JSON text of the
        // whole comments array.
        waitFor(() -> !api.server.records("comments").toString().contains("Lovely paint job"));
    }
}
