/*
 * Drives the picture screens under Robolectric against a local web API rule loaded from
 * discovery-pictures.json. Each test starts a screen from a bare caller Activity, then builds the
 * activity from the intent the caller recorded as started, so the screen gets the extras its own
 * launch helper wrote. The gallery test pages in two pictures, toggles a favourite and checks the
 * server's relation records, then opens the grid through the more menu and taps a cell to return.
 * The single-picture test checks the long-press menu and the viewer dialog's open and close.
 * Replies that arrive later are awaited by polling with waitFor or by idling the main looper.
 */
package net.tortenix.ui.picture;

import static net.tortenix.WebApiRule.waitFor;
import static net.tortenix.ui.discovery.Screens.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;
import com.google.gson.JsonObject;
import java.time.Duration;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.ui.discovery.Screens;
import net.tortenix.ui.widget.PictureViewer;
import net.tortenix.web.ApiClient;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** J77 gallery (paged from a url, favourite, to the grid and back); J78 a single picture, and the picture viewer dialog. */
@RunWith(RobolectricTestRunner.class)
public class PictureGalleryTest {
  @Rule public WebApiRule api = new WebApiRule("discovery-pictures.json");

  @Test
  public void galleryFavouriteAndGrid() throws Exception {
    // The favourite sent below goes out as this signed-in user, and the relation record's userId
    // is checked against it.
    api.signIn("tok-mika", 0);
    Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    PictureGalleryActivity.startWithData(caller, null, 0, "api/pic/list/relate-v2", // an item's official pictures
        ApiClient.toParams("nodeId", 101, "itemId", 101, "itemType", "hobby", "pageSize", 20));
    PictureGalleryActivity gallery = Robolectric.buildActivity(PictureGalleryActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    ViewPager2 pager = gallery.findViewById(R.id.pager);
    // The pager has no adapter until the paged request returns, and a count of two means both
    // pictures of the page arrived.
    waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 2);

    gallery.findViewById(R.id.btn_fav).performClick(); // favourite picture 601
    waitFor(() -> api.server.records("relations").size() == 1);
    JsonObject rel = api.server.records("relations").get(0).getAsJsonObject();
    // Joining the three fields into one string lets a single assertion show all of them when it
    // fails.
    assertEquals("collect 1 601", rel.get("rel").getAsString() + " " + rel.get("userId") + " " + rel.get("itemId"));
    // Screens.texts only returns visible texts, so index 0 also fails if the count view is hidden.
    assertEquals("3", Screens.texts(gallery.findViewById(R.id.txt_collect_count)).get(0));
    waitFor(() -> !ReflectionHelpers.<Boolean>getField(gallery, "collecting")); // the reply is in: the screen takes taps again
    // A second tap on the same button removes the relation, so the record count drops back to
    // zero.
    gallery.findViewById(R.id.btn_fav).performClick(); // and back
    waitFor(() -> api.server.records("relations").size() == 0);

    gallery.findViewById(R.id.btn_more).performClick();
    Screens.dialog().findViewById(R.id.txt_item).performClick(); // all of them as a grid
    // The grid is built from the intent the gallery started, so it receives the pictures the
    // gallery passed on.
    PictureListActivity grid = Robolectric.buildActivity(PictureListActivity.class, shadowOf(gallery).getNextStartedActivity()).setup().get();
    // The list can exist before its rows are laid out, and waiting for position 1 keeps
    // findViewByPosition from returning null below.
    waitFor(() -> list(grid.getWindow().getDecorView(), PictureListAdapter.class) != null
        && list(grid.getWindow().getDecorView(), PictureListAdapter.class).getLayoutManager().findViewByPosition(1) != null);
    View second = list(grid.getWindow().getDecorView(), PictureListAdapter.class).getLayoutManager().findViewByPosition(1);
    second.findViewById(R.id.img_picture).performClick();
    Intent back = shadowOf(grid).getNextStartedActivity();
    assertEquals(PictureGalleryActivity.class.getName(), back.getComponent().getClassName());
    // Tapping the cell at position 1 sends the gallery back with that index and with data that
    // names p602.jpg, the second picture.
    assertEquals(1, back.getIntExtra("selected_index", 0));
    assertTrue(back.getStringExtra("current_data").contains("p602.jpg"));
  }

  @Test
  public void singlePicture() throws Exception {
    Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    // The address is built from the server root so the image request reaches the local server.
    PictureDetailActivity.launch(caller, api.server.root() + "p601.jpg");
    PictureDetailActivity page = Robolectric.buildActivity(PictureDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    page.findViewById(R.id.photo_view).performLongClick(); // only "save" is offered
    assertEquals(View.VISIBLE, Screens.dialog().findViewById(R.id.txt_download).getVisibility());
    assertEquals(View.GONE, Screens.dialog().findViewById(R.id.txt_report).getVisibility());

    FragmentManager fm = page.getSupportFragmentManager(); // the viewer dialog other screens show
    PictureViewer.showPicture(fm, ""); // no address: it closes at once
    // Idling 300 ms of main-looper time lets the fragment transaction and any dismissal run before
    // the fragment is looked up by its tag.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    assertNull(fm.findFragmentByTag("PictureViewer"));
    PictureViewer.showPicture(fm, api.server.root() + "p602.jpg");
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    PictureViewer viewer = (PictureViewer) fm.findFragmentByTag("PictureViewer");
    assertTrue(viewer.getDialog().isShowing());
    viewer.binding.btnClose.performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    assertNull(fm.findFragmentByTag("PictureViewer"));

    page.findViewById(R.id.btn_back).performClick();
    // The back button finishes the activity and does not start another screen.
    assertTrue(page.isFinishing());
  }
}
