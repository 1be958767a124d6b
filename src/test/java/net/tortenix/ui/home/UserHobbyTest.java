/*
 * Checks the interest picker that MainActivity starts by itself for a signed-in user. With nothing
 * chosen, the done button ignores taps. A sixth choice is refused with a toast, and a second tap
 * unchooses a tag. Saving writes the chosen ids onto the user record and finishes the screen. A
 * second test skips from the menu, which must set the skip flag and write no ids. Both tests reach
 * the picker through open().
 */
package net.tortenix.ui.home;

import static net.tortenix.WebApiRule.waitFor;
import static net.tortenix.ui.home.TopicsTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.gson.JsonObject;
import java.util.Arrays;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.ui.common.MainActivity;
import net.tortenix.ui.home.hobby.UserHobbyActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J19 pick interests: opened by the home tab with the tags to pick, choosing up to five, saving; skipping. */
@RunWith(RobolectricTestRunner.class)
public class UserHobbyTest {
  @Rule public WebApiRule api = new WebApiRule("home-hobby.json");

  /**
   * There are six labels, one more than the limit of five. They are tapped in this order, so Mecha
   * is the refused sixth.
   */
  private static final String[] TAGS = {"Scale figures", "Nendoroid", "Garage kits", "Model kits", "Dolls", "Mecha"};

  @Test
  public void chooseAndSave() throws Exception {
    signIn();
    UserHobbyActivity activity = open();
    View tags = activity.findViewById(R.id.tag_layout);
    TextView done = activity.findViewById(R.id.text_button);
    assertEquals("完成", done.getText().toString());
    // The button's label shows that nothing is chosen yet.
    done.performClick(); // nothing chosen: the button takes no click
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(activity.isFinishing());

    for (String tag : TAGS) {
      find(tags, tag).performClick(); // the sixth is one too many
      // Idling after every tap lets the toast and the button label update before the next tap.
      shadowOf(Looper.getMainLooper()).idle();
    }
    // Only the latest toast is read, which is the one raised by the sixth tap.
    assertEquals("最多选五个", ShadowToast.getTextOfLatestToast());
    find(tags, "Nendoroid").performClick(); // and a second tap unchooses
    shadowOf(Looper.getMainLooper()).idle();
    // Five were accepted and Nendoroid was removed, so 4 of 5 remain: Scale figures, Garage kits,
    // Model kits and Dolls.
    assertEquals("我选好了4/5个", done.getText().toString());

    done.performClick();
    JsonObject user = api.server.records("users").get(0).getAsJsonObject();
    // user is read once, so this wait ends only if that same record object gains tagIds.
    waitFor(() -> user.has("tagIds"));
    waitFor(activity::isFinishing);
    String[] ids = user.get("tagIds").getAsString().split(",");
    // The ids are sorted so that the order in which they were saved does not matter. All four ids
    // have two digits, so sorting them as strings matches numeric order.
    Arrays.sort(ids);
    assertEquals("[11, 13, 14, 15]", Arrays.toString(ids));
  }

  @Test
  public void skip() throws Exception {
    signIn();
    UserHobbyActivity activity = open();
    // clickMenuItem triggers the skip action as if it were chosen from the options menu.
    shadowOf(activity).clickMenuItem(R.id.action_skip);
    waitFor(activity::isFinishing);
    assertEquals(1, api.server.records("users").get(0).getAsJsonObject().get("skip").getAsInt());
    // Skipping must leave tagIds unset.
    assertFalse(api.server.records("users").get(0).getAsJsonObject().has("tagIds"));
  }

  private void signIn() throws Exception {
    api.signIn("tok-mika", 0);
  }

  /** Signed in with no interests chosen: the home tab opens the picker with api/interest/show-tag/get's tags. */
  private static UserHobbyActivity open() throws Exception {
    // No tap is needed, because MainActivity starts the picker itself. peekNextStartedActivity
    // waits without consuming the intent, and getNextStartedActivity then takes it.
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
    Intent started = shadowOf(main).getNextStartedActivity();
    assertEquals(UserHobbyActivity.class.getName(), started.getComponent().getClassName());
    UserHobbyActivity activity = Robolectric.buildActivity(UserHobbyActivity.class, started).setup().get();
    // Idling lets the tags render. Mecha, the last of TAGS, is checked as a sign that all six are
    // shown.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(find(activity.findViewById(R.id.tag_layout), "Mecha") != null);
    return activity;
  }
}
