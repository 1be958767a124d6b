package net.tortenix.service;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import com.google.gson.JsonParser;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import net.tortenix.WebApiRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J112 rules: MessageService stops a start without a user, and reports the newest message only to a registered client. */
@RunWith(RobolectricTestRunner.class)
public class MessageServiceTest {
    /**
     * bg-chat.json seeds the messages that the polls read.
     */
    @Rule public WebApiRule api = new WebApiRule("bg-chat.json");

    @Test
    public void pollsForTheRegisteredClientOnly() throws Exception {
        api.signIn("tok-mika", 0);
        MessageService service = Robolectric.buildService(MessageService.class).create().get();
        // The stop id must equal the start id 1 passed here, so the service stops that start.
        service.onStartCommand(new Intent(), 0, 1); // no userId: nothing to poll
        assertEquals(1, shadowOf(service).getStopSelfId());

        List<Integer> latest = new ArrayList<>();
        // Replies are handled on the main looper, so they show up in latest only while waitFor or
        // idleFor runs it.
        Messenger client = new Messenger(new Handler(Looper.getMainLooper(), m -> latest.add(m.getData().getInt("latestMsgId"))));
        Messenger messenger = new Messenger(service.onBind(null));
        // Message code 1 registers replyTo as the client; code 2, sent below, removes it.
        Message register = Message.obtain(null, 1);
        register.replyTo = client;
        messenger.send(register);
        service.onStartCommand(new Intent().putExtra("userId", 2L), 0, 2);
        // 12 is the newest message the seed already holds for this chat.
        waitFor(() -> latest.contains(12));
        api.server.records("messages").add(JsonParser.parseString("{id: 15, userId: 2, toId: 1, content: 'Deal'}"));
        waitFor(() -> latest.contains(15)); // the next poll, 3 s on

        messenger.send(Message.obtain(null, 2)); // the chat closes: no more reports
        shadowOf(Looper.getMainLooper()).idle();
        int reported = latest.size();
        api.server.records("messages").add(JsonParser.parseString("{id: 16, userId: 2, toId: 1, content: 'Bye'}"));
        // Four 3 s steps move the app's clock 12 s, enough for several polls; the sleeps give
        // network threads time to answer.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Thread.sleep(300);
        }
        assertEquals(reported, latest.size());
        // Only 12 and 15 may appear, so message 16, added after unregistering, was never reported.
        assertTrue(latest.toString(), latest.stream().allMatch(id -> id == 12 || id == 15));
    }
}
