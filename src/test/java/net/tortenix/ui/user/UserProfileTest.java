/*
 * Robolectric tests of another user's profile screen against a fake server seeded from
 * user-profile.json. open launches a throwaway activity, lets UserInfoActivity.Companion.startById
 * start the profile, and builds UserInfoActivity from the intent it started. Tests wait for
 * asynchronous loads with waitFor, switch profile tabs through Screens.tap, and check follow
 * actions against the server's relation records. viewAndFollow starts signed out and signs in
 * partway through, so only profiles opened after that see the session.
 */
package net.tortenix.ui.user;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.gson.JsonObject;
import java.util.Date;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.ui.discovery.Screens;
import net.tortenix.ui.home.ActionListAdapter;
import net.tortenix.ui.message.Rows;
import net.tortenix.ui.user.collect.UserCollectPictureAdapter;
import net.tortenix.ui.user.create.UserCreationActivity;
import net.tortenix.utils.DateUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J85: another user's profile via UserInfoActivity.startById, and following them; their 动态 and pictures. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {
    @Rule public WebApiRule api = new WebApiRule("user-profile.json");

    @Test
    public void viewAndFollow() throws Exception {
        // Profile of user 2, opened while signed out.
        Activity ren = open(2);
        waitFor(() -> "Ren".equals(text(ren, R.id.user_name)));
        assertEquals("Ren", text(ren, R.id.user_name));
        String resale = ren.getString(R.string.text_user_resale); // her 二手 tab: each listing with its time
        waitFor(() -> Screens.find(ren.getWindow().getDecorView(), resale) != null);
        Screens.tap(ren, resale);
        waitFor(() -> Rows.texts(ren.getWindow().getDecorView(), UserResaleAdapter.class).contains("Ren figure, boxed"));
        assertTrue(Rows.texts(ren.getWindow().getDecorView(), UserResaleAdapter.class)
                .contains(DateUtils.INSTANCE.formatTimeAgoCompact(new Date(1796119200000L))));
        assertTrue(Rows.texts(ren.getWindow().getDecorView(), UserResaleAdapter.class).contains("Ren stand, loose")); // her listing with no linked item shows too
        ren.findViewById(R.id.care_user).performClick(); // signed out: asks to sign in, follows nobody
        shadowOf(Looper.getMainLooper()).idle();
        // No relation record exists, so the signed-out tap sent no follow.
        assertEquals(0, api.server.records("relations").size());

        api.signIn("tok-mika", 0); // Mika's session in the seed, as her sign-in leaves it
        // Reopened because the first activity was built before the session existed.
        Activity ren2 = open(2);
        String follow = ren2.getString(R.string.user_follow);
        // The follow label appears only once the relation state has loaded.
        waitFor(() -> follow.equals(text(ren2, R.id.txt_both_state)));
        assertEquals(follow, text(ren2, R.id.txt_both_state));
        ren2.findViewById(R.id.care_user).performClick();
        waitFor(() -> ren2.getString(R.string.user_followed).equals(text(ren2, R.id.txt_both_state)));
        assertEquals(ren2.getString(R.string.user_followed), text(ren2, R.id.txt_both_state));

        Activity sora = open(3);
        // User 3 still shows the follow label, so following user 2 did not mark user 3 as
        // followed.
        waitFor(() -> "Sora".equals(text(sora, R.id.user_name)) && follow.equals(text(sora, R.id.txt_both_state)));
        assertEquals("Sora " + follow, text(sora, R.id.user_name) + " " + text(sora, R.id.txt_both_state));
        // Exactly one relation: rel friend from user 1, with the followed user's id 2 stored in
        // itemId.
        assertEquals(1, api.server.records("relations").size());
        JsonObject rel = api.server.records("relations").get(0).getAsJsonObject();
        assertEquals("friend", rel.get("rel").getAsString());
        assertEquals(1, rel.get("userId").getAsInt());
        assertEquals(2, rel.get("itemId").getAsInt());
    }

    /** Signed in as Mika, Sora's profile: her 想要/预定/已入 counts, 动态 and creations' 图片 are her own, not Mika's. */
    @Test
    public void anotherUsersLists() throws Exception {
        api.signIn("tok-mika", 0);
        Activity sora = open(3);
        View root = sora.getWindow().getDecorView();
        // order_want stays empty until the profile's counts arrive.
        waitFor(() -> !text(sora, R.id.order_want).isEmpty());
        // The three counts are joined with spaces, so "0 0 0" means all are zero for this user.
        assertEquals("0 0 0", text(sora, R.id.order_want) + " " + text(sora, R.id.order_reserve) + " " + text(sora, R.id.order_buy));
        String dynamic = sora.getString(R.string.text_user_dynamic);
        waitFor(() -> Screens.find(root, dynamic) != null);
        Screens.tap(sora, dynamic);
        waitFor(() -> Rows.texts(root, ActionListAdapter.class).contains("Sora figma"));
        assertFalse(Rows.texts(root, ActionListAdapter.class).toString(), Rows.texts(root, ActionListAdapter.class).contains("Mika scale figure"));

        Screens.tap(sora, sora.getString(R.string.text_user_album)); // her creations (创作, then the title strip's arrow) → 图片
        ViewPager2 pager = sora.findViewById(R.id.pager);
        waitFor(() -> Screens.page(pager) != null);
        Screens.page(pager).findViewById(R.id.creator_album).performClick();
        Screens.page(pager).findViewById(R.id.layout_title).performClick();
        // The title strip's click starts the creations activity; it is built from that started
        // intent.
        UserCreationActivity creations = Robolectric.buildActivity(UserCreationActivity.class, shadowOf(sora).getNextStartedActivity()).setup().get();
        View croot = creations.getWindow().getDecorView();
        waitFor(() -> Screens.find(croot, creations.getString(R.string.category_picture)) != null);
        Screens.tap(creations, creations.getString(R.string.category_picture));
        waitFor(() -> Rows.list(croot, UserCollectPictureAdapter.class) != null);
        Rows.row(Rows.list(croot, UserCollectPictureAdapter.class), 0).findViewById(R.id.img_picture).performClick(); // the gallery of them
        // The current_data extra carries the gallery's pictures as one string; 305 and 306 must be
        // listed, 301 must not.
        String pictures = shadowOf(creations).getNextStartedActivity().getStringExtra("current_data");
        assertTrue(pictures, pictures.contains("305.jpg") && pictures.contains("306.jpg") && !pictures.contains("301.jpg"));
    }

    /** Turned screen: the restored profile stays the only one, no second one added over it. */
    @Test
    public void recreatedProfile() throws Exception {
        // A plain activity serves only as the caller for startById.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfoActivity.Companion.startById(caller, 2);
        ActivityController<UserInfoActivity> ren = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        waitFor(() -> "Ren".equals(text(ren.get(), R.id.user_name)));
        // Destroys the activity and rebuilds it from its saved state, as a screen rotation does.
        ren.recreate();
        waitFor(() -> "Ren".equals(text(ren.get(), R.id.user_name)));
        // Exactly one UserInfoFragment must remain after the rebuild.
        assertEquals(1, ren.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof UserInfoFragment).count());
    }

    /**
     * Starts the profile the way the app does, through startById from a plain caller, then builds
     * UserInfoActivity from the started intent.
     */
    private static Activity open(int userId) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfoActivity.Companion.startById(caller, userId);
        Intent started = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(UserInfoActivity.class, started).setup().get();
    }

    /**
     * Returns null when the id is absent from the layout, so waits can poll before the view
     * exists.
     */
    private static String text(Activity a, int id) {
        TextView v = a.findViewById(id);
        return v == null ? null : v.getText().toString();
    }

}
