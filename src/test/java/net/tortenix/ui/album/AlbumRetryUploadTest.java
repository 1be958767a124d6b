/*
 * Checks the retry path for a failed album upload. The seeded session is first reassigned to user
 * 2, and two four-byte files are written into the cache dir as album 502's failed pictures. An
 * upload event reporting them is then posted to the shared upload manager while MainActivity shows
 * the album tab. The test waits for the panel to show the retry label and follows its click into
 * AlbumUpd2Activity. A second upload must then store two new picture records for album 502.
 */
package net.tortenix.ui.album;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.model.manager.AlbumUploadManager;
import net.tortenix.model.manager.AlbumUploadState;
import net.tortenix.ui.album.manager.publish.AlbumUpd2Activity;
import net.tortenix.ui.common.MainActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J28: a failed album upload shows on the album tab; retrying sends the failed pictures again. */
@RunWith(RobolectricTestRunner.class)
public class AlbumRetryUploadTest {
  @Rule public WebApiRule api = new WebApiRule("album-manage.json");

  @After
  public void idle() {
    // AlbumUploadState is one shared instance, so its progress outlives the test unless reset
    // here; a later test would otherwise start from this test's final progress.
    AlbumUploadState.INSTANCE.resetProgress();
  }

  @Test
  public void retryFailedPictures() throws Exception {
    // Runs before signIn, so the session record is already changed when the sign-in happens.
    api.server.records("sessions").get(0).getAsJsonObject().addProperty("userId", 2);
    api.signIn("tok-mika", 1); // the seed's one session, given to Ren here
    JSONArray failed = new JSONArray();
    for (String name : List.of("shore.jpg", "waves.jpg")) {
      File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
      // Each file holds the same four bytes; the event built below carries only each file's path.
      Files.write(f.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
      failed.put(new JSONObject().put("path", f.getPath()));
    }

    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
        .putExtra("itemId", R.id.navigation_album);
    MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    // the upload manager reports album 502's two pictures as failed
    AlbumUploadManager.INSTANCE.postUploadEvent(100, "上传结束...", 3, 502, failed, "", "Ren at the beach");
    View panel = main.findViewById(R.id.upd_layout);
    waitFor(() -> panel.getVisibility() == View.VISIBLE && "重新上传".contentEquals(((android.widget.TextView) main.findViewById(R.id.btn)).getText()));
    panel.performClick();
    Intent retry = shadowOf(main).getNextStartedActivity();
    assertEquals(AlbumUpd2Activity.class.getName(), retry.getComponent().getClassName());

    Activity upd = Robolectric.buildActivity(AlbumUpd2Activity.class, retry).setup().get();
    androidx.recyclerview.widget.RecyclerView list = upd.findViewById(R.id.recycler_view);
    assertEquals(2, list.getAdapter().getItemCount());
    // Counting first makes the waits and the get(before) lookup refer only to records this retry
    // adds; with, say, 5 stored pictures the wait is for 7 and index 5 is the first new one.
    int before = api.server.records("pics").size();
    upd.findViewById(R.id.upload_again).performClick();
    // The screen closes at once on the tap; the pictures are stored afterwards, hence the waits
    // below.
    assertTrue(upd.isFinishing());
    waitFor(() -> api.server.records("pics").size() == before + 2);
    waitFor(() -> AlbumUploadState.INSTANCE.getProgressFlow().getValue().getType() == 2);
    assertEquals("502", api.server.records("pics").get(before).getAsJsonObject().get("albumId").getAsString());
  }
}
