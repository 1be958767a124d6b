/*
 * Tests the vendor screens under Robolectric against a WebApiRule server seeded from
 * discovery-vendor.json, signed in as Mika. The first test goes from the vendor list to vendor
 * 701's page. There it follows the zone chip, the works list and a dynamic's comments, collects
 * the vendor and submits the tag sheet. The second test opens the vendor's questions and posts
 * one. Each screen is built from the intent the previous one started, and the writes are checked
 * through the server's "relations", "votes" and "asks" records.
 */
package net.tortenix.ui.discovery.vendor;

import static net.tortenix.WebApiRule.waitFor;
import static net.tortenix.ui.discovery.Screens.list;
import static net.tortenix.ui.discovery.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import com.google.gson.JsonObject;
import java.time.Duration;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.ui.discovery.Screens;
import net.tortenix.ui.discovery.vendor.ask.CompanyAskActivity;
import net.tortenix.ui.discovery.vendor.ask.CompanyAskAdapter;
import net.tortenix.ui.item.person.PersonWorksAdapter;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J72 vendors: list, a vendor's page (a dynamic's comments), collecting it; J73 a vendor's questions and asking one. */
@RunWith(RobolectricTestRunner.class)
public class VendorTest {
  /**
   * The seed holds vendors, works, tags and two asks; the ids 701, 1701 and 101 asserted below
   * come from it.
   */
  @Rule public WebApiRule api = new WebApiRule("discovery-vendor.json");

  @Test
  public void vendorListDetailAndCollect() throws Exception {
    signIn();
    Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    TabVendorActivity.start(caller);
    // The start helper is called from a bare activity, and the vendor list is built from the
    // intent it started.
    TabVendorActivity vendors = Robolectric.buildActivity(TabVendorActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    waitFor(() -> texts(list(vendors.getWindow().getDecorView(), VendorListAdapter.class)).contains("Alter"));
    assertTrue(texts(list(vendors.getWindow().getDecorView(), VendorListAdapter.class)).contains("Good Smile"));

    // The first laid-out row opens the vendor page through its cover image.
    list(vendors.getWindow().getDecorView(), VendorListAdapter.class).getLayoutManager().findViewByPosition(0).findViewById(R.id.cover).performClick();
    Intent open = shadowOf(vendors).getNextStartedActivity();
    VendorDetailActivity page = Robolectric.buildActivity(VendorDetailActivity.class, open).setup().get();
    waitFor(() -> texts(page).contains("A maker of scale figures and nendoroids."));
    assertTrue(texts(page).toString(), texts(page).contains("Good Smile"));
    waitFor(() -> texts(page).contains("比例手办 \u2726")); // the chip of its zone, which opens the zone
    Screens.find(page.getWindow().getDecorView(), "比例手办 \u2726").performClick();
    // The zone chip starts a screen for zone node 1701, the vendor's zone.
    assertEquals(1701L, shadowOf(page).getNextStartedActivity().getLongExtra("zoneNodeId", 0));
    // The page lists only works credited to this vendor, so a title credited elsewhere must be
    // absent.
    waitFor(() -> texts(page).contains("Starlight Academy")); // the works it is credited on, not Alter's; more lists them all
    assertFalse(texts(page).contains("Dragon Age Chronicle"));
    ((android.view.View) Screens.find(page.findViewById(R.id.relate_works), page.getString(R.string.btn_check_more)).getParent()).performClick();
    CompanyWorksActivity works = Robolectric.buildActivity(CompanyWorksActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
    waitFor(() -> Screens.rows(list(works.getWindow().getDecorView(), PersonWorksAdapter.class)).contains("Starlight Academy"));
    waitFor(() -> page.findViewById(R.id.relate_dynamic).findViewById(R.id.btn_comment) != null); // a dynamic's 评论: its figure's comments
    page.findViewById(R.id.relate_dynamic).findViewById(R.id.btn_comment).performClick();
    // The dynamic's comment button opens the comments of figure 101, not of the vendor.
    assertEquals(101L, shadowOf(page).getNextStartedActivity().getLongExtra("id", 0));
    page.findViewById(R.id.btn_collect).performClick();
    waitFor(() -> api.server.records("relations").size() == 1);
    JsonObject rel = api.server.records("relations").get(0).getAsJsonObject();
    // One relation joins rel, userId and itemId: a collect by user 1 (the signed-in Mika) of
    // vendor 701.
    assertEquals("collect 1 701", rel.get("rel").getAsString() + " " + rel.get("userId") + " " + rel.get("itemId"));
    // After the server has the relation, the collect button turns selected.
    waitFor(() -> page.findViewById(R.id.btn_collect).isSelected());

    ((android.view.View) Screens.find(page.getWindow().getDecorView(), "我的印象").getParent()).performClick(); // the tag sheet: the vendor's tags
    // The sheet lists the vendor's tags only, so a tag the seed gives elsewhere must be missing.
    waitFor(() -> texts(Screens.dialog()).contains("Fine paint") && texts(Screens.dialog()).contains("Quality"));
    assertFalse(texts(Screens.dialog()).contains("Slow shipping"));
    Screens.dialog().findViewById(R.id.btn_submit).performClick(); // the sheet's marks, as the last vote left them, sent
    // Waits for a second votes record and reads that one, the record this submit sent.
    waitFor(() -> api.server.records("votes").size() == 2);
    JsonObject vote = api.server.records("votes").get(1).getAsJsonObject();
    // 7101 is sent as a plain tag id, while 7102 is among the score tag ids.
    assertEquals("[7101]", vote.get("normalTagIds").toString());
    assertTrue(vote.get("scoreTagIds").toString(), vote.get("scoreTagIds").toString().contains("7102"));
  }

  @Test
  public void questionsToAVendor() throws Exception {
    signIn();
    Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    // Opens the questions screen for vendor 701 through the companion's start helper.
    CompanyAskActivity.Companion.start(caller, 701L);
    CompanyAskActivity ask = Robolectric.buildActivity(CompanyAskActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    // Only this vendor's questions are listed, so one asked of another subject must be absent.
    waitFor(() -> texts(list(ask.getWindow().getDecorView(), CompanyAskAdapter.class)).contains("In spring."));
    assertTrue(texts(list(ask.getWindow().getDecorView(), CompanyAskAdapter.class)).contains("When is the Mika figure re-released?"));
    assertFalse(texts(list(ask.getWindow().getDecorView(), CompanyAskAdapter.class)).contains("Any Castle diorama plans?"));

    ask.findViewById(R.id.img_add).performClick();
    // Gives the input panel that img_add opens 400 ms to appear before its buttons are looked up
    // under the decor view.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    ask.getWindow().getDecorView().findViewById(R.id.btn_reply_commit).performClick(); // nothing typed
    waitFor(() -> "内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
    // The empty send adds nothing: the seed's two asks are still the only ones.
    assertEquals(2, api.server.records("asks").size());
    ((EditText) ask.getWindow().getDecorView().findViewById(R.id.edit_reply_commit)).setText("Will Alter make Ren?");
    ask.getWindow().getDecorView().findViewById(R.id.btn_reply_commit).performClick();
    waitFor(() -> api.server.records("asks").size() == 3);
    JsonObject sent = api.server.records("asks").get(2).getAsJsonObject();
    assertEquals("Will Alter make Ren?", sent.get("content").getAsString());
    // The new ask is stored under the vendor node given to start, 701.
    assertEquals(701, sent.get("itemNodeId").getAsInt());
  }

  private void signIn() throws Exception {
    api.signIn("tok-mika", 0);
  }
}
