/*
 * Drives MainActivity opened on its album tab against the album-tab fixture. It waits for the
 * recommended list and the zone tabs to load, then checks that the publish button sends a
 * signed-out user to a login screen. It switches to the updated order and a zone tab, and opens an
 * album's detail from a row's cover. Lists are read through AlbumViews walks, which see only
 * visible views, and each step waits with waitFor before reading.
 */
package net.tortenix.ui.album;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import java.util.List;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.ui.common.MainActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J22: the album tab of MainActivity — recommended albums, zone tabs, the "updated" order, opening an album. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTabTest {
  @Rule public WebApiRule api = new WebApiRule("album-tab.json");

  @Test
  public void browseTabsAndOpenAlbum() throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
        .putExtra("itemId", R.id.navigation_album);
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    View root = activity.getWindow().getDecorView();
    waitFor(() -> AlbumViews.rowTexts(root, AlbumRecommendAdapter.class).contains("Painted kit"));
    List<String> recommended = AlbumViews.rowTexts(root, AlbumRecommendAdapter.class);
    assertTrue(recommended.toString(), recommended.containsAll(List.of("Mika on the shelf", "Ren at the beach")));
    waitFor(() -> AlbumViews.texts(root).contains("Scale figures")); // zone tabs from api/zone/home-tabs
    assertTrue(AlbumViews.texts(root).contains("Nendoroid"));

    // signed out, the publish button asks to sign in and opens no sheet
    activity.findViewById(R.id.img_add).performClick();
    // Runs what the click queued on the main looper, so the login intent is recorded before it is
    // read.
    shadowOf(Looper.getMainLooper()).idle();
    Intent login = shadowOf(activity).getNextStartedActivity();
    // String.valueOf keeps the failure message readable when no activity was started and login is
    // null.
    assertTrue(String.valueOf(login), login != null && login.getComponent().getClassName().endsWith("LoginActivity"));

    // the "updated" order lists albums with AlbumListAdapter; the Scale figures tab shows that zone's albums only
    activity.findViewById(R.id.txt_update).performClick();
    waitFor(() -> AlbumViews.rowTexts(root, AlbumListAdapter.class).size() >= 3);
    clickTab(root, "Scale figures");
    // Both conditions are needed: the list must have dropped Ren's album and also show the zone's
    // own album, so an emptied or still-old list does not pass.
    waitFor(() -> !AlbumViews.rowTexts(root, AlbumListAdapter.class).contains("Ren at the beach")
        && AlbumViews.rowTexts(root, AlbumListAdapter.class).contains("Painted kit"));
    List<String> zone = AlbumViews.rowTexts(root, AlbumListAdapter.class);
    assertTrue(zone.toString(), zone.contains("Mika on the shelf"));
    assertFalse(zone.toString(), zone.contains("Ren at the beach"));

    // tapping an album opens its detail
    View row = AlbumViews.rows(root, AlbumListAdapter.class).get(0);
    row.findViewById(R.id.cover).performClick();
    Intent detail = shadowOf(activity).getNextStartedActivity();
    assertEquals(AlbumDetailActivity.class.getName(), detail.getComponent().getClassName());
    // The fixture's three albums are still three, so browsing and opening wrote no album records.
    assertEquals(3, api.server.records("albums").size());
  }

  /**
   * Clicks every TextView whose text matches, so a title shown in more than one place is clicked
   * in each.
   */
  private static void clickTab(View v, String title) {
    for (View t : findText(v, title)) t.performClick();
  }

  /**
   * Walks depth-first and, unlike AlbumViews.texts, also matches hidden views; contentEquals
   * compares the text without converting it to a String.
   */
  private static List<View> findText(View v, String title) {
    List<View> out = new java.util.ArrayList<>();
    if (v instanceof android.widget.TextView && title.contentEquals(((android.widget.TextView) v).getText())) out.add(v);
    if (v instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.addAll(findText(((android.view.ViewGroup) v).getChildAt(i), title));
    }
    return out;
  }
}
