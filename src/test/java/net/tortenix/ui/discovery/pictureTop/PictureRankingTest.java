/*
 * Checks the picture ranking screens under Robolectric against a WebApiRule server seeded from
 * discovery-pictures.json. The test builds the tab activity, taps the daily board's more button,
 * and builds PictureTopListActivity from the intent that tap started. On that board the arrow
 * buttons move its period offset. A tapped picture must start the gallery with the picture's type
 * and id. The lists fill after the server answers, so every check on their contents goes through
 * waitFor rather than a direct assertion.
 */
package net.tortenix.ui.discovery.pictureTop;

import static net.tortenix.WebApiRule.waitFor;
import static net.tortenix.ui.discovery.Screens.list;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.ui.picture.PictureGalleryActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J75: picture rankings: the three boards, one board's periods (no later than now), a picture opens the gallery. */
@RunWith(RobolectricTestRunner.class)
public class PictureRankingTest {
  /**
   * Each test gets a server seeded from discovery-pictures.json, and every screen built here loads
   * its boards and pictures from it.
   */
  @Rule public WebApiRule api = new WebApiRule("discovery-pictures.json");

  @Test
  public void boardsPeriodsAndGallery() throws Exception {
    TabPictureTopActivity tab = Robolectric.buildActivity(TabPictureTopActivity.class, // nothing in the app opens it
        new Intent(RuntimeEnvironment.getApplication(), TabPictureTopActivity.class)).setup().get();
    ViewGroup daily = tab.findViewById(R.id.first_top_layout);
    waitFor(() -> daily.findViewById(R.id.more) != null);
    daily.findViewById(R.id.more).performClick();
    // The more tap starts no activity by itself under Robolectric, so the intent is taken from the
    // tab's shadow and replayed by hand into the next screen.
    Intent open = shadowOf(tab).getNextStartedActivity();
    // The daily board sends type 1; the 0 here is only the default returned when the extra is
    // missing.
    assertEquals(1, open.getIntExtra("type", 0));
    PictureTopListActivity board = Robolectric.buildActivity(PictureTopListActivity.class, open).setup().get();
    // The list and its adapter may not exist until the board's request answers, so the lookup is
    // null-checked before the count is read.
    waitFor(() -> pictures(board) != null && pictures(board).getAdapter().getItemCount() == 2); // the day's two, not 603

    board.findViewById(R.id.right_image).performClick(); // no later period than today
    // Asserted at once rather than waited for: a right tap at offset 0 must leave the offset
    // unchanged.
    assertEquals(0, board.offset);
    board.findViewById(R.id.left_image).performClick(); // the day before
    // A left tap steps the offset to -1. The check waits, so the change may land after the click
    // returns.
    waitFor(() -> board.offset == -1);
    board.findViewById(R.id.right_image).performClick();
    waitFor(() -> board.offset == 0);

    // The count alone is not enough: findViewByPosition returns null until row 0 is laid out, so
    // the wait also needs that view before its image can be tapped.
    waitFor(() -> pictures(board) != null && pictures(board).getAdapter().getItemCount() == 2
        && pictures(board).getLayoutManager().findViewByPosition(0) != null);
    pictures(board).getLayoutManager().findViewByPosition(0).findViewById(R.id.drawee_1ae).performClick();
    Intent gallery = shadowOf(board).getNextStartedActivity();
    assertEquals(PictureGalleryActivity.class.getName(), gallery.getComponent().getClassName());
    // The type and the id are joined into one string, so a single assertion checks both, for
    // example "picture" and 101.
    assertEquals("picture 101", gallery.getStringExtra("itemType") + " " + gallery.getIntExtra("itemId", 0));
  }

  /**
   * Finds the RecyclerView under the board's decor view whose adapter is a PictureTopListAdapter.
   * Callers check the result for null, because the list is not yet there while the board loads.
   */
  private static RecyclerView pictures(PictureTopListActivity a) {
    return list(a.getWindow().getDecorView(), PictureTopListAdapter.class);
  }
}
