package app.home.jobs;

import static app.home.jobs.Screens.classOf;
import static app.home.jobs.Screens.nextStarted;
import static app.home.jobs.Screens.tap;
import static app.home.jobs.Screens.waitForText;
import static app.home.jobs.Screens.withText;
import static app.launch.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.R;
import app.analytics.EntrySource;
import app.detail.DetailIntentFactory;
import app.detail.ViewIds;
import app.launch.HostNetwork;
import app.model2.UserProfile;
import app.model2.VideoModel;
import app.restserver.RestServer;
import app.user.session.UserManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kwai.mv.home.HomeActivity;
import com.kwai.mv.videodetail.SingleVideoDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The single video page of the signed-in user's own video: More makes it private and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailMoreTest {

    private ActivityController<HomeActivity> home;
    private ActivityController<? extends Activity> detail;

    @Before
    public void setUp() {
        RestServer.start();
        HostNetwork.connectWifi();
    }

    @After
    public void tearDown() {
        UserManager.getInstance().logout();
        if (detail != null) {
            detail.pause().stop().destroy();
        }
        if (home != null) {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void moreMakesTheOwnVideoPrivateThenDeletesIt() throws Exception {
        RestServer server = RestServer.start();
        JsonArray videos = ReflectionHelpers.getField(server, "videos");
        JsonObject own = null;
        for (JsonElement v : videos) {
            if (v.getAsJsonObject().get("videoId").getAsLong() == 9006L) {
                own = v.getAsJsonObject();
            }
        }
        JsonObject ownVideo = own;
        UserManager.getInstance().saveLoginInfo("Me", "", "token-me", 5001L, "", "");
        try {
            // What the profile's works list hands the page for the signed-in user's video.
            VideoModel video = new VideoModel();
            video.videoId = 9006;
            video.feedId = 9006;
            video.status = 1;
            video.width = 720;
            video.height = 1280;
            String files = server.baseUrl().replace("/rest/", "/files/");
            video.coverUrl = files + "video_cover.png";
            video.videoUrl = files + "sample_clip.mp4";
            video.videoMd5 = ownVideo.get("videoMd5").getAsString();
            video.user = new UserProfile();
            video.user.id = 5001;
            Intent intent = new Intent().putExtra("KEY_MODEL", video).putExtra("KEY_ENTRY_SOURCE", EntrySource.PROFILE);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            detail = Robolectric.buildActivity(SingleVideoDetailActivity.class,
                    new DetailIntentFactory().createSingleDetailIntent(host, intent)).setup();
            View screen = detail.get().getWindow().getDecorView();

            screen.findViewById(ViewIds.more_btn).performClick();
            waitForText("no Private item", Screens.latestDialog(), "Private");
            tap(Screens.latestDialog(), "Private");
            waitFor("server kept it public", () -> {
                synchronized (server) {
                    return ownVideo.get("status").getAsInt() == 0;
                }
            });

            screen.findViewById(ViewIds.more_btn).performClick();
            waitForText("no Delete item", Screens.latestDialog(), "Delete");
            tap(Screens.latestDialog(), "Delete");
            androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) detail.get();
            waitFor("no delete question", () -> Screens.dialogFragmentWith(activity, "Delete this video?") != null);
            tap(Screens.dialogFragmentWith(activity, "Delete this video?"), "Delete");
            waitFor("server kept the video", () -> {
                synchronized (server) {
                    return !videos.contains(ownVideo);
                }
            });
            waitFor("page stayed open", () -> detail.get().isFinishing());
        } finally {
            synchronized (server) {
                ownVideo.addProperty("status", 1);
                if (!videos.contains(ownVideo)) {
                    videos.add(ownVideo);
                }
            }
        }
    }
}
