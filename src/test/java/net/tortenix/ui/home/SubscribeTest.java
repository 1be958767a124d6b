/*
 * Checks the subscription screen end to end: it signs in, starts SubscribeActivity with its own
 * explicit intent, flips two category tags and two content tags, and taps save. Once the activity
 * finishes, it checks the custom result code and the flags saved on the first user record held by
 * the rule's server.
 */
package net.tortenix.ui.home;

import static net.tortenix.WebApiRule.waitFor;
import static net.tortenix.ui.home.TopicsTest.find;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.gson.JsonObject;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.ui.home.subscribe.SubscribeActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J20 feed subscriptions: the user's categories and contents from the stand-in, toggled and saved. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeTest {
  /**
   * JUnit builds a new test instance for each test, so each run gets a fresh rule loaded from
   * home-subscribe.json.
   */
  @Rule public WebApiRule api = new WebApiRule("home-subscribe.json");

  @Test
  public void toggleAndSave() throws Exception {
    api.signIn("tok-mika", 0);
    // nothing in the app starts the screen: its own intent
    SubscribeActivity activity = Robolectric.buildActivity(SubscribeActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), SubscribeActivity.class)).setup().get();
    ViewGroup categories = activity.findViewById(R.id.first_tag_layout);
    ViewGroup contents = activity.findViewById(R.id.second_tag_layout);
    // The tags load asynchronously. Only the content list is waited on, so the category count
    // asserted below relies on both lists being filled by then.
    waitFor(() -> contents.getChildCount() == 4);
    assertEquals(View.VISIBLE, activity.findViewById(R.id.label5_11d).getVisibility());
    assertEquals(6, categories.getChildCount());

    // Each tap flips a tag. The asserts below expect hobby_100 at 0 and hobby_500 and hobby_200 at
    // 1 after these taps.
    find(categories, activity.getString(R.string.album_category_figure)).performClick(); // on → off
    find(categories, activity.getString(R.string.album_category_real)).performClick(); // off → on
    find(contents, activity.getString(R.string.contain_action_album)).performClick(); // off → on
    find(contents, activity.getString(R.string.contain_action_pic)).performClick(); // on → off
    activity.findViewById(R.id.label5_11d).performClick(); // save
    // Saving finishes the activity. Idling the main looper afterwards runs any work still queued
    // before the result is read.
    waitFor(activity::isFinishing);
    shadowOf(Looper.getMainLooper()).idle();

    // The expected result code is 5, not RESULT_OK (-1).
    assertEquals(5, shadowOf(activity).getResultCode());
    JsonObject user = api.server.records("users").get(0).getAsJsonObject();
    JsonObject state = user.getAsJsonObject("state");
    assertEquals(0, state.get("hobby_100").getAsInt());
    assertEquals(1, state.get("hobby_500").getAsInt());
    assertEquals(1, state.get("hobby_200").getAsInt());
    JsonObject contentState = user.getAsJsonObject("userState");
    // The four flags are joined into one string so that a failure shows all of them together. Item
    // stays 1, album turns on (1), article stays 0, and pic turns off (0).
    assertEquals("1 1 0 0", contentState.get("contain_action_item").getAsInt() + " " + contentState.get("contain_action_album").getAsInt()
        + " " + contentState.get("contain_action_article").getAsInt() + " " + contentState.get("contain_action_pic").getAsInt());
  }
}
