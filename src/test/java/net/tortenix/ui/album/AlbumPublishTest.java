package net.tortenix.ui.album;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.google.gson.JsonObject;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.model.manager.AlbumUploadState;
import net.tortenix.ui.album.manager.publish.AlbumSharingActivity;
import net.tortenix.ui.comment.SocialUi;
import net.tortenix.ui.common.MainActivity;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J26: publishing a text album from the album tab's publish button — the sheets, the form and its checks; the form closes, the album reported done, and the panel opens it. */
@RunWith(RobolectricTestRunner.class)
public class AlbumPublishTest {
  @Rule public WebApiRule api = new WebApiRule("album-tab.json");

  @After
  public void idle() {
    AlbumUploadState.INSTANCE.resetProgress();
  }

  @Test
  public void publishTextAlbum() throws Exception {
    api.signIn("tok-mika", 0);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
        .putExtra("itemId", R.id.navigation_album);
    MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    main.findViewById(R.id.img_add).performClick();
    View decor = main.getWindow().getDecorView();
    waitFor(() -> decor.findViewById(R.id.publish_album) != null); // the sheets come in as DialogX shows them
    decor.findViewById(R.id.publish_album).performClick();
    waitFor(() -> decor.findViewById(R.id.third_text) != null);
    decor.findViewById(R.id.third_text).performClick(); // "文字相册""
    Intent share = shadowOf(main).getNextStartedActivity();
    assertEquals(AlbumSharingActivity.class.getName(), share.getComponent().getClassName());
    Activity form = Robolectric.buildActivity(AlbumSharingActivity.class, share).setup().get();
    assertTrue(SocialUi.reach(SocialUi.find(form.findViewById(R.id.tag_layout), form.getString(R.string.btn_add)))); // the form scrolls to its tags

    form.findViewById(R.id.submit_button).performClick(); // no title yet
    assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
    ((EditText) form.findViewById(R.id.keyword_input)).setText("My shelf tour");
    ((EditText) form.findViewById(R.id.title_input)).setText("Every figure I own");
    form.findViewById(R.id.submit_button).performClick(); // no category yet
    assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
    form.findViewById(R.id.hint_text).performClick();
    tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), form.getString(R.string.album_category_figure));
    form.findViewById(R.id.reship_text).performClick(); // original work
    shadowOf(Looper.getMainLooper()).idle();
    form.findViewById(R.id.submit_button).performClick();

    waitFor(() -> api.server.records("albums").size() == 4);
    JsonObject album = api.server.records("albums").get(3).getAsJsonObject();
    assertEquals("My shelf tour|Every figure I own|60001|original|3|1",
        String.join("|", album.get("name").getAsString(), album.get("detail").getAsString(), album.get("categoryId").getAsString(),
            album.get("owner").getAsString(), album.get("type").getAsString(), album.get("userId").getAsString()));
    waitFor(form::isFinishing); // the form closes once the album exists
    AlbumDetailActivity detail = openFromPanel(main); // no pictures to fail
    waitFor(() -> "My shelf tour".contentEquals(detail.headerAlbumTitleBinding.albumTitle.getText()));
  }

  /** The form's tag sheet: a typed word brings the tags found for it, and one is picked. */
  @Test
  public void tagSearchOffersTags() throws Exception {
    api.signIn("tok-mika", 0);
    for (String name : new String[] {"Shelf", "Shelf tour"}) {
      JsonObject tag = new JsonObject();
      tag.addProperty("name", name); // what the stand-in's search reads
      tag.addProperty("tagValue", name);
      api.server.records("tags").add(tag);
    }
    Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    AlbumSharingActivity.Companion.start(caller, AlbumSharingActivity.TYPE_TEXT, -1, "", new java.util.ArrayList<>(), 0L);
    Activity form = Robolectric.buildActivity(AlbumSharingActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    SocialUi.find(form.findViewById(R.id.tag_layout), form.getString(R.string.btn_add)).performClick();
    View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    ((EditText) sheet.findViewById(R.id.txt_keyword)).setText("Shelf"); // the typed word, then each tag found for it
    waitFor(() -> SocialUi.find(sheet.findViewById(R.id.list), "Shelf tour") != null);
    SocialUi.click(sheet.findViewById(R.id.list), "Shelf tour");
    sheet.findViewById(R.id.btn_submit).performClick();
    assertTrue(SocialUi.find(form.findViewById(R.id.tag_layout), "Shelf tour") != null);
  }

  /** The album tab's panel once it says the upload is done, tapped: the album it opens. */
  static AlbumDetailActivity openFromPanel(MainActivity main) throws Exception {
    waitFor(() -> main.findViewById(R.id.upd_layout).getVisibility() == View.VISIBLE
        && "立即前往".contentEquals(((TextView) main.findViewById(R.id.btn)).getText()));
    main.findViewById(R.id.upd_layout).performClick();
    return Robolectric.buildActivity(AlbumDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
  }

  /** Taps the view showing text (or its row) under v. */
  public static void tap(View v, String text) {
    if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
      (v.hasOnClickListeners() ? v : (View) v.getParent()).performClick();
      return;
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) tap(((ViewGroup) v).getChildAt(i), text);
    }
  }
}
