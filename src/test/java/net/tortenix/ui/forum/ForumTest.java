package net.tortenix.ui.forum;

import static net.tortenix.WebApiRule.waitFor;
import static net.tortenix.ui.comment.SocialUi.next;
import static net.tortenix.ui.comment.SocialUi.row;
import static net.tortenix.ui.comment.SocialUi.shows;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.prefs.Prefs;
import net.tortenix.ui.comment.SocialUi;
import net.tortenix.web.ApiClient;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J60: forum reply notices (ForumReplyActivity, no caller: its own start) leading to the post and the replier's forum page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp") // tall enough that every row of the seeded lists is laid out
public class ForumTest {
    @Rule public WebApiRule api = new WebApiRule("social-forum.json");
    @Rule public org.junit.rules.TestRule dump = SocialUi.dumpOnFailure();

    @Before
    public void signIn() throws Exception {
        ApiClient.cachedToken = "tok-mika";
        Prefs.saveUser(new JSONObject(api.server.records("users").get(0).toString()));
    }

    @Test
    public void replyNoticesAndUserPage() throws Exception { // J60
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ForumReplyActivity.Companion.start(caller);
        ForumReplyActivity notices = next(caller, ForumReplyActivity.class);
        waitFor(() -> shows(notices, "Which glass?") && shows(notices, "Great lighting"));
        assertFalse(shows(notices, "Not for Mika"));

        View notice = row(notices.getWindow().getDecorView(), "Which glass?");
        notice.findViewById(R.id.check_source).performClick();
        ForumDetailActivity post = next(notices, ForumDetailActivity.class);
        waitFor(() -> shows(post, "Glass doors help"));

        notice.findViewById(R.id.user_header).performClick();
        ForumUserActivity ren = next(notices, ForumUserActivity.class);
        waitFor(() -> shows(ren, "Paint tips"));
        assertFalse(shows(ren, "Show your shelf"));
    }
}
