/*
 * Covers comments on item 101 in CommentListActivity against the seeded API. It exercises posting
 * a comment with an @-mention picked in AitActivity, switching the sort tab, replying in
 * CommentReplyActivity and deleting replies, liking and unliking, and reporting. Every test signs
 * in first, opens the list through openList and drives views with the SocialUi look-ups. The tests
 * then check both the screen and the server's records, such as the number of comments, replies,
 * relations or reports. Most steps poll with waitFor, because clicks lead to requests whose
 * results arrive later.
 */
package net.tortenix.ui.comment;

import static net.tortenix.WebApiRule.waitFor;
import static net.tortenix.ui.comment.SocialUi.click;
import static net.tortenix.ui.comment.SocialUi.confirm;
import static net.tortenix.ui.comment.SocialUi.dialog;
import static net.tortenix.ui.comment.SocialUi.next;
import static net.tortenix.ui.comment.SocialUi.row;
import static net.tortenix.ui.comment.SocialUi.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.ui.comment.ait.AitActivity;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J49–J51, J53: comments on item 101 in CommentListActivity, their replies, likes and reports. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp") // tall enough that every row of the seeded lists is laid out
public class CommentTest {
    @Rule public WebApiRule api = new WebApiRule("social-comment.json");
    /**
     * On failure, prints the texts of the activity next() opened last, showing what the screen
     * held.
     */
    @Rule public org.junit.rules.TestRule dump = SocialUi.dumpOnFailure();

    @Before
    public void signIn() throws Exception {
        api.signIn("tok-mika", 0); // Mika's session in the seed, as her sign-in leaves it
    }

    /** The comment list as an item's detail page opens it (WorksDetailActivity: id extra). */
    private CommentListActivity openList() throws Exception {
        // A plain Activity only starts the list with the id extra; next() builds the list from the
        // intent it started.
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        detail.startActivity(new Intent(detail, CommentListActivity.class).putExtra("id", 101L));
        CommentListActivity list = next(detail, CommentListActivity.class);
        // Returns only once the seed's first comment is on screen, so callers can look up rows at
        // once.
        waitFor(() -> shows(list, "Lovely paint job"));
        return list;
    }

    @Test
    public void commentOnItem() throws Exception { // J49
        CommentListActivity list = openList();
        // The seed holds a comment on another item, and it must not appear in this item's list.
        assertFalse(shows(list, "Thanks for looking")); // another item's comment

        list.findViewById(R.id.btn_add_comment).performClick();
        Dialog dialog = dialog();
        EditText input = dialog.findViewById(R.id.txt_content);
        TextView send = dialog.findViewById(R.id.btn_send);
        input.setText("   ");
        assertFalse(send.isEnabled()); // blank text cannot be sent
        // Clicking anyway must not post: the store still holds exactly the three seeded comments.
        send.performClick();
        assertEquals(3, api.server.records("comments").size());

        // Cleared so that the mention inserted by the search becomes the whole text, which the
        // exact match below expects.
        input.setText("");
        dialog.findViewById(R.id.btn_aite).performClick(); // @-mention: pick Ren through the user search
        AitActivity ait = next(list, AitActivity.class);
        ((EditText) ait.findViewById(R.id.search_keyword)).setText("Ren");
        RecyclerView found = ait.findViewById(R.id.list);
        // Waits for exactly one result row. A plain text look-up for the name could also match the
        // keyword field itself.
        waitFor(() -> found.getChildCount() == 1); // the search keyword itself also shows "Ren"
        click(found, "Ren");
        // Picking a user finishes the search screen and hands the mention back to the dialog that
        // asked for it.
        assertTrue(ait.isFinishing());
        // The mention arrives as the name with a leading @ and a trailing space, ready for more
        // text.
        waitFor(() -> "@Ren ".equals(input.getText().toString()));
        input.append("Great pose");
        send.performClick();
        // Four records means exactly one comment was added, and the dialog closes once the post
        // succeeds.
        waitFor(() -> !dialog.isShowing() && api.server.records("comments").size() == 4);
        // revealed scrolls the list until the new comment's row is laid out, since it can sit
        // below the seeded rows.
        waitFor(() -> revealed(list, "@Ren Great pose"));
        list.findViewById(R.id.btn_add_comment).performClick();
        Dialog second = dialog();
        EditText secondInput = second.findViewById(R.id.txt_content);
        // A second dialog from the same list checks that the mention goes into this dialog's field
        // while the first dialog's field stays empty.
        second.findViewById(R.id.btn_aite).performClick(); // a mention goes to the open dialog, not the one sent before
        AitActivity again = next(list, AitActivity.class);
        ((EditText) again.findViewById(R.id.search_keyword)).setText("Ren");
        RecyclerView foundAgain = again.findViewById(R.id.list);
        waitFor(() -> foundAgain.getChildCount() == 1);
        click(foundAgain, "Ren");
        waitFor(() -> "@Ren ".equals(secondInput.getText().toString()));
        assertEquals("", input.getText().toString());
        secondInput.setText("Second look: the face paint");
        second.findViewById(R.id.btn_send).performClick();
        waitFor(() -> revealed(list, "Second look: the face paint"));
        assertEquals(5, api.server.records("comments").size());
        // Index 3 is the first comment added here, after the three seeded ones. getAsString reads
        // numbers and strings alike, so these checks hold for either form in the record.
        JsonObject added = api.server.records("comments").get(3).getAsJsonObject();
        assertEquals("@Ren Great pose", added.get("content").getAsString());
        assertEquals("101", added.get("itemId").getAsString());
        assertEquals("1", added.get("userId").getAsString());
    }

