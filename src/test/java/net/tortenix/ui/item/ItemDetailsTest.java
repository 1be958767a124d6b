/*
 * Opens each item detail screen (a generic item, a character, a person and a series) through its
 * own start helper from a plain host activity. It checks that each screen shows its own data and
 * not a sibling's, and that collecting adds a collect relation. It also checks the screens each
 * one opens: the introduction, a related character, the person's information pages across a
 * recreate, the person's board, and the series board and sub-series list. open() builds whatever
 * activity class the host's intent names and waits for its name. collected() reads collect
 * relations from the rule's records.
 */
package net.tortenix.ui.item;

import static net.tortenix.WebApiRule.waitFor;
import static net.tortenix.ui.item.library.ItemLibraryTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonElement;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.ui.discovery.Screens;
import net.tortenix.ui.forum.ForumHomeActivity;
import net.tortenix.ui.forum.plate.PlateListActivity;
import net.tortenix.ui.item.character.CharacterDetailActivity;
import net.tortenix.ui.item.person.PersonCharacterAdapter;
import net.tortenix.ui.item.person.PersonDetailActivity;
import net.tortenix.ui.item.person.PersonInformationActivity;
import net.tortenix.ui.item.person.PersonWorksAdapter;
import net.tortenix.ui.item.series.SeriesDetailActivity;
import net.tortenix.ui.item.series.SeriesListActivity;
import net.tortenix.utils.DateUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Item detail screens opened the way their callers open them: J43 character, J44 person, J45 series, J47 any item with J46 its introduction. */
@RunWith(RobolectricTestRunner.class)
public class ItemDetailsTest {
  @Rule public WebApiRule api = new WebApiRule("item-details.json");

  @Before
  public void signIn() throws Exception {
    // The tests sign in before each run so that collect requests are made as this user.
    api.signIn("tok-mika", 0);
  }

  @Test
  public void anyItemShowsItselfCollectsAndOpensItsIntroduction() throws Exception {
    // This opens item 801 of type company. Borealis Toys, another company, must not appear.
    Activity item = open(h -> CommonItemDetailActivity.start(h, 801, "company"), "Aurora Works", "Borealis Toys");
    assertTrue(Screens.find(item.findViewById(R.id.action_bar), item.getString(R.string.category_company)).isShown()); // its tool bar's title: the item's type
    item.findViewById(R.id.btn_collect).performClick();
    // Any toast serves as the signal that the collect request has answered.
    waitFor(() -> ShadowToast.getLatestToast() != null);
    // The list must be exactly ["801"]. Each test starts from a fresh rule, so this one collect is
    // the only one.
    assertEquals(List.of("801"), collected());
    assertEquals(item.getString(R.string.mgs_collect_success), ShadowToast.getTextOfLatestToast());

    item.findViewById(R.id.introduce).performClick(); // J46
    Intent intro = shadowOf(item).getNextStartedActivity();
    assertEquals(ItemIntroduceActivity.class.getName(), intro.getComponent().getClassName());
    // The introduction is built from the intent the item screen sent.
    Activity introduce = Robolectric.buildActivity(ItemIntroduceActivity.class, intro).setup().get();
    View root = introduce.getWindow().getDecorView();
    waitFor(() -> texts(root).contains("2001"));
    // Only the 2001 entry should show; 1987 must be absent.
    assertFalse(texts(root).contains("1987"));
  }

