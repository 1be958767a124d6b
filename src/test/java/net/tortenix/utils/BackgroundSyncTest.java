/*
 * Checks in Robolectric what a launcher start syncs from the WebApiRule server into ServerConfig,
 * Prefs and StickerManager, then how StickerManager.refreshPacks handles a pack added on the
 * server. synced is the polled readiness test, and the asserts run only after it holds or 30
 * seconds pass. names joins a JSONArray's name fields with spaces, so a whole list compares as one
 * string.
 */
package net.tortenix.utils;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.tortenix.WebApiRule;
import net.tortenix.prefs.Prefs;
import net.tortenix.prefs.ServerConfig;
import net.tortenix.ui.common.LauncherActivity;
import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import sticker.StickerManager;

/** J116: the sync a start runs (server setting, categories, sticker packs), and the packs' refresh on a newer buyTime. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundSyncTest {
    @Rule public WebApiRule api = new WebApiRule("bg-sync.json");

    @Test
    public void startSyncsSettingCategoriesAndStickers() throws Exception {
        Prefs.setBoolean(Prefs.PrefKeys.ACCEPT_PROTOCOL, true);
        api.signIn("tok-mika", 0);
        StickerManager stickers = StickerManager.getInstance();
        // The manager is a singleton, so its cache is cleared for the packs to come from this
        // start and not from an earlier test.
        stickers.clearCache();
        Robolectric.buildActivity(LauncherActivity.class).setup();
        // Same bounded poll as a cold start elsewhere: 100 ms of looper time plus a 20 ms sleep
        // per round, up to 30 seconds.
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end && !synced(); ) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // a cold start can take a while
            Thread.sleep(20);
        }
        assertTrue(synced());
        assertEquals(0.05f, ServerConfig.roeJpyCny, 0.0001f);
        assertEquals(api.server.root() + "res/cover/s/", ServerConfig.cover_s);
        assertEquals("Figures Models", names(new JSONArray(Prefs.readString("category_json", false))));
        assertEquals("Default Chat", names(stickers.getPacksForLocation(2))); // the comments-only pack is left out
        assertEquals(2, stickers.getPackItems().length());

        // a new pack on the server: fetched only once the user's buyTime moves on
        api.server.records("stickers").add(JsonParser.parseString("{id: 4, name: 'Bought', applyLocation: 2, items: []}"));
        // A one-element array lets the callback, a Kotlin function returning Unit, set the flag.
        boolean[] done = {false};
        stickers.refreshPacks(() -> { done[0] = true; return kotlin.Unit.INSTANCE; });
        waitFor(() -> done[0]);
        // With buyTime unchanged the refresh must not fetch the new pack.
        assertEquals("Default Chat", names(stickers.getPacksForLocation(2)));
        ((JsonObject) api.server.records("users").get(0)).addProperty("buyTime", "1700000500");
        // Reset so the next wait covers the second refresh, not the finished first one.
        done[0] = false;
        stickers.refreshPacks(() -> { done[0] = true; return kotlin.Unit.INSTANCE; });
        waitFor(() -> done[0]);
        assertEquals("Default Chat Bought", names(stickers.getPacksForLocation(2)));
        // The stored update time follows the user's new buyTime, so a later refresh at the same
        // time fetches nothing.
        assertEquals("1700000500", Prefs.readString("sticker_upd_time_1", false));
    }

    private static boolean synced() {
        // One check per part of the sync: server setting, stored categories and the sticker update
        // time.
        return ServerConfig.bannerNum == 6 && Prefs.readString("category_json", false) != null
                && "1700000000".equals(Prefs.readString("sticker_upd_time_1", false));
    }

    private static String names(JSONArray list) throws Exception {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.length(); i++) {
            // No space before the first name, so ["Figures","Models"] gives "Figures Models".
            b.append(i == 0 ? "" : " ").append(list.getJSONObject(i).getString("name"));
        }
        return b.toString();
    }
}
