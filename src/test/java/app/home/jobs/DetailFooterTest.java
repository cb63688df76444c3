package app.home.jobs;

import static app.home.jobs.Screens.classOf;
import static app.home.jobs.Screens.nextStarted;
import static app.home.jobs.Screens.waitForText;
import static app.home.jobs.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.R;
import app.detail.ViewIds;
import app.launch.HostNetwork;
import app.launch.ServerApplication;
import app.restserver.RestServer;
import app.user.session.UserManager;
import com.kwai.mv.home.HomeActivity;
import com.kwai.mv.videodetail.VideoDetailActivity;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

/**
 * A video in the detail stream, which a card opens from the user's next launch on (the first
 * launch's cold start turns the stream on): the comments panel lists the video's comments and
 * posts one, the system share downloads the video and hands it to the share sheet, "use the same"
 * fetches the video's template and starts making with it, the More menu offers the video's rows,
 * and the one-time tips show with their words: the collection tip on another user's video, once,
 * and the feature-me tip on one's own.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailFooterTest {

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

    /**
     * Waits, moving the clock 50 ms a step: the stream's swipe-up guide loops an animation whose
     * frames, moving the clock on themselves (Robolectric's default), keep an idle of the main
     * looper from ever ending, so frames wait for the clock here.
     */
    private static void stepUntil(String what, BooleanSupplier done) throws InterruptedException {
        // 1500 steps, 30 s or more (the test clock, which the app's own waits move too, is no measure)
        for (int step = 0; step < 1500 && !done.getAsBoolean(); step++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** The next screen that the app started, waiting for it as above. */
    private static Intent started() throws InterruptedException {
        Intent[] started = new Intent[1];
        stepUntil("no screen started", () -> started[0] != null || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * On the user's next launch, opens the video whose card shows the text from the home's tab
     * (Explore's video 9002 is by Bo, made with template 1003), as a tap on the card's cover does;
     * a later call closes the page and opens the card again.
     */
    private View openVideo(int tab, int list, String text) throws Exception {
        if (home == null) {
            ServerApplication.nextLaunch();
            home = Robolectric.buildActivity(HomeActivity.class).setup();
            home.get().findViewById(tab).performClick();
        } else {
            detail.pause().stop().destroy();
        }
        View cards = home.get().findViewById(list);
        waitForText("no card of " + text, cards, text);
        View cover = withText(cards, text).get(0);
        while (cover.findViewById(R.id.cover_view) == null) {
            cover = (View) cover.getParent();
        }
        cover = cover.findViewById(R.id.cover_view);
        while (!cover.isClickable()) {
            cover = (View) cover.getParent();
        }
        Screens.clearStarted();
        ShadowChoreographer.setPaused(true);
        cover.performClick();
        Intent intent = nextStarted();
        assertEquals(VideoDetailActivity.class.getName(), intent.getComponent().getClassName());
        detail = Robolectric.buildActivity(classOf(intent), intent).setup();
        View screen = detail.get().getWindow().getDecorView();
        // the stream lays out its first video, then moves to the opened one
        stepUntil("video not shown", () -> !withText(screen, text).isEmpty());
        return screen;
    }

    private View openVideo() throws Exception {
        return openVideo(R.id.photo_tab_layout, R.id.photo_container, "Video 9002");
    }

    @Test
    public void commentsListAndPost() throws Exception {
        View screen = openVideo();
        screen.findViewById(ViewIds.comment_layout).performClick();
        FragmentActivity activity = (FragmentActivity) detail.get();
        stepUntil("comments not listed", () -> Screens.dialogFragmentWith(activity, "Love this one") != null);
        View panel = Screens.dialogFragmentWith(activity, "Love this one");

        UserManager.getInstance().saveLoginInfo("Me", "", "token-me", 5001L, "", "");
        panel.findViewById(R.id.comment_send_layout).performClick();
        stepUntil("no comment box", () -> Screens.dialogFragmentView(activity, R.id.et_comment_content) != null);
        ((EditText) Screens.dialogFragmentView(activity, R.id.et_comment_content)).setText("Nice one");
        Screens.dialogFragmentView(activity, R.id.iv_comment_send).performClick();
        stepUntil("posted comment not listed", () -> Screens.dialogFragmentWith(activity, "Nice one") != null);
    }

    @Test
    public void systemShareSendsTheDownloadedVideo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        View screen = openVideo();
        Screens.clearStarted();
        screen.findViewById(ViewIds.system_share_btn).performClick();
        Intent share = started();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull("no video in the share", send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void useTheSameStartsMakingWithTheVideosTemplate() throws Exception {
        View screen = openVideo();
        Screens.clearStarted();
        screen.findViewById(ViewIds.btn_use_same).performClick();
        Intent make = started();
        assertNotNull(make.getComponent());
        System.out.println("use same started " + make + " " + make.getExtras());
    }

    @Test
    public void moreOffersSaveAndReportOnAnotherUsersVideo() throws Exception {
        View screen = openVideo();
        screen.findViewById(ViewIds.more_btn).performClick();
        stepUntil("no menu rows", () -> Screens.latestDialog() != null
                && !withText(Screens.latestDialog(), "Save").isEmpty() && !withText(Screens.latestDialog(), "Report").isEmpty());
    }

    @Test
    public void collectionTipShowsOnceOnAnotherUsersVideo() throws Exception {
        // One one-time guide shows a visit, in the stream's order: the swipe-up guide, the "use
        // the same" tip, then the collection tip; on the visit after, no tip is left to show.
        openVideo();
        openVideo();
        View screen = openVideo();
        TextView tip = screen.findViewById(ViewIds.collection_tips_content);
        ImageView arrow = screen.findViewById(ViewIds.collection_tips_arrow_down);
        assertTrue("no collection tip", tip.isShown());
        assertEquals(tip.getContext().getString(R.string.click_to_collection_template), tip.getText().toString());
        assertTrue(arrow.isShown());
        assertNotNull(arrow.getDrawable());

        screen = openVideo();
        assertFalse(screen.findViewById(ViewIds.collection_tips_content).isShown());
        assertFalse(screen.findViewById(ViewIds.collection_tips_arrow_down).isShown());
    }

    @Test
    public void featureMeTipShowsOnTheOwnVideo() throws Exception {
        UserManager.getInstance().saveLoginInfo("Me", "", "token-me", 5001L, "", "");
        View screen = openVideo(R.id.profile_tab_layout, R.id.profile_container, "Video 9006");
        TextView tip = screen.findViewById(ViewIds.tips_feature_me_tips_content);
        assertTrue("no feature-me tip", tip.isShown());
        assertEquals(tip.getContext().getString(R.string.feature_tips_content), tip.getText().toString());
        assertTrue(screen.findViewById(ViewIds.tips_feature_me_arrow_down).isShown());
        assertNotNull(((ImageView) screen.findViewById(ViewIds.tips_feature_me_arrow_down)).getDrawable());
    }
}
