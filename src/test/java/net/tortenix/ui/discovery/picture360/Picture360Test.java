/*
 * Covers the 360° photo screens against the discovery-pictures.json seed. The first test counts
 * grid items for all categories and for one category, switches to the list layout, and taps a row
 * to check the page URL passed in the extras. The second test loads the server setting so that the
 * picture roots point at the seed. It then opens PictureActivity with no frames and with three,
 * waits for the frames to download and show, and checks the frame stepping of Picture360View with
 * touch events.
 */
package net.tortenix.ui.discovery.picture360;

import static net.tortenix.WebApiRule.waitFor;
import static net.tortenix.ui.discovery.Screens.list;
import static net.tortenix.ui.discovery.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import androidx.recyclerview.widget.RecyclerView;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.prefs.ServerConfig;
import net.tortenix.ui.discovery.Screens;
import net.tortenix.ui.setting.SettingScreens;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J74: 360° photos as a grid, switched to the list, a photo opens its 360° page; the 360° viewer turns its frames. */
@RunWith(RobolectricTestRunner.class)
public class Picture360Test {
  @Rule public WebApiRule api = new WebApiRule("discovery-pictures.json");

  @Test
  public void gridListAndOpen() throws Exception {
    Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    TabPicture360Activity.start(caller);
    TabPicture360Activity tab = Robolectric.buildActivity(TabPicture360Activity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    waitFor(() -> list(tab.getWindow().getDecorView(), Picture360GridAdapter.class) != null);
    RecyclerView grid = list(tab.getWindow().getDecorView(), Picture360GridAdapter.class);
    assertEquals(2, grid.getAdapter().getItemCount()); // the 360° ones, not picture 602
    Screens.tap(tab, tab.getString(R.string.category_figure)); // the 手办 tab: its one
    // After a category tap the grid is read from the pager's current page, which holds only that
    // category's item.
    waitFor(() -> list(Screens.page(tab.findViewById(R.id.pager)), Picture360GridAdapter.class) != null);
    assertEquals(1, list(Screens.page(tab.findViewById(R.id.pager)), Picture360GridAdapter.class).getAdapter().getItemCount());
    // Returning to the all tab makes the list layout show every item.
    Screens.tap(tab, tab.getString(R.string.category_all));

    tab.findViewById(R.id.picture_list).performClick(); // rows with the item's name and maker
    waitFor(() -> texts(list(tab.getWindow().getDecorView(), Picture360ListAdapter.class)).contains("Alter"));
    assertTrue(texts(list(tab.getWindow().getDecorView(), Picture360ListAdapter.class)).contains("Mika scale figure"));

    // findViewByPosition returns the first row the layout manager has laid out; tapping it starts
    // the info page.
    list(tab.getWindow().getDecorView(), Picture360ListAdapter.class).getLayoutManager().findViewByPosition(0).performClick();
    Intent page = shadowOf(tab).getNextStartedActivity();
    // The extras are passed as the message, so a failure shows what the page received.
    assertTrue(String.valueOf(page.getExtras()), String.valueOf(page.getExtras()).contains(ServerConfig.webRoot + "pic360/info?id=601"));
  }

  @Test
  public void viewerLoadsAndTurns() throws Exception {
    // The picture roots must come from the seed before the viewer builds its frame URLs.
    SettingScreens.serverSetting(api); // the seed's picture roots, fetched as the app's start does
    Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    PictureActivity.launch(caller, 0, "601/"); // no frame count: nothing to load
    PictureActivity empty = Robolectric.buildActivity(PictureActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    assertNull(empty.loadingDialog);

    PictureActivity.launch(caller, 3, "601/");
    PictureActivity viewer = Robolectric.buildActivity(PictureActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    Picture360View view = viewer.binding.picture;
    // A shown bitmap together with a hidden loading dialog marks the downloads as done.
    waitFor(() -> view.currentBitmap != null && !viewer.loadingDialog.isShowing());
    assertEquals(3, view.fileMap.size());
    // Frames are keyed from 1, so key 3 is the last; its file must be nonempty.
    assertTrue(view.fileMap.get(3), new java.io.File(view.fileMap.get(3)).length() > 0); // 601/003.jpg from the 360° root
    int shown = view.currentFrame;
    // The frame changes with no input, which shows that playback runs by itself.
    waitFor(() -> view.currentFrame != shown); // it plays on by itself

    // a drag stops the play and steps one frame per 10 px: left forward (wrapping after 3), right back
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 50, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 95, 50, 0));
    // The first small move stops playback; the sleep lets a play step already under way settle, so
    // that the frame read next stays fixed.
    Thread.sleep(150);
    int at = view.currentFrame;
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 80, 50, 0));
    // 15 px further left steps one frame forward and wraps after 3: if the frame was 3, it becomes
    // 3 % 3 + 1 = 1.
    assertEquals(at % 3 + 1, view.currentFrame);
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 95, 50, 0));
    // 15 px back to the right steps one frame back to where the drag started.
    assertEquals(at, view.currentFrame);

    viewer.binding.back.performClick();
    // The back button finishes the viewer.
    assertTrue(viewer.isFinishing());
  }
}
