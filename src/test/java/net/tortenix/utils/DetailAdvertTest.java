package net.tortenix.utils;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.aliyun.sls.android.producer.LogProducerClient;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.prefs.Prefs;
import net.tortenix.ui.item.works.WorksDetailActivity;
import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J115: a detail page's advert slot (DetailAdvertHelper over AdvertUtils): the slot's adverts from the stand-in, each
 * shown up to its repeat count, its view and hit logged to the log service with the STS key from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailAdvertTest {
    @Rule public WebApiRule api = new WebApiRule("bg-advert.json");

    @Test
    public void detailPagesShowTheSlotsAdvertsInTurnAndLogThem() throws Exception {
        LogProducerClient.handed.clear();
        Activity first = open(401);
        waitFor(() -> advertHeader(first) != null && logs("views_log_v3").size() == 1); // logged once scrolled into view
        View header = advertHeader(first);
        assertEquals(View.VISIBLE, header.findViewById(R.id.advert_layout).getVisibility());
        Map<String, String> view = logs("views_log_v3").get(0);
        assertEquals("71 4 0 sts-key-1", view.get("objId") + " " + view.get("position") + " " + view.get("advertType") + " "
                + view.get("accessKeyId")); // the external advert 73 is not yet due
        JSONArray shows = new JSONArray(Prefs.readString("internal_detail_advert_show_list", false));
        assertEquals("71 1", shows.getJSONObject(0).getInt("id") + " " + shows.getJSONObject(0).getInt("showNum"));

        header.findViewById(R.id.cover).performClick();
        assertEquals("71", logs("hits_log_v3").get(0).get("objId"));
        Intent opened = shadowOf(first).getNextStartedActivity();
        assertEquals(WorksDetailActivity.class.getName(), opened.getComponent().getClassName());

        Activity second = open(402); // advert 71 has had its one show: the next one
        waitFor(() -> advertHeader(second) != null && logs("views_log_v3").size() == 2);
        assertEquals("72", logs("views_log_v3").get(1).get("objId"));
    }

    /** Scrolls the page's list from the top down to the advert header, as a reader would; null before the page is loaded. */
    static View advertHeader(Activity page) {
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.list);
        if (list == null || list.getAdapter() == null) {
            return null;
        }
        list.scrollToPosition(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int i = 1; page.findViewById(R.id.advert_layout) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        View advert = page.findViewById(R.id.advert_layout);
        return advert == null ? null : (View) advert.getParent();
    }

    private static Activity open(int itemId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WorksDetailActivity.Companion.start(host, itemId);
        return Robolectric.buildActivity(WorksDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static List<Map<String, String>> logs(String logstore) {
        List<Map<String, String>> out = new ArrayList<>();
        synchronized (LogProducerClient.handed) {
            for (Map<String, String> log : LogProducerClient.handed) {
                if (logstore.equals(log.get("logstore"))) {
                    out.add(log);
                }
            }
        }
        return out;
    }
}
