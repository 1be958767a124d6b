package net.tortenix.ui.discovery.picture360;

import static net.tortenix.WebApiRule.waitFor;
import static net.tortenix.ui.discovery.Screens.list;
import static net.tortenix.ui.discovery.Screens.row;
import static net.tortenix.ui.discovery.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.prefs.ServerConfig;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J74: 360° photos as a grid, switched to the list, a photo opens its 360° page. */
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
    assertEquals(3, grid.getAdapter().getItemCount());

    tab.findViewById(R.id.picture_list).performClick(); // rows with the item's name and maker
    waitFor(() -> rows(list(tab.getWindow().getDecorView(), Picture360ListAdapter.class)).contains("Alter"));
    assertTrue(rows(list(tab.getWindow().getDecorView(), Picture360ListAdapter.class)).contains("Mika scale figure"));

    row(list(tab.getWindow().getDecorView(), Picture360ListAdapter.class), 0).performClick();
    Intent page = shadowOf(tab).getNextStartedActivity();
    assertTrue(String.valueOf(page.getExtras()), String.valueOf(page.getExtras()).contains(ServerConfig.webRoot + "pic360/info?id=601"));
  }
}
