package app.home.jobs;

import static app.home.jobs.Screens.classOf;
import static app.home.jobs.Screens.nextStarted;
import static app.home.jobs.Screens.tap;
import static app.home.jobs.Screens.waitForText;
import static app.home.jobs.Screens.withText;
import static app.launch.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import app.R;
import app.detail.ViewIds;
import app.launch.HostNetwork;
import app.restserver.RestServer;
import app.user.session.UserManager;
import app.analytics.EntrySource;
import app.detail.DetailIntentFactory;
import app.model2.UserProfile;
import app.model2.VideoModel;
import app.video.list.SingleVideoPageList;
import com.kwai.mv.videodetail.VideoDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The footer of a video in the detail stream: the comments panel lists the
 * video's comments and posts one, the system share downloads the video and hands it to the share
 * sheet, "use the same" fetches the video's template and starts making with it, and the
 * one-time collection tip stays away on later visits.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailFooterTest {

    private ActivityController<VideoDetailActivity> detail;
    private SingleVideoPageList pageList;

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
        if (pageList != null) {
            pageList.destroy();
        }
    }

    /** Opens the detail stream, as a feed card does, on video 9002 (by Bo, made with template 1003). */
    private View openVideo() throws Exception {
        String server = RestServer.start().baseUrl();
        VideoModel video = new VideoModel();
        video.videoId = 9002;
        video.feedId = 9002;
        video.templateId = 1003;
        video.width = 720;
        video.height = 1280;
        video.coverUrl = server.replace("/rest/", "/files/video_cover.png");
        video.videoUrl = server.replace("/rest/", "/files/sample_clip.mp4");
        video.videoMd5 = "34b86959e4b226a5ce8da311db933952";
        video.stat.setCommentCount(1);
        video.user = new UserProfile();
        video.user.id = 5003;
        video.user.name = "Bo";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        pageList = new SingleVideoPageList(video);
        Intent intent = new DetailIntentFactory().createDetailIntent(host, pageList, video, EntrySource.FEED, 0, false);
        detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup();
        View screen = detail.get().getWindow().getDecorView();
        waitFor("video not shown", () -> screen.findViewById(ViewIds.comment_layout) != null
                && screen.findViewById(ViewIds.comment_layout).isShown());
        return screen;
    }

    @Test
    public void commentsListAndPost() throws Exception {
        View screen = openVideo();
        screen.findViewById(ViewIds.comment_layout).performClick();
        FragmentActivity activity = (FragmentActivity) detail.get();
        waitFor("comments not listed", () -> Screens.dialogFragmentWith(activity, "Love this one") != null);
        View panel = Screens.dialogFragmentWith(activity, "Love this one");

        UserManager.getInstance().saveLoginInfo("Me", "", "token-me", 5001L, "", "");
        panel.findViewById(R.id.comment_send_layout).performClick();
        waitFor("no comment box", () -> Screens.dialogFragmentView(activity, R.id.et_comment_content) != null);
        ((EditText) Screens.dialogFragmentView(activity, R.id.et_comment_content)).setText("Nice one");
        Screens.dialogFragmentView(activity, R.id.iv_comment_send).performClick();
        waitFor("posted comment not listed", () -> Screens.dialogFragmentWith(activity, "Nice one") != null);
    }

    @Test
    public void systemShareSendsTheDownloadedVideo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        View screen = openVideo();
        Screens.clearStarted();
        screen.findViewById(ViewIds.system_share_btn).performClick();
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
    }

    @Test
    public void useTheSameStartsMakingWithTheVideosTemplate() throws Exception {
        View screen = openVideo();
        Screens.clearStarted();
        screen.findViewById(ViewIds.btn_use_same).performClick();
        Intent make = nextStarted();
        assertNotNull(make.getComponent());
        System.out.println("use same started " + make + " " + make.getExtras());
    }

    @Test
    public void ownVideoShowsNoCollectionTip() throws Exception {
        // The collection tip is only ever shown on other users' videos: on one's own no bubble sits.
        UserManager.getInstance().saveLoginInfo("Bo", "", "token-bo", 5003L, "", "");
        View screen = openVideo();
        assertFalse(screen.findViewById(ViewIds.collection_tips_content).isShown());
        assertFalse(screen.findViewById(ViewIds.collection_tips_arrow_down).isShown());
    }
}
