package net.tortenix.ui.album;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import com.luck.picture.lib.entity.LocalMedia;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.prefs.Prefs;
import net.tortenix.ui.album.manager.UploadPicListActivity;
import net.tortenix.web.ApiClient;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J29: adding pictures to a just-published album, as the publish-success screen hands them over after picking. */
@RunWith(RobolectricTestRunner.class)
public class AlbumAddPicturesTest {
  @Rule public WebApiRule api = new WebApiRule("album-manage.json");

  @Test
  public void addTwoPictures() throws Exception {
    api.server.records("sessions").get(0).getAsJsonObject().addProperty("userId", 2);
    ApiClient.cachedToken = "tok-mika"; // the seed's one session, given to Ren here
    Prefs.saveUser(new JSONObject(api.server.records("users").get(1).toString()));
    ArrayList<LocalMedia> picked = new ArrayList<>();
    for (String name : List.of("dunes.jpg", "pier.jpg")) {
      File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
      try (FileOutputStream out = new FileOutputStream(f)) {
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
      }
      LocalMedia m = new LocalMedia();
      m.setPath(f.getPath());
      m.setRealPath(f.getPath());
      m.setMimeType("image/jpeg");
      picked.add(m);
    }
    // the intent AlbumShareSuccessActivity sends once pictures are picked for the new album 502
    Intent intent = new Intent(Robolectric.buildActivity(Activity.class).setup().get(), UploadPicListActivity.class)
        .putParcelableArrayListExtra("imgList", picked)
        .putExtra("albumData", api.server.records("albums").get(1).toString())
        .putExtra("isAddAlbumPic", true)
        .putExtra("isNewPublish", true)
        .putExtra("original", true);
    Activity upload = Robolectric.buildActivity(UploadPicListActivity.class, intent).setup().get();
    assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) upload.findViewById(R.id.list)).getAdapter().getItemCount());
    int before = api.server.records("pics").size();
    upload.findViewById(R.id.btn_sure).performClick();
    waitFor(upload::isFinishing);
    assertEquals(before + 2, api.server.records("pics").size());
    assertEquals("502|1", api.server.records("pics").get(before).getAsJsonObject().get("relateItemId").getAsString()
        + "|" + api.server.records("pics").get(before).getAsJsonObject().get("addCaption").getAsString());
    Intent detail = shadowOf(upload).getNextStartedActivity(); // then the album's detail
    assertEquals(AlbumDetailActivity.class.getName(), detail.getComponent().getClassName());
    assertEquals(502L, detail.getLongExtra("id", 0));
  }
}
