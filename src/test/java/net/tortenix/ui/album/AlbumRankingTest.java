/*
 * Tests the album tab's ranking screens against a data file, with praise and album times seeded
 * relative to the current clock so the app's today and week periods include or exclude them. The
 * main test opens the album tab signed in as Mika, checks the ranking cards, pages the week list
 * back and forth, drags and refreshes a page, then opens the day's praise ranking. A second test
 * points ServerConfig at a port where nothing answers to bring up the retry page, then restores it
 * and retries. A third steps the year ranking back to its earliest year and checks it stops there.
 */
package net.tortenix.ui.album;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.viewpager2.widget.ViewPager2;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import java.util.List;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.prefs.ServerConfig;
import net.tortenix.ui.album.pariseRank.MoreRankingListActivity;
import net.tortenix.ui.album.pariseRank.MoreRankingListAdapter;
import net.tortenix.ui.album.pariseRank.PraiseListAdapter;
import net.tortenix.ui.album.pariseRank.TabPraiseListActivity;
import net.tortenix.ui.common.MainActivity;
import net.tortenix.ui.discovery.Screens;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J23: the album tab's rankings — week top albums and its periods, the praise ranking with the user's own row. */
@RunWith(RobolectricTestRunner.class)
public class AlbumRankingTest {
  /**
   * praise seeds rows in this rule's relations list, so the seeded praises are all the rankings
   * see.
   */
  @Rule public WebApiRule api = new WebApiRule("album-ranking.json");

  @Test
  public void rankingsAndPraiseTop() throws Exception {
    // One clock reading for every seeded time keeps them consistent with each other.
    long now = System.currentTimeMillis();
    praise(3, 502, 2, now); // Ren's albums praised today by Sora and Mika
    praise(1, 503, 2, now);
    // 3 × 86,400,000 ms is 259,200,000 ms: three days before now, outside today's window.
    praise(3, 501, 1, now - 3 * 86400000L); // Mika's album, three days ago
    // Every album is stamped now first, so only the one moved back below falls outside this week.
    for (com.google.gson.JsonElement album : api.server.records("albums")) album.getAsJsonObject().addProperty("addTime", now);
    // 7 × 86,400,000 ms is 604,800,000 ms, a full week back, putting album 0 in last week's
    // period.
    api.server.records("albums").get(0).getAsJsonObject().addProperty("addTime", now - 7 * 86400000L); // Mika's album was added last week
    api.signIn("tok-mika", 0);

    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
        .putExtra("itemId", R.id.navigation_album);
    MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    main.findViewById(R.id.txt_ranking).performClick();
    // The cards fill asynchronously and separately, so all three conditions are awaited before
    // reading.
    waitFor(() -> main.findViewById(R.id.date_praise) != null
        && AlbumViews.texts(main.findViewById(R.id.date_praise)).contains("Ren")
        && AlbumViews.texts(main.findViewById(R.id.week_top)).contains("Painted kit"));
    List<String> day = AlbumViews.texts(main.findViewById(R.id.date_praise));
    // Sora only gave praise today, so the day card lists Ren with a count of 2 and never Sora.
    assertTrue(day.toString(), !day.contains("Sora") && day.contains("2"));
    assertTrue(AlbumViews.texts(main.findViewById(R.id.week_praise)).contains("Mika"));

    // week top "more": the week's albums, newest period; "next" past it is refused
    main.findViewById(R.id.week_top).findViewById(R.id.more).performClick();
    Intent more = shadowOf(main).getNextStartedActivity();
    assertEquals(MoreRankingListActivity.class.getName(), more.getComponent().getClassName());
    Activity ranking = Robolectric.buildActivity(MoreRankingListActivity.class, more).setup().get();
    View root = ranking.getWindow().getDecorView();
    waitFor(() -> AlbumViews.rowTexts(root, MoreRankingListAdapter.class).contains("Painted kit"));
    // The wait above proves the list loaded, so this absence is real rather than an empty first
    // load.
    assertFalse(AlbumViews.rowTexts(root, MoreRankingListAdapter.class).contains("Mika on the shelf")); // added last week
    ranking.findViewById(R.id.img_next).performClick();
    // The week list opens on the newest period, so stepping forward only toasts msg_album_latest.
    assertEquals(ranking.getString(R.string.msg_album_latest), ShadowToast.getTextOfLatestToast());
    String thisWeek = ((android.widget.TextView) ranking.findViewById(R.id.text_title)).getText().toString();
    ranking.findViewById(R.id.img_last).performClick();
    assertTrue(!thisWeek.equals(((android.widget.TextView) ranking.findViewById(R.id.text_title)).getText().toString()));
    waitFor(() -> AlbumViews.rowTexts(root, MoreRankingListAdapter.class).contains("Mika on the shelf")); // last week's albums
    String lastWeek = ((android.widget.TextView) ranking.findViewById(R.id.text_title)).getText().toString();
    // A third of the width is under half a page, so on release the pager settles back to the week
    // it was on.
    ViewPager2 pager = ranking.findViewById(R.id.pager); // half a swipe toward this week, let go: the page keeps its week
    pager.beginFakeDrag();
    pager.fakeDragBy(-pager.getWidth() / 3f);
    pager.endFakeDrag();
    waitFor(() -> pager.getScrollState() == ViewPager2.SCROLL_STATE_IDLE);
    assertEquals(lastWeek, ((android.widget.TextView) ranking.findViewById(R.id.text_title)).getText().toString());
    // The refresh layout is taken from the page currently shown, so the refresh reloads last week.
    View page = Screens.page(pager);
    RefreshLayout refresh = page.findViewById(R.id.refreshLayout);
    // Counting answered list calls before the refresh proves a new request went out rather than
    // cached rows being read.
    int loads = api.server.answered("api/album/list");
    refresh.autoRefresh(); // pulled to refresh: still last week's albums
    waitFor(() -> api.server.answered("api/album/list") > loads && refresh.getState() == RefreshState.None);
    assertTrue(AlbumViews.rowTexts(page, MoreRankingListAdapter.class).contains("Mika on the shelf"));

    // praise ranking of the day: Ren first, then Mika's own row (+0 today)
    main.findViewById(R.id.date_praise).findViewById(R.id.more).performClick();
    Intent praise = shadowOf(main).getNextStartedActivity();
    assertEquals(TabPraiseListActivity.class.getName(), praise.getComponent().getClassName());
    Activity top = Robolectric.buildActivity(TabPraiseListActivity.class, praise).setup().get();
    View topRoot = top.getWindow().getDecorView();
    waitFor(() -> AlbumViews.rowTexts(topRoot, PraiseListAdapter.class).contains("Mika"));
    List<String> rows = AlbumViews.rowTexts(topRoot, PraiseListAdapter.class);
    // Ren, praised twice today, ranks above Mika's own row, which shows +0 since Mika's praise was
    // three days back.
    assertTrue(rows.toString(), rows.indexOf("Ren") < rows.indexOf("Mika") && rows.contains("+2") && rows.contains("+0"));
    // Still the 3 seeded relations: browsing the rankings stored none.
    assertEquals(3, api.server.records("relations").size());
  }

