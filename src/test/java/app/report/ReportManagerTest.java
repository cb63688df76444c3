/*
 * Opens the report menu for a video or its author through ReportManager.INSTANCE and taps the row
 * whose text matches a ReportReason. It waits for the thank-you toast, then reads the newest entry
 * in RestServer's private reports list to check the ids and reason sent. The pick helper holds
 * these shared steps; each test only checks the fields of its kind of report.
 */
package app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.R;
import app.dialog.BottomMenuDialog2;
import app.launch.HostNetwork;
import app.model2.UserProfile;
import app.model2.VideoModel;
import app.restserver.RestServer;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Reporting from the bottom menu of reasons: the chosen reason reaches the server (a video
 * report with its feature id, or a user report with the author) and a toast thanks the user.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest {

    /**
     * Video 9004 with feature 19004 by user 5002; the tests expect these numbers back in the
     * report as strings.
     */
    private static VideoModel video() {
        VideoModel video = new VideoModel();
        video.videoId = 9004;
        video.feedId = 19004;
        video.user = new UserProfile();
        video.user.id = 5002;
        return video;
    }

    /** Taps the menu row showing the reason's text; returns the report the server then keeps. */
    private static JsonObject pick(FragmentActivity activity, int reasonText) throws InterruptedException {
        RestServer server = RestServer.start();
        // The server's reports list is private, so it is read by reflection; every read of it
        // below locks the server object.
        List<JsonObject> reports = ReflectionHelpers.getField(server, "reports");
        int before;
        synchronized (server) {
            // The count before the tap lets the final check require exactly one new report.
            before = reports.size();
        }
        // Idling the main looper lets the dialog fragment be added before it is looked up by its
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        BottomMenuDialog2 menu = (BottomMenuDialog2) activity.getSupportFragmentManager().findFragmentByTag("ReportDialog");
        assertNotNull("report menu not shown", menu);
        ViewGroup rows = menu.requireView().findViewById(R.id.container_layout);
        String wanted = activity.getString(reasonText);
        // Every row whose menu_text equals the reason's string is clicked; if none matches, the
        // toast wait below runs to its deadline.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(R.id.menu_text);
            if (wanted.contentEquals(text.getText())) {
                rows.getChildAt(i).performClick();
            }
        }
        String thanks = activity.getString(app.resources.ResourceIds2.report_result);
        // Waits up to 10 seconds, idling the main looper every 20 ms, for the latest toast to show
        // the thank-you text.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!thanks.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(thanks, ShadowToast.getTextOfLatestToast());
        synchronized (server) {
            assertEquals(before + 1, reports.size());
            // deepCopy returns a copy made under the lock, so the caller reads it without holding
            // the server.
            return reports.get(reports.size() - 1).deepCopy();
        }
    }

    @Test
    public void videoReportSendsTheChosenReasonWithTheFeature() throws Exception {
        HostNetwork.connectWifi();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ReportManager.INSTANCE.showVideoReportDialog(activity, video());

        JsonObject report = pick(activity, ReportReason.SPAM.getResId());
        assertEquals("9004", report.get("videoId").getAsString());
        assertEquals("19004", report.get("featureId").getAsString());
        assertEquals(String.valueOf(ReportReason.SPAM.getReason()), report.get("reportType").getAsString());
    }

    @Test
    public void userReportSendsTheAuthorAndReason() throws Exception {
        HostNetwork.connectWifi();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ReportManager.INSTANCE.showReportDialog(activity, ReportManager.INSTANCE.getReportReasons(), video(),
                ReportSource.PROFILE, true, null);

        JsonObject report = pick(activity, ReportReason.NOT_REAL_USER.getResId());
        assertEquals("5002", report.get("targetUser").getAsString());
        assertEquals("9004", report.get("videoId").getAsString());
        // The user report carries the reason under reportReason, where the video report uses
        // reportType.
        assertEquals(String.valueOf(ReportReason.NOT_REAL_USER.getReason()), report.get("reportReason").getAsString());
    }
}
