/*
 * Exercises the second-hand market screens under Robolectric against a WebApiRule server seeded
 * from discovery-resale.json. Each test opens the market through TabResaleActivity.start from a
 * bare activity and builds every later screen from the intent its predecessor started. Checks then
 * look at two places: the rows the list shows, and the records the server keeps ("resales",
 * "reports", "taskLogs"). The server's records are shared state across the steps of one test, so
 * later assertions count on earlier steps' additions and removals, as in the sell test.
 * ServerConfig.serverRoot and Prefs are process-wide, and the outage test swaps the root and puts
 * it back.
 */
package net.tortenix.ui.discovery.secondhand;

import static net.tortenix.WebApiRule.waitFor;
import static net.tortenix.ui.discovery.Screens.list;
import static net.tortenix.ui.discovery.Screens.row;
import static net.tortenix.ui.discovery.Screens.rows;
import static net.tortenix.ui.discovery.Screens.tap;
import static net.tortenix.ui.discovery.Screens.tapInDialog;
import net.tortenix.ui.discovery.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Date;
import java.util.List;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.prefs.Prefs;
import net.tortenix.prefs.ServerConfig;
import net.tortenix.utils.DateUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J64–J67: the second-hand market: browse and search, a listing's detail, sell/edit/end/delete, report. */
@RunWith(RobolectricTestRunner.class)
public class ResaleTest {
  /**
   * The seed holds three resale records and region data (Tokyo 11 with its wards, Osaka 12), which
   * the counts and ids asserted below depend on.
   */
  @Rule public WebApiRule api = new WebApiRule("discovery-resale.json");

  /** J64 browse, leave an item's scope and search by keyword; J65 a listing's detail. */
  @Test
  public void browseSearchAndDetail() throws Exception {
    TabResaleActivity market = openMarket();
    // waitForRows returns only once the named title is among the rows, so the list is known to be
    // filled before its contents are checked.
    RecyclerView list = waitForRows(market, "Mika figure, boxed"); // a figure (category 60001) among every category's
    assertTrue(rows(list).toString(), rows(list).contains("Ren nendoroid, opened"));
    assertFalse(rows(list).contains("Castle diorama wanted")); // a buy listing: not among those for sale
    // The row's time is compared with DateUtils' own formatting of the seeded timestamp, so the
    // check does not depend on the current clock.
    assertTrue(Screens.texts(row(list, 0)).contains(DateUtils.INSTANCE.formatTimeAgoCompact(new Date(1796119200000L)))); // its time

    row(list, 0).findViewById(R.id.btn_secondhand_more).performClick();
    tapInDialog(market.getString(R.string.text_resale_other_resale)); // the item's other listings
    Intent scoped = shadowOf(market).getNextStartedActivity();
    // The "other listings" choice scopes the market to item 101, the figure in row 0.
    assertEquals(101, scoped.getIntExtra("itemId", 0));
    TabResaleActivity item = Robolectric.buildActivity(TabResaleActivity.class, scoped).setup().get();
    waitForRows(item, "Mika figure, boxed");
    // A market scoped to one item hides its search bar.
    assertEquals(View.GONE, item.findViewById(R.id.search_layout).getVisibility());
    shadowOf(item).clickMenuItem(R.id.action_resale); // "all": leaves the item, shows the search bar
    assertEquals(View.VISIBLE, item.findViewById(R.id.search_layout).getVisibility());
    EditText keyword = item.findViewById(R.id.search_keyword);
    keyword.setText("nendo");
    keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    RecyclerView found = waitForRows(item, "Ren nendoroid, opened");
    assertEquals(1, found.getAdapter().getItemCount());
    // A keyword that matches nothing replaces the list's adapter with an EmptyAdapter showing
    // text_empty_resale, which the next wait looks for.
    keyword.setText("zzz"); // nothing matches: the empty note
    keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    waitFor(() -> rows(list(item.getWindow().getDecorView(), net.tortenix.ui.common.EmptyAdapter.class)).contains(item.getString(R.string.text_empty_resale)));

    // This uses the first market's list, which still shows row 0, not the scoped screen's list, so
    // the detail intent comes from the market's shadow.
    row(list, 0).findViewById(R.id.cover).performClick();
    Intent detail = shadowOf(market).getNextStartedActivity();
    ResaleDetailActivity page = Robolectric.buildActivity(ResaleDetailActivity.class, detail).setup().get();
    // The seller's nickname arrives in its own request, separately from the listing text, so it
    // gets its own wait.
    waitFor(() -> "Ren".equals(((TextView) page.findViewById(R.id.nickname)).getText().toString()));
    waitFor(() -> Screens.texts(page).contains("Mika figure, boxed"));
    List<String> shown = Screens.texts(page);
    assertTrue(shown.toString(), shown.contains("Mika figure, boxed"));
    assertTrue(shown.toString(), shown.contains("Tokyo"));
    assertTrue(shown.toString(), shown.contains("Mika scale figure"));
    assertTrue(shown.toString(), shown.contains(DateUtils.INSTANCE.formatRelativeDay(new Date(1796119200000L)))); // its day

    // A fresh market is opened, so the region picker starts at its top level with no earlier
    // choice.
    TabResaleActivity regions = openMarket(); // the region picker: the top level, then Tokyo's own wards
    regions.findViewById(R.id.txt_region).performClick();
    // The picker is a PopupWindow, not a view of the activity, so its content is reached through
    // the application's shadow.
    View picker = shadowOf(regions.getApplication()).getLatestPopupWindow().getContentView();
    waitFor(() -> Screens.find(picker, "Tokyo") != null);
    assertFalse(Screens.texts(picker).toString(), Screens.texts(picker).contains("Shinjuku"));
    Screens.find(picker, "Tokyo").performClick();
    waitFor(() -> Screens.texts(picker).contains("Shinjuku"));
  }

