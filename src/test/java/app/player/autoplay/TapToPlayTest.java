/*
 * Exercises tap-to-play on a search result row. A PlayPresenter is bound to an MvTemplate whose
 * video URL points at RestServer, and the shared PlayTracker.INSTANCE is handed in through the
 * holder context's extras. Clicks on the row's views drive PlayTracker, and the tests poll its
 * playing flag and its data field and check the play icon's visibility. PlayTracker is a
 * singleton, so both tests act on one player. The second test checks that a tap on another row
 * while the first row's start is still pending switches playback to the second template.
 */
package app.player.autoplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import app.dimens.ViewIds;
import app.launch.HostNetwork;
import app.model2.MvTemplate;
import app.player.PlayTracker;
import app.recycler.ItemViewHolder;
import app.restserver.RestServer;
import app.search.LayoutIds;
import app.search.result.item.PlayPresenter;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * In-list tap-to-play: tapping a search result's cover plays its template's video on the shared
 * player and hides the play icon; tapping the picture then pauses it and shows the icon again.
 */
@RunWith(RobolectricTestRunner.class)
public class TapToPlayTest {

    /**
     * Allows up to 1000 rounds of 10 ms, about ten seconds. The state supplier is evaluated only
     * for the failure message, so a timeout shows where the player stopped.
     */
    private static void waitFor(BooleanSupplier condition, Supplier<String> state)
            throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.shadowMainLooper().idle();
        }
        assertTrue("timed out: " + state.get(), condition.getAsBoolean());
    }

    @Test
    public void tappingACoverPlaysItsVideoAndTappingThePicturePauses() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        HostNetwork.connectWifi();
        MvTemplate template = new MvTemplate();
        template.id = 7;
        template.videoUrl = RestServer.start().baseUrl() + "v2/app/download?resourceId=sample_clip.mp4";

        // A search result row with its play presenter, and the holder context its list gives it
        // (SearchResultAdapter puts the shared PlayTracker under extra 100).
        View row = LayoutInflater.from(application).inflate(LayoutIds.item_search_result, null);
        PlayPresenter presenter = new PlayPresenter();
        presenter.attachView(row);
        ItemViewHolder.HolderContext context = new ItemViewHolder.HolderContext();
        context.extras = new SparseArray<>();
        context.extras.put(100, PlayTracker.INSTANCE);
        presenter.bind(template, context);
        View playIcon = row.findViewById(app.resources.R.id.play_resume_view);
        // Before any tap, the bound row shows its play icon.
        assertEquals(View.VISIBLE, playIcon.getVisibility());

        // The cover click goes through the presenter; waitFor then runs the main looper until
        // PlayTracker reports that it is playing.
        row.findViewById(ViewIds.cover_view).performClick();
        waitFor(() -> PlayTracker.INSTANCE.isPlaying(),
                () -> "player state " + PlayTracker.INSTANCE.getState() + ", data " + PlayTracker.INSTANCE.data);
        // assertSame requires the tracker to hold this very template object, not an equal one.
        assertSame(template, PlayTracker.INSTANCE.data);
        assertEquals(View.INVISIBLE, playIcon.getVisibility());

        // The pause takes effect without any looper idling, because the asserts that follow run
        // straight after the click.
        row.findViewById(app.resources.R.id.play_texture_view).performClick();
        assertFalse(PlayTracker.INSTANCE.isPlaying());
        assertEquals(View.VISIBLE, playIcon.getVisibility());
    }

    /** A search result row for the template, bound as its list binds it. */
    private static View boundRow(Application application, MvTemplate template) {
        // Each call makes a fresh presenter, so two rows bound here share nothing but
        // PlayTracker.INSTANCE.
        View row = LayoutInflater.from(application).inflate(LayoutIds.item_search_result, null);
        PlayPresenter presenter = new PlayPresenter();
        presenter.attachView(row);
        ItemViewHolder.HolderContext context = new ItemViewHolder.HolderContext();
        context.extras = new SparseArray<>();
        context.extras.put(100, PlayTracker.INSTANCE);
        presenter.bind(template, context);
        return row;
    }

    @Test
    public void tappingAnotherCoverWhileTheFirstIsAboutToStartPlaysTheOther() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        HostNetwork.connectWifi();
        String url = RestServer.start().baseUrl() + "v2/app/download?resourceId=sample_clip.mp4";
        MvTemplate first = new MvTemplate();
        first.id = 8;
        first.videoUrl = url;
        // Both templates use the same URL and differ only in id and object identity, so only the
        // final assertSame tells which one plays.
        MvTemplate second = new MvTemplate();
        second.id = 9;
        second.videoUrl = url;
        View firstRow = boundRow(application, first);
        View secondRow = boundRow(application, second);

        // The first video gets prepared; its start is still queued on the main thread when the
        // second cover is tapped.
        firstRow.findViewById(ViewIds.cover_view).performClick();
        // Runs one queued task at a time instead of draining the queue, sleeping only when the
        // looper is idle. The loop halts right after the task that brings the state to 2, so later
        // tasks stay pending; 1000 rounds bound it.
        ShadowLooper main = ShadowLooper.shadowMainLooper();
        for (int i = 0; i < 1000 && PlayTracker.INSTANCE.getState() != 2; i++) {
            if (main.isIdle()) {
                Thread.sleep(10);
            } else {
                main.runOneTask();
            }
        }
        assertEquals("the first video prepared", 2, PlayTracker.INSTANCE.getState());
        // This tap lands while those pending tasks are still queued; the wait below runs them.
        secondRow.findViewById(ViewIds.cover_view).performClick();

        waitFor(() -> PlayTracker.INSTANCE.isPlaying(),
                () -> "player state " + PlayTracker.INSTANCE.getState() + ", data " + PlayTracker.INSTANCE.data);
        // Playback must end on the second template, not on the first one whose start was pending.
        assertSame(second, PlayTracker.INSTANCE.data);
    }
}
