/*
 * Follows a video from a figure's page to the player. It checks the figure's official section,
 * then the official picture list with its videos before its pictures, then VideoActivity. The
 * player view's private fields (source, isPlaying and its listeners) are read and driven through
 * ReflectionHelpers, so renaming any of them breaks this test. Along the way it checks auto-play,
 * playback pausing and resuming with the activity lifecycle, the completion toast, a replay that
 * fetches a new VidAuth, and that back finishes the screen and destroy clears the source.
 */
package net.tortenix.ui.home;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import aliyun.video.widget.AliyunPlayerView;
import androidx.recyclerview.widget.RecyclerView;
import com.aliyun.player.IPlayer;
import com.aliyun.player.source.VidAuth;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.databinding.ActivityHobbyDetailBinding;
import net.tortenix.ui.hobby.HobbyDetailActivity;
import net.tortenix.ui.picture.PictureListActivity;
import net.tortenix.ui.picture.PictureListAdapter;
import net.tortenix.web.ApiClient;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** J21 play a video: a figure's official list (videos first, then its pictures) → VideoActivity, its play auth from the stand-in, the player's callbacks. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
  @Rule public WebApiRule api = new WebApiRule("home-video.json");

  @Test
  public void openPlayPauseComplete() throws Exception {
    // the figure's page: its official section shows its two videos before its three pictures; a video opens the player
    Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    // The start helper is called on a plain host activity, and its shadow records the intent that
    // is sent.
    HobbyDetailActivity.start(caller, 101L);
    HobbyDetailActivity figure = Robolectric.buildActivity(HobbyDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    // The reflection path goes from the activity's private binding field, through relateHobbyView,
    // to its private container field.
    ViewGroup official = ReflectionHelpers.getField(ReflectionHelpers.<ActivityHobbyDetailBinding>getField(figure, "binding").relateHobbyView, "container");
    // The wait is for 5 children: the figure's two videos and then its three pictures. Child 0 is
    // the first video.
    waitFor(() -> official.getChildCount() == 5);
    official.getChildAt(0).performClick();
    assertEquals("vod-9001", shadowOf(figure).getNextStartedActivity().getStringExtra("videoId"));

    // the official list as the figure page opens it (OfficialListAction)
    PictureListActivity.launch(caller, null, 0, "api/pic/list/relate-v2", ApiClient.toParams("nodeId", 101, "itemId", 101,
        "itemType", "hobby", "subType", "official", "pageSize", 20, "order", "top"), 0);
    // The list is built from the intent that launch produced, with the same relate-v2 parameters.
    PictureListActivity pictures = Robolectric.buildActivity(PictureListActivity.class,
        shadowOf(caller).getNextStartedActivity()).setup().get();
    RecyclerView list = pictures.findViewById(R.id.list);
    // Both conditions are checked because the adapter can be set before its video list arrives.
    waitFor(() -> list.getAdapter() instanceof PictureListAdapter && ((PictureListAdapter) list.getAdapter()).getVideoList() != null);
    PictureListAdapter adapter = (PictureListAdapter) list.getAdapter();
    assertEquals(2, adapter.getVideoList().length()); // the figure's two videos, not the other's
    // The items are 2 videos and then 3 pictures, so position 4 is the third picture.
    assertEquals(5, adapter.getItemCount()); // then its three pictures: the last one shows and opens itself
    // Creating the holder from getItemViewType(4) gives the picture row its own layout.
    net.tortenix.frame.BindingHolder last = adapter.createViewHolder(list, adapter.getItemViewType(4));
    adapter.bindViewHolder(last, 4);
    assertEquals("Side", ((TextView) last.itemView.findViewById(R.id.txt_remark)).getText().toString());
    last.itemView.findViewById(R.id.img_picture).performClick();
    // Among the pictures, position 4 minus the 2 videos gives index 2, and that index is what the
    // picture viewer opens on.
    assertEquals(2, shadowOf(pictures).getNextStartedActivity().getIntExtra("selected_index", 0));
    // Position 1 is the second video, which carries vod-9002.
    net.tortenix.frame.BindingHolder second = adapter.createViewHolder(list, adapter.getItemViewType(1));
    adapter.bindViewHolder(second, 1);
    second.itemView.performClick();
    Intent intent = shadowOf(pictures).getNextStartedActivity();
    assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
    assertEquals("vod-9002", intent.getStringExtra("videoId"));

    // setup() runs create, start and resume. The controller is kept so the test can drive the
    // lifecycle later.
    ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
    AliyunPlayerView player = controller.get().findViewById(R.id.surface_view);
    // The source is set only once the play auth has been fetched.
    waitFor(() -> ReflectionHelpers.getField(player, "source") != null);
    VidAuth auth = ReflectionHelpers.getField(player, "source");
    assertEquals("vod-9002 auth-9002", auth.getVid() + " " + auth.getPlayAuth());
    assertTrue(ReflectionHelpers.<Boolean>getField(player, "isPlaying")); // auto play

    // Pausing and stopping must halt playback, and starting and resuming must restart it.
    controller.pause().stop();
    assertFalse(ReflectionHelpers.<Boolean>getField(player, "isPlaying"));
    controller.start().resume();
    assertTrue(ReflectionHelpers.<Boolean>getField(player, "isPlaying"));

    // the player reports the end: a notice, playback stops; replay asks for a fresh play auth
    ReflectionHelpers.<IPlayer.OnCompletionListener>getField(player, "completionListener").onCompletion();
    assertEquals("播放完成", ShadowToast.getTextOfLatestToast());
    assertFalse(ReflectionHelpers.<Boolean>getField(player, "isPlaying"));
    // The source is cleared first so that the wait below passes only when the replay has set a new
    // one. Otherwise the old source would pass it at once.
    ReflectionHelpers.setField(player, "source", null);
    ReflectionHelpers.<AliyunPlayerView.OnReplayListener>getField(player, "replayListener").onReplay();
    waitFor(() -> ReflectionHelpers.getField(player, "source") != null);
    assertTrue(ReflectionHelpers.<Boolean>getField(player, "isPlaying"));

    // The back listener must finish the activity.
    ReflectionHelpers.<tips.BackListener>getField(player, "backListener").onBackClick();
    assertTrue(controller.get().isFinishing());
    // The test destroys the activity only after pausing and stopping it, then expects the player's
    // source to be released.
    controller.pause().stop().destroy();
    assertNull(ReflectionHelpers.getField(player, "source"));
  }
}