  @Test
  public void characterDetailShowsEachAndCollects() throws Exception {
    // Character 503 is opened first, and its screen must not show Mika. Each open() call uses its
    // own host and activity.
    open(h -> CharacterDetailActivity.Companion.start(h, 503), "Ignis Rook", "Mika Hoshino");
    Activity mika = open(h -> CharacterDetailActivity.Companion.start(h, 501), "Mika Hoshino", "Ignis Rook");
    waitFor(() -> texts(mika.getWindow().getDecorView()).contains("Starlight Academy")); // the works she appears in, not Ignis's
    assertTrue(texts(mika.getWindow().getDecorView()).toString(), texts(mika.getWindow().getDecorView()).contains("2024-04-01")); // with its release
    assertFalse(texts(mika.getWindow().getDecorView()).contains("Dragon Age Chronicle"));
    // The detail page is a single list of sections. The test scrolls it, because only laid-out
    // rows have views to read.
    RecyclerView sections = mika.findViewById(R.id.list);
    ((LinearLayoutManager) sections.getLayoutManager()).scrollToPositionWithOffset(2, 0); // scrolled on to 关联角色, the section after 登场作品 (it has no tab)
    // The scroll binds new rows, so the test waits for them to appear.
    waitFor(() -> texts(mika.getWindow().getDecorView()).contains("Sora Hoshino")); // her relation's group and character, not Ignis's
    assertTrue(texts(mika.getWindow().getDecorView()).contains("Sister"));
    assertFalse(texts(mika.getWindow().getDecorView()).contains("Ember Rook"));
    ((View) Screens.find(mika.getWindow().getDecorView(), "Sora Hoshino").getParent()).performClick(); // opens that character's detail
    // The click goes to the parent of the name text, since that parent is the row that handles
    // taps.
    Intent sora = shadowOf(mika).getNextStartedActivity();
    assertEquals(CharacterDetailActivity.class.getName(), sora.getComponent().getClassName());
    assertEquals(502, sora.getIntExtra("itemId", 0));
    mika.findViewById(R.id.btn_collect).performClick();
    waitFor(() -> collected().contains("501"));
    // The list must be exactly ["501"]: character 503 was opened but never collected.
    assertEquals(List.of("501"), collected());
  }

  @Test
  public void personDetailShowsEachAndCollects() throws Exception {
    // Person 602 is opened first, and its screen must not show Aki.
    open(h -> PersonDetailActivity.Launcher.start(h, 602), "Yuu Sato", "Aki Tanaka");
    Activity aki = open(h -> PersonDetailActivity.Launcher.start(h, 601), "Aki Tanaka", "Yuu Sato");
    waitFor(() -> texts(aki.getWindow().getDecorView()).contains("2024-04-01")); // her character's works, released then
    // The figures tab scrolls the page down to her figures.
    aki.findViewById(R.id.title_hobby).performClick(); // the figures' tab scrolls to them
    waitFor(() -> texts(aki.getWindow().getDecorView()).contains("Academy uniform figure")); // the figures she is credited on, not Yuu's
    assertFalse(texts(aki.getWindow().getDecorView()).contains("Dragon knight figure"));
    aki.findViewById(R.id.btn_collect).performClick();
    waitFor(() -> collected().contains("601"));

    aki.findViewById(R.id.name).performClick(); // her information pages: the 参与周边 tab lists her figure, 参与作品 her works' release
    // The controller is kept so that the information screen can be recreated.
    ActivityController<PersonInformationActivity> turned = Robolectric.buildActivity(PersonInformationActivity.class, shadowOf(aki).getNextStartedActivity()).setup();
    Screens.tap(turned.get(), "参与周边");
    waitFor(() -> texts(turned.get().getWindow().getDecorView()).contains("Academy uniform figure"));
    // recreate() destroys the activity and rebuilds it from its saved state. get() then returns
    // the new instance, and that new instance is what the asserts below read.
    Activity info = turned.recreate().get(); // the screen turned: its pages come back
    waitFor(() -> texts(info.getWindow().getDecorView()).contains("Academy uniform figure"));
    assertFalse(texts(info.getWindow().getDecorView()).contains("Dragon knight figure"));
    Screens.tap(info, "参与作品");
    // Screens.list picks a list by its adapter class, and the row texts of that list are checked.
    waitFor(() -> Screens.rows(Screens.list(info.getWindow().getDecorView(), PersonWorksAdapter.class)).contains("2024-04-01"));
    Screens.tap(info, "出演角色"); // her character's second works shows its own release too
    waitFor(() -> Screens.rows(Screens.list(info.getWindow().getDecorView(), PersonCharacterAdapter.class)).contains("2025-10-01"));

    ((LinearLayoutManager) ((RecyclerView) aki.findViewById(R.id.list)).getLayoutManager()).scrollToPositionWithOffset(3, 0); // her posts' section: more opens her own board
    // Scrolling to section 3 lays out the related-posts card. The test waits until its title
    // shows.
    waitFor(() -> Screens.find(aki.getWindow().getDecorView(), aki.getString(R.string.card_title_relate_posts)) != null);
    ((View) Screens.find(aki.getWindow().getDecorView(), aki.getString(R.string.card_title_relate_posts)).getParent()).performClick();
    Intent board = shadowOf(aki).getNextStartedActivity();
    assertEquals(ForumHomeActivity.class.getName(), board.getComponent().getClassName());
    assertEquals("person", board.getStringExtra("type"));
    // The board's type and id extras are both strings.
    assertEquals("601", board.getStringExtra("id"));
  }

