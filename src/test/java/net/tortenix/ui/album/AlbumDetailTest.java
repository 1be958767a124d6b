/*
 * Robolectric tests that drive the album detail screen against the web API rule and its data file,
 * reading both the widgets and the records the server kept. Each test reaches the detail through
 * open, which binds one album into AlbumRecommendAdapter, clicks its cover and launches the intent
 * that click started, so the detail gets its extras the way a card passes them. Loads are
 * asynchronous, so checks poll with waitFor before asserting. The list helpers lay out every
 * position, so off-screen rows still count, and AlbumListTest and AlbumPicManagerTest reuse open
 * and listed.
 */
package net.tortenix.ui.album;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import java.util.List;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.ui.comment.SocialUi;
import net.tortenix.ui.discovery.Screens;
import net.tortenix.ui.home.VideoActivity;
import net.tortenix.ui.part.comment.AlbumCommentListAdapter;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J25: an album's detail opened from an album card — pictures, comments, praise, collect, a new comment. */
@RunWith(RobolectricTestRunner.class)
public class AlbumDetailTest {
  /**
   * The tests seed and read api.server's named record lists directly, so counts asserted below
   * include whatever the data file starts with.
   */
  @Rule public WebApiRule api = new WebApiRule("album-detail.json");

  @Test
  public void viewPraiseCollectComment() throws Exception {
    AlbumDetailActivity detail = open(502);
    View root = detail.getWindow().getDecorView();
    // the album's title and its first picture row open on the screen (no empty video header above them)
    RecyclerView list = detail.findViewById(R.id.list);
    TextView title = detail.headerAlbumTitleBinding.albumTitle;
    // The layout check matters as much as the title: until the list is laid out,
    // findViewHolderForAdapterPosition returns null and isViewShown has no bounds to judge.
    waitFor(() -> title.length() > 0 && !list.isLayoutRequested());
    assertEquals("Ren at the beach", title.getText().toString());
    assertTrue(detail.isViewShown(title));
    // Position 2 must be the first picture row, after the header rows; the img_picture check fails
    // if the header count shifts it.
    RecyclerView.ViewHolder picture = list.findViewHolderForAdapterPosition(2);
    assertTrue(picture != null && picture.itemView.findViewById(R.id.img_picture) != null && detail.isViewShown(picture.itemView));
    waitFor(() -> listed(detail).contains("Lovely colours"));
    List<String> shown = listed(detail);
    assertTrue(shown.toString(), shown.contains("Ren at the beach"));
    assertEquals("Ren", detail.binding.userNickname.getText().toString());
    // The praise count comes from the data file: 2 before any tap, 3 after Mika's.
    assertEquals("2", text(detail, R.id.btn_praise));

    detail.findViewById(R.id.btn_praise).performClick(); // signed out: asks to sign in
    // Idling runs whatever the click posted to the main looper, so the login start is recorded
    // before it is read.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(shadowOf(detail).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));
    // An empty relations list shows the signed-out tap stored nothing.
    assertEquals(0, api.server.records("relations").size());

    api.signIn("tok-mika", 0);
    detail.findViewById(R.id.btn_praise).performClick();
    waitFor(() -> "3".equals(text(detail, R.id.btn_praise)));
    detail.findViewById(R.id.btn_collect).performClick();
    waitFor(() -> "2".equals(text(detail, R.id.btn_collect)));
    // Each tap stores one relation row, praise first, so index 0 below is the praise.
    assertEquals(2, api.server.records("relations").size());
    JsonObject praise = api.server.records("relations").get(0).getAsJsonObject();
    // rel uses getAsString so the text carries no JSON quotes, while the numbers print bare:
    // "praise", user 1 (Mika), album 502, owner 2 (the album's author).
    assertEquals("praise 1 502 2", praise.get("rel").getAsString() + " " + praise.get("userId") + " " + praise.get("itemId") + " " + praise.get("ownerId"));
    // The second detail loads the stored relations itself; finishing it leaves the first detail as
    // the one driven from here on.
    AlbumDetailActivity again = open(502); // opened again, it shows both as taken, so a tap takes each back
    waitFor(() -> again.binding.btnPraise.isSelected() && again.binding.btnCollect.isSelected());
    again.finish();

    // comment: an empty one is refused by the dialog, then a real one is stored and listed
    detail.findViewById(R.id.btn_add_comment).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    dialog.findViewById(R.id.btn_send).performClick();
    // The empty send only toasts; the count of 2 below is the data file's one comment plus the
    // typed one.
    assertEquals(detail.getString(R.string.msg_comment_submit), ShadowToast.getTextOfLatestToast());
    ((TextView) dialog.findViewById(R.id.txt_content)).setText("Great beach shots");
    dialog.findViewById(R.id.btn_send).performClick();
    waitFor(() -> listed(detail).contains("Great beach shots"));
    assertEquals(2, api.server.records("comments").size());
    // Index 1 is the new comment, appended after the existing one.
    JsonObject c = api.server.records("comments").get(1).getAsJsonObject();
    assertEquals("502 1", c.get("itemId").getAsString() + " " + c.get("userId"));

    // praise again takes it back
    detail.findViewById(R.id.btn_praise).performClick();
    // Tapping praise again deletes its relation: 3 drops back to 2 and only the collect row
    // remains.
    waitFor(() -> "2".equals(text(detail, R.id.btn_praise)));
    assertEquals(1, api.server.records("relations").size());
  }

