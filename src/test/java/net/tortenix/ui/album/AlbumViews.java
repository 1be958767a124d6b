package net.tortenix.ui.album;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.ui.discovery.Screens;

/** View walks for the album tests: visible texts, the rows a list lays out; the owner's album tools. */
final class AlbumViews {
  private AlbumViews() {}

  static List<String> texts(View v) {
    List<String> out = new ArrayList<>();
    if (v == null || v.getVisibility() != View.VISIBLE) return out;
    if (v instanceof TextView) out.add(((TextView) v).getText().toString());
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
    }
    return out;
  }

  /** Every row of the lists under v whose adapter is of the given class, as the list lays it out (each
   * scrolled into view). */
  static List<View> rows(View v, Class<?> adapterClass) {
    List<View> out = new ArrayList<>();
    if (v instanceof RecyclerView && adapterClass.isInstance(((RecyclerView) v).getAdapter())) {
      RecyclerView list = (RecyclerView) v;
      for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
        View row = Screens.laidOutRow(list, i);
        if (row != null) out.add(row);
      }
    } else if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(rows(((ViewGroup) v).getChildAt(i), adapterClass));
    }
    return out;
  }

  /** Album 502, Ren's, opened by Ren from its card; its more button's owner tool index (0 edit, 1 manage
   * pictures, 2 add pictures) tapped. */
  static AlbumDetailActivity ownerTool(WebApiRule api, int index) throws Exception {
    api.server.records("sessions").get(0).getAsJsonObject().addProperty("userId", 2);
    api.signIn("tok-mika", 1); // the seed's one session, given to Ren here
    AlbumDetailActivity detail = AlbumDetailTest.open(502);
    waitFor(() -> detail.getUser().length() > 0); // the detail knows whose album it is
    assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_more).getVisibility());
    detail.findViewById(R.id.btn_more).performClick();
    waitFor(() -> listView(detail.getWindow().getDecorView()) != null);
    ListView menu = listView(detail.getWindow().getDecorView());
    menu.performItemClick(menu.getAdapter().getView(index, null, menu), index, index);
    shadowOf(Looper.getMainLooper()).idle();
    return detail;
  }

  private static ListView listView(View v) {
    if (v instanceof ListView) return (ListView) v;
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      ListView found = listView(((ViewGroup) v).getChildAt(i));
      if (found != null) return found;
    }
    return null;
  }

  static List<String> rowTexts(View root, Class<?> adapterClass) {
    List<String> out = new ArrayList<>();
    for (View row : rows(root, adapterClass)) out.addAll(texts(row));
    return out;
  }
}
