/*
 * Robolectric tests run MainActivity against the "home-feed.json" fixture. They cover the tab
 * chosen by an extra, the home feed's texts, one tab page per bottom-navigation item, a collect
 * mark sent back as an activity result, a row's category label and a banner that opens the mall.
 * The feedTexts helper lays out every adapter row through Screens.laidOutRow, which reaches rows
 * the screen has not yet shown. The texts helper reads only visible views.
 */
package net.tortenix.ui.home;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.youth.banner.Banner;
import java.util.ArrayList;
import java.util.List;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.prefs.ServerConfig;
import net.tortenix.ui.collect.CollectEditActivity;
import net.tortenix.ui.collect.CollectTest;
import net.tortenix.ui.common.MainActivity;
import net.tortenix.ui.discovery.Screens;
import net.tortenix.ui.mall.MallActivity;
import net.tortenix.utils.CategoryUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J03 main shell (tab chosen by the "itemId" extra, each tab opening when selected) and J16 home feed from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
  @Rule public WebApiRule api = new WebApiRule("home-feed.json");

  @Test
  public void albumTabByExtraThenHomeFeed() throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
        .putExtra("itemId", R.id.navigation_album)
        .putExtra("notification", ""); // an empty push payload is ignored
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    BottomNavigationView nav = activity.findViewById(R.id.nav_view);
    // The extra picks the album tab at launch, and the null check shows that launching starts no
    // other activity.
    assertEquals(R.id.navigation_album, nav.getSelectedItemId());
    assertEquals(null, shadowOf(activity).getNextStartedActivity());

    activity.findViewById(R.id.navigation_home).performClick();
    View root = activity.getWindow().getDecorView();
    waitFor(() -> feedTexts(root).contains("Sora garage kit"));
    // Visible plain texts are merged with the laid-out feed rows, so both the header texts (such
    // as the zone tab) and rows beyond the screen can be checked.
    List<String> shown = texts(root);
    shown.addAll(feedTexts(root));
    assertEquals(R.id.navigation_home, nav.getSelectedItemId());
    assertTrue(shown.toString(), shown.contains("Mika 1/7 scale figure"));
    assertTrue(shown.toString(), shown.contains("Ren nendoroid"));
    assertTrue(shown.toString(), shown.contains("Scale figures")); // a zone tab from api/zone/home-tabs
    assertEquals(3, api.server.records("actions").size());

    // each tab opens its page when selected
    String[] pages = {"TabItemFragment", "TabDiscoveryFragment", "TabUserFragment", "TabAlbumFragment"};
    // This array runs parallel to pages, so tab i must show the fragment named at pages[i].
    int[] tabs = {R.id.navigation_item, R.id.navigation_discovery, R.id.navigation_user, R.id.navigation_album};
    for (int i = 0; i < tabs.length; i++) {
      activity.findViewById(tabs[i]).performClick();
      // Idling the main looper runs the navigation transaction that the click posted. Without it,
      // the primary fragment looked up next could still be the previous tab's page.
      shadowOf(Looper.getMainLooper()).idle();
      Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
      // The nav host's primary navigation fragment is the current destination. isResumed then
      // shows it is active, not merely added.
      Fragment page = host.getChildFragmentManager().getPrimaryNavigationFragment();
      assertEquals(pages[i], page.getClass().getSimpleName());
      assertTrue(page.isResumed());
    }
  }


  /** J16: a figure's collect button on a feed row opens the collect editor; the mark saved there shows on the row. */
  @Test
  public void collectFromAFeedRow() throws Exception {
    api.signIn("tok-mika", 0);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    View root = main.getWindow().getDecorView();
    waitFor(() -> feedTexts(root).contains("Ren nendoroid"));
    RecyclerView list = Screens.list(root, ActionListAdapter.class);
    // The scan stops at the first row whose texts contain the name. The earlier wait ensures such
    // a row exists.
    int pos = 0;
    while (!Screens.texts(Screens.row(list, pos)).contains("Ren nendoroid")) pos++;
    Screens.row(list, pos).findViewById(R.id.btn_collect).performClick();
    // The collect button starts its editor for a result. Its intent is kept so that receiveResult
    // below can match the reply to that request.
    Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
    CollectEditActivity edit = Robolectric.buildActivity(CollectEditActivity.class, open).setup().get();
    // The want option is clicked only after the editor has loaded and that option has appeared.
    waitFor(() -> CollectTest.loaded(edit) && CollectTest.state(edit, R.string.text_collect_want) != null);
    CollectTest.state(edit, R.string.text_collect_want).performClick();
    shadowOf(edit).clickMenuItem(R.id.action_save);
    waitFor(edit::isFinishing);
    // Passing the editor's result code and intent back to main is what updates the feed row.
    // Without this step the button would not show as selected.
    shadowOf(main).receiveResult(open, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    // The row is looked up again after the result, so the checks read the view as it is bound now.
    View row = Screens.row(list, pos);
    assertTrue(row.findViewById(R.id.btn_collect).isSelected());
    assertEquals("3", ((TextView) row.findViewById(R.id.txt_collect_count)).getText().toString());
  }

  /** J16: a feed row's category label names the item's category at the second level: Models for a garage kit. */
  @Test
  public void rowShowsTheSecondLevelCategory() throws Exception {
    // The categories are fetched before MainActivity is built, so they are already in place when
    // the feed rows show their labels.
    CategoryUtils.fetchCategoriesFromServer(); // as the launcher's start does
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    View root = main.getWindow().getDecorView();
    waitFor(() -> feedTexts(root).contains("Sora garage kit"));
    RecyclerView list = Screens.list(root, ActionListAdapter.class);
    int pos = 0;
    while (!Screens.texts(Screens.row(list, pos)).contains("Sora garage kit")) pos++;
    assertEquals("Models", ((TextView) Screens.row(list, pos).findViewById(R.id.category_name)).getText().toString());
  }

  /** J16: a home banner that links to a shop opens that shop's goods in the mall. */
  @Test
  public void shopBannerOpensTheShop() throws Exception {
    // The advert is added to the server records before MainActivity is built, so the banner's
    // first load includes it. Its push window runs from 2020 into 2099, which covers the current
    // date.
    JsonObject ad = new JsonObject();
    ad.addProperty("id", 21);
    ad.addProperty("position", 1);
    ad.addProperty("advertType", 0);
    ad.addProperty("title", "Aurora shop");
    ad.addProperty("path", "21.jpg");
    ad.addProperty("promotionLink", "https://www.figure-site.example/shop/123");
    ad.addProperty("pushStartTime", "2020-01-01 00:00:00");
    ad.addProperty("pushEndTime", "2099-12-31 00:00:00");
    ad.addProperty("repeatShowCount", 3);
    api.server.records("adverts").add(ad);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    Banner<?, ?> banner = main.findViewById(R.id.banner);
    // A real count of 1 means only this advert is shown. The non-null page means its view exists
    // and can be clicked.
    waitFor(() -> banner.getRealCount() == 1 && Screens.page(banner.getViewPager2()) != null);
    Screens.page(banner.getViewPager2()).performClick();
    Intent shop = shadowOf(main).getNextStartedActivity();
    assertEquals(MallActivity.class.getName(), shop.getComponent().getClassName());
    // The expected url is ServerConfig.commodityUrl followed by 123, the number at the end of the
    // advert's promotionLink.
    assertEquals(ServerConfig.commodityUrl + 123, shop.getStringExtra("url"));
  }

  /** The texts of the feed rows as the list lays them out on the screen, scrolled to each row in turn. */
  private static List<String> feedTexts(View v) {
    List<String> out = new ArrayList<>();
    // A RecyclerView fed by ActionListAdapter adds the texts of each of its rows in adapter order,
    // skipping positions that laidOutRow returns as null. The recursion below still walks every
    // view, so feed lists nested anywhere are also reached.
    if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof ActionListAdapter) {
      RecyclerView list = (RecyclerView) v;
      for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
        View row = Screens.laidOutRow(list, i);
        if (row != null) out.addAll(texts(row));
      }
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(feedTexts(((ViewGroup) v).getChildAt(i)));
    }
    return out;
  }

  private static List<String> texts(View v) {
    List<String> out = new ArrayList<>();
    // A view that is gone or invisible contributes nothing, and neither do any of its children.
    if (v.getVisibility() != View.VISIBLE) return out;
    if (v instanceof TextView) out.add(((TextView) v).getText().toString());
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
    }
    return out;
  }
}
