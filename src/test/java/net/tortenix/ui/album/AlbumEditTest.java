/*
 * Tests the owner's edit of an album: the detail's owner tool starts AlbumEditActivity for a
 * result, and the test builds that activity from the recorded intent. An unchanged save must be
 * refused; then a category is picked from the slide-up menu with real touch events, the title and
 * description typed and saved. The test reads the stored album record and the edit's result, then
 * hands that result to the detail, whose reload is the last check.
 */
package net.tortenix.ui.album;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.google.gson.JsonObject;
import java.time.Duration;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.ui.album.manager.AlbumEditActivity;
import net.tortenix.ui.comment.SocialUi;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J30: the owner edits an album's title and description from its detail's more button; the detail reloads. */
@RunWith(RobolectricTestRunner.class)
public class AlbumEditTest {
  /**
   * album() reads index 1 of the albums records, the album the owner edits.
   */
  @Rule public WebApiRule api = new WebApiRule("album-manage.json");

  @Test
  public void editTitleAndDetail() throws Exception {
    AlbumDetailActivity detail = AlbumViews.ownerTool(api, 0); // edit
    // Reading the for-result request keeps the intent that receiveResult needs at the end to route
    // the answer back to the detail.
    Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
    assertEquals(AlbumEditActivity.class.getName(), intent.getComponent().getClassName());
    Activity edit = Robolectric.buildActivity(AlbumEditActivity.class, intent).setup().get();
    EditText title = edit.findViewById(R.id.edit_title);
    assertEquals("Ren at the beach", title.getText().toString());
    assertEquals(SocialUi.middle(edit.findViewById(R.id.txt_title_category)), SocialUi.middle(edit.findViewById(R.id.txt_category))); // the category's name and value on one row

    shadowOf(edit).clickMenuItem(R.id.action_ok); // nothing changed: not saved
    assertEquals(edit.getString(R.string.text_album_edit_not_save), ShadowToast.getTextOfLatestToast());
    assertEquals("Ren at the beach", album().get("name").getAsString());

    SocialUi.click(edit.getWindow().getDecorView(), edit.getString(R.string.text_album_edit_category)); // 分类 opens the category menu
    String model = edit.getString(R.string.album_category_model); // 模型, another category than the album's
    waitFor(() -> SocialUi.find(edit.getWindow().getDecorView(), model) != null);
    // A second of idle lets the menu's slide-up animation finish, so the tapped row sits where its
    // location says.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the menu slides up
    tap(SocialUi.find(edit.getWindow().getDecorView(), model));
    assertEquals(model, ((TextView) edit.findViewById(R.id.txt_category)).getText().toString());
    title.setText("Ren on the sand");
    ((EditText) edit.findViewById(R.id.edit_album_content)).setText("Two days by the sea");
    shadowOf(edit).clickMenuItem(R.id.action_ok);
    // Saving is asynchronous; the edit finishes only after the server answers, so the stored
    // record is read after this wait.
    waitFor(edit::isFinishing);
    assertEquals("Ren on the sand|Two days by the sea", album().get("name").getAsString() + "|" + album().get("detail").getAsString());
    assertEquals(60002, album().get("categoryId").getAsInt()); // 模型
    // Result code 4 is what the detail is handed below to trigger its reload.
    assertEquals(4, shadowOf(edit).getResultCode());
    assertEquals("Ren on the sand", new JSONObject(shadowOf(edit).getResultIntent().getStringExtra("data")).getString("name"));
    shadowOf(detail).receiveResult(intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    waitFor(() -> "Ren on the sand".equals(detail.headerAlbumTitleBinding.albumTitle.getText().toString())); // the detail reloads with the new title
  }

  /** A finger's tap on v (down, then up at its middle), as the menu's list takes it. */
  private static void tap(View v) {
    int[] at = new int[2];
    v.getLocationInWindow(at);
    // The centre in window coordinates: a view at (100, 400) sized 200 by 60 gives (200, 430).
    float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
    long now = SystemClock.uptimeMillis();
    for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
      // Both events share downTime now, which makes them one gesture; each is recycled after
      // dispatch.
      MotionEvent e = MotionEvent.obtain(now, SystemClock.uptimeMillis(), action, x, y, 0);
      // Dispatching from the root lets normal touch routing reach whatever view is under the
      // point.
      v.getRootView().dispatchTouchEvent(e);
      e.recycle();
    }
    // The idle runs the click that the up event posts and the menu's closing animation.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  private JsonObject album() {
    return api.server.records("albums").get(1).getAsJsonObject();
  }
}
