/*
 * Robolectric tests run the sale calendar against the "home-calendar.json" fixture. The release
 * helper adds "hobbys" records before the screen opens. One test browses the current month, the
 * next years, the year picker, the category filter and a release's detail. The other test opens
 * the calendar with an unreachable server root and then retries once the server is reachable. The
 * rows, day, find and calendarList helpers walk the view tree to read what the calendar lays out.
 */
package net.tortenix.ui.home;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.gson.JsonObject;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.prefs.ServerConfig;
import net.tortenix.ui.discovery.Screens;
import net.tortenix.ui.home.calendar.CalendarActivity;
import net.tortenix.ui.home.calendar.CalendarAdapter;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J18 sale calendar, from the home title bar: this month's releases, next year, the year picker, the category filter, a release's detail. */
@RunWith(RobolectricTestRunner.class)
public class SaleCalendarTest {
  @Rule public WebApiRule api = new WebApiRule("home-calendar.json");

  @Test
  public void monthsYearsAndFilter() throws Exception {
    // All dates are built from today, so the month the calendar opens on always holds the added
    // releases.
    LocalDate today = LocalDate.now();
    int year = today.getYear();
    release(201, "Mika 1/7 scale figure", year, today, 1, 100);
    release(202, "Ren ball-jointed doll", year, today, 1, 300);
    // State 0 goes into both the hour field and the release time, giving midnight, which the
    // calendar shows as date undetermined.
    release(203, "Sora figure, date to come", year, today, 0, 100); // the second state the screen asks for
    release(204, "Kai model kit", year + 1, today.plusYears(1), 1, 200);

    // The activity is opened through the home title bar's sale_calendar button, as users reach it.
    CalendarActivity activity = TopicsTest.fromHomeTitleBar(R.id.sale_calendar, CalendarActivity.class);
    View root = activity.getWindow().getDecorView();
    String yearLabel = activity.getString(R.string.text_sale_calendar_year);
    waitFor(() -> rows(root).contains("Sora figure, date to come"));
    // The order is fixed: the two dated releases first, then the undetermined one last.
    assertEquals(List.of("Mika 1/7 scale figure", "Ren ball-jointed doll", "Sora figure, date to come"), rows(root));
    // A known day is shown as the day number followed by 日. For example, the 7th shows as "7日".
    assertEquals(today.getDayOfMonth() + "日", day(root, 0)); // today's releases under today's day
    assertEquals(activity.getString(R.string.date_undetermined), day(root, 2));
    assertEquals(year + yearLabel, ((TextView) activity.findViewById(R.id.date_year)).getText().toString());

    activity.findViewById(R.id.img_next).performClick();
    waitFor(() -> rows(root).equals(List.of("Kai model kit")));
    activity.findViewById(R.id.img_next).performClick();
    // After three clicks the label reads year+2: the second click reaches year+2, which is empty,
    // and the third only shows a toast.
    activity.findViewById(R.id.img_next).performClick(); // past the last year: only a notice
    assertEquals(activity.getString(R.string.text_sale_calendar_old_year), ShadowToast.getTextOfLatestToast());
    assertEquals((year + 2) + yearLabel, ((TextView) activity.findViewById(R.id.date_year)).getText().toString());

    activity.findViewById(R.id.date_year).performClick(); // the year picker
    // The picker entry is found by its text, the year followed by the year label. find trims that
    // text before comparing.
    find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), year + yearLabel).performClick();
    waitFor(() -> rows(root).contains("Sora figure, date to come"));

    activity.findViewById(R.id.img_filter).performClick(); // the category filter
    Dialog filter = ShadowDialog.getLatestDialog();
    View doll = find(filter.getWindow().getDecorView(), activity.getString(R.string.album_category_doll));
    while (!doll.hasOnClickListeners()) doll = (View) doll.getParent(); // the menu row
    doll.performClick();
    waitFor(() -> rows(root).equals(List.of("Ren ball-jointed doll")));
    // Choosing a category applies the filter and also closes the dialog.
    assertFalse(filter.isShowing());

    RecyclerView list = calendarList(root);
    // A fresh holder of view type 0 is created and bound to position 0 directly, which gives a row
    // with its click listeners set without waiting for layout.
    RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
    list.getAdapter().bindViewHolder(holder, 0);
    holder.itemView.findViewById(R.id.cover).performClick();
    Intent detail = shadowOf(activity).getNextStartedActivity();
    assertTrue(detail.getComponent().getClassName().endsWith("HobbyDetailActivity"));
    // 202 is the id of the doll release, the only row left after filtering.
    assertTrue(detail.getExtras().toString(), detail.getExtras().toString().contains("202"));
  }

  /** Opened offline, the month shows its retry view; back online, retry loads the month's releases. */
  @Test
  public void retryLoadsTheMonth() throws Exception {
    LocalDate today = LocalDate.now();
    release(201, "Mika 1/7 scale figure", today.getYear(), today, 1, 100);
    String online = ServerConfig.serverRoot;
    // Port 1 on the loopback address has nothing listening, so the first load fails and the page
    // shows its retry view.
    ServerConfig.serverRoot = "http://127.0.0.1:1/"; // nothing answers there
    CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), CalendarActivity.class)).setup().get();
    ViewPager2 pager = activity.findViewById(R.id.pager);
    String retry = activity.getString(R.string.text_retry);
    waitFor(() -> Screens.page(pager) != null && find(Screens.page(pager), retry) != null);
    // The real server root is restored only after the retry view has appeared, so the retry click
    // reaches the fixture.
    ServerConfig.serverRoot = online;
    // Idling for a second lets the failed load's refresh finish closing before retry is clicked.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the refresh has finished closing
    find(Screens.page(pager), retry).performClick();
    waitFor(() -> rows(Screens.page(pager)).contains("Mika 1/7 scale figure"));
  }

  private void release(int id, String name, int year, LocalDate day, int state, int category) {
    JsonObject h = new JsonObject();
    h.addProperty("id", id);
    h.addProperty("itemId", id);
    h.addProperty("nameCN", name);
    h.addProperty("year", year);
    h.addProperty("month", day.getMonthValue());
    h.addProperty("hour", state);
    h.addProperty("category", category);
    // The state becomes the hour of the release time in the default zone. State 1 gives today at
    // 01:00 as epoch milliseconds, and state 0 gives midnight.
    h.addProperty("releaseDate", day.atTime(state, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()); // hour 1: the day is known
    h.addProperty("money", "0");
    h.addProperty("collect", 3);
    api.server.records("hobbys").add(h);
  }

  private static RecyclerView calendarList(View v) {
    // This returns the first list found depth-first whose CalendarAdapter has items. Lists in the
    // pager's other pages can be empty and are passed over.
    if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof CalendarAdapter
        && ((RecyclerView) v).getAdapter().getItemCount() > 0) return (RecyclerView) v; // the shown month's list
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        RecyclerView r = calendarList(((ViewGroup) v).getChildAt(i));
        if (r != null) return r;
      }
    }
    return null;
  }

  /** The names in the calendar lists, as the lists lay their rows out on the screen. */
  private static List<String> rows(View v) {
    List<String> out = new ArrayList<>();
    if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof CalendarAdapter) {
      RecyclerView list = (RecyclerView) v;
      for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
        View row = Screens.laidOutRow(list, i);
        // Each laid-out row contributes only its item_name text, so the lists compare release
        // names alone.
        if (row != null) out.add(((TextView) row.findViewById(R.id.item_name)).getText().toString());
      }
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(rows(((ViewGroup) v).getChildAt(i)));
    }
    return out;
  }

  /** The day shown on row pos of the calendar list. */
  private static String day(View root, int pos) {
    // The row is laid out through laidOutRow on the list found by calendarList, so pos follows the
    // adapter's order.
    return ((TextView) Screens.laidOutRow(calendarList(root), pos).findViewById(R.id.day_of_month)).getText().toString();
  }

  private static View find(View v, String text) {
    // The first text view, searched depth-first, whose trimmed text equals the given text is
    // returned. The result is null when none matches, which lets waitFor poll on it.
    if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View f = find(((ViewGroup) v).getChildAt(i), text);
        if (f != null) return f;
      }
    }
    return null;
  }
}
