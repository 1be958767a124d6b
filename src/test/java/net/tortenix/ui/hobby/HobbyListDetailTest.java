/*
 * Robolectric tests drive the figure screens through real activities, each one built from the
 * intent that the previous screen started, which is read back from that screen's shadow.
 * WebApiRule serves the "item-hobby.json" fixture to the app and keeps the records it receives, so
 * the tests can check both the view texts and what the app posted. Loading is asynchronous, so
 * each check waits with waitFor until its condition holds. The page helper finds the library's
 * category fragment once that fragment has a view.
 */
package net.tortenix.ui.hobby;

import static net.tortenix.WebApiRule.waitFor;
import static net.tortenix.ui.item.library.ItemLibraryTest.clickRow;
import static net.tortenix.ui.item.library.ItemLibraryTest.rowTexts;
import static net.tortenix.ui.item.library.ItemLibraryTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.ui.comment.SocialUi;
import net.tortenix.ui.hobby.recommend.HobbyRecommendActivity;
import net.tortenix.ui.hobby.recommend.HobbyRecommendAdapter;
import net.tortenix.ui.hobby.timeline.HobbyIndicatorActivity;
import net.tortenix.ui.hobby.timeline.IndicatorAdapter;
import net.tortenix.ui.item.ItemHomeFragment;
import net.tortenix.ui.item.TabItemGridAdapter;
import net.tortenix.ui.item.library.LibraryHobbyActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** From the figure library: J34 the weekly-hot figure list with a keyword, then J33 a figure's detail, a comment on it, its recommended figures and its timeline. */
@RunWith(RobolectricTestRunner.class)
public class HobbyListDetailTest {
  /**
   * A new rule is built for each test, so both tests begin from the same fixture records. The
   * comment check below relies on this: it expects exactly one comment record before the new one
   * is posted.
   */
  @Rule public WebApiRule api = new WebApiRule("item-hobby.json");

