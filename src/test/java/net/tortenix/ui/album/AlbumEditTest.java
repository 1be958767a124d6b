package net.tortenix.ui.album;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import com.google.gson.JsonObject;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.ui.album.manager.AlbumEditActivity;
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
  @Rule public WebApiRule api = new WebApiRule("album-manage.json");

  @Test
  public void editTitleAndDetail() throws Exception {
    AlbumDetailActivity detail = AlbumViews.ownerTool(api, 0); // edit
    Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
    assertEquals(AlbumEditActivity.class.getName(), intent.getComponent().getClassName());
    Activity edit = Robolectric.buildActivity(AlbumEditActivity.class, intent).setup().get();
    EditText title = edit.findViewById(R.id.edit_title);
    assertEquals("Ren at the beach", title.getText().toString());
    assertEquals(middle(edit, R.id.txt_title_category), middle(edit, R.id.txt_category)); // the category's name and value on one row

    shadowOf(edit).clickMenuItem(R.id.action_ok); // nothing changed: not saved
    assertEquals(edit.getString(R.string.text_album_edit_not_save), ShadowToast.getTextOfLatestToast());
    assertEquals("Ren at the beach", album().get("name").getAsString());

    title.setText("Ren on the sand");
    ((EditText) edit.findViewById(R.id.edit_album_content)).setText("Two days by the sea");
    shadowOf(edit).clickMenuItem(R.id.action_ok);
    waitFor(edit::isFinishing);
    assertEquals("Ren on the sand|Two days by the sea", album().get("name").getAsString() + "|" + album().get("detail").getAsString());
    assertEquals(4, shadowOf(edit).getResultCode());
    assertEquals("Ren on the sand", new JSONObject(shadowOf(edit).getResultIntent().getStringExtra("data")).getString("name"));
    shadowOf(detail).receiveResult(intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    waitFor(() -> "Ren on the sand".equals(detail.headerAlbumTitleBinding.albumTitle.getText().toString())); // the detail reloads with the new title
  }

  private static int middle(Activity a, int id) {
    int[] at = new int[2];
    a.findViewById(id).getLocationInWindow(at);
    return at[1] + a.findViewById(id).getHeight() / 2;
  }

  private JsonObject album() {
    return api.server.records("albums").get(1).getAsJsonObject();
  }
}
