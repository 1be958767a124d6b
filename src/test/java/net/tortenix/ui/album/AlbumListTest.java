/*
 * Tests the related-album list reached from an album's detail: the detail's relation header starts
 * AlbumListActivity, which first lists albums sharing an item with album 502. Switching to the
 * author's order lists Ren's albums, a keyword search narrows them, and the add button signed out
 * only asks to sign in. titles and clickText read and drive that list by walking its views.
 */
package net.tortenix.ui.album;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import java.util.List;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J24: the related-album lists an album's detail opens — by its items, and by its author, searched by name. */
@RunWith(RobolectricTestRunner.class)
public class AlbumListTest {
  /**
   * The same data file as AlbumDetailTest, so album 502 and the related albums exist.
   */
  @Rule public WebApiRule api = new WebApiRule("album-detail.json");

  @Test
  public void relatedByItemAndByAuthor() throws Exception {
    AlbumDetailActivity detail = AlbumDetailTest.open(502);
    // The nickname shows once the detail has loaded, which is when its relation header's button is
    // wired.
    waitFor(() -> "Ren".contentEquals(detail.binding.userNickname.getText()));
    detail.headerAlbumRelationBinding.loadMore.performClick();
    Intent intent = shadowOf(detail).getNextStartedActivity();
    assertEquals(AlbumListActivity.class.getName(), intent.getComponent().getClassName());
    Activity list = Robolectric.buildActivity(AlbumListActivity.class, intent).setup().get();
    View root = list.getWindow().getDecorView();

    waitFor(() -> AlbumViews.rowTexts(root, AlbumListAdapter.class).contains("Mika on the shelf")); // shares item 101
    assertEquals(List.of("Mika on the shelf"), titles(root));

    clickText(root, list.getString(R.string.album_order_user));
    waitFor(() -> titles(root).contains("Ren in the snow"));
    // The author's albums come back in this order, exactly two.
    assertEquals(List.of("Painted kit", "Ren in the snow"), titles(root));
    ((android.widget.EditText) list.findViewById(R.id.search_keyword)).setText("snow"); // a search narrows the list
    list.findViewById(R.id.btn_search).performClick();
    waitFor(() -> List.of("Ren in the snow").equals(titles(root)));

    list.findViewById(R.id.img_add).performClick(); // signed out: asks to sign in
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(shadowOf(list).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));
    // Still the data file's 4 albums: the signed-out add created nothing.
    assertEquals(4, api.server.records("albums").size());
  }

  private static List<String> titles(View root) {
    List<String> out = new java.util.ArrayList<>();
    for (View row : AlbumViews.rows(root, AlbumListAdapter.class)) {
      // Each row of AlbumListAdapter must hold an album_title view; a row without one throws here.
      out.add(((android.widget.TextView) row.findViewById(R.id.album_title)).getText().toString());
    }
    return out;
  }

  private static void clickText(View v, String text) {
    // Every match is clicked, not only the first, and the walk goes on into children after a
    // click.
    if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) v.performClick();
    if (v instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) clickText(((android.view.ViewGroup) v).getChildAt(i), text);
    }
  }
}
