/*
 * Drives several discovery screens against the discovery-misc.json seed. Lists are read through
 * Screens, which finds a RecyclerView by its adapter class and lays out each row to collect its
 * texts. The tests cover the appraisal list, its category tab and a retry after a failed load, a
 * suggestion page with votes and a new entry, and the price statistics page signed out, signed in
 * and for a user without orders. A community page and a points-mall page are covered as well.
 * Effects on the server are checked through the records the WebApiRule server keeps, and waitFor
 * polls while loading runs.
 */
package net.tortenix.ui.discovery;

import static net.tortenix.WebApiRule.waitFor;
import static net.tortenix.ui.discovery.Screens.list;
import static net.tortenix.ui.discovery.Screens.row;
import static net.tortenix.ui.discovery.Screens.rows;
import static net.tortenix.ui.discovery.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import java.time.Duration;
import java.util.List;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.prefs.ServerConfig;
import net.tortenix.ui.common.MainActivity;
import net.tortenix.ui.discovery.IntegralMall.IntegralMallActivity;
import net.tortenix.ui.discovery.community.CommunityActivity;
import net.tortenix.ui.discovery.detection.DetectionListAdapter;
import net.tortenix.ui.discovery.detection.TabDetectionActivity;
import net.tortenix.ui.hobby.suggest.HobbySuggestActivity;
import net.tortenix.ui.hobby.suggest.HobbySuggestAdapter;
import net.tortenix.ui.user.OrderDetailActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J69 appraisal list, J70 suggestions, J71 Amazon statistics, J76 community page and points mall. */
@RunWith(RobolectricTestRunner.class)
public class MiscDiscoveryTest {
  @Rule public WebApiRule api = new WebApiRule("discovery-misc.json");

