package net.tortenix.ui.album;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.ui.album.manager.AlbumPicManagerActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J31: the owner manages an album's pictures from its detail's more button — a remark, pinning one to the top, deleting one, the order saved on leaving and shown on the detail. */
@RunWith(RobolectricTestRunner.class)
public class AlbumPicManagerTest {
  @Rule public WebApiRule api = new WebApiRule("album-manage.json");

  @Test
  public void remarkPinDelete() throws Exception {
    AlbumDetailActivity detail = AlbumViews.ownerTool(api, 1); // manage pictures
    Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
    assertEquals(AlbumPicManagerActivity.class.getName(), intent.getComponent().getClassName());
    Activity manager = Robolectric.buildActivity(AlbumPicManagerActivity.class, intent).setup().get();
    RecyclerView list = manager.findViewById(R.id.list);
    waitFor(() -> remarks(list).size() == 3);
    assertEquals(List.of("Ren waves", "Sunset", ""), remarks(list));

    // a remark for the third picture
    row(list, 2).findViewById(R.id.txt_remark).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    View dialogs = manager.getWindow().getDecorView();
    ((EditText) dialogs.findViewById(com.kongzue.dialogx.R.id.txt_input)).setText("Close-up");
    dialogs.findViewById(com.kongzue.dialogx.R.id.btn_selectPositive).performClick();
    waitFor(() -> "Close-up".equals(pic(6004).get("remark").getAsString()));
    waitFor(() -> List.of("Ren waves", "Sunset", "Close-up").equals(remarks(list))); // once the answer is in

    // pin "Close-up" to the top (the album is in rank order already): the others keep their order
    menu(row(list, 2), manager.getString(R.string.text_upload_top));
    assertEquals(List.of("Close-up", "Ren waves", "Sunset"), remarks(list));

    // delete "Ren waves", the row shown second, after confirming
    menu(row(list, 1), manager.getString(R.string.text_upload_delete));
    shadowOf(Looper.getMainLooper()).idle();
    manager.getWindow().getDecorView().findViewById(com.kongzue.dialogx.R.id.btn_selectPositive).performClick();
    waitFor(() -> pic(6001) == null);
    waitFor(() -> List.of("Close-up", "Sunset").equals(remarks(list)));

    // leaving saves the new order
    manager.onBackPressed();
    waitFor(manager::isFinishing);
    assertEquals("6004,6002", album().get("order").getAsString());
    assertEquals(4, shadowOf(manager).getResultCode());
    assertEquals(3, api.server.records("pics").size()); // 6002, 6004 and album 501's picture

    // opened again: the remark and the order as they were left
    RecyclerView again = Robolectric.buildActivity(AlbumPicManagerActivity.class, intent).setup().get().findViewById(R.id.list);
    waitFor(() -> List.of("Close-up", "Sunset").equals(remarks(again)));
    // the detail, told of the change, shows the pictures so too
    shadowOf(detail).receiveResult(intent, 4, null);
    waitFor(() -> AlbumDetailTest.listed(detail).contains("Close-up"));
    List<String> shown = AlbumDetailTest.listed(detail);
    assertTrue(shown.toString(), shown.indexOf("Close-up") < shown.indexOf("Sunset"));
  }

  @Test
  public void pinBeforeRankSortKeepsTheOrder() throws Exception {
    album().remove("sortType"); // not yet in rank order: the first pin switches it
    AlbumDetailActivity detail = AlbumViews.ownerTool(api, 1);
    Activity manager = Robolectric.buildActivity(AlbumPicManagerActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
    RecyclerView list = manager.findViewById(R.id.list);
    SmartRefreshLayout refresh = manager.findViewById(R.id.refreshLayout);
    waitFor(() -> remarks(list).size() == 3 && refresh.getState() == RefreshState.None); // the first load settled
    int loads = api.server.answered("api/album/manager");
    menu(row(list, 2), manager.getString(R.string.text_upload_top));
    waitFor(() -> "rank".equals(album().has("sortType") ? album().get("sortType").getAsString() : null));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the save's answer is in
    Thread.sleep(300);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(loads, api.server.answered("api/album/manager")); // no reload over the pinned order
    assertEquals(List.of("", "Ren waves", "Sunset"), remarks(list));
    manager.onBackPressed();
    waitFor(manager::isFinishing);
    assertEquals("6004,6001,6002", album().get("order").getAsString());
  }

  private JsonObject album() {
    return api.server.records("albums").get(1).getAsJsonObject();
  }

  private JsonObject pic(int id) {
    for (var e : api.records("pics")) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
    return null;
  }

  private static View row(RecyclerView list, int pos) {
    shadowOf(Looper.getMainLooper()).idle();
    return list.getLayoutManager().findViewByPosition(pos);
  }

  private static List<String> remarks(RecyclerView list) {
    shadowOf(Looper.getMainLooper()).idle();
    List<String> out = new ArrayList<>();
    for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
      View row = list.getLayoutManager().findViewByPosition(i);
      out.add(row == null ? null : ((TextView) row.findViewById(R.id.txt_remark)).getText().toString());
    }
    return out;
  }

  /** Taps the row's swipe-menu entry titled title. */
  private static void menu(View v, String title) {
    if (v instanceof TextView && title.contentEquals(((TextView) v).getText())) ((View) v.getParent()).performClick();
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) menu(((ViewGroup) v).getChildAt(i), title);
    }
  }
}
