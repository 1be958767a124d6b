/*
 * Exercises rating, tracking, episode marking and works series screens, signing in before each
 * test. The shared open helper builds whichever activity the given start call asked for, by
 * reading the class name from the recorded intent. It waits for a title only when one is given.
 * Server effects are checked through relations, which keeps only the relations records of one rel,
 * such as glean, episodeGlean or rating. Two tests recreate an activity to check that a chosen
 * periphery fragment comes back after the turn.
 */
package net.tortenix.ui.item.works;

import static net.tortenix.WebApiRule.waitFor;
import static net.tortenix.ui.item.library.ItemLibraryTest.rowTexts;
import static net.tortenix.ui.item.library.ItemLibraryTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.prefs.ServerConfig;
import net.tortenix.ui.collect.CollectWorksActivity;
import net.tortenix.ui.discovery.Screens;
import net.tortenix.ui.item.library.ItemLibraryTest;
import net.tortenix.ui.item.works.quarter.EpisodeAdapter;
import net.tortenix.ui.item.works.quarter.EpisodeDetailActivity;
import net.tortenix.ui.item.worksSeries.WorksAdapter;
import net.tortenix.ui.item.worksSeries.WorksPeripheryFragment;
import net.tortenix.ui.item.worksSeries.WorksSeriesDetailActivity;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J39 rate a works, J40 track it (glean), J41 mark its episodes, J42 its works series. */
@RunWith(RobolectricTestRunner.class)
public class WorksTrackTest {
  @Rule public WebApiRule api = new WebApiRule("item-works.json");

  @Before
  public void signIn() throws Exception {
    // @Before runs this ahead of each test, so every screen below opens signed in.
    api.signIn("tok-mika", 0);
  }

  @Test
  public void trackWorksAsWatching() throws Exception {
    Activity works = open(h -> WorksDetailActivity.Companion.start(h, 401), "Starlight Academy");
    works.findViewById(R.id.work_series).performClick(); // J42: the works' series
    // The series button starts the series screen with itemId 901, the same id
    // worksSeriesListsItsWorks opens.
    assertEquals(901, shadowOf(works).getNextStartedActivity().getIntExtra("itemId", 0));
    works.findViewById(R.id.watching).performClick();
    Intent edit = shadowOf(works).getNextStartedActivity();
    assertEquals(CollectWorksActivity.class.getName(), edit.getComponent().getClassName());
    assertEquals(401, edit.getIntExtra("worksId", 0));
    CollectWorksActivity collect = Robolectric.buildActivity(CollectWorksActivity.class, edit).setup().get();
    collect.findViewById(R.id.radio_third).performClick(); // watching
    ((android.widget.EditText) collect.findViewById(R.id.edit_text)).setText("Worth a rewatch");
    shadowOf(collect).clickMenuItem(R.id.action_save);
    waitFor(collect::isFinishing);
    // The glean record carries state 2 for the watching choice. getAsString reads both numbers and
    // text, so the check does not depend on how the server stored them.
    JsonObject glean = relations("glean").get(0);
    assertEquals("401", glean.get("itemId").getAsString());
    assertEquals("2", glean.get("state").getAsString());
    assertEquals("Worth a rewatch", glean.get("comment").getAsString());
    // Result code 1 equals Activity.RESULT_FIRST_USER, and the result intent carries the same
    // state 2 that was saved.
    assertEquals(1, shadowOf(collect).getResultCode());
    assertEquals(2, shadowOf(collect).getResultIntent().getIntExtra("state", 0));
  }

  @Test
  public void markEpisodesWatchedAndUnwatched() throws Exception {
    // Passing null skips the title wait, so the episode list is awaited by its row count instead.
    Activity season = open(h -> EpisodeDetailActivity.Companion.start(h, 401, 2551), null);
    View root = season.getWindow().getDecorView();
    waitFor(() -> rowTexts(root, EpisodeAdapter.class).size() == 2); // this season's episodes only
    assertTrue(rowTexts(root, EpisodeAdapter.class).get(1).contains("Second wind"));
    // Row 1 is the second episode. clickRow presses its state control, and the resulting
    // episodeGlean record names episode 2602.
    ItemLibraryTest.clickRow(season, EpisodeAdapter.class, 1, R.id.state);
    waitFor(() -> relations("episodeGlean").size() == 1);
    assertEquals("2602", relations("episodeGlean").get(0).get("itemId").getAsString());
    waitFor(() -> rowTexts(root, EpisodeAdapter.class).get(1).contains("已看"));
    ItemLibraryTest.clickRow(season, EpisodeAdapter.class, 1, R.id.state); // again: unmarked
    // Unmarking removes the record instead of adding another, so the filtered list drops back to
    // empty.
    waitFor(() -> relations("episodeGlean").isEmpty());
  }

  /** J41: the episodes fail while the service is down; once it is back, the error page's retry lists them. */
  @Test
  public void retryListsTheEpisodes() throws Exception {
    Activity season = open(h -> EpisodeDetailActivity.Companion.start(h, 401, 2551), null);
    View root = season.getWindow().getDecorView();
    waitFor(() -> rowTexts(root, EpisodeAdapter.class).size() == 2);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the pull-down header closes
    String online = ServerConfig.serverRoot;
    ServerConfig.serverRoot = "http://127.0.0.1:1/"; // nothing answers there
    ((RefreshLayout) season.findViewById(R.id.refreshLayout)).autoRefresh();
    // The retry text appears only after the refresh to the unreachable root has failed and the
    // error page is up.
    waitFor(() -> Screens.find(root, season.getString(R.string.text_retry)) != null);
    // The root is restored before the retry so the retry reaches the server again.
    // ServerConfig.serverRoot is a static field and would otherwise stay changed for later tests.
    ServerConfig.serverRoot = online;
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the pull-down header closes
    Screens.find(root, season.getString(R.string.text_retry)).performClick();
    waitFor(() -> rowTexts(root, EpisodeAdapter.class).size() == 2);
  }

