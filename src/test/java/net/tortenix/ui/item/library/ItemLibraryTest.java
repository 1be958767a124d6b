package net.tortenix.ui.item.library;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.gson.JsonObject;
import com.king.camera.scan.CameraScan;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.ui.common.MainActivity;
import net.tortenix.ui.discovery.Screens;
import net.tortenix.ui.hobby.HobbyDetailActivity;
import net.tortenix.ui.item.TabItemAdapter;
import net.tortenix.ui.item.TabItemGridAdapter;
import net.tortenix.ui.item.character.CharacterDetailActivity;
import net.tortenix.ui.item.works.WorksDetailActivity;
import net.tortenix.ui.zxing.EasyCaptureActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J32 item tab, and from its category grid J35 figure library, J36 works library, J37 character library. */
@RunWith(RobolectricTestRunner.class)
public class ItemLibraryTest {
  @Rule public WebApiRule api = new WebApiRule("item-library.json");

  @Test
  public void itemTabOpensEachLibrary() throws Exception {
    Intent tab = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
        .putExtra("itemId", R.id.navigation_item);
    MainActivity main = Robolectric.buildActivity(MainActivity.class, tab).setup().get();
    View root = main.getWindow().getDecorView();
    waitFor(() -> rowTexts(root, TabItemAdapter.class).contains("Characters"));
    // J32: a header per section; figures in category order 100, 200, 300; works as sent
    assertEquals(List.of("周边", "Scale figures", "Models", "Dolls", "作品", "Anime", "Books", "Characters"),
        rowTexts(root, TabItemAdapter.class));

    // J35: a figure category opens the figure library on that category's tab
    Intent hobbyLib = clickRow(main, TabItemAdapter.class, 1, R.id.container);
    assertEquals(LibraryHobbyActivity.class.getName(), hobbyLib.getComponent().getClassName());
    assertEquals(100, hobbyLib.getIntExtra("categoryId", 0));
    Activity figures = Robolectric.buildActivity(LibraryHobbyActivity.class, hobbyLib).setup().get();
    View froot = figures.getWindow().getDecorView();
    waitFor(() -> indexOf(rowTexts(froot, TabItemGridAdapter.class), "推荐") >= 0); // the recommendations' first page
    List<String> sections = rowTexts(froot, TabItemGridAdapter.class); // releasing from two months on: 301 alone (302 came out in 2025)
    assertEquals(List.of(0, 2), List.of(indexOf(sections, "热门预定"), indexOf(sections, "推荐")));
    Intent detail = clickRow(figures, TabItemGridAdapter.class, indexOf(rowTexts(froot, TabItemGridAdapter.class), "热门预定") + 1, R.id.image);
    assertEquals(HobbyDetailActivity.class.getName(), detail.getComponent().getClassName());
    assertEquals(301, detail.getIntExtra("itemId", 0));
    ((ViewPager2) figures.findViewById(R.id.pager)).setCurrentItem(0, false); // 全部: the figures of every category
    waitFor(() -> ((androidx.fragment.app.FragmentActivity) figures).getSupportFragmentManager().getFragments().stream().anyMatch(f -> f.getView() != null
        && f instanceof net.tortenix.ui.item.ItemHomeFragment && "10000".equals(((net.tortenix.ui.item.ItemHomeFragment) f).getCategory())
        && indexOf(rowTexts(f.getView(), TabItemGridAdapter.class), "推荐") >= 0));
    // J35: the scanner's result (an item's code, a site link) opens the item
    shadowOf(figures.getApplication()).grantPermissions("android.permission.CAMERA");
    figures.findViewById(R.id.scan).performClick();
    Intent scanner = shadowOf(figures).getNextStartedActivityForResult().intent;
    assertEquals(EasyCaptureActivity.class.getName(), scanner.getComponent().getClassName());
    shadowOf(figures).receiveResult(scanner, Activity.RESULT_OK,
        new Intent().putExtra(CameraScan.SCAN_RESULT, "https://www.figurehub.example/hobby/302"));
    assertEquals(302, shadowOf(figures).getNextStartedActivity().getIntExtra("itemId", 0));

    // J36: a works category opens the works library: works only, each opening its detail
    Intent worksLib = clickRow(main, TabItemAdapter.class, 5, R.id.container);
    assertEquals(10100, worksLib.getIntExtra("categoryId", 0));
    Activity works = Robolectric.buildActivity(LibraryWorksActivity.class, worksLib).setup().get();
    View wroot = works.getWindow().getDecorView();
    waitFor(() -> rowTexts(wroot, LibraryWorksAdapter.class).size() == 2);
    System.out.println("DEBUG " + rowTexts(wroot, LibraryWorksAdapter.class));
    assertFalse(rowTexts(wroot, LibraryWorksAdapter.class).contains("Mika"));
    Intent worksDetail = clickRow(works, LibraryWorksAdapter.class, 1, 0);
    assertEquals(WorksDetailActivity.class.getName(), worksDetail.getComponent().getClassName());
    assertEquals(402, worksDetail.getIntExtra("itemId", 0));

    // J37: the character category opens the character library (birthday calendar, all characters)
    Intent charLib = clickRow(main, TabItemAdapter.class, 7, R.id.container);
    assertEquals(LibraryCharacterActivity.class.getName(), charLib.getComponent().getClassName());
    Calendar today = Calendar.getInstance();
    int month = today.get(Calendar.MONTH) + 1, day = today.get(Calendar.DAY_OF_MONTH), other = day == 1 ? 2 : 1;
    JsonObject mika = api.server.records("charactars").get(0).getAsJsonObject();
    JsonObject ignis = api.server.records("charactars").get(1).getAsJsonObject();
    mika.addProperty("birthMonth", month); // born today
    mika.addProperty("birthDay", day);
    ignis.addProperty("birthMonth", month); // born on another day of this month
    ignis.addProperty("birthDay", other);
    Activity chars = Robolectric.buildActivity(LibraryCharacterActivity.class, charLib).setup().get();
    View croot = chars.getWindow().getDecorView();
    waitFor(() -> allRowTexts(croot, LibraryCharacterBirthdayAdapter.class).contains("Mika"));
    assertFalse(allRowTexts(croot, LibraryCharacterBirthdayAdapter.class).contains("Ignis"));
    clickRow(chars, LibraryCharacterBirthdayDayAdapter.class, other - 1, 0); // pick Ignis's day
    waitFor(() -> allRowTexts(croot, LibraryCharacterBirthdayAdapter.class).contains("Ignis"));

    ((ViewPager2) chars.findViewById(R.id.pager)).setCurrentItem(1, false); // all characters, no works
    waitFor(() -> rowTexts(croot, LibraryCharacterListAdapter.class).size() == 2);
    assertEquals(List.of("Mika", "Ignis"), rowTexts(croot, LibraryCharacterListAdapter.class));
    Intent character = clickRow(chars, LibraryCharacterListAdapter.class, 1, 0);
    assertEquals(CharacterDetailActivity.class.getName(), character.getComponent().getClassName());
    assertEquals(503, character.getIntExtra("itemId", 0));
  }

