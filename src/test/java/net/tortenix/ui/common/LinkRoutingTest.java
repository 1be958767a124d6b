/*
 * Checks how outside links, in-app links and opened push notifications choose a screen. Deep links
 * go through AppLinkActivity: the link helper starts it with a VIEW intent and returns the intent
 * it started. In-app links go through UiUtils.openUrlInApp from a plain activity. A notification
 * broadcast to MyPushMessageReceiver starts MainActivity, which then starts the target screen.
 * Every check reads the component class and extras of the next started intent.
 */
package net.tortenix.ui.common;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import cn.jpush.android.api.JPushInterface;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.receiver.MyPushMessageReceiver;
import net.tortenix.ui.album.AlbumDetailActivity;
import net.tortenix.ui.item.worksSeries.WorksSeriesDetailActivity;
import net.tortenix.ui.message.MessageUserListActivity;
import net.tortenix.ui.user.UserInfoActivity;
import net.tortenix.ui.web.CommonWebActivity;
import net.tortenix.utils.UiUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J04 deep links, J05 the in-app link router, J06 opening a push notification (J113 the push service hands it on). */
@RunWith(RobolectricTestRunner.class)
public class LinkRoutingTest {
    /**
     * Seeds the server from user-profile.json, so the profile for user id 2 loads with its name.
     */
    @Rule public WebApiRule api = new WebApiRule("user-profile.json");

    @Test
    public void deepLinksOpenTheirScreens() throws Exception {
        Intent user = link("https://www.figurehub.example/app/open/user/2");
        assertEquals(UserInfoActivity.class.getName(), user.getComponent().getClassName());
        // Building the routed intent checks that its extras load the right profile.
        Activity ren = Robolectric.buildActivity(UserInfoActivity.class, user).setup().get();
        waitFor(() -> "Ren".equals(((TextView) ren.findViewById(R.id.user_name)).getText().toString()));

        assertEquals(MainActivity.class.getName(), link("tortenix://www.figurehub.example/home").getComponent().getClassName());
        Intent album = link("tortenix://www.figurehub.example/album?itemId=7");
        assertEquals(AlbumDetailActivity.class.getName(), album.getComponent().getClassName());
        // A query parameter becomes an int extra of the same name.
        assertEquals(7, album.getIntExtra("itemId", 0));
        assertEquals(CommonWebActivity.class.getName(),
                link("https://www.figurehub.example/app/open/gift/5").getComponent().getClassName());
        // An id of zero starts nothing.
        assertNull(link("https://www.figurehub.example/app/open/user/0")); // no id: nothing opens
        // A link on another host starts nothing.
        assertNull(link("https://elsewhere.example/app/open/user/2"));
    }

    @Test
    public void inAppLinksRouteToScreensAndTabs() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The query string leaves the user route unchanged, and the id reaches the intent as the
        // userId extra.
        assertTrue(UiUtils.openUrlInApp(from, "https://www.figurehub.example/user/2?from=feed"));
        Intent user = shadowOf(from).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(2, user.getIntExtra("userId", 0));

        // A relative path routes to a main tab, named by the itemId extra, which holds the tab's
        // menu id.
        assertTrue(UiUtils.openUrlInApp(from, "/hobby/item"));
        Intent tab = shadowOf(from).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals(R.id.navigation_item, tab.getIntExtra("itemId", 0));
        assertTrue(UiUtils.openUrlInApp(from, "/worksSeries/5")); // J47: either spelling of the type
        assertEquals(WorksSeriesDetailActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());

        // The message route is checked only with a signed-in session present.
        api.signIn("tok-mika", 0);
        assertTrue(UiUtils.openUrlInApp(from, "https://www.figurehub.example/user/message")); // no third segment
        assertEquals(MessageUserListActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openedNotificationBringsMainWhichOpensTheItem() {
        // the push service's broadcast of the opened notification, its extras a type and an id
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .setClass(RuntimeEnvironment.getApplication(), MyPushMessageReceiver.class)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"itemType\":\"user\",\"itemId\":2}"));
        // Drains the main looper so the broadcast reaches the receiver, which starts MainActivity
        // from the application context.
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // An activity started from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // MainActivity reads the forwarded type and id during setup and starts the matching screen
        // straight away.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("userId", 0));
    }

    /** What AppLinkActivity starts for a link, or null; it finishes either way. */
    private static Intent link(String url) {
        // The router decides during setup, so once setup returns it has finished and its next
        // started intent is its choice.
        Activity router = Robolectric.buildActivity(AppLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
        assertTrue(router.isFinishing());
        // Null when the router started nothing.
        return shadowOf(router).getNextStartedActivity();
    }
}