    @Test
    public void sortByHot() throws Exception { // the sort tabs: 最新 marked as the list opens, 最热 asks for the hot page
        CommentListActivity list = openList();
        TextView hot = SocialUi.find(list.getWindow().getDecorView(), "最热");
        TextView latest = SocialUi.find(list.getWindow().getDecorView(), "最新");
        // The latest tab carries textPrimary as soon as the list opens.
        assertEquals(list.getColor(R.color.textPrimary), latest.getCurrentTextColor());
        // Counts the comment-list requests answered so far, so the wait below can tell a fresh
        // request from the first page.
        int asked = api.server.answered("api/comment/get");
        hot.performClick();
        waitFor(() -> api.server.answered("api/comment/get") > asked && shows(list, "Lovely paint job"));
        assertEquals(list.getColor(R.color.textPrimary), hot.getCurrentTextColor());
        // Selecting hot swaps the colours: the chosen tab turns textPrimary and the other turns
        // textSpecial.
        assertEquals(list.getColor(R.color.textSpecial), latest.getCurrentTextColor());
    }

    /**
     * A polling form of SocialUi.reveal. reveal fails by assertion while no row shows the text,
     * and waitFor must see that as not yet rather than as a test failure.
     */
    private static boolean revealed(Activity a, String text) {
        try {
            return SocialUi.reveal(a.getWindow().getDecorView(), text) != null;
        } catch (AssertionError notYet) {
            return false;
        }
    }

    @Test
    public void replyAndDeleteReply() throws Exception { // J50
        CommentListActivity list = openList();
        // The more-replies link on the first comment's row opens that comment's full reply list.
        row(list.getWindow().getDecorView(), "Lovely paint job").findViewById(R.id.text_more_sub_comment).performClick();
        CommentReplyActivity replies = next(list, CommentReplyActivity.class);
        // A later reply and the signed-in user's own reply must both be loaded before the delete
        // step below.
        waitFor(() -> shows(replies, "Fourth reply") && shows(replies, "Agreed on the base"));

        replies.findViewById(R.id.btn_add_comment).performClick();
        Dialog input = dialog();
        TextView send = input.findViewById(R.id.btn_send);
        ((EditText) input.findViewById(R.id.txt_content)).setText(" ");
        // Whitespace-only replies leave the send button disabled, as for comments.
        assertFalse(send.isEnabled());
        ((EditText) input.findViewById(R.id.txt_content)).setText("Same here");
        send.performClick();
        waitFor(() -> shows(replies, "Same here"));
        // Index 4 is the new reply, after the seed's four, and it belongs to comment 1001.
        JsonObject reply = api.server.records("replies").get(4).getAsJsonObject();
        assertEquals("1001", reply.get("commentId").getAsString());
        assertEquals("Same here", reply.get("content").getAsString());

        row(replies.getWindow().getDecorView(), "Agreed on the base").findViewById(R.id.btn_more_actions).performClick();
        // Delete is offered on the user's own reply; confirm then presses OK on the DialogX
        // confirmation that follows.
        click(dialog().getWindow().getDecorView(), replies.getString(R.string.btn_delete)); // Mika's own reply
        confirm();
        waitFor(() -> !shows(replies, "Agreed on the base"));
        // Five records after the new reply, minus the deleted one, leaves four.
        assertEquals(4, api.server.records("replies").size());
        assertFalse(api.server.records("replies").toString().contains("Agreed on the base"));
        assertTrue(shows(replies, "Same here"));
        // Reopening loads the comment's reply preview anew, shown as name : text. The deleted
        // reply must be gone from it while a remaining reply still shows.
        CommentListActivity again = openList(); // reopened: the comment's first replies as they are now
        waitFor(() -> shows(again, "Ren : Fourth reply"));
        assertFalse(shows(again, "Mika : Agreed on the base"));
    }

