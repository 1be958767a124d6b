/*
 * Exercises the shopping screen while signed in. The screen is launched from a bare caller, and
 * the test waits for the goods list that uses HpoiListAdapter. It then runs keyword searches
 * through the search action of the editor. A narrow keyword leaves one row, and a keyword without
 * matches replaces the goods with an EmptyAdapter list holding the empty note. An empty keyword
 * brings all goods back. Tapping the first cover opens MallActivity on the commodity URL, and the
 * server records a read relation.
 */
package net.tortenix.ui.discovery.hpoi;

import static net.tortenix.WebApiRule.waitFor;
import static net.tortenix.ui.discovery.Screens.list;
import static net.tortenix.ui.discovery.Screens.row;
import static net.tortenix.ui.discovery.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.prefs.ServerConfig;
import net.tortenix.ui.common.EmptyAdapter;
import net.tortenix.ui.mall.MallActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J68: shopping: goods listed, keyword search, a shop goods opens its mall page and counts as read. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingTest {
  @Rule public WebApiRule api = new WebApiRule("discovery-mall.json");

  @Test
  public void goodsSearchAndOpen() throws Exception {
    api.signIn("tok-mika", 0);
    Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    TabHpoiActivity.launch(caller);
    // launch starts its intent on the caller, and the test builds the activity from that intent.
    TabHpoiActivity shop = Robolectric.buildActivity(TabHpoiActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    // Joining the rows with "|" lets one contains check scan the text of every row.
    waitFor(() -> String.join("|", rows(goods(shop))).contains("Ren nendoroid"));
    assertTrue(String.join("|", rows(goods(shop))).contains("Mika scale figure"));

    EditText keyword = shop.findViewById(R.id.search_keyword);
    keyword.setText("nendo");
    keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    // The null check covers polls made before the goods list can be found.
    waitFor(() -> goods(shop) != null && goods(shop).getAdapter().getItemCount() == 1);
    assertFalse(String.join("|", rows(goods(shop))).contains("Mika scale figure"));
    keyword.setText("zzz"); // no goods match: the empty note
    keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    // With no match the note is shown in a list with EmptyAdapter, not in the goods list.
    waitFor(() -> rows(list(shop.getWindow().getDecorView(), EmptyAdapter.class)).contains(shop.getString(R.string.text_empty_hpoi)));

    // An empty keyword clears the filter, so every goods item shows again.
    keyword.setText("");
    keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    waitFor(() -> String.join("|", rows(goods(shop))).contains("Mika scale figure"));
    RecyclerView list = goods(shop);
    row(list, 0).findViewById(R.id.cover).performClick(); // the shop's own goods: its mall page
    Intent page = shadowOf(shop).getNextStartedActivity();
    assertEquals(MallActivity.class.getName(), page.getComponent().getClassName());
    // The URL is the commodity root followed by the goods id, 101.
    assertEquals(ServerConfig.commodityUrl + "101", page.getStringExtra("url"));
    waitFor(() -> api.server.records("relations").size() == 1);
    // The read relation is stored with itemId 901 rather than the 101 in the URL.
    assertEquals(901, api.server.records("relations").get(0).getAsJsonObject().get("itemId").getAsInt());
  }

  private static RecyclerView goods(Activity a) {
    return list(a.getWindow().getDecorView(), HpoiListAdapter.class);
  }
}
