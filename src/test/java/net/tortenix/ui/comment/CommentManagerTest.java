package net.tortenix.ui.comment;

import static net.tortenix.ui.comment.SocialUi.click;
import static net.tortenix.ui.comment.SocialUi.next;
import static net.tortenix.ui.comment.SocialUi.reach;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A manager's delete form for a comment (CommentManagerActivity, as a comment row's manage entry opens it). */
@RunWith(RobolectricTestRunner.class)
public class CommentManagerTest {
    @Rule public WebApiRule api = new WebApiRule("social-comment.json");

    @Test
    public void punishmentsAndSubmitScrollIntoView() throws Exception {
        Activity row = Robolectric.buildActivity(Activity.class).setup().get();
        row.startActivity(new Intent(row, CommentManagerActivity.class).putExtra("nodeId", 1L).putExtra("type", "comment"));
        CommentManagerActivity form = next(row, CommentManagerActivity.class);
        click(form.getWindow().getDecorView(), "广告信息"); // a reason that mutes for days: the days and notice fields show too
        assertTrue(reach(form.findViewById(R.id.forbidden)) && reach(form.findViewById(R.id.comment_next_btn)));
    }
}