    @Test
    public void deleteReplyAfterBlockedOne() throws Exception { // J50: a blocked reply above Mika's own stays out of the way
        // Holds the server object's monitor while editing the seed record, so the edit does not
        // interleave with code that locks the same object.
        synchronized (api.server) {
            // Marks the first reply as blocked, so it sits above the user's own reply in the
            // comment's preview.
            api.server.records("replies").get(0).getAsJsonObject().addProperty("content", "(已屏蔽)");
        }
        CommentListActivity list = openList();
        android.view.View first = row(list.getWindow().getDecorView(), "Lovely paint job");
        // The preview lists replies as name : text; long-pressing one opens its action menu.
        waitFor(() -> SocialUi.find(first, "Mika : Agreed on the base") != null);
        SocialUi.find(first, "Mika : Agreed on the base").performLongClick();
        click(dialog().getWindow().getDecorView(), list.getString(R.string.btn_delete));
        confirm();
        waitFor(() -> !api.records("replies").toString().contains("Agreed on the base"));
        waitFor(() -> !shows(list, "Mika : Agreed on the base"));
        // Another reply in the preview stays shown, so only the chosen reply was removed.
        assertTrue(shows(list, "Ren : And the box"));
    }

    @Test
    public void likeAndUnlike() throws Exception { // J51
        CommentListActivity list = openList();
        android.view.View first = row(list.getWindow().getDecorView(), "Lovely paint job");
        // Likes the first comment, then waits for the count shown on that row to read 1.
        first.findViewById(R.id.btn_praise).performClick();
        TextView count = first.findViewById(R.id.txt_praise_count);
        waitFor(() -> "1".equals(count.getText().toString()));
        // reveal scrolls to the other comment, which can be off screen.
        SocialUi.reveal(list.getWindow().getDecorView(), "Shipping was slow").findViewById(R.id.btn_praise).performClick();
        // Each like is stored as one relations record, so two records mean both likes reached the
        // server.
        waitFor(() -> api.server.records("relations").size() == 2);
        JsonObject like = api.server.records("relations").get(0).getAsJsonObject();
        assertEquals("praise", like.get("rel").getAsString());
        assertEquals("1001", like.get("itemId").getAsString());

        // Unliking removes that record and leaves only the like on comment 1002.
        first.findViewById(R.id.btn_praise).performClick(); // a second tap takes the like back
        waitFor(() -> api.server.records("relations").size() == 1);
        assertEquals("1002", api.server.records("relations").get(0).getAsJsonObject().get("itemId").getAsString());
    }

    @Test
    public void reportComment() throws Exception { // J53
        CommentListActivity list = openList();
        SocialUi.reveal(list.getWindow().getDecorView(), "Shipping was slow").findViewById(R.id.btn_more_actions).performClick();
        click(dialog().getWindow().getDecorView(), list.getString(R.string.btn_report));
        Dialog report = dialog();
        // Confirming with an empty message shows the feedback toast and keeps the dialog open.
        report.findViewById(R.id.tv_ui_confirm).performClick(); // no reason: the hint comes up, nothing is sent
        assertEquals(list.getString(R.string.text_feedback_report_content), ShadowToast.getTextOfLatestToast());
        assertTrue(report.isShowing());
        ((EditText) report.findViewById(R.id.tv_ui_message)).setText("Advert for another shop");
        report.findViewById(R.id.tv_ui_confirm).performClick();
        waitFor(() -> api.server.records("reports").size() == 1);
        JsonObject sent = api.server.records("reports").get(0).getAsJsonObject();
        assertEquals("comment", sent.get("type").getAsString());
        // The report targets comment 1002, the one showing the reported text, with type comment
        // and the typed reason.
        assertEquals("1002", sent.get("objId").getAsString());
        assertEquals("Advert for another shop", sent.get("userReason").getAsString());
        assertFalse(report.isShowing());
    }
}
