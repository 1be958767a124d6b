/*
 * Walks the forum screens under Robolectric against a WebApiRule server seeded from
 * social-forum.json, signed in as Mika before each test. Most tests start at ForumHomeActivity
 * through home(), move on with SocialUi.next (which builds the activity just started), and wait
 * with shows() for text from the server. Checks cover sorting and filtering, comments and replies,
 * publishing, following and requesting plates, reply notices, and two paging cases where a second
 * page must be counted. Each such check reads the server's records and answered-request counts.
 * Seeds are sometimes extended inside a test before any screen loads, which is why those additions
 * come first.
 */
package net.tortenix.ui.forum;

import static net.tortenix.WebApiRule.waitFor;
import static net.tortenix.ui.comment.SocialUi.click;
import static net.tortenix.ui.comment.SocialUi.dialog;
import static net.tortenix.ui.comment.SocialUi.next;
import static net.tortenix.ui.comment.SocialUi.row;
import static net.tortenix.ui.comment.SocialUi.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.google.gson.JsonObject;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.prefs.Prefs;
import net.tortenix.ui.comment.SocialUi;
import net.tortenix.ui.forum.comment.ForumCommentListActivity;
import net.tortenix.ui.forum.comment.ForumCommentReplyActivity;
import net.tortenix.ui.forum.manager.UploadForumActivity;
import net.tortenix.ui.forum.subscribe.PlateRequestActivity;
import net.tortenix.ui.forum.subscribe.PlateSubscribeActivity;
import net.tortenix.ui.message.Rows;
import net.tortenix.utils.MessageHub;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J55–J60: the forum from its home (TabHomeFragment's forum card) to posts, comments, publishing, plates and notices. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp") // tall enough that every row of the seeded lists is laid out
public class ForumTest {
    /**
     * The seed provides the posts "Paint tips" and "Show your shelf", comment 6001, the plates
     * Painting and Shelves (12), and notices 7001 and 7002.
     */
    @Rule public WebApiRule api = new WebApiRule("social-forum.json");
    @Rule public org.junit.rules.TestRule dump = SocialUi.dumpOnFailure();

    /**
     * Each test signs in as Mika (user 1) before any screen is built, so every request carries
     * that user.
     */
    @Before
    public void signIn() throws Exception {
        api.signIn("tok-mika", 0);
    }

    /**
     * Opens the forum home from a bare activity and returns only once both seeded posts are shown,
     * so callers start from a loaded list.
     */
    private static ForumHomeActivity home() throws Exception {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        ForumHomeActivity.start(main);
        ForumHomeActivity home = next(main, ForumHomeActivity.class);
        waitFor(() -> shows(home, "Paint tips") && shows(home, "Show your shelf"));
        return home;
    }

    /**
     * Taps the post's row on the home screen and waits until the detail shows the given content,
     * so callers get a loaded post.
     */
    private static ForumDetailActivity openPost(ForumHomeActivity home, String title, String content) throws Exception {
        row(home.getWindow().getDecorView(), title).performClick();
        ForumDetailActivity post = next(home, ForumDetailActivity.class);
        waitFor(() -> shows(post, content));
        return post;
    }

    @Test
    public void homeTabsAndSearch() throws Exception { // J55
        ForumHomeActivity home = home();
        // "all posts", then one tab per followed plate (Painting, not Shelves)
        assertEquals(java.util.Arrays.asList("全部", "Painting"), SocialUi.texts(home.findViewById(R.id.list_type_group1)));
        // Besides "all", the home has a tab only for Painting, the plate Mika follows; Shelves,
        // not followed, has none.
        EditText search = home.findViewById(R.id.search_keyword);
        search.setText("shelf");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The keyword search keeps only the post whose text matches "shelf".
        waitFor(() -> !shows(home, "Paint tips") && shows(home, "Show your shelf"));

        // every post again, the most read first, then the newest first; then only those about a figure (hobby)
        search.setText("");
        // Clearing the keyword and sorting by hits puts "Paint tips" first; sorting by add time
        // puts "Show your shelf" first.
        home.findViewById(R.id.hits).performClick();
        waitFor(() -> above(home, "Paint tips", "Show your shelf"));
        home.findViewById(R.id.addTime).performClick();
        waitFor(() -> above(home, "Show your shelf", "Paint tips"));
        home.findViewById(R.id.type).performClick();
        // Item 1 of the type dialog is the hobby category, as the label assertion below confirms,
        // and only "Paint tips" is of that type.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(() -> shows(home, "Paint tips") && !shows(home, "Show your shelf"));
        assertEquals(home.getString(R.string.category_hobby), ((TextView) home.findViewById(R.id.type)).getText().toString());
    }

    /** first and second both shown, first above second. */
    private static boolean above(Activity a, String first, String second) {
        java.util.List<String> shown = SocialUi.texts(a.getWindow().getDecorView());
        // Compares the positions of both texts in the screen's text list; for ["Show your shelf",
        // "Paint tips"] and first "Paint tips", index 1 is not below 0, so the result is false.
        return shown.contains(second) && shown.indexOf(first) >= 0 && shown.indexOf(first) < shown.indexOf(second);
    }

    @Test
    public void readPostAndComment() throws Exception { // J56
        ForumDetailActivity post = openPost(home(), "Paint tips", "Use thin layers");
        waitFor(() -> shows(post, "Nice tips"));
        // The expected header is the label string followed by DateUtils' own formatting of the
        // post's time, so it holds whatever the clock reads.
        assertTrue(shows(post, post.getString(R.string.text_forum_add_time) + net.tortenix.utils.DateUtils.INSTANCE.formatTimeAgoCompact(new java.util.Date(1760000005001L)))); // the header's time
        post.findViewById(R.id.btn_add_comment).performClick();
        Dialog input = dialog();
        TextView send = input.findViewById(R.id.btn_send);
        ((EditText) input.findViewById(R.id.txt_content)).setText("  ");
        // Content of spaces only leaves the send button disabled.
        assertFalse(send.isEnabled());
        ((EditText) input.findViewById(R.id.txt_content)).setText("Thanks, trying it");
        send.performClick();
        waitFor(() -> shows(post, "Thanks, trying it") && shows(post, "Nice tips"));
        // The seed has one comment, so the one just sent is at index 1, tied to post 5001 and user
        // 1.
        JsonObject added = api.server.records("discusses").get(1).getAsJsonObject();
        assertEquals("5001", added.get("itemNodeId").getAsString());
        assertEquals("1", added.get("userId").getAsString());
    }

    @Test
    public void commentListAndReply() throws Exception { // J57
        ForumDetailActivity post = openPost(home(), "Paint tips", "Use thin layers");
        post.findViewById(R.id.btn_comment).performClick();
        ForumCommentListActivity comments = next(post, ForumCommentListActivity.class);
        // the list loads its first page twice (a refresh and a fetch of its own); a person taps once it has stopped
        // loading, or the reply goes to the row that the second answer replaces
        long[] still = {0, -1}; // since when the number of answered comment loads has stood, and that number
        // still[1] starts at -1, which no count equals, so the first poll records the time. Each
        // change in answered api/discuss/get calls resets the timer. For example, counts 0, 1, 2
        // and then 2 held for over 500 ms allow the tap.
        waitFor(() -> {
            int loads = api.server.answered("api/discuss/get");
            if (loads != still[1]) {
                still[0] = System.currentTimeMillis();
                still[1] = loads;
            }
            return shows(comments, "Nice tips") && System.currentTimeMillis() - still[0] > 500;
        });
        // Tapping the comment's text opens the reply input for that comment.
        row(comments.getWindow().getDecorView(), "Nice tips").findViewById(R.id.comment_text).performClick();
        Dialog input = dialog();
        ((EditText) input.findViewById(R.id.txt_content)).setText("Which brand?");
        input.findViewById(R.id.btn_send).performClick();
        // The list shows the reply as the replier's nickname, " : " and the text.
        waitFor(() -> shows(comments, "Mika : Which brand?"));
        JsonObject reply = api.server.records("discussReplies").get(0).getAsJsonObject();
        // The reply is stored under comment 6001, "Nice tips".
        assertEquals("6001", reply.get("discussNodeId").getAsString());
        assertEquals("Which brand?", reply.get("content").getAsString());

        comments.findViewById(R.id.btn_add_comment).performClick();
        Dialog second = dialog();
        ((EditText) second.findViewById(R.id.txt_content)).setText("Bookmarked");
        second.findViewById(R.id.btn_send).performClick();
        waitFor(() -> shows(comments, "Bookmarked"));
        // Replies go to discussReplies, so the seed's comment plus "Bookmarked" make two discusses
        // records.
        assertEquals(2, api.server.records("discusses").size());
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp") // a phone's window, where the form is longer than the window
    public void publishPost() throws Exception { // J58
        Prefs.setBoolean("accept_forum_rule", true); // the forum rules were accepted before
        ForumHomeActivity home = home();
        home.findViewById(R.id.forum_add).performClick();
        UploadForumActivity upload = next(home, UploadForumActivity.class);
        ((EditText) upload.findViewById(R.id.title)).setText("My first diorama");
        // The form checks the content first and the plate second, one toast per tap.
        shadowOf(upload).clickMenuItem(R.id.action_ok); // no text yet
        assertEquals(upload.getString(R.string.msg_forum_input_content), ShadowToast.getTextOfLatestToast());
        ((EditText) upload.findViewById(R.id.content)).setText("Built over two weekends");
        shadowOf(upload).clickMenuItem(R.id.action_ok); // no plate yet
        assertEquals(upload.getString(R.string.msg_forum_select_type), ShadowToast.getTextOfLatestToast());

        upload.findViewById(R.id.plate_type).performClick();
        waitFor(() -> SocialUi.find(SocialUi.dialogRoot(), "Shelves") != null);
        click(SocialUi.dialogRoot(), "Shelves");
        assertEquals("Shelves", ((TextView) upload.findViewById(R.id.plate_type)).getText().toString());
        // The zone choice appears only after a plate is picked.
        waitFor(() -> SocialUi.find(upload.findViewById(R.id.zone), "选择专区") != null); // the zones the post can go to
        assertTrue(SocialUi.reach(SocialUi.find(upload.findViewById(R.id.zone), "选择专区"))); // the form scrolls down to them
        shadowOf(upload).clickMenuItem(R.id.action_ok);
        // The seed has two posts, so the new one is at index 2, and it must be saved before the
        // form closes.
        waitFor(() -> api.server.records("posts").size() == 3 && upload.isFinishing());
        JsonObject posted = api.server.records("posts").get(2).getAsJsonObject();
        assertEquals("My first diorama", posted.get("title").getAsString());
        // forumNodeId 12 is Shelves, the plate picked above.
        assertEquals("12", posted.get("forumNodeId").getAsString());
        // After publishing, the form opens the new post's detail.
        ForumDetailActivity shown = next(upload, ForumDetailActivity.class);
        waitFor(() -> shows(shown, "Built over two weekends"));
    }

    @Test
    public void followPlateAndRequestOne() throws Exception { // J59
        ForumHomeActivity home = home(); // the plate icon by the tabs
        home.findViewById(R.id.img_type).performClick();
        PlateSubscribeActivity plates = next(home, PlateSubscribeActivity.class);
        waitFor(() -> shows(plates, "Painting"));
        // Switches to the tab of plates Mika does not follow, where Shelves is listed.
        click(plates.getWindow().getDecorView(), plates.getString(R.string.text_plate_no_care));
        waitFor(() -> shows(plates, "Shelves"));
        // The Shelves state label is captured before the tap, and the wait then needs a changed
        // label as well as a second relations record.
        String unfollowed = plateState(plates);
        row(plates.getWindow().getDecorView(), "Shelves").findViewById(R.id.layout_state).performClick();
        waitFor(() -> api.server.records("relations").size() == 2 && !unfollowed.equals(plateState(plates)));
        JsonObject focus = api.server.records("relations").get(1).getAsJsonObject();
        assertEquals("forumFocus", focus.get("rel").getAsString());
        // The follow is stored as a forumFocus relation on plate 12.
        assertEquals("12", focus.get("itemId").getAsString());
        plates.onBackPressed(); // a plate followed: the home shows its tab
        // Robolectric does not pass results between separately built activities, so the plate
        // screen's result code is delivered to the home by hand.
        shadowOf(home).receiveResult(plates.getIntent(), shadowOf(plates).getResultCode(), null);
        waitFor(() -> SocialUi.texts(home.findViewById(R.id.list_type_group1)).contains("Shelves"));

        home.findViewById(R.id.new_circle).performClick(); // a new circle (plate) asked for
        PlateRequestActivity request = next(home, PlateRequestActivity.class);
        ((EditText) request.findViewById(R.id.plate_input)).setText("Dioramas");
        request.findViewById(R.id.btn_submit).performClick(); // no reason given
        // The request is refused while the reason is empty, with this toast.
        assertEquals(request.getString(R.string.msg_forum_plate_reason_can_not_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) request.findViewById(R.id.reason_input)).setText("Many posts about them");
        ((EditText) request.findViewById(R.id.graphical)).setText("4821");
        request.findViewById(R.id.btn_submit).performClick();
        waitFor(request::isFinishing);
        // The seed has no plate requests, so this one is at index 0.
        JsonObject apply = api.server.records("forumApplies").get(0).getAsJsonObject();
        assertEquals("Dioramas", apply.get("forumName").getAsString());
        assertEquals("Many posts about them", apply.get("reason").getAsString());
    }

    @Test
    public void sortFollowedPlatesOfTwoPages() throws Exception { // J59: the order saved holds every followed plate once
        // Plates and forumFocus relations 101 to 120 are added before any screen loads, so the
        // followed tab sees 21 plates.
        for (int i = 101; i <= 120; i++) { // 21 followed plates, 20 a page: Painting, then 101-120
            api.server.records("forums").add(com.google.gson.JsonParser.parseString("{id: " + i + ", nodeId: " + i + ", name: 'Plate " + i + "', postsCount: 0}"));
            api.server.records("relations").add(com.google.gson.JsonParser.parseString("{id: " + (9000 + i) + ", rel: 'forumFocus', userId: 1, itemId: " + i + ", state: 'forumFocus'}"));
        }
        // The MessageHub callback count is taken first, so the listener added by this screen, and
        // its removal, can be measured.
        int listeners = MessageHub.getInstance().callbacks.size();
        ActivityController<PlateSubscribeActivity> screen = Robolectric.buildActivity(PlateSubscribeActivity.class).setup();
        PlateSubscribeActivity plates = screen.get();
        waitFor(() -> followedPage(plates) != null);
        RecyclerView list = followedPage(plates).findViewById(R.id.list);
        RefreshLayout refresh = followedPage(plates).findViewById(R.id.refreshLayout);
        // The first page holds 20 plates. Waiting for RefreshState.None as well means no refresh
        // is running when the next page is asked for.
        waitFor(() -> Rows.adapter(list) != null && Rows.adapter(list).getItemCount() == 20 && refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        // The second page adds the one remaining plate, making 21.
        waitFor(() -> Rows.adapter(list).getItemCount() == 21 && refresh.getState() == RefreshState.None);
        View sorted = followedPage(plates);
        // The first sort tap enters sort mode; the second saves the current order, making one call
        // to api/forum/focus/sort/upd.
        shadowOf(plates).clickMenuItem(R.id.action_sort); // sort mode, then save the order as it stands
        shadowOf(plates).clickMenuItem(R.id.action_sort);
        waitFor(() -> api.server.answered("api/forum/focus/sort/upd") == 1);
        // Builds the expected order "11,101,...,120": the seeded followed plate, then the added
        // ones in the order they were added.
        StringBuilder all = new StringBuilder("11");
        for (int i = 101; i <= 120; i++) {
            all.append(',').append(i);
        }
        // Plates 101 to 120 include one that only the second page brought in, so a complete order
        // in users record 0 means both pages were saved.
        assertEquals(all.toString(), api.server.records("users").get(0).getAsJsonObject().get("order").getAsString());
        // Saving reloads the pages, so the followed page is replaced by a new view.
        waitFor(() -> followedPage(plates) != null && followedPage(plates) != sorted); // the saved order reloads the pages
        assertEquals(listeners + 1, MessageHub.getInstance().callbacks.size()); // only the page shown listens for sort mode
        screen.pause().stop().destroy();
        // Destroying the screen removes its listener, putting the count back to where it started.
        assertEquals(listeners, MessageHub.getInstance().callbacks.size());
    }

    /** The page of the plates the user follows (tab 0), once shown. */
    private static View followedPage(PlateSubscribeActivity plates) {
        // Picks the fragment whose "position" argument is 0 and whose view exists. It returns null
        // while none does, which callers wait through.
        for (Fragment f : plates.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("position") == 0 && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /**
     * Reads the follow state label in the Shelves row, the text the follow test compares before
     * and after tapping.
     */
    private static String plateState(Activity plates) {
        return ((TextView) row(plates.getWindow().getDecorView(), "Shelves").findViewById(R.id.state_plate)).getText().toString();
    }

    @Test
    public void replyNoticesAndUserPage() throws Exception { // J60, and J57's reply list
        // Ren's comment on Mika's post that notice 7001 is about, with Mika's reply under it
        api.server.records("discusses").add(com.google.gson.JsonParser.parseString("{id: 6002, nodeId: 6002, itemNodeId: 5002, userId: 2, "
                + "user: {id: 2, userId: 2, nickname: 'Ren'}, content: 'Which glass?', floor: 1, addTime: 1760000006002}"));
        // Mika's reply under Ren's comment 6002 is what the reply screen opened at the end must
        // show.
        api.server.records("discussReplies").add(com.google.gson.JsonParser.parseString("{id: 6202, discussNodeId: 6002, userId: 1, "
                + "user: {id: 1, userId: 1, nickname: 'Mika'}, content: 'Tempered, from the shop', addTime: 1760000006202}"));
        Prefs.setInt("MSG_UNREAD_POSTS", 1); // the unread forum replies the message screens keep
        ForumHomeActivity home = home();
        // The home's message badge shows the unread count stored in Prefs.
        assertEquals("1", ((TextView) home.findViewById(R.id.txt_msg_count)).getText().toString());
        home.findViewById(R.id.btn_message).performClick();
        ForumReplyActivity notices = next(home, ForumReplyActivity.class);
        waitFor(() -> shows(notices, "Which glass?") && shows(notices, "Great lighting"));
        // Only Mika's notices are listed, so one addressed to another user must be absent.
        assertFalse(shows(notices, "Not for Mika"));

        View notice = row(notices.getWindow().getDecorView(), "Which glass?");
        // The notice's source link opens post 5002, the post the comment was on.
        notice.findViewById(R.id.check_source).performClick();
        ForumDetailActivity post = next(notices, ForumDetailActivity.class);
        waitFor(() -> shows(post, "Glass doors help"));

        // The notice's avatar opens Ren's page, which lists only Ren's posts.
        notice.findViewById(R.id.user_header).performClick();
        ForumUserActivity ren = next(notices, ForumUserActivity.class);
        waitFor(() -> shows(ren, "Paint tips"));
        assertFalse(shows(ren, "Show your shelf"));

        click(notices.getWindow().getDecorView(), "Which glass?"); // read: the comment's replies open by its id alone
        // Tapping the notice marks it read, bringing the unread count from 1 to 0.
        assertEquals(0, Prefs.readInt("MSG_UNREAD_POSTS", 0));
        ForumCommentReplyActivity replies = next(notices, ForumCommentReplyActivity.class);
        waitFor(() -> shows(replies, "Tempered, from the shop"));
    }

    @Test
    public void deleteNoticeOnFirstPageAfterMore() throws Exception { // J60: the notice deleted from its swipe menu is the one swiped
        // Adds 20 notices to the seeded 7001 and 7002, making 22 for Mika; the first page shows 20
        // and loading more shows the rest.
        for (int i = 7101; i <= 7120; i++) { // 22 of Mika's notices, 20 a page: 7001, 7002, then 7101-7120
            api.server.records("pushes").add(com.google.gson.JsonParser.parseString("{id: " + i + ", userId: 1, type: 'posts_reply', state: 1, title: 'Paint tips', "
                    + "date: '2025-10-08 08:00:00', dataMap: {itemType: 'discuss', comment: 'Note " + i + "', nickname: 'Ren', header: '2.jpg', userId: 2, discussNodeId: 6001, relateNodeId: 5001}}"));
        }
        ForumReplyActivity notices = Robolectric.buildActivity(ForumReplyActivity.class).setup().get();
        RecyclerView list = notices.findViewById(R.id.list);
        RefreshLayout refresh = notices.findViewById(R.id.refreshLayout);
        // Waiting for RefreshState.None as well means no refresh is running when more is loaded.
        waitFor(() -> Rows.adapter(list) != null && Rows.adapter(list).getItemCount() == 20 && refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        waitFor(() -> Rows.adapter(list).getItemCount() == 22 && refresh.getState() == RefreshState.None);
        ((View) Rows.byText(net.tortenix.ui.discovery.Screens.attachedRow(list, 0), notices.getString(R.string.menu_item_delete)).getParent()).performClick();
        // The test waits for exactly one call to api/push/del before reading what is left.
        waitFor(() -> api.server.answered("api/push/del") == 1);
        java.util.List<Integer> left = new java.util.ArrayList<>();
        for (com.google.gson.JsonElement e : api.server.records("pushes")) {
            left.add(e.getAsJsonObject().get("id").getAsInt());
        }
        // Row 0 is notice 7001, so 7001 must be gone, and the two notices that came with the
        // second page must remain.
        assertFalse(left.toString(), left.contains(7001)); // the first row: "Which glass?"
        assertTrue(left.toString(), left.contains(7119) && left.contains(7120));
    }
}