  /** J23: the rankings fail while the service is down; once it is back, the error page's retry shows them. */
  @Test
  public void rankingsRetryAfterOutage() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
        .putExtra("itemId", R.id.navigation_album)).setup().get();
    String root = ServerConfig.serverRoot;
    // Port 1 has nothing listening, so the ranking load fails and the error page offers retry.
    ServerConfig.serverRoot = "http://127.0.0.1:1/"; // nothing answers there
    main.findViewById(R.id.txt_ranking).performClick();
    waitFor(() -> Screens.find(main.getWindow().getDecorView(), main.getString(R.string.text_retry)) != null);
    // The root is restored before retry, so the retried load reaches the test server.
    ServerConfig.serverRoot = root;
    Screens.find(main.getWindow().getDecorView(), main.getString(R.string.text_retry)).performClick();
    waitFor(() -> AlbumViews.texts(main.findViewById(R.id.week_top)).contains(main.getString(R.string.card_title_album_week_top)));
  }

  @Test
  public void yearRankingStopsAt2017() throws Exception {
    Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    MoreRankingListActivity.Launcher.start(caller, MoreRankingListActivity.TYPE_YEAR, "");
    Activity ranking = Robolectric.buildActivity(MoreRankingListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    android.widget.TextView title = ranking.findViewById(R.id.text_title);
    // Each img_last click steps back one year, so a year 8 after 2017 takes 8 clicks to reach
    // "2017年".
    int years = java.time.Year.now().getValue() - 2017;
    for (int i = 0; i < years; i++) ranking.findViewById(R.id.img_last).performClick();
    assertEquals("2017年", title.getText().toString());
    ranking.findViewById(R.id.img_last).performClick();
    // One step past 2017 only toasts msg_album_earliest; the title stays on 2017.
    assertEquals(ranking.getString(R.string.msg_album_earliest), ShadowToast.getTextOfLatestToast());
    assertEquals("2017年", title.getText().toString());
  }

  private void praise(int userId, int albumId, int ownerId, long time) {
    JsonObject rel = new JsonObject();
    // The id is 900 plus the album, so album 502 gets 1402; seeding the same album twice would
    // repeat an id.
    rel.addProperty("id", 900 + albumId);
    rel.addProperty("rel", "praise");
    // The fields mirror what the app stores for a praise (rel, userId, itemId, ownerId), as
    // AlbumDetailTest reads them back.
    rel.addProperty("userId", userId);
    rel.addProperty("itemId", albumId);
    rel.addProperty("ownerId", ownerId);
    rel.addProperty("addTime", time);
    api.server.records("relations").add(rel);
  }
}
