/*
 * Tests two actions from UserInfoActivity's menu against the seeded API. The first shields another
 * user, checked as a single mask relation on the server, and then lifts the shield from the menu
 * on a later visit until the relation is gone. The second shares one's own page: copy-link puts
 * the web root plus user/1 on the clipboard, and a platform share ends in a toast. open starts a
 * page by user id and waits until the loaded name shows, so later steps read a page filled from
 * the server. PooledBitmapFactory makes image decoding return the bitmap passed in for reuse,
 * which the share's avatar load needs.
 */
package net.tortenix.ui.comment;

import static net.tortenix.WebApiRule.waitFor;
import static net.tortenix.ui.comment.SocialUi.click;
import static net.tortenix.ui.comment.SocialUi.confirm;
import static net.tortenix.ui.comment.SocialUi.dialog;
import static net.tortenix.ui.comment.SocialUi.next;
import static net.tortenix.ui.comment.SocialUi.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import java.io.InputStream;
import android.content.Context;
import android.view.View;
import com.google.gson.JsonObject;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.prefs.ServerConfig;
import net.tortenix.ui.user.UserInfoActivity;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

/** J52 (shield a user from their page's menu, then lift it) and J54 (share one's own page). */
@RunWith(RobolectricTestRunner.class)
public class MaskShareTest {
    @Rule public WebApiRule api = new WebApiRule("social-comment.json");
    @Rule public org.junit.rules.TestRule dump = SocialUi.dumpOnFailure();

    @Before
    public void signIn() throws Exception {
        api.signIn("tok-mika", 0);
    }

    /**
     * Starts the page by id through the companion starter, and returns only once the name field
     * shows the given name.
     */
    private static UserInfoActivity open(int userId, String name) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfoActivity.Companion.startById(caller, userId);
        UserInfoActivity page = next(caller, UserInfoActivity.class);
        waitFor(() -> name.equals(((android.widget.TextView) page.findViewById(R.id.user_name)).getText().toString()));
        return page;
    }

    @Test
    public void shieldAndLift() throws Exception { // J52
        UserInfoActivity ren = open(2, "Ren");
        ren.findViewById(R.id.btn_actions).performClick();
        click(dialog().getWindow().getDecorView(), ren.getString(R.string.text_user_shield));
        confirm();
        // Confirming the shield adds exactly one relation record.
        waitFor(() -> api.server.records("relations").size() == 1);
        JsonObject mask = api.server.records("relations").get(0).getAsJsonObject();
        assertEquals("mask", mask.get("rel").getAsString());
        // The mask relation stores the shielded user's id 2 as its itemId.
        assertEquals("2", mask.get("itemId").getAsString());

        UserInfoActivity again = open(2, "Ren"); // the shield holds on the next visit: the menu offers to lift it
        // The lift item appears only once the page knows of the shield, so the menu is opened and
        // checked repeatedly. A menu without the lift item is dismissed, so that dialog() returns
        // the newly opened one on the next try.
        waitFor(() -> {
            again.findViewById(R.id.btn_actions).performClick();
            View menu = dialog().getWindow().getDecorView();
            boolean lift = SocialUi.find(menu, again.getString(R.string.text_user_relieve_shield)) != null;
            if (!lift) {
                dialog().dismiss();
            }
            return lift;
        });
        click(dialog().getWindow().getDecorView(), again.getString(R.string.text_user_relieve_shield));
        // Lifting deletes the mask relation, leaving the store empty.
        waitFor(() -> api.server.records("relations").isEmpty());
    }

    /**
     * Fresco decodes into a pooled bitmap (options.inBitmap) and fails unless the decoder fills that one;
     * Robolectric's legacy BitmapFactory always returns a new bitmap, so the avatar load ahead of a platform share
     * would fail here (native graphics, which honours inBitmap, has no Linux Arm build).
     */
    @Implements(BitmapFactory.class)
    public static class PooledBitmapFactory extends ShadowBitmapFactory {
        @Implementation
        protected static Bitmap decodeStream(InputStream is, Rect outPadding, BitmapFactory.Options opts) {
            // Lets the stock shadow decode first, then decides whether the pooled bitmap is
            // returned instead.
            Bitmap decoded = ShadowBitmapFactory.decodeStream(is, outPadding, opts);
            // A failed decode, missing options or no bitmap to reuse returns the stock result
            // unchanged.
            if (decoded == null || opts == null || opts.inBitmap == null) {
                return decoded;
            }
            // Only the pooled bitmap's width, height and config are set from the decoded one; the
            // decoded pixels are not copied into it.
            opts.inBitmap.reconfigure(decoded.getWidth(), decoded.getHeight(), decoded.getConfig());
            return opts.inBitmap;
        }
    }

    @Test
    @Config(shadows = PooledBitmapFactory.class)
    public void shareOwnPage() throws Exception { // J54
        // The copied link is built from ServerConfig.webRoot, so the root must be set before the
        // page opens.
        net.tortenix.ui.setting.SettingScreens.serverSetting(api); // the seed's resource root, as the app's start fetches it
        UserInfoActivity me = open(1, "Mika");
        me.findViewById(R.id.btn_actions).performClick();
        View sheet = dialog().getWindow().getDecorView();
        // The sheet must list all four platform share items.
        for (int platform : new int[] {R.string.share_wechat, R.string.share_wechat_moments, R.string.share_qq, R.string.share_sina_wei_bo}) {
            assertNotNull(SocialUi.find(sheet, me.getString(platform)));
        }
        click(sheet, me.getString(R.string.text_share_copy_link));
        ClipboardManager clip = (ClipboardManager) me.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link is the web root followed by user/ and the page's user id, here 1.
        assertEquals(ServerConfig.webRoot + "user/1", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying the link closes the sheet.
        assertFalse(dialog().isShowing());

        me.findViewById(R.id.btn_actions).performClick(); // a platform share loads the avatar first; no share service runs here
        click(dialog().getWindow().getDecorView(), me.getString(R.string.share_wechat));
        // Ends when the latest toast carries this exact text. String.valueOf turns a missing toast
        // into null text instead of throwing.
        waitFor(() -> "分享失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
