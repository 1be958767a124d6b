/*
 * Tests the followed-updates screen against the user-follow fixture. The main activity opens on
 * the home tab, and tapping its cares title starts HobbyFollowActivity, which is built from that
 * intent. The pager's first tab lists updates from followed items only; the second lists those
 * from followed users. Collecting the album on the first user row adds one relation on the server.
 * pager() finds the screen's ViewPager2 by walking the view tree.
 */
package net.tortenix.ui.user;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewpager2.widget.ViewPager2;
import java.util.List;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.ui.common.MainActivity;
import net.tortenix.ui.hobby.follow.FollowAdapter;
import net.tortenix.ui.hobby.follow.HobbyFollowActivity;
import net.tortenix.ui.message.Rows;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J95 followed updates: the home tab's "cares" title, the items I collect and the users I follow. */
@RunWith(RobolectricTestRunner.class)
public class FollowedUpdatesTest {
    @Rule public WebApiRule api = new WebApiRule("user-follow.json");

    @Test
    public void itemAndUserUpdates() throws Exception {
        // Signs in before the main activity is built, so the home tab starts signed in.
        api.signIn("tok-mika", 0);
        // The itemId extra chooses which bottom tab the main screen opens on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("itemId", R.id.navigation_home);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.title_cares).performClick();
        // The title tap only queues the intent, and the test builds the follow screen from it.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(HobbyFollowActivity.class.getName(), started.getComponent().getClassName());
        HobbyFollowActivity follow = Robolectric.buildActivity(HobbyFollowActivity.class, started).setup().get();
        View root = follow.getWindow().getDecorView();

        waitFor(() -> Rows.texts(root, FollowAdapter.class).contains("Sora garage kit"));
        List<String> items = Rows.texts(root, FollowAdapter.class);
        // The items tab must leave out both the user's shelf and the unfollowed entry.
        assertTrue(items.toString(), !items.contains("Ren's shelf") && !items.contains("Not followed"));

        // Passing false switches tabs without a smooth scroll, so no animation has to run.
        pager(root).setCurrentItem(1, false); // the users tab
        waitFor(() -> Rows.texts(root, FollowAdapter.class).contains("Ren's shelf"));
        assertTrue(!Rows.texts(root, FollowAdapter.class).contains("Not followed"));
        Rows.row(Rows.list(root, FollowAdapter.class), 0).findViewById(R.id.btn_collect).performClick(); // collect the album
        // The collect adds a third relation, and its itemId is the album's, 43.
        waitFor(() -> api.server.records("relations").size() == 3);
        assertEquals(43, api.server.records("relations").get(2).getAsJsonObject().get("itemId").getAsInt());
    }

    /**
     * Depth-first search that returns the first ViewPager2 at or below v, or null when there is
     * none.
     */
    private static ViewPager2 pager(View v) {
        if (v instanceof ViewPager2) {
            return (ViewPager2) v;
        }
        // The instanceof check in the condition ends the loop at once for views that have no
        // children.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ViewPager2 found = pager(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
