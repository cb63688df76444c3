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
        assertEquals(View.VISIBLE, playIcon.getVisibility());

        row.findViewById(ViewIds.cover_view).performClick();
        waitFor(() -> PlayTracker.INSTANCE.isPlaying(),
                () -> "player state " + PlayTracker.INSTANCE.getState() + ", data " + PlayTracker.INSTANCE.data);
        assertSame(template, PlayTracker.INSTANCE.data);
        assertEquals(View.INVISIBLE, playIcon.getVisibility());

        row.findViewById(app.resources.R.id.play_texture_view).performClick();
        assertFalse(PlayTracker.INSTANCE.isPlaying());
        assertEquals(View.VISIBLE, playIcon.getVisibility());
    }
}
