/*
 * Robolectric tests for the More menu of a video's page, run against the local REST server.
 * openCard finds a card by its text, climbs to the first clickable ancestor of its cover, taps it,
 * and builds the detail activity from the intent that was started; openOwnVideo first signs in and
 * goes through the profile tab's list. Each test then drives dialogs and dialog fragments through
 * Screens and polls the server's private collections, read by reflection and touched only under
 * the server object's lock. Each test restores the server data it changed in a finally block, and
 * tearDown logs the user out and tears down detail before home.
 */
package app.home.jobs;

import static app.home.jobs.Screens.classOf;
import static app.home.jobs.Screens.nextStarted;
import static app.home.jobs.Screens.tap;
import static app.home.jobs.Screens.waitForText;
import static app.home.jobs.Screens.withText;
import static app.launch.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.R;
import app.detail.ViewIds;
import app.feed.follow.FollowFragment;
import app.launch.HostNetwork;
import app.report.ReportReason;
import app.restserver.RestServer;
import app.ui.tabs.PagerBaseFragment;
import app.user.session.UserManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kwai.mv.dialog.FeatureMeDialog;
import com.kwai.mv.home.HomeActivity;
import com.kwai.mv.videodetail.widget.FullScreenEditLayout;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The More menu of a video's page: on another user's video (an Explore card) Report sends the
 * chosen reason and WhatsApp (a Follow card) hands the video to WhatsApp and reports the share; on
 * the signed-in user's own video (a card of the profile tab's works list) it makes the video
 * private and deletes it. The own video's title opens the description editor and Feature me sends
 * the request.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailMoreTest {

    /**
     * Built by the tests or by openOwnVideo; null when a test fails before building it, which
     * tearDown checks for.
     */
    private ActivityController<HomeActivity> home;
    /**
     * The video page, set by openCard or by the WhatsApp test from the intent the tap started.
     */
    private ActivityController<? extends Activity> detail;

    @Before
    public void setUp() {
        RestServer.start();
        HostNetwork.connectWifi();
    }

    @After
    public void tearDown() {
        // Logging out comes first, so a test that signed in does not leave a session for the next
        // test even if a teardown step below fails.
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
        // Waits for the card first, because the list fills from the server after the tab is
        // clicked.
        waitForText("no card of " + text, list, text);
        View cover = withText(list, text).get(0);
        // Climbs from the title to the card that contains a cover view, takes that cover, then
        // climbs on to its first clickable ancestor, which receives the tap just as a user's touch
        // would.
        while (cover.findViewById(R.id.cover_view) == null) {
            cover = (View) cover.getParent();
        }
        cover = cover.findViewById(R.id.cover_view);
        while (!cover.isClickable()) {
            cover = (View) cover.getParent();
        }
        // Drops intents from earlier clicks, so nextStarted returns the one this tap started.
        Screens.clearStarted();
        cover.performClick();
        Intent intent = nextStarted();
        detail = Robolectric.buildActivity(classOf(intent), intent).setup();
        // A page that finishes during setup would make every later lookup act on a closed screen,
        // so the test fails early here.
        assertFalse("page closed at once", detail.get().isFinishing());
        return detail.get().getWindow().getDecorView();
    }

    @Test
    public void reportOnAnotherUsersVideoReachesTheServer() throws Exception {
        RestServer server = RestServer.start();
        List<JsonObject> reports = ReflectionHelpers.getField(server, "reports");
        // Counts the reports already on the server; both the wait and the cleanup compare against
        // this count. For example, with 3 before, the wait ends at 4, and the cleanup trims a list
        // of 5 back to 3 by removing indexes 4 and 3.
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
            // The reason's label is read from the app's resources, so the tap matches whatever
            // text the dialog shows.
            String spam = activity.getString(ReportReason.SPAM.getResId());
            waitFor("no report reasons", () -> Screens.dialogFragmentWith(activity, spam) != null);
            tap(Screens.dialogFragmentWith(activity, spam), spam);
            waitFor("server got no report", () -> {
                synchronized (server) {
                    return reports.size() > before;
                }
            });
            synchronized (server) {
                // The newest report is the last one added, and it must carry the video id and
                // SPAM's numeric reason.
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
        // Finds the served entry with id 9006. The loop keeps the last match, and ownVideo copies
        // it into an effectively final variable so the lambdas below can use it.
        JsonObject own = null;
        for (JsonElement v : videos) {
            if (v.getAsJsonObject().get("videoId").getAsLong() == 9006L) {
                own = v.getAsJsonObject();
            }
        }
        JsonObject ownVideo = own;
        // Signs in before the home screen is built, so the profile tab loads this user's works;
        // tearDown logs out.
        UserManager.getInstance().saveLoginInfo("Me", "", "token-me", 5001L, "", "");
        try {
            // The profile tab's works list holds the signed-in user's own video.
            home = Robolectric.buildActivity(HomeActivity.class).setup();
            home.get().findViewById(R.id.profile_tab_layout).performClick();
            View screen = openCard(home.get().findViewById(R.id.profile_container), "Video 9006");

            screen.findViewById(ViewIds.more_btn).performClick();
            waitForText("no Private item", Screens.latestDialog(), "Private");
            tap(Screens.latestDialog(), "Private");
            // The tap on Private must change the served entry's status to 0; the finally block
            // writes 2 back.
            waitFor("server kept it public", () -> {
                synchronized (server) {
                    return ownVideo.get("status").getAsInt() == 0;
                }
            });

            // Now private, the video offers to be made public again.
            waitFor("not made private", () -> "The video is private now".equals(ShadowToast.getTextOfLatestToast()));
            // After the toast, the menu is opened again and must offer Public in place of Private,
            // along with Delete.
            screen.findViewById(ViewIds.more_btn).performClick();
            waitForText("no Public item", Screens.latestDialog(), "Public");
            waitForText("no Delete item", Screens.latestDialog(), "Delete");
            tap(Screens.latestDialog(), "Delete");
            androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) detail.get();
            // Delete asks for confirmation in a dialog fragment, and the confirming button is also
            // labelled "Delete".
            waitFor("no delete question", () -> Screens.dialogFragmentWith(activity, "Delete this video?") != null);
            tap(Screens.dialogFragmentWith(activity, "Delete this video?"), "Delete");
            waitFor("server kept the video", () -> {
                synchronized (server) {
                    return !videos.contains(ownVideo);
                }
            });
            // Deleting the video closes its page.
            waitFor("page stayed open", () -> detail.get().isFinishing());
        } finally {
            synchronized (server) {
                // Puts back the status and, if deleted, the entry itself, so later tests find
                // video 9006 unchanged.
                ownVideo.addProperty("status", 2);
                if (!videos.contains(ownVideo)) {
                    videos.add(ownVideo);
                }
            }
        }
    }

    /** The server's video with this id. */
    private static JsonObject served(RestServer server, long videoId) {
        // Searches the server's videos for the id and returns the live object, so changes made by
        // the server show through it; an AssertionError is thrown if no entry has that id.
        JsonArray videos = ReflectionHelpers.getField(server, "videos");
        for (JsonElement v : videos) {
            if (v.getAsJsonObject().get("videoId").getAsLong() == videoId) {
                return v.getAsJsonObject();
            }
        }
        throw new AssertionError("no video " + videoId);
    }

    /** Opens the signed-in user's video 9006 from the profile tab's works list. */
    private View openOwnVideo() throws Exception {
        // Same sign-in as the delete test; both depend on the profile tab listing video 9006 for
        // this session.
        UserManager.getInstance().saveLoginInfo("Me", "", "token-me", 5001L, "", "");
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.profile_tab_layout).performClick();
        return openCard(home.get().findViewById(R.id.profile_container), "Video 9006");
    }

    @Test
    public void titleOfTheOwnPrivateVideoEditsItsDescription() throws Exception {
        RestServer server = RestServer.start();
        JsonObject own = served(server, 9006L);
        try {
            View screen = openOwnVideo();
            // Only a private video's description can be edited.
            screen.findViewById(ViewIds.more_btn).performClick();
            waitForText("no Private item", Screens.latestDialog(), "Private");
            tap(Screens.latestDialog(), "Private");
            waitFor("not made private", () -> "The video is private now".equals(ShadowToast.getTextOfLatestToast()));
            TextView title = screen.findViewById(R.id.video_title);
            title.performClick();
            // Runs the main looper's tasks for the next 300 ms after the click, before polling for
            // the editor.
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            FullScreenEditLayout editor = screen.findViewById(R.id.video_full_edit_layout);
            waitFor("no description editor", editor::isShown);
            // Writes straight into the editor's field and confirms with its OK button, skipping
            // keyboard input.
            editor.editText.setText("Sunrise on the pier");
            tap(editor, "OK");
            waitFor("server kept the old description", () -> {
                synchronized (server) {
                    return own.get("description").getAsString().equals("Sunrise on the pier");
                }
            });
            // Both the server's description and the on-screen title must take the new text, and
            // the editor must close.
            waitFor("title kept the old text", () -> "Sunrise on the pier".equals(String.valueOf(title.getText())));
            assertFalse(editor.isShown());
        } finally {
            synchronized (server) {
                // Restores status 2 and the original description, since this test made the video
                // private and edited it.
                own.addProperty("status", 2);
                own.addProperty("description", "Video 9006");
            }
        }
    }

    @Test
    public void featureMeOnTheOwnVideoReachesTheServer() throws Exception {
        RestServer server = RestServer.start();
        JsonObject own = served(server, 9006L);
        try {
            View screen = openOwnVideo();
            tap(screen, "Feature me");
            // The dialog is the latest one shown after the tap; its fields are set directly before
            // OK is clicked.
            FeatureMeDialog dialog = (FeatureMeDialog) ShadowDialog.getLatestDialog();
            dialog.descriptionInput.setText("Shot at sunrise");
            dialog.okButton.performClick();
            waitForText("no received note", screen, "Application received");
            // The request counts as received only when both feature fields exist on the served
            // entry and the description matches what was typed.
            waitFor("server got no request", () -> {
                synchronized (server) {
                    return own.has("featureRequested") && own.has("featureDescription")
                            && own.get("featureDescription").getAsString().equals("Shot at sunrise");
                }
            });
        } finally {
            synchronized (server) {
                own.remove("featureRequested");
                own.remove("featureDescription");
            }
        }
    }

    @Test
    public void whatsAppSendsTheVideoToWhatsAppAndReportsTheShare() throws Exception {
        RestServer server = RestServer.start();
        Map<Long, Integer> shares = ReflectionHelpers.getField(server, "shares");
        // Registers a WhatsApp package with the shadow package manager, so the app treats WhatsApp
        // as installed.
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp);
        UserManager.getInstance().saveLoginInfo("Me", "", "token-me", 5001L, "", "");
        try {
            // The Follow tab lists the videos of those the user follows (Ana's 9001).
            home = Robolectric.buildActivity(HomeActivity.class).setup();
            home.get().findViewById(R.id.photo_tab_layout).performClick();
            View photo = home.get().findViewById(R.id.photo_container);
            waitForText("no Follow tab", photo, "Follow");
            tap(photo, "Follow");
            // The photo container holds a pager fragment; the wait checks that its current page
            // became the Follow fragment before searching its view.
            PagerBaseFragment tabs = (PagerBaseFragment) home.get().getSupportFragmentManager()
                    .findFragmentById(R.id.photo_container);
            waitFor("Follow tab not shown", () -> tabs.getCurrentFragment() instanceof FollowFragment);
            View follow = tabs.getCurrentFragment().getView();
            waitForText("no card of video 9001", follow, "Video 9001");
            // Intents from earlier steps are cleared here and again before the WhatsApp tap, so
            // each nextStarted call gets the intent from its own tap.
            Screens.clearStarted();
            tap(follow, "Video 9001");
            Intent intent = nextStarted();
            detail = Robolectric.buildActivity(classOf(intent), intent).setup();
            View screen = detail.get().getWindow().getDecorView();

            screen.findViewById(ViewIds.more_btn).performClick();
            waitForText("no WhatsApp item", Screens.latestDialog(), "WhatsApp");
            Screens.clearStarted();
            tap(Screens.latestDialog(), "WhatsApp");
            Intent share = nextStarted();
            // The share intent must be addressed to WhatsApp's package and carry the video as a
            // content URI in EXTRA_STREAM.
            assertEquals("com.whatsapp", share.getPackage());
            Uri video = share.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content", video.getScheme());
            waitFor("share not reported", () -> {
                synchronized (server) {
                    return shares.containsKey(9001L);
                }
            });
        } finally {
            // Removes the share recorded for 9001, so a later run of this check cannot pass on a
            // stale entry.
            synchronized (server) {
                shares.remove(9001L);
            }
        }
    }
}
