/*
 * Starts a local RestServer, waits for the cold start and calls nextLaunch, then opens
 * ExportSizeActivity and finds the DragPendantView layer and its PendantView. The first test drags
 * the badge from the right half to just left of the middle by touching the layer. It advances the
 * main looper and the scroll until the badge's left edge reaches 0, then taps the icon and checks
 * that MvWebActivity opens the pendant page under the server's root. The second test drags from
 * the badge's top-left corner through the screen's content view and expects the same snap.
 */
package app.pendant;

import static app.launch.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a.a.a.launchdata.ColdStartHolder;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.R;
import app.launch.HostNetwork;
import app.launch.ServerApplication;
import app.restserver.RestServer;
import app.sdk.yoda.config.BridgeRequest;
import app.util2.ConfigPreferences;

import com.kwai.mv.settings.exportsize.ExportSizeActivity;
import com.kwai.mv.view.pendant.DragPendantView;
import com.kwai.mv.view.pendant.PendantView;
import com.kwai.mv.webview.MvWebActivity;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The operations pendant: the cold start's suspendConfig, read at the next start, puts a badge on
 * each screen; dragged and let go it snaps to the nearer side, and a tap opens its web page.
 */
@RunWith(RobolectricTestRunner.class)
public class PendantManagerTest {

    /**
     * Builds a MotionEvent whose down time and event time are both the current uptime, with meta
     * state 0, and dispatches it. The event is recycled because it was obtained from the shared
     * pool.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void badgeFromColdStartSnapsToTheNearerSideAndOpensItsPage() throws Exception {
        // Declared outside the try so the finally block can tear down a screen only if one was
        // built.
        ActivityController<ExportSizeActivity> screen = null;
        try {
            HostNetwork.connectWifi();
            // Stripping "/rest/" from the base URL leaves the server root that the pendant page
            // address is built on.
            String server = RestServer.start().baseUrl().replace("/rest/", "");
            // The app's cold start keeps suspendConfig; the next start reads it.
            waitFor("the app's cold start", 30_000, () -> EventBus.getDefault().getStickyEvent(ColdStartHolder.class) != null);
            // The cold start must have saved a pendant with a biz id, or the screen would have no
            // badge to show.
            assertNotNull("cold start saved no pendant", ConfigPreferences.INSTANCE.getPendantConfig().getPendantBizId());
            ServerApplication.nextLaunch();

            screen = Robolectric.buildActivity(ExportSizeActivity.class).setup();
            ExportSizeActivity activity = screen.get();
            DragPendantView layer = activity.findViewById(app.ViewIds.drag_pendant_view);
            assertNotNull("no pendant on the screen", layer);
            PendantView pendant = layer.findViewById(R.id.pendant_view);
            // A width of 0 means the badge has not been laid out yet. The drag coordinates are
            // taken from its bounds, so the wait has to come first.
            waitFor("icon never shown", () -> pendant.getVisibility() == View.VISIBLE && pendant.getWidth() > 0);
            // The badge starts on the right half, so ending on the left edge shows an actual snap.
            assertTrue(pendant.getLeft() > layer.getWidth() / 2);

            // Drag it from the right side to just left of the middle and let go.
            float x = pendant.getLeft() + pendant.getWidth() / 2f;
            float y = pendant.getTop() + pendant.getHeight() / 2f;
            // The target is one badge width left of the middle, which puts the dragged point in
            // the left half, the side nearer to it.
            float to = layer.getWidth() / 2f - pendant.getWidth();
            touch(layer, MotionEvent.ACTION_DOWN, x, y);
            touch(layer, MotionEvent.ACTION_MOVE, x - 20, y);
            touch(layer, MotionEvent.ACTION_MOVE, to, y);
            touch(layer, MotionEvent.ACTION_UP, to, y);
            // After release the badge settles over time. Each round moves the clock 20 ms and
            // calls computeScroll to step the settle, for at most 100 rounds (2 s) before the
            // assertion.
            for (int i = 0; i < 100 && pendant.getLeft() != 0; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                layer.computeScroll();
            }
            // A left edge of 0 means the badge snapped to the left side rather than staying where
            // it was let go.
            assertEquals(0, pendant.getLeft());

            pendant.findViewById(R.id.iv_pendant).performClick();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MvWebActivity.class.getName(), started.getComponent().getClassName());
            // The page is the server root plus "/h5/pendant-1", carried as a BridgeRequest in the
            // "model" extra.
            assertEquals(server + "/h5/pendant-1", ((BridgeRequest) started.getSerializableExtra("model")).url);
        } finally {
            // The screen is still null if the test failed before the activity was built.
            if (screen != null) {
                screen.pause().stop().destroy();
            }
        }
    }

    @Test
    public void badgeDragsFromItsEdgeBesideTheIcon() throws Exception {
        ActivityController<ExportSizeActivity> screen = null;
        try {
            HostNetwork.connectWifi();
            RestServer.start();
            waitFor("the app's cold start", 30_000, () -> EventBus.getDefault().getStickyEvent(ColdStartHolder.class) != null);
            ServerApplication.nextLaunch();

            screen = Robolectric.buildActivity(ExportSizeActivity.class).setup();
            DragPendantView layer = screen.get().findViewById(app.ViewIds.drag_pendant_view);
            PendantView pendant = layer.findViewById(R.id.pendant_view);
            waitFor("icon never shown", () -> pendant.getVisibility() == View.VISIBLE && pendant.getWidth() > 0);

            // The touch goes through the screen's content to the badge's top margin, above the icon.
            ViewGroup content = (ViewGroup) layer.getParent();
            // Two pixels in from the badge's top-left corner stays inside its bounds.
            float x = pendant.getLeft() + 2;
            float y = pendant.getTop() + 2;
            // The touches go to the content parent so they reach the layer the way a real screen's
            // touches would.
            touch(content, MotionEvent.ACTION_DOWN, x, y);
            touch(content, MotionEvent.ACTION_MOVE, x - 20, y);
            // Moving to x = 20 on the same row puts the badge by the left edge, so it snaps to 0.
            touch(content, MotionEvent.ACTION_MOVE, 20, y);
            touch(content, MotionEvent.ACTION_UP, 20, y);
            for (int i = 0; i < 100 && pendant.getLeft() != 0; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                layer.computeScroll();
            }
            assertEquals(0, pendant.getLeft());
        } finally {
            if (screen != null) {
                screen.pause().stop().destroy();
            }
        }
    }
}
