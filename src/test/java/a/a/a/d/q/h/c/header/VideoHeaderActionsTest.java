/*
 * Drives the detail stream's author header under Robolectric against a local REST server.
 * openHeader builds a video by user 5003 whose URL points at that server, opens the detail
 * activity through the intent factory, and waits for the list's first row; each test then clicks
 * one header control and checks the started activity, the server's state, the dialogs shown or the
 * player. detail and pageList are shared between openHeader and the @After teardown, which
 * destroys both so neither the screen nor the page list outlives its test.
 */
package a.a.a.d.q.h.c.header;

import static app.launch.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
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
import app.user.session.UserManager;
import app.video.list.SingleVideoPageList;

import com.kwai.mv.dialog.EnterPhoneWithThirdPlatformDialog;
import com.kwai.mv.dialog.VerifyPhoneDialog;
import com.kwai.mv.message.im.conversation.ImConversationActivity;
import com.kwai.mv.message.im.user.ImUser;
import com.kwai.mv.profile.ProfileActivity;
import com.kwai.mv.videodetail.VideoDetailActivity;

import java.time.Duration;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The author header of a video in the detail stream: the avatar opens the author's profile, the
 * follow button follows the author on the server and fades out, and the chat button asks for login
 * before it opens a conversation with the author. Closing the stream releases its playing player.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoHeaderActionsTest {

    /**
     * Set by openHeader; a test that destroys the screen itself nulls it so teardown does not
     * destroy it a second time.
     */
    private ActivityController<VideoDetailActivity> detail;
    private SingleVideoPageList pageList;

    /** Closes the screen and ends its page list's event-bus subscription (the bus is process-wide). */
    @After
    public void closeDetail() {
        // Null when openHeader failed before building the screen, or when the test already closed
        // it.
        if (detail != null) {
            detail.pause().stop().destroy();
        }
        if (pageList != null) {
            pageList.destroy();
        }
    }

    /** Opens the detail stream on a video by Bo (5003), whom the signed-in user does not follow. */
    private View openHeader() throws InterruptedException {
        HostNetwork.connectWifi();
        String server = RestServer.start().baseUrl();
        VideoModel video = new VideoModel();
        video.videoId = 9002;
        video.feedId = 9002;
        video.width = 720;
        video.height = 1280;
        // The clip is fetched from the local server's download route, so playback needs no outside
        // network.
        video.videoUrl = server + "v2/app/download?resourceId=sample_clip.mp4";
        video.user = new UserProfile();
        video.user.id = 5003;
        video.user.name = "Bo";
        // A plain host activity, only used as the context the intent factory builds the detail
        // intent from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        pageList = new SingleVideoPageList(video);
        Intent intent = new DetailIntentFactory().createDetailIntent(host, pageList, video, EntrySource.FEED, 0, false);
        detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup();
        RecyclerView list = detail.get().findViewById(R.id.recycler_view);
        // Loading and layout finish asynchronously, so the test polls until the list holds a row;
        // the first child is this video's item.
        waitFor("video not shown", () -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    private static Intent nextStarted() {
        // Pops the next activity the application started, or null if none; each call consumes one
        // intent.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void avatarOpensTheAuthorsProfile() throws Exception {
        View item = openHeader();
        item.findViewById(R.id.avatar_view).performClick();
        Intent started = nextStarted();
        assertEquals(ProfileActivity.class.getName(), started.getComponent().getClassName());
        // The profile receives the author's id as a string extra, so 5003 arrives as "5003".
        assertEquals("5003", started.getStringExtra("key_user_id"));
    }

    @Test
    public void followReachesTheServerAndTheButtonFadesOut() throws Exception {
        RestServer server = RestServer.start();
        // Reads the server's follow map directly, keyed by follower id with the set of followed
        // ids as value.
        Map<Long, Set<Long>> following = ReflectionHelpers.getField(server, "following");
        try {
            View follow = openHeader().findViewById(app.detail.ViewIds.follow_btn);
            follow.performClick();
            // The follow request finishes off the main thread, so the test polls; each read of the
            // map holds the server's monitor.
            waitFor("server got no follow", () -> {
                synchronized (server) {
                    return following.get(5001L).contains(5003L);
                }
            });
            // Advancing the main looper by one second runs the fade-out to its end, leaving alpha
            // within 0.01 of 0.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(0f, follow.getAlpha(), 0.01f);
        } finally {
            // Removes the follow again so later tests find 5003 unfollowed, as openHeader assumes.
            synchronized (server) {
                following.get(5001L).remove(5003L);
            }
        }
    }

    @Test
    public void chatAsksForLoginThenOpensTheConversation() throws Exception {
        try {
            View item = openHeader();
            item.findViewById(R.id.chat_btn).performClick();
            // Signed out, the click must start no activity; it shows the phone dialog instead.
            assertNull("opened before login", nextStarted());
            // Phone login in the dialog it shows.
            EnterPhoneWithThirdPlatformDialog enter = (EnterPhoneWithThirdPlatformDialog) ShadowDialog.getLatestDialog();
            enter.countryCode.setText("+91");
            enter.phoneInput.setText("9876500003");
            enter.okButton.performClick();
            waitFor("no code dialog", () -> ShadowDialog.getLatestDialog() instanceof VerifyPhoneDialog);
            VerifyPhoneDialog verify = (VerifyPhoneDialog) ShadowDialog.getLatestDialog();
            // Types in the code the server recorded as sent to this number, which completes the
            // login.
            verify.codeInput.setText(RestServer.start().sentPhoneCode("+91", "9876500003"));
            verify.okButton.performClick();

            Intent[] started = new Intent[1];
            // The one-element array keeps the first intent found across polls, since nextStarted
            // consumes it and a later poll would see null.
            waitFor("no conversation opened", () -> started[0] != null || (started[0] = nextStarted()) != null);
            assertEquals(ImConversationActivity.class.getName(), started[0].getComponent().getClassName());
            assertEquals("5003", ((ImUser) started[0].getParcelableExtra("key_target_user")).getUserId());
        } finally {
            // Logs out even on failure so later tests start signed out.
            UserManager.getInstance().logout();
        }
    }

    /** The shown video plays once the list is laid out; closing the screen then releases the player. */
    @Test
    public void closingTheScreenReleasesItsPlayer() throws Exception {
        View item = openHeader();
        // The player is reached through the row's holder context, the same object the stream plays
        // with.
        ItemViewHolder<?> holder = (ItemViewHolder<?>) ((RecyclerView) item.getParent()).getChildViewHolder(item);
        VideoPlayer player = ((VideoStreamContext) holder.context).getPlayer();
        waitFor("video not playing", player::isPlaying);
        // Closing the screen here, then nulling detail, keeps teardown from destroying it twice.
        detail.pause().stop().destroy();
        detail = null;
        // The message carries the player's state so a failure shows what it was left in.
        assertFalse("player still active, state " + player.getState(), player.isActiveState());
    }
}
