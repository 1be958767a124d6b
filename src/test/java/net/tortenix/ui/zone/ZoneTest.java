/*
 * Robolectric tests of zone browsing, a zone's page and home zone settings against a fake server
 * seeded from social-zone.json, signed in before each test. browse starts HomeZoneBrowseActivity
 * through its Companion start from a plain activity and waits until three zone names show. Tests
 * move to following screens with SocialUi.next and check follows as relation records whose rel is
 * zoneFocus.
 */
package net.tortenix.ui.zone;

import static net.tortenix.WebApiRule.waitFor;
import static net.tortenix.ui.comment.SocialUi.click;
import static net.tortenix.ui.comment.SocialUi.next;
import static net.tortenix.ui.comment.SocialUi.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.widget.CheckBox;
import com.google.gson.JsonObject;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.ui.comment.SocialUi;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J61 (a zone's page) and J62 (browsing zones and choosing the home ones), from the home tab's zone entry. */
@RunWith(RobolectricTestRunner.class)
public class ZoneTest {
    @Rule public WebApiRule api = new WebApiRule("social-zone.json");
    @Rule public org.junit.rules.TestRule dump = SocialUi.dumpOnFailure();

    @Before
    public void signIn() throws Exception {
        api.signIn("tok-mika", 0);
    }

    /**
     * The empty-state text shown while no zone is followed; its disappearance later shows that the
     * browse screen learned of a follow.
     */
    private static final String NONE_FOLLOWED = "你还没有关注专区，浏览并关注喜欢的专区后，动态栏会优先展示它们。";

    /**
     * Returns the controller rather than the activity, so a test can drive its lifecycle later.
     */
    private static ActivityController<HomeZoneBrowseActivity> browse() throws Exception {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        HomeZoneBrowseActivity.Companion.start(main);
        ActivityController<HomeZoneBrowseActivity> c = Robolectric.buildActivity(HomeZoneBrowseActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        waitFor(() -> shows(c.get(), "Figures") && shows(c.get(), "Mecha") && shows(c.get(), "Dolls"));
        return c;
    }

    @Test
    public void zonePage() throws Exception { // J61
        HomeZoneBrowseActivity browse = browse().get();
        assertTrue(SocialUi.find(browse.getWindow().getDecorView(), "Mecha").getGlobalVisibleRect(new Rect())); // on the screen, below the bar
        click(browse.getWindow().getDecorView(), "Mecha");
        ZoneDetailActivity zone = next(browse, ZoneDetailActivity.class);
        waitFor(() -> shows(zone, "Robots and kits") && shows(zone, "Gundam build log"));
        assertFalse(shows(zone, "Doll dress pattern")); // another zone's post
        assertTrue(shows(zone, zone.getString(R.string.zone_tab_posts)));

        zone.findViewById(R.id.btn_follow).performClick();
        // Waits until some relation record's text contains zoneFocus.
        waitFor(() -> api.records("relations").toString().contains("zoneFocus"));
        JsonObject focus = null;
        // Keeps the last zoneFocus relation found.
        for (com.google.gson.JsonElement e : api.server.records("relations")) {
            if ("zoneFocus".equals(e.getAsJsonObject().get("rel").getAsString())) {
                focus = e.getAsJsonObject();
            }
        }
        // The follow is stored with the zone's id, 31, in itemId.
        assertEquals("31", focus.get("itemId").getAsString());
        zone.findViewById(R.id.btn_follow).performClick(); // a second tap unfollows
        waitFor(() -> !api.records("relations").toString().contains("zoneFocus"));
    }

    @Test
    public void browseAndChooseHomeZones() throws Exception { // J62
        ActivityController<HomeZoneBrowseActivity> back = browse();
        HomeZoneBrowseActivity browse = back.get();
        assertTrue(shows(browse, NONE_FOLLOWED));
        // The cast requires the toolbar background to be a ColorDrawable; its color must equal
        // colorPrimary.
        assertEquals(browse.getColor(R.color.colorPrimary), ((ColorDrawable) browse.findViewById(R.id.tool_bar).getBackground()).getColor());
        click(browse.getWindow().getDecorView(), "首页设置");
        // Pauses and stops the browse screen as leaving it would, so the restart below runs its
        // return path.
        back.pause().stop();
        HomeZoneSettingsActivity settings = next(browse, HomeZoneSettingsActivity.class);
        waitFor(() -> shows(settings, "Mecha") && shows(settings, "Dolls"));
        // The Dolls label is the CheckBox itself.
        CheckBox dolls = (CheckBox) SocialUi.find(settings.getWindow().getDecorView(), "Dolls");
        assertFalse(dolls.isChecked());
        dolls.performClick();
        // Waits for both the server relation and the checked state, since either can arrive first.
        waitFor(() -> api.server.records("relations").size() == 1 && dolls.isChecked());
        // The one relation is for zone 32.
        assertEquals("32", api.server.records("relations").get(0).getAsJsonObject().get("itemId").getAsString());
        assertEquals("zoneFocus", api.server.records("relations").get(0).getAsJsonObject().get("rel").getAsString());
        settings.finish();
        back.restart().start().resume(); // back on the browse screen: it knows the followed zone
        waitFor(() -> !shows(browse, NONE_FOLLOWED));
    }
}
