package net.tortenix.ui.search;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.ui.discovery.Screens;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J79: keyword search on SearchActivity, with suggested words while typing; the hobby page lists the stand-in's matching items. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
  @Rule public WebApiRule api = new WebApiRule("search.json");

  @Test
  public void keywordSearchListsMatchingItems() throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class); // as LibraryHobbyActivity opens it
    SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    View root = activity.getWindow().getDecorView();
    EditText keyword = activity.findViewById(R.id.txt_keyword);

    keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // empty box: no search, the hot-word panel instead
    waitFor(() -> texts(root).contains("Mika"));
    assertFalse(texts(root).toString(), texts(root).contains("Ren figure"));

    keyword.setText("Mi"); // typing: suggested words
    waitFor(() -> texts(activity.findViewById(R.id.list_keyword)).contains("Mika"));

    keyword.setText("figure");
    keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the keyboard's search key: the 手办 tab sends its key 10000 as category
    waitFor(() -> texts(root).contains("Mika scale figure")); // the figures, each of a category (100, 200), all found
    RecyclerView list = activity.findViewById(R.id.list);
    assertEquals(2, list.getAdapter().getItemCount()); // "Castle diorama" does not match
    assertTrue(texts(root).toString(), texts(root).contains("Ren figure")); // both rows laid out on the screen
    assertFalse(texts(root).toString(), texts(root).contains("Castle diorama"));
    assertEquals(3, api.server.records("hobbys").size());

    Screens.tap(activity, activity.getString(R.string.category_user)); // the 用户 tab: api/search/user
    waitFor(() -> texts(root).contains("Figure fan"));
  }


  private static List<String> texts(View v) {
    List<String> out = new ArrayList<>();
    if (v.getVisibility() != View.VISIBLE) return out;
    if (v instanceof TextView) out.add(((TextView) v).getText().toString());
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
    }
    return out;
  }
}
