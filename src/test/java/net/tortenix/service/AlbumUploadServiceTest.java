package net.tortenix.service;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.model.manager.AlbumUploadState;
import net.tortenix.ui.album.AlbumDetailActivity;
import net.tortenix.ui.album.AlbumPublishTest;
import net.tortenix.ui.album.manager.publish.AlbumPhotoSharingActivity;
import net.tortenix.ui.album.manager.publish.AlbumSharingActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J111: a photo album published through its sharing screens, uploaded by AlbumUploadManager while ForegroundService shows its notification. */
@RunWith(RobolectricTestRunner.class)
public class AlbumUploadServiceTest {
    @Rule public WebApiRule api = new WebApiRule("bg-upload.json");
    /**
     * Gives the picture files a folder that JUnit deletes after each test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void uploadsTheAlbumAndItsPicturesUnderANotification() throws Exception {
        AlbumUploadState.INSTANCE.resetProgress(); // as in a fresh process: no upload from another test lingers
        api.signIn("tok-mika", 0);
        // Two real files and one entry with an empty path. Only the two real files reach the pics
        // records, and the final notification text reports one failed picture.
        ArrayList<LocalMedia> photos = new ArrayList<>(List.of(photo("a.jpg"), photo("b.jpg"), media(""))); // no path: skipped
        // what the publish sheet's "图片相册" opens once photos are picked; the first is the cover
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The tag list passed here comes back at the end as the tags record's tagArr.
        AlbumPhotoSharingActivity.Companion.start(caller, photos, -1, "", new ArrayList<>(List.of("figure", "outdoor")), 0L);
        // The start above only recorded an intent; building from getNextStartedActivity runs the
        // next screen with the same extras.
        Activity order = Robolectric.buildActivity(AlbumPhotoSharingActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        order.findViewById(R.id.save_button).performClick();
        Activity form = Robolectric.buildActivity(AlbumSharingActivity.class, shadowOf(order).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.keyword_input)).setText("Spring shoot");
        ((EditText) form.findViewById(R.id.title_input)).setText("Two figures");
        // hint_text opens a dialog of categories, and tap picks the figure category by its visible
        // text.
        form.findViewById(R.id.hint_text).performClick();
        AlbumPublishTest.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), form.getString(R.string.album_category_figure));
        form.findViewById(R.id.reship_text).performClick(); // original work
        // Runs work posted by the clicks before submit reads the form.
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.submit_button).performClick();

        Application app = RuntimeEnvironment.getApplication();
        // Submit starts the service from another thread once the album exists, so the test waits
        // for the recorded start instead of reading it at once.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) passes flags 0 and start id 1, the id that stopSelf is expected to
        // use.
        ServiceController<ForegroundService> service = Robolectric.buildService(ForegroundService.class, started).create()
                .startCommand(0, 1);
        Notification first = shadowOf(service.get()).getLastForegroundNotification();
        // The notification read before any upload progress, with its title and text joined by a
        // space.
        assertEquals("相册上传 准备上传", title(first) + " " + text(first));

        // The service stops itself only when the upload ends, so every later check sees the final
        // state.
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        // The service's notification is read by the id it is posted under, because the foreground
        // one is gone once the service stops.
        Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1001);
        assertEquals("相册上传成功，图片失败：1张 上传结束...", title(done) + " " + text(done));
        assertEquals("相册上传完成", ShadowToast.getTextOfLatestToast());
        JsonObject album = api.server.records("albums").get(0).getAsJsonObject();
        assertEquals("Spring shoot", album.get("name").getAsString());
        int itemId = album.get("itemId").getAsInt();
        // getSavedIntent returns the Intent wrapped by the notification's PendingIntent.
        Intent tap = shadowOf(done.contentIntent).getSavedIntent(); // tapping it opens the album
        assertEquals(AlbumDetailActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(itemId, tap.getIntExtra("itemId", 0));
        assertTrue(form.isFinishing()); // the form closed once the album existed
        assertEquals("[\"figure\",\"outdoor\"]", api.server.records("tags").get(0).getAsJsonObject().get("tagArr").toString());
        JsonArray pics = api.server.records("pics");
        // Two records, one for each real file: the empty-path entry adds no record.
        assertEquals(2, pics.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(itemId, pics.get(i).getAsJsonObject().get("albumId").getAsInt());
            // Records follow the pick order: i = 0 (a.jpg) must have isCover 1 and i = 1 (b.jpg)
            // must have 0.
            assertEquals(1 - i, pics.get(i).getAsJsonObject().get("isCover").getAsInt()); // a.jpg is the cover
        }
    }

    @Test
    public void aFailedUploadEndsItsService() throws Exception {
        AlbumUploadState.INSTANCE.resetProgress();
        api.signIn("tok-mika", 0);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The album is created, but its single picture cannot upload, so the upload ends in
        // failure.
        AlbumPhotoSharingActivity.Companion.start(caller, new ArrayList<>(List.of(media(""))), -1, "", new ArrayList<>(), 0L); // its one photo has no path: its upload fails
        Activity order = Robolectric.buildActivity(AlbumPhotoSharingActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        order.findViewById(R.id.save_button).performClick();
        Activity form = Robolectric.buildActivity(AlbumSharingActivity.class, shadowOf(order).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.keyword_input)).setText("One figure");
        ((EditText) form.findViewById(R.id.title_input)).setText("One figure");
        form.findViewById(R.id.hint_text).performClick();
        AlbumPublishTest.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), form.getString(R.string.album_category_figure));
        form.findViewById(R.id.reship_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.submit_button).performClick();

        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        ServiceController<ForegroundService> service = Robolectric.buildService(ForegroundService.class, shadowOf(app).getNextStartedService()).create()
                .startCommand(0, 1);
        // Even a failed upload must call stopSelf, or the wait times out after 10 s.
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf()); // the failure ends the upload's service too
        Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1001);
        assertEquals("相册上传失败 上传结束...", title(done) + " " + text(done));
        Intent tap = shadowOf(done.contentIntent).getSavedIntent(); // tapping it offers the photo again
        // The tap intent carries the failed entries as a JSON array string, here one entry.
        assertEquals(1, new org.json.JSONArray(tap.getStringExtra("errorArray")).length());
    }

    private LocalMedia photo(String name) throws Exception {
        File f = tmp.newFile(name);
        // Writes a short fixed byte header, so the upload has a non-empty file to read.
        Files.write(f.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16, 'J', 'F', 'I', 'F', 0});
        return media(f.getPath());
    }

    /**
     * Path and real path are set to the same value, and the test relies on both; an empty string
     * stands for a media entry with no file.
     */
    private static LocalMedia media(String path) {
        LocalMedia m = new LocalMedia();
        m.setPath(path);
        m.setRealPath(path);
        return m;
    }

    /**
     * String.valueOf turns a missing extra into "null" instead of throwing, so a failed assertion
     * shows what was there.
     */
    private static String title(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private static String text(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