  @Test
  public void seriesDetailShowsEachAndCollects() throws Exception {
    // No other name is passed for the series, so open() makes no absence check.
    Activity series = open(h -> SeriesDetailActivity.Companion.start(h, 701), "Starlight Collection", null);
    waitFor(() -> texts(series.getWindow().getDecorView()).contains("Starlight Mini")); // its sub-series, a request of their own
    series.findViewById(R.id.btn_collect).performClick();
    waitFor(() -> collected().contains("701"));
    // Only the texts inside relate_forum are read, so a match elsewhere on the page does not
    // count.
    waitFor(() -> texts(series.findViewById(R.id.relate_forum)).contains("Minis on my shelf")); // its board's posts; more opens the board (J55)
    // The expected text is computed with the same helper, on the post's time in milliseconds, so
    // it matches whatever the current time is when the test runs.
    assertTrue(texts(series.findViewById(R.id.relate_forum)).contains(series.getString(R.string.text_forum_add_time)
        + DateUtils.INSTANCE.formatTimeAgoCompact(new Date(1760000007101L)))); // the post's 发布于 time
    ((View) Screens.find(series.findViewById(R.id.relate_forum), series.getString(R.string.btn_check_more)).getParent()).performClick();
    // The board is built from the intent that the more button sent.
    Activity plate = Robolectric.buildActivity(PlateListActivity.class, shadowOf(series).getNextStartedActivity()).setup().get();
    waitFor(() -> texts(plate.getWindow().getDecorView()).contains("Minis on my shelf"));
    ((View) Screens.find(series.getWindow().getDecorView(), "子系列").getParent()).performClick(); // the sub-series card's header opens their list
    Activity subSeries = Robolectric.buildActivity(SeriesListActivity.class, shadowOf(series).getNextStartedActivity()).setup().get();
    // The sub-series list must show the vendor-series title in its tool bar.
    assertTrue(Screens.find(subSeries.findViewById(R.id.action_bar), subSeries.getString(R.string.title_vendor_series)).isShown()); // under its tool bar's title
  }

  /** Starts the screen from a host as its callers do, and waits until it shows name (and not other). */
  private static Activity open(Consumer<Activity> start, String name, String other) throws Exception {
    // Each call uses its own host, so getNextStartedActivity on the next line reads only this
    // start.
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    start.accept(host);
    Intent intent = shadowOf(host).getNextStartedActivity();
    @SuppressWarnings("unchecked")
    Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    Activity activity = Robolectric.buildActivity(type, intent).setup().get();
    View root = activity.getWindow().getDecorView();
    // contains on the text list matches one whole TextView text, not a substring of it.
    waitFor(() -> texts(root).contains(name));
    if (other != null) assertFalse(texts(root).toString(), texts(root).contains(other));
    return activity;
  }

  /** Item ids the signed-in user has collected, from the stand-in's store. */
  private List<String> collected() {
    // Every relations record is scanned, and the itemId of each record whose rel is collect is
    // kept in stored order. Duplicates stay in the list, so an exact list also shows that the item
    // was collected only once.
    List<String> ids = new ArrayList<>();
    for (JsonElement r : api.records("relations")) {
      if ("collect".equals(r.getAsJsonObject().get("rel").getAsString())) ids.add(r.getAsJsonObject().get("itemId").getAsString());
    }
    return ids;
  }
}