  @Test
  public void worksSeriesListsItsWorks() throws Exception {
    Activity series = open(h -> WorksSeriesDetailActivity.Companion.start(h, 901), "Starlight Saga");
    View root = series.getWindow().getDecorView();
    waitFor(() -> rowTexts(root, WorksAdapter.class).size() == 2); // the series' works of the first tab (剧集), not works 403
    assertTrue(rowTexts(root, WorksAdapter.class).get(0).contains("Starlight Academy"));
    assertTrue(rowTexts(root, WorksAdapter.class).get(0), rowTexts(root, WorksAdapter.class).get(0).contains("2024年04月01日")); // its release
    // clickRow returns the intent started by tapping row 0's cover, and its itemId is the first
    // works' id.
    assertEquals(401, ItemLibraryTest.clickRow(series, WorksAdapter.class, 0, R.id.cover).getIntExtra("itemId", 0));
  }

  /** J42: the series' 周边 page comes back when the screen is turned. */
  @Test
  public void worksSeriesPeripheryAfterTurn() throws Exception {
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    WorksSeriesDetailActivity.Companion.start(host, 901);
    // The ActivityController is kept instead of the activity so that recreate can be called. After
    // a recreate, series.get() returns the new instance, which is why each check reads it afresh.
    ActivityController<WorksSeriesDetailActivity> series = Robolectric.buildActivity(WorksSeriesDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    waitFor(() -> texts(series.get().getWindow().getDecorView()).contains("Starlight Saga"));
    Screens.tap(series.get(), "周边");
    waitFor(() -> series.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof WorksPeripheryFragment));
    series.recreate();
    waitFor(() -> series.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof WorksPeripheryFragment));
  }

  /** J38: the works information's 周边 page comes back when the screen is turned. */
  @Test
  public void worksInformationPeripheryAfterTurn() throws Exception {
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    // The works JSON is passed as a string taken from the server's first works record, and
    // TAB_PERIPHERY opens the screen straight on that tab with no tap.
    WorksInformationActivity.Companion.start(host, api.records("works").get(0).toString(), 0f, WorksInformationActivity.TAB_PERIPHERY, 0, -1);
    ActivityController<WorksInformationActivity> info = Robolectric.buildActivity(WorksInformationActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    waitFor(() -> info.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof InfoPeripheryFragment));
    info.recreate();
    waitFor(() -> info.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof InfoPeripheryFragment));
  }

  @Test
  public void rateWorksWithReview() throws Exception {
    WorksDetailActivity works = (WorksDetailActivity) open(h -> WorksDetailActivity.Companion.start(h, 401), "Starlight Academy");
    works.findViewById(R.id.grade).performClick();
    View root = works.getWindow().getDecorView();
    waitFor(() -> root.findViewById(R.id.btn_submit) != null);
    EditText review = root.findViewById(R.id.works_edit);
    review.setText("x".repeat(501)); // over the 500-character limit: nothing sent
    root.findViewById(R.id.btn_submit).performClick();
    waitFor(() -> ShadowToast.getLatestToast() != null);
    assertEquals("评论不能超过500个字", ShadowToast.getTextOfLatestToast());
    // No rating relation exists, so the over-long review never reached the server.
    assertTrue(relations("rating").isEmpty());

    works.findViewById(R.id.grade).performClick();
    waitFor(() -> root.findViewById(R.id.btn_submit) != null);
    ((EditText) root.findViewById(R.id.works_edit)).setText("A bright start");
    root.findViewById(R.id.btn_submit).performClick();
    // The comment record and the rating relation come from this one submit, and both are checked
    // once the comment is in.
    waitFor(() -> api.server.records("comments").size() == 1);
    assertEquals("401", relations("rating").get(0).get("itemId").getAsString());
    assertTrue(api.server.records("comments").get(0).toString().contains("A bright start"));
  }

  /**
   * The helper does not know which screen the start call targets, so it loads the class by name
   * from the intent's component before building it.
   */
  private static Activity open(java.util.function.Consumer<Activity> start, String name) throws Exception {
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    start.accept(host);
    Intent intent = shadowOf(host).getNextStartedActivity();
    @SuppressWarnings("unchecked")
    Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    Activity activity = Robolectric.buildActivity(type, intent).setup().get();
    View root = activity.getWindow().getDecorView();
    if (name != null) waitFor(() -> texts(root).contains(name));
    return activity;
  }

  /**
   * Re-reads the server's relations on each call, so waitFor loops see both new and removed links.
   */
  private List<JsonObject> relations(String rel) {
    List<JsonObject> out = new ArrayList<>();
    for (JsonElement r : api.records("relations")) {
      if (rel.equals(r.getAsJsonObject().get("rel").getAsString())) out.add(r.getAsJsonObject());
    }
    return out;
  }
}