  /** J64: the region picker opened while the service is down lists the regions when opened again once it is back. */
  @Test
  public void regionsAfterOutage() throws Exception {
    TabResaleActivity market = openMarket();
    waitForRows(market, "Mika figure, boxed");
    // The real root is saved first, because ServerConfig.serverRoot is static and would otherwise
    // leak into the rest of this run.
    String root = ServerConfig.serverRoot;
    ServerConfig.serverRoot = "http://127.0.0.1:1/"; // nothing answers there
    market.findViewById(R.id.txt_region).performClick();
    // The failed request runs off the main thread, so real time passes before the main looper is
    // idled to deliver the failure.
    Thread.sleep(1000);
    idle(); // the region request has failed
    // The failed picker is dismissed before the root is restored, so the next tap opens a new
    // popup that requests the regions again.
    shadowOf(market.getApplication()).getLatestPopupWindow().dismiss();
    ServerConfig.serverRoot = root;
    market.findViewById(R.id.txt_region).performClick();
    View picker = shadowOf(market.getApplication()).getLatestPopupWindow().getContentView();
    waitFor(() -> Screens.find(picker, "Tokyo") != null);
  }

  /** J64: a signed-in user who stays 15.5 s on the market finishes the newbie task. */
  @Test
  public void newbieTaskAfterStaying() throws Exception {
    signIn();
    openMarket();
    // After 15 s of idling no task log exists yet; one more second crosses the 15.5 s the market
    // waits before reporting the newbie task.
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(15));
    assertEquals(0, api.server.records("taskLogs").size());
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    // The finished task is stored in Prefs under mp_see_secondhand and also posted to the server,
    // so both are checked.
    waitFor(() -> Prefs.readBoolean("mp_see_secondhand"));
    assertEquals("newbie_task_see_resale", api.server.records("taskLogs").get(0).getAsJsonObject().get("key").getAsString());
  }

  /** J67: a reason must be picked, "other" needs text; the report reaches the stand-in. */
  @Test
  public void reportListing() throws Exception {
    signIn();
    TabResaleActivity market = openMarket();
    RecyclerView list = waitForRows(market, "Mika figure, boxed");
    // Row 0 belongs to Ren, not to the signed-in Mika, so its menu offers report rather than edit,
    // end or delete.
    row(list, 0).findViewById(R.id.btn_secondhand_more).performClick(); // Ren's listing: report, no owner actions
    tapInDialog(market.getString(R.string.btn_report));
    Intent intent = shadowOf(market).getNextStartedActivity();
    ResaleReportActivity report = Robolectric.buildActivity(ResaleReportActivity.class, intent).setup().get();

    // Submitting with no reason picked is refused with a toast.
    report.findViewById(R.id.btn_submit).performClick();
    assertEquals("请选择举报的类型", ShadowToast.getTextOfLatestToast());
    // Picking "other" without text is refused with a second toast, and no report reaches the
    // server.
    report.findViewById(R.id.report_other).performClick();
    report.findViewById(R.id.btn_submit).performClick();
    assertEquals("选择其他时，请补充举报原因", ShadowToast.getTextOfLatestToast());
    assertEquals(0, api.server.records("reports").size());
    ((EditText) report.findViewById(R.id.report_reason_edit)).setText("Fake photos");
    report.findViewById(R.id.btn_submit).performClick();
    waitFor(report::isFinishing);
    JsonObject sent = api.server.records("reports").get(0).getAsJsonObject();
    String other = ((TextView) report.findViewById(R.id.report_other)).getText().toString();
    // With "other" chosen, userReason is the option's own label joined to the typed text with a
    // colon, so the label is read from the screen rather than written out.
    assertEquals(other + ":Fake photos", sent.get("userReason").getAsString());
    // The report names listing 501, the one shown in row 0, with type resale_item.
    assertEquals(501, sent.get("objId").getAsInt());
    assertEquals("resale_item", sent.get("type").getAsString());
  }

  /** J66: sell a new listing for an item (price, region, purity checked), then edit, end and delete one's own. */
  @Test
  public void sellEditEndDelete() throws Exception {
    signIn();
    // The scoped market is built by hand with item 101's extras instead of through the menu, so
    // the sell form is tied to that item.
    Intent scoped = new Intent(openMarket(), TabResaleActivity.class)
        .putExtra("itemId", 101).putExtra("itemNodeId", 101L).putExtra("type", 1);
    TabResaleActivity item = Robolectric.buildActivity(TabResaleActivity.class, scoped).setup().get();
    item.findViewById(R.id.resale_add).performClick();
    tapInDialog(item.getString(R.string.text_resale_add_sell));
    ResaleSellActivity sell = Robolectric.buildActivity(ResaleSellActivity.class,
        shadowOf(item).getNextStartedActivity()).setup().get();
    // Lets the rules dialog that the sell form shows finish animating in before its confirm button
    // is tapped.
    idle();
    sell.findViewById(R.id.tv_ui_confirm).performClick(); // the rules: "I know"
    // Confirming the rules stores accept_resale_rule, so later sell forms do not show them again.
    assertTrue(Prefs.readBoolean("accept_resale_rule"));

    sell.findViewById(R.id.btn_release).performClick();
    // The form checks the price first and the region second, so each release tap shows the first
    // thing missing.
    assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());
    ((EditText) sell.findViewById(R.id.input_price)).setText("450");
    sell.findViewById(R.id.btn_release).performClick();
    assertEquals("请选择所在地", ShadowToast.getTextOfLatestToast());
    sell.findViewById(R.id.address_select).performClick();
    waitFor(() -> Screens.find(Screens.dialog(), "Tokyo") != null);
    // The dialog lists only the top-level regions; their order here is the seed's.
    assertEquals("[Tokyo, Osaka]", rows(list(Screens.dialog(), RegionDialogAdapter.class)).toString()); // the top level, not Tokyo's wards
    tapInDialog("Tokyo");
    waitFor(() -> "Tokyo".equals(((TextView) sell.findViewById(R.id.address_select)).getText().toString()));
    ((EditText) sell.findViewById(R.id.input_describe)).setText("Mika figure, sealed");
    sell.findViewById(R.id.purity_title).performClick();
    tapInDialog(sell.getString(R.string.purity_8));
    sell.findViewById(R.id.btn_release).performClick();
    // The seed's three resales plus this one make four, and the new record is the last one, at
    // index 3.
    waitFor(() -> api.server.records("resales").size() == 4);
    JsonObject added = api.server.records("resales").get(3).getAsJsonObject();
    // Joining the fields gives one expected string: price 450, region 11 (Tokyo, picked above),
    // item 101, purity 8 (purity_8) and type 1 (sell).
    assertEquals("450 11 101 8 1", added.get("price").getAsString() + " " + added.get("regionNId") + " "
        + added.get("relateItem") + " " + added.get("purity") + " " + added.get("type"));
    assertEquals("Mika figure, sealed", added.get("detail").getAsString());
    waitFor(sell::isFinishing);

    TabResaleActivity market = openMarket();
    RecyclerView list = waitForRows(market, "Ren nendoroid, opened");
    // Row 1 is listing 502, Mika's own, so its menu offers edit, end and delete.
    row(list, 1).findViewById(R.id.btn_secondhand_more).performClick(); // Mika's own listing
    tapInDialog(market.getString(R.string.text_collect_edit));
    ResaleSellActivity edit = Robolectric.buildActivity(ResaleSellActivity.class,
        shadowOf(market).getNextStartedActivity()).setup().get();
    EditText price = edit.findViewById(R.id.input_price);
    // The edit form is filled with the listing's saved price of 120.
    assertEquals("120", price.getText().toString());
    price.setText("150");
    edit.findViewById(R.id.btn_release).performClick();
    waitFor(() -> "150".equals(resale(502).get("price").getAsString()));
    // Editing only the price must not move the listing into the region just used for the new
    // listing.
    assertEquals(12, resale(502).get("regionNId").getAsInt()); // its own region (Osaka), not the one just posted in

    row(list, 1).findViewById(R.id.btn_secondhand_more).performClick();
    tapInDialog(market.getString(R.string.text_collect_resale_end));
    // Ending a listing leaves the record in place and sets its state to 2.
    waitFor(() -> resale(502).get("state").getAsInt() == 2);

    // The row count is taken before deleting, so the list can be checked to lose exactly one row.
    int before = list.getAdapter().getItemCount();
    row(list, 1).findViewById(R.id.btn_secondhand_more).performClick();
    tapInDialog(market.getString(R.string.btn_delete));
    // The delete choice opens a DialogX confirmation; the looper is idled so it finishes animating
    // in before its confirm button is tapped.
    idle();
    Screens.tapDialogX(market.getString(R.string.btn_sure));
    // Deletion removes record 502 from the server, and the list drops that row.
    waitFor(() -> resale(502) == null);
    waitFor(() -> list.getAdapter().getItemCount() == before - 1);
    // Four records less the deleted one leaves three.
    assertEquals(3, api.server.records("resales").size());
  }

  /**
   * Starts the market the way the app does, through TabResaleActivity.start from a bare activity,
   * and builds the activity from the intent that call started.
   */
  private static TabResaleActivity openMarket() {
    Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    TabResaleActivity.start(caller);
    return Robolectric.buildActivity(TabResaleActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
  }

  /**
   * Waits until a ResaleListAdapter list under the activity shows the given text, then looks the
   * list up again and returns it.
   */
  private static RecyclerView waitForRows(Activity a, String text) throws InterruptedException {
    waitFor(() -> rows(list(a.getWindow().getDecorView(), ResaleListAdapter.class)).contains(text));
    return list(a.getWindow().getDecorView(), ResaleListAdapter.class);
  }

  /**
   * Linear search of the server's resales by id. It returns null once the record is gone, which
   * the delete step waits for.
   */
  private JsonObject resale(int id) {
    for (JsonElement e : api.records("resales")) {
      if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
    }
    return null;
  }

  private void signIn() throws Exception {
    api.signIn("tok-mika", 0);
  }

  /**
   * Idles the main looper for 300 ms so an animated dialog is ready before anything in it is
   * tapped.
   */
  private static void idle() {
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)); // DialogX animates in
  }
}
