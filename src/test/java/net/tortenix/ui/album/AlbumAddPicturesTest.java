/*
 * The album owner adds two pictures. The test first opens the picker through the detail's owner
 * tools, then fakes the picker's result through its callback. After that it builds the
 * UploadPicListActivity that the detail starts for a result. It confirms the upload, checks the
 * new pics records, and feeds the upload's result back to the detail. The detail must then reload,
 * showing its three pictures and the two new ones.
 */
package net.tortenix.ui.album;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.ui.album.manager.UploadPicListActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J29: the owner adds pictures to an album from its detail's more button (the picker hands them over); the detail reloads. */
@RunWith(RobolectricTestRunner.class)
public class AlbumAddPicturesTest {
  @Rule public WebApiRule api = new WebApiRule("album-manage.json");

  @Test
  public void addTwoPictures() throws Exception {
    // The 2 chooses which owner-tool entry AlbumViews taps.
    AlbumDetailActivity detail = AlbumViews.ownerTool(api, 2); // add pictures: the picker opens
    ArrayList<LocalMedia> picked = new ArrayList<>();
    for (String name : List.of("dunes.jpg", "pier.jpg")) {
      File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
      try (FileOutputStream out = new FileOutputStream(f)) {
        // Each file holds a real 40×30 JPEG, so code that reads the picture gets a decodable
        // image.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
      }
      LocalMedia m = new LocalMedia();
      m.setPath(f.getPath());
      m.setRealPath(f.getPath());
      m.setMimeType("image/jpeg");
      picked.add(m);
    }
    // Calling the picker's result listener directly stands in for the user picking these two
    // files.
    SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked); // the picker hands them back
    Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
    assertEquals(UploadPicListActivity.class.getName(), intent.getComponent().getClassName());
    Activity upload = Robolectric.buildActivity(UploadPicListActivity.class, intent).setup().get();
    assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) upload.findViewById(R.id.list)).getAdapter().getItemCount());
    // The count before the upload is the base for the check, so pictures already in the seed don't
    // matter.
    int before = api.server.records("pics").size();
    upload.findViewById(R.id.btn_sure).performClick();
    waitFor(upload::isFinishing);
    assertEquals(before + 2, api.server.records("pics").size());
    // Reads the first new record, with albumId and addCaption joined by "|", and compares the pair
    // with a single string.
    assertEquals("502|1", api.server.records("pics").get(before).getAsJsonObject().get("albumId").getAsString()
        + "|" + api.server.records("pics").get(before).getAsJsonObject().get("addCaption").getAsString());
    // The upload screen must finish with result code 4, the same code passed back to the detail
    // below.
    assertEquals(4, shadowOf(upload).getResultCode());
    // The number of detail requests answered so far, so the wait below can tell a new one from the
    // first load.
    int reloads = api.server.answered("api/album/detail");
    shadowOf(detail).receiveResult(intent, 4, null);
    waitFor(() -> api.server.answered("api/album/detail") > reloads); // the detail reloads
    // 5 is the three pictures already in the album plus the two added.
    waitFor(() -> AlbumDetailTest.pictures(detail) == 5); // its three pictures and the two added
  }
}
