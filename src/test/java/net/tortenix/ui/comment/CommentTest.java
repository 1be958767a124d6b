package net.tortenix.ui.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.frame.App;
import net.tortenix.web.ApiClient;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J49: a signed-in user comments on item 101 from CommentListActivity through CommentInputDialog. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {
    @Rule public WebApiRule api = new WebApiRule("comment.json");

    @Test
    public void commentOnItem() throws Exception {
        ApiClient.cachedToken = "tok-mika"; // Mika's session in the seed (the keystore cipher is absent here)
        App.updateUser(new JSONObject("{id:1,nodeId:1,nickname:'Mika',header:'1.jpg'}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtra("id", 101L);
        CommentListActivity activity = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Lovely paint job"));
        assertFalse(texts(root).contains("Thanks for looking")); // another item's comment

        activity.findViewById(R.id.btn_add_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.txt_content);
        View send = dialog.findViewById(R.id.btn_send);
        input.setText("   ");
        assertFalse(send.isEnabled()); // blank text cannot be sent
        send.performClick();
        assertEquals(2, api.server.records("comments").size());

        input.setText("Great pose");
        send.performClick();
        waitFor(() -> !dialog.isShowing() && texts(root).contains("Great pose"));
        assertTrue(texts(root).contains("Lovely paint job"));
        assertEquals(3, api.server.records("comments").size());
        com.google.gson.JsonObject added = api.server.records("comments").get(2).getAsJsonObject();
        assertEquals("Great pose", added.get("content").getAsString());
        assertEquals("101", added.get("itemId").getAsString());
        assertEquals("1", added.get("userId").getAsString());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // SmartRefreshLayout's autoRefresh is posted delayed
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
