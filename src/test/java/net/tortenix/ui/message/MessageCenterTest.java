/*
 * Tests the message center reached from the Me tab: the conversation list with pin and unpin, a
 * private chat fed by MessageService, message withdrawal, blocking and unblocking, the notice
 * lists and their manage mode, and the blacklist. The @Before method signs in before each test,
 * against records loaded from "message-center.json". Screens are read through Rows helpers, which
 * return the row texts of the RecyclerView backed by a given adapter class. waitFor polls because
 * every load and action goes through asynchronous requests. state() and ids() read the "pushes"
 * records back, so assertions can check what a screen changed on the server.
 */
package net.tortenix.ui.message;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.service.MessageService;
import net.tortenix.ui.comment.CommentReplyActivity;
import net.tortenix.ui.comment.CommentReplyAdapter;
import net.tortenix.ui.common.MainActivity;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J80 conversation list, J81 private chat, J82 notifications and J83 blacklist, from the Me tab's message entry. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {
    /**
     * Each test gets a fresh server, so records added or deleted in one test do not reach the
     * next.
     */
    @Rule public WebApiRule api = new WebApiRule("message-center.json");

    @Before
    public void signIn() throws Exception {
        // Every test runs signed in; the token and index are passed to the rule exactly as given.
        api.signIn("tok-mika", 0);
    }

    /** The Me tab of the main screen, its message entry tapped: the conversation list. */
    private Activity openMessageCenter() {
        // The itemId extra opens MainActivity on the user tab, where the message entry lives.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("itemId", R.id.navigation_user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Running the looper lets the tab's content attach before image_view2 is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.image_view2).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageUserListActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(MessageUserListActivity.class, started).setup().get();
    }

    @Test
    public void conversationsAndChat() throws Exception {
        Activity center = openMessageCenter();
        View root = center.getWindow().getDecorView();
        // The list fills asynchronously; this name appearing means the conversations have loaded.
        waitFor(() -> Rows.texts(root, MessageUserAdapter.class).contains("Sora"));
        List<String> rows = Rows.texts(root, MessageUserAdapter.class);
        assertTrue(rows.toString(), rows.contains("Ren"));
        assertTrue(rows.toString(), rows.contains("[1" + center.getString(R.string.text_message_count) + "] HiMika,stillsellingthekit?")); // shown without spaces

        // J80: pin Sora's conversation from its swipe menu: it comes first; unpin it
        swipeButton(Rows.list(root, MessageUserAdapter.class), 1, center.getString(R.string.menu_item_top)).performClick();
        // Once pinned, Sora's conversation sorts above Ren's; after the unpin below, the order
        // flips back.
        waitFor(() -> Rows.texts(root, MessageUserAdapter.class).indexOf("Sora") < Rows.texts(root, MessageUserAdapter.class).indexOf("Ren"));
        swipeButton(Rows.list(root, MessageUserAdapter.class), 0, center.getString(R.string.menu_item_top_cancel)).performClick();
        waitFor(() -> Rows.texts(root, MessageUserAdapter.class).indexOf("Ren") < Rows.texts(root, MessageUserAdapter.class).indexOf("Sora"));

        // J81: open Ren's conversation, send an empty text (refused), then a message
        RecyclerView list = Rows.list(root, MessageUserAdapter.class);
        // After the unpin, Ren's conversation is row 0 again, so this tap opens the chat with user
        // 2.
        Rows.row(list, 0).findViewById(R.id.container).performClick();
        Intent chatIntent = shadowOf(center).getNextStartedActivity();
        // The chat screen is told whom to talk to by the userNodeId extra, an int.
        assertEquals(2, chatIntent.getIntExtra("userNodeId", 0));
        // the system binds the chat to MessageService, which polls for Ren's newest message
        MessageService service = Robolectric.buildService(MessageService.class, new Intent().putExtra("userId", 2L)).create().get();
        // Robolectric hands this binder to any bindService call for that component, so the chat
        // talks to the service built just above.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MessageService.class), service.onBind(null));
        Activity chat = Robolectric.buildActivity(MessageListActivity.class, chatIntent).setup().get();
        // The chat also starts the service with the partner's id as a long extra. Robolectric only
        // records the start, so onStartCommand is called by hand to begin polling.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(2L, started.getLongExtra("userId", 0));
        service.onStartCommand(started, 0, 1);
        View chatRoot = chat.getWindow().getDecorView();
        waitFor(() -> Rows.texts(chatRoot, MessageAdapter.class).contains("Hello Ren"));
        assertTrue(Rows.texts(chatRoot, MessageAdapter.class).contains("Hi Mika, still selling the kit?"));
        // The input is still empty, so the send is refused; the count of 3 below shows no message
        // was stored.
        chat.findViewById(R.id.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, api.server.records("messages").size());
        ((EditText) chat.findViewById(R.id.message_input_row).findViewById(R.id.txt_content)).setText("Yes, 50 is fine"); // the rows hold a txt_content too
        chat.findViewById(R.id.btn_send).performClick();
        waitFor(() -> Rows.texts(chatRoot, MessageAdapter.class).contains("Yes, 50 is fine"));
        JsonObject sent = api.server.records("messages").get(3).getAsJsonObject();
        // The ids are JSON numbers, so toString gives "1" and "2" with no quotes, while the
        // content is read as a string.
        assertEquals("1 2 Yes, 50 is fine", sent.get("userId") + " " + sent.get("toId") + " " + sent.get("content").getAsString());
        // the first message shows its time, Ren's reply 100 s later none, the one sent now (over 3 minutes after) its own
        SimpleDateFormat time = new SimpleDateFormat("HH:mm yyyy-MM-dd");
        List<String> shown = Rows.texts(chatRoot, MessageAdapter.class);
        // The first message and the one just sent show their times; the reply in between does not.
        assertTrue(shown.toString(), shown.contains(time.format(new Date(1700000000000L))));
        assertFalse(shown.toString(), shown.contains(time.format(new Date(1700000100000L))));
        assertTrue(shown.toString(), shown.contains(time.format(new Date(sent.get("addTime").getAsLong()))));
        // Opening the chat marked the partner's message, the record at index 1, as read.
        assertTrue(api.server.records("messages").get(1).getAsJsonObject().get("read").getAsBoolean());

        // Ren writes back: the service's poll sees a newer message and the chat reloads
        api.server.records("messages").add(JsonParser.parseString("{id: 15, userId: 2, toId: 1, content: 'Deal, see you'}"));
        waitFor(() -> Rows.texts(chatRoot, MessageAdapter.class).contains("Deal, see you"));

        // block Ren from the chat's menu: the conversation gives way to the unblock prompt
        chat.findViewById(R.id.menu).performClick();
        // The block entry is found by its text in the menu dialog.
        Rows.byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), chat.getString(R.string.text_dialog_block)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The DialogX confirm button is searched for in the chat's decor view, where that dialog
        // attaches.
        chatRoot.findViewById(com.kongzue.dialogx.R.id.btn_selectPositive).performClick();
        // Once blocked, the chat list is replaced by an EmptyAdapter list that holds the unblock
        // prompt.
        waitFor(() -> Rows.list(chatRoot, net.tortenix.ui.common.EmptyAdapter.class) != null);
        // The block is the third relation record: rel "block" from user 1 to item 2.
        JsonObject block = api.server.records("relations").get(2).getAsJsonObject();
        assertEquals("block 1 2", block.get("rel").getAsString() + " " + block.get("userId") + " " + block.get("itemId"));
    }

    /** Ren's conversation, bound to the MessageService as the system binds it (not polling). */
    private Activity openChatWithRen() {
        // The service is created without a start intent, so it only serves the bind and does not
        // poll.
        MessageService service = Robolectric.buildService(MessageService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MessageService.class), service.onBind(null));
        // userNodeId picks the chat partner and userName names the chat, as the conversation list
        // would send them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class).putExtra("userNodeId", 2).putExtra("userName", "Ren");
        return Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
    }

    @Test
    public void withdrawTwoMessages() throws Exception { // J81: each withdrawal takes its own message off the chat
        // Adds a third message from the signed-in user, placed later in time than the fixture's
        // messages.
        api.server.records("messages").add(JsonParser.parseString("{id: 14, userId: 1, toId: 2, content: 'Still there?', addTime: 1700000300000}"));
        Activity chat = openChatWithRen();
        View root = chat.getWindow().getDecorView();
        waitFor(() -> Rows.texts(root, MessageAdapter.class).contains("Still there?")); // each row laid out, "Still there?" as row 2
        for (int row : new int[] {0, 1}) { // "Hello Ren" (row 0), then "Still there?" (row 1 once the first is gone)
            // A long press on a message's text brings up the withdraw button.
            Rows.row(Rows.list(root, MessageAdapter.class), row).findViewById(R.id.txt_content).performLongClick();
            shadowOf(Looper.getMainLooper()).idle();
            Rows.byText(root, chat.getString(R.string.btn_withdraw)).performClick();
            // Waits until the button is gone and the list has shrunk: 2 rows left after the first
            // withdrawal (row 0), 1 after the second (row 1).
            waitFor(() -> Rows.byText(root, chat.getString(R.string.btn_withdraw)) == null && Rows.adapter(Rows.list(root, MessageAdapter.class)).getItemCount() == 2 - row);
        }
        List<String> shown = Rows.texts(root, MessageAdapter.class);
        assertTrue(shown.toString(), shown.contains("Hi Mika, still selling the kit?") && !shown.contains("Still there?"));
    }

    @Test
    public void unblockFromThePrompt() throws Exception { // J81: unblocking Ren from the chat's prompt brings the conversation back
        // A block relation from user 1 to user 2 exists before the chat opens, so the chat opens
        // on the unblock prompt.
        api.server.records("relations").add(JsonParser.parseString("{id: 33, rel: 'block', userId: 1, itemId: 2, addTime: 1704103200000}"));
        Activity chat = openChatWithRen();
        View root = chat.getWindow().getDecorView();
        waitFor(() -> Rows.list(root, net.tortenix.ui.common.EmptyAdapter.class) != null);
        // The prompt is the first row of the EmptyAdapter list; its unblock text is tapped.
        Rows.byText(Rows.row(Rows.list(root, net.tortenix.ui.common.EmptyAdapter.class), 0), chat.getString(R.string.text_dialog_relieve_block)).performClick();
        // After unblocking, the messages load again in place of the prompt.
        waitFor(() -> Rows.texts(root, MessageAdapter.class).contains("Hello Ren"));
    }

    @Test
    public void replyNoticeOpensTheComment() throws Exception { // J82: a reply notice opens the comment's replies by its id alone
        // The push below refers to this comment by commentId 41 alone; its reply record is id 42.
        api.server.records("comments").add(JsonParser.parseString("{id: 41, itemId: 101, userId: 1, user: {id: 1, nickname: 'Mika', header: '1.jpg'}, content: 'Is the base included?', addTime: 1704103200000}"));
        api.server.records("replies").add(JsonParser.parseString("{id: 42, commentId: 41, userId: 2, user: {id: 2, nickname: 'Ren', header: '2.jpg'}, content: 'Yes, a clear one', addTime: 1704189600000}"));
        api.server.records("pushes").add(JsonParser.parseString("{id: 25, userId: 1, type: 'reply', state: 1, title: 'Ren replied to you', addTime: 1704189600000,"
                + " dataMap: {itemType: 'hobby', reply: 'Yes, a clear one', nickname: 'Ren', header: '2.jpg', userId: 2, commentId: 41, nodeId: 101, relateItemId: 101, relateItemType: 'hobby'}}"));
        Activity center = openMessageCenter();
        // txt_reply opens the reply notices.
        center.findViewById(R.id.txt_reply).performClick();
        Activity notices = Robolectric.buildActivity(MessageNoticeActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
        View root = notices.getWindow().getDecorView();
        waitFor(() -> Rows.texts(root, ReplyAdapter.class).contains("Ren replied to you"));
        // Tapping the notice's text opens the comment's replies screen through the notice's
        // commentId.
        Rows.row(Rows.list(root, ReplyAdapter.class), 0).findViewById(R.id.txt_content).performClick();
        Activity replies = Robolectric.buildActivity(CommentReplyActivity.class, shadowOf(notices).getNextStartedActivity()).setup().get();
        View repliesRoot = replies.getWindow().getDecorView();
        // The replies screen loads both the reply and the comment it answers.
        waitFor(() -> Rows.texts(repliesRoot, CommentReplyAdapter.class).contains("Yes, a clear one"));
        assertTrue(Rows.texts(repliesRoot, CommentReplyAdapter.class).contains("Is the base included?"));
    }

    @Test
    public void longPressAReplyNotice() throws Exception { // J82: a long press enters manage mode with the notice selected, and opens nothing
        api.server.records("pushes").add(JsonParser.parseString("{id: 25, userId: 1, type: 'reply', state: 1, title: 'Ren replied to you', addTime: 1704189600000,"
                + " dataMap: {itemType: 'hobby', reply: 'Yes', nickname: 'Ren', userId: 2, commentId: 41, nodeId: 101, relateItemId: 101, relateItemType: 'hobby'}}"));
        // Opened directly with type "reply", without going through the message center.
        Activity notices = Robolectric.buildActivity(MessageNoticeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageNoticeActivity.class).putExtra("type", "reply")).setup().get();
        View root = notices.getWindow().getDecorView();
        waitFor(() -> Rows.texts(root, ReplyAdapter.class).contains("Ren replied to you"));
        View row = Rows.row(Rows.list(root, ReplyAdapter.class), 0);
        long down = SystemClock.uptimeMillis();
        // MotionEvent.obtain takes the down time, the event time, the action, x, y and meta state;
        // the press lands inside the row at (5, 5).
        row.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Advancing the looper's clock by a second lets the view's pending long-press callback
        // fire before the finger is lifted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // held past the long-press time
        // The up event ends the press; since the long press already fired, no click is dispatched.
        row.onTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // layout_manager is the manage-mode bar; being visible shows manage mode is on.
        assertTrue(notices.findViewById(R.id.layout_manager).getVisibility() == View.VISIBLE);
        // delete is clickable only while something is selected.
        assertTrue(notices.findViewById(R.id.delete).isClickable()); // the pressed notice stays selected
        assertNull(shadowOf(notices).getNextStartedActivity());
    }

    @Test
    public void noticesAndBlacklist() throws Exception {
        Activity center = openMessageCenter();
        // Moving the second push to two hours ago makes its row show "2" followed by the hours-ago
        // label.
        api.server.records("pushes").get(1).getAsJsonObject().addProperty("addTime", System.currentTimeMillis() - 2 * 3600000L); // came 2 hours ago
        center.findViewById(R.id.txt_notice).performClick();
        Activity notices = Robolectric.buildActivity(MessageNoticeActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
        View root = notices.getWindow().getDecorView();
        waitFor(() -> Rows.texts(root, NoticeAdapter.class).contains("Your album was featured"));
        List<String> rows = Rows.texts(root, NoticeAdapter.class);
        assertTrue(rows.toString(), rows.contains("Welcome to the app"));
        // A notice addressed to another user is not listed.
        assertFalse(rows.toString(), rows.contains("Not for Mika"));

        // J82: the page's type ("system") is its pushType 1: its notices are read on opening, the like notice is not
        RecyclerView list = Rows.list(root, NoticeAdapter.class);
        List<String> featured = Rows.texts(Rows.row(list, 1));
        // Row 1 is the featured notice, showing its relative time.
        assertTrue(featured.toString(), featured.contains("Your album was featured") && featured.contains("2" + notices.getString(R.string.date_hours_age)));
        // Opening the system page marks pushes 21 and 22 as read (state 1) on the server.
        waitFor(() -> state(21) == 1 && state(22) == 1);
        // Push 24, the like notice, keeps state 0, because the page marks only its own type as
        // read.
        assertEquals(0, state(24));
        RefreshLayout refresh = notices.findViewById(R.id.refreshLayout);
        waitFor(() -> refresh.getState() == RefreshState.None); // the delete reloads through a refresh, which one still closing ignores
        // long-press the second: manage mode with it selected; delete it
        Rows.row(list, 1).performLongClick();
        notices.findViewById(R.id.delete).performClick();
        // Deleting removes push 22, leaving ids 21, 23 and 24 in server order.
        waitFor(() -> ids("pushes").size() == 3);
        assertEquals("[21, 23, 24]", ids("pushes").toString());
        // the one left, selected: all of Mika's system notices go; Ren's and the like notice stay
        waitFor(() -> Rows.texts(root, NoticeAdapter.class).size() > 0 && !Rows.texts(root, NoticeAdapter.class).contains("Your album was featured"));
        // With only row 0 left on the page, a long press selects it, and delete removes every
        // system notice of this user.
        Rows.row(Rows.list(root, NoticeAdapter.class), 0).performLongClick();
        notices.findViewById(R.id.delete).performClick();
        waitFor(() -> ids("pushes").size() == 2);
        // Pushes 23 and 24 survive: one belongs to another user and the other is the like notice.
        assertEquals("[23, 24]", ids("pushes").toString());

        // J83: the blacklist from the message center; unblock Kai
        center.findViewById(R.id.img_block).performClick();
        // img_block opens BlockActivity, the blacklist.
        Activity block = Robolectric.buildActivity(BlockActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
        View blockRoot = block.getWindow().getDecorView();
        waitFor(() -> Rows.texts(blockRoot, BlockAdapter.class).contains("Yuki"));
        List<String> kai = Rows.texts(Rows.row(Rows.list(blockRoot, BlockAdapter.class), 0)); // blocked 2024-01-01 10:00 UTC
        // The row's time label is followed by a full-width colon and the block time, formatted in
        // the JVM's default zone.
        assertTrue(kai.toString(), kai.contains("Kai") && kai.contains(block.getString(R.string.text_message_block_time) + "："
                + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1704103200000L))));
        Rows.row(Rows.list(blockRoot, BlockAdapter.class), 0).findViewById(R.id.remove_block).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // tv_ui_confirm is the confirm button of the dialog that asks before unblocking.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm).performClick();
        // One relation record is left after the unblock, and the assertion below checks it points
        // at item 5.
        waitFor(() -> api.server.records("relations").size() == 1);
        assertEquals(5, api.server.records("relations").get(0).getAsJsonObject().get("itemId").getAsInt());
    }

    @Test
    public void selectFollowNotices() throws Exception { // J82: in manage mode a tap on a followed figure's notice selects it
        // Adds pushes 26 and 27, two follow notices that differ only in their content text.
        for (int id = 26; id <= 27; id++) {
            api.server.records("pushes").add(JsonParser.parseString("{id: " + id + ", userId: 1, type: 'follow', state: 1, title: 'Ren collected a figure', addTime: 1704189600000,"
                    + " dataMap: {relateItemType: 'hobby', relateItemId: 101, content: 'Mika 1/7 scale " + id + "'}}"));
        }
        Activity notices = Robolectric.buildActivity(MessageNoticeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageNoticeActivity.class).putExtra("type", "follow")).setup().get();
        View root = notices.getWindow().getDecorView();
        waitFor(() -> Rows.texts(root, CareMessageAdapter.class).size() > 0); // both rows bound to open the figure
        // The long press on row 0 enters manage mode, so the next tap selects instead of opening.
        Rows.row(Rows.list(root, CareMessageAdapter.class), 0).performLongClick();
        // In manage mode, a tap on the second row's text selects that row; no activity starts.
        Rows.row(Rows.list(root, CareMessageAdapter.class), 1).findViewById(R.id.txt_content).performClick();
        assertNull(shadowOf(notices).getNextStartedActivity());
        notices.findViewById(R.id.delete).performClick();
        // Both notices are selected, so both disappear from the server.
        waitFor(() -> !ids("pushes").contains(26) && !ids("pushes").contains(27));
    }

    @Test
    public void selectAllThenDeselectAnUnreadNotice() throws Exception { // J82: select-all counts its unread notices, so one taken off leaves one
        Activity notices = Robolectric.buildActivity(MessageNoticeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageNoticeActivity.class).putExtra("type", "system")).setup().get();
        View root = notices.getWindow().getDecorView();
        waitFor(() -> Rows.texts(root, NoticeAdapter.class).contains("Your album was featured")); // 21 and 22, both unread
        // The action_manager menu item enters manage mode without selecting any row.
        shadowOf(notices).clickMenuItem(R.id.action_manager);
        notices.findViewById(R.id.all_select).performClick();
        // Select-all picked both unread notices; this tap deselects row 0, push 21.
        Rows.row(Rows.list(root, NoticeAdapter.class), 0).performClick(); // 21 taken off again
        // the unread tally a partial delete sends as "read" (the stand-in keeps no request's fields): 22 alone
        java.lang.reflect.Field unread = MessageNoticeActivity.class.getDeclaredField("unreadCount");
        unread.setAccessible(true);
        // One unread notice is still counted: push 22, the only one still selected.
        assertEquals(1, unread.getInt(notices));
        notices.findViewById(R.id.delete).performClick();
        waitFor(() -> ids("pushes").size() == 3);
        // Only the selected push 22 is deleted.
        assertEquals("[21, 23, 24]", ids("pushes").toString());
    }

    @Test
    public void refreshInManageModeThenDeselectAnUnreadNotice() throws Exception { // J82: reloaded rows come selected, their unread ones counted
        Activity notices = Robolectric.buildActivity(MessageNoticeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageNoticeActivity.class).putExtra("type", "system")).setup().get();
        View root = notices.getWindow().getDecorView();
        waitFor(() -> Rows.texts(root, NoticeAdapter.class).contains("Your album was featured")); // 21 and 22
        RefreshLayout refresh = notices.findViewById(R.id.refreshLayout);
        // The first load's refresh must settle before entering manage mode, or the later
        // autoRefresh would be ignored.
        waitFor(() -> refresh.getState() == RefreshState.None);
        shadowOf(notices).clickMenuItem(R.id.action_manager);
        // Push 25 is added on the server with state 0, after manage mode is already on.
        api.server.records("pushes").add(JsonParser.parseString("{id: 25, userId: 1, type: 'system', state: 0, title: 'Your figure sold', addTime: 1704276000000}"));
        // A refresh in manage mode brings all rows back selected, counting the unread ones among
        // them.
        refresh.autoRefresh(); // pulled down in manage mode: 21, 22 (read on opening) and the new 25 come back selected
        waitFor(() -> Rows.texts(root, NoticeAdapter.class).contains("Your figure sold") && refresh.getState() == RefreshState.None);
        // Row 2 is the new push 25, the only unread one, so deselecting it drops the count.
        Rows.row(Rows.list(root, NoticeAdapter.class), 2).performClick(); // 25 taken off
        java.lang.reflect.Field unread = MessageNoticeActivity.class.getDeclaredField("unreadCount"); // sent as "read"; the stand-in keeps no request's fields
        unread.setAccessible(true);
        // Pushes 21 and 22 were read on opening and 25 is now deselected, so the count is 0.
        assertEquals(0, unread.getInt(notices));
    }

    /** The button showing text in the swipe menu of row i, as the list lays the row out. */
    private static View swipeButton(RecyclerView list, int i, String text) {
        // attachedRow gives the laid-out row at index i, and the button is the parent of the text
        // view that shows its label.
        return (View) Rows.byText(net.tortenix.ui.discovery.Screens.attachedRow(list, i), text).getParent();
    }

    /**
     * Linear scan over the "pushes" records; returns -1 when no push has that id.
     */
    private int state(int pushId) {
        for (JsonElement e : api.records("pushes")) {
            if (e.getAsJsonObject().get("id").getAsInt() == pushId) {
                return e.getAsJsonObject().get("state").getAsInt();
            }
        }
        return -1;
    }

    /**
     * Collects the ids of one record kind in server order, so they can be compared as a list
     * string such as "[21, 23, 24]".
     */
    private List<Integer> ids(String kind) {
        List<Integer> out = new ArrayList<>();
        api.records(kind).forEach(e -> out.add(e.getAsJsonObject().get("id").getAsInt()));
        return out;
    }
}
