/*
 * Publishes a video album while signed in. A 2048-byte clip in the cache dir is wrapped as a
 * LocalMedia and passed through AlbumVideoSharingActivity's start helper. The preview's share
 * button leads to AlbumSharingActivity with share type 2. That form gets a name, a category picked
 * from a dialog, the reship option and its source, then is submitted. The test checks the stored
 * album and video records and the upload record of the clip's file. It also checks that the panel
 * of MainActivity's album tab, built before publishing, opens the new album's detail.
 */
package net.tortenix.ui.album;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;
import java.io.File;
import java.nio.file.Files;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.model.manager.AlbumUploadState;
import net.tortenix.ui.album.manager.publish.AlbumSharingActivity;
import net.tortenix.ui.album.manager.publish.AlbumVideoSharingActivity;
import net.tortenix.ui.common.MainActivity;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J27: publishing a video album — the picked video's share screen, then the album form; the video uploaded, the album tab's panel opens the album. */
@RunWith(RobolectricTestRunner.class)
public class AlbumVideoPublishTest {
  @Rule public WebApiRule api = new WebApiRule("album-tab.json");

  @After
  public void idle() {
    // Resets the shared upload state so this test's progress does not carry into the next one.
    AlbumUploadState.INSTANCE.resetProgress();
  }

  @Test
  public void publishVideoAlbum() throws Exception {
    api.signIn("tok-mika", 0);
    File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shelf.mp4");
    Files.write(clip.toPath(), new byte[2048]);
    LocalMedia video = new LocalMedia();
    video.setPath(clip.getPath());
    video.setRealPath(clip.getPath());
    video.setMimeType("video/mp4");
    // Built before publishing; openFromPanel later uses this activity's panel to reach the new
    // album.
    MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
        .putExtra("itemId", R.id.navigation_album)).setup().get();

    // what the publish sheet's "视频相册" opens once a video is picked
    Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    AlbumVideoSharingActivity.Companion.start(caller, video, -1, "", new java.util.ArrayList<>(), 0L);
    // The plain caller only records the intent that start builds; that intent then builds the real
    // preview activity.
    Activity preview = Robolectric.buildActivity(AlbumVideoSharingActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    preview.findViewById(R.id.share_button).performClick();
    Intent share = shadowOf(preview).getNextStartedActivity();
    assertEquals(AlbumSharingActivity.class.getName(), share.getComponent().getClassName());
    assertEquals(2, share.getIntExtra("shareType", 0));

    Activity form = Robolectric.buildActivity(AlbumSharingActivity.class, share).setup().get();
    ((EditText) form.findViewById(R.id.keyword_input)).setText("Shelf walkthrough");
    form.findViewById(R.id.hint_text).performClick();
    // The category dialog is the latest one shown after the hint tap, and the option is found by
    // the category's string resource.
    AlbumPublishTest.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), form.getString(R.string.album_category_figure));
    form.findViewById(R.id.link_label).performClick(); // a reship, with its source
    ((EditText) form.findViewById(R.id.remark_input)).setText("From the shop's channel");
    // Lets queued main-looper work finish so the form holds every input before submit.
    shadowOf(Looper.getMainLooper()).idle();
    form.findViewById(R.id.submit_button).performClick();

    // The fixture holds three albums, so the new one makes four and sits at index 3.
    waitFor(() -> api.server.records("albums").size() == 4 && api.server.records("videos").size() == 1);
    JsonObject album = api.server.records("albums").get(3).getAsJsonObject();
    // Joining the four fields gives one assertion whose failure message shows them all.
    assertEquals("Shelf walkthrough|reship|From the shop's channel|2",
        String.join("|", album.get("name").getAsString(), album.get("owner").getAsString(),
            album.get("reshipSource").getAsString(), album.get("type").getAsString()));
    JsonObject stored = api.server.records("videos").get(0).getAsJsonObject();
    // The video record links to the new album by that album's id.
    assertEquals(album.get("id").getAsString(), stored.get("albumId").getAsString());
    assertEquals("shelf.mp4", stored.get("fileName").getAsString());
    // the video goes to the upload address with its auth; the album tab's panel then opens the album
    AlbumDetailActivity detail = AlbumPublishTest.openFromPanel(main);
    assertEquals("shelf.mp4", api.records("vodFiles").get(0).getAsJsonObject().get("file").getAsString());
    waitFor(() -> "Shelf walkthrough".contentEquals(detail.headerAlbumTitleBinding.albumTitle.getText()));
  }
}