  /** J69: Amazon seller items, and one opened on Amazon after the notice. */
  @Test
  public void appraisalList() throws Exception {
    TabDetectionActivity tab = Robolectric.buildActivity(TabDetectionActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), TabDetectionActivity.class)).setup().get();
    // The list is looked up again on every poll, because it may not exist until the first load
    // ends.
    waitFor(() -> rows(list(tab.getWindow().getDecorView(), DetectionListAdapter.class)).contains("Ren figure"));
    List<String> shown = rows(list(tab.getWindow().getDecorView(), DetectionListAdapter.class));
    assertTrue(shown.contains("Mika scale figure"));
    // Passing the shown rows as the message makes a failure print what the list held; the release
    // line is the release label, a colon and the formatted month.
    assertTrue(shown.toString(), shown.contains(tab.getString(R.string.order_release) + ":2026年3月")); // its release (seeded 2026-03)
    // Index 1 is the second item; tapping its type view opens the notice about opening the shop.
    row(list(tab.getWindow().getDecorView(), DetectionListAdapter.class), 1).findViewById(R.id.type).performClick();
    // 300 ms lets the notice dialog appear before its confirm button is searched for.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    Screens.tap(tab, tab.getString(R.string.btn_sure)); // no ASIN: by EAN
    // The started intent's data carries the item's EAN, because this item has no ASIN.
    Intent amazon = shadowOf(tab).getNextStartedActivity();
    assertTrue(String.valueOf(amazon), String.valueOf(amazon.getData()).contains("4580000000002"));

    Screens.tap(tab, tab.getString(R.string.category_figure)); // the 手办 tab: its items only
    // After a tab tap the list is read from the pager's current page, since the whole window can
    // hold the lists of other pages too.
    waitFor(() -> rows(list(Screens.page(tab.findViewById(R.id.deteciton_list_pager)), DetectionListAdapter.class)).contains("Mika scale figure"));
    assertFalse(rows(list(Screens.page(tab.findViewById(R.id.deteciton_list_pager)), DetectionListAdapter.class)).contains("Ren figure"));
  }

  /** J69: the list fails while the service is down; once it is back, the error page's retry loads it. */
  @Test
  public void appraisalListRetry() throws Exception {
    TabDetectionActivity tab = Robolectric.buildActivity(TabDetectionActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), TabDetectionActivity.class)).setup().get();
    waitFor(() -> rows(list(tab.getWindow().getDecorView(), DetectionListAdapter.class)).contains("Ren figure"));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the pull-down header closes
    // serverRoot is a static that later tests also read, so its value is kept here and put back
    // below.
    String root = ServerConfig.serverRoot;
    ServerConfig.serverRoot = "http://127.0.0.1:1/"; // nothing answers there
    ((RefreshLayout) Screens.page(tab.findViewById(R.id.deteciton_list_pager)).findViewById(R.id.refreshLayout)).autoRefresh();
    waitFor(() -> Screens.find(tab.getWindow().getDecorView(), tab.getString(R.string.text_retry)) != null);
    // The root is restored before tapping retry, so that the retry reaches the seeded server and
    // the list can load again.
    ServerConfig.serverRoot = root;
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the pull-down header closes
    Screens.find(tab.getWindow().getDecorView(), tab.getString(R.string.text_retry)).performClick();
    waitFor(() -> rows(list(tab.getWindow().getDecorView(), DetectionListAdapter.class)).contains("Ren figure"));
  }

  /** J70: an item's suggestions, a vote, and a new one (not empty). */
  @Test
  public void suggestions() throws Exception {
    signIn();
    HobbySuggestActivity page = suggestPage();
    assertFalse(rows(list(page.getWindow().getDecorView(), HobbySuggestAdapter.class)).contains("Castle diorama scale is 1/100."));
    // attachedRow lays the list out on a 1080x1920 area, so the row has an adapter position when
    // its click handler asks for it.
    Screens.attachedRow(list(page.getWindow().getDecorView(), HobbySuggestAdapter.class), 0).findViewById(R.id.btn_agree).performClick();
    // Both conditions must hold: the vote reached the server, and the first row shows the new
    // counts, agree 3 and disagree 0.
    waitFor(() -> api.server.records("relations").size() == 1 && "3 0".equals(votes(page)));
    JsonObject vote = api.server.records("relations").get(0).getAsJsonObject();
    // The record's rel, type and itemId are joined so that one assertion checks all three.
    assertEquals("suggestVote 1 301", vote.get("rel").getAsString() + " " + vote.get("type") + " " + vote.get("itemId")); // on the suggestion
    Screens.attachedRow(list(page.getWindow().getDecorView(), HobbySuggestAdapter.class), 0).findViewById(R.id.btn_disagree).performClick();
    // Switching the vote moves one count across, so "3 0" becomes "2 1".
    waitFor(() -> "2 1".equals(votes(page))); // the vote changed to disagree

    page.findViewById(R.id.img_add).performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    // The reply input sits in a dialog on the page's window, so its views are searched from the
    // decor view.
    page.getWindow().getDecorView().findViewById(R.id.btn_reply_commit).performClick(); // nothing typed
    assertEquals(page.getString(R.string.hobby_suggest_can_not_empty), ShadowToast.getTextOfLatestToast());
    // The empty entry sent nothing: the server still holds only its two seeded suggestions.
    assertEquals(2, api.server.records("suggests").size());
    ((EditText) page.getWindow().getDecorView().findViewById(R.id.edit_reply_commit)).setText("Sculptor is Ren.");
    page.getWindow().getDecorView().findViewById(R.id.btn_reply_commit).performClick();
    waitFor(() -> api.server.records("suggests").size() == 3);
    JsonObject sent = api.server.records("suggests").get(2).getAsJsonObject();
    assertEquals("Sculptor is Ren. 101", sent.get("content").getAsString() + " " + sent.get("hobbyId"));
    // A fresh page shows that the counts and the user's own vote come from the server, not from
    // state kept in the first page.
    HobbySuggestActivity again = suggestPage();
    assertEquals("2 1", votes(again)); // reopened: the counts the votes left
    Screens.attachedRow(list(again.getWindow().getDecorView(), HobbySuggestAdapter.class), 0).findViewById(R.id.btn_disagree).performClick();
    // Disagreeing a second time takes the vote back, so "2 1" becomes "2 0".
    waitFor(() -> "2 0".equals(votes(again))); // and the user's vote, which disagree again takes back
  }

  /**
   * Returns only once a seeded suggestion is shown, so callers always find the rows loaded.
   */
  private static HobbySuggestActivity suggestPage() throws InterruptedException {
    HobbySuggestActivity page = Robolectric.buildActivity(HobbySuggestActivity.class, // nothing in the app opens it yet
        new Intent(RuntimeEnvironment.getApplication(), HobbySuggestActivity.class).putExtra("itemId", 101)).setup().get();
    waitFor(() -> rows(list(page.getWindow().getDecorView(), HobbySuggestAdapter.class)).contains("The release date is March, not April."));
    return page;
  }

  /** The first suggestion's agree and disagree counts, as shown. */
  private static String votes(Activity page) {
    // The agree and disagree buttons show the counts as their text, so reading both gives strings
    // such as "3 0".
    android.view.View row = row(list(page.getWindow().getDecorView(), HobbySuggestAdapter.class), 0);
    return ((TextView) row.findViewById(R.id.btn_agree)).getText() + " " + ((TextView) row.findViewById(R.id.btn_disagree)).getText();
  }

  /** J71: signed out the page closes; signed in it shows the totals, rising then falling items. */
  @Test
  public void amazonStatistics() throws Exception {
    // A bare activity serves as the caller; start puts its intent there, and that intent builds
    // the page.
    Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    OrderDetailActivity.start(caller);
    OrderDetailActivity out = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    // Signed out, the page finishes during setup instead of loading.
    assertTrue(out.isFinishing());

    signIn();
    OrderDetailActivity.start(caller);
    OrderDetailActivity page = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    String yen = page.getString(R.string.currency_yen);
    // Each price is the number followed by the yen string; the test waits on the current price
    // because it appears only after the load.
    waitFor(() -> ("24000" + yen).equals(((TextView) page.findViewById(R.id.now_price)).getText().toString()));
    assertEquals("30000" + yen, ((TextView) page.findViewById(R.id.init_price)).getText().toString());
    assertEquals("3 5", ((TextView) page.findViewById(R.id.up_count)).getText() + " " + ((TextView) page.findViewById(R.id.down_count)).getText());
    // Before any tap the list holds the rising items; names gives the item_title of every row in
    // order.
    assertEquals("[Mika scale figure]", names(page));
    page.findViewById(R.id.down_top).performClick();
    // down_top switches the same list to the falling items.
    assertEquals("[Ren figure]", names(page));
  }

  /** J71 from the Me tab's 亚马逊价格: a user who has bought nothing sees the statistics of no orders. */
  @Test
  public void amazonStatisticsWithoutOrders() throws Exception {
    api.signIn("tok-ren", 1); // Ren: no orderStatic
    MainActivity main = Robolectric.buildActivity(MainActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("itemId", R.id.navigation_user)).setup().get();
    // Idling lets the Me tab be built before one of its views is clicked.
    shadowOf(Looper.getMainLooper()).idle();
    main.findViewById(R.id.text_view23).performClick(); // 亚马逊价格
    shadowOf(Looper.getMainLooper()).idle();
    OrderDetailActivity page = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    // The adapter is set only when the load ends, so its presence shows that the totals have been
    // filled in.
    waitFor(() -> ((androidx.recyclerview.widget.RecyclerView) page.findViewById(R.id.list)).getAdapter() != null);
    String yen = page.getString(R.string.currency_yen);
    assertEquals("0" + yen + " 0" + yen, ((TextView) page.findViewById(R.id.init_price)).getText() + " " + ((TextView) page.findViewById(R.id.now_price)).getText());
    assertEquals("0 0", ((TextView) page.findViewById(R.id.up_count)).getText() + " " + ((TextView) page.findViewById(R.id.down_count)).getText());
    // "[]" is the text of an empty list: no rows at all, both before and after switching to the
    // falling items.
    assertEquals("[]", names(page));
    page.findViewById(R.id.down_top).performClick();
    assertEquals("[]", names(page));
  }

  /** J76: the community page copies the group number; the points-mall stub closes. */
  @Test
  public void communityAndPointsMall() {
    CommunityActivity community = Robolectric.buildActivity(CommunityActivity.class).setup().get();
    community.findViewById(R.id.text2).performClick();
    ClipboardManager clip = (ClipboardManager) community.getSystemService(Context.CLIPBOARD_SERVICE);
    // The tap puts the group number on the clipboard as the first item of the primary clip.
    assertEquals("100000000", clip.getPrimaryClip().getItemAt(0).getText().toString());
    IntegralMallActivity mall = Robolectric.buildActivity(IntegralMallActivity.class).setup().get();
    mall.findViewById(R.id.text_view).performClick();
    assertTrue(mall.isFinishing());
  }

  /**
   * Reads the rows through row, which scrolls to each position and lays it out, and fails if a row
   * cannot be laid out.
   */
  private static String names(OrderDetailActivity page) {
    java.util.List<String> out = new java.util.ArrayList<>();
    androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.list);
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      out.add(((TextView) row(list, i).findViewById(R.id.item_title)).getText().toString());
    }
    return out.toString();
  }

  /**
   * The account every signed-in test here uses, except the one without orders.
   */
  private void signIn() throws Exception {
    api.signIn("tok-mika", 0);
  }
}
