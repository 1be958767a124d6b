/*
 * Robolectric tests that open MainActivity on the Me tab and check the list screens its entries
 * lead to, against a WebApiRule fake server seeded from user-me.json. Most tests reach a screen
 * through tap, which clicks an entry, checks the started intent and builds the next activity from
 * that intent. Loading is asynchronous, so each check first uses waitFor until the expected rows
 * or request counts appear. Server state is read back through api.records and api.server. Records
 * a test needs are added under synchronized(api.server) before the screen that fetches them is
 * opened, so its first load includes them.
 */
package net.tortenix.ui.user;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.prefs.ServerConfig;
import net.tortenix.ui.common.EmptyAdapter;
import net.tortenix.ui.common.MainActivity;
import net.tortenix.ui.discovery.Screens;
import net.tortenix.ui.hobby.HobbyListAdapter;
import net.tortenix.ui.mall.JavaAndJsCallInterface;
import net.tortenix.ui.message.Rows;
import net.tortenix.ui.user.collect.UserCollectActivity;
import net.tortenix.ui.user.collect.UserCollectAlbumAdapter;
import net.tortenix.ui.user.create.UserCreationActivity;
import net.tortenix.ui.user.history.UserHistoryActivity;
import net.tortenix.ui.user.history.UserHistoryAdapter;
import net.tortenix.ui.user.resale.UserResaleActivity;
import net.tortenix.ui.user.resale.UserResaleAdapter;
import net.tortenix.ui.user.suggest.SuggestActivity;
import net.tortenix.ui.user.suggest.SuggestAdapter;
import net.tortenix.utils.DateUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J87 collections, J88 creations, J89 resale listings, J90 history, J93 suggestions: each from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {
    /**
     * Serves the seed file's records to the app; tests add to these records or read them back to
     * set up and check server state.
     */
    @Rule public WebApiRule api = new WebApiRule("user-me.json");
    private MainActivity main;

    @Before
    public void meTab() throws Exception {
        // Signs in before MainActivity is built, so the Me tab's first load already sees a
        // session.
        api.signIn("tok-mika", 0);
        // The itemId extra selects the Me tab at launch, so the entry views later tests click are
        // already in the layout.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("itemId", R.id.navigation_user);
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Drains posted main-thread work so the tab's views are attached before any test touches
        // them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the view with the given id on main, then idles the looper so the click's
     * startActivity runs. It asserts that the next started intent targets screen and builds screen
     * from that same intent, so the intent's extras reach it. Each call consumes one queued start,
     * so tapping the same entry twice yields two separate activities. The click must start an
     * activity; otherwise started is null and getComponent throws.
     */
    private <T extends Activity> T tap(int id, Class<T> screen) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** Confirms the DialogX message dialog the screen shows. */
    private static void confirm(Activity a) {
        // Idling first lets the dialog posted by the click attach to the window before its
        // positive button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The button is looked up in the activity's own decor view, so the dialog must be attached
        // there for findViewById to return it.
        a.getWindow().getDecorView().findViewById(com.kongzue.dialogx.R.id.btn_selectPositive).performClick();
    }

    /**
     * Returns the id field of every server record of the given kind as a string, in the server's
     * order. Assertions compare its toString with text such as "[102, 103]".
     */
    private List<String> ids(String kind) {
        List<String> out = new ArrayList<>();
        api.records(kind).forEach(e -> out.add(e.getAsJsonObject().get("id").getAsString()));
        return out;
    }

    @Test
    public void collectionsAndCreations() throws Exception {
        UserCollectActivity collect = tap(R.id.text_view31, UserCollectActivity.class);
        View root = collect.getWindow().getDecorView();
        // Polls until the asynchronous load has put this row into a HobbyListAdapter list; the
        // asserts below can then read the rows directly.
        waitFor(() -> Rows.texts(root, HobbyListAdapter.class).contains("Ren nendoroid"));

        assertTrue(Rows.texts(root, HobbyListAdapter.class).contains("Sora garage kit"));
        assertTrue(Rows.texts(root, HobbyListAdapter.class).toString(), Rows.texts(root, HobbyListAdapter.class).contains("2025/5")); // Ren's release month
        List<String> all = Rows.texts(root, HobbyListAdapter.class); // 收藏状态: each figure's own state
        // Requiring both state labels shows that each row carries its own collect state rather
        // than one label shared by all.
        assertTrue(all.toString(), all.contains(collect.getString(R.string.hobby_type_care)) && all.contains(collect.getString(R.string.hobby_type_preorder)));

        UserCollectActivity preorders = tap(R.id.text_view26, UserCollectActivity.class); // 预定: only the preordered figure, with its channel and price
        View proot = preorders.getWindow().getDecorView();
        waitFor(() -> Rows.texts(proot, HobbyListAdapter.class).contains("Ren nendoroid"));
        List<String> preordered = Rows.texts(proot, HobbyListAdapter.class);
        // The price is matched as the number with the currency string resource appended, the form
        // the row displays.
        assertTrue(preordered.toString(), !preordered.contains("Sora garage kit") && preordered.contains("Amiami")
                && preordered.contains("3200" + preorders.getString(R.string.currency_yen)));

        UserCreationActivity creations = tap(R.id.text_view32, UserCreationActivity.class);
        View croot = creations.getWindow().getDecorView();
        // Creations are albums, so they are read through UserCollectAlbumAdapter rows.
        waitFor(() -> Rows.texts(croot, UserCollectAlbumAdapter.class).contains("Mika's desk"));
        assertTrue(Rows.texts(croot, UserCollectAlbumAdapter.class).contains("Mika's shelf"));
    }

    /** Collected albums: a pick made before a pull to refresh is not sent with the next 取消收藏. */
    @Test
    public void albumPickClearedByRefresh() throws Exception {
        // Seeds two collect relations for user 1 on items 41 and 42 while holding the server
        // object's monitor, before the screen sends its first request.
        synchronized (api.server) {
            api.server.records("relations").add(com.google.gson.JsonParser.parseString("{id: 91, rel: 'collect', userId: 1, itemId: 41, state: 'fav'}"));
            api.server.records("relations").add(com.google.gson.JsonParser.parseString("{id: 92, rel: 'collect', userId: 1, itemId: 42, state: 'fav'}"));
        }
        // Opens the collections screen directly rather than through tap; the tabCategory and
        // userNodeId values are passed exactly as given.
        Intent intent = new Intent(main, UserCollectActivity.class).putExtra("tabCategory", 70000).putExtra("userNodeId", 1L);
        UserCollectActivity collect = Robolectric.buildActivity(UserCollectActivity.class, intent).setup().get();
        View root = collect.getWindow().getDecorView();
        waitFor(() -> Rows.texts(root, UserCollectAlbumAdapter.class).contains("Mika's desk"));
        RecyclerView list = Rows.list(root, UserCollectAlbumAdapter.class);
        // The RefreshLayout and the cancel_collect button live in the page view two parents above
        // the list.
        View page = (View) list.getParent().getParent();
        RefreshLayout refresh = page.findViewById(R.id.refreshLayout);
        waitFor(() -> refresh.getState() == RefreshState.None); // the first load's refresh finished
        albumRow(list, "Mika's shelf").findViewById(R.id.cover).performLongClick(); // select mode, the shelf picked
        shadowOf(Looper.getMainLooper()).idle();
        // Keeps the count of album requests answered so far, so the wait below can tell the
        // refresh's load from the first one.
        int loads = api.server.answered("api/collect/album-v2");
        refresh.autoRefresh(); // pulled to refresh: the shelf shows unpicked
        // Both conditions are needed: the request count alone can rise before the list is rebuilt,
        // and the idle state alone held before the refresh began.
        waitFor(() -> api.server.answered("api/collect/album-v2") > loads && refresh.getState() == RefreshState.None);
        albumRow(list, "Mika's desk").findViewById(R.id.select_img).performClick(); // only the desk picked
        // Only the picks current at this moment are sent once the dialog is confirmed.
        page.findViewById(R.id.cancel_collect).performClick();
        confirm(collect);
        // Waiting for the batch cancel to be answered ensures the relation records already reflect
        // it when they are read.
        waitFor(() -> api.server.answered("api/collect/batch/cancel") > 0);
        List<String> collected = new ArrayList<>();
        api.records("relations").forEach(e -> {
            if ("collect".equals(e.getAsJsonObject().get("rel").getAsString())) {
                collected.add(e.getAsJsonObject().get("itemId").getAsString());
            }
        });
        // Trace: 51 and 52 are the seed's collect relations and 41 was added above. The record
        // that is gone is 42, so the cancel carried only the desk's item.
        assertEquals("[51, 52, 41]", collected.toString()); // the shelf stays collected
    }

    /**
     * Scans rows 0 to itemCount-1 and returns the first row whose texts include name, or null when
     * no row matches.
     */
    private static View albumRow(RecyclerView list, String name) {
        for (int i = 0; i < Rows.adapter(list).getItemCount(); i++) {
            View row = Rows.row(list, i);
            if (Rows.texts(row).contains(name)) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void resaleListings() throws Exception {
        // 出物, tapped by its label, opens the 出物 page: Mika's listing for sale (120)
        UserResaleActivity selling = tap(byText(main.getWindow().getDecorView(), main.getString(R.string.resale_sell)).getId(), UserResaleActivity.class);
        View sroot = selling.getWindow().getDecorView();
        // 120 is the price on the selling page's listing; its arrival means the 出物 page has
        // loaded.
        waitFor(() -> Rows.texts(sroot, UserResaleAdapter.class).contains("120"));

        UserResaleActivity resale = tap(R.id.text_view33, UserResaleActivity.class);
        View root = resale.getWindow().getDecorView();
        // 全部 (state 0): Mika's listing on sale (120, state 1) and her ended one (85, state 2), not Ren's
        waitFor(() -> Rows.texts(root, UserResaleAdapter.class).contains("85"));
        List<String> rows = Rows.texts(root, UserResaleAdapter.class);
        // 999 must be absent because only the signed-in user's listings are shown.
        assertTrue(rows.toString(), rows.contains("120") && !rows.contains("999"));
        // the first listing's sheet: delete, confirmed
        Rows.row(Rows.list(root, UserResaleAdapter.class), 0).findViewById(R.id.cover).performClick();
        // Clicking the card opens a sheet dialog, which getLatestDialog returns.
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet's delete button is found by its label text rather than by an id.
        byText(sheet.getWindow().getDecorView(), resale.getString(R.string.btn_delete)).performClick();
        confirm(resale);
        // Waits on the server records, so the assertion below runs after the delete has completed
        // there.
        waitFor(() -> !ids("resales").contains("101"));
        // Listing 101, the first card at 120, is gone; 102 (85) and 103 remain in server order.
        assertEquals("[102, 103]", ids("resales").toString());
        // a listing with no linked item, opened afresh: its card shows its own price
        synchronized (api.server) {
            // Listing 104 has an empty linkItems array and the price '60' stored as a string, so
            // its card must take the price from the listing itself.
            api.server.records("resales").add(com.google.gson.JsonParser.parseString("{id: 104, nodeId: 104, userId: 1, userNodeId: 1, type: 1, state: 1, price: '60', addTime: 1700000200000, linkItems: []}"));
        }
        // A fresh tap builds a new activity that fetches again, so the listing added above is
        // included.
        View again = tap(R.id.text_view33, UserResaleActivity.class).getWindow().getDecorView();
        waitFor(() -> Rows.texts(again, UserResaleAdapter.class).contains("60"));
    }

    @Test
    public void historyAndSuggestions() throws Exception {
        // two figures' goods pages seen today, each read through the page's bridge (the discovery tab's mall page)
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        // Switches to the discovery tab so its web view and the bridge registered on it exist.
        nav.setSelectedItemId(R.id.navigation_discovery);
        shadowOf(Looper.getMainLooper()).idle();
        // web_view holds the SDK's wrapper view; getView returns the platform WebView that
        // Robolectric's shadow can inspect.
        WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) main.findViewById(R.id.web_view)).getView();
        // The bridge is the object registered under the name "android"; the test calls readGoods
        // on it as page script would.
        JavaAndJsCallInterface bridge = (JavaAndJsCallInterface) shadowOf(page).getJavascriptInterface("android");
        bridge.readGoods("51");
        bridge.readGoods("52");
        // reads counts read relations on the server, so 2 means both calls reached it.
        waitFor(() -> reads() == 2);
        // Returns to the Me tab so tap can find text_view6.
        nav.setSelectedItemId(R.id.navigation_user);
        shadowOf(Looper.getMainLooper()).idle();

        UserHistoryActivity history = tap(R.id.text_view6, UserHistoryActivity.class);
        View root = history.getWindow().getDecorView();
        waitFor(() -> Rows.list(root, UserHistoryAdapter.class) != null);
        RecyclerView list = Rows.list(root, UserHistoryAdapter.class);
        // both under one header, labelled as the app labels today's start (not the epoch's day)
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // Only the header row has text here, so the list holds a single day label.
        assertEquals(List.of(DateUtils.INSTANCE.formatTimeAgoCompactMillis(today.getTimeInMillis())), Rows.texts(root, UserHistoryAdapter.class));
        // Three items: one day header and the two goods rows under it.
        assertEquals(3, Rows.adapter(list).getItemCount());
        // action_manager enters manage mode, which brings up the delete and all_select controls.
        shadowOf(history).clickMenuItem(R.id.action_manager);
        history.findViewById(R.id.delete).performClick(); // nothing selected: nothing to delete
        shadowOf(Looper.getMainLooper()).idle();
        // Still 2 reads: a delete with no selection sends nothing to the server.
        assertEquals(2, reads());
        history.findViewById(R.id.all_select).performClick();
        history.findViewById(R.id.delete).performClick();
        confirm(history);
        // Matches the quoted JSON text "read", so the wait ends once no relation record carries
        // that value.
        waitFor(() -> !api.records("relations").toString().contains("\"read\""));

        SuggestActivity suggest = tap(R.id.text_view21, SuggestActivity.class);
        View sroot = suggest.getWindow().getDecorView();
        waitFor(() -> Rows.texts(sroot, SuggestAdapter.class).contains("Add the maker"));
        assertTrue(Rows.texts(sroot, SuggestAdapter.class).contains("The release date is wrong"));
        // This delete's confirmation uses tv_ui_confirm on the latest dialog rather than the
        // DialogX button that confirm clicks.
        Rows.row(Rows.list(sroot, SuggestAdapter.class), 0).findViewById(R.id.btn_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm).performClick();
        waitFor(() -> ids("suggests").size() == 1);
        // One suggestion is left, with id 72.
        assertEquals("[72]", ids("suggests").toString());
    }

    /** J89: a second listing deleted after the first left the list goes from the list too. */
    @Test
    public void resaleDeletesOneAfterAnother() throws Exception {
        UserResaleActivity resale = tap(R.id.text_view33, UserResaleActivity.class);
        View root = resale.getWindow().getDecorView();
        waitFor(() -> Rows.texts(root, UserResaleAdapter.class).contains("85"));
        for (String id : List.of("101", "102")) { // the top card each time: 120, then 85
            // Row 0 every time, because each delete removes the top card.
            Rows.row(Rows.list(root, UserResaleAdapter.class), 0).findViewById(R.id.cover).performClick();
            byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), resale.getString(R.string.btn_delete)).performClick();
            confirm(resale);
            waitFor(() -> !ids("resales").contains(id));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the dialogs close
        }
        // An empty row list shows the second delete removed its card from the screen, not only the
        // record from the server.
        assertEquals(List.of(), Rows.texts(root, UserResaleAdapter.class));
    }

    /** J90: back on the first page after a look at the second, select-all and delete take the first page's records. */
    @Test
    public void historyManagesTheShownPage() throws Exception {
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_discovery);
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) main.findViewById(R.id.web_view)).getView();
        ((JavaAndJsCallInterface) shadowOf(page).getJavascriptInterface("android")).readGoods("51");
        waitFor(() -> reads() == 1);
        nav.setSelectedItemId(R.id.navigation_user);
        shadowOf(Looper.getMainLooper()).idle();

        UserHistoryActivity history = tap(R.id.text_view6, UserHistoryActivity.class);
        View root = history.getWindow().getDecorView();
        waitFor(() -> Rows.list(root, UserHistoryAdapter.class) != null);
        ViewPager2 pager = history.findViewById(R.id.pager);
        pager.setCurrentItem(1, false); // the album page: no records
        // The second page's fragment exists only after the pager has built it, so the wait covers
        // both it and its empty list.
        waitFor(() -> history.getSecondFragment() != null && Rows.list(history.getSecondFragment().getView(), EmptyAdapter.class) != null);
        // Back to the first page before manage mode, so select-all and delete must act on the page
        // now shown.
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(history).clickMenuItem(R.id.action_manager);
        history.findViewById(R.id.all_select).performClick();
        history.findViewById(R.id.delete).performClick();
        confirm(history);
        // 0 means the first page's single read record was deleted.
        waitFor(() -> reads() == 0);
    }

    /** J90: five goods seen today fill the first page; scrolled to its end, the next page adds nothing and the page's list keeps the five. */
    @Test
    public void historyLoadMoreKeepsShownRows() throws Exception {
        synchronized (api.server) {
            // Only ids 53 to 55 get a hobby record named "Kit <id>"; all five ids get a read
            // relation.
            for (int id = 51; id <= 55; id++) {
                if (id > 52) {
                    api.server.records("hobbys").add(com.google.gson.JsonParser.parseString("{id: " + id + ", nodeId: " + id + ", name: 'Kit " + id + "', itemType: 'hobby'}"));
                }
                // Relation ids run from 141 to 145 (90 + id), each stamped with the current time
                // so all five fall under today's header.
                api.server.records("relations").add(com.google.gson.JsonParser.parseString("{id: " + (90 + id) + ", rel: 'read', userId: 1, itemId: " + id + ", state: 'read', addTime: " + System.currentTimeMillis() + "}"));
            }
        }
        UserHistoryActivity history = tap(R.id.text_view6, UserHistoryActivity.class);
        View root = history.getWindow().getDecorView();
        waitFor(() -> Rows.list(root, UserHistoryAdapter.class) != null);
        RefreshLayout refresh = history.getCurrentFragment().getBinding().refreshLayout;
        waitFor(() -> refresh.getState() == RefreshState.None);
        assertEquals(6, history.getCurrentFragment().getHistoryList().length()); // today's header and the five
        // Baseline of answered history requests, so the wait below can detect the load-more
        // request.
        int loads = api.server.answered("api/user/read/item/get");
        refresh.autoLoadMore();
        waitFor(() -> api.server.answered("api/user/read/item/get") > loads && refresh.getState() == RefreshState.None);
        // Still 6 after the load: the empty next page neither duplicates nor clears the shown
        // rows.
        assertEquals(6, history.getCurrentFragment().getHistoryList().length());
    }

    /** J93: the suggestions fail while the service is down; once it is back, the error page's retry loads them. */
    @Test
    public void suggestionsRetry() throws Exception {
        // Kept so the real fake-server root can be restored; serverRoot is a static field shared
        // by every request.
        String serverRoot = ServerConfig.serverRoot;
        ServerConfig.serverRoot = "http://127.0.0.1:1/"; // nothing answers there
        SuggestActivity suggest = tap(R.id.text_view21, SuggestActivity.class);
        View root = suggest.getWindow().getDecorView();
        // Screens.find returns null until the error page shows its retry text.
        waitFor(() -> Screens.find(root, suggest.getString(R.string.text_retry)) != null);
        // Restored before the retry, so the next request reaches the fake server.
        ServerConfig.serverRoot = serverRoot;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the pull-down header closes
        Screens.find(root, suggest.getString(R.string.text_retry)).performClick();
        waitFor(() -> Rows.texts(root, SuggestAdapter.class).contains("Add the maker"));
    }

    /**
     * Counts server relations whose rel is "read".
     */
    private long reads() {
        return api.records("relations").asList().stream().filter(r -> r.getAsJsonObject().get("rel").getAsString().equals("read")).count();
    }

    /**
     * Depth-first search of v and its children for the first TextView, or subclass such as Button,
     * whose text equals the given string exactly; returns null when none matches.
     */
    private static View byText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