  @Test
  public void weeklyHotListSearchThenDetailAndComment() throws Exception {
    // Sign-in comes before any activity is built, so every screen opened after it starts with the
    // session already in place.
    api.signIn("tok-mika", 0);
    // This plain Activity only gives the Companion start helper a context. The intent it records
    // is what builds the library.
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    LibraryHobbyActivity.Companion.start(host, 100);
    FragmentActivity library = Robolectric.buildActivity(LibraryHobbyActivity.class,
        shadowOf(host).getNextStartedActivity()).setup().get();
    // The page is looked up on every poll because it stays null until its view exists. The wait
    // ends only once the category-100 page shows rows.
    waitFor(() -> page(library, "100") != null && !rowTexts(page(library, "100").getView(), TabItemGridAdapter.class).isEmpty());

    page(library, "100").getView().findViewById(R.id.btn_hot).performClick(); // 每周热门
    // The list screen is started by the library, so its intent comes from the library's shadow and
    // not from the host's.
    Intent listIntent = shadowOf(library).getNextStartedActivity();
    assertEquals(HobbyListActivity.class.getName(), listIntent.getComponent().getClassName());
    Activity list = Robolectric.buildActivity(HobbyListActivity.class, listIntent).setup().get();
    View root = list.getWindow().getDecorView();
    assertTrue(texts(root).toString(), texts(root).contains("每周热门"));
    waitFor(() -> rowTexts(root, HobbyGridAdapter.class).size() == 2); // category 100 only

    RefreshLayout refresh = list.findViewById(R.id.refreshLayout);
    waitFor(() -> refresh.getState() == RefreshState.None); // a refresh still closing takes no new one
    ((EditText) list.findViewById(R.id.search_keyword)).setText("nendoroid");
    list.findViewById(R.id.btn_search).performClick();
    // The keyword narrows the two category-100 rows down to one. Without the earlier wait for
    // RefreshState.None, the count could stay at 2.
    waitFor(() -> rowTexts(root, HobbyGridAdapter.class).size() == 1);
    assertTrue(rowTexts(root, HobbyGridAdapter.class).toString(), rowTexts(root, HobbyGridAdapter.class).get(0).endsWith(" / 2025/5")); // its release month
    // clickRow clicks the cover view of row 0 and returns the intent that the click started.
    Intent detailIntent = clickRow(list, HobbyGridAdapter.class, 0, R.id.cover);
    assertEquals(HobbyDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

    Activity detail = Robolectric.buildActivity(HobbyDetailActivity.class, detailIntent).setup().get();
    View droot = detail.getWindow().getDecorView();
    waitFor(() -> texts(droot).contains("Ren nendoroid"));
    List<Integer> starWidths = new ArrayList<>(); // its rating 7.50 of ten: three full stars, then three quarters of the fourth over an empty one
    // The 1x1 bitmap is only somewhere to draw. No pixels are checked, and the overriding Canvas
    // only records the width of each bitmap passed to drawBitmap.
    detail.findViewById(R.id.rating_bar).draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
      @Override public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) { starWidths.add(bitmap.getWidth()); }
    });
    // The check needs exactly six draws, with the fifth (index 4) three quarters as wide as the
    // first. Integer arithmetic is used, so a first width of 40 gives 40 * 3 / 4 = 30.
    assertTrue(starWidths.toString(), starWidths.size() == 6 && starWidths.get(4) == starWidths.get(0) * 3 / 4);
    View posts = droot.findViewById(R.id.relate_posts_view); // 相关帖子: its posts one under another, each as wide as the box
    waitFor(() -> texts(posts).contains("Ren's spare faces"));
    // The first text inside the posts box must be the card title, so the title sits above the
    // posts.
    assertEquals(detail.getString(R.string.card_title_relate_posts), texts(posts).get(0));
    // A width above zero shows the post view has been laid out and not only bound.
    assertTrue(SocialUi.find(posts, "Ren's spare faces").getWidth() > 0);
    View albums = droot.findViewById(R.id.album_view); // the albums of this figure, each opening its detail
    waitFor(() -> albums.findViewById(R.id.cover) != null);
    albums.findViewById(R.id.cover).performClick();
    // The album is passed as a string extra, so finding its title inside that string is enough to
    // tie the opened detail to the clicked album.
    assertTrue(shadowOf(detail).getNextStartedActivity().getStringExtra("albumData").contains("Ren on the desk"));

    detail.findViewById(R.id.btn_add_comment).performClick();
    // The comment button shows a dialog, and getLatestDialog returns the most recently shown one.
    Dialog input = ShadowDialog.getLatestDialog();
    EditText content = input.findViewById(R.id.txt_content);
    content.setText("   "); // blank: nothing to send
    assertFalse(input.findViewById(R.id.btn_send).isEnabled());
    content.setText("Preordered two");
    input.findViewById(R.id.btn_send).performClick();
    // The fixture holds one comment, so two records means the new one has arrived, and it sits at
    // index 1.
    waitFor(() -> api.server.records("comments").size() == 2);
    String added = api.server.records("comments").get(1).toString();
    // The item id is accepted either quoted or bare, so the check holds whichever JSON type the
    // app writes for it.
    assertTrue(added, added.contains("\"itemId\":\"302\"") || added.contains("\"itemId\":302"));
    assertTrue(added, added.contains("Preordered two"));
    assertEquals("2025/5", ((TextView) detail.findViewById(R.id.hobby_release)).getText().toString()); // as the server gives the figure

    detail.findViewById(R.id.menu_more).performClick(); // the recommended figures, each with its release day
    // The recommend screen is built from the intent that the detail started when menu_more was
    // clicked.
    Activity recommend = Robolectric.buildActivity(HobbyRecommendActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    waitFor(() -> rowTexts(recommend.getWindow().getDecorView(), HobbyRecommendAdapter.class).size() == 3);
    // Row texts are joined with " / ". Row 1 ends with the release day in the yyyy年MM月dd日 form,
    // not the month-only form shown on the detail.
    assertEquals("Ren nendoroid / Good Smile / 2025年05月01日", rowTexts(recommend.getWindow().getDecorView(), HobbyRecommendAdapter.class).get(1));

    detail.findViewById(R.id.title_timeline).performClick(); // 时间线: this figure's entries (not Mika's), each starting with its kind, then its text and date
    Activity timeline = Robolectric.buildActivity(HobbyIndicatorActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    waitFor(() -> !rowTexts(timeline.getWindow().getDecorView(), IndicatorAdapter.class).isEmpty());
    // Both expected times are formatted with this pattern in the default time zone, the same way
    // the screen shows them, so the check holds in any zone.
    SimpleDateFormat shown = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    // The assertion compares the whole list, so it fixes both the count and the order: two
    // entries, the order-start kind first, each label taken from resources.
    assertEquals(List.of(timeline.getString(R.string.time_line_order_start_time) + " / Preorders open / " + shown.format(new Date(1740000003001L)),
        timeline.getString(R.string.time_line_delivery_time) + " / Ships in May 2025 / " + shown.format(new Date(1745000003002L))),
        rowTexts(timeline.getWindow().getDecorView(), IndicatorAdapter.class));
  }

  /** The republish wishes (HobbySimpleActivity, which nothing opens yet): each figure under its release month. */
  @Test
  public void republishWishes() throws Exception {
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    HobbySimpleActivity.Companion.start(host);
    Activity wishes = Robolectric.buildActivity(HobbySimpleActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    View root = wishes.getWindow().getDecorView();
    // Waiting for exactly three rows makes sure the list has loaded fully before row 1 is read.
    waitFor(() -> rowTexts(root, HobbySimpleAdapter.class).size() == 3);
    assertTrue(rowTexts(root, HobbySimpleAdapter.class).toString(), rowTexts(root, HobbySimpleAdapter.class).get(1).endsWith(" / 2025/5"));
  }

  /** The figure library's page for a category. */
  private static Fragment page(FragmentActivity library, String category) {
    // Every fragment of the library's manager is scanned. The first ItemHomeFragment whose
    // category matches and whose view exists is returned, and the method returns null when there
    // is none, so callers can keep polling.
    for (Fragment f : library.getSupportFragmentManager().getFragments()) {
      if (f instanceof ItemHomeFragment && category.equals(((ItemHomeFragment) f).getCategory()) && f.getView() != null) return f;
    }
    return null;
  }
}
