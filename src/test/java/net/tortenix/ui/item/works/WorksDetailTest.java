/*
 * Opens the works detail screen for two known ids and one unknown id, and checks what each one
 * shows. The screen is read through texts, which gathers visible text. open starts each screen the
 * way a caller would: a plain host activity calls the start helper, and the intent it recorded is
 * built into the real activity. open then waits for the title, or for a toast when no title is
 * given. At the end the server's works and comments records are counted.
 */
package net.tortenix.ui.item.works;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J38 works detail: WorksDetailActivity.start for two seed works and an unknown id. */
@RunWith(RobolectricTestRunner.class)
public class WorksDetailTest {
  @Rule public WebApiRule api = new WebApiRule("works-detail.json");

  @Test
  public void showsEachWorksByItsId() throws Exception {
    View first = open(401, "Starlight Academy");
    assertTrue(texts(first).toString(), texts(first).contains("1")); // the comment count from api/works/get
    assertFalse(texts(first).toString(), texts(first).contains("Dragon Age Chronicle"));
    // The characters tab becomes visible only after the characters load, so the test waits for
    // that before it clicks the tab.
    waitFor(() -> first.findViewById(R.id.title_character).getVisibility() == View.VISIBLE); // its characters are in: their tab shows
    first.findViewById(R.id.title_character).performClick(); // and scrolls to them
    waitFor(() -> texts(first).contains("Mika"));
    waitFor(() -> texts(first).contains("Student council")); // and the works' elements as tags in their group

    View second = open(402, "Dragon Age Chronicle");
    assertFalse(texts(second).toString(), texts(second).contains("Starlight Academy"));

    open(999, null); // no such works: the server's message, nothing shown
    assertEquals("内容不存在", ShadowToast.getTextOfLatestToast());
    // After three opens the server still holds two works records and one comments record.
    assertEquals(2, api.server.records("works").size());
    assertEquals(1, api.server.records("comments").size());
  }

  /**
   * A null name marks an id that should not load. In that case open waits for any toast instead of
   * a title, then checks that the first seed title is not on screen.
   */
  private static View open(int itemId, String name) throws Exception {
    Activity host = Robolectric.buildActivity(Activity.class).setup().get(); // callers start it from a screen
    WorksDetailActivity.Companion.start(host, itemId);
    // getNextStartedActivity pops the intent the start helper recorded on the host. Robolectric
    // launches nothing itself, so the activity is built from that intent.
    Intent intent = shadowOf(host).getNextStartedActivity();
    Activity activity = Robolectric.buildActivity(WorksDetailActivity.class, intent).setup().get();
    View root = activity.getWindow().getDecorView();
    waitFor(() -> name == null ? ShadowToast.getLatestToast() != null : texts(root).contains(name));
    if (name == null) {
      assertFalse(texts(root).toString(), texts(root).contains("Starlight Academy"));
    }
    return root;
  }


  /**
   * Walks the view tree depth first and returns the text of each visible TextView in child order.
   * A view that is not VISIBLE cuts off its whole subtree, so a GONE container's labels never
   * count even when they are set.
   */
  private static List<String> texts(View v) {
    List<String> out = new ArrayList<>();
    if (v.getVisibility() != View.VISIBLE) return out;
    if (v instanceof TextView) out.add(((TextView) v).getText().toString());
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
    }
    return out;
  }
}
