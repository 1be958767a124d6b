/*
 * Opens the topics screen by tapping the banner-list view in the home title bar. It checks that
 * the special tab lists only special topics, each with its formatted add time. It then switches to
 * the events tab and checks that a topic's cover starts the detail screen with the topic's id in
 * its extras. The helpers walk the view tree depth-first: rows gathers the title and time texts of
 * every TopicsAdapter list, topicList finds the list holding a title, and find matches a TextView
 * by its exact text. The other home tests reuse find and fromHomeTitleBar.
 */
package net.tortenix.ui.home;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.ui.discovery.Screens;
import net.tortenix.ui.common.MainActivity;
import net.tortenix.ui.home.topics.TopicsActivity;
import net.tortenix.ui.home.topics.TopicsAdapter;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J17 topics, from the home title bar: the special and event tabs from api/banner/list, a topic opening its link. */
@RunWith(RobolectricTestRunner.class)
public class TopicsTest {
  @Rule public WebApiRule api = new WebApiRule("home-topics.json");

  @Test
  public void tabsAndOpenTopic() throws Exception {
    TopicsActivity activity = fromHomeTitleBar(R.id.banner_list, TopicsActivity.class);
    View root = activity.getWindow().getDecorView();
    // The topics load asynchronously. contains on the row list matches a whole title or time text,
    // not a substring.
    waitFor(() -> rows(root).contains("Nendoroid anniversary special"));
    List<String> special = rows(root);
    assertTrue(special.toString(), special.contains("Summer scale figures special"));
    // Before the tab switch, the event topic must not be listed with the specials.
    assertTrue(special.toString(), !special.contains("Garage kit festival event"));
    long at = api.server.records("banners").get(0).getAsJsonObject().get("addTime").getAsLong();
    // The first banner's addTime in milliseconds is formatted with this pattern in the JVM's
    // default time zone. The row must show exactly that text.
    assertTrue(special.toString(), special.contains(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(at)))); // its time

    // The events tab is found by its label text inside list_type_group.
    find(activity.findViewById(R.id.list_type_group), activity.getString(R.string.events)).performClick();
    waitFor(() -> rows(root).contains("Garage kit festival event"));

    // This picks the list whose adapter's getList().toString() mentions the title, so the test
    // depends on the items' toString including their titles.
    RecyclerView list = topicList(root, "Garage kit festival event");
    // The test binds position 0 itself rather than using a laid-out row. It assumes that view type
    // 0 fits the first item.
    RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
    list.getAdapter().bindViewHolder(holder, 0);
    holder.itemView.findViewById(R.id.cover).performClick();
    Intent opened = shadowOf(activity).getNextStartedActivity();
    // The greedy ".*\." removes everything up to the last dot. For example,
    // "x.hobby.HobbyDetailActivity" becomes "HobbyDetailActivity".
    assertEquals("HobbyDetailActivity", opened.getComponent().getShortClassName().replaceAll(".*\\.", ""));
    // The id only has to appear somewhere in the bundle's printed form.
    assertTrue(opened.getExtras().toString(), opened.getExtras().toString().contains("103"));
  }

  /**
   * This is a pre-order search that returns the first matching list, or null if the subtree has
   * none.
   */
  private static RecyclerView topicList(View v, String title) {
    if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof TopicsAdapter
        && ((TopicsAdapter) ((RecyclerView) v).getAdapter()).getList().toString().contains(title)) {
      return (RecyclerView) v;
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        RecyclerView r = topicList(((ViewGroup) v).getChildAt(i), title);
        if (r != null) return r;
      }
    }
    return null;
  }

  /** The titles and times of every topic list, as the lists lay their rows out on the screen. */
  private static List<String> rows(View v) {
    List<String> out = new ArrayList<>();
    if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof TopicsAdapter) {
      RecyclerView list = (RecyclerView) v;
      for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
        // laidOutRow can return null. Such a row adds neither a title nor a time, so the list
        // holds two entries per row it could lay out.
        View row = Screens.laidOutRow(list, i);
        if (row != null) {
          out.add(((TextView) row.findViewById(R.id.banner_title)).getText().toString());
          out.add(((TextView) row.findViewById(R.id.banner_time)).getText().toString());
        }
      }
    }
    // RecyclerViews are ViewGroups too, so the walk also descends into a topic list's rows and
    // would pick up any nested topic lists.
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(rows(((ViewGroup) v).getChildAt(i)));
    }
    return out;
  }

  /** The screen a tap on the home tab's title-bar view opens, set up as started. */
  static <T extends Activity> T fromHomeTitleBar(int viewId, Class<T> screen) throws InterruptedException {
    // Every call builds a new MainActivity, so nothing carries over between screens.
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // A click before the listener is attached would start nothing, and getNextStartedActivity
    // would then return null.
    waitFor(() -> main.findViewById(viewId).hasOnClickListeners()); // wired once the home tab is laid out
    main.findViewById(viewId).performClick();
    // Idling runs the posted click work so that the started intent is queued before it is read.
    shadowOf(Looper.getMainLooper()).idle();
    Intent started = shadowOf(main).getNextStartedActivity();
    assertEquals(screen.getName(), started.getComponent().getClassName());
    // The screen is built from the intent that was actually sent, so it receives the same extras
    // the app put there.
    return Robolectric.buildActivity(screen, started).setup().get();
  }

  /**
   * This finds the first TextView, in pre-order, whose full text equals text, or returns null.
   * Callers click the result directly, so a missing label fails with a NullPointerException.
   */
  static View find(View v, String text) {
    if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View f = find(((ViewGroup) v).getChildAt(i), text);
        if (f != null) return f;
      }
    }
    return null;
  }
}