  @Test
  public void videoHeader() throws Exception {
    // Album 504 carries a video, so the video header replaces the picture-first layout checked
    // above.
    AlbumDetailActivity detail = open(504); // an album with a video: its cover, duration and play icon head the list
    TextView duration = detail.headerAlbumVideoBinding.duration;
    waitFor(() -> duration.length() > 0);
    assertEquals("00:42", duration.getText().toString());
    View play = detail.headerAlbumVideoBinding.videoPlayerIcon;
    assertTrue(detail.isViewShown(play));
    play.performClick();
    Intent started = shadowOf(detail).getNextStartedActivity();
    assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
    // The play icon passes the album's video id to VideoActivity under the "videoId" extra.
    assertEquals("vod-504", started.getStringExtra("videoId"));
  }

  @Test
  public void deleteOwnComment() throws Exception { // the menu of Mika's own comment deletes that one, not its neighbour
    api.signIn("tok-mika", 0);
    // JsonParser.parseString is lenient, so unquoted keys and single quotes parse; the comment is
    // stored before open so the first load already lists it.
    api.server.records("comments").add(com.google.gson.JsonParser.parseString("{id: 7002, itemId: 502, content: 'Mine to delete', userId: 1, "
        + "user: {id: 1, nodeId: 1, nickname: 'Mika', header: '1.jpg'}, addTime: 1760000001000}"));
    AlbumDetailActivity detail = open(502);
    waitFor(() -> listed(detail).contains("Mine to delete") && listed(detail).contains("Lovely colours"));
    // The more-actions button is looked up inside the view found for "Mine to delete", which ties
    // the menu to that comment rather than to "Lovely colours".
    SocialUi.reveal(detail.getWindow().getDecorView(), "Mine to delete").findViewById(R.id.btn_more_actions).performClick();
    SocialUi.click(SocialUi.dialogRoot(), detail.getString(R.string.btn_delete));
    SocialUi.confirm();
    // Waiting on the stored records first, then the list, separates the delete request from the
    // list's refresh.
    waitFor(() -> !api.records("comments").toString().contains("Mine to delete"));
    waitFor(() -> !listed(detail).contains("Mine to delete"));
    assertTrue(listed(detail).contains("Lovely colours"));
  }

  /** Opens the album as its card in an album list does. */
  static AlbumDetailActivity open(int albumId) throws Exception {
    // A bare Activity is enough as caller; shadowOf(caller) then yields the intent the card click
    // starts.
    Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    // The album JSON holds only itemId, name and cover, so the detail must fetch everything else
    // by itemId.
    JSONObject album = new JSONObject().put("itemId", albumId).put("name", "x").put("cover", "c.jpg");
    AlbumRecommendAdapter adapter = new AlbumRecommendAdapter(caller, new JSONArray().put(album));
    RecyclerView list = new RecyclerView(caller);
    list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(caller));
    FrameLayout frame = new FrameLayout(caller);
    frame.addView(list);
    // The holder is created and bound directly, with view type 0 and no layout pass; the cast
    // matches what the adapter binds.
    RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
    adapter.bindViewHolder((net.tortenix.frame.BindingHolder) holder, 0);
    holder.itemView.findViewById(R.id.cover).performClick();
    Intent intent = shadowOf(caller).getNextStartedActivity();
    // setup() takes the detail through create, start and resume, which begins its loads.
    return Robolectric.buildActivity(AlbumDetailActivity.class, intent).setup().get();
  }

  /** The texts of every row of the detail's list (each scrolled into view). */
  static List<String> listed(Activity a) {
    RecyclerView list = a.findViewById(R.id.list);
    List<String> out = new java.util.ArrayList<>();
    // Counting stops at getItemCount, and laidOutRow is asked for each position so rows past the
    // screen still yield their texts.
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      out.addAll(AlbumViews.texts(Screens.laidOutRow(list, i)));
    }
    return out;
  }

  /** How many pictures the detail's list shows. */
  static int pictures(Activity a) {
    RecyclerView list = a.findViewById(R.id.list);
    int n = 0;
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      View row = Screens.laidOutRow(list, i);
      // A null row is skipped rather than failing the count.
      if (row != null && row.findViewById(R.id.img_picture) != null) n++;
    }
    return n;
  }

  static String text(Activity a, int id) {
    TextView v = a.findViewById(id);
    // Returns null instead of throwing when the id is absent from the activity.
    return v == null ? null : v.getText().toString();
  }
}
