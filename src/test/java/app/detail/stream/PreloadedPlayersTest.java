/*
 * Opens VideoDetailActivity on the third of four videos from a SingleVideoPageList and watches the
 * VideoStreamPresenter's player pool, reached by unwrapping the RecyclerView's
 * HeaderFooterAdapter. Every video's url points at RestServer's sample clip, except the fourth in
 * the second test. The first test makes the previous video take the pooled player that preloaded
 * the next video, destroys the screen and expects that player to be inactive. The second holds the
 * fourth video's source on a local HttpServer until the swipe, so its player is still preparing
 * when swiped to, and expects it to play.
 */
package app.detail.stream;

import static app.launch.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.analytics.EntrySource;
import app.detail.DetailIntentFactory;
import app.launch.HostNetwork;
import app.model2.UserProfile;
import app.model2.VideoModel;
import app.player.VideoPlayer;
import app.recycler.HeaderFooterAdapter;
import app.restserver.RestServer;
import app.util2.MvPrefs;
import app.video.list.SingleVideoPageList;

import com.kwai.mv.videodetail.VideoDetailActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The detail stream's preloaded players: released on close, played once swiped to. */
@RunWith(RobolectricTestRunner.class)
public class PreloadedPlayersTest {

    /**
     * Preference key that decides whether the swipe guide is shown; both tests set it to false
     * before opening the screen.
     */
    private static final String GUIDE = "can_show_video_detail_scroll_guide";

    /**
     * Builds a 720x1280 video by user 5003 whose url ends in v=id, so the four videos get distinct
     * urls for the same clip; videoId and feedId share the id.
     */
    private static VideoModel video(long id, String server) {
        VideoModel video = new VideoModel();
        video.videoId = id;
        video.feedId = id;
        video.width = 720;
        video.height = 1280;
        video.videoUrl = server + "v2/app/download?resourceId=sample_clip.mp4&v=" + id;
        video.user = new UserProfile();
        video.user.id = 5003;
        return video;
    }

    /**
     * Opened on the third of four videos, the stream plays it and preloads the fourth on a pooled
     * player. A short drag toward the second video binds it, taking that player from the pool;
     * closing the screen then must still release it.
     */
    @Test
    public void closingReleasesThePreloadedPlayer() throws Exception {
        HostNetwork.connectWifi();
        String server = RestServer.start().baseUrl();
        // The first video goes to the constructor and 9012 to 9014 are added, giving indices 0 to
        // 3: index 2 (9013) is shown and index 3 (9014) is the one expected to be preloaded.
        SingleVideoPageList pageList = new SingleVideoPageList(video(9011, server));
        for (int id = 9012; id <= 9014; id++) {
            pageList.add(video(id, server));
        }
        VideoModel shown = pageList.getUsers().get(2);
        VideoModel next = pageList.getUsers().get(3);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The swipe guide was shown on an earlier open (its endless animation would hold this host's main looper).
        MvPrefs.prefs.edit().putBoolean(GUIDE, false).commit();
        try {
            Intent intent = new DetailIntentFactory().createDetailIntent(host, pageList, shown, EntrySource.FEED, 0, false);
            ActivityController<VideoDetailActivity> detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup();
            RecyclerView list = detail.get().findViewById(R.id.recycler_view);
            VideoStreamPresenter stream = (VideoStreamPresenter) ((HeaderFooterAdapter) list.getAdapter()).wrapped;
            // A one-slot array lets the waitFor lambda store the player it finds, since a lambda
            // cannot assign a local variable.
            VideoPlayer[] preloaded = new VideoPlayer[1];
            // Compares data by identity, so the match is the player bound to this exact VideoModel
            // object.
            waitFor("next video not preloaded", () -> (preloaded[0] = stream.getPlayerPool().getPlayers().stream()
                    .filter(p -> p.data == next).findFirst().orElse(null)) != null);
            // A 10-pixel drag upward brings the second video into view. The wait passes once the
            // preloaded player has left the pool.
            list.scrollBy(0, -10);
            waitFor("previous video not bound", () -> !stream.getPlayerPool().getPlayers().contains(preloaded[0]));
            // Runs the full lifecycle to destroy, after which the taken player must be released.
            detail.pause().stop().destroy();
            assertFalse("preloaded player still active", preloaded[0].isActiveState());
        } finally {
            // pageList is destroyed even if an assertion or wait fails.
            pageList.destroy();
        }
    }

    /**
     * Swiping to the preloaded fourth video while its player is still preparing plays it once
     * prepared, without a tap.
     */
    @Test
    public void swipingToAStillPreparingVideoPlaysIt() throws Exception {
        HostNetwork.connectWifi();
        String server = RestServer.start().baseUrl();
        // The fourth video's source answers only once swiped to, so its player is still preparing then.
        CountDownLatch swiped = new CountDownLatch(1);
        // Port 0 lets the system choose a free loopback port, and the handler blocks on swiped
        // before answering.
        HttpServer held = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        held.createContext("/", exchange -> {
            try {
                swiped.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] clip;
            // After the swipe the handler fetches the real clip from RestServer and sends it on,
            // so the held player receives valid media.
            try (InputStream in = new URL(server + "v2/app/download?resourceId=sample_clip.mp4").openStream()) {
                clip = in.readAllBytes();
            }
            exchange.sendResponseHeaders(200, clip.length);
            exchange.getResponseBody().write(clip);
            exchange.close();
        });
        held.start();
        SingleVideoPageList pageList = new SingleVideoPageList(video(9021, server));
        for (int id = 9022; id <= 9024; id++) {
            pageList.add(video(id, server));
        }
        VideoModel next = pageList.getUsers().get(3);
        // Only the fourth video uses the held server; the others load at once from RestServer.
        next.videoUrl = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + held.getAddress().getPort() + "/clip.mp4";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The swipe guide was shown on an earlier open, as above.
        MvPrefs.prefs.edit().putBoolean(GUIDE, false).commit();
        Intent intent = new DetailIntentFactory().createDetailIntent(host, pageList, pageList.getUsers().get(2), EntrySource.FEED, 0, false);
        ActivityController<VideoDetailActivity> detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup();
        try {
            RecyclerView list = detail.get().findViewById(R.id.recycler_view);
            VideoStreamPresenter stream = (VideoStreamPresenter) ((HeaderFooterAdapter) list.getAdapter()).wrapped;
            VideoPlayer[] preloaded = new VideoPlayer[1];
            waitFor("next video not preloaded", () -> (preloaded[0] = stream.getPlayerPool().getPlayers().stream()
                    .filter(p -> p.data == next).findFirst().orElse(null)) != null);
            // 1 is preparing.
            assertEquals("preloaded player not preparing", 1, preloaded[0].getState());
            // Scrolling by the list's full height moves one page down to the fourth video, and
            // counting down only afterwards keeps its player preparing through the swipe.
            list.scrollBy(0, list.getHeight());
            swiped.countDown();
            waitFor("swiped-to video not playing", preloaded[0]::isPlaying);
        } finally {
            // Counting down again in finally releases a handler still blocked if the test failed
            // before the swipe; an extra countDown on a zero latch does nothing.
            swiped.countDown();
            detail.pause().stop().destroy();
            pageList.destroy();
            held.stop(0);
        }
    }
}
