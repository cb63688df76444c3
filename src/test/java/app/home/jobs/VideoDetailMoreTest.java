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
import app.detail.ViewIds;
import app.launch.HostNetwork;
import app.report.ReportReason;
import app.restserver.RestServer;
import app.user.session.UserManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kwai.mv.home.HomeActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The More menu of a video's page: on another user's video (an Explore card) Report sends the
 * chosen reason; on the signed-in user's own video (a card of the profile tab's works list) it
 * makes the video private and deletes it.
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

    /** Opens the video whose card shows the text, as a tap on the card's cover does. */
    private View openCard(View list, String text) throws Exception {
        waitForText("no card of " + text, list, text);
        View cover = withText(list, text).get(0);
        while (cover.findViewById(R.id.cover_view) == null) {
            cover = (View) cover.getParent();
        }
        cover = cover.findViewById(R.id.cover_view);
        while (!cover.isClickable()) {
            cover = (View) cover.getParent();
        }
        Screens.clearStarted();
        cover.performClick();
        Intent intent = nextStarted();
        detail = Robolectric.buildActivity(classOf(intent), intent).setup();
        assertFalse("page closed at once", detail.get().isFinishing());
        return detail.get().getWindow().getDecorView();
    }

    @Test
    public void reportOnAnotherUsersVideoReachesTheServer() throws Exception {
        RestServer server = RestServer.start();
        List<JsonObject> reports = ReflectionHelpers.getField(server, "reports");
        int before;
        synchronized (server) {
            before = reports.size();
        }
        try {
            home = Robolectric.buildActivity(HomeActivity.class).setup();
            home.get().findViewById(R.id.photo_tab_layout).performClick();
            View screen = openCard(home.get().findViewById(R.id.photo_container), "Video 9002");

            screen.findViewById(ViewIds.more_btn).performClick();
            waitForText("no Report item", Screens.latestDialog(), "Report");
            tap(Screens.latestDialog(), "Report");
            androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) detail.get();
            String spam = activity.getString(ReportReason.SPAM.getResId());
            waitFor("no report reasons", () -> Screens.dialogFragmentWith(activity, spam) != null);
            tap(Screens.dialogFragmentWith(activity, spam), spam);
            waitFor("server got no report", () -> {
                synchronized (server) {
                    return reports.size() > before;
                }
            });
            synchronized (server) {
                JsonObject report = reports.get(reports.size() - 1);
                assertEquals("9002", report.get("videoId").getAsString());
                assertEquals(String.valueOf(ReportReason.SPAM.getReason()), report.get("reportType").getAsString());
            }
        } finally {
            synchronized (server) {
                while (reports.size() > before) {
                    reports.remove(reports.size() - 1);
                }
            }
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
            // The profile tab's works list holds the signed-in user's own video.
            home = Robolectric.buildActivity(HomeActivity.class).setup();
            home.get().findViewById(R.id.profile_tab_layout).performClick();
            View screen = openCard(home.get().findViewById(R.id.profile_container), "Video 9006");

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
                ownVideo.addProperty("status", 2);
                if (!videos.contains(ownVideo)) {
                    videos.add(ownVideo);
                }
            }
        }
    }
}
