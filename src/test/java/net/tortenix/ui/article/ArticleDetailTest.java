package net.tortenix.ui.article;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.ui.album.AlbumDetailActivity;
import net.tortenix.ui.album.AlbumListActivity;
import net.tortenix.ui.album.AlbumListAdapter;
import net.tortenix.ui.common.AppLinkActivity;
import net.tortenix.ui.discovery.Screens;
import net.tortenix.ui.setting.SettingScreens;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J110: an article opened from its link: collect it, like it, comment on it; an event article's albums. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng", qualifiers = "w360dp-h1600dp") // tall enough for the whole comment list
public class ArticleDetailTest {
    @Rule public WebApiRule api = new WebApiRule("setting-web.json");

    @Test
    public void readCollectLikeComment() throws Exception {
        ArticleDetailActivity article = openFair();
        waitFor(() -> "3".equals(SettingScreens.text(article, R.id.btn_collect)) && "5".equals(SettingScreens.text(article, R.id.btn_praise)));
        SettingScreens.waitShown(article, "Great fair");

        article.findViewById(R.id.btn_collect).performClick();
        waitFor(() -> "4".equals(SettingScreens.text(article, R.id.btn_collect)));
        article.findViewById(R.id.btn_praise).performClick();
        waitFor(() -> "6".equals(SettingScreens.text(article, R.id.btn_praise)));
        List<String> rels = new ArrayList<>();
        for (JsonElement e : api.server.records("relations")) {
            JsonObject r = e.getAsJsonObject();
            rels.add(r.get("rel").getAsString() + " " + r.get("userId").getAsInt() + " " + r.get("itemId").getAsInt());
        }
        assertEquals(List.of("collect 1 40", "praise 1 40"), rels);

        article.findViewById(R.id.btn_add_comment).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        input.findViewById(R.id.btn_send).performClick(); // nothing written
        assertEquals(article.getString(R.string.msg_comment_submit), ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.txt_content)).setText("See you there");
        input.findViewById(R.id.btn_send).performClick();
        waitFor(() -> api.server.records("comments").size() == 2);
        JsonObject sent = api.server.records("comments").get(1).getAsJsonObject();
        assertEquals("See you there 40 1", sent.get("content").getAsString() + " " + sent.get("itemId").getAsInt() + " " + sent.get("userId").getAsInt());
        waitFor(() -> shadowOf(input).hasBeenDismissed()); // sent: the input closes
        SettingScreens.waitShown(article, "See you there"); // the list reloads with it

        AppLinkActivity bad = Robolectric.buildActivity(AppLinkActivity.class, // a link without a usable id opens nothing
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.figurehub.example/app/open/article/x"))).setup().get();
        assertNull(SettingScreens.started(bad));
    }

    /** A paste past 500 characters is cut to 500, and the kept draft is the cut text, not the pasted one. */
    @Test
    public void longCommentDraftIsCut() throws Exception {
        ArticleDetailActivity article = openFair();
        SettingScreens.waitShown(article, "Great fair");
        article.findViewById(R.id.btn_add_comment).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        String pasted = "a".repeat(501);
        ((EditText) input.findViewById(R.id.txt_content)).setText(pasted);
        input.dismiss();
        article.findViewById(R.id.btn_add_comment).performClick(); // reopened: the draft comes back
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals(pasted.substring(0, 500), ((EditText) again.findViewById(R.id.txt_content)).getText().toString());
    }

    /** Signed in, the fair's article (40) opened by its site link, as a person follows it. */
    private ArticleDetailActivity openFair() throws Exception {
        SettingScreens.signIn(api);
        AppLinkActivity link = Robolectric.buildActivity(AppLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.figurehub.example/app/open/article/40"))).setup().get();
        return SettingScreens.next(link, ArticleDetailActivity.class);
    }

    /** The fair is an event: its card shows the album published into it (eventId 40), its header opens them all. */
    @Test
    public void eventAlbums() throws Exception {
        ArticleDetailActivity article = openFair();
        SettingScreens.waitShown(article, "Fair booth shots"); // the 活动条目 card's album
        View decor = article.getWindow().getDecorView();
        assertNull(SettingScreens.find(decor, "Shelf at home")); // in no event
        ((View) SettingScreens.find(decor, article.getString(R.string.card_title_events_items)).getParent()).performClick(); // the card's header row
        AlbumListActivity list = SettingScreens.next(article, AlbumListActivity.class);
        View root = list.getWindow().getDecorView();
        waitFor(() -> SettingScreens.find(root, "Fair booth shots") != null);
        RecyclerView rows = SettingScreens.recycler(root, AlbumListAdapter.class);
        assertEquals(1, rows.getAdapter().getItemCount());
        Screens.laidOutRow(rows, 0).findViewById(R.id.title_cover).performClick(); // no cover: the title cover
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(AlbumDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(60, new org.json.JSONObject(opened.getStringExtra("albumData")).getInt("id"));
    }
}