  /** Scrolls row i of the first list whose adapter is of class type onto the screen, clicks view id (0: the row) and returns the intent sent. */
  public static Intent clickRow(Activity activity, Class<?> type, int i, int id) {
    View row = Screens.laidOutRow(find(activity.getWindow().getDecorView(), type), i);
    (id == 0 ? row : row.findViewById(id)).performClick();
    return shadowOf(activity).getNextStartedActivity();
  }

  public static RecyclerView find(View v, Class<?> type) {
    if (v instanceof RecyclerView && type.isInstance(((RecyclerView) v).getAdapter())) return (RecyclerView) v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        RecyclerView r = find(((ViewGroup) v).getChildAt(i), type);
        if (r != null) return r;
      }
    }
    return null;
  }

  /** The texts of each row of the first list whose adapter is of class type, each row read as laid out on the screen once scrolled to. */
  public static List<String> rowTexts(View root, Class<?> type) {
    List<String> out = new ArrayList<>();
    RecyclerView list = find(root, type);
    if (list == null) return out;
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      View row = Screens.laidOutRow(list, i);
      out.add(row == null ? "" : String.join(" / ", texts(row)));
    }
    return out;
  }

  /** The rows of every list whose adapter is of class type. */
  public static List<String> allRowTexts(View v, Class<?> type) {
    List<String> out = new ArrayList<>();
    if (v instanceof RecyclerView && type.isInstance(((RecyclerView) v).getAdapter())) out.addAll(rowTexts(v, type));
    else if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(allRowTexts(((ViewGroup) v).getChildAt(i), type));
    }
    return out;
  }

  /** The first row whose texts start with head, or -1. */
  public static int indexOf(List<String> rows, String head) {
    for (int i = 0; i < rows.size(); i++) if (rows.get(i).startsWith(head)) return i;
    return -1;
  }

  public static List<String> texts(View v) {
    List<String> out = new ArrayList<>();
    if (v.getVisibility() != View.VISIBLE) return out;
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
    }
    return out;
  }
}
