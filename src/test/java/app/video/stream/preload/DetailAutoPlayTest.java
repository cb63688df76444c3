/*
 * Builds a single-video page list pointing at a clip on the local REST server and creates the
 * detail intent from a plain host activity. It then starts the detail activity and waits until its
 * recycler shows an item whose player is playing and whose cover is no longer visible. A second
 * test starts the detail activity with no extras and expects it to finish during setup.
 */
package app.video.stream.preload;

import static app.launch.Waits.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.analytics.EntrySource;
import app.detail.DetailIntentFactory;
import app.detail.stream.VideoStreamContext;
import app.launch.HostNetwork;
import app.model2.UserProfile;
import app.model2.VideoModel;
import app.player.VideoPlayer;
import app.recycler.ItemViewHolder;
import app.restserver.RestServer;
import app.video.list.SingleVideoPageList;

import com.kwai.mv.videodetail.VideoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Opening the detail stream plays the shown video without a tap: the cover gives way to the picture. */
@RunWith(RobolectricTestRunner.class)
public class DetailAutoPlayTest {

    @Test
    public void openingTheDetailScreenPlaysTheVideo() throws Exception {
        HostNetwork.connectWifi();
        VideoModel video = new VideoModel();
        video.videoId = 9003;
        video.feedId = 9003;
        video.width = 720;
        video.height = 1280;
        // The clip is served by the local server, so playback reads real media bytes.
        video.videoUrl = RestServer.start().baseUrl() + "v2/app/download?resourceId=sample_clip.mp4";
        video.user = new UserProfile();
        video.user.id = 5003;
        // The intent factory needs an activity to build from; any set-up Activity works here.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SingleVideoPageList pageList = new SingleVideoPageList(video);
        Intent intent = new DetailIntentFactory().createDetailIntent(host, pageList, video, EntrySource.FEED, 0, false);
        ActivityController<VideoDetailActivity> detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup();
        try {
            RecyclerView list = detail.get().findViewById(R.id.recycler_view);
            waitFor("video not shown", () -> list.getChildCount() > 0);
            View item = list.getChildAt(0);
            // Reaches the player through the first child's view holder, whose context is the
            // item's VideoStreamContext.
            VideoPlayer player = ((VideoStreamContext) ((ItemViewHolder<?>) list.getChildViewHolder(item)).context).getPlayer();
            // Checking isPlaying before the cover's visibility means a hidden cover alone is not
            // enough to pass.
            waitFor("video not playing", player::isPlaying);
            waitFor("cover still shown", () -> item.findViewById(R.id.cover_view).getVisibility() != View.VISIBLE);
        } finally {
            // Tears the activity down through pause, stop and destroy, then releases the page
            // list, even when a wait fails.
            detail.pause().stop().destroy();
            pageList.destroy();
        }
    }

    @Test
    public void detailScreenWithoutItsVideosCloses() {
        // The intent carries none of the extras the factory adds, so the activity has nothing to
        // show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class);
        ActivityController<VideoDetailActivity> detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup();
        assertTrue(detail.get().isFinishing());
        detail.pause().stop().destroy();
    }
}
